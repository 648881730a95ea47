/*
 * Checks the conditions the screenshot jobs depend on, using ImageTestBase's flow of menu,
 * screenshot and crop button. Two tests put a plain file at the screenshot folder's path before
 * saving, so the write fails and the screen's failure path runs. The others cover how the colour
 * popup marks the current pen colour, removal of the temporary long-capture file on leaving, and
 * sharing when no WeChat package is installed.
 */
package com.norvalin.minibrowser.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.StorageUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Rules the screenshot jobs rest on: colour matching, failed saves, temporary files, no WeChat. */
public class ImageRulesTest extends ImageTestBase {

    /** The popup and the pen name colours differently; they meet by colour (white is -1 on both sides). */
    @Test
    public void colourPopupMarksAndKeepsThePenColour() {
        openScreenshot();
        cropWith(R.id.partial_crop);
        crop.findViewById(R.id.button_color).performClick();
        latestPopup().getContentView().findViewById(R.id.color_option_white).performClick();
        crop.findViewById(R.id.button_color).performClick();
        View swatches = latestPopup().getContentView();
        // Reopening the popup after a pick must mark only the chosen swatch; white and green serve
        // as two samples.
        assertTrue(swatches.findViewById(R.id.color_option_white).isSelected());
        assertFalse(swatches.findViewById(R.id.color_option_green).isSelected());

        crop.findViewById(R.id.button_color).performClick();
        latestPopup().getContentView().findViewById(R.id.color_option_orange).performClick();
        crop.findViewById(R.id.button_color).performClick();
        assertTrue(latestPopup().getContentView().findViewById(R.id.color_option_orange).isSelected());

        crop.findViewById(R.id.button_color).performClick();
        latestPopup().getContentView().findViewById(R.id.color_option_white).performClick();
        View canvas = crop.findViewById(R.id.drawable_view);
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        drag(canvas, x - 40, y, x + 40, y);
        // After switching to orange and back, the stroke itself is white, so the pen follows the
        // last pick.
        assertTrue(near(Color.WHITE, render(canvas).getPixel(x, y), 8));
    }

    /** A long capture that cannot be saved leaves the holder up and wires neither save nor share. */
    @Test
    public void longCaptureThatCannotBeWrittenShowsNothingAndWiresNothing() throws Exception {
        openPage("http://page.example/long.html");
        openScreenshot();
        // a plain file where the screenshot folder belongs: the folder cannot be made
        File folder = new File(Environment.getExternalStorageDirectory(), "MiniBrowser/screenshot");
        folder.getParentFile().mkdirs();
        // createNewFile returns false when something already exists at the path, so the test fails
        // here if the folder was left over.
        assertTrue(folder.createNewFile());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        cropWith(R.id.capture_crop);
        idle();
        // The holder image stays visible and both listeners stay null, so no button can act on a
        // file that was never written.
        assertEquals(View.VISIBLE, crop.findViewById(R.id.holder_imageview).getVisibility());
        assertNull(shadowOf((View) crop.findViewById(R.id.button_save)).getOnClickListener());
        assertNull(shadowOf((View) crop.findViewById(R.id.button_share)).getOnClickListener());
    }

    /** A drawn crop that cannot be saved says so instead of crashing. */
    @Test
    public void cropThatCannotBeWrittenSaysSo() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "MiniBrowser/screenshot");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        openScreenshot();
        cropWith(R.id.partial_crop);
        crop.findViewById(R.id.button_save).performClick();
        // The toast is checked right after the click with no idle, so the failure toast must be
        // raised within the click itself.
        assertEquals("截图保存失败", ShadowToast.getTextOfLatestToast());
    }

    /** The long capture's file is temporary: leaving without saving or sharing removes it. */
    @Test
    public void leavingWithoutSavingRemovesTheCaptureFile() {
        openPage("http://page.example/long.html");
        openScreenshot();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        cropWith(R.id.capture_crop);
        idle();
        assertEquals(1, StorageUtils.getScreenShotDir().listFiles().length);
        // The file check waits until pause, stop and destroy have been driven, because finishing
        // alone does not run those callbacks under Robolectric.
        crop.findViewById(R.id.return_btn).performClick();
        assertTrue(crop.isFinishing());
        cropController.pause().stop().destroy();
        File[] left = StorageUtils.getScreenShotDir().listFiles();
        assertEquals(0, left.length);
    }

    @Test
    public void weChatShareWithoutWeChatSaysSoAndSendsNothing() {
        openScreenshot();
        cropWith(R.id.partial_crop);
        crop.findViewById(R.id.button_share).performClick();
        // A snapshot of the last request, so equality afterwards shows the action sent nothing
        // new, whatever earlier tests left behind.
        Object before = WXAPIFactory.getLastReq();
        latestPopup().getContentView().findViewById(R.id.action1).performClick();
        assertEquals("没有找到微信客户端!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, WXAPIFactory.getLastReq());
    }
}
