/*
 * Adapter for the tab switcher list, filled from MainActivity's tabs. Each row is drawn with a
 * numbered label and a selected or unselected style. Each delete button gets a
 * TabAdapterCloseListener and carries its Tab in the view tag. selectedIndex mirrors the
 * activity's current tab index: it is read at construction and again on every
 * notifyDataSetChanged.
 */
package com.norvalin.minibrowser.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.SwappableListAdapter;
import com.norvalin.minibrowser.common.ViewHolderUtils;
import com.norvalin.minibrowser.controller.HomePageHelper;
import com.norvalin.minibrowser.tabcontoller.Tab;

public class TabAdapter extends SwappableListAdapter<Tab> {
    final TabSelector tabSelector;
    /**
     * Position drawn with the selected style; -1 means no row is.
     */
    int selectedIndex = -1;

    public TabAdapter(TabSelector tabSelector) {
        super(tabSelector.mainActivity.getTabs());
        this.tabSelector=tabSelector;
        selectedIndex = tabSelector.mainActivity.getCurrentTabIndex();
    }

    public void reloadTabs() {
        clear();
        addAll(tabSelector.mainActivity.getTabs());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so layout parameters of the item's root are not
            // applied; a recycled row is reused and fully restyled below.
            convertView = tabSelector.inflater.inflate(R.layout.layout_tab_selector_item,
                    null);
        }

        final Tab tab = getItem(position);

        TextView title = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.title);
        ImageView icon = (ImageView) ViewHolderUtils.findViewCached(convertView, R.id.icon);
        ImageView delete = (ImageView) ViewHolderUtils.findViewCached(convertView, R.id
                .img_selector_delete);
        LinearLayout btnSelect = (LinearLayout) ViewHolderUtils.findViewCached(convertView, R.id
                .select);

        // Both branches set the icon, delete image and background, so a recycled row never keeps
        // the previous row's style.
        if (selectedIndex == position) {
            icon.setImageDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable
                    .ic_globe_item_selected));
            delete.setImageDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable
                    .btn_delete));
            btnSelect.setBackgroundDrawable(tabSelector.mainActivity.getResources().getDrawable
                    (R.drawable.shape_bg_tab_selector));
        } else {
            icon.setImageDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable
                    .ic_globe_item));
            delete.setImageDrawable(tabSelector.mainActivity.getResources().getDrawable(R.drawable
                    .btn_disable_delete));
            btnSelect.setBackgroundDrawable(tabSelector.mainActivity.getResources().getDrawable
                    (R.drawable.shape_bg_tab_selector_unselected));
        }

        String label;
        if (!TextUtils.isEmpty(tab.getUrl()) && !HomePageHelper
                .getInstance().isBlankPage(tab.getUrl())) {
            label = tab.getUrl().contains("https://www.google.com") ? "Google" : tab.getTitle();
        } else {
            label = tabSelector.mainActivity.getResources().getString(R.string.blank_page);
        }
        // Numbering is 1-based: position 0 titled "News" reads "1.News".
        title.setText((position + 1) + "." + label);
        delete.setTag(tab);
        // The tab to close travels in the view tag set just above, so a recycled row always closes
        // the tab it now shows.
        delete.setOnClickListener(new TabAdapterCloseListener(this));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refreshed before the base call so the rows it redraws use the new current tab.
        selectedIndex = tabSelector.mainActivity.getCurrentTabIndex();
        super.notifyDataSetChanged();
    }
}
