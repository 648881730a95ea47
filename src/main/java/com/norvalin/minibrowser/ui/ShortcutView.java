package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

public class ShortcutView extends LinearLayout implements View.OnClickListener {
	public Context context;

	private TextView wwwButton;
	private TextView slashButton;
	private TextView dotButton;
	private TextView dotComButton;
	private TextView dotCnButton;

	public ShortcutView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ShortcutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Layer types exist only from Honeycomb on, so older levels skip the software layer.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		inflate(getContext(), R.layout.url_shortcut_layout, this);
		
		wwwButton = (TextView) this.findViewById(R.id.url_shortcut_www);
		slashButton = (TextView) this.findViewById(R.id.url_shortcut_slash);
		dotButton = (TextView) this.findViewById(R.id.url_shortcut_dot);
		dotComButton = (TextView) this.findViewById(R.id.url_shortcut_dotcom);
		dotCnButton = (TextView) this.findViewById(R.id.url_shortcut_dotcn);

		wwwButton.setOnClickListener(this);
		slashButton.setOnClickListener(this);
		dotButton.setOnClickListener(this);
		dotComButton.setOnClickListener(this);
		dotCnButton.setOnClickListener(this);
	}

	/**
	 * Inserts the text at the cursor of the url input, or replaces the input when flagged.
	 */
	private void insertText(String text) {
		String queryText = MainActivity.instance.getSearchView().searchEdit.getText().toString();
		int start = MainActivity.instance.getSearchView().searchEdit.getSelectionStart();
		int selectPosition = 0;
		// state 1 means the next shortcut replaces the whole text; the flag is then reset to
		// 0 so later taps insert at the cursor again.
		if(MainActivity.instance.getSearchView().state == 1){
			queryText = text;
			selectPosition = text.length();
			MainActivity.instance.getSearchView().state = 0;
		}else{
			if(queryText!=null&&queryText.length()!=0){
				// Example: text "abc" with the cursor at 1 and "." gives "a.bc" with the cursor at
				// 2. A cursor at 0 or below prepends, and a cursor at or past the end appends.
				if(start <= 0){
					queryText = text+queryText;
					selectPosition = text.length();
				}else if(start >= queryText.length()){
					queryText += text;
					selectPosition = queryText.length();
				}else{
					String preString = queryText.substring(0, start);
					String sufString = queryText.substring(start);
					queryText = preString+text+sufString;
					selectPosition = start+text.length();
				}
			}else{
				// An empty field simply becomes the shortcut text.
				queryText = text;
				selectPosition = text.length();
			}
		}
		MainActivity.instance.getSearchView().searchEdit.setText(queryText);
		MainActivity.instance.getSearchView().searchEdit.setSelection(selectPosition);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.url_shortcut_www:
			insertText("www.");
			break;
		case  R.id.url_shortcut_slash:
			insertText("/");
			break;
		case  R.id.url_shortcut_dot:
			insertText(".");
			break;
		case  R.id.url_shortcut_dotcom:
			insertText(".com");
			break;
		case  R.id.url_shortcut_dotcn:
			insertText(".cn");
			break;
		default:
			break;
		}
	}
}
