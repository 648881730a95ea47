/*
 * Receives the result of a QQ share started in ShareListener and reports it with a toast on the
 * crop activity. Only a completed share closes the share menu; after a cancel or an error the menu
 * stays open.
 */
package com.norvalin.minibrowser.fragment;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener implements IUiListener {

    final ScrawlFragment scrawlFragment;

    QQShareListener(ScrawlFragment scrawlFragment) {
        this.scrawlFragment = scrawlFragment;
    }

    @Override
    public void onCancel() {
        Toast.makeText(scrawlFragment.cropActivity, "分享取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        // Shows the SDK's own error message text.
        Toast.makeText(scrawlFragment.cropActivity, error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object o) {
        scrawlFragment.shareMenu.dismiss();
        Toast.makeText(scrawlFragment.cropActivity, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
