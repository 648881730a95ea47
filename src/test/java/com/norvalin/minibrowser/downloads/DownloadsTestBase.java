/*
 * Supplies the downloads tests with mounted external storage, an HttpServer on a free loopback
 * port that serves byte arrays from the files map, and helpers that open screens and deliver
 * service intents by hand. Each test fills files, the flag sets and gates before starting a
 * download. The server reads them from its own threads and records each Range header in ranges.
 * serviceRunsUntil() pulls every started DownLoadService intent and calls onStartCommand itself.
 * After each test, the server stops, every gate is opened, and the static singletons and the
 * ORMLite helper are cleared, so the next test starts empty.
 */
package com.norvalin.minibrowser.downloads;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.DownLoadService;
import com.norvalin.minibrowser.download.DownloadItem;
import com.norvalin.minibrowser.download.DownloadManager;
import com.norvalin.minibrowser.ui.FileOrDownloadActivity;
import com.norvalin.minibrowser.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Shared set-up of the downloads tests: mounted storage, a file server on 127.0.0.1 (with Range,
 * optional missing Content-Length and a gate that holds the second half of a body), the download
 * service, and the reset of the downloads' singletons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DownloadsTestBase {

    protected Application app;
    protected HttpServer server;
    protected final Map<String, byte[]> files = new HashMap<>();
    protected final Set<String> noLength = new HashSet<>();
    /** Bodies cut off after half of the promised Content-Length. */
    protected final Set<String> cutShort = new HashSet<>();
    /** Bodies served whole (200) even when a Range is asked for. */
    protected final Set<String> noRange = new HashSet<>();
    /**
     * Static because the static openDownloads() sets it. Tests use it to pause and resume the
     * screen it built.
     */
    protected static ActivityController<FileOrDownloadActivity> screenController;
    /**
     * One latch per file name. A response to a request without Range is held after half its body
     * until that latch reaches zero.
     */
    protected final Map<String, CountDownLatch> gates = new HashMap<>();
    /**
     * Range headers in arrival order. They are appended under this list's own lock because server
     * threads write to it.
     */
    protected final List<String> ranges = new ArrayList<>();
    protected DownLoadService service;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Port 0 lets the system pick a free port, which url() reads back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The path after the leading slash is the key into files; for example, /big.zip looks
            // up big.zip.
            String name = ex.getRequestURI().getPath().substring(1);
            byte[] body = files.get(name);
            if (body == null) {
                // A length of -1 tells HttpServer that the 404 has no body.
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            // For names in noRange the header is ignored, so the reply is a 200 with the whole
            // body and nothing is added to ranges.
            String range = noRange.contains(name) ? null : ex.getRequestHeaders().getFirst("Range");
            int from = 0, to = body.length - 1, code = 200;
            if (range != null) {
                synchronized (ranges) {
                    ranges.add(range);
                }
                // For "bytes=100000-200000" on a 200000-byte body, from is 100000 and to is
                // min(199999, 200000) = 199999, so count is 100000. For "bytes=500-", split drops
                // the trailing empty part and to stays at the last byte.
                String[] p = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(p[0]);
                if (p.length > 1) to = Math.min(to, Integer.parseInt(p[1]));
                code = 206;
            }
            int count = to - from + 1;
            // A length of 0 makes HttpServer send the body chunked with no Content-Length.
            // Otherwise the exact count is promised.
            ex.sendResponseHeaders(code, noLength.contains(name) ? 0 : count);
            OutputStream out = ex.getResponseBody();
            // Only a request without Range is gated, so a resume is served at once. half is
            // count/2, for example 100000 of a 200000-byte body. Without a gate, half is the whole
            // count.
            CountDownLatch gate = range == null ? gates.get(name) : null;
            int half = gate == null ? count : count / 2;
            // Cut bodies promise count bytes, send count/2 and close, so the client sees the
            // stream end early.
            if (cutShort.contains(name)) {
                out.write(body, from, count / 2);
                out.flush();
                ex.close();
                return;
            }
            out.write(body, from, half);
            out.flush();
            if (gate != null) {
                try {
                    // Waits at most 10 s. After a timeout or an interrupt the rest of the body is
                    // still sent.
                    gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                out.write(body, from + half, count - half);
            }
            out.close();
        });
        server.start();
    }

    @After
    public void resetAll() throws Exception {
        server.stop(0);
        // Opening every gate lets any handler thread still parked in await() finish, rather than
        // waiting out its 10 s.
        for (CountDownLatch gate : gates.values()) gate.countDown();
        // Nulling each static field makes the next test build fresh instances bound to its own
        // application.
        setStatic("com.norvalin.minibrowser.download.DownloadManager", "instance", null);
        setStatic("com.norvalin.minibrowser.download.NotificationHelper", "instance", null);
        setStatic("com.norvalin.minibrowser.download.DownloadItemDao", "instance", null);
        setStatic("com.norvalin.minibrowser.adapters.DownloadAdapter", "instance", null);
        setStatic("com.norvalin.minibrowser.ui.FileOrDownloadActivity", "current", null);
        setStatic("com.norvalin.minibrowser.ui.FileManagerItemActivity", "instance", null);
        setStatic("com.norvalin.minibrowser.ui.MainActivity", "instance", null);
        OpenHelperManager.releaseHelper();
    }

    /**
     * A class that cannot be loaded is skipped silently, but an absent field still throws
     * NoSuchFieldException.
     */
    static void setStatic(String cls, String field, Object value) throws Exception {
        Field f;
        try {
            f = Class.forName(cls).getDeclaredField(field);
        } catch (ClassNotFoundException e) {
            return;
        }
        f.setAccessible(true);
        f.set(null, value);
    }

    protected String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    protected static byte[] bytes(int n) {
        byte[] b = new byte[n];
        // Fills the body with (i * 31 + 7) cut to a byte: 7, 38, 69 and so on. A shifted or
        // repeated range therefore would not compare equal to the body.
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 31 + 7);
        return b;
    }

    protected DownLoadService service() {
        if (service == null) {
            // Created once per test instance and reused, so every delivered intent reaches the
            // same service object and its state.
            service = Robolectric.buildService(DownLoadService.class).create().get();
        }
        return service;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands every intent sent to DownLoadService (by the app or by the running task) to the
     * service, as the system would, until one with the given action has been handled.
     */
    protected List<String> serviceRunsUntil(String action) throws Exception {
        List<String> seen = new ArrayList<>();
        // Gives up after 15 s of wall time and reports every action handled so far.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(app).getNextStartedService();
            // While no intent is waiting, main-looper work is run and the background download
            // threads get time to start more.
            if (next == null) {
                idle();
                Thread.sleep(20);
                continue;
            }
            // Intents for other services are dropped, since getNextStartedService() has already
            // taken them off the queue.
            if (next.getComponent() == null
                    || !DownLoadService.class.getName().equals(next.getComponent().getClassName())) {
                continue;
            }
            seen.add(next.getAction());
            // The start id is the number of intents handled so far, so the first one gets 1.
            service().onStartCommand(next, 0, seen.size());
            idle();
            // Returns as soon as the wanted action is handled. Later intents stay queued for the
            // next call.
            if (action.equals(next.getAction())) return seen;
        }
        throw new AssertionError("no " + action + " after " + seen);
    }

    /** Waits for the manager's restore of unfinished downloads (an AsyncTask) to land. */
    protected static void waitForBackground() throws Exception {
        // About 400 ms of 20 ms sleeps, with main-looper work run after each one so the posted
        // result is applied.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    protected DownloadItem managerItem(String name) {
        for (DownloadItem item : DownloadManager.getInstance(app).getItems()) {
            if (name.equals(item.getName())) return item;
        }
        return null;
    }

    /** Every activity intent started since the last call, oldest first. */
    protected List<Intent> startedActivities() {
        List<Intent> all = new ArrayList<>();
        // Each getNextStartedActivity() call removes the most recent remaining intent, so
        // inserting at 0 yields oldest first. The queue is empty afterwards.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) all.add(0, i);
        return all;
    }

    /** The last activity intent started for the given class (or, with null, for an action). */
    protected Intent started(Class<?> cls, String action) {
        Intent found = null;
        for (Intent i : startedActivities()) {
            // With a class, the intent must name that component. With a null class, the action is
            // compared, so the action must then be non-null. Because later matches replace earlier
            // ones, the newest match is returned.
            if (cls != null ? i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())
                    : action.equals(i.getAction())) found = i;
        }
        if (found == null) throw new AssertionError("not started: " + (cls != null ? cls : action));
        return found;
    }

    /** The downloads screen as the user opens it: the entry of MainActivity's menu. */
    protected static FileOrDownloadActivity openDownloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.main_bottom_menu).performClick();
        idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The Downloads entry is found by its label, so the test does not depend on where it sits
        // in the menu.
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf(main.getString(R.string.Main_MenuDownload)));
        idle();
        // The screen is built from the intent MainActivity started, as the user's route would
        // produce it, and kept in screenController.
        screenController = Robolectric.buildActivity(FileOrDownloadActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(main.getApplication()).clearStartedServices(); // the push service MainActivity starts
        idle();
        return screenController.get();
    }

    protected File downloadDir() {
        return new File(DownloadManager.getInstance(app).getDownloadDir(app));
    }
}
