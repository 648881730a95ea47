/*
 * Runs the network layer's real request path against the test backend and checks what reaches the
 * callback. Before each test, the static instance field of ApiClient, RequestManager,
 * RequestHelper and AppPreferences is set to null by reflection, so singletons built with an
 * earlier test's application are rebuilt. Result collects the single onSuccess or onError call,
 * and await drains the main looper until one arrives. The tests cover a parsed GET reply, a server
 * error with its code, a session cookie carried from a JSON post into a cookie post, a consistent
 * device id, and a refused connection.
 */
package com.norvalin.minibrowser.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.norvalin.backend.Accounts;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.NetData.CheckVersion;
import com.norvalin.minibrowser.testutil.Backend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Map;

/**
 * The network layer on the real Volley against the backend stand-in: parsed replies, the
 * server's {code, desc} errors, the session cookie, and no server at all.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private Application app;

    /** Collects the one call a request gets. */
    static class Result implements ResponseCallback {
        /**
         * body is set only on success and error only on failure, so each test asserts one is null
         * and the other is set; done flags either case.
         */
        String body;
        VolleyError error;
        boolean done;

        public void onSuccess(String result) {
            body = result;
            done = true;
        }

        public void onError(VolleyError e) {
            error = e;
            done = true;
        }

        Result await() throws InterruptedException {
            long end = System.currentTimeMillis() + 8000;
            // Waits up to 8 s in 20 ms steps, draining the main looper so Volley's delivery can
            // run. The assertion fails if neither callback has fired by then.
            while (!done && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no reply delivered", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Each class must declare a field named instance; if one does not, getDeclaredField throws
        // and setup fails.
        for (Class<?> c : new Class<?>[] {ApiClient.class, RequestManager.class, RequestHelper.class, AppPreferences.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        Backend.start();
    }

    @Test
    public void getReachesTheServerAndTheCallbackParsesTheReply() throws Exception {
        Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
        // VersionID carries the app's version code alongside the device parameters.
        params.put("VersionID", String.valueOf(CommonUtils.getVersionCode(app)));
        Result r = new Result();
        ApiClient.getInstance(app).get(app, ApiUrls.UPDATE_APK_URL, params, r);

        r.await();
        assertNull(r.error);
        // The body is parsed with the shared client's fromJson. A download URL ending in .apk
        // shows that a real update record came back.
        CheckVersion version = ClientHolder.getClient().fromJson(r.body, CheckVersion.class);
        assertTrue(version.Apk.getDownloadUrl().endsWith(".apk"));
        // UTF-8 text arrives whole (Volley decodes by the reply's charset)
        assertTrue(version.Apk.getLogs(), version.Apk.getLogs().contains("修复"));
    }

    @Test
    public void serverErrorReachesTheErrorCallbackWithItsCode() throws Exception {
        Map<String, Object> params = RequestHelper.getInstance().getDeviceParamsObject();
        params.put("name", "13900000001");
        params.put("password", CommonUtils.md5("nobody"));
        Result r = new Result();
        ApiClient.getInstance(app).postJson(ApiUrls.LOGIN_URL, params, r);

        r.await();
        assertNull(r.body);
        // A server error still carries a networkResponse whose body is JSON with a code field; the
        // connection failure tested below has none.
        assertNotNull(r.error.networkResponse);
        JSONObject json = new JSONObject(new String(r.error.networkResponse.data, "UTF-8"));
        assertEquals("2003", json.getString("code"));
    }

    @Test
    public void sessionCookieFromJsonPostIsSentByCookiePost() throws Exception {
        String phone = "13900000002";
        Result code = new Result();
        ApiClient.getInstance(app).get(app, ApiUrls.USER_ACTION_BASE_URL + phone + "/active_code",
                RequestHelper.getInstance().getDeviceParams(), code);
        code.await();

        Map<String, Object> reg = RequestHelper.getInstance().getDeviceParamsObject();
        reg.put("type", 2);
        reg.put("name", phone);
        reg.put("password", CommonUtils.md5("secret1"));
        // Accounts.smsCode supplies the code the test backend issued for this phone after the
        // active_code request above.
        reg.put("code", Accounts.smsCode(phone));
        Result registered = new Result();
        ApiClient.getInstance(app).postJson(ApiUrls.USER_BASE_URL, reg, registered);
        registered.await();
        assertEquals(phone, new JSONObject(registered.body).getString("name"));
        // The JSON post stored the reply's session cookie in preferences under cookie, ready for
        // the cookie post below.
        assertTrue(AppPreferences.getInstance(app).getPrefs().getString("cookie", "").startsWith("SESSION="));

        Map<String, Object> change = RequestHelper.getInstance().getDeviceParamsObject();
        change.put("name", phone);
        change.put("old_password", CommonUtils.md5("secret1"));
        change.put("new_password", CommonUtils.md5("secret2"));
        Result changed = new Result();
        ApiClient.getInstance(app).postCookieJson(ApiUrls.USER_ACTION_BASE_URL + phone + "/password", change, changed);
        changed.await();
        // Success here depends on the cookie stored by the register post.
        assertNull(changed.error);
    }

    @Test
    public void requestsFromOneDeviceCarryOneDeviceId() throws Exception {
        RequestHelper helper = RequestHelper.getInstance();
        String id = helper.getDeviceParams().get("device_id");
        // Both parameter maps, and the stats payload inside its v field, must carry the same
        // device_id.
        assertEquals(id, helper.getDeviceParamsObject().get("device_id"));
        String stats = helper.buildStaticsParams(ApiUrls.SEARCH_STAT_KEY, "news", "search").get("v");
        assertEquals(id, new JSONObject(stats).getString("device_id"));
    }

    @Test
    public void noServerGivesTheErrorPath() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port; closing the socket leaves nothing listening there,
        // so the request is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // NEWS_163_URL is a static field, so it is restored in finally and later tests see the
        // real address.
        String saved = ApiUrls.NEWS_163_URL;
        ApiUrls.NEWS_163_URL = "http://127.0.0.1:" + closedPort + "/content/v1/minibrowser/home/getnews163";
        try {
            Result r = new Result();
            ApiClient.getInstance(app).get(app, ApiUrls.NEWS_163_URL, RequestHelper.getInstance().getDeviceParams(), r);
            r.await();
            assertNull(r.body);
            assertNotNull(r.error);
            // A null networkResponse marks a failure before any reply arrived, unlike the
            // server-error test.
            assertNull(r.error.networkResponse);
        } finally {
            ApiUrls.NEWS_163_URL = saved;
        }
    }
}
