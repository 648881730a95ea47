package com.norvalin.minibrowser.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebViewDatabase;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norvalin.minibrowser.R;
import com.amap.api.location.AMapLocationClient;
import com.nineoldandroids.view.ViewHelper;
import com.norvalin.minibrowser.adapters.NewsListAdapter;
import com.norvalin.minibrowser.adapters.VideoListAdapter;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.common.DisplayOptionsFactory;
import com.norvalin.minibrowser.controller.AppPreferences;
import com.norvalin.minibrowser.controller.AppSettings;
import com.norvalin.minibrowser.controller.HomePageHelper;
import com.norvalin.minibrowser.data.CityData;
import com.norvalin.minibrowser.data.NetData.NewsData;
import com.norvalin.minibrowser.data.NetData.VideoData;
import com.norvalin.minibrowser.data.PullInfo;
import com.norvalin.minibrowser.dialog.SingleChoiceDialog;
import com.norvalin.minibrowser.download.DownloadManager;
import com.norvalin.minibrowser.fragment.HomeFragment;
import com.norvalin.minibrowser.fragment.LightAppFragment;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.network.RequestHelper;
import com.norvalin.minibrowser.personcenter.PersonCenterActivity;
import com.norvalin.minibrowser.personcenter.util.UserSession;
import com.norvalin.minibrowser.providers.HistoryDao;
import com.norvalin.minibrowser.providers.SuggestionContract;
import com.norvalin.minibrowser.service.PushService;
import com.norvalin.minibrowser.tabcontoller.Tab;
import com.norvalin.minibrowser.task.RecordSaveTask;
import com.norvalin.minibrowser.weatherDir.DailyForecast;
import com.norvalin.minibrowser.weatherDir.WeatherData;
import com.norvalin.minibrowser.weatherDir.WeatherItem;
import com.norvalin.minibrowser.widget.DecoratorViewPager;
import com.norvalin.minibrowser.widget.PullListener;
import com.norvalin.minibrowser.widget.PullScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The browser screen: a native home pager over the current tab's WebView, the location bar, the
 * search view, the tab selector and the bottom bar. Many ui.* classes are its listeners and read
 * its package fields.
 */
public class MainActivity extends AbstractBrowserActivity {

    /**
     * Set in onCreate; the history screens open URLs in the browser through it.
     */
    public static MainActivity instance;

    /**
     * MainHandler keeps this activity to act on its messages.
     */
    public Handler handler = new MainHandler(this);

    LocationBar locationBar;
    SearchView searchView;
    TabSelector tabSelector;
    SharedPreferences.Editor editor;

    /** Home page (pager and news/video list) shown over the WebView while a blank page is current. */
    View homeLayout;
    DecoratorViewPager homePager;

    /** Full-screen overlay shown while a page's custom (video) view is up. */
    public View touchLayout;

    View brightnessPanel;
    CheckBox followSystemCheckBox;
    SeekBar brightnessSeekBar;
    float defaultBrightness;

    ListView listView;
    View emptyView;
    TextView tipText;
    /**
     * loading is shared by news and videos, so only one list request is in flight at a time.
     */
    boolean showingNews = true, loading, refreshing, reachedBottom;
    int videoPage;

    /** Fired once on the first move to page 1 of the home pager. */
    ActionCallback pageCallback;

    TextView backButton;
    TextView forwardButton;
    TextView tabCountText;

    String cameraFilePath;
    ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tabs created during loadInitialPage read the static instance.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        locationBar = (LocationBar) findViewById(R.id.main_location_bar);
        searchView = (SearchView) findViewById(R.id.main_search_view);
        tabSelector = (TabSelector) findViewById(R.id.main_tab_selector);
        homeLayout = findViewById(R.id.main_home_layout);
        homePager = (DecoratorViewPager) findViewById(R.id.main_home_pager);
        touchLayout = findViewById(R.id.main_touch_layout);
        brightnessPanel = findViewById(R.id.main_brightness_panel);
        followSystemCheckBox = (CheckBox) findViewById(R.id.main_brightness_follow_system);
        brightnessSeekBar = (SeekBar) findViewById(R.id.main_brightness_seekbar);
        listView = (ListView) findViewById(R.id.main_news_list);
        emptyView = findViewById(R.id.main_news_empty);
        tipText = (TextView) findViewById(R.id.main_news_tip);
        backButton = (TextView) findViewById(R.id.main_bottom_back);
        forwardButton = (TextView) findViewById(R.id.main_bottom_forward);
        tabCountText = (TextView) findViewById(R.id.main_bottom_tab_count);

        editor = AppPreferences.getInstance(this).getEditor();
        locationBar.setupCallback();
        locationBar.setIdle();

        // A data URL from the launching intent comes first; the push extra is read only when there
        // is none.
        String url = getIntent().getDataString();
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("push_url");
        }
        // Set before loadInitialPage; a null or empty url is passed on as is.
        setPendingUrl(url);
        loadInitialPage();

        // These run after the first tab exists, so onHistoryChanged and updateTabCount in
        // initBottomBar find it.
        initHomePager();
        initNewsList();
        initBrightness();
        initBottomBar();
        touchLayout.setOnTouchListener(new ConsumeTouchListener(this));
        startStartupHelpers();
        // downloads: the manager's dialogs (retry, open downloads) need a live Activity
        DownloadManager.getInstance(this).setContext(this);
        initAccount();
    }

    private void initHomePager() {
        // Page 0 the home page (sites, news, videos), page 1 the light apps.
        homePager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Kept so the search logo can later be changed on the home page.
                if (position == 0) {
                    homeFragment = new HomeFragment();
                    return homeFragment;
                }
                return new LightAppFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        homePager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initBrightness() {
        // The window's value before any change; a negative value means the window follows the
        // system brightness.
        defaultBrightness = getWindow().getAttributes().screenBrightness;
        SharedPreferences prefs = AppPreferences.getInstance(this).getPrefs();
        boolean followSystem = prefs.getBoolean("set_app_brightness_status", true);
        float brightness = prefs.getFloat("set_app_brightness", defaultBrightness);
        brightnessSeekBar.setMax(100);
        // Scales 0..1 to the 0..100 bar, e.g. 0.45 gives 45; a negative value shows as 0.
        brightnessSeekBar.setProgress((int) (Math.max(brightness, 0f) * 100));
        followSystemCheckBox.setChecked(followSystem);
        brightnessSeekBar.setEnabled(!followSystem);
        followSystemCheckBox.setButtonDrawable(getResources().getDrawable(
                followSystem ? R.drawable.sys_light_on : R.drawable.sys_light_off));
        if (!followSystem) {
            // A saved value at or below 0.1 is raised to 0.1 so the screen is never set fully
            // dark.
            CommonUtils.setWindowBrightness(this, brightness <= 0.1f ? 0.1f : brightness);
        }
        followSystemCheckBox.setOnCheckedChangeListener(new BrightnessCheckListener(this));
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
    }

    private void initBottomBar() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so a tap with no page history does nothing.
                if (canGoBackInTab()) {
                    goBackInTab();
                }
            }
        });
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canGoForwardCurrent()) {
                    goForwardCurrent();
                }
            }
        });
        findViewById(R.id.main_bottom_tabs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabSelector.isShowing()) {
                    tabSelector.hide();
                } else {
                    tabSelector.show();
                }
            }
        });
        findViewById(R.id.main_bottom_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu();
            }
        });
        // Sets the first enabled state of back and forward and the tab badge.
        onHistoryChanged();
        updateTabCount();
    }

    /** The add-bookmark screen in add mode, for the page shown now. */
    void addBookmark() {
        Intent intent = new Intent(this, AddBookMarkActivity.class);
        // Type 0 opens the screen in add mode.
        intent.putExtra("type", 0);
        intent.putExtra("title", getCurrentTitle());
        intent.putExtra("url", getCurrentUrl());
        startActivity(intent);
    }

    /** The bottom bar's menu: one line per entry. */
    void showMenu() {
        MainMenu menu = new MainMenu(this);
        // Entries show in the order they are added.
        menu.add(R.string.set_brightness_check_text, this::toggleBrightnessPanel);
        menu.addScreen(R.string.Main_MenuBookHistory, BookMarkOrHistroyActivity.class);
        menu.add(R.string.addbookmark, this::addBookmark);
        menu.addScreen(R.string.Main_MenuDownload, FileOrDownloadActivity.class);
        menu.addScreen(R.string.Main_MenuScreenShot, CropImageActivity.class);
        menu.addScreen(R.string.setting, SettingsActivity.class);
        menu.addScreen(R.string.persen_center, PersonCenterActivity.class);
        menu.add(R.string.Main_MenuExit, this::showExitDialog);
        menu.show();
    }

    private void showExitDialog() {
        showExitDialog(false);
    }

    /** Asks before leaving; with downloads running, offers to keep or stop them. */
    public void showExitDialog(boolean downloadsPending) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Without downloads: OK exits. With downloads: keep them and exit, stop them, or cancel.
        if (!downloadsPending) {
            builder.setMessage(R.string.exit_app)
                    .setPositiveButton(R.string.Commons_Ok, new MainExitDialogClickListener(this, false))
                    .setNegativeButton(R.string.Commons_Cancel, new DismissDialogListener(this));
        } else {
            builder.setMessage(R.string.exit_continue_download_check)
                    .setPositiveButton(R.string.main_exit_keep_downloads, new MainExitDialogClickListener(this, true))
                    .setNeutralButton(R.string.main_exit_stop_downloads, new ClearDownloadsDialogClickListener(this, true))
                    .setNegativeButton(R.string.Commons_Cancel, new ClearDownloadsDialogClickListener(this, false));
        }
        builder.create().show();
    }

    /** Every way out of the browser passes here: the next start restores nothing. */
    @Override
    public void finish() {
        // Marked first, so it stays set even if clearOnExit throws.
        AppSettings.getInstance(this).setNormalExit(true);
        clearOnExit();
        super.finish();
    }

    void toggleBrightnessPanel() {
        brightnessPanel.setVisibility(brightnessPanel.getVisibility() == View.VISIBLE
                ? View.GONE : View.VISIBLE);
    }

    public SearchView getSearchView() {
        return searchView;
    }

    // ---- abstract methods of BaseTabActivity / AbstractBrowserActivity ----

    /** True while the native home covers the WebView. */
    @Override
    public boolean isHomeShown() {
        return homeLayout.getVisibility() == View.VISIBLE;
    }

    /** Shows the native home. */
    @Override
    public void showHome() {
        homeLayout.setVisibility(View.VISIBLE);
        showHomePager();
        // INVISIBLE, not GONE: the tab views keep their size under the home.
        tabViewHolder.setVisibility(View.INVISIBLE);
    }

    /** Hides the native home and shows the WebView. */
    @Override
    public void showWebView() {
        homeLayout.setVisibility(View.GONE);
        tabViewHolder.setVisibility(View.VISIBLE);
    }

    /** Shows the web-mode chrome. */
    @Override
    public void showLocationBar() {
        locationBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabSwitched() {
    }

    /** Refreshes the back/forward buttons. */
    @Override
    public void onHistoryChanged() {
        // Can run from super.onCreate before the buttons are found, or with no tab yet; then it
        // does nothing.
        if (backButton == null || getCurrentTab() == null) {
            return;
        }
        backButton.setEnabled(canGoBackInTab());
        forwardButton.setEnabled(canGoForwardCurrent());
    }

    /** Refreshes the tab-count badge. */
    @Override
    public void updateTabCount() {
        // Same guard: this can run before the badge view or the tab list exists.
        if (tabCountText != null && tabs != null) {
            tabCountText.setText(String.valueOf(getTabCount()));
        }
    }

    @Override
    public void onTabListChanged() {
        updateTabCount();
        onHistoryChanged();
    }

    /** Called by switchTab with the tab's title and URL: shows them in the location bar. */
    @Override
    public void showTitleAndUrl(String title, String url) {
        locationBar.setDisplayText(title, url);
    }

    @Override
    public void updateLoadingState() {
        // While loading, the action icon becomes stop; otherwise the bar returns to idle.
        if (getCurrentWebView() != null && getCurrentWebView().isLoading()) {
            locationBar.loading = true;
            locationBar.actionIcon.setImageResource(R.drawable.ic_action_stop);
        } else {
            locationBar.setIdle();
        }
    }

    /** The news feed page finished loading. */
    @Override
    public void onNewsPageLoaded() {
        switchToNews();
    }

    /** The video feed page finished loading. */
    @Override
    public void onVideoPageLoaded() {
        switchToVideos();
    }

    /** The feed page is (re)loading: the news/video tab bar shows. */
    @Override
    protected void initTabBar() {
        homeLayout.setVisibility(View.VISIBLE);
    }

    /** A blank page finished loading: the location bar shows no address. */
    @Override
    public void onBlankPageLoaded() {
        locationBar.urlText.setText("");
        locationBar.setIdle();
    }

    /** Neither saved-tabs choice restored anything: a single fresh tab. */
    @Override
    public void handleChoice() {
        newTab();
    }

    // ---- members called by other classes ----

    public void openUrl(String url) {
        // Needs a current tab; web mode shows before the page starts loading.
        showWebView();
        showLocationBar();
        getCurrentWebView().loadUrl(url);
    }

    public void toggleSearch(boolean show, String text, boolean skipFocus) {
        if (show) {
            searchView.setVisibility(View.VISIBLE);
            searchView.setSearchText(show, text, skipFocus);
        } else {
            searchView.setVisibility(View.GONE);
            searchView.setKeyBoardVisible(false);
            // Hot words stop with the search view so they do not run while hidden.
            searchView.stopHotWords();
        }
    }

    /** true: the keyboard is up, the shortcut row shows above it; false hides the row. */
    public void updateSearchSuggest(boolean keyboardUp) {
        if (keyboardUp) {
            searchView.showShortcut(true, searchView.marginTop);
        } else {
            searchView.setShortcutVisible(true);
        }
    }

    /** The engine chosen at index idx is already saved; the icons follow it. */
    public void switchSearchEngine(int idx) {
        // The icon is read back from the saved setting, so the engine must be saved before this
        // call.
        int icon = CommonUtils.getIconResource(this);
        locationBar.leftIcon.setImageResource(icon);
        searchView.backIcon.setImageResource(icon);
        // The home fragment may not exist yet, or may have no view.
        if (homeFragment != null && homeFragment.getView() != null) {
            homeFragment.setSearchLogo(icon);
        }
    }

    public void showSearchEngineDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog(this);
        dialog.setItemSelectedListener(new SpinnerItemSelectListener(this));
        dialog.show();
    }

    public void recordHistory(String title, String url, int style) {
        // A new thread per call keeps the save off the main thread.
        new Thread(new RecordSaveTask(this, title, url, style)).start();
    }

    /** Stop was tapped on the location bar. */
    public void clearLocation(boolean stopped) {
        locationBar.setIdle();
    }

    void switchToNews() {
        showingNews = true;
        homeLayout.setVisibility(View.VISIBLE);
        showNewsLayout(newsAdapter, R.string.home_video_title);
        // Only an empty list asks the server; returning to news keeps the pages already loaded.
        if (newsAdapter.getCount() == 0) {
            loadNews();
        }
    }

    void switchToVideos() {
        showingNews = false;
        homeLayout.setVisibility(View.VISIBLE);
        showNewsLayout(videoAdapter, R.string.home_news_title);
        if (videoAdapter.getCount() == 0) {
            loadVideos();
        }
    }

    // ---- home page: pager pages, news/video list page, weather pull-down header ----

    HomeFragment homeFragment;
    View newsLayout;
    TextView newsToggle;
    NewsListAdapter newsAdapter;
    VideoListAdapter videoAdapter;
    LoadingFooter loadingFooter;
    int newsPage;
    PullScrollView pullScrollView;
    WeatherData weatherData;

    private void initNewsList() {
        newsLayout = findViewById(R.id.main_news_layout);
        newsToggle = (TextView) findViewById(R.id.main_news_toggle);
        newsAdapter = new NewsListAdapter(this);
        videoAdapter = new VideoListAdapter(this);
        loadingFooter = new LoadingFooter(this);
        loadingFooter.setOnClickListener(new RefreshClickListener(this));
        listView.addFooterView(loadingFooter);
        listView.setOnScrollListener(new ListScrollListener(this));
        listView.setOnItemClickListener(new NewsItemClickListener(this));
        emptyView.setOnClickListener(new RefreshClickListener(this));
        newsToggle.setOnClickListener(new ToggleClickListener(this));
    }

    /** The news or video list replaces the pager; the toggle offers the other list. */
    private void showNewsLayout(BaseAdapter adapter, int toggleText) {
        homePager.setVisibility(View.GONE);
        newsLayout.setVisibility(View.VISIBLE);
        newsToggle.setText(toggleText);
        listView.setAdapter(adapter);
        // An empty adapter shows the tap-to-retry empty view instead of the list.
        listView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void showHomePager() {
        newsLayout.setVisibility(View.GONE);
        homePager.setVisibility(View.VISIBLE);
    }

    /** Opens the news feed page in the current tab; its native list shows when it has loaded. */
    public void loadNewsPage() {
        getCurrentWebView().loadUrl(HomePageHelper.NEWS_PAGE_URL);
    }

    public void loadVideoPage() {
        getCurrentWebView().loadUrl(HomePageHelper.VIDEO_PAGE_URL);
    }

    /** Asks for the next page of news. */
    void loadNews() {
        // While a request is in flight, later calls return at once.
        if (loading) {
            return;
        }
        loading = true;
        tipText.setText(R.string.news_load_footer);
        Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
        // The page starts at 0 and goes up by one after each batch shown.
        params.put("page", String.valueOf(newsPage));
        ApiClient.getInstance(this).get(this, ApiUrls.NEWS_163_URL, params, new NewsListCallback(this));
    }

    /** Asks for page videoPage of the videos. */
    void loadVideos() {
        if (loading) {
            return;
        }
        loading = true;
        tipText.setText(R.string.news_load_footer);
        Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
        params.put("page", String.valueOf(videoPage));
        ApiClient.getInstance(this).get(this, ApiUrls.YOUKU_URL, params, new VideoListCallback(this));
    }

    void showNewsList(List<NewsData.NewsBean> news) {
        // The first batch replaces the list; later batches append to it.
        if (newsAdapter.getDataCount() == 0) {
            newsAdapter.setNews(news);
        } else {
            newsAdapter.appendNews(news);
        }
        newsPage++;
        hideLoading();
        // Redrawn only while news is shown, so a late news answer does not replace the video list.
        if (showingNews) {
            showNewsLayout(newsAdapter, R.string.home_video_title);
        }
    }

    void showVideoList(List<VideoData.VideosBean> videos) {
        // The first batch replaces the list; later batches append.
        if (videoAdapter.getCount() == 0) {
            videoAdapter.setVideos(videos);
        } else {
            videoAdapter.appendVideos(videos);
        }
        hideLoading();
        if (!showingNews) {
            showNewsLayout(videoAdapter, R.string.home_news_title);
        }
    }

    void hideLoading() {
        loadingFooter.stopLoading();
    }

    /** True while the shown list is empty, or a skipped-ahead video page came back empty too. */
    boolean shouldShowNoDataTip() {
        return (showingNews ? newsAdapter.getCount() : videoAdapter.getCount()) == 0 || refreshing;
    }

    /** Called by HomeFragment once its view exists: the weather header and its data. */
    public void initWeatherHeader(View homeView) {
        pullScrollView = (PullScrollView) homeView.findViewById(R.id.home_pull_scroll);
        pullScrollView.setWeatherLayout((RelativeLayout) homeView.findViewById(R.id.home_weather_layout));
        pullScrollView.setPullAnimationInfo(new PullInfo(getResources().getDimensionPixelSize(R.dimen.pull_distance)));
        pullScrollView.setPullListener(new PullListener() {
        });
        // Posted so the header layout is restored after it has been laid out.
        pullScrollView.post(new Runnable() {
            @Override
            public void run() {
                pullScrollView.restoreLayout();
            }
        });
        loadWeather();
    }

    /** Asks for the weather of the first stored city, if any. */
    void loadWeather() {
        List<CityData> cities = CityData.getAll();
        // Only the first stored city is asked for; with no city no request is sent.
        if (cities != null && !cities.isEmpty()) {
            Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
            params.put("city", cities.get(0).name);
            ApiClient.getInstance(this).get(this, ApiUrls.WEATHER_URL, params, new WeatherCallback(this));
        }
    }

    void showWeather(WeatherData data) {
        weatherData = data;
        // The data is kept even before the header exists.
        if (pullScrollView != null) {
            pullScrollView.setData(data);
        }
    }

    static final int REQUEST_CITY_LIST = 10003;

    /** The header was pulled open or tapped: the city's 10-day forecast, or the city list while no weather shows. */
    public void openWeatherDetail() {
        pullScrollView.restoreLayout();
        if (!pullScrollView.getWeatherDataOk()) {
            // only the hint line shows: the user picks a city
            startActivityForResult(new Intent(this, CityListActivity.class), REQUEST_CITY_LIST);
            return;
        }
        // Only the first weather item is used; its forecast is copied into an ArrayList for the
        // extra, and a missing forecast becomes an empty list, never null.
        WeatherItem item = weatherData.Weather_data.get(0);
        Intent intent = new Intent(this, TenDaysWeatherActivity.class);
        intent.putExtra("ten_days_title", item.basic.city);
        intent.putExtra("ten_days_weather", item.daily_forecast == null ? new ArrayList<DailyForecast>()
                : new ArrayList<DailyForecast>(item.daily_forecast));
        startActivity(intent);
    }

    public View getTitleBar() {
        return locationBar;
    }

    public int getTitleBarBottom() {
        int[] location = new int[2];
        locationBar.getLocationOnScreen(location);
        // The bar's bottom edge in screen y, e.g. top at 72 px and height 120 px gives 192.
        return location[1] + locationBar.getHeight();
    }

    /** The title bar fades out as the header is pulled open. */
    public void setPullProgress(float progress) {
        // progress runs 0..1: at 0 the bar is opaque, at 0.3 its alpha is 0.7.
        ViewHelper.setAlpha(locationBar, 1 - progress);
    }

    public void onPullDistanceChanged(int distance) {
        // the header follows the finger by itself; nothing else moves with it
    }

    public void onPullStarted() {
        // The search view closes once a pull begins.
        toggleSearch(false, "", false);
    }

    public void onPullReleased() {
        // PullScrollView animates to the header or to the bottom by itself
    }

    public void onPullAnimationStart() {
        // The animation takes over, so the bar is made fully opaque again.
        ViewHelper.setAlpha(locationBar, 1);
    }

    /** The home header scrolled under the title bar: the title bar's search shows. */
    public void showTitleSearchBar() {
        if (isHomeShown()) {
            locationBar.setVisibility(View.VISIBLE);
        }
    }

    /** The home header is in view with its own search bar: the title bar hides. */
    public void hideTitleSearchBar() {
        if (isHomeShown()) {
            locationBar.setVisibility(View.GONE);
        }
    }

    // ---- TabChromeClient: full screen and file chooser ----

    public void setCameraFilePath(String path) {
        cameraFilePath = path;
    }

    public ValueCallback<Uri[]> getUploadMessageAboveL() {
        return uploadMessageAboveL;
    }

    public void setUploadMessageAboveL(ValueCallback<Uri[]> callback) {
        uploadMessageAboveL = callback;
    }

    /** Keeps the screen on while a custom (video) view shows. */
    public void setWakeLock(boolean keepOn) {
        if (keepOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10002 is the file chooser request. The callback is answered every time, with null on
        // cancel or when nothing came back, and then dropped, since a WebView waiting on an
        // unanswered callback opens no further choosers.
        if (requestCode == 10002 && uploadMessageAboveL != null) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data != null && data.getData() != null) {
                    results = new Uri[]{data.getData()};
                } else if (cameraFilePath != null && new File(cameraFilePath).exists()) {
                    results = new Uri[]{Uri.fromFile(new File(cameraFilePath))};
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        } else if (requestCode == REQUEST_CITY_LIST && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("key_udpate_city_list", false)) {
            loadWeather();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String pushUrl = intent.getStringExtra("push_url");
        // Opens only a push URL on an intent without a data URL.
        if (TextUtils.isEmpty(intent.getDataString()) && !TextUtils.isEmpty(pushUrl)) {
            openUrl(pushUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyUserAgent();
        refreshUserView();
        // Posted, so the refresh runs after onResume returns.
        handler.post(new MostVisitedRefreshRunnable(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the top layer first: search, tab selector, brightness panel, then page
        // history; it is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchView.getVisibility() == View.VISIBLE) {
                toggleSearch(false, "", false);
                return true;
            }
            if (tabSelector.isShowing()) {
                tabSelector.hide();
                return true;
            }
            if (brightnessPanel.getVisibility() == View.VISIBLE) {
                brightnessPanel.setVisibility(View.GONE);
                return true;
            }
            if (getCurrentTab() != null && canGoBackInTab()) {
                goBackInTab();
                return true;
            }
            // Back never leaves directly; leaving goes through the exit dialog.
            showExitDialog(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ---- start-up helpers, settings applied to the pages, clear on exit ----

    AMapLocationClient locationClient;
    /** False after the location client reported an error. */
    boolean located = true;

    /** Activation time, commend switch, silent update check, push service, location. */
    private void startStartupHelpers() {
        ApiClient client = ApiClient.getInstance(this);
        client.get(this, ApiUrls.LOCAL_TIME_URL, RequestHelper.getInstance().getDeviceParams(),
                new ActivateTimeCallback(this));
        client.get(this, ApiUrls.GOOGLE_SWITCH_URL, RequestHelper.getInstance().getDeviceParams(),
                new CommendSwitchCallback(this));
        Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
        params.put("VersionID", String.valueOf(CommonUtils.getVersionCode(this)));
        client.get(this, ApiUrls.UPDATE_APK_URL, params, new StartupUpdateCheckCallback(this));
        PushService.startPushService(this);
        // Location starts unless the user turned auto_location off; it is on by default.
        if (AppPreferences.getInstance(this).getPrefs().getBoolean("auto_location", true)) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationClient.setLocationListener(new LocationListener(this));
            locationClient.startLocation();
        }
    }

    /** Reports the activation time the server gave for this device. */
    public void reportFirstTime(String activateTime) {
        // No callback: the answer is not read.
        ApiClient.getInstance(this).postForm(ApiUrls.STATS_ACTIVE_URL, RequestHelper.getInstance()
                .buildStaticsParams(ApiUrls.STAT_PREFIX, activateTime, "active"), null);
    }

    MainActivity getController() {
        return this;
    }

    MainActivity getCurrentPage() {
        return this;
    }

    void setLocated(boolean located) {
        this.located = located;
    }

    /** The user agent chosen in SetUserAgentActivity, applied to every open page. */
    void applyUserAgent() {
        // A null string, when nothing was chosen, puts each WebView back on its default agent.
        String userAgent = AppPreferences.getInstance(this).getPrefs().getString("set_user_agent_string", null);
        for (Tab tab : tabs) {
            if (tab.getWebView() != null) {
                tab.getWebView().getSettings().setUserAgentString(userAgent);
            }
        }
    }

    /** Input and search history: the typed/searched suggestions and the pages' saved form data. */
    public InputHistory getInputHistory() {
        return new InputHistory(this);
    }

    public static class InputHistory {
        private final Context context;

        InputHistory(Context context) {
            this.context = context;
        }

        public void clear() {
            // The null selection deletes every suggestion row.
            context.getContentResolver().delete(SuggestionContract.CONTENT_URI, null, null);
            WebViewDatabase.getInstance(context).clearFormData();
        }
    }

    /** Cache files were cleared: the pages load from the network again. */
    public void refreshCacheState() {
        for (Tab tab : tabs) {
            if (tab.getWebView() != null) {
                // true also deletes the cached files on disk, not only memory.
                tab.getWebView().clearCache(true);
            }
        }
    }

    /** The clear-on-exit choices of Settings and Privacy, applied when the app closes (finish). */
    void clearOnExit() {
        SharedPreferences prefs = AppPreferences.getInstance(this).getPrefs();
        // All three clear-on-exit choices are off unless set.
        if (prefs.getBoolean("clean_history_exit", false)) {
            HistoryDao.clear(getContentResolver());
        }
        if (prefs.getBoolean("clean_cache_exit", false)) {
            clearCurrentCache(true);
            refreshCacheState();
        }
        if (prefs.getBoolean("clean_cookies_exit", false)) {
            // CookieSyncManager.getInstance needs createInstance to have run first.
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    // ---- account: the avatar (opens the account page), profile refresh, re-login prompt ----
    public UserSession userManager;
    ImageView accountAvatar;

    private void initAccount() {
        userManager = UserSession.getInstance(this);
        accountAvatar = (ImageView) findViewById(R.id.main_account_avatar);
        accountAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,
                        PersonCenterActivity.class));
            }
        });
        if (userManager.isLoggedIn()) {
            // the profile by the login name, with the stored credential; 2010 asks to log in again
            Map<String, String> params = RequestHelper.getInstance().getDeviceParams();
            params.put("token", userManager.getPassword());
            // The login name goes into the URL path.
            ApiClient.getInstance(this).get(this, ApiUrls.USER_DATA_BASE_URL + userManager.getName(),
                    params, new UserInfoCallback(this));
        }
    }

    /** Shows the signed-in user's photo on the avatar, or the default one. */
    public void refreshUserView() {
        if (userManager.isLoggedIn()) {
            // The default avatar serves as the placeholder while the photo loads.
            ImageLoader.getInstance().displayImage(
                    userManager.getPhoto(), accountAvatar,
                    DisplayOptionsFactory.createOptions(R.drawable.default_avatar));
        } else {
            accountAvatar.setImageResource(R.drawable.default_avatar);
        }
    }

    public AlertDialog.Builder buildConfirmDialog(String msg, boolean cancelable) {
        // The positive button leads to login; cancel only dismisses.
        return new AlertDialog.Builder(this).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(R.string.login, new LoginPromptOkListener(this))
                .setNegativeButton(R.string.Commons_Cancel, new DismissDialogListener(this));
    }
}
