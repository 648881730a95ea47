/*
 * Lets a logged-in user change their password. It shows the account alias and compares the MD5 of
 * the typed old password with the one stored in the session. It then checks the new password and
 * its confirmation, and rejects a mismatch or an unchanged password. Only then does it post the
 * old and new digests to the user's password path. Each failed check shows a toast or validator
 * feedback and returns before any request.
 */
package com.norvalin.minibrowser.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ResettingPasswordActivity extends BaseActivity implements View.OnClickListener {

	private TextView submitButton, accountText;
	private EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
	private LinearLayout accountLayout;
	private ImageView editIcon;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_resettingpassword);
	}

	@Override
	protected void initViews() {
		actionBar = (ActionBarLayout) findViewById(R.id.txtTitle);
		submitButton = (TextView) findViewById(R.id.registcancel_txt);
		oldPasswordInput = (EditText) findViewById(R.id.oldPassword);
		newPasswordInput = (EditText) findViewById(R.id.newPassword);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_password);
		editIcon = (ImageView) findViewById(R.id.avart_img);
		accountLayout = (LinearLayout) findViewById(R.id.userinfo_layout);
		accountText = (TextView) findViewById(R.id.user_name_text);
		// The account block is shown every time, whatever the layout's default is.
		accountLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initData() {
		if (actionBar != null) {
			actionBar.setTitle(getString(R.string.rsttingPasswrdTitle));
		}
		submitButton.setText(getString(R.string.resetting));
		// Shows the session alias as the account label.
		accountText.setText(userSession.getAlias());
	}

	@Override
	protected void initListeners() {
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registcancel_txt:
			String oldPwd = oldPasswordInput.getText().toString().trim();
			String newPwd = newPasswordInput.getText().toString().trim();
			String confirmPwd = confirmPasswordInput.getText().toString().trim();
			// The session has to hold the password as an MD5 digest. Typed "abc123" passes only
			// when getPassword() equals md5("abc123").
			String oldMD5 = CommonUtils.md5(oldPwd);

			if (!oldMD5.equals(userSession.getPassword())) {
				ToastUtils.showShort(this, getString(R.string.oldPasswordWrong));
				oldPasswordInput.setFocusable(true);
				oldPasswordInput.setFocusableInTouchMode(true);
				return;
			}

			// The new password gets the same validator used for login and registration.
			if (!InputValidator.isValidPassword(newPasswordInput)) {
				newPasswordInput.setFocusable(true);
				newPasswordInput.setFocusableInTouchMode(true);
				return;
			}

			String newMD5 = CommonUtils.md5(newPwd);

			// 密码不合法
			if (!InputValidator.isValidPassword(confirmPasswordInput)) {
				confirmPasswordInput.setFocusable(true);
				confirmPasswordInput.setFocusableInTouchMode(true);
				return;
			}

			// 密码不一致
			if (!newMD5.equals(CommonUtils.md5(confirmPwd))) {
				ToastUtils.showShort(this, getString(R.string.passwordNotTheSame));
				return;
			}
			// Reached only when the new password matches the confirmation; a new password equal to
			// the old one is rejected here.
			if (newMD5.equals(oldMD5)) {
				ToastUtils.showShort(this, getString(R.string.oldNewPasswordSame));
				return;
			}
			Map<String, Object> params = RequestHelper.getInstance().getDeviceParamsObject();
			params.put("name", userSession.getName());
			params.put("old_password", oldMD5);
			params.put("new_password", newMD5);
			String url = ApiUrls.USER_ACTION_BASE_URL + userSession.getName() + "/password";
			// Uses postCookieJson, not the postJson used by login and registration, and passes
			// newMD5 to the callback.
			ApiClient.getInstance(ResettingPasswordActivity.this).postCookieJson(url, params, new ResetPasswordCallback(this, newMD5));
			break;
		default:
			break;
		}
	}
}
