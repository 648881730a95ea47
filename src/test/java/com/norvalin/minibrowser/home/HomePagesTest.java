/*
 * Drives home-page jobs that need real touch input or several screens: the light-app pager page,
 * the weather header and the add-site flow. Child screens are built by hand with
 * Robolectric.buildActivity from the intents their parent started. Their results are handed back
 * with receiveResult, because Robolectric does not run one activity from another. The touch() and
 * tap() helpers are static so HomeRulesTest can reuse them.
 */
package com.norvalin.minibrowser.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.data.NetData.SiteEntranceNewData;
import com.norvalin.minibrowser.ui.AddApplicationFragmentActivity;
import com.norvalin.minibrowser.ui.AddUrlApplication;
import com.norvalin.minibrowser.ui.CityListActivity;
import com.norvalin.minibrowser.ui.EditCityActivity;
import com.norvalin.minibrowser.ui.TenDaysWeatherActivity;
import com.norvalin.minibrowser.widget.PullScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Home page jobs on the light-app page, the weather header and the add-site screens. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest extends HomeTestBase {

    /**
     * Sends one MotionEvent of the given action at (x, y) in v's own coordinates, with down time
     * and event time both now. The event is recycled after dispatch.
     */
    static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void lightAppPageShowsServerAppsAndATapOpensOne() {
        startMain();
        ((ViewPager) main.findViewById(R.id.main_home_pager)).setCurrentItem(1);
        settle();
        PagedDragDropGrid grid = (PagedDragDropGrid) main.findViewById(R.id.gv_apps2);
        assertTrue(grid.getChildCount() > 1);
        // The grid is measured at 480 px wide and at most 800 px tall, then laid out, so its
        // children get real positions. Without this every getLeft() and getTop() is 0 and the
        // touch may miss. The tap is a down and an up 5 px inside the first child's top-left
        // corner.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        View first = grid.getChildAt(0);
        touch(grid, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5);
        touch(grid, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5);
        idle();
        assertEquals("http://m.weibo.cn", loaded());
    }

    /** A user's tap on the view, dispatched from the top of the screen. */
    static void tap(View root, View target) {
        // getLocationInWindow gives the target's place in the window, which matches the root's
        // coordinates when the root is the decor view. The touch lands 5 px in from the left and
        // halfway down the target. Idling the main looper for a second lets delayed click handling
        // run.
        int[] at = new int[2];
        target.getLocationInWindow(at);
        touch(root, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + target.getHeight() / 2f);
        touch(root, MotionEvent.ACTION_UP, at[0] + 5, at[1] + target.getHeight() / 2f);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theWeatherHintLeadsToACityWhoseWeatherShowsAndPullsOpenTheTenDayForecast() {
        startMain();
        View decor = main.getWindow().getDecorView();
        tap(decor, main.findViewById(R.id.set_loc_hint));
        Intent request;
        do { // the start's update tips may be among the screens started
            request = shadowOf(main).getNextStartedActivityForResult().intent;
        } while (!CityListActivity.class.getName().equals(request.getComponent().getClassName()));
        CityListActivity list = Robolectric.buildActivity(CityListActivity.class, request).setup().get();
        list.findViewById(R.id.city_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        EditCityActivity search = Robolectric.buildActivity(EditCityActivity.class, add).setup().get();
        ((EditText) search.findViewById(R.id.input_editcity_keyword)).setText("Shang");
        ListView suggestions = (ListView) search.findViewById(R.id.suggest_list);
        for (int i = 0; i < 50 && suggestions.getAdapter().getCount() == 0; i++) {
            settle();
        }
        // The first suggestion becomes EditCityActivity's result and is passed to the city list.
        // The back button then sets the list's result, which goes to main, and the header city has
        // to read 上海.
        shadowOf(suggestions).performItemClick(0);
        shadowOf(list).receiveResult(add, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        list.findViewById(R.id.city_back).performClick();
        shadowOf(main).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        assertEquals("上海", text(decor, R.id.city_text));

        PullScrollView pull = (PullScrollView) main.findViewById(R.id.home_pull_scroll);
        // The pull starts 400 px below the header's height and moves down in 30 steps of 50 px, to
        // 1500 px. After the up, one second of idling lets the open run, and
        // TenDaysWeatherActivity must be started with the city title and a non-empty weather list.
        int y = main.findViewById(R.id.header_layout).getHeight() + 400;
        touch(pull, MotionEvent.ACTION_DOWN, 100, y);
        for (int d = 50; d <= 1500; d += 50) {
            touch(pull, MotionEvent.ACTION_MOVE, 100, y + d);
        }
        touch(pull, MotionEvent.ACTION_UP, 100, y + 1500);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TenDaysWeatherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("上海", next.getStringExtra("ten_days_title"));
        assertTrue(((List<?>) next.getSerializableExtra("ten_days_weather")).size() > 0);
    }

    @Test
    public void addCellLeadsToTheManualFormWhichSavesAValidSiteIntoTheGrid() {
        startMain();
        GridView grid = (GridView) main.findViewById(R.id.main_left_gridview);
        shadowOf(grid).populateItems();
        // The add cell is the last adapter position, as in the grid test of HomeJobsTest.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(add), add, add);
        Intent next = shadowOf(main).getNextStartedActivity();
        AddApplicationFragmentActivity screen = Robolectric.buildActivity(AddApplicationFragmentActivity.class, next).setup().get();
        settle();
        // The manual tab has to be shown before add_manual_button exists to start
        // AddUrlApplication.
        screen.findViewById(R.id.add_title_manual_view).performClick();
        idle();
        screen.findViewById(R.id.add_manual_button).performClick();
        AddUrlApplication form = Robolectric.buildActivity(AddUrlApplication.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        idle();
        EditText name = (EditText) form.findViewById(R.id.site_name_input);
        EditText url = (EditText) form.findViewById(R.id.site_url_input);
        // Save is checked in order. Empty fields give site_info_empty. A bad URL gives
        // site_format_incorrect. A valid one finishes the form. Saving the same URL again gives
        // site_item_exist, which shows the first save was stored.
        form.findViewById(R.id.site_save).performClick();
        assertEquals(form.getString(R.string.site_info_empty), ShadowToast.getTextOfLatestToast());
        name.setText("Example");
        url.setText("not a url");
        form.findViewById(R.id.site_save).performClick();
        assertEquals(form.getString(R.string.site_format_incorrect), ShadowToast.getTextOfLatestToast());
        url.setText("http://www.example.com");
        form.findViewById(R.id.site_save).performClick();
        assertTrue(form.isFinishing());
        form.findViewById(R.id.site_save).performClick();
        assertEquals(form.getString(R.string.site_item_exist), ShadowToast.getTextOfLatestToast());
        // back on the home page the grid shows the saved site
        controller.pause().resume();
        idle();
        boolean shown = false;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown |= "http://www.example.com".equals(((SiteEntranceNewData) grid.getAdapter().getItem(i)).Href);
        }
        assertTrue(shown);
    }
}
