/*
 * Handles the four entries of the share menu, all working on the file already saved at
 * scrawlFragment.imagePath. Action one sends the image and a thumbnail through
 * MyApplication.wxApi. Action two shares through MyApplication.tencent with a QQShareListener.
 * Action three opens the system chooser with ACTION_SEND, and action four only closes the menu.
 */
package com.norvalin.minibrowser.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.app.MyApplication;
import com.norvalin.minibrowser.widget.OnActionListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

class ShareListener implements OnActionListener {

    final ScrawlFragment scrawlFragment;

    ShareListener(ScrawlFragment scrawlFragment) {
        this.scrawlFragment = scrawlFragment;
    }

    @Override
    public void onActionOne() {
        // The client is checked first. When it is missing, a toast shows and the menu stays open.
        if (!MyApplication.wxApi.isWXAppInstalled()) {
            Toast.makeText(scrawlFragment.cropActivity, "没有找到微信客户端!", Toast.LENGTH_SHORT).show();
            return;
        }
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(scrawlFragment.imagePath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail bytes come from bitmapToByteArray, which decodes imagePath at reduced
        // size.
        msg.thumbData = scrawlFragment.bitmapToByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A fixed transaction string tags this request.
        req.transaction = "scrawl_share_wechat";
        req.message = msg;

        MyApplication.wxApi.sendReq(req);
        scrawlFragment.shareMenu.dismiss();
    }

    @Override
    public void onActionTwo() {
        Bundle params = new Bundle();
        try {
            params.putString("imageLocalUrl", scrawlFragment.imagePath);
            params.putString("appName", scrawlFragment.getString(R.string.app_name));
            params.putInt("req_type", 5);
            QQShareListener listener = new QQShareListener(this.scrawlFragment);
            // The result comes back through the activity, so the next line registers a callback
            // that forwards it to this listener.
            MyApplication.tencent.shareToQQ(scrawlFragment.cropActivity, params, listener);
            scrawlFragment.cropActivity.setShareListener(new ShareActivityResultListener(this, listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActionThree() {
        // tempImageView is shown while the chooser starts and hidden again before this method
        // returns.
        scrawlFragment.tempImageView.setVisibility(View.VISIBLE);
        Intent intentItem = new Intent();
        intentItem.setAction(Intent.ACTION_SEND);
        // The stream URI is built as a file URI from the raw saved path.
        intentItem.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + scrawlFragment.imagePath));
        intentItem.setType("image/jpg");
        scrawlFragment.startActivity(Intent.createChooser(intentItem, scrawlFragment
                .cropActivity.getTitle()));
        scrawlFragment.shareMenu.dismiss();
        scrawlFragment.tempImageView.setVisibility(View.GONE);
    }

    @Override
    public void onActionFour() {
        scrawlFragment.shareMenu.dismiss();
    }
}
