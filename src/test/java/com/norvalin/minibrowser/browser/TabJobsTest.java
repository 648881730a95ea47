/*
 * Drives the browser's tab selector through its views. The tests open it from the bottom bar,
 * create tabs, switch by clicking a row, and close tabs by swipe, by a row's delete button and by
 * the close-others button with its confirmation dialog. They also check the tab limit and how
 * saved tabs are restored after a run that did not exit normally. Each test calls start() first,
 * and openSelector() is called again before every use of the list so its rows exist as child
 * views. Settings written to AppSettings before start() are what the next start reads.
 */
package com.norvalin.minibrowser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.tabcontoller.Tab;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The tab selector (bottom bar's tabs button) and the restore-tabs choice on start. */
public class TabJobsTest extends BrowserTestBase {

    /**
     * The tabs button is clicked only while the selector is hidden, so calling this with the
     * selector already open leaves it open. The list is then measured and laid out by hand, 480
     * wide and at most 800 high, so getChildAt() returns positioned rows.
     */
    private ListView openSelector() {
        if (!shown(R.id.main_tab_selector)) {
            click(R.id.main_bottom_tabs);
        }
        assertTrue(shown(R.id.main_tab_selector));
        ListView list = (ListView) activity.findViewById(R.id.tab_drawer_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /**
     * Sends a horizontal drag through the vertical middle of the given row, from x 20 to x 400
     * over 150 ms. For a row with top 100 and height 80, y is 140. idle() then runs the posted
     * work, so the close has happened before the caller asserts.
     */
    private void swipe(ListView list, int row) {
        View child = list.getChildAt(row);
        float y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 400, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 400, y, 0));
        idle();
    }

    @Test
    public void newSwitchCloseBySwipeAndCrossAndCloseOthers() {
        start();
        Tab first = activity.getCurrentTab();
        openSelector();
        // A new tab becomes current, the selector closes, and the bottom bar count follows the tab
        // list.
        click(R.id.ib_tab_new);
        assertEquals(2, activity.getTabs().size());
        assertNotSame(first, activity.getCurrentTab());
        assertFalse(shown(R.id.main_tab_selector));
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.main_bottom_tab_count));

        ListView list = openSelector();
        // Clicking row 0 switches back to the first tab. The web view on screen must be that tab's
        // own web view, not the one the new tab used.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        assertSame(first, activity.getCurrentTab());
        assertSame(first.getWebView(), activity.getCurrentWebView());

        list = openSelector();
        // Swiping row 1 closes the second tab, and the count on the bottom bar drops with it.
        swipe(list, 1);
        assertEquals(1, activity.getTabs().size());
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.main_bottom_tab_count));

        openSelector();
        click(R.id.ib_tab_new);
        list = openSelector();
        // After a row is deleted, the web view shown must still belong to whichever tab is now
        // current.
        list.getChildAt(0).findViewById(R.id.img_selector_delete).performClick();
        idle();
        assertEquals(1, activity.getTabs().size());
        assertSame(activity.getCurrentTab().getWebView(), activity.getCurrentWebView());

        openSelector();
        click(R.id.ib_tab_new);
        openSelector();
        // The close button asks for confirmation in an alert dialog. Only its positive button goes
        // on to close all tabs but the current one.
        click(R.id.ib_tab_close);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, activity.getTabs().size());
    }

    @Test
    public void newTabsStopAtTheLimit() {
        start();
        // i runs from 1 to 7, adding seven tabs to the one start() opens, so eight exist. The
        // further request after the loop must be refused, and the count stays at 8.
        for (int i = 1; i < 8; i++) {
            openSelector();
            click(R.id.ib_tab_new);
        }
        openSelector();
        click(R.id.ib_tab_new);
        assertEquals(8, activity.getTabs().size());
    }

    @Test
    public void closingOtherTabsKeepsTheCurrentOneMarkedForRestore() {
        AppSettings settings = AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        start();
        openSelector();
        click(R.id.ib_tab_new);
        openSelector();
        click(R.id.ib_tab_new);
        // The third tab is navigated through the location bar, so the tab left after closing the
        // others has a known page to restore.
        click(R.id.browser_locationbar_url);
        EditText edit = (EditText) activity.findViewById(R.id.search_input);
        edit.setText("c.example");
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        openSelector();
        click(R.id.ib_tab_close);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        controller.pause().stop();
        // The saved-tabs value is read only after pause and stop, the point at which the test
        // expects the current tab to have been saved.
        String saved = settings.getTabsSaved();
        // the process ends here without a normal exit; the next start restores the saved tab
        controller.destroy();
        // Writing back the value read before destroy(), with normal exit set to false, gives the
        // next start the state a killed process would leave. ALWAYS then restores it without a
        // prompt.
        settings.setTabsSaved(saved);
        settings.setNormalExit(false);
        settings.setRestoreTabs("ALWAYS");
        start();
        assertEquals(1, activity.getTabs().size());
        assertEquals("http://c.example", web().getLastLoadedUrl());
    }

    @Test
    public void afterACrashTheSavedTabsAreRestoredAsChosen() {
        AppSettings settings = AppSettings.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        settings.setNormalExit(false);
        // Each saved entry is one string of fields joined by '|'. The entry starting with '@' is
        // the one expected on screen after the restore, which is why b.example is the page last
        // loaded.
        settings.setTabsSaved(ClientHolder.getClient().toJson(Arrays.asList(
                "http://a.example/|A|0", "@http://b.example/|B|1")));
        settings.setRestoreTabs("ASK");
        start();
        // With ASK, a choice dialog appears at start. Its always_choice view restores both saved
        // tabs.
        View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        choice.findViewById(R.id.always_choice).performClick();
        idle();
        assertEquals(2, activity.getTabs().size());
        assertEquals("http://b.example/", web().getLastLoadedUrl());

        // Second run: with NEVER, the saved c.example tab is dropped and one tab opens on
        // about:home.
        controller.pause().stop().destroy();
        settings.setNormalExit(false);
        settings.setTabsSaved(ClientHolder.getClient().toJson(Arrays.asList("@http://c.example/|C|0")));
        settings.setRestoreTabs("NEVER");
        start();
        assertEquals(1, activity.getTabs().size());
        assertEquals("about:home", web().getLastLoadedUrl());
    }
}
