/*
 * Image-loader callback that, once an icon load completes, stores the bitmap on the owning
 * LightAppItem and broadcasts a LOAD_ICON intent through the application instance so receivers can
 * redraw. Cancelled, failed and started events do nothing, so after a failed load the item stays
 * without a bitmap and its next getBitmap call requests it again.
 */
package com.norvalin.minibrowser.lightapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.norvalin.minibrowser.app.MyApplication;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class IconLoadingListener implements ImageLoadingListener{	
	final LightAppItem  owner;
	IconLoadingListener(LightAppItem owner){
		this.owner = owner;
	}
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is stored before the broadcast so receivers that redraw already find it set.
		owner.setBitmap(loadedImage);
		Intent intent = new Intent("LOAD_ICON");
        MyApplication.instance.sendBroadcast(intent);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
		
	}

}
