/*
 * Shows browsing history in four groups: today, yesterday, the six days before that, and older.
 * loadData reads every record through HistoryDao and switches between the empty view and the
 * content. It then splits the records by visit time and binds one adapter and one item-click
 * listener to each group. findViews creates empty group lists before loadData runs, so the
 * adapters never receive null. The yesterday, last-week and older headers flip their group's
 * checkbox, and TodayItemClickListener ignores taps while editMode is true.
 */
package com.norvalin.minibrowser.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.ItemListAdapter;
import com.norvalin.minibrowser.data.BookmarkItem;
import com.norvalin.minibrowser.data.HistoryRecord;
import com.norvalin.minibrowser.providers.HistoryDao;
import com.norvalin.minibrowser.ui.BookMarkOrHistroyActivity;
import com.norvalin.minibrowser.widget.MyRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 历史记录
 */
public class HistoryFragment extends BaseFragment {

    /**
     * Raw records from the last load; groupHistory empties it after a successful split.
     */
    private List<BookmarkItem> allHistory;
    /**
     * The group lists are package-visible so that the separate click listener classes can index
     * them by list position.
     */
    List<BookmarkItem> todayItems;
    List<BookmarkItem> yesterdayItems;
    List<BookmarkItem> lastWeekItems;
    List<BookmarkItem> olderItems;


    private RelativeLayout emptyView;
    private LinearLayout contentLayout;
    private MyRelativeLayout todayHeader;
    private MyRelativeLayout yesterdayHeader;
    private MyRelativeLayout lastWeekHeader;
    private MyRelativeLayout olderHeader;

    private ItemListAdapter todayAdapter;
    /**
     * The lists and checkboxes are package-visible so that the listener classes in this package
     * can reach them.
     */
    ListView todayList;
    ListView yesterdayList;
    ListView lastWeekList;
    ListView olderList;

    CheckBox todayCheckBox;
    CheckBox yesterdayCheckBox;
    CheckBox lastWeekCheckBox;
    CheckBox olderCheckBox;

    private ItemListAdapter yesterdayAdapter;
    private ItemListAdapter lastWeekAdapter;
    private ItemListAdapter olderAdapter;

    private RelativeLayout footerLayout;
    private TextView editButton;
    LinearLayout editBar;
    private View selectAllRow;
    private TextView deleteButton;
    private TextView cancelButton;
    /**
     * Set in onAttach; its ContentResolver serves every history query, and item clicks finish it.
     */
    BookMarkOrHistroyActivity hostActivity;

    /**
     * Read by TodayItemClickListener; while it is true, taps on today's rows do nothing.
     */
    boolean editMode = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the fragment is hosted in
        // BookMarkOrHistroyActivity.
        hostActivity = (BookMarkOrHistroyActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.history_fragment_layout;
    }

    @Override
    protected void loadData() {
        // Order matters: records are loaded and the views switched first, then the records are
        // split, and only then are adapters built from the new groups.
        loadHistory();
        groupHistory();
        setupAdapters();
    }

    /**
     * 历史记录分组
     */
    private void groupHistory() {
        // With no records the split is skipped, and the group fields keep whatever lists they
        // already hold.
        if (allHistory.size() > 0) {
            List<BookmarkItem> todayGroup = new ArrayList<>();
            List<BookmarkItem> yesterdayGroup = new ArrayList<>();
            List<BookmarkItem> lastWeekGroup = new ArrayList<>();
            List<BookmarkItem> olderGroup = new ArrayList<>();
            // If any record's date fails to parse, the whole split stops: the stack trace is
            // printed and no group field is replaced.
            try {
                Date date = new Date();
                for (int i = 0; i < allHistory.size(); i++) {
                    String dateText = allHistory.get(i).getDate();
                    // Stored dates must have the form yyyy-MM-dd HH:mm:ss and are read in the
                    // device's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date visitDate = format.parse(dateText);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    dateText = simpleDateFormat.format(date);
                    // Formatting now as yyyy-MM-dd and parsing the result back gives local
                    // midnight at the start of today.
                    Date todayStart = simpleDateFormat.parse(dateText);
                    todayStart = new Date(todayStart.getTime());
                    // The offsets are fixed 24-hour steps of 86,400,000 ms and 604,800,000 ms;
                    // both fit in int, so the arithmetic does not overflow.
                    Date yesterday = new Date(todayStart.getTime() - 24 * 60 * 60 * 1000);
                    Date week = new Date(todayStart.getTime() - 7 * 24 * 60 * 60 * 1000);
                    if (visitDate != null) {
                        // Each bucket includes its start time. With today starting at midnight D,
                        // a visit at D 00:00 counts as today, and one at D-1 23:59 as yesterday.
                        // D-3 10:00 and exactly D-7 00:00 both fall in the week group, and
                        // anything earlier is older.
                        if (visitDate.getTime() >= todayStart.getTime()) {
                            // 今天
                            todayGroup.add(allHistory.get(i));
                        } else if (visitDate.getTime() < todayStart.getTime()
                                && visitDate.getTime() >= yesterday.getTime()) {
                            // 昨天
                            yesterdayGroup.add(allHistory.get(i));
                        } else if (visitDate.getTime() < yesterday.getTime()
                                && visitDate.getTime() >= week.getTime()) {
                            // 最近一周
                            lastWeekGroup.add(allHistory.get(i));
                        } else {
                            olderGroup.add(allHistory.get(i));
                        }
                    }
                }
                // The groups are swapped in only after every record is placed; allHistory is then
                // emptied, since its records now live in the groups.
                todayItems = todayGroup;
                yesterdayItems = yesterdayGroup;
                lastWeekItems = lastWeekGroup;
                olderItems = olderGroup;
                allHistory.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置列表数据适配器
     */
    private void setupAdapters() {
        // New adapters are built on every load and each receives this fragment; each list gets its
        // own click listener, which indexes its matching group by position.
        todayAdapter = new ItemListAdapter(context, todayItems, this);
        todayList.setAdapter(todayAdapter);
        todayList.setOnItemClickListener(new TodayItemClickListener(HistoryFragment.this));

        yesterdayAdapter = new ItemListAdapter(context, yesterdayItems, this);
        yesterdayList.setAdapter(yesterdayAdapter);
        yesterdayList.setOnItemClickListener(new YesterdayItemClickListener(HistoryFragment.this));

        lastWeekAdapter = new ItemListAdapter(context, lastWeekItems, this);
        lastWeekList.setAdapter(lastWeekAdapter);
        lastWeekList.setOnItemClickListener(new LastWeekItemClickListener(HistoryFragment.this));

        olderAdapter = new ItemListAdapter(context, olderItems, this);
        olderList.setAdapter(olderAdapter);
        olderList.setOnItemClickListener(new OlderItemClickListener(HistoryFragment.this));

    }

    /**
     * 加载历史
     */
    private void loadHistory() {
        // The size of the returned list decides whether the empty view or the content and footer
        // are shown.
        allHistory = HistoryDao.getAll(hostActivity.getContentResolver());
        if (allHistory.size() > 0) {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            HistoryRecord.clearAll();
            emptyView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 清除历史
     */
    final void clearHistory() {
        // Deletes all stored history, then reruns loadData so that the views switch to the empty
        // state.
        HistoryDao.clear(hostActivity.getContentResolver());
        loadData();
    }

    @Override
    protected void findViews() {
        // The lists are created here, before loadData, so that groupHistory and setupAdapters
        // never see null fields.
        allHistory = new ArrayList<>();
        todayItems = new ArrayList<>();
        yesterdayItems = new ArrayList<>();
        lastWeekItems = new ArrayList<>();
        olderItems = new ArrayList<>();
        emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.contentLayout);
        todayHeader = (MyRelativeLayout) rootView.findViewById(R.id.today_header);
        yesterdayHeader = (MyRelativeLayout) rootView.findViewById(R.id.yesterday_header);
        lastWeekHeader = (MyRelativeLayout) rootView.findViewById(R.id.last_week_header);
        olderHeader = (MyRelativeLayout) rootView.findViewById(R.id.last_month_header);

        todayList = (ListView) rootView.findViewById(R.id.today);
        yesterdayList = (ListView) rootView.findViewById(R.id.yesterday);
        lastWeekList = (ListView) rootView.findViewById(R.id.last_week);
        olderList = (ListView) rootView.findViewById(R.id.last_month);

        todayCheckBox = (CheckBox) rootView.findViewById(R.id.today_check);
        yesterdayCheckBox = (CheckBox) rootView.findViewById(R.id.yesterday_check);
        lastWeekCheckBox = (CheckBox) rootView.findViewById(R.id.last_week_check);
        olderCheckBox = (CheckBox) rootView.findViewById(R.id.last_month_check);
        footerLayout = (RelativeLayout) rootView.findViewById(R.id.footerlayout);
        editButton = (TextView) rootView.findViewById(R.id.edit_button);
        editBar = (LinearLayout) rootView.findViewById(R.id.history_edit_bar_layout);
        selectAllRow = rootView.findViewById(R.id.selectAllRow);
        deleteButton = (TextView) rootView.findViewById(R.id.delete);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel);
    }

    @Override
    protected void setListeners() {
        // The change listeners are attached before the initial states are set, so checking the
        // today box goes through its listener.
        todayCheckBox.setOnCheckedChangeListener(new PanelOneToggleListener(HistoryFragment.this));
        yesterdayCheckBox.setOnCheckedChangeListener(new PanelTwoToggleListener(HistoryFragment.this));
        lastWeekCheckBox.setOnCheckedChangeListener(new PanelThreeToggleListener(HistoryFragment.this));
        olderCheckBox.setOnCheckedChangeListener(new PanelFourToggleListener(HistoryFragment.this));
        if (todayItems.size() > 0) {
            todayCheckBox.setChecked(true);
        }
        // setChecked fires the listener only when the state actually changes, so the other three
        // lists are also hidden directly below.
        yesterdayCheckBox.setChecked(false);
        lastWeekCheckBox.setChecked(false);
        olderCheckBox.setChecked(false);

        yesterdayList.setVisibility(View.GONE);
        lastWeekList.setVisibility(View.GONE);
        olderList.setVisibility(View.GONE);
        todayHeader.setOnClickListener(new TodayHeaderClickListener(HistoryFragment.this));
        yesterdayHeader.setOnClickListener(new YesterdayHeaderClickListener(HistoryFragment.this));
        lastWeekHeader.setOnClickListener(new LastWeekHeaderClickListener(HistoryFragment.this));
        olderHeader.setOnClickListener(new OlderHeaderClickListener(HistoryFragment.this));
        editButton.setOnClickListener(new ShowViewClickListener(HistoryFragment.this));

        selectAllRow.setOnClickListener(new HideViewClickListener(HistoryFragment.this));
        cancelButton.setOnClickListener(new HideViewClickListener(HistoryFragment.this));
        deleteButton.setOnClickListener(new HideViewAndRefreshClickListener(HistoryFragment.this));
    }


}
