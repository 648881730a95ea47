/*
 * Handles registration. The user asks for an SMS code for a phone number, then submits the phone,
 * the code and an MD5 of the password. requestActiveCode sends a GET to the user's active_code
 * path. doRegister checks the fields, swaps the form for a loading view and posts. handleMessage
 * drives the screen: 1 counts down on the send-code button, 2 cycles the status text, 3 reports
 * success and finishes with RESULT_OK, and 4 reports failure and brings the form back after 2 s.
 */
package com.norvalin.minibrowser.personcenter;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.personcenter.util.InputValidator;
import com.norvalin.minibrowser.personcenter.util.UserSession;
import com.norvalin.minibrowser.personcenter.view.ActionBarLayout;

import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private TextView submitButton, sendCodeButton;
	private EditText nameInput, codeInput, passwordInput;
	private RelativeLayout formLayout;
	private LinearLayout loadingLayout;
	private TextView statusText;
	UserSession sessionManager;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_register);
	}

	private void requestActiveCode(String phone) {
		Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
		// The phone goes straight into the URL path; onClick calls this only after isValidPhone
		// passes.
		String url = ApiUrls.USER_ACTION_BASE_URL + phone + "/active_code";
		ApiClient.getInstance(this).get(this, url, params, new RegisterCodeCallback(this));
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		// arg1 is the seconds left. For example, 60 shows 60 and reposts 59 a second later, and so
		// on until 0 makes the button clickable again with its original text. The button ignores
		// clicks while counting, so a click can't start a second countdown.
		case 1:
			if (msg.arg1 == 0) {
				sendCodeButton.setClickable(true);
				sendCodeButton.setText(R.string.getVerifyCodeFromNet);
			} else {
				sendCodeButton.setClickable(false);
				sendCodeButton.setText(getString(R.string.miliSecond, msg.arg1));
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1, msg.arg1 - 1, 0), 1000);
			}
			break;
		// Same three-step loop as the login screen; only removeMessages(2) stops it.
		case 2:
			if (msg.arg1 == 1) {
				statusText.setText(R.string.registering);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(2, msg.arg1 + 1, 0), 1000);
			}
			if (msg.arg1 == 2) {
				statusText.setText(R.string.registering2);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(2, msg.arg1 + 1, 0), 1000);
			}
			if (msg.arg1 == 3) {
				statusText.setText(R.string.registering3);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(2, 1, 0), 1000);
			}
			break;
		// Success: stop the animation, then one second later return RESULT_OK and finish.
		case 3:
			if (msg.arg1 == 1) {
				statusText.setText(R.string.registerSuccess);
				messageHandler.removeMessages(2);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(3, msg.arg1 + 1, 0), 1000);
			} else {
				messageHandler.removeMessages(3);
				loadingLayout.setVisibility(View.GONE);
				setResult(RESULT_OK);
				this.finish();
			}
			break;
		// msg.obj carries a status that is turned into an error message inside the registerFailed
		// text. The form comes back after 2 s rather than 1.
		case 4:
			if (msg.arg1 == 1) {
				String status = msg.obj.toString();
				statusText.setText(getString(R.string.registerFailed, CommonUtils.getErrorMessage(this, status)));
				messageHandler.removeMessages(2);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(4, msg.arg1 + 1, 0), 2000);
			} else {
				messageHandler.removeMessages(4);
				loadingLayout.setVisibility(View.GONE);
				formLayout.setVisibility(View.VISIBLE);
			}
			break;
		}
		return super.handleMessage(msg);
	}

	/**
	 * Checks the phone, then the code, then the password. The first failure returns before the
	 * form is hidden, so nothing is sent.
	 */
	private void doRegister() {
		String phone = nameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		if (!InputValidator.isValidPhone(nameInput)) {
			nameInput.setFocusable(true);
			nameInput.setFocusableInTouchMode(true);
			return;
		}
		if (!InputValidator.isValidVerifyCode(codeInput)) {
			codeInput.setFocusable(true);
			codeInput.setFocusableInTouchMode(true);
			return;
		}
		if (!InputValidator.isValidPassword(passwordInput)) {
			passwordInput.setFocusable(true);
			passwordInput.setFocusableInTouchMode(true);
			return;
		}
		formLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		Map<String, Object> params = RequestHelper.getInstance().getDeviceParamsObject();
		// type is 2 in the mini-browser build and 1 otherwise.
		if (CommonUtils.isMiniBrowser(context)) {
			// 简约版
			params.put("type", 2);
		} else {
			params.put("type", 1);
		}
		params.put("name", phone);
		params.put("password", CommonUtils.md5(password));
		params.put("code", code);
		// The animation starts before the request so the status text moves while the request is in
		// flight.
		messageHandler.sendMessage(messageHandler.obtainMessage(2, 1, 0));
		ApiClient.getInstance(RegisterActivity.this).postJson(ApiUrls.USER_BASE_URL, params, new RegisterSubmitCallback(this, password));
	}

	@Override
	protected void initViews() {
		actionBar = (ActionBarLayout) findViewById(R.id.txtTitle);
		submitButton = (TextView) findViewById(R.id.registcancel_txt);
		sendCodeButton = (TextView) findViewById(R.id.login_by_googleplus);
		nameInput = (EditText) findViewById(R.id.name_val_txt);
		codeInput = (EditText) findViewById(R.id.password_val_txt);
		passwordInput = (EditText) findViewById(R.id.loginlabel_txt);
		formLayout = (RelativeLayout) findViewById(R.id.register_form_layout);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		statusText = (TextView) findViewById(R.id.status_text);
	}

	@Override
	protected void initData() {
		sessionManager = UserSession.getInstance(this);
		if (actionBar != null) {
			actionBar.setTitle(getString(R.string.register));
			actionBar.setRightText(getString(R.string.login));
			// Clicks on the right text go to onClick; ids action_bar_button and back_img both act
			// like back.
			actionBar.setRightTextClickListener(this);
		}
		submitButton.setText(getString(R.string.registing));
	}

	@Override
	protected void initListeners() {
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_button:
		case R.id.back_img:
			onBackPressed();
			break;
		case R.id.registcancel_txt:
			doRegister();
			break;
		case R.id.login_by_googleplus:
			// A code is requested only for a phone number that passes validation.
			if (InputValidator.isValidPhone(nameInput)) {
				String phone = nameInput.getText().toString();
				requestActiveCode(phone);
			}
			break;
		default:
			break;
		}
	}
}
