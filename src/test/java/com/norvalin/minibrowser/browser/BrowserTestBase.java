/*
 * Starts MainActivity for browser tests with the backend running and the preferences emptied, and
 * tears it down after each test. Subclasses call start before using activity, web, click or shown,
 * since those read the fields that start fills. Each action idles the main looper so its effects
 * are visible at once, and waitFor polls for results that arrive from other threads.
 */
package com.norvalin.minibrowser.browser;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.testutil.Backend;
import com.norvalin.minibrowser.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity as the launcher's splash does (explicit intent), with the backend up. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public abstract class BrowserTestBase {
    /**
     * Null until start runs, so tearDown only drives the lifecycle down when a test actually
     * started the activity.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startBackend() {
        Backend.start();
        MainActivity.instance = null;
        // the preference singletons outlive a test's application: start from a fresh install
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getEditor().clear().commit();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Pauses, stops and destroys in that order, so the activity goes through its normal
            // shutdown before the next test builds a new one.
            controller.pause().stop().destroy();
        }
        MainActivity.instance = null;
    }

    protected MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected MainActivity start() {
        // Same as start with a plain ACTION_MAIN intent that carries no extras or data.
        return start(new Intent(Intent.ACTION_MAIN));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ShadowWebView web() {
        // Looked up on every call, so it follows whichever tab is current at the time.
        return shadowOf(activity.getCurrentWebView());
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected boolean shown(int id) {
        View v = activity.findViewById(id);
        // False both when the id is not in the layout and when the view is INVISIBLE or GONE.
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    /** Waits for work on other threads (Volley, AsyncTask, RecordSaveTask) to reach the main looper. */
    protected static void waitFor(java.util.concurrent.Callable<Boolean> done) {
        // Polls every 30 ms for up to 10 seconds, idling the main looper between checks so
        // callbacks posted from worker threads can run; a condition that turns true after 100 ms
        // passes on about the fourth check.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!done.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(30);
                idle();
            }
        } catch (AssertionError e) {
            // AssertionErrors, both the timeout and any thrown by the condition itself, pass
            // through unchanged.
            throw e;
        } catch (Exception e) {
            // Checked exceptions from call are wrapped so that the helper needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
