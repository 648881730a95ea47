/*
 * Shows the browsing history read through HistoryDao, split into four collapsible groups (today,
 * yesterday, last seven days, earlier), and lets the user open, copy, share or delete entries in
 * an edit mode. onCreate looks up the views, queries the store and sets the empty or content view,
 * then buckets the records by timestamp and builds one HistoryAdapter per group. Checkbox state
 * lives on each BookmarkItem, while selectedCount mirrors how many are checked and decides which
 * bottom-toolbar buttons are enabled. The title bar's right action, the group headers and the
 * toolbar buttons all route back into the select, edit and delete methods here.
 */
package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.HistoryAdapter;
import com.norvalin.minibrowser.common.DialogUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.HistoryRecord;
import com.norvalin.minibrowser.data.BookmarkItem;
import com.norvalin.minibrowser.providers.HistoryDao;
import com.norvalin.minibrowser.widget.MyRelativeLayout;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyHistoryActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Number of checked rows; updateSelection adjusts it by one per call and clamps it to 0..total
     * rows, and the toolbar state is derived from it.
     */
    public int selectedCount;
    /**
     * Created in the constructor so it exists before any lifecycle callback; several paths post
     * message 101 to it.
     */
    public Handler handler;
    /**
     * One list per date group, filled by groupByDate; each list backs its own adapter and
     * ListView, and its items carry their own checked flag.
     */
    ArrayList<BookmarkItem> todayItems;
    ArrayList<BookmarkItem> yesterdayItems;
    ArrayList<BookmarkItem> weekItems;
    ArrayList<BookmarkItem> earlierItems;
    ListView todayList;
    ListView yesterdayList;
    ListView weekList;
    ListView earlierList;
    /**
     * True between startEditing and stopEditing; the adapters get it to switch row layouts, and
     * back presses are handled differently while it is set.
     */
    public boolean editMode;
    private MyRelativeLayout todayGroup;
    private MyRelativeLayout yesterdayGroup;
    private MyRelativeLayout weekGroup;
    private MyRelativeLayout earlierGroup;
    private TextView todayTitle;
    private TextView yesterdayTitle;
    private TextView weekTitle;
    private TextView earlierTitle;
    private ImageView todayArrow;
    private ImageView yesterdayArrow;
    private ImageView weekArrow;
    private ImageView earlierArrow;
    private CheckBox todayCheckBox;
    private CheckBox yesterdayCheckBox;
    private CheckBox weekCheckBox;
    private CheckBox earlierCheckBox;
    private HistoryAdapter todayAdapter;
    private HistoryAdapter yesterdayAdapter;
    private HistoryAdapter weekAdapter;
    private HistoryAdapter earlierAdapter;
    private ImageView openButton;
    private ImageView copyButton;
    private ImageView shareButton;
    private ImageView deleteButton;
    private ImageView emptyIcon;
    private TextView emptyText;
    Context context;
    private RelativeLayout toolbar;
    private View emptyView;
    private LinearLayout contentLayout;
    /**
     * Raw query result from HistoryDao; it is refilled on each refresh and emptied once
     * groupByDate has moved its records into the four group lists.
     */
    private List<BookmarkItem> allRecords;

    public MyHistoryActivity() {
        selectedCount = 0;
        handler = new HistoryHandler(this);
    }

    /**
     * Applies the colours and drawables to the views found in findViews, so it has to run after
     * findViews has assigned every field it touches.
     */
    private void applyTheme() {
        final Resources resources = this.getResources();
        this.findViewById(R.id.history_root).setBackgroundColor(resources.getColor(R.color.history_background));
        ((ImageView) this.findViewById(R.id.history_toolbar_divider)).setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.history_divider));
        ((ImageView) this.findViewById(R.id.today_divider)).setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.history_divider));
        ((ImageView) this.findViewById(R.id.yesterday_divider)).setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.history_divider));
        ((ImageView) this.findViewById(R.id.week_divider)).setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.history_divider));
        ((ImageView) this.findViewById(R.id.earlier_divider)).setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.history_divider));
        this.emptyIcon.setImageResource(R.drawable.history_empty_icon);
        this.emptyText.setTextColor(resources.getColor(R.color.history_empty_text));
        this.todayGroup.setBackgroundColor(resources.getColor(R.color.history_group_background));
        this.yesterdayGroup.setBackgroundColor(resources.getColor(R.color.history_group_background));
        this.weekGroup.setBackgroundColor(resources.getColor(R.color.history_group_background));
        this.earlierGroup.setBackgroundColor(resources.getColor(R.color.history_group_background));
        this.todayTitle.setTextColor(resources.getColor(R.color.history_group_title));
        this.yesterdayTitle.setTextColor(resources.getColor(R.color.history_group_title));
        this.weekTitle.setTextColor(resources.getColor(R.color.history_group_title));
        this.earlierTitle.setTextColor(resources.getColor(R.color.history_group_title));
        this.todayArrow.setImageResource(R.drawable.history_group_arrow);
        this.yesterdayArrow.setImageResource(R.drawable.history_group_arrow);
        this.weekArrow.setImageResource(R.drawable.history_group_arrow);
        this.earlierArrow.setImageResource(R.drawable.history_group_arrow);
        this.openButton.setImageResource(R.drawable.bottom_open_img);
        this.copyButton.setImageResource(R.drawable.bottom_copy_img);
        this.shareButton.setImageResource(R.drawable.bottom_share_img);
        this.deleteButton.setImageResource(R.drawable.bottom_delete_img);
    }

    /**
     * Attaches the listeners first, so the setChecked(true) that follows for a non-empty today
     * group already reaches its listener.
     */
    private void initCheckBoxes() {
        this.todayCheckBox.setOnCheckedChangeListener(new HistoryTodayCheckListener(this));
        this.yesterdayCheckBox.setOnCheckedChangeListener(new HistoryYesterdayCheckListener(this));
        this.weekCheckBox.setOnCheckedChangeListener(new HistoryWeekCheckListener(this));
        this.earlierCheckBox.setOnCheckedChangeListener(new HistoryEarlierCheckListener(this));
        if (this.todayItems.size() > 0) {
            this.todayCheckBox.setChecked(true);
        }
        // setChecked only notifies when the state changes, so these calls on already unchecked
        // boxes fire nothing; the three lists are hidden directly below instead.
        this.yesterdayCheckBox.setChecked(false);
        this.weekCheckBox.setChecked(false);
        this.earlierCheckBox.setChecked(false);
        this.yesterdayList.setVisibility(View.GONE);
        this.weekList.setVisibility(View.GONE);
        this.earlierList.setVisibility(View.GONE);
    }

    /**
     * Each adapter receives this activity and the current group list, so it must run after
     * groupByDate has replaced the lists, or the adapters would show the empty lists made in
     * findViews.
     */
    private void setupAdapters() {
        this.todayAdapter = new HistoryAdapter(this.context, this.todayItems, this);
        this.todayList.setAdapter(this.todayAdapter);
        this.todayList.setOnItemClickListener(new HistoryTodayItemClickListener(this));
        this.yesterdayAdapter = new HistoryAdapter(this.context, this.yesterdayItems, this);
        this.yesterdayList.setAdapter(this.yesterdayAdapter);
        this.yesterdayList.setOnItemClickListener(new HistoryYesterdayItemClickListener(this));
        this.weekAdapter = new HistoryAdapter(this.context, this.weekItems, this);
        this.weekList.setAdapter(this.weekAdapter);
        this.weekList.setOnItemClickListener(new HistoryWeekItemClickListener(this));
        this.earlierAdapter = new HistoryAdapter(this.context, this.earlierItems, this);
        this.earlierList.setAdapter(this.earlierAdapter);
        this.earlierList.setOnItemClickListener(new HistoryEarlierItemClickListener(this));
    }

    /**
     * Sets the default subtitle, which stopEditing restores, and wires the left title-bar button
     * to BackClickListener.
     */
    private void initTitleBar() {
        this.setSubtitleRes(R.string.Download_is_reload);
        this.bindLeftAction(new BackClickListener(this));
    }

    private void findViews() {
        this.emptyView = this.findViewById(R.id.history_empty);
        this.emptyIcon = (ImageView) this.findViewById(R.id.history_empty_icon);
        this.emptyText = (TextView) this.findViewById(R.id.history_empty_text);
        this.contentLayout = (LinearLayout) this.findViewById(R.id.history_content);
        this.todayGroup = (MyRelativeLayout) this.findViewById(R.id.today_group);
        this.yesterdayGroup = (MyRelativeLayout) this.findViewById(R.id.yesterday_group);
        this.weekGroup = (MyRelativeLayout) this.findViewById(R.id.week_group);
        this.earlierGroup = (MyRelativeLayout) this.findViewById(R.id.earlier_group);
        this.todayGroup.setOnClickListener(this);
        this.yesterdayGroup.setOnClickListener(this);
        this.weekGroup.setOnClickListener(this);
        this.earlierGroup.setOnClickListener(this);
        this.todayList = (ListView) this.findViewById(R.id.today_list);
        this.yesterdayList = (ListView) this.findViewById(R.id.yesterday_list);
        this.weekList = (ListView) this.findViewById(R.id.week_list);
        this.earlierList = (ListView) this.findViewById(R.id.earlier_list);
        this.todayCheckBox = (CheckBox) this.findViewById(R.id.today_check);
        this.yesterdayCheckBox = (CheckBox) this.findViewById(R.id.yesterday_check);
        this.weekCheckBox = (CheckBox) this.findViewById(R.id.week_check);
        this.earlierCheckBox = (CheckBox) this.findViewById(R.id.earlier_check);
        this.todayTitle = (TextView) this.findViewById(R.id.today_title);
        this.yesterdayTitle = (TextView) this.findViewById(R.id.yesterday_title);
        this.weekTitle = (TextView) this.findViewById(R.id.week_title);
        this.earlierTitle = (TextView) this.findViewById(R.id.earlier_title);
        this.todayArrow = (ImageView) this.findViewById(R.id.today_arrow);
        this.yesterdayArrow = (ImageView) this.findViewById(R.id.yesterday_arrow);
        this.weekArrow = (ImageView) this.findViewById(R.id.week_arrow);
        this.earlierArrow = (ImageView) this.findViewById(R.id.earlier_arrow);
        this.toolbar = (RelativeLayout) this.findViewById(R.id.history_toolbar);
        this.openButton = (ImageView) this.findViewById(R.id.history_open);
        this.copyButton = (ImageView) this.findViewById(R.id.history_copy);
        this.shareButton = (ImageView) this.findViewById(R.id.history_share);
        this.deleteButton = (ImageView) this.findViewById(R.id.history_delete);
        this.openButton.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        // The group lists start out empty here so the later code has non-null lists even when
        // groupByDate does not replace them.
        this.allRecords = new ArrayList<BookmarkItem>();
        this.todayItems = new ArrayList<BookmarkItem>();
        this.yesterdayItems = new ArrayList<BookmarkItem>();
        this.weekItems = new ArrayList<BookmarkItem>();
        this.earlierItems = new ArrayList<BookmarkItem>();
        // initRightAction and refreshView both run here, before groupByDate, which reads allRecords.
        this.allRecords = HistoryDao.getAll(this.getContentResolver());
        this.initRightAction();
        this.refreshView();
    }

    private void initRightAction() {
        this.bindRightAction(new HistoryRightActionListener(this));
    }

    /**
     * Checks every row in all four groups and pushes each list to its adapter in edit mode.
     */
    final void selectAll() {
        int i = 0;
        for (int j = 0; j < this.todayItems.size(); ++j) {
            if (!this.todayItems.get(j).isChecked()) {
                this.todayItems.get(j).setChecked(true);
            }
        }
        this.todayAdapter.updateItems(this.todayItems, true);
        for (int j = 0; j < this.yesterdayItems.size(); ++j) {
            if (!this.yesterdayItems.get(j).isChecked()) {
                this.yesterdayItems.get(j).setChecked(true);
            }
        }
        this.yesterdayAdapter.updateItems(this.yesterdayItems, true);
        for (int j = 0; j < this.weekItems.size(); ++j) {
            if (!this.weekItems.get(j).isChecked()) {
                this.weekItems.get(j).setChecked(true);
            }
        }
        this.weekAdapter.updateItems(this.weekItems, true);
        while (i < this.earlierItems.size()) {
            if (!this.earlierItems.get(i).isChecked()) {
                this.earlierItems.get(i).setChecked(true);
            }
            ++i;
        }
        this.earlierAdapter.updateItems(this.earlierItems, true);
        // Set to the full total before updateSelection(true); the increment there overshoots by
        // one and the clamp brings it back, e.g. total 5 → 5 → 6 → clamped to 5.
        this.selectedCount = this.todayItems.size() + this.yesterdayItems.size() + this.weekItems.size() + this.earlierItems.size();
        this.updateSelection(true);
        this.setRightText(true, this.getResources().getString(R.string.add_right_page_to_home_page_tips));
    }

    /**
     * Mirror of selectAll: clears every check, and updateSelection(false) then turns the count of
     * 0 into -1, which the clamp returns to 0.
     */
    final void deselectAll() {
        for (int i = 0; i < this.todayItems.size(); ++i) {
            if (this.todayItems.get(i).isChecked()) {
                this.todayItems.get(i).setChecked(false);
            }
        }
        this.todayAdapter.updateItems(this.todayItems, true);
        for (int i = 0; i < this.yesterdayItems.size(); ++i) {
            if (this.yesterdayItems.get(i).isChecked()) {
                this.yesterdayItems.get(i).setChecked(false);
            }
        }
        this.yesterdayAdapter.updateItems(this.yesterdayItems, true);
        for (int i = 0; i < this.weekItems.size(); ++i) {
            if (this.weekItems.get(i).isChecked()) {
                this.weekItems.get(i).setChecked(false);
            }
        }
        this.weekAdapter.updateItems(this.weekItems, true);
        for (int i = 0; i < this.earlierItems.size(); ++i) {
            if (this.earlierItems.get(i).isChecked()) {
                this.earlierItems.get(i).setChecked(false);
            }
        }
        this.earlierAdapter.updateItems(this.earlierItems, true);
        this.selectedCount = 0;
        this.updateSelection(false);
        this.setRightText(true, this.getResources().getString(R.string.add_from_recommend));
    }

    /**
     * Shows the bottom toolbar and redraws all four lists in edit mode; selectedCount is not reset
     * here.
     */
    final void startEditing() {
        this.toolbar.setVisibility(View.VISIBLE);
        this.editMode = true;
        this.todayAdapter.updateItems(this.todayItems, this.editMode);
        this.yesterdayAdapter.updateItems(this.yesterdayItems, this.editMode);
        this.weekAdapter.updateItems(this.weekItems, this.editMode);
        this.earlierAdapter.updateItems(this.earlierItems, this.editMode);
        this.setRightText(true, this.getResources().getString(R.string.add_from_recommend));
        this.setSubtitleRes(R.string.EditBookmarkActivity_UrlLabel);
        // Called with false only to refresh the toolbar; from a count of 0 it drops to -1, clamps
        // to 0 and disables all four buttons.
        this.updateSelection(false);
    }

    /**
     * Leaves edit mode by unchecking every row, redrawing the adapters in normal mode, zeroing the
     * count and hiding the toolbar.
     */
    final void stopEditing() {
        this.editMode = false;
        for (int i = 0; i < this.todayItems.size(); ++i) {
            if (this.todayItems.get(i).isChecked()) {
                this.todayItems.get(i).setChecked(false);
            }
        }
        this.todayAdapter.updateItems(this.todayItems, this.editMode);
        for (int i = 0; i < this.yesterdayItems.size(); ++i) {
            if (this.yesterdayItems.get(i).isChecked()) {
                this.yesterdayItems.get(i).setChecked(false);
            }
        }
        this.yesterdayAdapter.updateItems(this.yesterdayItems, this.editMode);
        for (int i = 0; i < this.weekItems.size(); ++i) {
            if (this.weekItems.get(i).isChecked()) {
                this.weekItems.get(i).setChecked(false);
            }
        }
        this.weekAdapter.updateItems(this.weekItems, this.editMode);
        for (int i = 0; i < this.earlierItems.size(); ++i) {
            if (this.earlierItems.get(i).isChecked()) {
                this.earlierItems.get(i).setChecked(false);
            }
        }
        this.earlierAdapter.updateItems(this.earlierItems, this.editMode);
        this.selectedCount = 0;
        this.setSubtitleRes(R.string.Download_is_reload);
        this.toolbar.setVisibility(View.GONE);
        // Re-reads the store so the empty view appears if deletions made while editing removed
        // every record.
        this.refreshView();
    }

    /**
     * Queries the whole history again and switches between the content layout and the empty view;
     * the right action's text is set in both branches, with true passed only when records exist.
     */
    private void refreshView() {
        this.allRecords = HistoryDao.getAll(this.getContentResolver());
        if (this.allRecords.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
            this.contentLayout.setVisibility(View.VISIBLE);
            this.setRightText(true, this.getResources().getString(R.string.delete_tips));
        } else {
            // With no records left, HistoryRecord.clearAll is called as well, before the empty
            // view is shown.
            HistoryRecord.clearAll();
            this.emptyView.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
            this.setRightText(false, this.getResources().getString(R.string.delete_tips));
        }
    }

    // Splits the records into today, yesterday, the last seven days and earlier.
    private void groupByDate() {
        // With no records nothing is grouped, so the four lists stay the empty ones from findViews
        // and setupAdapters is not called.
        if (this.allRecords.size() > 0) {
            final ArrayList<BookmarkItem> todayResult = new ArrayList<BookmarkItem>();
            final ArrayList<BookmarkItem> yesterdayResult = new ArrayList<BookmarkItem>();
            final ArrayList<BookmarkItem> weekResult = new ArrayList<BookmarkItem>();
            final ArrayList<BookmarkItem> earlierResult = new ArrayList<BookmarkItem>();
            try {
                // Taken once, so every record is compared against the same instant even if the
                // loop runs across midnight.
                final Date date = new Date();
                for (int i = 0; i < this.allRecords.size(); ++i) {
                    final String value = this.allRecords.get(i).getDate();
                    final Date dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving
                    // local midnight of the current day.
                    final Date today = new Date(simpleDateFormat.parse(simpleDateFormat.format(date)).getTime());
                    // The boundaries are fixed millisecond offsets from today's midnight: 24 hours
                    // for yesterday and 7 × 24 hours for the week. A record 30 hours before
                    // midnight is under the yesterday bound and over the week bound, so it lands
                    // in the week group.
                    final Date yesterday = new Date(today.getTime() - 86400000L);
                    final Date week = new Date(today.getTime() - 604800000L);
                    if (dateTime != null) {
                        // The ranges are tested newest first, so each record lands in exactly one
                        // group, and anything older than the week bound goes to earlier.
                        if (dateTime.getTime() >= today.getTime()) {
                            todayResult.add(this.allRecords.get(i));
                        } else if (dateTime.getTime() < today.getTime() && dateTime.getTime() >= yesterday.getTime()) {
                            yesterdayResult.add(this.allRecords.get(i));
                        } else if (dateTime.getTime() < yesterday.getTime() && dateTime.getTime() >= week.getTime()) {
                            weekResult.add(this.allRecords.get(i));
                        } else {
                            earlierResult.add(this.allRecords.get(i));
                        }
                    }
                }
                // The old lists are replaced, not filled in place, so adapters built earlier would
                // still point at the old lists; setupAdapters below builds fresh ones.
                this.todayItems = todayResult;
                this.yesterdayItems = yesterdayResult;
                this.weekItems = weekResult;
                this.earlierItems = earlierResult;
                // Clears the list that held the query result; the records themselves stay
                // reachable through the four group lists.
                this.allRecords.clear();
                this.setupAdapters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans the groups in order today, yesterday, week, earlier and keeps the URL of the last
     * checked row found; the copy button is only enabled when exactly one row is checked.
     */
    private void copyUrl() {
        String url = "";
        for (int i = 0; i < this.todayItems.size(); ++i) {
            url = this.todayItems.get(i).isChecked() ? this.todayItems.get(i).getUrl() : url;
        }
        for (int i = 0; i < this.yesterdayItems.size(); ++i) {
            if (this.yesterdayItems.get(i).isChecked()) {
                url = this.yesterdayItems.get(i).getUrl();
            }
        }
        for (int i = 0; i < this.weekItems.size(); ++i) {
            if (this.weekItems.get(i).isChecked()) {
                url = this.weekItems.get(i).getUrl();
            }
        }
        for (int i = 0; i < this.earlierItems.size(); ++i) {
            if (this.earlierItems.get(i).isChecked()) {
                url = this.earlierItems.get(i).getUrl();
            }
        }
        // Writes through the system "clipboard" service as android.text.ClipboardManager and shows
        // a short toast.
        if (url != null) {
            ((ClipboardManager) this.context.getSystemService("clipboard")).setText(url);
            Toast.makeText(this.context, this.getResources().getString(R.string.file_edit_dialog_title), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Finds the checked row the same way as copyUrl, but starts from null so that nothing happens
     * when no row is checked.
     */
    private void openUrl() {
        String url = null;
        for (int i = 0; i < this.todayItems.size(); ++i) {
            url = this.todayItems.get(i).isChecked() ? this.todayItems.get(i).getUrl() : url;
        }
        for (int i = 0; i < this.yesterdayItems.size(); ++i) {
            if (this.yesterdayItems.get(i).isChecked()) {
                url = this.yesterdayItems.get(i).getUrl();
            }
        }
        for (int i = 0; i < this.weekItems.size(); ++i) {
            if (this.weekItems.get(i).isChecked()) {
                url = this.weekItems.get(i).getUrl();
            }
        }
        for (int i = 0; i < this.earlierItems.size(); ++i) {
            if (this.earlierItems.get(i).isChecked()) {
                url = this.earlierItems.get(i).getUrl();
            }
        }
        // Posts message 101, hands the URL to MainActivity.instance and closes this screen.
        if (url != null) {
            this.handler.sendEmptyMessage(101);
            MainActivity.instance.openUrl(url);
            this.finish();
        }
    }

    /**
     * Picks the title and URL of the last checked row, scanning the groups in the same order as
     * copyUrl.
     */
    private void shareItem() {
        int i = 0;
        String title = "";
        String url = "";
        for (int j = 0; j < this.todayItems.size(); ++j) {
            if (this.todayItems.get(j).isChecked()) {
                title = this.todayItems.get(j).getTitle();
                url = this.todayItems.get(j).getUrl();
            }
        }
        for (int j = 0; j < this.yesterdayItems.size(); ++j) {
            if (this.yesterdayItems.get(j).isChecked()) {
                title = this.yesterdayItems.get(j).getTitle();
                url = this.yesterdayItems.get(j).getUrl();
            }
        }
        for (int j = 0; j < this.weekItems.size(); ++j) {
            if (this.weekItems.get(j).isChecked()) {
                title = this.weekItems.get(j).getTitle();
                url = this.weekItems.get(j).getUrl();
            }
        }
        while (i < this.earlierItems.size()) {
            if (this.earlierItems.get(i).isChecked()) {
                title = this.earlierItems.get(i).getTitle();
                url = this.earlierItems.get(i).getUrl();
            }
            ++i;
        }
        // Both start as empty strings, so this test only fails when a checked row itself returns a
        // null title or URL.
        if (title != null && url != null) {
            DialogUtils.shareText(this, title, url);
        }
    }

    /**
     * Deletes every checked row from the store and from its group list, across all four groups.
     */
    private void deleteSelected() {
        // Walks each list backwards so that removing index i never shifts a row that has not been
        // visited yet.
        for (int i = this.todayItems.size() - 1; i >= 0; --i) {
            if (this.todayItems.get(i).isChecked()) {
                final String url = this.todayItems.get(i).getUrl();
                HistoryDao.deleteByUrl(this.getContentResolver(), url);
                this.todayItems.remove(i);
            }
        }
        for (int i = this.yesterdayItems.size() - 1; i >= 0; --i) {
            if (this.yesterdayItems.get(i).isChecked()) {
                final String url = this.yesterdayItems.get(i).getUrl();
                HistoryDao.deleteByUrl(this.getContentResolver(), url);
                this.yesterdayItems.remove(i);
            }
        }
        for (int i = this.weekItems.size() - 1; i >= 0; --i) {
            if (this.weekItems.get(i).isChecked()) {
                final String url = this.weekItems.get(i).getUrl();
                HistoryDao.deleteByUrl(this.getContentResolver(), url);
                this.weekItems.remove(i);
            }
        }
        for (int i = this.earlierItems.size() - 1; i >= 0; --i) {
            if (this.earlierItems.get(i).isChecked()) {
                final String url = this.earlierItems.get(i).getUrl();
                HistoryDao.deleteByUrl(this.getContentResolver(), url);
                this.earlierItems.remove(i);
            }
        }
        // A group that is now empty has its header checkbox cleared, which notifies its listener
        // only if it was checked.
        if (this.todayItems.size() == 0) {
            this.todayCheckBox.setChecked(false);
        }
        if (this.yesterdayItems.size() == 0) {
            this.yesterdayCheckBox.setChecked(false);
        }
        if (this.weekItems.size() == 0) {
            this.weekCheckBox.setChecked(false);
        }
        if (this.earlierItems.size() == 0) {
            this.earlierCheckBox.setChecked(false);
        }
        // Re-queries the store rather than summing the group sizes, then switches to the empty
        // view the same way refreshView does when nothing is left.
        this.allRecords = HistoryDao.getAll(this.getContentResolver());
        if (this.allRecords.size() == 0) {
            HistoryRecord.clearAll();
            this.emptyView.setVisibility(View.VISIBLE);
            this.contentLayout.setVisibility(View.GONE);
        }
        // Posts message 101 after every delete, whether or not any rows remain.
        this.handler.sendEmptyMessage(101);
    }

    // Open, copy and share only work on a single selection; delete works on any.
    public void updateSelection(final boolean selected) {
        // Each call moves the count by one, then clamps it to 0..total, where total is the current
        // number of rows in all four groups.
        if (selected) {
            ++this.selectedCount;
        } else {
            --this.selectedCount;
        }
        final int total = this.todayItems.size() + this.yesterdayItems.size() + this.weekItems.size() + this.earlierItems.size();
        // Keeps repeated calls from pushing the count below zero or above the row count; selectAll
        // and deselectAll both depend on this clamp.
        if (this.selectedCount <= 0) {
            this.selectedCount = 0;
        } else if (this.selectedCount >= total) {
            this.selectedCount = total;
        }
        // Zero selected disables all four buttons, exactly one enables all four, and more than one
        // leaves only delete enabled.
        if (this.selectedCount == 0) {
            this.openButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_open_img_disabled));
            this.copyButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_copy_img_disabled));
            this.shareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_share_img_disabled));
            this.deleteButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_delete_img_disabled));
            this.openButton.setEnabled(false);
            this.copyButton.setEnabled(false);
            this.shareButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
        } else if (this.selectedCount == 1) {
            this.openButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_open_img));
            this.copyButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_copy_img));
            this.shareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_share_img));
            this.deleteButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_delete_img));
            this.openButton.setEnabled(true);
            this.copyButton.setEnabled(true);
            this.shareButton.setEnabled(true);
            this.deleteButton.setEnabled(true);
        } else {
            this.openButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_open_img_disabled));
            this.copyButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_copy_img_disabled));
            this.shareButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_share_img_disabled));
            this.deleteButton.setImageDrawable(this.getResources().getDrawable(R.drawable.bottom_delete_img));
            this.openButton.setEnabled(false);
            this.copyButton.setEnabled(false);
            this.shareButton.setEnabled(false);
            this.deleteButton.setEnabled(true);
        }
        // In edit mode the right action's text switches to the add_right_page_to_home_page_tips
        // string when every row is checked, and to the add_from_recommend string otherwise.
        if (this.editMode) {
            if (this.selectedCount == total) {
                this.setRightText(true, this.getResources().getString(R.string.add_right_page_to_home_page_tips));
            } else {
                this.setRightText(true, this.getResources().getString(R.string.add_from_recommend));
            }
        }
    }

    @Override
    protected void exitScreen() {
        super.exitScreen();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back posts message 101 to the handler instead of closing the screen.
        if (this.editMode) {
            this.handler.sendEmptyMessage(101);
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.history_copy: {
                this.copyUrl();
                break;
            }
            // A tap on a group header flips that group's checkbox, which in turn notifies the
            // listener attached in initCheckBoxes.
            case R.id.today_group: {
                if (this.todayCheckBox.isChecked()) {
                    this.todayCheckBox.setChecked(false);
                    break;
                }
                this.todayCheckBox.setChecked(true);
                break;
            }
            case R.id.yesterday_group: {
                if (this.yesterdayCheckBox.isChecked()) {
                    this.yesterdayCheckBox.setChecked(false);
                    break;
                }
                this.yesterdayCheckBox.setChecked(true);
                break;
            }
            case R.id.week_group: {
                if (this.weekCheckBox.isChecked()) {
                    this.weekCheckBox.setChecked(false);
                    break;
                }
                this.weekCheckBox.setChecked(true);
                break;
            }
            case R.id.earlier_group: {
                if (this.earlierCheckBox.isChecked()) {
                    this.earlierCheckBox.setChecked(false);
                    break;
                }
                this.earlierCheckBox.setChecked(true);
                break;
            }
            case R.id.history_open: {
                this.openUrl();
                break;
            }
            case R.id.history_share: {
                this.shareItem();
                break;
            }
            case R.id.history_delete: {
                this.deleteSelected();
                break;
            }
        }
    }

    /**
     * The order matters: the window flags and feature request come before setContentView, the
     * views must exist before findViews, the records are grouped only after findViews has queried
     * them, and the checkboxes and theme are set up last on the finished views.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final SharedPreferences preferences = AppPreferences.getInstance(this).getPrefs();
        // The fullscreen window flag is applied only when the user setting is on.
        if (preferences.getBoolean("PREFERENCES_SHOW_FULL_SCREEN", false)) {
            // Must be set before the content view is created.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.context = this;
        // requestWindowFeature has to run before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_my_history);
        this.initTitleBar();
        this.findViews();
        // Builds the four groups and their adapters from the records loaded in findViews.
        this.groupByDate();
        // Reads todayItems to decide whether to check the today header, so it must come after
        // groupByDate.
        this.initCheckBoxes();
        this.applyTheme();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume report the same page name, "HistoryActivity", to TCAgent so the two
        // calls pair up.
        TCAgent.onPause(this);
        TCAgent.onPageEnd(this, "HistoryActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        TCAgent.onPageStart(this, "HistoryActivity");
    }
}
