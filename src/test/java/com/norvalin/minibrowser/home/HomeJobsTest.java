/*
 * Exercises the home page of MainActivity as startMain() leaves it, tapping its grid, news, video,
 * quick-entry and news-list views. Each test checks the result with loaded(), the URL the current
 * WebView was asked to load, or with the next started activity. The expected titles and URLs such
 * as "百度" and the 163 news URL come from the replies the app receives in these tests, so those
 * replies must stay the same for the tests to pass.
 */
package com.norvalin.minibrowser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.controller.HomePageHelper;
import com.norvalin.minibrowser.ui.AddApplicationFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home page jobs, each from the browser screen as the launcher leaves it. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends HomeTestBase {

    @Test
    public void siteGridShowsServerSitesAndATapOpensOne() {
        startMain();
        GridView grid = (GridView) main.findViewById(R.id.main_left_gridview);
        // The grid has no child views in Robolectric until populateItems() creates them, and
        // getChildAt() would return null without it.
        shadowOf(grid).populateItems();
        assertEquals("百度", text(grid.getChildAt(0), R.id.title));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        assertEquals("http://www.baidu.com", loaded());
        // The last adapter position is the add cell, which starts AddApplicationFragmentActivity
        // instead of loading a site.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AddApplicationFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newsAndVideoSlotsShowTheServersItemsAndOpenThem() {
        startMain();
        assertEquals("全国两会今日开幕", text(main.getWindow().getDecorView(), R.id.txt_news1_title));
        assertTrue(text(main.getWindow().getDecorView(), R.id.txt_video1_title).length() > 0);
        main.findViewById(R.id.rl_news_one).performClick();
        assertEquals("http://3g.163.com/news/1.html", loaded());
        main.findViewById(R.id.rl_video_one).performClick();
        assertTrue(loaded().startsWith("http"));
    }

    @Test
    public void quickEntriesAndSearchBar() {
        startMain();
        main.findViewById(R.id.tab_taobao_ll).performClick();
        assertEquals("https://m.taobao.com", loaded());
        main.findViewById(R.id.main_search_bar).performClick();
        idle();
        assertEquals(View.VISIBLE, main.getSearchView().getVisibility());
    }

    @Test
    public void newsListPageLoadsMoreTogglesAndOpensAnItem() {
        startMain();
        main.findViewById(R.id.tab_chicun_story_ll).performClick();
        WebView web = main.getCurrentWebView();
        assertEquals(HomePageHelper.NEWS_PAGE_URL, loaded());
        // The news page is not rendered here, so onPageFinished is called by hand with the news
        // URL. settle() then lets the news list fill.
        shadowOf(web).getWebViewClient().onPageFinished(web, HomePageHelper.NEWS_PAGE_URL);
        settle();
        ListView list = (ListView) main.findViewById(R.id.main_news_list);
        int first = list.getAdapter().getCount();
        assertTrue(first > 1);
        list.getAdapter().getView(first - 1, null, list).performClick();
        // the footer row (last) loads the next page
        shadowOf(list).populateItems();
        list.getChildAt(list.getChildCount() - 1).performClick();
        settle();
        // Clicking the footer row must add rows beyond the first count.
        assertTrue(list.getAdapter().getCount() > first);
        // The toggle switches the list's content, and after settle() it must still hold rows
        // beyond the single footer.
        main.findViewById(R.id.main_news_toggle).performClick();
        settle();
        assertTrue(list.getAdapter().getCount() > 1);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        // Opening the first row must load an article URL that differs from the news page itself.
        assertTrue(loaded().startsWith("http") && !loaded().equals(HomePageHelper.NEWS_PAGE_URL));
    }
}
