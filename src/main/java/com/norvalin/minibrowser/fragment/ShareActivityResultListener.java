/*
 * Passes activity results to the share SDK. The crop activity calls this with its results, and
 * Tencent.onActivityResultData routes them to the stored QQShareListener so its callbacks fire.
 * ShareListener installs this right after starting a QQ share.
 */
package com.norvalin.minibrowser.fragment;

import android.content.Intent;

import com.norvalin.minibrowser.ui.ActivityResultCallback;
import com.tencent.tauth.Tencent;

class ShareActivityResultListener implements ActivityResultCallback {

    final ShareListener shareListener;
    final QQShareListener qqListener;

    ShareActivityResultListener(ShareListener shareListener, QQShareListener qqShareListener) {
        this.shareListener = shareListener;
        this.qqListener = qqShareListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, this.qqListener);
    }
}
