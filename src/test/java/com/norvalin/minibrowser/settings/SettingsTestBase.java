/*
 * Base for the settings tests. Before each test it clears cached singletons and the ORMLite helper
 * by reflection and starts the local backend; after each test it resets that static state again,
 * so no two tests share instances or a database. The helpers then drive the UI: startMain builds
 * MainActivity and waits until its start-up replies are stored, tapMenu clicks a bottom-menu entry
 * by its title, and open, follow, answer and pickCity build other screens from intents and feed
 * their results back. Each acting helper drains the main looper so posted work runs before the
 * caller asserts. tapMenu uses main, so it needs startMain first.
 */
package com.norvalin.minibrowser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.service.PushService;
import com.norvalin.minibrowser.testutil.Backend;
import com.norvalin.minibrowser.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** Settings helpers: the backend, the browser's start and menu, screens reached from others. */
@org.robolectric.annotation.Config(shadows = com.norvalin.minibrowser.browser.ShadowWebIconDatabase.class)
public abstract class SettingsTestBase {

    /**
     * Set by startMain; null until then.
     */
    MainActivity main;
    /** Screens the browser's start opened by itself (the silent update check). */
    final java.util.List<String> startedAtStart = new java.util.ArrayList<String>();
    /**
     * The controller that built main, kept after startMain returns.
     */
    org.robolectric.android.controller.ActivityController<MainActivity> mainController;

    @Before
    public void startBackend() throws Exception {
        // Each listed class's static field named instance is set to null, so the next
        // getInstance-style call builds a new object for this test's application. A class without
        // such a field is skipped, but a missing class throws ClassNotFoundException and fails the
        // test.
        for (String c : new String[] {"network.ApiClient", "network.RequestManager", "network.RequestHelper",
                "controller.AppPreferences", "controller.AppSettings"}) {
            try {
                java.lang.reflect.Field f = Class.forName("com.norvalin.minibrowser." + c).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (NoSuchFieldException ignored) {
                // no cached instance in this class
            }
        }
        // Dropped before the backend starts, so no helper from an earlier test survives into this
        // one.
        dropDatabaseHelper();
        Backend.start();
    }

    @After
    public void releaseSingletons() throws Exception {
        // The static running flag and MainActivity.instance would otherwise carry this test's
        // state into the next one.
        PushService.running = false;
        dropDatabaseHelper();
        MainActivity.instance = null;
    }

    /** The ORMLite helper is static: drop it so the next test opens its own database. */
    static void dropDatabaseHelper() throws Exception {
        // helper and instanceCount are private statics of OpenHelperManager. The open helper is
        // closed first, then both are cleared, so the manager holds no helper and counts no users.
        java.lang.reflect.Field helper = OpenHelperManager.class.getDeclaredField("helper");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper) helper.get(null)).close();
        }
        helper.set(null, null);
        java.lang.reflect.Field count = OpenHelperManager.class.getDeclaredField("instanceCount");
        count.setAccessible(true);
        count.setInt(null, 0);
    }

    static void idle() {
        // Runs every task now queued on the main looper, including replies posted from network
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the network threads answer and delivers their replies, until the condition holds. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // This allows about 400 rounds of drain, check and 20 ms sleep; the sleep lets the network
        // threads make progress. An exception thrown by the condition ends the wait at once.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static SharedPreferences prefs() {
        return AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getPrefs();
    }

    /** The launcher's way to the browser screen. */
    MainActivity startMain() {
        // setup takes the activity through create, start and resume, so its start-up requests are
        // sent.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        idle();
        try {
            // Both preference keys are written once their replies arrive. The extra 300 ms and the
            // second idle let later start-up replies land before the test goes on.
            waitFor("start-up replies", () -> prefs().contains("switch_control_commend")
                    && prefs().contains("prefrences_activate_time"));
            Thread.sleep(300);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
        // This drains every intent started so far into startedAtStart, so a test's next
        // getNextStartedActivity sees only what the test itself caused.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            startedAtStart.add(i.getComponent().getClassName());
        }
        return main;
    }

    /** Bottom bar's menu button, then the entry with this title; returns what it started. */
    Intent tapMenu(int entry) {
        main.findViewById(R.id.main_bottom_menu).performClick();
        idle();
        // The latest dialog is taken to be the menu just opened by the click above.
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView items = menu.getListView();
        String label = main.getString(entry);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are compared as CharSequence text and the first match is clicked; if no entry
            // has the label, the test fails with that label.
            if (label.contentEquals((CharSequence) items.getAdapter().getItem(i))) {
                shadowOf(items).performItemClick(i);
                idle();
                // Null if the entry started no activity.
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // The intent is given to the activity at build time, so its extras are there when onCreate
        // runs.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return a;
    }

    static <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** The screen an activity started, built from its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        // This fails unless the next started intent targets c, then builds c from that same intent
        // so its extras carry over.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        assertEquals(c.getName(), next.getComponent().getClassName());
        return open(c, next);
    }

    /** Hands an activity the answer of the screen it started for a result. */
    static void answer(Activity from, Activity child) {
        // The child's result code and data are delivered to from's onActivityResult, matched to
        // the request from started for a result.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The city list's add row, answered by the city search with this pick. */
    static void pickCity(Activity list, String name) {
        // The search screen is never built: the request from the add row is answered directly with
        // RESULT_OK and the name under result_data.
        list.findViewById(R.id.city_add).performClick();
        Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("result_data", name));
        idle();
    }

    static void assertStarted(Activity from, Class<?> c) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        // The failure message is the class actually started.
        assertTrue(next.getComponent().getClassName(), c.getName().equals(next.getComponent().getClassName()));
    }
}
