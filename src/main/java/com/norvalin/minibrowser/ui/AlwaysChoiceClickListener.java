/*
 * Handles the restore button of the tab-restore dialog. It records that a choice was made, closes
 * the dialog and stores ALWAYS or ASK as the restore setting, depending on the check box. It then
 * parses the saved JSON list and restores those tabs before loading the home page.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.dialog.CustomDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class AlwaysChoiceClickListener implements View.OnClickListener{
    final AbstractBrowserActivity browser;
    final CustomDialog dialog;
    final CheckBox checkBox;
    final String json;
    AlwaysChoiceClickListener(final AbstractBrowserActivity browser, final CustomDialog dialog, final CheckBox checkBox, String json) {
        this.browser = browser;
        this.dialog = dialog;
        this.checkBox = checkBox;
        this.json = json;
    }
    @Override
    public void onClick(View view) {
        // Set before dismiss() so that ChoiceDismissListener, which checks this flag when the
        // dialog closes, skips its fallback.
        browser.restoreChoiceMade = true;
        dialog.dismiss();
        if(checkBox.isChecked()){
            AppSettings.getInstance(browser).setRestoreTabs("ALWAYS");
        } else{
            AppSettings.getInstance(browser).setRestoreTabs("ASK");
        }
        // A null or empty json leaves this empty list, so restoreTabs gets no tabs rather than
        // null.
        List<String> tabs = new ArrayList<>();
        if(!TextUtils.isEmpty(json)){
            // saved tabs are stored as a JSON array of strings
            Type type = new ChoiceListTypeToken(AlwaysChoiceClickListener.this).getType();
            tabs = ClientHolder.getClient().fromJson(json, type);
        }
        browser.restoreTabs(tabs);
        browser.loadHomePage();
    }
}
