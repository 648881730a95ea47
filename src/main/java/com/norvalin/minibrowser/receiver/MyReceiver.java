/*
 * Handles one custom broadcast action. When it arrives, the receiver stores a private isExtLanuch
 * flag in the MyReceiverStatues preferences and then launches MainActivity, so the activity can
 * tell it was opened from outside. Broadcasts with any other action are ignored.
 */
package com.norvalin.minibrowser.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.norvalin.minibrowser.ui.MainActivity;

public class MyReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A broadcast with no action is dropped: no flag is written and no activity starts.
		if (null != action) {
			if ("com.norvalin.extbrowser.gplayone".equals(action)) {// 广播接受者的操作
                // Remember that the app was launched from outside.
                SharedPreferences statusPrefs=context.getSharedPreferences("MyReceiverStatues", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor=statusPrefs.edit();
                editor.putBoolean("isExtLanuch", true);
                // commit() writes synchronously, so the flag is saved before MainActivity is
                // launched below.
                editor.commit();
                
				Intent mainIntent = new Intent(context, MainActivity.class);
				// A receiver's Context is not an Activity, so NEW_TASK is required to start an
				// activity from here.
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainIntent);
			}
		}
	}
}
