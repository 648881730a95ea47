/*
 * Tests the home page against edge inputs. These are cached news and video replies with fewer than
 * three items, a site list unchanged since the stored etag, short server replies after a stored
 * video reply that does not parse, and short pulls on the weather header. Each test seeds state
 * before startMain(), because the home page reads it at start: AppPreferences keys, the static
 * ApiUrls fields, a system property naming a backend data folder, or a CityData entry.
 */
package com.norvalin.minibrowser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.CityData;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.widget.PullScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** Faults in the rules the home jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest extends HomeTestBase {

    /** Cached replies with fewer than three items fill only their slots (no IndexOutOfBounds). */
    @Test
    public void cachedNewsAndVideosWithFewerThanThreeItems() {
        // Both URLs point at port 1 on the loopback address, so the fetch reaches no server and
        // only the cached "news_data" and "video_data" can fill the slots.
        com.norvalin.minibrowser.network.ApiUrls.NEWS_163_URL = "http://127.0.0.1:1/none";
        com.norvalin.minibrowser.network.ApiUrls.YOUKU_URL = "http://127.0.0.1:1/none";
        // The cached news holds one focus item and the cached videos hold two. So news slot 1
        // reads "One" and slot 2 stays empty, while video slot 2 reads "V2" and slot 3 stays
        // empty.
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
        // The first start has to store an etag under "home_page_etag". The second start then
        // fetches with that etag, and its grid must still show 百度 first and load a URL when
        // position 1 is tapped.
        startMain();
        String etag = AppPreferences.getInstance(main).getPrefs().getString("home_page_etag", "");
        assertTrue(etag.length() > 0);
        // The first activity is fully torn down so the second startMain() begins a fresh home
        // screen that reads the stored etag and sites.
        controller.pause().stop().destroy();
        startMain();
        GridView grid = (GridView) main.findViewById(R.id.main_left_gridview);
        shadowOf(grid).populateItems();
        assertEquals("百度", text(grid.getChildAt(0), R.id.title));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        idle();
        assertTrue(loaded().startsWith("http"));
    }

    /** Server replies with fewer than three items fill only their slots, after a stored video reply that does not parse. */
    @Test
    public void serverNewsAndVideosWithFewerThanThreeItems() throws Exception {
        // Both URLs are pointed at the backend paths under BASE_URL, replacing any value set
        // earlier, such as the port-1 address above.
        ApiUrls.NEWS_163_URL = ApiUrls.BASE_URL + "home/getnews163";
        ApiUrls.YOUKU_URL = ApiUrls.BASE_URL + "home/getyouku";
        // Copies each plain file of the stub data folder into a temporary folder, then overwrites
        // news.json with two items and videos.json with one.
        File data = Files.createTempDirectory("backend-data").toFile();
        for (File f : new File("stubs/com/norvalin/backend/data").listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(data, f.getName()).toPath());
            }
        }
        Files.write(new File(data, "news.json").toPath(), ("[{\"title\":\"N1\",\"url\":\"http://a.example/1\",\"img_url\":\"/files/news.png\",\"ptime\":\"2016-03-05 09:00:00\"},"
                + "{\"title\":\"N2\",\"url\":\"http://a.example/2\",\"img_url\":\"/files/news.png\",\"ptime\":\"2016-03-05 09:00:00\"}]").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "videos.json").toPath(), "[{\"title\":\"V1\",\"link\":\"http://v.example/1\",\"thumbnail\":\"/files/video.png\",\"published\":\"2016-03-05 09:00:00\"}]"
                .getBytes(StandardCharsets.UTF_8));
        // The stored video reply is cut off after its opening bracket, so it cannot parse, and the
        // server reply alone has to fill the video slots.
        AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getEditor()
                .putString("video_data", "{\"result\":{\"videos\":[").apply();
        // The property is set only around startMain() and cleared in finally, so a failing start
        // does not leave it set for later tests.
        System.setProperty("minibrowser.backend.data", data.getPath());
        try {
            startMain();
        } finally {
            System.clearProperty("minibrowser.backend.data");
        }
        View root = main.getWindow().getDecorView();
        // Two news items fill slots 1 and 2 and leave slot 3 empty. One video fills slot 1 and
        // leaves slot 2 empty.
        assertEquals("N2", text(root, R.id.txt_news2_title));
        assertEquals("", text(root, R.id.txt_news3_title));
        assertEquals("V1", text(root, R.id.txt_video1_title));
        assertEquals("", text(root, R.id.txt_video2_title));
    }

    /**
     * Short pulls fold the weather header back to rest: the same pull moves the big temperature
     * the same way each time, and folding leaves it and the search bar at rest, also after a pull
     * taken back to where it began.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void shortPullsFoldTheHeaderBackToRest() {
        // A stored city gives the weather header its content before the home page starts.
        CityData.add("上海", null, 10, false);
        startMain();
        PullScrollView pull = (PullScrollView) main.findViewById(R.id.home_pull_scroll);
        View big = main.findViewById(R.id.big_temp_tv);
        View search = main.findViewById(R.id.ad_item_select_main_search_view);
        int y = main.findViewById(R.id.header_layout).getHeight() + 400;
        float[] pulled = new float[2];
        // Rounds 0 and 1 pull 60 px down and record the big temperature's translationY while
        // pulled. Round 2 pulls 60 px and goes back to the start point before releasing. After
        // each release and one second of idling, the search bar's alpha and the big temperature's
        // scale, X and Y translation must be back at rest exactly, with a delta of 0.
        for (int round = 0; round < 3; round++) {
            HomePagesTest.touch(pull, MotionEvent.ACTION_DOWN, 100, y);
            HomePagesTest.touch(pull, MotionEvent.ACTION_MOVE, 100, y + 30);
            HomePagesTest.touch(pull, MotionEvent.ACTION_MOVE, 100, y + 60);
            if (round < 2) {
                pulled[round] = big.getTranslationY();
            } else {
                HomePagesTest.touch(pull, MotionEvent.ACTION_MOVE, 100, y);
            }
            HomePagesTest.touch(pull, MotionEvent.ACTION_UP, 100, round < 2 ? y + 60 : y);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1f, search.getAlpha(), 0);
            assertEquals(1f, big.getScaleX(), 0);
            assertEquals(0f, big.getTranslationX(), 0);
            assertEquals(0f, big.getTranslationY(), 0);
        }
        // Equal shifts in rounds 0 and 1 show that a previous pull and fold leave nothing behind
        // that changes the next pull.
        assertEquals(pulled[0], pulled[1], 0);
    }
}
