/*
 * Robolectric tests that run the browser's screens against the local backend started by the base
 * class and check settings behaviour. They cover the update check's toast when the reply has no
 * Apk part or the port is closed, the guide's web intent, the switch drag, city picking and a drag
 * below the city rows. Each test builds screens through the base class's helpers (startMain,
 * tapMenu, open, pickCity) and drains the main looper before it asserts. The update test saves the
 * static ApiUrls.UPDATE_APK_URL in updateUrl so the @After method can put it back for later tests.
 */
package com.norvalin.minibrowser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.data.CityData;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.swipemenulistview.SwipeLayout;
import com.norvalin.minibrowser.swipemenulistview.SwipeMenuListView;
import com.norvalin.minibrowser.ui.AboutAppActivity;
import com.norvalin.minibrowser.ui.CityListActivity;
import com.norvalin.minibrowser.ui.GuideSettingsInterface;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.ui.SettingsActivity;
import com.norvalin.minibrowser.widget.CustomSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The rules the settings, weather and service jobs rest on, where a slip gave a wrong result or a crash. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest extends SettingsTestBase {
    /**
     * JUnit makes a new instance for each test, so this is null in every test but the update test,
     * and restoreUpdateUrl then leaves the URL untouched.
     */
    private String updateUrl;

    @After
    public void restoreUpdateUrl() {
        if (updateUrl != null) {
            ApiUrls.UPDATE_APK_URL = updateUrl;
        }
    }

    /** An update reply without its Apk part, or no reply at all, tells the user; no empty dialog. */
    @Test
    public void updateCheckWithoutApkOrServerSaysSoInsteadOfOpeningTheDialog() throws Exception {
        updateUrl = ApiUrls.UPDATE_APK_URL;
        ApiUrls.UPDATE_APK_URL = ApiUrls.STATS_CLICK_URL; // answers {"stored":n}: JSON without Apk
        startMain();
        // tapMenu returns the intent the menu entry started, so the settings screen is built with
        // the same extras the app gave it.
        SettingsActivity s = open(SettingsActivity.class, tapMenu(R.string.setting));
        s.findViewById(R.id.announcement_layout).performClick();
        // The check answers on a network thread; waitFor drains the main looper until the toast is
        // posted or 8 seconds pass.
        waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(s.getString(R.string.last_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());

        // Binding port 0 gets a free port, and the socket is closed when the try ends, so nothing
        // listens on that port when the request is made.
        try (ServerSocket closed = new ServerSocket(0)) {
            ApiUrls.UPDATE_APK_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/updateapk";
        }
        // Without this reset the first toast would still be the latest one, and the next waitFor
        // would return at once.
        ShadowToast.reset();
        AboutAppActivity about = open(AboutAppActivity.class);
        about.findViewById(R.id.Update_version_layout).performClick();
        waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(about.getString(R.string.none_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
    }

    /** With no browser answering web links the guide offers the chooser instead of crashing. */
    @Test
    public void guideWithNoDefaultBrowserOffersTheChooser() {
        // With MainActivity disabled, the package manager no longer lists it, which is the
        // no-default-browser state the guide must handle.
        RuntimeEnvironment.getApplication().getPackageManager().setComponentEnabledSetting(
                new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        GuideSettingsInterface guide = open(GuideSettingsInterface.class);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.fragment_guide_settings_btn_settings).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.layout_cheat_btn_details).getVisibility());
        guide.findViewById(R.id.fragment_guide_settings_btn_settings).performClick();
        Intent chooser = shadowOf(guide).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chooser.getAction());
        assertEquals("http://www.homepage.example/webapp", chooser.getDataString());
    }

    /** A switch's thumb follows the finger from where it was pressed; a cancelled drag changes nothing. */
    @Test
    public void switchThumbFollowsTheDragAndACancelledDragKeepsTheSetting() {
        startMain();
        SettingsActivity s = open(SettingsActivity.class, tapMenu(R.string.setting));
        s.findViewById(R.id.cookie_layout).performClick();
        View wifiOnly = s.findViewById(R.id.custom_download);
        float[] thumbLeft = new float[1];
        // Only drawBitmap is overridden, so this canvas records the left edge of the last bitmap
        // drawn and passes every other draw call on to Canvas.
        android.graphics.Canvas canvas = new android.graphics.Canvas() {
            @Override
            public void drawBitmap(android.graphics.Bitmap b, float left, float top, android.graphics.Paint p) {
                thumbLeft[0] = left; // the thumb is drawn last
            }
        };
        // The finger goes down at x=14 and moves to x=24, 10 px further; the thumb must then be
        // drawn at left 10 (within 0.5), moved by the drag distance rather than centred under the
        // finger.
        wifiOnly.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 14, 14, 0));
        wifiOnly.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 24, 14, 0));
        wifiOnly.draw(canvas);
        assertEquals(10f, thumbLeft[0], 0.5f);
        // A cancel at the moved position must leave both the switch and the wifi-only setting off,
        // as they were before the drag.
        wifiOnly.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 24, 14, 0));
        assertFalse(((CustomSwitch) wifiOnly).isChecked());
        assertFalse(AppSettings.getInstance(s).isOnlyDownloadInWifi());
    }

    /** A picked city is stored under the name shown, once, whatever case the suggestion has. */
    @Test
    public void pickedCityIsStoredOnceUnderItsShownName() {
        CityListActivity list = open(CityListActivity.class);
        // The suggestion "New York NY" is stored as "New York", and picking it a second time adds
        // no row, so the list holds exactly one city.
        pickCity(list, "New York NY");
        pickCity(list, "New York NY");
        assertEquals(1, CityData.getAll().size());
        assertEquals("New York", CityData.getAll().get(0).name);

        // A lowercase pick keeps its case, and an empty name finds no city.
        pickCity(list, "paris");
        assertEquals("paris", CityData.findByName("paris").name);
        assertFalse(CityData.findByName("") != null);

        // Back is passed with a null KeyEvent; the list must finish with RESULT_OK and the boolean
        // extra key_udpate_city_list set to true.
        list.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(shadowOf(list).getResultIntent().getBooleanExtra("key_udpate_city_list", false));
    }

    /** A drag to the left across the city list at this height, by this far (0: a tap). */
    static void drag(View list, float y, int by) {
        // Every event gets the same downTime and eventTime. For by=240 the x values run from 300
        // (DOWN), through 300, 270 … 60 (MOVE), to 60 (UP). For by=0 they are DOWN, MOVE and UP,
        // all at 300.
        long now = SystemClock.uptimeMillis();
        for (int x = -30; x <= by + 30; x += 30) {
            int action = x < 0 ? MotionEvent.ACTION_DOWN : x > by ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(now, now, action, 300 - Math.max(0, Math.min(x, by)), y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** After a tap on a city, a sideways drag that starts below the cities moves no row. */
    @Test
    public void dragBelowTheCitiesMovesNoRow() {
        CityListActivity list = open(CityListActivity.class);
        pickCity(list, "paris");
        SwipeMenuListView cities = (SwipeMenuListView) list.findViewById(R.id.city_list_view);
        SwipeLayout row = (SwipeLayout) cities.getChildAt(0);
        // A drag of 0 is a tap in the middle of the first row.
        drag(cities, row.getHeight() / 2f, 0);
        // The drag starts 20 px below the first row's bottom and moves 240 px left; afterwards the
        // row must be closed with its content still at left 0.
        drag(cities, row.getBottom() + 20, 240);
        idle();
        assertFalse(row.isOpen());
        assertEquals(0, row.getContentView().getLeft());
    }
}
