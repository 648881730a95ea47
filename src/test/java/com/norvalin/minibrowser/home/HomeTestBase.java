/*
 * Base for the home-page tests: before each test the backend is started, and after it the ORMLite
 * helper is released and MainActivity's static instance is cleared, so the next test builds a
 * fresh one. startMain builds MainActivity through its full lifecycle and then settles, so replies
 * from background threads reach the main looper before any assertion. loaded, text and findText
 * then read the WebView's last URL and the texts on screen.
 */
package com.norvalin.minibrowser.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvalin.minibrowser.browser.ShadowWebIconDatabase;
import com.norvalin.minibrowser.testutil.Backend;
import com.norvalin.minibrowser.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Home page helpers: the browser screen with the backend stand-in, waiting for its replies. */
@Config(shadows = ShadowWebIconDatabase.class)
public abstract class HomeTestBase {
    MainActivity main;
    org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void backend() {
        Backend.start();
    }

    @After
    public void releaseSingletons() {
        OpenHelperManager.releaseHelper();
        // Cleared because startMain builds a new MainActivity for each test; a leftover value
        // would still refer to the previous test's activity.
        MainActivity.instance = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets Volley's threads answer and delivers on the main looper. */
    static void settle() {
        // Fifteen rounds, each a 100 ms sleep followed by a looper drain, about 1.5 s in all. An
        // interrupt ends the wait early.
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            idle();
        }
    }

    MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        settle();
        return main;
    }

    String loaded() {
        return shadowOf(main.getCurrentWebView()).getLastLoadedUrl();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View findText(View v, String text) {
        // The search is depth-first, so the first shown TextView with exactly this text wins.
        // Hidden views are skipped, and null means no match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
