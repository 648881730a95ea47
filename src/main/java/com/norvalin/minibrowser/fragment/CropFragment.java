/*
 * Shows a screenshot of the browser window in a crop view and turns the user's choice into the
 * bitmap stored on CropImageActivity. onCreateView inflates the layout, initView finds the buttons
 * and crop view, and setImage sets the screenshot and only then attaches the click listeners. Each
 * button writes cropActivity.bitmap and sets ScrawlFragment.scrawlType before asking the activity
 * to show its save fragment. The window and current web view come from the static
 * MainActivity.instance, not from the crop activity.
 */
package com.norvalin.minibrowser.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.ui.CropImageActivity;
import com.norvalin.minibrowser.ui.MainActivity;

import java.lang.ref.SoftReference;

public class CropFragment extends Fragment implements View.OnClickListener {

	private TextView partCropButton;
	private TextView fullCropButton;
	private TextView captureButton;
	/**
	 * Held softly: setImage looks the view up again if the reference has been cleared, and onClick
	 * does nothing while it is cleared.
	 */
	private SoftReference<CropImageView> cropView;
	/**
	 * Set in onCreateView; its bitmap field is where every result of this fragment is written.
	 */
	CropImageActivity cropActivity;
	private View rootView;

	//执行截屏操作
	private Bitmap takeScreenshot(Activity activity) {
		Log.d(">>>>>>>>>>", "Pick takeScreenShot: ");
		// View是你需要截图的View
		View decorView = activity.getWindow().getDecorView();
		decorView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		// The drawing cache is enabled on the current web view only for the draw below and is
		// turned off again right after it.
		if((MainActivity.instance.getCurrentWebView()) != null){
			MainActivity.instance.getCurrentWebView().setDrawingCacheEnabled(true);
			MainActivity.instance.getCurrentWebView().setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		}

		// 获取状态栏高度
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

		// The top of the visible frame is taken as the status bar height, which is cut off after
		// drawing.
		int statusBarHeight = frame.top;

		// 获取屏幕长和高
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		int width = size.x;
		int height = size.y;

		// Sized to the full display; RGB_565 uses two bytes per pixel, so a 1080 by 1920 screen
		// needs about 4 MB.
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		decorView.draw(canvas);
		if((MainActivity.instance.getCurrentWebView()) != null){
			MainActivity.instance.getCurrentWebView().setDrawingCacheEnabled(false);
		}
		// Keeps only the rows below the status bar: with a height of 1920 and a top of 72, the
		// copy starts at row 72 and is 1848 rows tall.
		cropActivity.bitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - statusBarHeight);

		// The full-size bitmap is recycled once the copy exists; only the copy is returned.
		bmp.recycle();

		return cropActivity.bitmap;
	}

	//初始化View
	private void initView() {
		Log.d(">>>>>>>>>>", "Pick initView: ");
		partCropButton             = (TextView) rootView.findViewById(R.id.partial_crop);
		fullCropButton             = (TextView) rootView.findViewById(R.id.whole_crop);
		captureButton              = (TextView) rootView.findViewById(R.id.capture_crop);
		// initView wraps the view in a SoftReference before using it. A frame scale of 0.5 starts
		// the crop frame at half the image, and FREE mode leaves its aspect ratio open.
		cropView                   = new SoftReference<CropImageView>((CropImageView) rootView.findViewById(R.id.crop_view));
		cropView.get().setInitialFrameScale(0.5f);
		cropView.get().setCropMode(CropImageView.CropMode.FREE);
	}

	private void initListener() {
		Log.d(">>>>>>>>>>", "Pick initListener: ");
		partCropButton.setOnClickListener(this);
		fullCropButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
	}

	private void setImage() {
		Log.d(">>>>>>>>>>", "Pick setImage: ");
		// A cleared reference is refilled from rootView before the screenshot is set.
		if (cropView.get() == null){
			cropView = new SoftReference<CropImageView>((CropImageView)rootView.findViewById(R.id.crop_view));
		}
		cropView.get().setImageBitmap(takeScreenshot(MainActivity.instance));
		// The listeners are attached only once the image is in place.
		initListener();
	}

	//onClick事件
	@Override
	public void onClick(View v) {
		Log.d(">>>>>>>>>>", "Pick onClick: ");
		Picture picture;
		if (cropView.get() != null) {
			switch (v.getId()) {
				// A partial crop takes the framed region, while a whole crop takes the full
				// screenshot; both are tagged as part.
				case R.id.partial_crop:
					cropActivity.bitmap = cropView.get().getCroppedBitmap();
					ScrawlFragment.scrawlType = "scrawl_type_part";
					break;
				case R.id.whole_crop:
					cropActivity.bitmap = cropView.get().getImageBitmap();
					ScrawlFragment.scrawlType = "scrawl_type_part";
					break;
				case R.id.capture_crop:

					// Full-page capture is used except on the two fixed home content pages or when
					// the home is shown; those cases crop the view instead.
					if (!"http://www.browser-home.example/content/newsfile.html".equals(MainActivity.instance.getCurrentUrl())
							&& !"http://www.browser-home.example/content/videofile.html".equals(MainActivity.instance.getCurrentUrl())
							&& !MainActivity.instance.isHomeShown()){
						picture = MainActivity.instance.getCurrentWebView().capturePicture();
						int width = picture.getWidth();
						int height = picture.getHeight();
						// The page height is capped at ten screen heights. On a 1920-pixel screen,
						// a page 30000 pixels tall becomes 19200 rows and the rest is cut off.
						if (height > CommonUtils.getScreenHeight(cropActivity) * 10) {
							height = (CommonUtils.getScreenHeight(cropActivity) * 10);
						}
						// The bitmap takes the page's full width and the capped height, so the
						// picture is drawn only into that top part.
						cropActivity.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
						Canvas canvas = new Canvas(cropActivity.bitmap);
						picture.draw(canvas);
						ScrawlFragment.scrawlType = "scrawl_type_all";
					}else{
						cropActivity.bitmap = cropView.get().getImageBitmap();
						ScrawlFragment.scrawlType = "scrawl_type_part";
					}
					break;
			}
			// Runs after the switch for any clicked id, as long as the crop view is present, once
			// the bitmap and type are set.
			cropActivity.showSaveFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		Log.d(">>>>>>>>>>", "Pick onCreateView: ");
		// The host has to be a CropImageActivity, or the cast throws a ClassCastException. The
		// layout is inflated without a parent, so container is not used.
		cropActivity                = (CropImageActivity) getActivity();
		rootView                    =View.inflate(cropActivity,R.layout.layout_crop_left,null);
		initView();
		// The screenshot is taken during view creation, from MainActivity.instance rather than
		// from the crop activity.
		setImage();
		return rootView;
	}
}
