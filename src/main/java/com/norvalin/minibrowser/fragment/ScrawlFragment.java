/*
 * Screen for marking up a captured image and then saving or sharing it, in one of two modes chosen
 * by the static scrawlType. In part mode, partImageView shows the crop activity's bitmap,
 * ImageSizeAdjuster sizes a DrawableView over it, and save or share writes canvasContainer's
 * drawing cache to a file. In the other mode, SaveImageTask writes the bitmap first and shows it
 * in a LongImageView with no drawing tools. onCreateView runs initView before setImage, because
 * setImage needs the views already found. The save and share buttons get listeners only once the
 * image is ready, and onDestroy deletes the file unless it was marked saved.
 */
package com.norvalin.minibrowser.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.StorageUtils;
import com.norvalin.minibrowser.dialog.CustomDialog;
import com.norvalin.minibrowser.largeimage.LongImageView;
import com.norvalin.minibrowser.ui.CropImageActivity;
import com.norvalin.minibrowser.ui.MainActivity;
import com.norvalin.minibrowser.widget.ActionPopup;
import com.norvalin.minibrowser.widget.OptionPopup;
import com.norvalin.minibrowser.widget.ThemeColorPopup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import me.panavtec.drawableview.DrawableView;
import me.panavtec.drawableview.DrawableViewConfig;

public class ScrawlFragment extends Fragment implements View.OnClickListener {

    /**
     * The host activity. Its bitmap is the source image in both modes.
     */
    CropImageActivity cropActivity;
    View rootView;
    /**
     * Holds the image and the drawing layer. In part mode, its drawing cache is what gets saved.
     */
    RelativeLayout canvasContainer;
    private View colorButton;
    private View sizeButton;
    private View shareButton;
    private View saveButton;
    private TextView undoText;
    private DrawableView drawableView;
    ImageView partImageView;
    ImageView tempImageView;

    /**
     * Path of the saved file. It is set by SaveImageTask or by the save and share clicks, and
     * stays null before that.
     */
    String imagePath;
    String imageName;
    /**
     * Shared with the DrawableView and changed in place by ColorPickListener and
     * StrokeWidthListener.
     */
    DrawableViewConfig paintSettings;
    /**
     * Kept as a field so the share callbacks can dismiss it.
     */
    ActionPopup shareMenu;
    private View shareAnchorView;
    /**
     * Displayed image size in pixels, set by ImageSizeAdjuster.
     */
    int imageHeight;
    int imageWidth;
    /**
     * Static, so it is set before the fragment is created and shared by every instance. initView
     * treats every value except scrawl_type_part as whole-image mode.
     */
    public static String scrawlType = "scrawl_type_part";

    /**
     * Set by a save or share click. onDestroy deletes the file at imagePath only while this is
     * still false.
     */
    private boolean saved = false;

    /**
     * Created from rootView when null, by setLongImage or SaveImageTask, and cleared in onDestroy.
     */
    SoftReference<LongImageView> longImageRef;

    final void setLongImage(File imageFile) throws FileNotFoundException {
        Log.d(">>>>>>>>>>>", "Save setLongImage: ");
        if (longImageRef == null) {
            longImageRef = new SoftReference<>((LongImageView) rootView.findViewById(R.id
                    .image_long));
        }
        // The FileInputStream opened here is handed to setImage.
        longImageRef.get().setImage(new FileInputStream(imageFile));
    }

    /**
     * Builds new paint settings: blue, width 8, and zoom fixed at 1 so the canvas cannot zoom.
     * Then sizes the DrawableView to width by height. Because paintSettings is replaced, any
     * earlier color or width choice is lost.
     */
    final void setDrawableSize(int width, int height) {
        Log.d(">>>>>>>>>>>", "Save imageSetting: ");
        paintSettings = new DrawableViewConfig();
        paintSettings.setStrokeColor(getResources().getColor(R.color.blue));
        paintSettings.setStrokeWidth(8f);
        paintSettings.setMinZoom(1f);
        paintSettings.setMaxZoom(1f);
        paintSettings.setCanvasWidth(width);
        paintSettings.setCanvasHeight(height);

        drawableView.setConfig(paintSettings);

        ViewGroup.LayoutParams params = drawableView.getLayoutParams();
        params.height = height;
        params.width = width;
        drawableView.setLayoutParams(params);
    }

    private void initView() {
        Log.d(">>>>>>>>>>>", "Save initView: ");
        // Makes the part or whole container visible. The buttons used by both modes are found
        // after this, and only the return button gets its listener here.
        if (scrawlType.equals("scrawl_type_part")) {
            rootView.findViewById(R.id.part_view).setVisibility(View.VISIBLE);
            initPartView();
        } else {
            rootView.findViewById(R.id.all_view).setVisibility(View.VISIBLE);
            initAllView();
        }
        tempImageView = (ImageView) rootView.findViewById(R.id.holder_imageview);
        saveButton = rootView.findViewById(R.id.button_save);
        shareButton = rootView.findViewById(R.id.button_share);
        shareAnchorView = rootView.findViewById(R.id.share_anchor_bottom);
        rootView.findViewById(R.id.return_btn).setOnClickListener(this);
    }

    private void initPartView() {
        Log.d(">>>>>>>>>>>", "Save initPartView: ");
        partImageView = (ImageView) rootView.findViewById(R.id.drawable_bitmap);
        drawableView = (DrawableView) rootView.findViewById(R.id.drawable_view);
        canvasContainer = (RelativeLayout) rootView.findViewById(R.id.drawable_container);

        sizeButton = rootView.findViewById(R.id.button_size);
        undoText = (TextView) rootView.findViewById(R.id.button_undo);
        colorButton = rootView.findViewById(R.id.button_color);
    }

    private void initAllView() {
        Log.d(">>>>>>>>>>>", "Save initAllView: ");
        longImageRef = new SoftReference<>((LongImageView) rootView.findViewById(R.id
                .image_long));
    }

    private void setImage() {
        Log.d(">>>>>>>>>>>", "Save setImage: ");
        // The name is fixed once, so save and share write the same file name for this fragment.
        imageName = generateImageName();
        switch (ScrawlFragment.scrawlType) {
            // The default branch, listed first, covers every type except scrawl_type_all. It shows
            // the bitmap at once, while the other mode waits for SaveImageTask to wire the
            // listeners.
            default:
                tempImageView.setVisibility(View.GONE);
                setPartImage();
                initListeners();
                break;
            case "scrawl_type_all":
                new SaveImageTask(this).execute();
                break;
        }
    }

    private String generateImageName() {
        Log.d(">>>>>>>>>>>", "Save getName: ");
        // The hh pattern is the 12-hour clock. The result also sets the imageName field before it
        // is returned.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_hh-mm-ss", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        imageName = getString(R.string.screen_shot) + "_" + dateFormat.format(calendar.getTime()) +
                ".jpg";
        return imageName;
    }

    private void setPartImage() {
        Log.d(">>>>>>>>>>>", "Save setPartImage: ");
        partImageView.setImageBitmap(cropActivity.bitmap);
        // post defers the size work until after layout, when the image matrix reflects the fit.
        partImageView.post(new ImageSizeAdjuster(this));
    }

    /**
     * Called once the image is ready: directly in part mode, from SaveImageTask otherwise. The
     * tool buttons exist only in part mode, so they are wired only there.
     */
    final void initListeners() {
        Log.d(">>>>>>>>>>>", "Save initListener: ");
        if (scrawlType.equals("scrawl_type_part")) {
            sizeButton.setOnClickListener(this);
            undoText.setOnClickListener(this);
            colorButton.setOnClickListener(this);
        }
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void showSizePopup() {
        Log.d(">>>>>>>>>>>", "Save showSizePopup: ");
        OptionPopup popup = new OptionPopup(cropActivity);
        popup.setAnimationStyle(R.style.PopupAnimation);
        popup.setListener(new StrokeWidthListener(this));
        // paintSettings is applied again before the popup shows. selectOption gets the width cast
        // to int, so 8f becomes option value 8.
        drawableView.setConfig(paintSettings);
        popup.show(sizeButton);
        popup.selectOption((int) paintSettings.getStrokeWidth());
    }

    private void showColorPopup() {
        Log.d(">>>>>>>>>>>", "Save showColorPopup: ");
        ThemeColorPopup popup = new ThemeColorPopup(cropActivity);
        popup.setAnimationStyle(R.style.PopupAnimation);
        popup.setListener(new ColorPickListener(this));
        drawableView.setConfig(paintSettings);
        popup.show(colorButton);
        popup.selectColor(paintSettings.getStrokeColor());
    }

    private void showSharePopup() {
        Log.d(">>>>>>>>>>>", "Save showSharePopup: ");
        // A new menu is built on each click and replaces the field that the share callbacks
        // dismiss.
        shareMenu = new ActionPopup(cropActivity);
        shareMenu.setAnimationStyle(R.style.PopupAnimation);
        shareMenu.setListener(new ShareListener(this));
        shareMenu.show(shareAnchorView, saveButton);
    }

    /**
     * Makes a JPEG thumbnail from the file at imagePath, using the crop bitmap's size to pick
     * inSampleSize. Returns null when that bitmap has no width or height.
     */
    public byte[] bitmapToByteArray() {
        Log.d(">>>>>>>>>>>", "Save bmpToByteArray: ");
        byte[] bytes = null;
        int maxSize = 200; //预览图最大宽高
        int height = maxSize;
        int width = 120;

        int originalWidth = cropActivity.bitmap.getWidth();
        int originalHeight = cropActivity.bitmap.getHeight();
        int scale = 1;

        //图片有宽高的情况下才处理
        if (originalWidth > 0 && originalHeight > 0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();

            final ByteArrayOutputStream out = new ByteArrayOutputStream();

            //处理宽高为缩放后的宽高
            if (originalWidth > width) {
                // Integer division, so the width shrinks only by whole factors. A 600x2000 bitmap
                // gives scale 600/120 = 5 and a scaled height of 400.
                scale = originalWidth / width;
                originalHeight = originalHeight / scale;
            } else {
                width = originalWidth;
            }
            // Continuing the example, 400 > 200 makes scale 5*400/200 = 10. A 100x150 bitmap keeps
            // scale 1 and size 100x150.
            if (originalHeight > height) {
                // If the width fits, scale is still 1 here and becomes the height's factor.
                scale = scale * originalHeight / height;
            } else {
                height = originalHeight;
            }
            options.outWidth = width;
            options.outHeight = height;
            // inSampleSize is what makes the decoder shrink the image, and the decoder uses a
            // power of two at or below it.
            options.inSampleSize = scale;
            final Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            bytes = out.toByteArray();
            Log.d(">>>>>>>>>>>", "bmpToByteArray: width = " + width + " height = " + height + " " +
                    "scale = " + scale);
            Log.d(">>>>>>>>>>>", "bmpToByteArray: length = " + bytes.length);
        }
        return bytes;
    }

    /**
     * Shows a bottom dialog offering to open the saved image. It uses MainActivity.instance, not
     * the crop activity, and returns early when that activity is gone or the file is missing.
     */
    public void showPicSavedDialog() {
        Log.d(">>>>>>>>>>>", "Save createPicCheckDialog: ");
        if (MainActivity.instance == null || MainActivity.instance.isFinishing()) {
            return;
        }
        // imagePath is null when the save failed: there is no file.
        final File file = imagePath == null ? null : new File(imagePath);

        if (file == null || !file.exists()) {
            Toast.makeText(MainActivity.instance, "截图保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        View view = LayoutInflater.from(MainActivity.instance).inflate(R.layout.dialog_scrawl, null);
        CustomDialog dialog = new CustomDialog.Builder(MainActivity.instance)
                .setContentView(view)
                .setStyle(R.style.confirmDialogstyle)
                .create();
        View open = view.findViewById(R.id.open);
        open.setOnClickListener(new OpenImageClickListener(this, dialog, file));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // With bottom gravity, y lifts the dialog 200 pixels up from the bottom edge.
        lp.y = 200;
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        Log.d(">>>>>>>>>>>", "Save onClick: ");
        switch (v.getId()) {
            case R.id.return_btn:
                cropActivity.finish();
                break;
            case R.id.button_size:
                showSizePopup();
                break;
            case R.id.button_color:
                showColorPopup();
                break;
            case R.id.button_share:
                switch (scrawlType) {
                    case "scrawl_type_part":
                        // The drawing cache holds the image with the strokes on it. It is turned
                        // off again right after the save.
                        canvasContainer.setDrawingCacheEnabled(true);
                        imagePath = StorageUtils.saveBitmap(imageName, canvasContainer.getDrawingCache());
                        canvasContainer.setDrawingCacheEnabled(false);
                        break;
                }
                // Marked saved before the menu opens, so onDestroy keeps the file even if nothing
                // is shared.
                this.saved = true;
                showSharePopup();
                break;
            case R.id.button_save:
                // The crop activity is finished before the save runs in this same click. The
                // dialog that follows is shown on MainActivity.instance.
                cropActivity.finish();
                switch (scrawlType) {
                    case "scrawl_type_part":
                        canvasContainer.setDrawingCacheEnabled(true);
                        imagePath = StorageUtils.saveBitmap(imageName, canvasContainer.getDrawingCache());
                        canvasContainer.setDrawingCacheEnabled(false);
                        break;
                }
                // 保存成功后(了)应该这么做..
                showPicSavedDialog();
                this.saved = true;
                break;
            case R.id.button_undo:
                // Undo removes the last stroke from the DrawableView.
                drawableView.undo();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(">>>>>>>>>>>", "Save onCreateView: ");
        // The host must be a CropImageActivity, or this cast throws.
        cropActivity = (CropImageActivity) getActivity();
        rootView = View.inflate(cropActivity, R.layout.fragment_scrawl, null);
        initView();
        setImage();
        return rootView;
    }

    @Override
    public void onDestroy() {
        Log.d(">>>>>>>>>>>", "Save onDestroy: ");
        super.onDestroy();
        // Only unsaved files are deleted. A null or empty path is skipped.
        if (!TextUtils.isEmpty(imagePath) && !saved) {
            File file = new File(imagePath);
            if (file.exists()) {
                file.delete();
            }
        }

        longImageRef = null;
    }

}
