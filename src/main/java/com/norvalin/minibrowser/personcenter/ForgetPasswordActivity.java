/*
 * Resets a forgotten password in two steps: sendActiveCode asks the server to send a code for the
 * entered phone number, and submit posts that code with the new password to the reset endpoint.
 * Each field is checked with InputValidator before use, and the first invalid field is made
 * focusable again. handleMessage runs the resend countdown on the send-code button by re-posting
 * message 1 once a second. CommonUtils.isMiniBrowser decides whether the phone row or the email
 * row is shown.
 */
package com.norvalin.minibrowser.personcenter;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.personcenter.util.InputValidator;
import com.norvalin.minibrowser.personcenter.view.ActionBarLayout;

import java.util.Map;

/**
 * 忘记密码
 * 
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private RelativeLayout phoneLayout;
    private RelativeLayout emailLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView tipText;
    private TextView sendCodeButton;

    /**
     * The identifier becomes part of the URL path (here the phone number from onClick), together
     * with the device parameters; the reply goes to ForgetPasswordCallback.
     */
    private void sendActiveCode(String email) {

        Map<String, String> params = RequestHelper.getInstance()
                .getDeviceParams();
        String codeUrl = ApiUrls.USER_ACTION_BASE_URL + email
                + "/active_code";
        Log.d("Tag", "codeUrl : " + codeUrl);
        ApiClient.getInstance(this).get(this, codeUrl, params,
                new ForgetPasswordCallback(this));

    }

    /**
     * The email variable holds the trimmed phone input and becomes part of the reset URL.
     */
    private void submit() {
        String email = phoneInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        // Checks run in the order phone, code, password; only the first failing field is made
        // focusable, and nothing is sent until all three pass.
        if (!InputValidator.isValidPhone(phoneInput)) {
            phoneInput.setFocusable(true);
            phoneInput.setFocusableInTouchMode(true);
        }
        else if (!InputValidator.isValidVerifyCode(codeInput)) {
            codeInput.setFocusable(true);
            codeInput.setFocusableInTouchMode(true);
        } else if (!InputValidator.isValidPassword(passwordInput)) {
            passwordInput.setFocusable(true);
            passwordInput.setFocusableInTouchMode(true);
        } else {
            Map<String, Object> params = RequestHelper.getInstance()
                    .getDeviceParamsObject();
            // The password is sent as its MD5 hash, not as the typed text.
            params.put("password", CommonUtils.md5(password));
            params.put("code", code);

            String registerUrl = ApiUrls.USER_ACTION_BASE_URL
                    + email + "/forget_password";
            ApiClient.getInstance(this).postJson(registerUrl, params,
                    new ForgetPasswordResetCallback(this));
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_forgetpassword);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 倒计时
                // arg1 holds the seconds left: each message shows it and posts arg1 minus 1 a
                // second later, so a countdown started at 60 keeps the button locked for 60
                // seconds and unlocks it when 0 arrives.
                if (msg.arg1 == 0) {
                    sendCodeButton.setClickable(true);
                    sendCodeButton.setText(R.string.resend_code);
                } else {
                    sendCodeButton.setClickable(false);
                    sendCodeButton.setText(getString(R.string.resend_format,
                            msg.arg1));
                    messageHandler.sendMessageDelayed(
                            messageHandler.obtainMessage(1,
                                    msg.arg1 - 1, 0), 1000);
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void initViews() {
        actionBar = (ActionBarLayout) findViewById(R.id.lightapp_action_bar);
        titleText = (TextView) findViewById(R.id.register);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_register);
        emailLayout = (RelativeLayout) findViewById(R.id.email_register);
        tipText = (TextView) findViewById(R.id.tip);
        sendCodeButton = (TextView) findViewById(R.id.send_code);
        phoneInput = (EditText) findViewById(R.id.phone_input);
        codeInput = (EditText) findViewById(R.id.code_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        if (CommonUtils.isMiniBrowser(this)) {
            phoneLayout.setVisibility(View.VISIBLE);
            emailLayout.setVisibility(View.GONE);
            tipText.setText(getString(R.string.please_input_phone));
        } else {
            phoneLayout.setVisibility(View.GONE);
            emailLayout.setVisibility(View.VISIBLE);
            tipText.setText(getString(R.string.please_input_email));
        }
    }

    @Override
    protected void initData() {
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.back_password));
        }
        // The view with id register works as the submit button: its label is set here, and
        // clicking it calls submit.
        titleText.setText(getString(R.string.submit));
    }

    @Override
    protected void initListeners() {
        sendCodeButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code:
                // A code is requested only for a phone number that InputValidator accepts.
                if (InputValidator.isValidPhone(phoneInput)) {
                    sendActiveCode(phoneInput.getText().toString());
                }
                break;
            case R.id.register:
                submit();
                break;
            default:
                break;
        }
    }
}
