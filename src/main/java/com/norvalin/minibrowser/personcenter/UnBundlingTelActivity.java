/*
 * Moves the account to a new phone number and reuses the registration layout. The send-code button
 * asks for an SMS code for the new number and counts down through message 1. Submit checks the
 * phone and rejects the current account name. It then checks the code and the password, and posts
 * the new phone, the code and an MD5 of the password to the current account's unlink path. There
 * is no loading view or status animation; handleMessage handles only message 1.
 */
package com.norvalin.minibrowser.personcenter;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.personcenter.util.InputValidator;
import com.norvalin.minibrowser.personcenter.util.ToastUtils;
import com.norvalin.minibrowser.personcenter.view.ActionBarLayout;

import java.util.Map;

public class UnBundlingTelActivity extends BaseActivity implements View.OnClickListener {

	private TextView submitButton, sendCodeButton;
	private EditText phoneInput, codeInput, passwordInput;
	private ImageView editIcon;

	private void requestActiveCode(String phone) {
		Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
		String url = ApiUrls.USER_ACTION_BASE_URL + phone + "/active_code";
		// Same code request as registration, but with UnbindTelCallback.
		ApiClient.getInstance(this).get(this, url, params, new UnbindTelCodeCallback(this));
	}

	private void doUnbindTel() {
		String phone = phoneInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		if (!InputValidator.isValidPhone(phoneInput)) {
			phoneInput.setFocusable(true);
			phoneInput.setFocusableInTouchMode(true);
			return;
		}
		// A number equal to the current account name is rejected here and again in the send-code
		// path.
		if (phone.equals(userSession.getName())) {
			ToastUtils.showLong(context, getString(R.string.cannotbind));
			phoneInput.setFocusable(true);
			phoneInput.setFocusableInTouchMode(true);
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
		Map<String, Object> params = RequestHelper.getInstance().getDeviceParamsObject();
		// type is 2 in the mini-browser build and 1 otherwise, as in registration.
		if (CommonUtils.isMiniBrowser(context)) {
			// 简约版
			params.put("type", 2);
		} else {
			params.put("type", 1);
		}
		// The body carries the new phone as name, while the URL carries the current account name.
		params.put("name", phone);
		params.put("password", CommonUtils.md5(password));
		params.put("code", code);
		String url = ApiUrls.USER_ACTION_BASE_URL + userSession.getName() + "/unlink";
		ApiClient.getInstance(this).postCookieJson(url, params, new UnbindTelCallback(this, phone));
	}

	@Override
	protected void initContentView() {
		// Uses the registration layout, so views are found by the registration ids and relabeled
		// in initData.
		setContentView(R.layout.activity_register);
	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Countdown: arg1 is the seconds left. At 0 the send-code button is clickable again;
			// otherwise it shows the number and reposts arg1 minus 1 after 1 s.
			if (msg.arg1 == 0) {
				sendCodeButton.setClickable(true);
				sendCodeButton.setText(R.string.getVerifyCodeFromNet);
			} else {
				sendCodeButton.setClickable(false);
				sendCodeButton.setText(getString(R.string.miliSecond, msg.arg1));
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1, msg.arg1 - 1, 0), 1000);
			}
			break;
		}
		return super.handleMessage(msg);
	}

	@Override
	protected void initViews() {
		actionBar = (ActionBarLayout) findViewById(R.id.txtTitle);
		submitButton = (TextView) findViewById(R.id.registcancel_txt);
		phoneInput = (EditText) findViewById(R.id.name_val_txt);
		codeInput = (EditText) findViewById(R.id.password_val_txt);
		passwordInput = (EditText) findViewById(R.id.loginlabel_txt);
		sendCodeButton = (TextView) findViewById(R.id.login_by_googleplus);
		editIcon = (ImageView) findViewById(R.id.avart_img);
	}

	@Override
	protected void initData() {
		if (actionBar != null) {
			actionBar.setTitle(getString(R.string.unboundTel));
		}
		// Uses the same label as the password-reset screen.
		submitButton.setText(getString(R.string.resetting));
	}

	@Override
	protected void initListeners() {
		submitButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registcancel_txt:
			doUnbindTel();
			break;
		case R.id.login_by_googleplus:
			// The code is requested only for a valid number that differs from the current account
			// name.
			if (InputValidator.isValidPhone(phoneInput)) {
				String phone = phoneInput.getText().toString().trim();
				if (phone.equals(userSession.getName())) {
					ToastUtils.showLong(context, getString(R.string.cannotbind));
					phoneInput.setFocusable(true);
					phoneInput.setFocusableInTouchMode(true);
					return;
				}
				requestActiveCode(phoneInput.getText().toString());
			}
			break;
		default:
			break;
		}
	}
}
