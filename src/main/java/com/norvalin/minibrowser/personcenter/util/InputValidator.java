/*
 * Checks the text of login and registration input fields. Each method reads the field's current
 * text, tests it, and on failure shows a short toast using the field's own context before
 * returning false. Callers only need the boolean, because the user has already been told what is
 * wrong.
 */
package com.norvalin.minibrowser.personcenter.util;

import android.content.Context;
import android.widget.EditText;

import com.norvalin.minibrowser.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 输入验证工具类
 */
public class InputValidator {
    /**
     * Description: 验证手机号输入是否合法
     *
     * @param phoneInput 手机号输入框
     * @return 验证通过返回true，不通过返回false
     */
    public static boolean isValidPhone(final EditText phoneInput) {
        final String phone = phoneInput.getText().toString();
        // matches() below tests the whole string, so this accepts exactly 11 characters: "1", one
        // character from the class, then nine digits; for example "13812345678" passes and
        // "12812345678" fails.
        final String mobileRegex = "^1([3|4|5|8|7]\\d{1}\\d{8})";
        final Pattern pattern = Pattern.compile(mobileRegex);
        final Matcher matcher = pattern.matcher(phone);

        // The view's context is used for the toast, so no separate Context argument is needed.
        final Context context = phoneInput.getContext();
        if (!matcher.matches()) {
            ToastUtils.showShort(context, context.getString(R.string.phone_valid_tip));
            return false;
        }
        return true;
    }

    /**
     * Description: 验证密码输入是否合法
     *
     * @param passwordInput 密码输入框
     * @return 验证通过返回true，不通过返回false
     */
    public static boolean isValidPassword(final EditText passwordInput) {
        final String password = passwordInput.getText().toString();
        final Context context = passwordInput.getContext();
        // Checked before the pattern so that short input gets its own message; for example "abc"
        // shows the length tip, not the format tip.
        if (password.length() < 6) {
            ToastUtils.showShort(context, context.getString(R.string.password_lest_6));
            return false;
        }
        // Letters, digits and underscore only, 6 to 18 of them; "abc_123" passes, while "abc-123"
        // or any 19-character string shows the format tip.
        final String pswRegex = "\\w{6,18}+";
        final Pattern pattern = Pattern.compile(pswRegex);
        final Matcher matcher = pattern.matcher(password);
        if (!matcher.matches()) {
            ToastUtils.showShort(context, context.getString(R.string.password_valid_tip));
            return false;
        }

        return true;
    }

    /**
     * Description: 验证“5位验证码”输入是否合法
     *
     * @param codeInput 验证码输入框
     * @return 验证通过返回true，不通过返回false
     */
    public static boolean isValidVerifyCode(final EditText codeInput) {
        final String code = codeInput.getText().toString();
        // Only the length is tested, so any five characters, digits or not, are accepted.
        if (code.length() != 5) {
            ToastUtils.showShort(codeInput.getContext(), codeInput.getContext().getString(R.string.verification_code_tip));
            return false;
        }
        return true;
    }

}
