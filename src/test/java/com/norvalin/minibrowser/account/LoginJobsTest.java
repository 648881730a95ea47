/*
 * Covers the account page reached from the browser's menu, its action bar, login by phone and
 * password, and sign-in through QQ and WeChat. Each third-party test first sets the identity or
 * auth code that the QQ or WeChat library returns. It then checks the session the app builds from
 * it after the server's third-party login.
 */
package com.norvalin.minibrowser.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.personcenter.LoginActivity;
import com.norvalin.minibrowser.personcenter.PersonCenterActivity;
import com.norvalin.minibrowser.personcenter.view.ActionBarLayout;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The account page, phone login, QQ and WeChat login. */
public class LoginJobsTest extends AccountTestBase {

    @Test
    public void menuEntryOpensTheAccountPageWhichOffersLoginWhenLoggedOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        click(main, R.id.main_bottom_menu);
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        int entry = -1;
        // Finds the menu row whose label is the account page's string; entry stays -1 if no row
        // matches.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (main.getString(R.string.persen_center).equals(menu.getListView().getAdapter().getItem(i).toString())) entry = i;
        }
        shadowOf(menu).clickOnItem(entry);
        idle();
        PersonCenterActivity page = next(main, PersonCenterActivity.class);
        // When logged out, the page shows the login button and hides the user info.
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_button).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.userinfo_layout).getVisibility());
        click(page, R.id.login_button);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anActionBarBuiltInCodeHasItsBackButton() {
        PersonCenterActivity page = openAccountPage();
        // An ActionBarLayout built in code, not from a layout file, still wires its icon to finish
        // the activity it was made with.
        ActionBarLayout bar = new ActionBarLayout(page);
        bar.findViewById(R.id.action_bar_icon).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageRightOneSavesSessionAndCookie() throws Exception {
        String phone = registerOnServer(newPhone(), "secret1");
        PersonCenterActivity page = openAccountPage();
        click(page, R.id.login_button);
        LoginActivity login = next(page, LoginActivity.class);
        type(login, R.id.username_edit, phone);
        type(login, R.id.password_edit, "wrong12");
        click(login, R.id.login_button);
        String wrong = login.getString(R.string.error_2004);
        // The server's rejection shows as error_2004 in the status line, and after the delayed
        // step the form is shown again.
        waitFor(() -> wrong.equals(text(login, R.id.status_text)));
        idleFor(1100);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form_layout).getVisibility());
        assertFalse(session().isLoggedIn());

        type(login, R.id.password_edit, "secret1");
        click(login, R.id.login_button);
        waitFor(() -> session().isLoggedIn());
        // A good login stores the MD5 of the password and saves a cookie beginning SESSION= in the
        // preferences.
        assertEquals(CommonUtils.md5("secret1"), session().getPassword());
        assertTrue(AppPreferences.getInstance(login).getPrefs().getString("cookie", "").startsWith("SESSION="));
        idleFor(1100);
        assertTrue(login.isFinishing());
        PersonCenterActivity account = next(login, PersonCenterActivity.class);
        assertEquals(View.VISIBLE, account.findViewById(R.id.userinfo_layout).getVisibility());
        assertEquals(phone, text(account, R.id.user_name_text));

        // back in the browser, the bottom bar's avatar shows the user's photo
        browser.pause().resume();
        android.widget.ImageView avatar = (android.widget.ImageView) browser.get().findViewById(R.id.main_account_avatar);
        // Waits until the avatar's drawable no longer comes from the default_avatar resource.
        waitFor(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.default_avatar);
    }

    @Test
    public void qqSignInReachesTheServersThirdPartyLogin() throws Exception {
        // QQ sign-in will return this openid and token, with a lifetime of 7200.
        Tencent.setLoginIdentity("QQOPENID0042", "qq-token", 7200);
        PersonCenterActivity page = openAccountPage();
        click(page, R.id.login_button);
        LoginActivity login = next(page, LoginActivity.class);
        click(login, R.id.qqLoginBtn);
        waitFor(() -> session().isLoggedIn());
        // The session records the login type, an alias, and the token's MD5 as the password; the
        // openid goes into the preferences.
        assertEquals("QQ", session().getLoginType());
        assertEquals("QQ用户0042", session().getAlias());
        assertEquals(CommonUtils.md5("qq-token"), session().getPassword());
        assertEquals("QQOPENID0042", AppPreferences.getInstance(login).getPrefs().getString("openid", ""));
    }

    @Test
    public void weChatSignInAnswersThroughWxEntryActivityAndLogsIn() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with the package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // The auth code that WeChat's answer will carry.
        WXAPIFactory.setAuthCode("wx-auth-code-1");
        PersonCenterActivity page = openAccountPage();
        click(page, R.id.login_button);
        Intent loginIntent = shadowOf(page).getNextStartedActivity();
        // Built through a controller so the test can pause it, as when the user leaves for WeChat,
        // and resume it later.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();
        LoginActivity login = controller.get();
        click(login, R.id.wxLoginBtn);
        controller.pause();
        // WeChat comes back to the app through its WXEntryActivity
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Only created: it handles the intent in onCreate, stores the code and finishes.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        assertTrue(entry.isFinishing());
        assertEquals("wx-auth-code-1", LoginActivity.wechatAuthCode);
        // On resume, the login screen finds the code and shows its loading view while it exchanges
        // the code with the server.
        controller.resume();
        assertEquals(View.VISIBLE, login.findViewById(R.id.loading_layout).getVisibility());
        waitFor(() -> session().isLoggedIn());
        assertEquals("weixin", session().getLoginType());
    }
}
