/*
 * Drives the share popup on the crop screen through its three actions and checks where each one
 * lands. The first action should leave a WeChat send request recorded by WXAPIFactory, the second
 * a toast, and the third a system chooser wrapping an image send intent. Before each tap,
 * shareAction opens the popup again from the share button, so all three checks run in turn on one
 * crop screen.
 */
package com.norvalin.minibrowser.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.PopupWindow;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.image.ImageTestBase;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing: the scrawl screen's share menu — WeChat, QQ (through the stand-ins) and the system chooser. */
public class ShareJobTest extends ImageTestBase {

    /**
     * Clicks the share button and runs the looper so the popup can show, then returns the
     * requested action view from the most recent popup window. The isShowing assertion stops the
     * test here if the menu never opened.
     */
    private View shareAction(int action) {
        crop.findViewById(R.id.button_share).performClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView().findViewById(action);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void shareTheScrawlToWeChatQqAndTheSystemChooser() {
        // Storage is marked mounted and a package named com.tencent.mm is registered with the
        // shadow package manager before the screenshot opens, so the crop screen starts with both
        // already in place.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        openScreenshot();
        cropWith(R.id.partial_crop);

        shareAction(R.id.action1).performClick();
        idle();
        // getLastReq gives the request the SDK class last received, and its transaction tag must
        // be the scrawl share tag.
        assertTrue(WXAPIFactory.getLastReq() instanceof SendMessageToWX.Req);
        assertEquals("scrawl_share_wechat", WXAPIFactory.getLastReq().transaction);

        shareAction(R.id.action2).performClick();
        idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // The third action must start ACTION_CHOOSER, with an ACTION_SEND of type image/jpg
        // carried in its EXTRA_INTENT extra.
        shareAction(R.id.action3).performClick();
        idle();
        Intent chooser = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
    }
}
