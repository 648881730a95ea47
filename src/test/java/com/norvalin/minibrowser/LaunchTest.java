/*
 * Checks a first launch end to end under Robolectric. The launcher intent starts SplashActivity,
 * which on a fresh install shows a paged guide. Paging to its last page and tapping start must
 * launch MainActivity and finish the splash. MainActivity must then open with exactly one tab,
 * covered by the home page.
 */
package com.norvalin.minibrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.norvalin.minibrowser.browser.ShadowWebIconDatabase;
import com.norvalin.minibrowser.testutil.Backend;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class LaunchTest {

    @Test
    public void firstRunGoesThroughTheGuideToTheHomePageOverOneTab() {
        Backend.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The package's launcher intent is passed to the splash, so it starts with the same intent
        // a launcher tap delivers.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        ViewPager guide = (ViewPager) splash.findViewById(R.id.vp_guides);
        assertNotNull("a first run shows the guide", guide);
        // Jumps straight to the last guide page without animation, where the start button is
        // tapped; with 3 pages that is index 2.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
        // Drains the main looper so the page change settles before the click.
        shadowOf(Looper.getMainLooper()).idle();
        splash.findViewById(R.id.guide_start).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds MainActivity from the intent the splash started, so whatever the splash put in
        // that intent reaches it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getTabs().size());
        assertTrue("the home page covers the tab", main.isHomeShown());
    }
}
