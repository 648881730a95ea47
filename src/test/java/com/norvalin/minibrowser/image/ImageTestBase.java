package com.norvalin.minibrowser.image;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.browser.ShadowWebIconDatabase;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.testutil.Backend;
import com.norvalin.minibrowser.ui.CropImageActivity;
import com.norvalin.minibrowser.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * MainActivity started as the launcher reaches it, then the screenshot screen opened from its
 * menu, as a user does. Native graphics, so grabs, strokes and saved files hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowWebIconDatabase.class, ShadowCapturingWebView.class})
public abstract class ImageTestBase {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;
    protected ActivityController<CropImageActivity> cropController;
    protected CropImageActivity crop;

    @Before
    public void startMain() {
        Backend.start();
        MainActivity.instance = null;
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getEditor().clear().commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        main = mainController.get();
        idle();
    }

    @After
    public void tearDown() {
        if (cropController != null && !crop.isDestroyed()) {
            cropController.pause().stop().destroy();
        }
        mainController.pause().stop().destroy();
        MainActivity.instance = null;
    }

    /** Runs the main looper, frames included, so posted work and layout happen. */
    protected static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits for an AsyncTask's background part, then lets its result reach the main looper. */
    protected static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(30);
            idle();
        }
    }

    protected void openPage(String url) {
        Message msg = Message.obtain();
        msg.what = 100;
        msg.obj = url;
        main.handler.sendMessage(msg);
        idle();
    }

    /** Bottom bar's menu button, then the entry with this title. */
    protected void pickMenuEntry(int title) {
        main.findViewById(R.id.main_bottom_menu).performClick();
        idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (main.getString(title).equals(items.getAdapter().getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + main.getString(title));
    }

    /** Menu → Screenshot: follows the started intent into the crop screen. */
    protected CropImageActivity openScreenshot() {
        pickMenuEntry(R.string.Main_MenuScreenShot);
        Intent started = shadowOf(main).getNextStartedActivity();
        cropController = Robolectric.buildActivity(CropImageActivity.class, started).setup();
        crop = cropController.get();
        idle();
        return crop;
    }

    /** Then a crop button, which swaps in the scrawl screen. */
    protected void cropWith(int button) {
        crop.findViewById(button).performClick();
        idle();
    }

    protected Fragment shownFragment() {
        return crop.getFragmentManager().findFragmentById(R.id.content_layout);
    }

    protected static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    protected static Bitmap render(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /** True when the two colours differ by at most tolerance in each channel (JPEG shifts them). */
    protected static boolean near(int a, int b, int tolerance) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((a >> shift) & 0xFF) - ((b >> shift) & 0xFF)) > tolerance) {
                return false;
            }
        }
        return true;
    }
}
