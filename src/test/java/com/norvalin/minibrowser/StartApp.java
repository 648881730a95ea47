package com.norvalin.minibrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (README): the host's part only. Under Robolectric, with the backend stand-in running,
 * it launches the launcher activity as the launcher does, follows the activity it starts to
 * MainActivity (through the guide on a first run, as a user taps it), types the text of
 * -Dopen into the location bar and presses Go, then prints the screen's visible texts and writes
 * a PNG of it (-Dshot, default target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = ShadowWebIconDatabase.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Gives the splash 1.5 s of looper time for its delayed steps.
        idle(1500);
        ViewPager guide = (ViewPager) splash.findViewById(R.id.vp_guides);
        // No guide page means this is not a first run, and the splash has already started the next
        // activity itself.
        if (guide != null) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            idle(100);
            splash.findViewById(R.id.guide_start).performClick();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(1000);
        // With no -Dopen nothing is loaded, and only the start screen is printed and captured.
        String open = System.getProperty("open", "");
        if (!open.isEmpty()) {
            // the host's WebView runs its page callbacks for the loads that follow
            shadowOf(main.getCurrentWebView()).performSuccessfulPageLoadClientCallbacks();
            // Tapping the location bar brings up the search input.
            main.findViewById(R.id.browser_locationbar_url).performClick();
            idle(100);
            EditText input = (EditText) main.findViewById(R.id.search_input);
            input.setText(open);
            // Sends the keyboard's Go action, as a user pressing Go would.
            input.onEditorAction(EditorInfo.IME_ACTION_GO);
            idle(100);
            System.out.println("Loaded: " + shadowOf(main.getCurrentWebView()).getLastLoadedUrl());
            idle(1000);
        }
        View root = main.getWindow().getDecorView();
        printTexts(root);
        // The decor view has a size only because setup laid it out under the w360dp-h640dp
        // qualifiers; a zero width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // A relative path resolves against the working directory the tests run in.
        File file = new File(System.getProperty("shot", "target/screenshot.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Advances the main looper in 50 ms steps, sleeping 10 ms of real time per step so background
     * threads can post their results; 100 ms gives 2 steps, 1500 ms gives 30, and 0 gives none.
     */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden subtree is skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
