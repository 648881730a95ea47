/*
 * Handles the don't-restore button of the tab-restore dialog. It records that a choice was made
 * and closes the dialog. It stores NEVER when the check box is ticked and ASK otherwise. It then
 * lets the browser handle the choice and load the home page.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.CheckBox;

import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.dialog.CustomDialog;

class RememberChoiceClickListener implements View.OnClickListener{
    final AbstractBrowserActivity browser;
    final CustomDialog dialog;
    final CheckBox checkBox;
    RememberChoiceClickListener(final AbstractBrowserActivity browser, final CustomDialog dialog,final CheckBox checkBox) {
        this.browser = browser;
        this.dialog = dialog;
        this.checkBox = checkBox;
    }
    @Override
    public void onClick(View view) {
        // Set before dismiss() so that ChoiceDismissListener's check skips its own fallback.
        browser.restoreChoiceMade = true;
        dialog.dismiss();
        if(checkBox.isChecked()){
            AppSettings.getInstance(browser).setRestoreTabs("NEVER");
        } else{
            AppSettings.getInstance(browser).setRestoreTabs("ASK");
        }
        browser.handleChoice();
        browser.loadHomePage();
    }
}
