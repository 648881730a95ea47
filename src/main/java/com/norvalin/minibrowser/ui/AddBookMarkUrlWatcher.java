/*
 * Watches the bookmark URL field and, on each change, shows the URL clear button only while the
 * URL is non-empty. The save button is enabled and given the enabled color only when both the URL
 * and the title input hold text.
 */
package com.norvalin.minibrowser.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.norvalin.minibrowser.R;

class AddBookMarkUrlWatcher implements TextWatcher {

	
	
	final AddBookMarkActivity	activity;
	
	AddBookMarkUrlWatcher(AddBookMarkActivity addBookMarkActivity) {
		this.activity = addBookMarkActivity;
	} 

	@Override
	public void afterTextChanged(Editable editable) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Save stays off if either field is empty. For example, a typed URL with a blank title
		// keeps save disabled but still shows the clear button.
		if(TextUtils.isEmpty(text.toString()) || TextUtils.isEmpty(activity.titleInput.getText())) {
			
			if(TextUtils.isEmpty(text.toString())) {
				activity.clearUrlButton.setVisibility(View.GONE);
			} else {
				activity.clearUrlButton.setVisibility(View.VISIBLE);
			}
			
			activity.saveButton.setEnabled(false);
			activity.saveButton.setTextColor(activity.getResources().getColor(R.color.save_unenable_color));
		} else {
			activity.saveButton.setEnabled(true);
			activity.saveButton.setTextColor(activity.getResources().getColor(R.color.save_enable_color));
		}
	}

}
