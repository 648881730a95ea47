package com.norvalin.minibrowser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Faults in the rules the home jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends HomeTestBase {

    /** Cached replies with fewer than three items fill only their slots (no IndexOutOfBounds). */
    @Test
    public void cachedNewsAndVideosWithFewerThanThreeItems() {
        com.norvalin.minibrowser.network.ApiUrls.NEWS_163_URL = "http://127.0.0.1:1/none";
        com.norvalin.minibrowser.network.ApiUrls.YOUKU_URL = "http://127.0.0.1:1/none";
        AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getEditor()
                .putString("news_data", "{\"result\":{\"all\":{\"focus\":[{\"title\":\"One\",\"url\":\"http://a.example/1\",\"img_url\":\"http://a.example/1.png\",\"ptime\":\"2016-03-05 09:00:00\"}]}}}")
                .putString("video_data", "{\"result\":{\"videos\":[{\"title\":\"V1\",\"link\":\"http://v.example/1\",\"thumbnail\":\"http://v.example/1.png\",\"published\":\"2016-03-05 09:00:00\"},"
                        + "{\"title\":\"V2\",\"link\":\"http://v.example/2\",\"thumbnail\":\"http://v.example/2.png\",\"published\":\"2016-03-05 09:00:00\"}]}}")
                .apply();
        startMain();
        android.view.View root = main.getWindow().getDecorView();
        assertEquals("One", text(root, R.id.txt_news1_title));
        assertEquals("", text(root, R.id.txt_news2_title));
        assertEquals("V2", text(root, R.id.txt_video2_title));
        assertEquals("", text(root, R.id.txt_video3_title));
    }

    /** An "unchanged" reply to the kept etag (empty body) keeps the stored sites, and taps still work. */
    @Test
    public void unchangedSiteListKeepsStoredSites() {
        startMain();
        String etag = AppPreferences.getInstance(main).getPrefs().getString("home_page_etag", "");
        assertTrue(etag.length() > 0);
        controller.pause().stop().destroy();
        startMain();
        GridView grid = (GridView) main.findViewById(R.id.main_left_gridview);
        shadowOf(grid).populateItems();
        assertEquals("百度", text(grid.getChildAt(0), R.id.title));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle();
        assertTrue(loaded().startsWith("http"));
    }
}
