/*
 * Feedback screen with a back-labelled title bar, a text input and a submit view. The submit click
 * is handled by FeedBackSubmitClickListener, which receives this activity. onCreate sets the
 * content view before initTitleBar and initViews look up views.
 */
package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalin.minibrowser.R;

/**
* 功能：用户反馈页面
*/
public class FeedBackActivity extends TitleBarActivity {

	Context context;
	EditText feedbackEdit; //输入编辑器
	private TextView titleView;
	private TextView submitButton; //提交按钮

	/**
	 * Uses the back string for the left label and the default left-button action.
	 */
	private void initTitleBar() {
		setLeftText(getResources().getString(R.string.back));
		bindLeftDefault();

    }

	private void initViews() {
		feedbackEdit = (EditText) findViewById(R.id.feedback_text);
		titleView = (TextView) findViewById(R.id.please_input);
		submitButton = (TextView) findViewById(R.id.submit_view);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_layout);
		context = this;
		initTitleBar();
		initViews();
		bindListeners();
	}

}
