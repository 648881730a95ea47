/*
 * Copies the site's name, link, icon and description into a new home-grid entry that is visible
 * and appended at the end, then saves it. The recommended site is then saved as added and the list
 * redrawn. A site already marked added is ignored, so repeated taps add it once.
 */
package com.norvalin.minibrowser.ui;

import android.view.View;
import android.widget.AdapterView;

import com.norvalin.minibrowser.data.EntranceType;
import com.norvalin.minibrowser.data.NetData.AddApplicationTable;
import com.norvalin.minibrowser.data.NetData.SiteEntranceNewData;

import java.util.List;

/**
 * Adds the tapped recommended site to the home grid (once) and marks it as added.
 */
class AddSiteItemClickListener implements AdapterView.OnItemClickListener {
    final FirstTabFragment fragment;

    AddSiteItemClickListener(FirstTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddApplicationTable site = fragment.adapter.getItem(position);
        if (site.isAdded) {
            return;
        }
        SiteEntranceNewData entry = new SiteEntranceNewData();
        entry.Name = site.Name;
        entry.Href = site.Href;
        entry.IconUrl = site.IconUrl;
        entry.discription = site.Discription;
        entry.from = EntranceType.ADD.getValue();
        entry.isVisible = true;
        List<SiteEntranceNewData> stored = SiteEntranceNewData.queryAll();
        // The new entry's index equals the stored count, which puts it last; with nothing stored,
        // or a null result, it becomes 0.
        entry.index = stored == null ? 0 : stored.size();
        entry.createNavData();
        site.isAdded = true;
        // The added flag is saved as well as shown, so it survives the list being rebuilt from
        // storage.
        site.createApplictionNavData();
        fragment.adapter.notifyDataSetChanged();
    }
}
