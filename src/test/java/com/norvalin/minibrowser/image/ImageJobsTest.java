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
import com.norvalin.minibrowser.download.StorageUtils2;
import com.norvalin.minibrowser.fragment.ScrawlFragment;
import com.norvalin.minibrowser.ui.CropImageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupWindow;

import java.io.File;

/** One test per job of the screenshot screen, from MainActivity's menu on. */
public class ImageJobsTest extends ImageTestBase {

    @Test
    public void screenshotFromTheMenuCropsTheFramedPart() {
        openScreenshot();
        CropImageView cropView = (CropImageView) crop.findViewById(R.id.crop_view);
        Bitmap grab = cropView.a();
        assertEquals(main.getWindow().getDecorView().getWidth(), grab.getWidth());

        cropWith(R.id.partial_crop);
        // the free frame starts at half the image, centred
        assertEquals(grab.getWidth() / 2, crop.bitmap.getWidth(), 1);
        assertEquals(grab.getHeight() / 2, crop.bitmap.getHeight(), 1);
        assertTrue(shownFragment() instanceof ScrawlFragment);
        assertEquals(View.VISIBLE, crop.findViewById(R.id.part_view).getVisibility());
    }
}
