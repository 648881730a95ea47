/*
 * Supplies the fallback when the restore dialog closes without a button press. If no choice was
 * recorded, the browser handles the choice and loads the home page.
 */
package com.norvalin.minibrowser.ui;

import android.content.DialogInterface;

class ChoiceDismissListener implements DialogInterface.OnDismissListener {
    final AbstractBrowserActivity browser;
    ChoiceDismissListener(AbstractBrowserActivity browser) {
        this.browser = browser;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // dialog closed without pressing one of its buttons
        if(!browser.restoreChoiceMade){
            browser.handleChoice();
            browser.loadHomePage();
        }
    }
}
