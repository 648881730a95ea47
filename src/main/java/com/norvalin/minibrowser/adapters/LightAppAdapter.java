/*
 * Maps the grid's page and slot to one flat list of light apps: slot index on page p is item p *
 * 12 + index. The grid asks for the page count, the items per page and a new item view each time.
 * Taps and moves come back through onItemClick and swapItems, which read or change that same flat
 * list.
 */
package com.norvalin.minibrowser.adapters;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGrid;
import ca.laplanete.mobile.pageddragdropgrid.PagedDragDropGridAdapter;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.data.LightAppList;
import com.norvalin.minibrowser.data.NetData.LightAppData;
import com.norvalin.minibrowser.ui.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Light apps of the right home page, 12 per page (3 rows of 4). A tap opens the app's page through
 * the main handler (message 100); a move stores the new order and asks the fragment's handler to
 * reload (message 108).
 */
public class LightAppAdapter implements PagedDragDropGridAdapter {
    private static final int ROWS = 3;
    private static final int COLUMNS = 4;

    private final MainActivity activity;
    private final PagedDragDropGrid grid;
    private final Handler handler;
    private final LightAppList apps = new LightAppList();

    public LightAppAdapter(MainActivity activity, PagedDragDropGrid grid, Handler handler) {
        this.activity = activity;
        this.grid = grid;
        this.handler = handler;
    }

    /**
     * Replaces all apps and asks the grid to redraw from the new list.
     */
    public void setApps(List<LightAppData> list) {
        apps.clear();
        apps.addAll(list);
        grid.notifyDataSetChanged();
    }

    private int perPage() {
        return ROWS * COLUMNS;
    }

    private LightAppData getApp(int page, int index) {
        return apps.getItems().get(page * perPage() + index);
    }

    @Override
    public int pageCount() {
        // Ceiling division: 25 apps give (25 + 11) / 12 = 3 pages, and no apps give 0.
        return (apps.getItems().size() + perPage() - 1) / perPage();
    }

    @Override
    public int itemCountInPage(int page) {
        // Page 2 of 25 apps holds 25 - 24 = 1 item. A page past the end goes negative and is
        // clamped to 0.
        int left = apps.getItems().size() - page * perPage();
        return Math.max(0, Math.min(perPage(), left));
    }

    @Override
    public View view(int page, int index) {
        LightAppData app = getApp(page, index);
        // Inflated without a parent, so each call makes a new view with no reuse.
        View item = LayoutInflater.from(activity).inflate(R.layout.light_app_item, null);
        ImageView icon = (ImageView) item.findViewById(R.id.light_app_icon);
        TextView title = (TextView) item.findViewById(R.id.light_app_title);
        ImageLoader.getInstance().displayImage(app.IconUrl, icon, CommonUtils.displayImageOptions);
        title.setText(app.Title);
        return item;
    }

    @Override
    public int rowCount() {
        return ROWS;
    }

    @Override
    public int columnCount() {
        return COLUMNS;
    }

    @Override
    public void onItemClick(int page, int index) {
        Message msg = Message.obtain();
        msg.what = 100;
        msg.obj = getApp(page, index).Href;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void swapItems(int pageIndex, int itemIndexA, int itemIndexB) {
        // Slot indexes inside one page become flat positions before swapping; for example, slots 0
        // and 3 of page 1 are items 12 and 15.
        apps.swap(pageIndex * perPage() + itemIndexA, pageIndex * perPage() + itemIndexB);
        List<LightAppData> items = apps.getItems();
        // Every item gets its new list position and has update called, not only the two swapped
        // items.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setIndex(i);
            items.get(i).update();
        }
        handler.sendEmptyMessage(108);
    }
}
