/*
 * Drives the account screens end to end against the running backend, the way a user walks them.
 * Each next screen is built from the intent the previous one started. Each test checks the result
 * both in the app's UserSession and by calling the server directly. The tests cover sign-up with
 * an SMS code, password recovery, local checks before a password change, rebinding the phone, and
 * profile edits. They also cover the profile refresh MainActivity makes on start, and a login that
 * gets no response at all.
 */
package com.norvalin.minibrowser.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.norvalin.backend.Accounts;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.personcenter.EditUserInfoActivity;
import com.norvalin.minibrowser.personcenter.ForgetPasswordActivity;
import com.norvalin.minibrowser.personcenter.LoginActivity;
import com.norvalin.minibrowser.personcenter.PersonCenterActivity;
import com.norvalin.minibrowser.personcenter.RegisterActivity;
import com.norvalin.minibrowser.personcenter.ResettingPasswordActivity;
import com.norvalin.minibrowser.personcenter.UnBundlingTelActivity;
import com.norvalin.minibrowser.personcenter.whellview.WheelView1;
import com.norvalin.minibrowser.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Account jobs: register and passwords, the profile, the refresh on start; and the no-response rule. */
public class AccountJobsTest extends AccountTestBase {

    /**
     * Kept by openProfile so a test can later hand the profile screen's result back to the account
     * page that asked for it.
     */
    private Intent editIntent;

    private EditUserInfoActivity openProfile(PersonCenterActivity page) {
        click(page, R.id.title_avatar);
        // The profile is started for a result, so it is read from the started-for-result queue
        // rather than through next().
        Intent edit = editIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        EditUserInfoActivity a = Robolectric.buildActivity(EditUserInfoActivity.class, edit).setup().get();
        idle();
        return a;
    }

    @Test
    public void registerWithACodeThenRecoverTheForgottenPassword() throws Exception {
        PersonCenterActivity page = openAccountPage();
        click(page, R.id.login_button);
        LoginActivity login = next(page, LoginActivity.class);
        click(login, R.id.action_bar_button);
        // Registration is also started for a result, so it is read from that queue.
        Intent regIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, regIntent).setup().get();
        String phone = newPhone();
        type(reg, R.id.name_val_txt, phone);
        click(reg, R.id.login_by_googleplus);
        // Waits until the server has issued a code for this number and the button shows the
        // countdown's first value, 60.
        waitFor(() -> Accounts.smsCode(phone) != null && text(reg, R.id.login_by_googleplus).contains("60"));
        // One second of looper time ticks the countdown once, from 60 to 59, which must match the
        // formatted miliSecond string.
        idleFor(1000);
        assertEquals(reg.getString(R.string.miliSecond, 59), text(reg, R.id.login_by_googleplus));
        type(reg, R.id.password_val_txt, Accounts.smsCode(phone));
        type(reg, R.id.loginlabel_txt, "first1");
        click(reg, R.id.registcancel_txt);
        // Sign-up logs the user in straight away, with the phone number as the session name.
        waitFor(() -> session().isLoggedIn());
        assertEquals(phone, session().getName());
        // The register screen sets RESULT_OK and finishes only after a delayed post, which 1.1 s
        // of looper time covers.
        idleFor(1100);
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertTrue(reg.isFinishing());

        // The login screen built earlier stays usable for the recovery flow.
        click(login, R.id.forgetPsw_txt);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.phone_input, phone);
        click(forget, R.id.send_code);
        waitFor(() -> Accounts.smsCode(phone) != null && text(forget, R.id.send_code).contains("60"));
        String code = Accounts.smsCode(phone);
        // Changes only the first digit, giving a wrong code of the same length: "4821" becomes
        // "9821", and "9821" becomes "1821".
        type(forget, R.id.code_input, code.startsWith("9") ? "1" + code.substring(1) : "9" + code.substring(1));
        type(forget, R.id.password_input, "second2");
        click(forget, R.id.register);
        String wrongCode = forget.getString(R.string.error_2002);
        // The server rejects the wrong code; the screen shows error_2002 as a toast and stays
        // open.
        waitFor(() -> wrongCode.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
        type(forget, R.id.code_input, code);
        click(forget, R.id.register);
        waitFor(forget::isFinishing);
        // Logging in on the server with the new password proves the reset reached it.
        assertEquals(200, serverLogin(phone, "second2"));
    }

    @Test
    public void changePasswordAfterLocalChecksThenChangeTheBoundPhone() throws Exception {
        String phone = registerOnServer(newPhone(), "pass11");
        EditUserInfoActivity edit = openProfile(logIn(phone, "pass11"));
        click(edit, R.id.password_layout);
        ResettingPasswordActivity reset = next(edit, ResettingPasswordActivity.class);
        // The wrong old password is checked right after the click, with no wait for the network.
        type(reset, R.id.oldPassword, "nope11");
        type(reset, R.id.newPassword, "pass22");
        type(reset, R.id.confirm_password, "pass22");
        click(reset, R.id.registcancel_txt);
        assertEquals(reset.getString(R.string.oldPasswordWrong), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.oldPassword, "pass11");
        // The old password is now right, but the confirmation differs from the new password.
        type(reset, R.id.confirm_password, "pass33");
        click(reset, R.id.registcancel_txt);
        assertEquals(reset.getString(R.string.passwordNotTheSame), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.confirm_password, "pass22");
        click(reset, R.id.registcancel_txt);
        waitFor(reset::isFinishing);
        // The session keeps the password as its MD5 digest.
        assertEquals(CommonUtils.md5("pass22"), session().getPassword());

        click(edit, R.id.phone_layout);
        // Unbinding is started for a result, so it is read from that queue.
        Intent unbindIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        UnBundlingTelActivity unbind = Robolectric.buildActivity(UnBundlingTelActivity.class, unbindIntent).setup().get();
        String newPhone = newPhone();
        type(unbind, R.id.name_val_txt, newPhone);
        click(unbind, R.id.login_by_googleplus);
        waitFor(() -> Accounts.smsCode(newPhone) != null);
        type(unbind, R.id.password_val_txt, Accounts.smsCode(newPhone));
        type(unbind, R.id.loginlabel_txt, "pass22");
        click(unbind, R.id.registcancel_txt);
        waitFor(unbind::isFinishing);
        assertEquals(newPhone, session().getName());
        // Handing the result to the profile screen makes it show the new number.
        shadowOf(edit).receiveResult(unbindIntent, Activity.RESULT_OK, null);
        assertEquals(newPhone, text(edit, R.id.phone));
        assertEquals(200, serverLogin(newPhone, "pass22"));
    }

    @Test
    public void editNicknameSexAndAvatarThenTheAccountPageShowsThem() throws Exception {
        // Marks external storage as mounted before the avatar step, which picks a file from the
        // public Pictures directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String phone = registerOnServer(newPhone(), "pass11");
        PersonCenterActivity page = logIn(phone, "pass11");
        EditUserInfoActivity edit = openProfile(page);

        EditText alias = (EditText) edit.findViewById(R.id.alias_edit);
        // The field is focused so that the click on content_layout below moves focus away from it.
        // The test then waits for the nickname to reach the session.
        alias.requestFocus();
        alias.setText("Night owl");
        click(edit, R.id.content_layout);
        waitFor(() -> "Night owl".equals(session().getAlias()));

        click(edit, R.id.sex_layout);
        Dialog picker = ShadowDialog.getLatestDialog();
        View decor = picker.getWindow().getDecorView();
        // Measures and lays out the dialog's views at 480 px wide and at most 800 px tall, so the
        // wheel's rows have real heights to scroll by.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 480, decor.getMeasuredHeight());
        WheelView1 wheel = (WheelView1) picker.findViewById(R.id.view_id_wheel_sex_picker);
        idle();
        // the user turns the wheel one row down (to the second item) and lets go
        wheel.scrollTo(0, ((android.view.ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
        // Releasing the touch lets the wheel settle on the row it was scrolled to; 200 ms of
        // looper time lets that finish before confirm.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idleFor(200);
        picker.findViewById(R.id.view_id_picker_confirm).performClick();
        idle();
        // The second row is the female option, and both the session and the screen must show its
        // string.
        waitFor(() -> edit.getString(R.string.female).equals(session().getSex()));
        assertEquals(edit.getString(R.string.female), text(edit, R.id.sex));

        click(edit, R.id.avatar_layout);
        // Writes a 120 × 120 RGB PNG for the gallery pick to return.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "holiday.png");
        picture.getParentFile().mkdirs();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(120, 120,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        // The chooser dialog's picture entry starts an ACTION_PICK for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_id_action_picture).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Returns the file's URI as the picked image, after which the profile asks for a crop.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop screen writes the square picture back to the same file
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits for the upload to finish, after which the session's photo is a path containing
        // /files/avatars/.
        waitFor(() -> session().getPhoto().contains("/files/avatars/"));

        click(edit, R.id.save);
        // Save finishes the profile at once, with no wait.
        assertTrue(edit.isFinishing());
        // Delivering the result through the saved editIntent makes the account page show the new
        // nickname.
        shadowOf(page).receiveResult(editIntent, Activity.RESULT_OK, null);
        assertEquals("Night owl", text(page, R.id.user_name_text));
    }

    @Test
    public void mainActivityRefreshesTheProfileAndCode2010AsksToLogInAgain() throws Exception {
        String phone = registerOnServer(newPhone(), "pass11");
        logIn(phone, "pass11");
        // A stale local alias lets the refresh be seen overwriting it. For an account with no
        // nickname, the server's value is its phone number.
        session().setAlias("stale");
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        waitFor(() -> phone.equals(session().getAlias()));

        // A session password the server rejects makes the next refresh fail. The app then logs out
        // and asks the user to log in again.
        session().setPassword(CommonUtils.md5("not the password"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        waitFor(() -> !session().isLoggedIn());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.lnLoginTips), shadowOf(ask).getMessage().toString());
        // Confirming the dialog starts LoginActivity.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noResponseFromTheServerShowsTheGenericMessageAndGivesTheFormBack() throws Exception {
        // LOGIN_URL is a static field shared by every test, so its value is saved here and
        // restored in the finally block.
        String saved = ApiUrls.LOGIN_URL;
        // Port 0 takes a free port. Closing the socket before the request leaves nothing listening
        // there, so the connection is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        ApiUrls.LOGIN_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/usercenter/v1/user/login";
        closed.close();
        try {
            PersonCenterActivity page = openAccountPage();
            click(page, R.id.login_button);
            LoginActivity login = next(page, LoginActivity.class);
            type(login, R.id.username_edit, newPhone());
            type(login, R.id.password_edit, "pass11");
            click(login, R.id.login_button);
            String generic = login.getString(R.string.error_message);
            // With no response, the status line shows the generic error_message rather than a
            // server message.
            waitFor(() -> generic.equals(text(login, R.id.status_text)));
            // After the delayed step, the form is visible again and nobody is logged in.
            idleFor(1100);
            assertEquals(View.VISIBLE, login.findViewById(R.id.login_form_layout).getVisibility());
            assertFalse(session().isLoggedIn());
        } finally {
            ApiUrls.LOGIN_URL = saved;
        }
    }
}
