/*
 * In the whole-image mode, saves the crop activity's bitmap to a file on a background thread. Back
 * on the main thread it shows the file in the LongImageView and wires the buttons. imagePath is
 * written in doInBackground and read in onPostExecute.
 */
package com.norvalin.minibrowser.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.download.StorageUtils;
import com.norvalin.minibrowser.largeimage.LongImageView;

import java.io.File;
import java.lang.ref.SoftReference;

class SaveImageTask extends AsyncTask<Void, Void, String> {

    final ScrawlFragment scrawlFragment;

    SaveImageTask(ScrawlFragment scrawlFragment) {
        this.scrawlFragment = scrawlFragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        scrawlFragment.imagePath = StorageUtils.saveBitmap(scrawlFragment.imageName,
                scrawlFragment.cropActivity.bitmap);
        // An empty path from saveBitmap becomes null, and onPostExecute reads null as a failed
        // save.
        return !TextUtils.isEmpty(scrawlFragment.imagePath) ? scrawlFragment.imagePath : null;
    }

    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);
        // The view reference is set up even when saving failed.
        if (scrawlFragment.longImageRef == null) {
            scrawlFragment.longImageRef = new SoftReference<>((LongImageView)
                    scrawlFragment.rootView.findViewById(R.id.image_long));
        }
        // Saving failed: there is no file to show.
        if (path == null) {
            return;
        }
        SoftReference<File> imageRef = new SoftReference<>(new File(scrawlFragment.imagePath));
        try {
            // The placeholder is hidden and the image shown only after a successful save.
            // initListeners comes last, so save and share act on a file that exists.
            scrawlFragment.tempImageView.setVisibility(View.GONE);
            scrawlFragment.setLongImage(imageRef.get());
            scrawlFragment.initListeners();
        } catch (Exception e) {
        }
    }
}
