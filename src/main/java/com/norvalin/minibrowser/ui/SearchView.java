/*
 * Full-screen search panel shown over the browser. It holds an input field with history and
 * suggestion lists below it, a paged hot-word area and a cover flow of most-visited sites. The
 * constructor inflates the layout and sets up the lists, cover flow and hot-word pager. It then
 * shows cached hot words, requests fresh ones, starts the most-visited task and finally attaches
 * the text and editor listeners. Each helper listener, callback and task class gets this view as
 * its link back to it. Submitting acts on mode: Search loads an engine URL, Enter opens the text
 * as a URL, and Cancel closes the panel through MainActivity.toggleSearch.
 */
package com.norvalin.minibrowser.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.adapters.SuggestionListAdapter;
import com.norvalin.minibrowser.adapters.HotWordAdapter;
import com.norvalin.minibrowser.adapters.MostVisitedAdapter;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.data.HistoryRecord;
import com.norvalin.minibrowser.data.NetData.HotWordData;
import com.norvalin.minibrowser.data.NetData.HotWordListData;
import com.norvalin.minibrowser.data.NetData.MostVisitedData;
import com.norvalin.minibrowser.data.SuggestionItem;
import com.norvalin.minibrowser.dialog.CustomDialog;
import com.norvalin.minibrowser.fancycouverflow.FancyCoverFlow;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.network.RequestManager;
import com.norvalin.minibrowser.providers.SuggestionDao;
import com.norvalin.minibrowser.widget.CircleFlowIndicator;
import com.norvalin.minibrowser.widget.HotWordsViewPager;
import com.norvalin.minibrowser.widget.SelectDialog;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索界面	
 */
public class SearchView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set to 0 after a successful submit or when setSearchText gets empty text, and set to 1 when
     * setSearchText fills in text.
     */
    public int state = 0;
    /**
     * Chooses what submitSearch does; initViews sets it to Cancel at start.
     */
    public SearchAction mode;

    public EditText searchEdit;

    public TextView titleText;
    public View divider;
    public ImageView backIcon;
    public ImageView clearIcon;
    public TextView submitText;

    public ArrayList<SuggestionItem> historyItems;
    public ArrayList<SuggestionItem> searchResults;

    public SuggestionListAdapter historyAdapter;
    public SuggestionListAdapter searchAdapter;

    public ListView historyList;
    public ListView searchList;

    public ShortcutView shortcutView;
    RelativeLayout rootLayout;
    SharedPreferences.Editor prefsEditor;

    FancyCoverFlow coverFlow;

    MainActivity mainActivity;

    MostVisitedAdapter coverFlowAdapter;
    ArrayList<HistoryRecord> mostVisitedItems;
    ArrayList<MostVisitedData> mostVisitedData;
    RelativeLayout suggestLayout;
    View hotWordLayout;

    LinearLayout resultContainer;

    private LinearLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private TextView refreshText;

    ProgressBar progressBar1, progressBar2,
            progressBar3, progressBar4,
            progressBar5, progressBar6;

    private HotWordsViewPager hotWordPager;
    private HotWordAdapter hotWordAdapter;
    private List<List<HotWordData>> hotWordPages;
    private CircleFlowIndicator pageIndicator;

    int hotWordCount = 0;

    int marginTop = 0;
    int rootViewHeight = 0;
    /**
     * Read by showShortcut to place the shortcut bar above the height it is given.
     */
    int screenHeight = 0;

    boolean keyboardShown = false;

    /**
     * resetProgress sets this back to 0 together with secondaryProgress.
     */
    int progress = 0;
    int secondaryProgress = 0;

    /**
     * Pending messages with what 1000 are removed from it whenever hot words are shown or the
     * empty view replaces the loading view.
     */
    public Handler handler = new ProgressHandler(this);

    public SearchView(Context context) {
        super(context);
        // The cast means the panel only works inside MainActivity.
        mainActivity = (MainActivity) context;
        initViews();
        initListeners();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mainActivity = (MainActivity) context;
        initViews();
        initListeners();
    }

    /**
     * Maps a pager index onto the page count, e.g. index 7 with 3 pages selects dot 1; with no
     * pages it does nothing.
     */
    void selectIndicator(int index) {
        if (!hotWordPages.isEmpty()) {
            int last = index % hotWordPages.size();
            pageIndicator.setSelection(last);
        }
    }

    /**
     * Returns false and changes nothing for null data or an empty list; otherwise it rebuilds
     * hotWordPages and swaps the loading and empty views for the pager.
     */
    boolean parseHotWords(final HotWordListData hotData) {
        if (hotData == null || hotData.hot == null) {
            return false;
        }
        List<HotWordData> datas = hotData.hot;
        List<HotWordData> page = new ArrayList<HotWordData>();
        if (datas == null || datas.isEmpty()) {
            return false;
        } else {
            // Cleared in place rather than replaced, because hotWordAdapter was built on this same
            // list object.
            hotWordPages.clear();
            // at most 18 hot words, split into pages of 6
            for (int i = 0; i < 18 && i < datas.size(); i++) {
                page.add(datas.get(i));
                // Closes a page after every sixth word; e.g. 14 words give pages of 6, 6 and 2,
                // and 30 words stop at 18, giving three full pages.
                if ((i + 1) % 6 == 0 && i > 0) {
                    List<HotWordData> newPage = new ArrayList<HotWordData>();
                    // Copies the page, because page is cleared and reused for the next one.
                    newPage.addAll(page);
                    hotWordPages.add(newPage);
                    page.clear();
                }
            }
            // the words after the last full page make a shorter last page
            if (!page.isEmpty()) {
                hotWordPages.add(page);
            }
            handler.removeMessages(1000);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            hotWordPager.setVisibility(View.VISIBLE);
            hotWordAdapter.notifyDataSetChanged();
            // The dot count follows the real page count and replaces the default of 3 set in
            // initViews.
            pageIndicator.setCount(hotWordPages.size());
            hotWordPager.start();
            selectIndicator(0);
            return true;
        }
    }

    /**
     * Adds the given value under "webs" to the device parameters and sends a GET request;
     * MostVisitedCallback handles the reply.
     */
    final void postWebsite(String webSite) {
        Log.d("Tag", "url:" + webSite);
        RequestHelper requestHelper = RequestHelper.getInstance();
        Map<String, String> params = requestHelper.getDeviceParams();
        params.put("webs", webSite);
        ApiClient.getInstance(mainActivity).get(mainActivity, ApiUrls.WEB_PIC_URL, params, new MostVisitedCallback(this));
    }

    /**
     * Swaps the history header for the results header and lists up to 10 stored entries that match
     * text, with a new adapter on each call.
     */
    final void searchSuggestions(String text) {
        findViewById(R.id.title_history).setVisibility(View.GONE);
        findViewById(R.id.search_result).setVisibility(View.VISIBLE);
        searchResults = SuggestionDao.search(mainActivity.getContentResolver(), text, 10);
        searchAdapter = new SuggestionListAdapter(mainActivity, searchResults);
        searchList.setAdapter(searchAdapter);
    }

    private void initViews() {
        // On API 11 and later the whole panel is drawn in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        prefsEditor = AppPreferences.getInstance(mainActivity).getEditor();
        mode = SearchAction.Cancel;
        inflate(getContext(), R.layout.searchview_layout, this);
        searchEdit = (EditText) findViewById(R.id.search_input);
        titleText = (TextView) findViewById(R.id.search_title);
        divider = findViewById(R.id.search_divider);
        backIcon = (ImageView) findViewById(R.id.search_back_icon);
        clearIcon = (ImageView) findViewById(R.id.search_clear_icon);
        submitText = (TextView) findViewById(R.id.search_submit);
        submitText.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        searchEdit.setOnClickListener(new ResetIndexClickListener(this));
        searchEdit.setOnLongClickListener(new SearchLongClickListener(this));
        searchEdit.setOnFocusChangeListener(new SearchViewFocusListener(this));
        historyList = (ListView) findViewById(R.id.history_list);
        searchList = (ListView) findViewById(R.id.search_list);
        historyItems = new ArrayList<SuggestionItem>();
        searchResults = new ArrayList<SuggestionItem>();
        shortcutView = (ShortcutView) findViewById(R.id.shortcut_view);
        findViewById(R.id.btn_clear_history).setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new SearchViewLayoutListener(this));
        backIcon.setImageResource(CommonUtils.getIconResource(mainActivity));
        initCoverFlow();
        resultContainer = (LinearLayout) findViewById(R.id.result_container);
        suggestLayout = (RelativeLayout) findViewById(R.id.search_suggest_layout);
        hotWordLayout = findViewById(R.id.hotWordLayout);
        loadingLayout = (LinearLayout) findViewById(R.id.hotwords_loading_layout);
        refreshText = (TextView) findViewById(R.id.hotwords_refresh);
        emptyLayout = (RelativeLayout) findViewById(R.id.search_hotword_empty_layout);
        refreshText.setOnClickListener(new SearchViewRefreshClickListener(this));
        progressBar1 = (ProgressBar) findViewById(R.id.hotword_progress_bar1);
        progressBar2 = (ProgressBar) findViewById(R.id.hotword_progress_bar2);
        progressBar3 = (ProgressBar) findViewById(R.id.hotword_progress_bar3);
        progressBar4 = (ProgressBar) findViewById(R.id.hotword_progress_bar4);
        progressBar5 = (ProgressBar) findViewById(R.id.hotword_progress_bar5);
        progressBar6 = (ProgressBar) findViewById(R.id.hotword_progress_bar6);
        hotWordPages = new ArrayList<List<HotWordData>>();
        hotWordPager = (HotWordsViewPager) findViewById(R.id.pager_hot_words);
        hotWordAdapter = new HotWordAdapter(mainActivity, hotWordPages);
        if (hotWordPager != null) {
            hotWordPager.setAdapter(hotWordAdapter);
            hotWordPager.setOnPageChangeListener(new HotWordPageChangeListener(this));
        }
        pageIndicator = (CircleFlowIndicator) findViewById(R.id.hot_words_indicator);
        if (pageIndicator != null) {
            // hotWordPages was just created empty, so the indicator always starts with 3 dots, the
            // most pages parseHotWords can build.
            if (hotWordPages.isEmpty())
                pageIndicator.setCount(3);
            else
                pageIndicator.setCount(hotWordPages.size());
        }
        // Runs last because loadCachedHotWords uses the pager and the loading and empty layouts
        // found above.
        getHotWordFromServer();
        getMostVisited();
    }

    /**
     * Shows any cached hot words first, then asks for a fresh list; HotWordCallback receives the
     * reply.
     */
    final void getHotWordFromServer() {
        loadCachedHotWords();
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "hot");
        params.put("c", "shishi");
        params.put("from", "YOUR_BAIDU_FROM_ID");
        // The endpoint can be overridden through the minibrowser.hotword.url system property.
        RequestManager.getInstance(mainActivity).get(mainActivity, System.getProperty("minibrowser.hotword.url", "http://api.m.baidu.com/"), params, new HotWordCallback(this));
    }

    private void initCoverFlow() {
        coverFlow = (FancyCoverFlow) findViewById(R.id.cover_flow);
        mostVisitedItems = new ArrayList<HistoryRecord>();
        mostVisitedData = new ArrayList<MostVisitedData>();
        coverFlowAdapter = new MostVisitedAdapter(
                mainActivity, mostVisitedItems, mostVisitedData);
        coverFlow.setAdapter(coverFlowAdapter);
        // Items away from the centre are drawn at 80% alpha and half size, with full saturation
        // and no rotation.
        coverFlow.setUnselectedAlpha(0.8f);
        coverFlow.setUnselectedSaturation(1.0f);
        coverFlow.setUnselectedScale(0.5f);
        coverFlow.setSpacing((int) (mainActivity.getResources().getDimension(R.dimen.searchview_coverflow_space)));
        coverFlow.setMaxRotation(0);
        coverFlow.setScaleDownGravity(0.5f);
        coverFlow.setActionDistance(Integer.MAX_VALUE);
        coverFlow.setOnItemClickListener(new CoverFlowItemClickListener(this));
    }

    /**
     * With no cache the loading view is shown; cache text that fails to parse is logged and leaves
     * the views unchanged.
     */
    private void loadCachedHotWords() {
        String cache = AppPreferences.getInstance(mainActivity).getPrefs().getString("hot_word_data", null);
        if (TextUtils.isEmpty(cache)) {
            hotWordPager.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            HotWordListData hotData = null;
            try {
                // Parsed with the shared JSON client; showEmptyState reads the same preference
                // key.
                hotData = ClientHolder.getClient().fromJson(cache, HotWordListData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (hotData != null && hotData.hot != null) {
                parseHotWords(hotData);
            }
        }
    }

    final void resetProgress() {
        progress = 0;
        secondaryProgress = 0;
    }

    /**
     * Shows the empty view only when no hot words are cached, so a failed request leaves cached
     * words on screen.
     */
    final void showEmptyState() {
        String cache = AppPreferences.getInstance(mainActivity).getPrefs().getString("hot_word_data", null);
        if (TextUtils.isEmpty(cache)) {
            hotWordPager.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            handler.removeMessages(1000);
        }
    }

    /**
     * Builds a comma-separated list of quoted URLs, each with its last character removed; e.g.
     * "a.com/" and "b.org/" give "a.com","b.org".
     */
    final String joinVisitedNames() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mostVisitedItems.size(); i++) {
            sb.append("\"").append(mostVisitedItems.get(i).url.substring(
                    0, mostVisitedItems.get(i).url.length() - 1)).append("\"");
            if (i != mostVisitedItems.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    private void submitSearch() {
        String text = searchEdit.getText().toString().trim();
        String submitText = this.submitText.getText().toString().trim();
        // Search and Enter do nothing when the trimmed text is empty; Cancel closes the panel
        // whatever the text is.
        switch (this.mode) {
            case Search:
                if (!TextUtils.isEmpty(text)) {
                    loadSearchUrl(text);
                    state = 0;
                    // Keyword searches and typed URLs are logged as two separate analytics events.
                    TCAgent.onEvent(mainActivity, "Statistics_Search_Keyword", text);
                    Map<String, String> params = new HashMap<String, String>();
                    // The statistics carry the keyword and the trimmed submit label, and the form
                    // is posted with no callback.
                    params = RequestHelper.getInstance().buildStaticsParams(ApiUrls.SEARCH_STAT_KEY, text, submitText);
                    ApiClient.getInstance(mainActivity).postForm(ApiUrls.STATS_CLICK_URL, params, null);
                }
                break;
            case Enter:
                if (!TextUtils.isEmpty(text)) {
                    openUrl(text);
                    state = 0;
                    TCAgent.onEvent(mainActivity, "Statistics_Search_Url", text);
                }
                break;
            case Cancel:
                mainActivity.toggleSearch(false, "", false);
                break;
        }
    }

    private void showClearHistoryDialog() {
        // The confirm dialog opens only when there is history to clear; the cancel and OK
        // listeners each receive the dialog.
        if (historyItems.size() > 0 && historyItems != null) {
            View viewDialog = LayoutInflater.from(mainActivity).inflate(R.layout.custom_dialog_clear_history, null);
            final CustomDialog dialog = new CustomDialog.Builder(mainActivity).setContentView(viewDialog).create();
            dialog.setCanceledOnTouchOutside(true);
            viewDialog.findViewById(R.id.tv_clear_cancel).setOnClickListener(new CancelDialogClickListener(this, dialog));
            viewDialog.findViewById(R.id.tv_clear_ok).setOnClickListener(new ClearHistoryClickListener(this, dialog));
            dialog.show();
        }
    }

    public void refreshHistory() {
        findViewById(R.id.title_history).setVisibility(View.VISIBLE);
        findViewById(R.id.search_result).setVisibility(View.GONE);
        // Loads the 10 most recent entries into a new adapter on every refresh.
        historyItems = SuggestionDao.getLatest(mainActivity.getContentResolver(), 10);
        historyAdapter = new SuggestionListAdapter(mainActivity, historyItems);
        historyList.setAdapter(historyAdapter);
        if (historyItems.size() > 0)
            findViewById(R.id.btn_clear_history).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.btn_clear_history).setVisibility(View.GONE);
    }

    /**
     * Passing true hides the shortcut bar and shows the clear-history button only when history
     * exists; passing false changes nothing.
     */
    public void setShortcutVisible(Boolean visible) {
        if (visible) {
            shortcutView.setVisibility(View.GONE);
            if (historyItems.size() > 0)
                findViewById(R.id.btn_clear_history).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.btn_clear_history).setVisibility(View.GONE);
        }
    }

    /**
     * Places the shortcut bar above the bottom area: topMargin = screenHeight - infrontHeight -
     * bar height, e.g. 1920 - 800 - 120 = 1000 px; passing false changes nothing.
     */
    public void showShortcut(Boolean visible, int infrontHeight) {
        if (visible) {
            shortcutView.setVisibility(View.VISIBLE);
            if (shortcutView != null
                    && shortcutView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                lp.topMargin = (int) (screenHeight - infrontHeight - getResources().getDimension(R.dimen.searchview_shortcutview_height));
                shortcutView.setLayoutParams(lp);
            }
            findViewById(R.id.btn_clear_history).setVisibility(View.GONE);
        }
    }

    /**
     * Ignores null; otherwise it loads the text as given, closes the panel and records it as a URL
     * entry with type 1.
     */
    public void openUrl(String url) {
        if (url != null) {
            mainActivity.getCurrentWebView().loadUrl(url);
            mainActivity.toggleSearch(false, "", false);
            mainActivity.recordHistory("", url, 1);
        }
    }

    public void setSearchText(boolean toSearch, String text, boolean skipFocus) {
        // The hot-word pager is started whatever text is passed.
        hotWordPager.start();
        // Focus and the keyboard are forced only when text is supplied and skipFocus is false.
        if (!skipFocus && !TextUtils.isEmpty(text)) {
            setEditForce(true);
            setKeyBoardVisible(true);
        }
        // Null or empty text clears the field and shows the history list instead of filling in
        // text.
        if (text == null || text.equals("") || text.length() == 0) {
            searchEdit.setText("");
            refreshHistory();
            state = 0;
            return;
        }
        searchEdit.setText(text);
        // selectAll after moving the cursor to the end means the next keystroke replaces the
        // filled-in text.
        searchEdit.setSelection(text.length());
        searchEdit.selectAll();
        state = 1;
    }


    public void clearHistory() {
        List<String> urls = new ArrayList<String>();
        // Reads every stored entry once, deletes them one by one, and then rebuilds the history
        // list.
        ArrayList<SuggestionItem> urlList = SuggestionDao.getAll(mainActivity.getContentResolver());
        // Entries that have a title are deleted by title, which can remove every row sharing that
        // title; entries without one (typed URLs have "") are deleted by URL.
        for (int i = 0; i < urlList.size(); i++) {
            if (!TextUtils.isEmpty(urlList.get(i).getTitle())) {
                String title = urlList.get(i).getTitle();
                SuggestionDao.deleteByTitle(mainActivity.getContentResolver(), title);
            } else {
                String url = urlList.get(i).getUrl();
                SuggestionDao.deleteByUrl(mainActivity.getContentResolver(), url);
            }
        }
        refreshHistory();
    }

    /**
     * Builds the engine URL with UrlUtils, loads it, closes the panel and records the keyword as
     * type 0 with no URL.
     */
    public void loadSearchUrl(String text) {
        if (text != null) {
            String searchUrl = UrlUtils.buildSearchUrl(mainActivity, text);
            mainActivity.getCurrentWebView().loadUrl(searchUrl);
            mainActivity.toggleSearch(false, "", false);
            mainActivity.recordHistory(text, "", 0);
        }
    }


    public void clearInput() {
        searchEdit.setText("");
    }

    public void startHotWords() {
        hotWordPager.start();
    }

    public void stopHotWords() {
        hotWordPager.stop();
    }

    /**
     * Called after initViews in both constructors, because it needs searchEdit to exist.
     */
    private void initListeners() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    final void showSelectDialog() {
        SelectDialog dialog = new SelectDialog(mainActivity, R.style.SelectDialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Pins the dialog to the top centre and moves it down by two thirds of the action bar
        // height, e.g. 48 px gives 32 px.
        lp.y = mainActivity.getResources().getDimensionPixelOffset(R.dimen.searchview_actionbar_height) * 2 / 3;
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void getMostVisited() {
        // Starts a new SearchResultsTask on every call.
        new SearchResultsTask(this).execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear_history:
                showClearHistoryDialog();
                break;
            case R.id.search_clear_icon:
                String text = searchEdit.getText().toString();
                // Clears only when there is text, so text listeners are not fired for a field that
                // is already empty.
                if (!TextUtils.isEmpty(text)) {
                    searchEdit.setText("");
                }
                break;
            case R.id.search_back_icon:
                mainActivity.showSearchEngineDialog();
                break;
            case R.id.search_submit:
                this.submitSearch();
                break;
        }
    }


    /**
     * true makes the field focusable, also in touch mode, and requests focus; false clears focus
     * and selection.
     */
    public void setEditForce(boolean foucsable) {
        if (searchEdit != null) {
            if (foucsable) {
                searchEdit.setFocusable(true);
                searchEdit.setFocusableInTouchMode(true);
                searchEdit.requestFocus();
                searchEdit.findFocus();
            } else {
                searchEdit.clearFocus();
                searchEdit.setSelected(false);
            }
        }
    }


    public void setKeyBoardVisible(boolean visible) {
        InputMethodManager manager = (InputMethodManager)
                mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it hides a keyboard that is already open;
        // hiding uses the input field's window token.
        if (visible)
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        else
            manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }
}
