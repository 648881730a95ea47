/*
 * RelativeLayout that inflates edit_select_layout into itself and registers itself as the click
 * listener of the select_btn button. All three constructors store the context and end in initView.
 * onClick dispatches on the view id and has only a default branch.
 */
package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.norvalin.minibrowser.R;

public class EditSelectView extends RelativeLayout implements
		View.OnClickListener {

	public Context context;
	public Button button;

	public EditSelectView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public EditSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public EditSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		// setLayerType exists only from API 11, so older devices skip the software-layer switch.
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// Passing this as the root attaches the inflated children here, so the findViewById below
		// can find the button.
		inflate(getContext(), R.layout.edit_select_layout, this);
		button = (Button) findViewById(R.id.select_btn);
		button.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
