/*
 * Drives each job of the screenshot screen end to end: a grab of MainActivity opened from its
 * menu, partial, whole and whole-page crops, drawing with a picked colour and width, undo, saving
 * with its follow-up dialog, and sharing. Each test opens the screen and taps a crop button before
 * it touches the drawing views, because the crop button swaps in the scrawl screen that holds
 * them. Pixels are checked with render and near, with looser tolerances where a file was decoded.
 * The last two tests start LunaActivity directly with a config extra and inspect its WebView's
 * loaded URL and link handling.
 */
package com.norvalin.minibrowser.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import com.bj58.opt.luna.android.LunaActivity;
import com.bj58.opt.luna.android.LunaConfig;
import com.isseiaoki.simplecropview.CropImageView;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.StorageUtils;
import com.norvalin.minibrowser.fragment.ScrawlFragment;
import com.norvalin.minibrowser.ui.CropImageActivity;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** One test per job of the screenshot screen, from MainActivity's menu on. */
public class ImageJobsTest extends ImageTestBase {

    @Test
    public void screenshotFromTheMenuCropsTheFramedPart() {
        openScreenshot();
        CropImageView cropView = (CropImageView) crop.findViewById(R.id.crop_view);
        Bitmap grab = cropView.getImageBitmap();
        // The grab spans the decor view's full width, so it is a capture of MainActivity's window
        // rather than an image of fixed size.
        assertEquals(main.getWindow().getDecorView().getWidth(), grab.getWidth());

        cropWith(R.id.partial_crop);
        // the free frame starts at half the image, centred
        assertEquals(grab.getWidth() / 2, crop.bitmap.getWidth(), 1);
        assertEquals(grab.getHeight() / 2, crop.bitmap.getHeight(), 1);
        // The crop result moves on to the scrawl step: ScrawlFragment fills the content layout and
        // the part view is shown.
        assertTrue(shownFragment() instanceof ScrawlFragment);
        assertEquals(View.VISIBLE, crop.findViewById(R.id.part_view).getVisibility());
    }

    @Test
    public void drawOnTheCropInThePickedColourAndWidthThenUndo() {
        openScreenshot();
        cropWith(R.id.whole_crop);
        View canvas = crop.findViewById(R.id.drawable_view);
        View container = crop.findViewById(R.id.drawable_container);
        // Canvas and container must share a non-zero width; otherwise the centre coordinates below
        // would fall outside what render draws.
        assertTrue(canvas.getWidth() > 0 && canvas.getWidth() == container.getWidth());
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;

        crop.findViewById(R.id.button_color).performClick();
        latestPopup().getContentView().findViewById(R.id.color_option_red).performClick();
        crop.findViewById(R.id.button_size).performClick();
        latestPopup().getContentView().findViewById(R.id.option4).performClick();
        // A 200 px horizontal stroke through the centre, in red and at the width that option4
        // selects.
        drag(canvas, x - 100, y, x + 100, y);

        int red = crop.getResources().getColor(R.color.red_theme_color);
        Bitmap drawn = render(container);
        // Three samples pin the stroke: red on the line, still red 13 px below it, and not red 20
        // px below, which puts the half-width between 13 and 20.
        assertTrue(near(red, drawn.getPixel(x, y), 8));
        assertTrue(near(red, drawn.getPixel(x, y + 13), 8));   // 30 px wide
        assertFalse(near(red, drawn.getPixel(x, y + 20), 8));

        // Undo removes the only stroke, so the centre pixel returns to the crop's own colour.
        crop.findViewById(R.id.button_undo).performClick();
        assertFalse(near(red, render(container).getPixel(x, y), 8));
    }

    @Test
    public void wholePageCaptureIsSavedAndShownAsALongImage() throws Exception {
        openPage("http://page.example/long.html");
        openScreenshot();
        // AsyncTasks now run inline on the calling thread, so the whole-page capture and its save
        // finish within the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        cropWith(R.id.capture_crop);
        idle();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.all_view).getVisibility());
        assertEquals(View.GONE, crop.findViewById(R.id.holder_imageview).getVisibility());

        File[] shots = StorageUtils.getScreenShotDir().listFiles();
        assertEquals(1, shots.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shots[0].getPath(), bounds);
        // Only the bounds are decoded. 2400 is the height ShadowCapturingWebView records, so the
        // saved file holds the full page, not just one screen.
        assertEquals(2400, bounds.outHeight);

        View longImage = crop.findViewById(R.id.image_long);
        Bitmap shown = render(longImage);
        // the page's red top band, scaled to the view's width
        assertTrue(near(Color.RED, shown.getPixel(10, 5), 24));
        assertTrue(near(Color.WHITE, shown.getPixel(10, longImage.getHeight() - 5), 24));
        // A wired save button marks a successful capture; ImageRulesTest checks that it stays
        // unwired when the write fails.
        assertNotNull(shadowOf((View) crop.findViewById(R.id.button_save)).getOnClickListener());
    }

    @Test
    public void saveWritesTheImageWithItsStrokesAndTheDialogOpensIt() {
        openScreenshot();
        cropWith(R.id.partial_crop);
        View canvas = crop.findViewById(R.id.drawable_view);
        int x = canvas.getWidth() / 2;
        int y = canvas.getHeight() / 2;
        // A 100 px stroke through the centre in the pen's starting colour, which the assertion
        // below expects to be blue in the saved file.
        drag(canvas, x - 50, y, x + 50, y);

        crop.findViewById(R.id.button_save).performClick();
        idle();
        // Saving finishes the crop screen and leaves exactly one file, named with the screen_shot
        // string followed by an underscore.
        assertTrue(crop.isFinishing());
        File[] shots = StorageUtils.getScreenShotDir().listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().startsWith(main.getString(R.string.screen_shot) + "_"));
        Bitmap saved = BitmapFactory.decodeFile(shots[0].getPath());
        // The wider tolerance of 24 allows for the colour shifts of a decoded file.
        assertTrue(near(crop.getResources().getColor(R.color.blue), saved.getPixel(x, y), 24));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's open button hands the file to a viewer: an ACTION_VIEW intent of image type
        // whose data path is the saved file.
        dialog.findViewById(R.id.open).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        assertEquals(shots[0].getPath(), view.getData().getPath());
    }

    @Test
    public void shareSendsTheImageToWeChatQqAndTheChooser() {
        // Installing a package under the WeChat package name lets the share action find a client;
        // ImageRulesTest covers the case without one.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        openScreenshot();
        cropWith(R.id.partial_crop);
        crop.findViewById(R.id.button_share).performClick();
        idle();
        File[] shots = StorageUtils.getScreenShotDir().listFiles();
        // Share writes the image first, so all three actions below refer to the same single file.
        assertEquals(1, shots.length);
        View actions = latestPopup().getContentView();
        assertEquals(View.VISIBLE, crop.findViewById(R.id.share_anchor_bottom).getVisibility());

        actions.findViewById(R.id.action1).performClick();
        // The WeChat request must carry the file's path and a non-empty thumbnail.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.getLastReq();
        assertEquals(shots[0].getPath(), ((WXImageObject) req.message.mediaObject).imagePath);
        assertTrue(req.message.thumbData.length > 0);

        actions.findViewById(R.id.action2).performClick();
        idle();
        // The second action is checked only through its toast text, after the looper has run.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        actions.findViewById(R.id.action3).performClick();
        Intent chooser = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream is a file URI built from the saved path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("file://" + shots[0].getPath(), send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void lunaPageLoadsTheBuiltUrlAndHandsPhoneLinksOn() {
        LunaConfig config = new LunaConfig();
        // The jump id and the coords reappear in the built URL. devid and devinfo are filled in by
        // the activity, and the URL ends with an empty city value.
        config.setJumpId("1001");
        config.setCoords("116.4,39.9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LunaActivity.class).putExtra("CONFIG", config);
        LunaActivity luna = Robolectric.buildActivity(LunaActivity.class, intent).setup().get();
        idle();
        WebView web = findWebView(luna.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://jump.portal.cityapp.example/i/1001/?devid="));
        assertTrue(url, url.contains("&devinfo=") && url.endsWith("&coords=116.4,39.9&city="));

        // A true result means the WebView client handles tel: and sms: links itself and starts an
        // activity instead of loading them.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        assertEquals("tel:10086", shadowOf(luna).getNextStartedActivity().getDataString());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sms:10086"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(luna).getNextStartedActivity().getAction());
    }

    @Test
    public void lunaPageRebuiltAfterTheProcessWasKilledShowsItsPageOnce() {
        LunaConfig config = new LunaConfig();
        config.setJumpId("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LunaActivity.class).putExtra("CONFIG", config);
        org.robolectric.android.controller.ActivityController<LunaActivity> luna =
                Robolectric.buildActivity(LunaActivity.class, intent).setup();
        idle();
        String url = shadowOf(findWebView(luna.get().getWindow().getDecorView())).getLastLoadedUrl();
        // recreate runs the destroy-and-rebuild path. The rebuilt page must load the same URL as
        // before.
        luna.recreate();
        idle();
        // Looked up by this fixed id. A single child means the rebuilt activity did not add a
        // second page.
        ViewGroup page = (ViewGroup) luna.get().findViewById(0x58585858);
        assertEquals(1, page.getChildCount());
        assertEquals(url, shadowOf(findWebView(page)).getLastLoadedUrl());
    }

    private static WebView findWebView(View v) {
        // A depth-first search that returns the first WebView found, or null if the tree has none.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
