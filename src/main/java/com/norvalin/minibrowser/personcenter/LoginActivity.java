/*
 * Handles login by phone and password, and by QQ and WeChat. doLogin checks the input, swaps the
 * form for a loading view, starts the status animation with message 2 and posts an MD5 of the
 * password. handleMessage drives the screen: 2 cycles the status text every second, 3 shows
 * success and then opens the person center, and 4 shows an error and then brings the form back.
 * For WeChat, sendWechatAuth raises a static flag. The next onResume clears that flag and runs
 * WeixinAccessTokenTask on a new thread. handleLoginResponse stores the token and then calls
 * thirdPartyLogin.
 */
package com.norvalin.minibrowser.personcenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.personcenter.util.InputValidator;
import com.norvalin.minibrowser.personcenter.util.ToastUtils;
import com.norvalin.minibrowser.personcenter.view.ActionBarLayout;
import com.norvalin.minibrowser.widget.SocialContactImageView;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout formLayout;
	LinearLayout loadingLayout;
	ImageView editIcon;
	private EditText nameInput, passwordInput;
	private String tencentAppId = "YOUR_QQ_APP_ID";
	private SocialContactImageView wechatLoginButton, qqLoginButton;
	private TextView statusText, forgetPasswordText;
	private TextView loginButton;
	private LinearLayout phoneLoginLayout, altLoginLayout;
	/**
	 * Static so the value survives the trip out to the WeChat app; it is read and cleared in
	 * onResume.
	 */
	public static boolean wechatLoginPending = false;
	public static String wechatAuthCode = "";
	/**
	 * Assigned in initData, so saveToken only works after onCreate has run.
	 */
	private SharedPreferences.Editor tokenEditor;
	IUiListener tencentListener = new QqLoginListener(this);

	/**
	 * Adds open_id, access_token and platform to the device parameters, starts the status
	 * animation at step 1 and posts to the third_login endpoint.
	 */
	private void thirdPartyLogin(String openId, String accessToken, String platform) {
		Map<String, Object> params = RequestHelper.getInstance().getDeviceParamsObject();
		params.put("open_id", openId);
		params.put("access_token", accessToken);
		params.put("platform", platform);
		String url = ApiUrls.USER_ACTION_BASE_URL + "third_login";
		// Built by hand, this is the same message as obtainMessage(2, 1, 0) in doLogin.
		Message message = new Message();
		message.what = 2;
		message.arg1 = 1;
		message.arg2 = 0;
		messageHandler.sendMessage(message);
		ApiClient.getInstance(this).postJson(url, params, new ThirdPartyLoginCallback(this, accessToken, platform));
	}

	/**
	 * Checks the phone and then the password. The first failure makes that field focusable and
	 * returns while the form is still visible, so no request is sent.
	 */
	private void doLogin() {
		String phone = nameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		if (!InputValidator.isValidPhone(nameInput)) {
			nameInput.setFocusable(true);
			nameInput.setFocusableInTouchMode(true);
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
		params.put("name", phone);
		// Only the MD5 of the trimmed password is sent; LoginCodeCallback receives the plain text.
		params.put("password", CommonUtils.md5(password));
		messageHandler.sendMessage(messageHandler.obtainMessage(2, 1, 0));
		ApiClient.getInstance(LoginActivity.this).postJson(ApiUrls.LOGIN_URL, params, new LoginCodeCallback(this, password));
	}

	private void sendWechatAuth() {
		// Set before the request so that the resume after returning from WeChat continues the
		// login.
		wechatLoginPending = true;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		MyApplication.wxApi.sendReq(req);
	}

	private void startBackgroundLogin() {
		new Thread(new WeixinAccessTokenTask(this)).start();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_login);
	}

	void saveToken(String token, String expires, String openId) {
		tokenEditor.putString("token", token);
		tokenEditor.putString("expires", expires);
		tokenEditor.putString("openid", openId);
		// commit writes synchronously, so the token, expiry and openid are on disk before
		// thirdPartyLogin runs.
		tokenEditor.commit();
	}

	/**
	 * A missing JSON key or a non-numeric expires_in throws, and the catch only prints it, so
	 * nothing is saved or sent. expires_in is in seconds and is stored as an absolute time in
	 * milliseconds; for example, "7200" at time T is stored as the string T+7200000.
	 */
	public void handleLoginResponse(JSONObject json, String platform) {
		try {
			String token = json.getString("access_token");
			String expires = json.getString("expires_in");
			String openId = json.getString("openid");
			long expireTime = Long.parseLong(expires) * 1000;
			saveToken(token, System.currentTimeMillis() + expireTime + "", openId);
			// Third-party login continues only when all three values are non-empty.
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				Log.d("Tag", "openId:" + openId);
				thirdPartyLogin(openId, token, platform);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Status animation: arg1 goes 1→2→3→1, and each step reposts the next step after 1 s. It
		// loops until something calls removeMessages(2).
		case 2:
			if (msg.arg1 == 1) {
				statusText.setText(R.string.logging);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(2, msg.arg1 + 1, 0), 1000);
			}
			if (msg.arg1 == 2) {
				statusText.setText(R.string.logging2);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(2, msg.arg1 + 1, 0), 1000);
			}
			if (msg.arg1 == 3) {
				statusText.setText(R.string.logging3);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(2, 1, 0), 1000);
			}
			break;
		// Success: arg1 1 shows the text, stops the animation and schedules arg1 2 one second
		// later, which opens PersonCenterActivity and finishes this screen.
		case 3:
			if (msg.arg1 == 1) {
				statusText.setText(R.string.loginSuccess);
				messageHandler.removeMessages(2);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(3, msg.arg1 + 1, 0), 1000);
			} else {
				messageHandler.removeMessages(3);
				startActivity(new Intent(this, PersonCenterActivity.class));
				this.finish();
			}
			break;
		// Failure: arg1 1 turns msg.obj, which must be non-null, into an error message and stops
		// the animation. One second later arg1 2 brings the form back.
		case 4:
			if (msg.arg1 == 1) {
				String status = msg.obj.toString();
				statusText.setText(CommonUtils.getErrorMessage(this, status));
				messageHandler.removeMessages(2);
				messageHandler.sendMessageDelayed(messageHandler.obtainMessage(4, msg.arg1 + 1, 0), 1000);
			} else {
				messageHandler.removeMessages(4);
				formLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
			}
			break;
		}
		// Always returns the base result, false, whatever case ran.
		return super.handleMessage(msg);
	}

	@Override
	protected void initViews() {
		// BaseActivity.onResume and initListeners both use actionBar, so it has to be set here.
		actionBar = (ActionBarLayout) findViewById(R.id.txtTitle);
		forgetPasswordText = (TextView) findViewById(R.id.forgetPsw_txt);
		nameInput = (EditText) findViewById(R.id.username_edit);
		passwordInput = (EditText) findViewById(R.id.password_edit);
		phoneLoginLayout = (LinearLayout) findViewById(R.id.phone_login_layout);
		altLoginLayout = (LinearLayout) findViewById(R.id.alt_login_layout);
		qqLoginButton = (SocialContactImageView) findViewById(R.id.qqLoginBtn);
		wechatLoginButton = (SocialContactImageView) findViewById(R.id.wxLoginBtn);
		formLayout = (RelativeLayout) findViewById(R.id.login_form_layout);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		statusText = (TextView) findViewById(R.id.status_text);
		editIcon = (ImageView) findViewById(R.id.avart_img);
		loginButton = (TextView) findViewById(R.id.login_button);
		forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPasswordText.getPaint().setAntiAlias(true);
	}

	@Override
	protected void initData() {
		tokenEditor = AppPreferences.getInstance(this).getEditor();
		if (actionBar != null) {
			actionBar.setTitle(getString(R.string.login));
			actionBar.setRightText(getString(R.string.register));
		}
		// The mini-browser build shows the phone login block with a phone hint. Other builds use a
		// username hint and show the other login block.
		if (CommonUtils.isMiniBrowser(this)) {
			nameInput.setHint(R.string.phoneNo);
			phoneLoginLayout.setVisibility(View.VISIBLE);
		} else {
			nameInput.setHint(R.string.username);
			altLoginLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initListeners() {
		loginButton.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		wechatLoginButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		// The register text in the action bar gets its own listener instead of going through
		// onClick.
		actionBar.setRightTextClickListener(new LoginRegisterClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 11101: request code of the QQ login
		if (requestCode == 11101 || resultCode == RESULT_OK) {
			// Passes the QQ login result to tencentListener.
			Tencent.onActivityResultData(requestCode, resultCode, data, tencentListener);
		}
		// A successful result for request code 5 opens the person center without finishing this
		// screen.
		if (requestCode == 5 && resultCode == RESULT_OK) {
			startActivity(new Intent(this, PersonCenterActivity.class));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			doLogin();
			break;
		case R.id.forgetPsw_txt:
			Intent intent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.qqLoginBtn:
			// QQ login starts only when there is no valid session; with a valid session the click
			// does nothing.
			if (!MyApplication.tencent.isSessionValid()) {
				MyApplication.tencent.login(this, "all", tencentListener);
			}
			break;
		case R.id.wxLoginBtn:
			// WeChat auth needs the WeChat app installed; otherwise the user sees a long toast.
			boolean supportWechat = CommonUtils.isWeChatInstalled(LoginActivity.this);
			if (supportWechat) {
				sendWechatAuth();
			} else {
				ToastUtils.showLong(this, R.string.wechatNotInstalled);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// super.onResume updates the action bar first. The flag is then cleared before the task
		// starts, so a later resume won't start a second token fetch, and the fetch runs off the
		// main thread.
		if (wechatLoginPending) {
			wechatLoginPending = false;
			formLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			startBackgroundLogin();
		}
	}


}
