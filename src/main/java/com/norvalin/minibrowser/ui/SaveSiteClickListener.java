/*
 * Click handler for the add-site form. It trims the name and URL and stops if validateSite rejects
 * them. Otherwise it builds a visible custom entry, gives it an index, calls createNavData on it
 * and closes the form.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;

import com.norvalin.minibrowser.data.EntranceType;
import com.norvalin.minibrowser.data.NetData.SiteEntranceNewData;

import java.util.List;

/**
 * Saves the typed site as a custom grid entry (after validateSite) and closes the form.
 */
class SaveSiteClickListener implements View.OnClickListener {
    final AddUrlApplication activity;

    SaveSiteClickListener(AddUrlApplication activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameInput.getText().toString().trim();
        String url = activity.urlInput.getText().toString().trim();
        // On rejection the form stays open with its input.
        if (!activity.validateSite(name, url)) {
            return;
        }
        SiteEntranceNewData site = new SiteEntranceNewData();
        site.Name = name;
        site.Href = url;
        site.from = EntranceType.CUSTOM.getValue();
        site.isVisible = true;
        List<SiteEntranceNewData> stored = SiteEntranceNewData.queryAll();
        // The index is the count of stored entries, which places the new one after them. For
        // example, 4 stored entries give index 4, and none (or null) gives 0.
        site.index = stored == null ? 0 : stored.size();
        site.createNavData();
        activity.finish();
    }
}
