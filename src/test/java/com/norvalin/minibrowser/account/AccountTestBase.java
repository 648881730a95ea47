/*
 * Sets up each account test and gives it small helpers. Before every test it starts the backend
 * and clears what an earlier test could leave behind: static instance fields, toast state, the
 * WeChat flags, the QQ login and all preferences. The helpers type, click and read views by id,
 * build each next activity from the intent just started, and wait for replies that arrive on other
 * threads. Others create accounts and log in by calling the server over plain HTTP.
 */
package com.norvalin.minibrowser.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.norvalin.backend.Accounts;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.browser.ShadowWebIconDatabase;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.personcenter.LoginActivity;
import com.norvalin.minibrowser.personcenter.PersonCenterActivity;
import com.norvalin.minibrowser.personcenter.util.UserSession;
import com.norvalin.minibrowser.testutil.Backend;
import com.norvalin.minibrowser.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.Callable;

/** Account jobs: the backend stand-in up, a fresh install, the app's singletons reset. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public abstract class AccountTestBase {
    private static final Random random = new Random();
    /**
     * The base URL returned by Backend.start().
     */
    protected String base;
    /** The browser that opened the account page. */
    org.robolectric.android.controller.ActivityController<MainActivity> browser;

    @Before
    public void setUpAccount() throws Exception {
        base = Backend.start();
        // Clears the static instance field of each listed class so no object from an earlier test
        // carries over.
        for (String c : new String[]{"network.ApiClient", "network.RequestManager", "network.RequestHelper",
                "personcenter.util.UserSession", "ui.MainActivity"}) {
            setStatic("com.norvalin.minibrowser." + c, "instance", null);
        }
        setStatic("com.norvalin.minibrowser.personcenter.util.ToastUtils", "lastMessage", null);
        setStatic("com.norvalin.minibrowser.personcenter.util.ToastUtils", "toast", null);
        LoginActivity.wechatLoginPending = false;
        LoginActivity.wechatAuthCode = "";
        // Logs out of QQ so a login from an earlier test does not carry over.
        MyApplication.tencent.logout(RuntimeEnvironment.getApplication());
        // Clears every stored preference, including the cookie and openid that the login tests
        // read.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getEditor().clear().commit();
    }

    @After
    public void tearDownAccount() throws Exception {
        // MainActivity's instance is cleared after each test as well, and the QQ identity and
        // WeChat auth code that tests set are reset to null.
        setStatic("com.norvalin.minibrowser.ui.MainActivity", "instance", null);
        com.tencent.tauth.Tencent.setLoginIdentity(null, null, 0);
        com.tencent.mm.sdk.openapi.WXAPIFactory.setAuthCode(null);
    }

    static void setStatic(String cls, String field, Object value) throws Exception {
        // getDeclaredField finds private fields, but only on that exact class; a missing class or
        // field throws and fails the setup.
        java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        // A null target works because every field set here is static.
        f.set(null, value);
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms, running the delayed tasks that fall due,
        // such as countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for other threads (Volley, uploads) to reach the main looper. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls for up to 10 s. Each round sleeps 20 ms so background threads can post, then
        // drains the main looper so their callbacks run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                // The latest toast text goes into the message to show what the app said last.
                throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** The activity that {@code from} started, now running. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if another screen was started. If nothing was started, getNextStartedActivity
        // gives null and this line throws.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    UserSession session() {
        return UserSession.getInstance(RuntimeEnvironment.getApplication());
    }

    static String newPhone() {
        // Always 11 digits: for example, nextInt 4521 gives "13800004521".
        return "138" + String.format("%08d", random.nextInt(100000000));
    }

    /** The launcher's way in: MainActivity, then its avatar opens the account page. */
    PersonCenterActivity openAccountPage() {
        // The controller is kept in browser so tests can pause and resume the browser later.
        browser = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        MainActivity main = browser.get();
        idle();
        click(main, R.id.main_account_avatar);
        return next(main, PersonCenterActivity.class);
    }

    /** An account made on the server the way the app makes one (code by SMS, then register). */
    String registerOnServer(String phone, String password) throws Exception {
        // Asking for an activation code makes the server issue one, which Accounts.smsCode reads
        // back for the registration.
        assertEquals(200, http("GET", ApiUrls.USER_ACTION_BASE_URL + phone + "/active_code", null));
        // The password is sent as its MD5 digest, matching what serverLogin and the session use.
        String v = "{\"name\":\"" + phone + "\",\"password\":\"" + CommonUtils.md5(password)
                + "\",\"code\":\"" + Accounts.smsCode(phone) + "\",\"type\":2}";
        assertEquals(200, http("POST", ApiUrls.USER_BASE_URL, v));
        return phone;
    }

    int serverLogin(String phone, String password) throws Exception {
        return http("POST", ApiUrls.LOGIN_URL, "{\"name\":\"" + phone + "\",\"password\":\""
                + CommonUtils.md5(password) + "\"}");
    }

    static int http(String method, String url, String v) throws Exception {
        // Sends a form body with one field, v, holding the URL-encoded JSON, and returns only the
        // status code. With a null body nothing is written.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (v != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(("v=" + URLEncoder.encode(v, "UTF-8")).getBytes("UTF-8"));
            out.close();
        }
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }

    /** Logs in through the account page's login screen; returns the account page shown after. */
    PersonCenterActivity logIn(String phone, String password) throws Exception {
        PersonCenterActivity page = openAccountPage();
        click(page, R.id.login_button);
        LoginActivity login = next(page, LoginActivity.class);
        type(login, R.id.username_edit, phone);
        type(login, R.id.password_edit, password);
        click(login, R.id.login_button);
        waitFor(() -> session().isLoggedIn());
        // The login screen finishes and starts the account page after a delay, which 1.1 s of
        // looper time covers.
        idleFor(1100);
        return next(login, PersonCenterActivity.class);
    }
}
