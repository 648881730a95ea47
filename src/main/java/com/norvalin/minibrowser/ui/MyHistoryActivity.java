package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * Shows browsing history in four collapsible groups (today, yesterday, last seven days, earlier)
 * and, in edit mode, lets the user select entries to open, copy, share or delete. The four item
 * lists, adapters, lists, checkboxes, titles and arrows run in parallel, so any change to one
 * group must be made to all four.
 */
public class MyHistoryActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Running count of checked items across all four groups. updateSelection keeps it within 0 and
     * the total item count.
     */
    public int selectedCount;
    public Handler handler;
    /**
     * Each list starts empty in findViews. groupByDate then replaces it with a new list that the
     * matching adapter is built on.
     */
    ArrayList<BookmarkItem> todayItems;
    ArrayList<BookmarkItem> yesterdayItems;
    ArrayList<BookmarkItem> weekItems;
    ArrayList<BookmarkItem> earlierItems;
    ListView todayList;
    ListView yesterdayList;
    ListView weekList;
    ListView earlierList;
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
    private List<BookmarkItem> allRecords;

    /**
     * The handler is created here, before onCreate, so the message 101 sent by openUrl,
     * deleteSelected and onBackPressed always has a target.
     */
    public MyHistoryActivity() {
        selectedCount = 0;
        handler = new HistoryHandler(this);
    }

    private void applyTheme() {
        final Resources resources = this.getResources();
        this.findViewById(2131624324).setBackgroundColor(resources.getColor(2131558492));
        ((ImageView) this.findViewById(2131624352)).setBackgroundDrawable(this.context.getResources().getDrawable(2130837759));
        ((ImageView) this.findViewById(2131624330)).setBackgroundDrawable(this.context.getResources().getDrawable(2130837759));
        ((ImageView) this.findViewById(2131624336)).setBackgroundDrawable(this.context.getResources().getDrawable(2130837759));
        ((ImageView) this.findViewById(2131624342)).setBackgroundDrawable(this.context.getResources().getDrawable(2130837759));
        ((ImageView) this.findViewById(2131624348)).setBackgroundDrawable(this.context.getResources().getDrawable(2130837759));
        this.emptyIcon.setImageResource(2130837686);
        this.emptyText.setTextColor(resources.getColor(2131558450));
        this.todayGroup.setBackgroundColor(resources.getColor(2131558452));
        this.yesterdayGroup.setBackgroundColor(resources.getColor(2131558452));
        this.weekGroup.setBackgroundColor(resources.getColor(2131558452));
        this.earlierGroup.setBackgroundColor(resources.getColor(2131558452));
        this.todayTitle.setTextColor(resources.getColor(2131558451));
        this.yesterdayTitle.setTextColor(resources.getColor(2131558451));
        this.weekTitle.setTextColor(resources.getColor(2131558451));
        this.earlierTitle.setTextColor(resources.getColor(2131558451));
        this.todayArrow.setImageResource(2130837685);
        this.yesterdayArrow.setImageResource(2130837685);
        this.weekArrow.setImageResource(2130837685);
        this.earlierArrow.setImageResource(2130837685);
        this.openButton.setImageResource(2130837589);
        this.copyButton.setImageResource(2130837583);
        this.shareButton.setImageResource(2130837591);
        this.deleteButton.setImageResource(2130837585);
    }

    private void initCheckBoxes() {
        // The listeners are attached before the initial setChecked calls, so those calls reach the
        // listeners as well.
        this.todayCheckBox.setOnCheckedChangeListener(new MyHistoryActivity$TodayCheckListener(this));
        this.yesterdayCheckBox.setOnCheckedChangeListener(new MyHistoryActivity$YesterdayCheckListener(this));
        this.weekCheckBox.setOnCheckedChangeListener(new MyHistoryActivity$WeekCheckListener(this));
        this.earlierCheckBox.setOnCheckedChangeListener(new MyHistoryActivity$EarlierCheckListener(this));
        // The today group starts checked only when it has entries. The other three groups always
        // start unchecked with their lists hidden.
        if (this.todayItems.size() > 0) {
            this.todayCheckBox.setChecked(true);
        }
        this.yesterdayCheckBox.setChecked(false);
        this.weekCheckBox.setChecked(false);
        this.earlierCheckBox.setChecked(false);
        this.yesterdayList.setVisibility(8);
        this.weekList.setVisibility(8);
        this.earlierList.setVisibility(8);
    }

    /**
     * Needs groupByDate to have filled the four item lists first, because each adapter is built on
     * the list it is given.
     */
    private void setupAdapters() {
        this.todayAdapter = new HistoryAdapter(this.context, this.todayItems, this);
        this.todayList.setAdapter(this.todayAdapter);
        this.todayList.setOnItemClickListener(new MyHistoryActivity$TodayItemClickListener(this));
        this.yesterdayAdapter = new HistoryAdapter(this.context, this.yesterdayItems, this);
        this.yesterdayList.setAdapter(this.yesterdayAdapter);
        this.yesterdayList.setOnItemClickListener(new MyHistoryActivity$YesterdayItemClickListener(this));
        this.weekAdapter = new HistoryAdapter(this.context, this.weekItems, this);
        this.weekList.setAdapter(this.weekAdapter);
        this.weekList.setOnItemClickListener(new MyHistoryActivity$WeekItemClickListener(this));
        this.earlierAdapter = new HistoryAdapter(this.context, this.earlierItems, this);
        this.earlierList.setAdapter(this.earlierAdapter);
        this.earlierList.setOnItemClickListener(new MyHistoryActivity$EarlierItemClickListener(this));
    }

    private void initTitleBar() {
        this.setSubtitleRes(2131165232);
        this.bindLeftAction(new BackClickListener(this));
    }

    private void findViews() {
        this.emptyView = this.findViewById(2131624350);
        this.emptyIcon = (ImageView) this.findViewById(2131624357);
        this.emptyText = (TextView) this.findViewById(2131624358);
        this.contentLayout = (LinearLayout) this.findViewById(2131624325);
        this.todayGroup = (MyRelativeLayout) this.findViewById(2131624326);
        this.yesterdayGroup = (MyRelativeLayout) this.findViewById(2131624332);
        this.weekGroup = (MyRelativeLayout) this.findViewById(2131624338);
        this.earlierGroup = (MyRelativeLayout) this.findViewById(2131624344);
        this.todayGroup.setOnClickListener(this);
        this.yesterdayGroup.setOnClickListener(this);
        this.weekGroup.setOnClickListener(this);
        this.earlierGroup.setOnClickListener(this);
        this.todayList = (ListView) this.findViewById(2131624331);
        this.yesterdayList = (ListView) this.findViewById(2131624337);
        this.weekList = (ListView) this.findViewById(2131624343);
        this.earlierList = (ListView) this.findViewById(2131624349);
        this.todayCheckBox = (CheckBox) this.findViewById(2131624328);
        this.yesterdayCheckBox = (CheckBox) this.findViewById(2131624334);
        this.weekCheckBox = (CheckBox) this.findViewById(2131624340);
        this.earlierCheckBox = (CheckBox) this.findViewById(2131624346);
        this.todayTitle = (TextView) this.findViewById(2131624329);
        this.yesterdayTitle = (TextView) this.findViewById(2131624335);
        this.weekTitle = (TextView) this.findViewById(2131624341);
        this.earlierTitle = (TextView) this.findViewById(2131624347);
        this.todayArrow = (ImageView) this.findViewById(2131624327);
        this.yesterdayArrow = (ImageView) this.findViewById(2131624333);
        this.weekArrow = (ImageView) this.findViewById(2131624339);
        this.earlierArrow = (ImageView) this.findViewById(2131624345);
        this.toolbar = (RelativeLayout) this.findViewById(2131624351);
        this.openButton = (ImageView) this.findViewById(2131624353);
        this.copyButton = (ImageView) this.findViewById(2131624354);
        this.shareButton = (ImageView) this.findViewById(2131624355);
        this.deleteButton = (ImageView) this.findViewById(2131624356);
        this.openButton.setOnClickListener(this);
        this.copyButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        // allRecords is overwritten by the query two lines below, so the empty list only holds
        // until then.
        this.allRecords = new ArrayList<BookmarkItem>();
        this.todayItems = new ArrayList<BookmarkItem>();
        this.yesterdayItems = new ArrayList<BookmarkItem>();
        this.weekItems = new ArrayList<BookmarkItem>();
        this.earlierItems = new ArrayList<BookmarkItem>();
        // loadHistory and refreshView both run here, before groupByDate, which reads allRecords.
        this.allRecords = HistoryDao.getAll(this.getContentResolver());
        this.loadHistory();
        this.refreshView();
    }

    private void loadHistory() {
        this.bindRightAction(new HistoryLoadListener(this));
    }

    /**
     * selectedCount is set to the full total, and updateSelection(true) then adds one. Its clamp
     * brings the count back to the total, so the action text reads as all-selected.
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
        this.selectedCount = this.todayItems.size() + this.yesterdayItems.size() + this.weekItems.size() + this.earlierItems.size();
        this.updateSelection(true);
        this.setRightText(true, this.getResources().getString(2131165277));
    }

    /**
     * updateSelection(false) subtracts from zero, and the clamp returns the count to 0.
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
        this.setRightText(true, this.getResources().getString(2131165275));
    }

    /**
     * updateSelection(false) is called with no selection, so the clamp keeps the count at 0 and
     * disables the action buttons.
     */
    final void enterEditMode2() {
        this.toolbar.setVisibility(0);
        this.editMode = true;
        this.todayAdapter.updateItems(this.todayItems, this.editMode);
        this.yesterdayAdapter.updateItems(this.yesterdayItems, this.editMode);
        this.weekAdapter.updateItems(this.weekItems, this.editMode);
        this.earlierAdapter.updateItems(this.earlierItems, this.editMode);
        this.setRightText(true, this.getResources().getString(2131165275));
        this.setSubtitleRes(2131165236);
        this.updateSelection(false);
    }

    /**
     * Clears every check before the adapters leave edit mode, so no stale selection survives into
     * the next edit session.
     */
    final void exitEditMode2() {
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
        this.setSubtitleRes(2131165232);
        this.toolbar.setVisibility(8);
        this.refreshView();
    }

    /**
     * Queries the provider again instead of using allRecords, because groupByDate clears that list
     * after grouping.
     */
    private void refreshView() {
        this.allRecords = HistoryDao.getAll(this.getContentResolver());
        if (this.allRecords.size() > 0) {
            this.emptyView.setVisibility(8);
            this.contentLayout.setVisibility(0);
            // The action is enabled only when history exists. With no records the same label is
            // shown disabled.
            this.setRightText(true, this.getResources().getString(2131165325));
        } else {
            HistoryRecord.clearAll();
            this.emptyView.setVisibility(0);
            this.contentLayout.setVisibility(8);
            this.setRightText(false, this.getResources().getString(2131165325));
        }
    }

    // Splits the records into today, yesterday, the last seven days and earlier.
    private void groupByDate() {
        if (this.allRecords.size() > 0) {
            final ArrayList<BookmarkItem> todayResult = new ArrayList<BookmarkItem>();
            final ArrayList<BookmarkItem> yesterdayResult = new ArrayList<BookmarkItem>();
            final ArrayList<BookmarkItem> weekResult = new ArrayList<BookmarkItem>();
            final ArrayList<BookmarkItem> earlierResult = new ArrayList<BookmarkItem>();
            try {
                final Date date = new Date();
                for (int i = 0; i < this.allRecords.size(); ++i) {
                    final String value = this.allRecords.get(i).getDate();
                    // A date that fails to parse throws into the outer catch. The groups are then
                    // left as they were and no adapters are set up.
                    final Date dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value);
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    // Formatting and then parsing with "yyyy-MM-dd" gives local midnight of the
                    // current day, so today covers everything from 00:00 on.
                    final Date today = new Date(simpleDateFormat.parse(simpleDateFormat.format(date)).getTime());
                    // 86400000 ms is one day, so yesterday starts at midnight of the previous day.
                    // This counts fixed 24-hour days, not calendar days.
                    final Date yesterday = new Date(today.getTime() - 86400000L);
                    // 604800000 ms is seven days. The week group covers 7 days before midnight
                    // down to yesterday's midnight.
                    final Date week = new Date(today.getTime() - 604800000L);
                    if (dateTime != null) {
                        // The bounds are checked from newest to oldest, so each record lands in
                        // exactly one group. Any record older than seven days goes to earlier.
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
                this.todayItems = todayResult;
                this.yesterdayItems = yesterdayResult;
                this.weekItems = weekResult;
                this.earlierItems = earlierResult;
                // Emptied once grouping is done. Code that needs the full record set queries the
                // provider again.
                this.allRecords.clear();
                this.setupAdapters();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If several items are checked, the last one found wins, in group order today, yesterday,
     * week, earlier. The buttons are enabled only for a single selection.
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
        // url starts as "" and is never null unless getUrl returns null. With no selection, an
        // empty string is copied.
        if (url != null) {
            ((ClipboardManager) this.context.getSystemService("clipboard")).setText(url);
            Toast.makeText(this.context, this.getResources().getString(2131165373), 0).show();
        }
    }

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
        if (url != null) {
            // The message is sent before finishing so the handler can leave edit mode. The URL is
            // loaded in the main activity instance.
            this.handler.sendEmptyMessage(101);
            MainActivity.instance.openUrl(url);
            this.finish();
        }
    }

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
        if (title != null && url != null) {
            DialogUtils.shareText(this, title, url);
        }
    }

    private void deleteSelected() {
        // Walks backwards so that remove(i) does not shift the indices still to be visited.
        for (int i = this.todayItems.size() - 1; i >= 0; --i) {
            if (this.todayItems.get(i).isChecked()) {
                final String url = this.todayItems.get(i).getUrl();
                // Rows are deleted by URL, so every history row with that URL goes, not just the
                // selected one.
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
        // A group that is now empty has its checkbox unchecked so its header does not stay
        // expanded.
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
        this.allRecords = HistoryDao.getAll(this.getContentResolver());
        if (this.allRecords.size() == 0) {
            HistoryRecord.clearAll();
            this.emptyView.setVisibility(0);
            this.contentLayout.setVisibility(8);
        }
        // Sent after deleting, so the handler can leave edit mode and rebuild the view.
        this.handler.sendEmptyMessage(101);
    }

    // Open, copy and share only work on a single selection; delete works on any.
    public void updateSelection(final boolean b) {
        // true means one more item is selected and false means one fewer. The clamp keeps the
        // count in range even after bulk changes.
        if (b) {
            ++this.selectedCount;
        } else {
            --this.selectedCount;
        }
        final int n = this.todayItems.size() + this.yesterdayItems.size() + this.weekItems.size() + this.earlierItems.size();
        if (this.selectedCount <= 0) {
            this.selectedCount = 0;
        } else if (this.selectedCount >= n) {
            this.selectedCount = n;
        }
        if (this.selectedCount == 0) {
            this.openButton.setImageDrawable(this.getResources().getDrawable(2130837590));
            this.copyButton.setImageDrawable(this.getResources().getDrawable(2130837584));
            this.shareButton.setImageDrawable(this.getResources().getDrawable(2130837592));
            this.deleteButton.setImageDrawable(this.getResources().getDrawable(2130837586));
            this.openButton.setEnabled(false);
            this.copyButton.setEnabled(false);
            this.shareButton.setEnabled(false);
            this.deleteButton.setEnabled(false);
        } else if (this.selectedCount == 1) {
            this.openButton.setImageDrawable(this.getResources().getDrawable(2130837589));
            this.copyButton.setImageDrawable(this.getResources().getDrawable(2130837583));
            this.shareButton.setImageDrawable(this.getResources().getDrawable(2130837591));
            this.deleteButton.setImageDrawable(this.getResources().getDrawable(2130837585));
            this.openButton.setEnabled(true);
            this.copyButton.setEnabled(true);
            this.shareButton.setEnabled(true);
            this.deleteButton.setEnabled(true);
        } else {
            this.openButton.setImageDrawable(this.getResources().getDrawable(2130837590));
            this.copyButton.setImageDrawable(this.getResources().getDrawable(2130837584));
            this.shareButton.setImageDrawable(this.getResources().getDrawable(2130837592));
            this.deleteButton.setImageDrawable(this.getResources().getDrawable(2130837585));
            this.openButton.setEnabled(false);
            this.copyButton.setEnabled(false);
            this.shareButton.setEnabled(false);
            this.deleteButton.setEnabled(true);
        }
        // In edit mode, the action shows one label when every item is selected and another
        // otherwise, so the same action toggles between select-all and deselect-all.
        if (this.editMode) {
            if (this.selectedCount == n) {
                this.setRightText(true, this.getResources().getString(2131165277));
            } else {
                this.setRightText(true, this.getResources().getString(2131165275));
            }
        }
    }

    @Override
    protected void exitScreen() {
        super.exitScreen();
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode through the handler instead of closing the screen.
        if (this.editMode) {
            this.handler.sendEmptyMessage(101);
        } else {
            this.finish();
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case 2131624354: {
                this.copyUrl();
                break;
            }
            // Tapping a group header toggles its checkbox, and the checkbox listener handles
            // expanding or collapsing the list.
            case 2131624326: {
                if (this.todayCheckBox.isChecked()) {
                    this.todayCheckBox.setChecked(false);
                    break;
                }
                this.todayCheckBox.setChecked(true);
                break;
            }
            case 2131624332: {
                if (this.yesterdayCheckBox.isChecked()) {
                    this.yesterdayCheckBox.setChecked(false);
                    break;
                }
                this.yesterdayCheckBox.setChecked(true);
                break;
            }
            case 2131624338: {
                if (this.weekCheckBox.isChecked()) {
                    this.weekCheckBox.setChecked(false);
                    break;
                }
                this.weekCheckBox.setChecked(true);
                break;
            }
            case 2131624344: {
                if (this.earlierCheckBox.isChecked()) {
                    this.earlierCheckBox.setChecked(false);
                    break;
                }
                this.earlierCheckBox.setChecked(true);
                break;
            }
            case 2131624353: {
                this.openUrl();
                break;
            }
            case 2131624355: {
                this.shareItem();
                break;
            }
            case 2131624356: {
                this.deleteSelected();
                break;
            }
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final SharedPreferences preferences = AppPreferences.getInstance(this).getPrefs();
        // 1024 is the fullscreen window flag, applied only when the user setting is on.
        if (preferences.getBoolean("PREFERENCES_SHOW_FULL_SCREEN", false)) {
            this.getWindow().setFlags(1024, 1024);
        }
        this.context = this;
        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(1);
        this.setContentView(2130968646);
        this.initTitleBar();
        // The order matters: findViews loads the records, groupByDate builds the adapters,
        // initCheckBoxes reads todayItems, and applyTheme styles the views already found.
        this.findViews();
        this.groupByDate();
        this.initCheckBoxes();
        this.applyTheme();
    }

    @Override
    public void onPause() {
        super.onPause();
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
