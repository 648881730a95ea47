/*
 * Gives bookmark and history tests a freshly installed browser. Before each test the backend
 * starts, the activity singleton and the preferences are cleared and the bookmark table is
 * emptied; after each test the ORMLite helper and the singleton are released. Tests call startMain
 * first, because tapMenu reads the main field it sets, and then drive screens through the helpers,
 * each of which idles the main looper so that posted work has run before the next assertion.
 * history writes rows straight through HistoryDao, so history screens have data without any
 * browsing.
 */
package com.norvalin.minibrowser.bookmarks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.data.NetData.BookMarkTable;
import com.j256.ormlite.table.TableUtils;
import com.norvalin.minibrowser.providers.HistoryDao;
import com.norvalin.minibrowser.ui.MainActivity;

import com.norvalin.minibrowser.browser.ShadowWebIconDatabase;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.testutil.Backend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Date;

/** Bookmarks and history helpers: start the browser, reach a screen as the user does, drive lists. */
@Config(shadows = ShadowWebIconDatabase.class)
public abstract class BookmarksTestBase {

    /**
     * Set only by startMain; tapMenu dereferences it, so calling tapMenu before startMain throws.
     */
    MainActivity main;

    @Before
    public void freshInstall() throws Exception {
        Backend.start();
        // Cleared so that a test cannot reach the previous test's activity through the static
        // field.
        MainActivity.instance = null;
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getEditor().clear().commit();
        // ORMLite's helper is static and may be held by other classes' tests: start from no bookmarks
        TableUtils.clearTable(MyApplication.instance.getDatabaseHelper().getConnectionSource(),
                BookMarkTable.class);
    }

    @After
    public void releaseSingletons() {
        OpenHelperManager.releaseHelper();
        MainActivity.instance = null;
    }

    static void idle() {
        // Runs every task queued on the main looper, so that dialogs, adapters and started intents
        // exist before a helper or test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher's way to the browser screen. */
    MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        return main;
    }

    /** Opens the bottom bar's menu and taps the entry with the given text; returns the started intent. */
    Intent tapMenu(int entry) {
        main.findViewById(R.id.main_bottom_menu).performClick();
        idle();
        // Takes the newest dialog as the menu; the cast fails if the bottom-bar click showed
        // something other than an AlertDialog.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        List<CharSequence> items = Arrays.asList(shadowOf(menu).getItems());
        // Entries are matched by their displayed string rather than their position; indexOf gives
        // -1 when the entry is absent, and the next assertion reports that with the entry's text.
        int i = items.indexOf(main.getString(entry));
        assertTrue("menu entry " + main.getString(entry), i >= 0);
        shadowOf(menu).clickOnItem(i);
        idle();
        // Null when the tapped entry started no activity; reading the intent also removes it from
        // the shadow's queue.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Depth-first search in child-index order for the first shown TextView whose text equals the
     * string, so with duplicates the earliest in the tree wins; null means no such view is shown.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())
                && v.isShown()) {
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

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup drives the activity through create, start and resume to a visible state before the
        // looper is idled.
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        idle();
        return controller.get();
    }

    /** The screen an activity started, built from its intent. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        // Consumes the next started intent, so two follow calls on the same activity walk two
        // successive launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, next);
        // Fails when a different screen was started, instead of building the wrong activity from
        // that intent.
        org.junit.Assert.assertEquals(c.getName(), next.getComponent().getClassName());
        return open(c, next);
    }

    /** Hands an activity the answer of the screen it started for a result. */
    static void answer(Activity from, Activity child) {
        // Takes the oldest pending startActivityForResult request so that receiveResult can match
        // its request code with the child's result code and data.
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(request, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        idle();
    }

    /** Lays a list out and taps row i. */
    static void tapRow(ListView list, int i) {
        // populateItems creates the adapter's rows as children so that getChildAt(i) returns a
        // row; i is passed as both the position and the id.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(i), i, i);
        idle();
    }

    /** Taps the view with the given id inside row i of a list. */
    static void tapInRow(ListView list, int i, int id) {
        // Without populating, the list has no row views and getChildAt(i) would give null.
        shadowOf(list).populateItems();
        list.getChildAt(i).findViewById(id).performClick();
        idle();
    }

    static void history(String title, String url, long ageMillis) {
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("url", url);
        // The visit is backdated by ageMillis and stored as yyyy-MM-dd HH:mm:ss text in the
        // default time zone; an ageMillis of 86400000 puts the row one day before now.
        cv.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() - ageMillis)));
        HistoryDao.insert(RuntimeEnvironment.getApplication().getContentResolver(), cv);
    }

    /**
     * The same application singleton freshInstall uses to reach the database helper.
     */
    static MyApplication app() {
        return MyApplication.instance;
    }
}
