/*
 * Hosts an image workflow as fragments swapped into the single content_layout container. onCreate
 * shows the crop fragment first, and showSaveFragment is public so other code can swap in the
 * scrawl fragment afterward. Results with request code 10103 are forwarded to the callback stored
 * by setShareListener, which therefore has to be set before such a result arrives. The public
 * bitmap field is state shared with that other code and is released when the activity is
 * destroyed.
 */
package com.norvalin.minibrowser.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.fragment.CropFragment;
import com.norvalin.minibrowser.fragment.ScrawlFragment;

public class CropImageActivity extends Activity {

    public static String typeAll = "type_all";

    private FragmentManager fragmentManager;

    ActivityResultCallback shareListener;

    public Bitmap bitmap;

    /**
     * replace rather than add keeps exactly one fragment in content_layout.
     */
    private void showPickFragment() {
        Log.d(">>>>>>>>>>>", "Activity setPickFragment: ");

		fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		CropFragment fragment = new CropFragment();
		transaction.replace(R.id.content_layout, fragment);
		transaction.commit();
	}

    public void showSaveFragment() {
        Log.d(">>>>>>>>>>>", "Activity setSaveFragment: ");
        fragmentManager = getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		ScrawlFragment fragment = new ScrawlFragment();
		transaction.replace(R.id.content_layout, fragment);
		transaction.commit();
	}

    public void setShareListener(ActivityResultCallback listener) {
        Log.d(">>>>>>>>>>>", "Activity setShareQQListener: ");
        this.shareListener = listener;
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(">>>>>>>>>>>", "Activity onActivityResult: ");
		switch (requestCode) {
		// shareListener is dereferenced without a check, so setShareListener must have been called
		// before this request's result comes back.
		case 10103:
			shareListener.onActivityResult(requestCode, resultCode, data);
			break;
		
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(">>>>>>>>>>>", "Activity onCreate: ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        showPickFragment();
    }

    @Override
    protected void onDestroy() {
        Log.d(">>>>>>>>>>>", "Activity onDestroy: ");
        super.onDestroy();
        // recycle frees the pixel memory at once, and nulling the field stops any later use of the
        // recycled bitmap through this activity.
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

}
