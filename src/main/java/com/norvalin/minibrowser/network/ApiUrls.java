/*
 * Holds the backend addresses in one place. Content and user URLs are built on the data host, and
 * statistics and user-action URLs on the action host. A set of statistics key strings is kept
 * alongside them. Every value is computed once when the class initializes, so any host property
 * must be set before the class is first touched.
 */
package com.norvalin.minibrowser.network;

public class ApiUrls {

    /**
     * The two backend hosts. The system properties minibrowser.data.host and
     * minibrowser.action.host (e.g. http://127.0.0.1:8080) point the app at another server.
     */
    static String DATA_HOST = System.getProperty("minibrowser.data.host", "https://data.service.example");

    /**
     * Uses the same lookup as DATA_HOST. The statistics URLs and USER_ACTION_BASE_URL are built
     * from this host.
     */
    static String ACTION_HOST = System.getProperty("minibrowser.action.host", "https://action.service.example");

    /**
     * This string is joined at class load. Assigning DATA_HOST later changes neither this value
     * nor any URL derived from it.
     */
    public static String BASE_URL = DATA_HOST + "/content/v1/minibrowser/";

    // 推荐分类网址
    public static String RECOMMENDEDS_URL = BASE_URL + "home/recommendeds";

    public static String ADD_LIST_URL = BASE_URL + "addlist";

    // 网址
    public static String WEBSITES_URL = BASE_URL + "home/websites";

    // 获取国家信息
    public static String COUNTRY_URL = BASE_URL + "home/country";

    // 获取本地的时间
    public static String LOCAL_TIME_URL = BASE_URL + "home/getlocalstime";

    public static String GOOGLE_SWITCH_URL = BASE_URL + "home/googleswitch";

    // 推送接口
    public static String PUSH_NOTIFICATION_URL = BASE_URL + "pushnotification";

    // 更新apk
    public static String UPDATE_APK_URL = BASE_URL + "updateapk";

    // 天气预报
    public static String WEATHER_PIC_URL = BASE_URL + "home/weapic";

    public static String PLUS_PIC_URL = BASE_URL + "home/pluspic";

    public static String WEB_PIC_URL = BASE_URL + "home/webpic";

    // google热门词语
    public static String GOOGLE_HOT_WORDS_URL = BASE_URL + "googlehotwords";

    //首页
    public static String FIRST_PAGE_URL = BASE_URL + "home/firstpage";

    //首页
    public static String FIRST_PAGE_V1_URL = BASE_URL + "home/firstpagev1";

    //左栏接入
    public static String LEFT_BANNER_URL = BASE_URL + "home/leftbanner";

    //轻应用
    public static String LIGHT_APP_URL = BASE_URL + "home/lightapp";

    //响应用户吐槽
    public static String FEEDBACK_URL = BASE_URL + "home/feedback";

    //网易新闻
    public static String NEWS_163_URL = BASE_URL + "home/getnews163";

    //优酷
    public static String YOUKU_URL = BASE_URL + "home/getyouku";

    // 天气 (city name in "city")
    public static String WEATHER_URL = BASE_URL + "home/weather";

    // 城市搜索 (typed text in "keyword")
    public static String CITY_SEARCH_URL = BASE_URL + "home/citysearch";

    //书签同步
    public static String SYNC_BOOKMARK_URL = BASE_URL + "home/syncbookmark";


    /**
     * Unlike BASE_URL, the statistics endpoints sit on the action host.
     */
    public static String STATS_BASE_URL = ACTION_HOST + "/stats/v1/";

    /**
     * GetRequest compares a GET's unencoded base URL with this exact string. On a match it saves
     * the response headers to AppSettings, so any change to this text changes which response is
     * captured.
     */
    public static String STATS_HOME_URL = STATS_BASE_URL + "home";

    public static String STATS_ACTIVE_URL = STATS_BASE_URL + "active";

    public static String STATS_CLICK_URL = STATS_BASE_URL + "click";

    /**
     * The stat keys are full literals that begin with the STAT_PREFIX text but are not built from
     * it. Editing STAT_PREFIX leaves them unchanged.
     */
    public static String SEARCH_STAT_KEY = "mini_browser_china_standard/homepage/search";

    public static String ICON_STAT_KEY = "mini_browser_china_standard/homepage/icon";

    public static String ICON_ADD_STAT_KEY = "mini_browser_china_standard/homepage/icon_add";

    public static String ADD_COUNT_STAT_KEY = "mini_browser_china_standard/homepage/add_count";

    public static String RECOMMENDED_STAT_KEY = "mini_browser_china_standard/homepage/recommanded";

    public static String LINK_STAT_KEY = "mini_browser_china_standard/secondary/link";

    public static String STAT_PREFIX = "mini_browser_china_standard";

    /**
     * This base is on the action host, while the next two are on the data host.
     */
    public static String USER_ACTION_BASE_URL = ACTION_HOST + "/usercenter/v1/user/";

    public static String USER_DATA_BASE_URL = DATA_HOST + "/usercenter/v1/user/";

    /**
     * Same path as USER_DATA_BASE_URL but without the trailing slash.
     */
    public static String USER_BASE_URL = DATA_HOST + "/usercenter/v1/user";

    /**
     * Equals USER_BASE_URL + "/login", on the data host.
     */
    public static String LOGIN_URL = DATA_HOST + "/usercenter/v1/user/login";
}
