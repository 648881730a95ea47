/*
 * Exercises the settings screens, weather cities, push service, launch broadcast and brightness
 * panel, each reached the way the running app reaches it. Most tests start MainActivity through
 * SettingsTestBase, open a screen from the menu or by intent, and follow the intents it starts
 * into the next screen. Results are read where they land: preference values, history rows, the
 * test backend's stored feedback and stats, notifications and loaded URLs. Work done on other
 * threads is awaited with waitFor rather than asserted at once.
 */
package com.norvalin.minibrowser.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalin.backend.BackendServer;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.AppResolver;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.data.CityData;
import com.norvalin.minibrowser.dialog.UpdateTipsDialog;
import com.norvalin.minibrowser.data.NetData.CheckVersionData;
import com.norvalin.minibrowser.providers.HistoryDao;
import com.norvalin.minibrowser.service.PushService;
import com.norvalin.minibrowser.swipemenulistview.SwipeMenuListView;
import com.norvalin.minibrowser.ui.AboutAppActivity;
import com.norvalin.minibrowser.ui.ActivityClearAllDialog;
import com.norvalin.minibrowser.ui.AdvancedSettingActivity;
import com.norvalin.minibrowser.ui.AttentionToUsActivity;
import com.norvalin.minibrowser.ui.ChangeDownloadPathActivity;
import com.norvalin.minibrowser.ui.CityListActivity;
import com.norvalin.minibrowser.ui.CitySettingActivity;
import com.norvalin.minibrowser.ui.EditCityActivity;
import com.norvalin.minibrowser.ui.FeedBackActivity;
import com.norvalin.minibrowser.ui.GuideSettingsInterface;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.ui.SetUserAgentActivity;
import com.norvalin.minibrowser.ui.SettingsActivity;
import com.norvalin.minibrowser.ui.SpecialThanksActivity;
import com.norvalin.minibrowser.ui.TenDaysWeatherActivity;
import com.norvalin.minibrowser.weatherDir.DailyForecast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One test per job of settings, weather and the services, each from where the running app starts it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends SettingsTestBase {

    @Test
    public void settingsFromTheMenuKeepTheChoicesAndClearHistoryAtExit() throws Exception {
        startMain();
        SettingsActivity s = open(SettingsActivity.class, tapMenu(R.string.setting));

        // Each click's visible effect is checked right away: tapping the cookie row shows the
        // cache row.
        s.findViewById(R.id.cookie_layout).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.cache_layout).getVisibility());
        s.findViewById(R.id.download_layout).performClick();
        // The wifi-only download flag is read back through AppSettings rather than from the
        // screen, so the click must have persisted it.
        assertTrue(AppSettings.getInstance(s).isOnlyDownloadInWifi());
        s.findViewById(R.id.download_path_layout).performClick();
        // The download path screen is started for a result, so it is read from the for-result
        // queue.
        assertEquals(ChangeDownloadPathActivity.class.getName(),
                shadowOf(s).getNextStartedActivityForResult().intent.getComponent().getClassName());

        s.findViewById(R.id.history_layout).performClick();
        assertEquals(View.VISIBLE, s.findViewById(R.id.clear_lay).getVisibility());
        s.findViewById(R.id.clear_history_layout).performClick();
        // Clearing history at exit is kept as clean_history_exit in preferences; the last lines of
        // this test check that it takes effect.
        assertTrue(prefs().getBoolean("clean_history_exit", false));

        s.findViewById(R.id.feedback_layout).performClick();
        assertStarted(s, FeedBackActivity.class);
        s.findViewById(R.id.suggest_layout).performClick();
        assertStarted(s, AttentionToUsActivity.class);
        s.findViewById(R.id.thanks_layout).performClick();
        assertStarted(s, SpecialThanksActivity.class);
        s.findViewById(R.id.news_xinmin_layout).performClick();
        idle();
        // This entry finishes Settings and loads the homepage in the current tab.
        assertTrue(s.isFinishing());
        assertEquals("http://www.homepage.example",
                shadowOf(main.getCurrentTab().getWebView()).getLastLoadedUrl());

        // A history row inserted directly through HistoryDao, so the exit check does not depend on
        // any browsing.
        ContentValues visit = new ContentValues();
        visit.put("title", "Example");
        visit.put("url", "http://example.com/");
        visit.put("date", "2026-01-01 10:00:00");
        HistoryDao.insert(main.getContentResolver(), visit);
        assertFalse(HistoryDao.getAll(main.getContentResolver()).isEmpty());
        // With clean_history_exit set, finish alone empties the history; no further lifecycle
        // calls are needed before the check.
        main.finish();
        assertTrue(HistoryDao.getAll(main.getContentResolver()).isEmpty());
    }

    @Test
    public void defaultBrowserSwitchOpensTheGuideAndTheChooserComesBackToSettings() throws Exception {
        startMain();
        SettingsActivity s = open(SettingsActivity.class, tapMenu(R.string.setting));
        View defaultSwitch = s.findViewById(R.id.default_browser_switch);
        defaultSwitch.performClick();
        if (shadowOf(s).peekNextStartedActivity() == null) {
            defaultSwitch.performClick(); // it was on: off clears the default, on opens the guide
        }
        GuideSettingsInterface guide = follow(s, GuideSettingsInterface.class);

        // The path is chosen by AppResolver. With no resolver, the guide's settings button opens
        // the web address; otherwise the details button opens the system's application details
        // screen.
        if (AppResolver.resolveWebApp(guide) == null) {
            guide.findViewById(R.id.fragment_guide_settings_btn_settings).performClick();
            assertEquals("http://www.homepage.example/webapp",
                    shadowOf(guide).getNextStartedActivity().getDataString());
        } else {
            assertEquals(View.VISIBLE, guide.findViewById(R.id.layout_cheat_btn_details).getVisibility());
            guide.findViewById(R.id.layout_cheat_btn_details).performClick();
            Intent details = shadowOf(guide).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        }
        assertTrue(guide.isFinishing());

        // the chooser hands the guide's address to this browser: Settings open again
        mainController.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.homepage.example/webapp")));
        idle();
        assertStarted(main, SettingsActivity.class);
    }

    @Test
    public void checkForUpdateAtStartAndFromSettingsOpensTheUpdateTips() throws Exception {
        startMain();
        // startedAtStart holds the class names of activities started during startup, so the update
        // tips appear there without any tap.
        assertTrue(startedAtStart.contains(UpdateTipsDialog.class.getName()));
        SettingsActivity s = open(SettingsActivity.class, tapMenu(R.string.setting));

        s.findViewById(R.id.announcement_layout).performClick();
        // The version check is a network request, so the tips screen is awaited rather than
        // asserted right after the click.
        waitFor("update tips", () -> shadowOf(s).peekNextStartedActivity() != null);
        Intent tips = shadowOf(s).getNextStartedActivity();
        assertEquals(UpdateTipsDialog.class.getName(), tips.getComponent().getClassName());
        // The tips screen receives the parsed version record under UpdateData; its .apk URL shows
        // the server reply arrived.
        CheckVersionData apk = (CheckVersionData) tips.getSerializableExtra("UpdateData");
        assertTrue(apk.getDownloadUrl().endsWith(".apk"));
    }

    @Test
    public void clearDataPrivacyUserAgentAndAboutByTheirIntents() throws Exception {
        startMain();
        ContentValues visit = new ContentValues();
        visit.put("title", "Example");
        visit.put("url", "http://example.com/");
        visit.put("date", "2026-01-01 10:00:00");
        HistoryDao.insert(main.getContentResolver(), visit);

        // Each screen in this test is opened directly by intent, so only its own effect is
        // checked.
        ActivityClearAllDialog clear = open(ActivityClearAllDialog.class);
        clear.findViewById(R.id.Browsing_history).performClick();
        assertTrue(prefs().getBoolean("is_clean_browsing_history", false));
        clear.findViewById(R.id.clear).performClick();
        assertTrue(HistoryDao.getAll(main.getContentResolver()).isEmpty());
        assertTrue(clear.isFinishing());

        AdvancedSettingActivity privacy = open(AdvancedSettingActivity.class);
        privacy.findViewById(R.id.menu_clean_cache).performClick();
        assertTrue(prefs().getBoolean("clean_cache_exit", false));

        SetUserAgentActivity ua = open(SetUserAgentActivity.class);
        ua.findViewById(R.id.desktop_option_layout).performClick();
        String desktop = ua.getString(R.string.desktop_user_agent);
        // The choice is stored as the user-agent string itself, and a freshly opened screen shows
        // the check mark on the desktop option only.
        assertEquals(desktop, prefs().getString("set_user_agent_string", null));
        SetUserAgentActivity again = open(SetUserAgentActivity.class);
        assertNotNull(((ImageView) again.findViewById(R.id.desktop_check_icon)).getDrawable());
        assertNull(((ImageView) again.findViewById(R.id.default_check_icon)).getDrawable());
        // Pausing and resuming makes MainActivity apply the stored agent to the current tab's
        // WebView.
        mainController.pause().resume();
        assertEquals(desktop, main.getCurrentTab().getWebView().getSettings().getUserAgentString());

        AboutAppActivity about = open(AboutAppActivity.class);
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        about.findViewById(R.id.feedback_layout).performClick();
        assertStarted(about, FeedBackActivity.class);
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsText() throws Exception {
        startMain();
        SettingsActivity s = open(SettingsActivity.class, tapMenu(R.string.setting));
        s.findViewById(R.id.feedback_layout).performClick();
        FeedBackActivity f = follow(s, FeedBackActivity.class);
        int before = BackendServer.feedback.size();

        f.findViewById(R.id.submit_view).performClick();
        // An empty submit gives nothing to wait for, so the test sleeps 300 ms, drains the looper
        // and then expects no new feedback row.
        Thread.sleep(300);
        idle();
        assertEquals(before, BackendServer.feedback.size());

        ((EditText) f.findViewById(R.id.feedback_text)).setText("Pages load fast");
        f.findViewById(R.id.submit_view).performClick();
        waitFor("feedback stored", () -> BackendServer.feedback.size() == before + 1);
        // Feedback rows are stored as JSON objects, with the text under the wh key.
        assertEquals("Pages load fast", BackendServer.feedback.get(before).get("wh").getAsString());
        waitFor("toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals(f.getString(R.string.feedback_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherCitiesAreSearchedAddedOnceDeletedAndShown() throws Exception {
        CityListActivity list = open(CityListActivity.class);
        list.findViewById(R.id.city_add).performClick();
        EditCityActivity search = open(EditCityActivity.class,
                shadowOf(list).peekNextStartedActivityForResult().intent);
        ((EditText) search.findViewById(R.id.input_editcity_keyword)).setText("Shang");
        ListView suggestions = (ListView) search.findViewById(R.id.suggest_list);
        // Suggestions come from a request, so the list is awaited before its first entry is
        // picked.
        waitFor("suggestions", () -> suggestions.getAdapter().getCount() > 0);
        shadowOf(suggestions).performItemClick(0);
        assertTrue(search.isFinishing());
        answer(list, search);
        assertEquals(1, CityData.getAll().size());
        assertEquals("Shanghai", CityData.getAll().get(0).name);

        // the same pick again adds nothing
        pickCity(list, "Shanghai");
        assertEquals(1, CityData.getAll().size());

        SwipeMenuListView cities = (SwipeMenuListView) list.findViewById(R.id.city_list_view);
        assertEquals(1, cities.getAdapter().getCount());
        // The menu listener is a private field of SwipeMenuListView; reflection reads it and calls
        // it for position 0 without any swipe gesture.
        java.lang.reflect.Field click = SwipeMenuListView.class.getDeclaredField("onMenuItemClickListener");
        click.setAccessible(true);
        ((com.norvalin.minibrowser.swipemenulistview.OnMenuItemClickListener) click.get(cities))
                .onMenuItemClick(0, null, 0);
        assertTrue(CityData.getAll().isEmpty());

        CitySettingActivity unit = open(CitySettingActivity.class);
        unit.findViewById(R.id.fahrenheit_button).performClick();
        // Fahrenheit stores weather_uint as false. The default of true passed to getBoolean makes
        // a missing key fail the check.
        assertFalse(prefs().getBoolean("weather_uint", true));
        assertEquals(View.VISIBLE, unit.findViewById(R.id.fahrenheit_select).getVisibility());

        // The ten-day screen gets its data only from extras: a title and a serializable list, here
        // holding one day.
        DailyForecast day = new DailyForecast();
        day.date = "2026-05-01";
        List<DailyForecast> days = new ArrayList<DailyForecast>();
        days.add(day);
        Intent tenDays = new Intent(RuntimeEnvironment.getApplication(), TenDaysWeatherActivity.class)
                .putExtra("ten_days_title", "Shanghai")
                .putExtra("ten_days_weather", (Serializable) days);
        TenDaysWeatherActivity forecast = open(TenDaysWeatherActivity.class, tenDays);
        assertEquals("Shanghai", ((TextView) forecast.findViewById(R.id.ten_days_title)).getText().toString());
        assertEquals(1, ((ListView) forecast.findViewById(R.id.ten_days_list)).getAdapter().getCount());
    }

    @Test
    public void pushServiceStartedByTheBrowserPostsANotificationThatOpensItsUrl() throws Exception {
        startMain();
        // startMain started PushService; the recorded intent is reused to build the service and
        // for each of its start commands.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        PushService service = Robolectric.buildService(PushService.class, started).create().get();
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        synchronized (AppPreferences.class) { // the first poller is still in its request when the next start comes
            service.onStartCommand(started, 0, 1);
            // The first poller in BLOCKED state has reached code synchronized on AppPreferences.
            // Waiting for that state guarantees the second start arrives while the first poller is
            // still in its request.
            waitFor("first request", () -> pollersSince(before).get(0).getState() == Thread.State.BLOCKED);
            service.onStartCommand(started, 0, 2);
        }
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
        // Once the lock is released only one poller remains, so the second start does not leave
        // two running.
        waitFor("one poller", () -> pollersSince(before).size() == 1);
        service.onStartCommand(new Intent("action_stop"), 0, 3);

        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Tapping the notification opens MainActivity carrying the pushed URL under push_url.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://m.weibo.cn", tap.getStringExtra("push_url"));
        assertNotNull(prefs().getString("notification_etag", null));
    }

    /** The push service's polling threads started since the snapshot before. */
    private static List<Thread> pollersSince(java.util.Set<Thread> before) {
        List<Thread> pollers = new ArrayList<Thread>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by simple class name and skipped if present in the snapshot, so
            // threads from earlier tests do not count.
            if (!before.contains(t) && t.getClass().getSimpleName().equals("PushThread")) {
                pollers.add(t);
            }
        }
        return pollers;
    }

    @Test
    public void externalLaunchBroadcastMarksTheLaunchAndOpensTheBrowser() {
        Context app = RuntimeEnvironment.getApplication();
        // Sent as a broadcast on the application context; the receiver records isExtLanuch in the
        // MyReceiverStatues preferences and starts MainActivity.
        app.sendBroadcast(new Intent("com.norvalin.extbrowser.gplayone"));
        idle();
        assertTrue(app.getSharedPreferences("MyReceiverStatues", Context.MODE_PRIVATE).getBoolean("isExtLanuch", false));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void browserStartRecordsActivationAndSwitchAndBrightnessPanelKeepsItsLevel() throws Exception {
        startMain();
        // Both values appear only some time after startup, so each is awaited rather than read at
        // once.
        waitFor("activation time", () -> !prefs().getString("prefrences_activate_time", "").isEmpty());
        waitFor("commend switch", () -> prefs().contains("switch_control_commend"));
        assertTrue(prefs().getBoolean("switch_control_commend", false));
        // Each stats record on the backend is a JSON object with a kind field, and one of kind
        // active must arrive.
        waitFor("activation reported", () -> {
            for (com.google.gson.JsonObject rec : BackendServer.stats) {
                if ("active".equals(rec.get("kind").getAsString())) return true;
            }
            return false;
        });

        CheckBox follow = (CheckBox) main.findViewById(R.id.main_brightness_follow_system);
        // Unchecking follow-system stores false and enables the seek bar, whose progress then sets
        // the window brightness.
        follow.setChecked(false);
        assertFalse(prefs().getBoolean("set_app_brightness_status", true));
        android.widget.SeekBar bar = (android.widget.SeekBar) main.findViewById(R.id.main_brightness_seekbar);
        assertTrue(bar.isEnabled());
        bar.setProgress(40);
        // Progress 40 becomes 0.4, so the scale is progress divided by 100. The same 0.4 lands in
        // preferences and in the window's screenBrightness.
        assertEquals(0.4f, prefs().getFloat("set_app_brightness", 0f), 0.001f);
        assertEquals(0.4f, main.getWindow().getAttributes().screenBrightness, 0.001f);
    }
}
