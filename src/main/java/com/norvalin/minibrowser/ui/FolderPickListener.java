/*
 * Click handler that starts BookMarkFolderList for a result, passing type 2 and the activity's
 * bookmark id under the ID extra. The result comes back to the activity's onActivityResult with
 * request code 1001.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;
import android.view.View;

class FolderPickListener implements View.OnClickListener {

	
	final AddBookMarkActivity activity;

	FolderPickListener(AddBookMarkActivity addBookMarkActivity) {
		activity = addBookMarkActivity;
	} 

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context, BookMarkFolderList.class);
		intent.putExtra("type", 2);
		intent.putExtra("ID", activity.bookmarkId);
		activity.startActivityForResult(intent, 1001);
	}

	
}
