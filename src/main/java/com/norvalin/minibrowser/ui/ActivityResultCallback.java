/*
 * Contract for handing an activity result, meaning its request code, result code and returned
 * intent, to whoever implements it.
 */
package com.norvalin.minibrowser.ui;

import android.content.Intent;

public interface ActivityResultCallback {

    public void onActivityResult(int requestCode, int resultCode, Intent data);
}
