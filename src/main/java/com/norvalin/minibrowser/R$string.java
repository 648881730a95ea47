/*
 * Maps each named text resource of the app to the int identifier that Android lookups such as
 * Context.getString(int) and TextView.setText(int) accept. The class holds no state and no logic,
 * only 405 compile-time constants. Callers pass one of them where a string resource is expected,
 * and the platform resolves it to the text for the current locale at run time. Every value shares
 * the high half 0x7f07, and the low halves run from 0x0000 to 0x0194 with no gap and no repeat, so
 * each constant selects a distinct entry.
 */
package com.norvalin.minibrowser;

/**
 * Each field is a static final int initialised with a literal, so the Java compiler copies the
 * value into every class that reads it; a changed value here only reaches callers that are
 * recompiled with it. The values are handles, not text: putting one in string concatenation or
 * String.valueOf yields the number, for example "2131165208" for 0x7f070018 (0x7f000000 + 0x70000
 * + 0x18), instead of the words.
 */
public final class R$string {
  /**
   * From here to the last field, the values follow the names in character-code order. That puts
   * every capitalised name ahead of the lowercase ones, and Bookmark_empty (0x18) ahead of
   * BookmarksListActivity_Empty (0x19), because '_' has a lower code than 's'.
   */
  public static final int Bookmark_empty = 0x7f070018;
  public static final int BookmarksListActivity_Empty = 0x7f070019;
  public static final int Change_path_title = 0x7f07001a;
  public static final int Commons_Bookmarks = 0x7f07001b;
  public static final int Commons_Cancel = 0x7f07001c;
  public static final int Commons_Continue = 0x7f07001d;
  public static final int Commons_Ok = 0x7f07001e;
  public static final int Commons_SDCardErrorSDUnavailable = 0x7f07001f;
  /**
   * The five Ssl constants and the header at 0x25 form one run, 0x20 to 0x25, only because their
   * names share a prefix. Their order (Expired, IDMismatch, NotYetValid, Untrusted, Warning) is
   * the name sort and carries no ranking, so code that picks one per condition must name each
   * constant rather than add an offset to 0x20.
   */
  public static final int Commons_SslExpired = 0x7f070020;
  public static final int Commons_SslIDMismatch = 0x7f070021;
  public static final int Commons_SslNotYetValid = 0x7f070022;
  public static final int Commons_SslUntrusted = 0x7f070023;
  public static final int Commons_SslWarning = 0x7f070024;
  public static final int Commons_SslWarningsHeader = 0x7f070025;
  public static final int CustomDialog_click_check = 0x7f070026;
  public static final int CustomDialog_pictures_saved = 0x7f070027;
  public static final int CustomDialog_save_pictures = 0x7f070028;
  public static final int DownloadListActivity_Finished = 0x7f070029;
  public static final int DownloadNotification_DownloadComplete = 0x7f07002a;
  public static final int DownloadNotification_DownloadInProgress = 0x7f07002b;
  public static final int DownloadNotification_DownloadStart = 0x7f07002c;
  /**
   * The DownloadNotification run, 0x2a to 0x2e, is also in name order. DownloadComplete comes
   * first and DownloadStart last, the reverse of the order the texts would be shown in, so
   * stepping through the values does not follow a download from start to finish.
   */
  public static final int DownloadNotification_Dowload_pause = 0x7f07002d;
  public static final int DownloadNotification_Dowload_retry = 0x7f07002e;
  public static final int Download_file_deleted = 0x7f07002f;
  public static final int Download_is_reload = 0x7f070030;
  public static final int Download_reload = 0x7f070031;
  public static final int EditBookmarkActivity_TitleAdd = 0x7f070032;
  public static final int EditBookmarkActivity_TitleLabel = 0x7f070033;
  public static final int EditBookmarkActivity_UrlLabel = 0x7f070034;
  public static final int Enter = 0x7f070035;
  /**
   * By value the five history section labels read LastMonth (0x36), LastSevenDays (0x37), Older
   * (0x38), Today (0x3a), Yesterday (0x3b), with Title at 0x39 in between. That is alphabetical,
   * not chronological, so a grouping that walks time buckets must map each bucket to its constant
   * by name.
   */
  public static final int HistoryListActivity_LastMonth = 0x7f070036;
  public static final int HistoryListActivity_LastSevenDays = 0x7f070037;
  public static final int HistoryListActivity_Older = 0x7f070038;
  public static final int HistoryListActivity_Title = 0x7f070039;
  public static final int HistoryListActivity_Today = 0x7f07003a;
  public static final int HistoryListActivity_Yesterday = 0x7f07003b;
  public static final int Main_MenuBookHistory = 0x7f07003c;
  public static final int Main_MenuDownload = 0x7f07003d;
  public static final int Main_MenuExit = 0x7f07003e;
  public static final int Main_MenuFileDownload = 0x7f07003f;
  public static final int Main_MenuIncognitoMode = 0x7f070040;
  public static final int Main_MenuScreenShot = 0x7f070041;
  public static final int Main_MenuShowDownloads = 0x7f070042;
  public static final int Main_ShareChooserTitle = 0x7f070043;
  /**
   * The five search constants occupy 0x44 to 0x48 in name order. An index computed as the value
   * minus 0x44 only matches that order, so it cannot stand in for a stored choice unless the same
   * sort is used when reading it back.
   */
  public static final int PreferencesActivity_SearchUrlBing = 0x7f070044;
  public static final int PreferencesActivity_SearchUrlGoogle = 0x7f070045;
  public static final int PreferencesActivity_SearchUrlSogo = 0x7f070046;
  public static final int PreferencesActivity_SearchUrlWikipedia = 0x7f070047;
  public static final int PreferencesActivity_SearchUrlYahoo = 0x7f070048;
  public static final int PreferencesActivity_SetDefaultBrowser = 0x7f070049;
  public static final int RecommendListActivity_Empty = 0x7f07004a;
  /**
   * These fifteen abc_ constants take 0x00 to 0x0e, and the nine cube_ptr_ constants further down
   * take 0x0f to 0x17. Both come before the capitalised names at 0x18, so these two prefixes sit
   * outside the name sort used by everything else.
   */
  public static final int abc_action_bar_home_description = 0x7f070000;
  public static final int abc_action_bar_home_description_format = 0x7f070001;
  public static final int abc_action_bar_home_subtitle_description_format = 0x7f070002;
  public static final int abc_action_bar_up_description = 0x7f070003;
  public static final int abc_action_menu_overflow_description = 0x7f070004;
  public static final int abc_action_mode_done = 0x7f070005;
  public static final int abc_activity_chooser_view_see_all = 0x7f070006;
  public static final int abc_activitychooserview_choose_application = 0x7f070007;
  public static final int abc_searchview_description_clear = 0x7f070008;
  public static final int abc_searchview_description_query = 0x7f070009;
  public static final int abc_searchview_description_search = 0x7f07000a;
  public static final int abc_searchview_description_submit = 0x7f07000b;
  public static final int abc_searchview_description_voice = 0x7f07000c;
  public static final int abc_shareactionprovider_share_with = 0x7f07000d;
  public static final int abc_shareactionprovider_share_with_application = 0x7f07000e;
  /**
   * Despite the abc_ prefix, this entry is not in the leading run. It takes 0x4b, right after
   * RecommendListActivity_Empty at 0x4a and before about_app at 0x4c, which is where the name sort
   * places it, since "abc" comes before "abo".
   */
  public static final int abc_toolbar_collapse_description = 0x7f07004b;
  public static final int about_app = 0x7f07004c;
  public static final int about_check_version = 0x7f07004d;
  public static final int about_website = 0x7f07004e;
  public static final int accessibility_js_modal_dialog_prompt = 0x7f07004f;
  public static final int action_cancel = 0x7f070050;
  public static final int action_close = 0x7f070051;
  public static final int action_ok = 0x7f070052;
  public static final int action_open = 0x7f070053;
  public static final int add = 0x7f070054;
  public static final int add_app_title_name = 0x7f070055;
  public static final int add_application_count = 0x7f070056;
  public static final int add_bookmark_repeat = 0x7f070057;
  public static final int add_custom_name = 0x7f070058;
  public static final int add_custom_url = 0x7f070059;
  public static final int add_from_bookmark = 0x7f07005a;
  public static final int add_from_recommend = 0x7f07005b;
  public static final int add_right_page_to_home_page = 0x7f07005c;
  public static final int add_right_page_to_home_page_tips = 0x7f07005d;
  public static final int add_success = 0x7f07005e;
  public static final int addbookmark = 0x7f07005f;
  public static final int address_input_hint = 0x7f070060;
  public static final int addrul_is_empty = 0x7f070061;
  public static final int addrul_repeated_url = 0x7f070062;
  public static final int addrul_url_is_invalid = 0x7f070063;
  public static final int advance_search = 0x7f070064;
  public static final int app_name = 0x7f070065;
  public static final int app_name_original = 0x7f070066;
  public static final int back = 0x7f070067;
  public static final int banner_connect_error_hint = 0x7f070068;
  public static final int base_edit_select = 0x7f070069;
  public static final int bookmarkorhistroy_bookmark = 0x7f07006a;
  public static final int bookmarkorhistroy_histroy = 0x7f07006b;
  public static final int button_experience = 0x7f07006c;
  public static final int cancel = 0x7f07006d;
  public static final int change_path_cancel = 0x7f07006e;
  public static final int change_path_ok = 0x7f07006f;
  public static final int change_tel = 0x7f070070;
  public static final int choose_photos = 0x7f070071;
  public static final int clear_all = 0x7f070072;
  public static final int clear_histroy_tips_ok = 0x7f070073;
  public static final int clear_input = 0x7f070074;
  public static final int clear_the_default = 0x7f070075;
  /**
   * The seven cleate_all_ constants form one run, 0x76 to 0x7c, in name order. A list built from
   * them by value therefore shows browsing history first and search history last, with the jl
   * entry at 0x7b sitting between input history and search history.
   */
  public static final int cleate_all_browsing_history = 0x7f070076;
  public static final int cleate_all_cache_files = 0x7f070077;
  public static final int cleate_all_cookies = 0x7f070078;
  public static final int cleate_all_form_passwords = 0x7f070079;
  public static final int cleate_all_input_history = 0x7f07007a;
  public static final int cleate_all_jl = 0x7f07007b;
  public static final int cleate_all_search_history = 0x7f07007c;
  public static final int click_always = 0x7f07007d;
  public static final int click_and_try_to_reconnect = 0x7f07007e;
  public static final int close_all_the_tabs = 0x7f07007f;
  public static final int code_size_not_equals = 0x7f070080;
  public static final int color = 0x7f070081;
  public static final int complete = 0x7f070082;
  public static final int connect_error = 0x7f070083;
  public static final int controllable = 0x7f070084;
  public static final int crash_hint = 0x7f070085;
  public static final int crop_all = 0x7f070086;
  public static final int crop_and_edit = 0x7f070087;
  public static final int crop_page = 0x7f070088;
  public static final int crop_part = 0x7f070089;
  /**
   * The relative-time labels here are ordered by name, not by unit size. hours_ago is 0x0f,
   * minutes_ago 0x11 and seconds_ago 0x17, with last_update and the pull and refresh texts between
   * them, so choosing a label by elapsed time needs an explicit branch for each unit.
   */
  public static final int cube_ptr_hours_ago = 0x7f07000f;
  public static final int cube_ptr_last_update = 0x7f070010;
  public static final int cube_ptr_minutes_ago = 0x7f070011;
  public static final int cube_ptr_pull_down = 0x7f070012;
  public static final int cube_ptr_pull_down_to_refresh = 0x7f070013;
  public static final int cube_ptr_refresh_complete = 0x7f070014;
  public static final int cube_ptr_refreshing = 0x7f070015;
  public static final int cube_ptr_release_to_refresh = 0x7f070016;
  public static final int cube_ptr_seconds_ago = 0x7f070017;
  /**
   * The main sorted run resumes here at 0x8a, directly after crop_part at 0x89. The cube_ptr_
   * names listed between the two hold values from the leading run, so the field order in this
   * class is not the value order at this point.
   */
  public static final int custom_url = 0x7f07008a;
  /**
   * The general "ago" labels lie far apart: day_ago 0x8b, hour_ago 0xd5, longtime_ago 0xf4,
   * min_ago 0xfd and mouth_ago 0x105. They cannot be reached by a fixed stride from any one of
   * them.
   */
  public static final int day_ago = 0x7f07008b;
  public static final int delete_all = 0x7f07008c;
  public static final int delete_tips = 0x7f07008d;
  public static final int delete_title = 0x7f07008e;
  public static final int dialog_camera = 0x7f07008f;
  public static final int dialog_cancel = 0x7f070090;
  public static final int dialog_download = 0x7f070091;
  public static final int dialog_photo_album = 0x7f070092;
  public static final int done = 0x7f070093;
  public static final int download_net_set = 0x7f070094;
  public static final int download_only_in_wifi = 0x7f070095;
  public static final int download_pictrue_cancel = 0x7f070096;
  public static final int download_pictrue_ok = 0x7f070097;
  public static final int download_reload_msg = 0x7f070098;
  public static final int download_reload_tip = 0x7f070099;
  public static final int download_tips = 0x7f07009a;
  public static final int download_tips1 = 0x7f07009b;
  public static final int download_tips2 = 0x7f07009c;
  public static final int download_waiting = 0x7f07009d;
  public static final int downloaddirs = 0x7f07009e;
  public static final int edit_book_mark_tips = 0x7f07009f;
  public static final int edit_bookmark_ok = 0x7f0700a0;
  public static final int edit_bookmark_success = 0x7f0700a1;
  public static final int edit_download_delete = 0x7f0700a2;
  public static final int edit_userInfo = 0x7f0700a3;
  public static final int enter_null_title = 0x7f0700a4;
  public static final int enter_null_url = 0x7f0700a5;
  public static final int enter_useful_url = 0x7f0700a6;
  /**
   * The eighteen error_ constants are consecutive. The value equals 0x7f0700a7 + (code − 2001);
   * for example, error_2010 gives 0xa7 + 9 = 0xb0. This holds only because all suffixes have the
   * same length, so the name sort matches numeric order, and no other name falls between them.
   * error_message follows at 0xb9, so arithmetic past 2018 lands on unrelated text.
   */
  public static final int error_2001 = 0x7f0700a7;
  public static final int error_2002 = 0x7f0700a8;
  public static final int error_2003 = 0x7f0700a9;
  public static final int error_2004 = 0x7f0700aa;
  public static final int error_2005 = 0x7f0700ab;
  public static final int error_2006 = 0x7f0700ac;
  public static final int error_2007 = 0x7f0700ad;
  public static final int error_2008 = 0x7f0700ae;
  public static final int error_2009 = 0x7f0700af;
  public static final int error_2010 = 0x7f0700b0;
  public static final int error_2011 = 0x7f0700b1;
  public static final int error_2012 = 0x7f0700b2;
  public static final int error_2013 = 0x7f0700b3;
  public static final int error_2014 = 0x7f0700b4;
  public static final int error_2015 = 0x7f0700b5;
  public static final int error_2016 = 0x7f0700b6;
  public static final int error_2017 = 0x7f0700b7;
  public static final int error_2018 = 0x7f0700b8;
  public static final int error_message = 0x7f0700b9;
  public static final int error_tips = 0x7f0700ba;
  public static final int exit_app = 0x7f0700bb;
  public static final int exit_continue_download_check = 0x7f0700bc;
  public static final int file_edit_dialog_title = 0x7f0700bd;
  public static final int file_is_same = 0x7f0700be;
  public static final int file_manager_apk = 0x7f0700bf;
  public static final int file_manager_doc = 0x7f0700c0;
  public static final int file_manager_images = 0x7f0700c1;
  public static final int file_manager_music = 0x7f0700c2;
  public static final int file_manager_other = 0x7f0700c3;
  public static final int file_manager_tips = 0x7f0700c4;
  public static final int file_manager_video = 0x7f0700c5;
  public static final int file_not_null = 0x7f0700c6;
  public static final int filemanager_title = 0x7f0700c7;
  public static final int fileordownload_lasted_download = 0x7f0700c8;
  public static final int fileordownload_my_file = 0x7f0700c9;
  public static final int find_password_by_email = 0x7f0700ca;
  public static final int find_password_by_mobile = 0x7f0700cb;
  public static final int forget_password = 0x7f0700cc;
  public static final int get_code = 0x7f0700cd;
  public static final int go_clear = 0x7f0700ce;
  public static final int go_clear_text_two = 0x7f0700cf;
  public static final int go_set = 0x7f0700d0;
  public static final int hardware_acceleration = 0x7f0700d1;
  public static final int history_search = 0x7f0700d2;
  public static final int home_page = 0x7f0700d3;
  public static final int homepage_no_sign = 0x7f0700d4;
  public static final int hour_ago = 0x7f0700d5;
  public static final int illegal_character = 0x7f0700d6;
  public static final int incognito = 0x7f0700d7;
  public static final int input_emal = 0x7f0700d8;
  public static final int input_new_password = 0x7f0700d9;
  /**
   * input_new_password2 (0xda) directly follows input_new_password (0xd9). The suffix only extends
   * the name, and the two constants are unrelated apart from being adjacent in the sort.
   */
  public static final int input_new_password2 = 0x7f0700da;
  public static final int input_old_password = 0x7f0700db;
  public static final int input_password = 0x7f0700dc;
  public static final int input_tel = 0x7f0700dd;
  public static final int install = 0x7f0700de;
  public static final int install_play_store_correctly = 0x7f0700df;
  /**
   * The size labels do not grow with their value: large is 0xe0, medium 0xfc, mini 0xfe and
   * minimum 0xff. Comparing values therefore says nothing about which size is bigger.
   */
  public static final int large = 0x7f0700e0;
  public static final int last_tips = 0x7f0700e1;
  public static final int left_live = 0x7f0700e2;
  public static final int left_market = 0x7f0700e3;
  public static final int left_movie = 0x7f0700e4;
  public static final int left_music = 0x7f0700e5;
  public static final int left_news = 0x7f0700e6;
  public static final int left_novel = 0x7f0700e7;
  public static final int loading = 0x7f0700e8;
  public static final int login = 0x7f0700e9;
  public static final int login_error = 0x7f0700ea;
  public static final int login_loading = 0x7f0700eb;
  /**
   * The three numbered login_loading constants take 0xec, 0xed and 0xee, between the plain
   * login_loading at 0xeb and login_loading_wx at 0xef. Cycling the steps by adding 0, 1 or 2 to
   * login_loading_1 works only while they stay consecutive.
   */
  public static final int login_loading_1 = 0x7f0700ec;
  public static final int login_loading_2 = 0x7f0700ed;
  public static final int login_loading_3 = 0x7f0700ee;
  public static final int login_loading_wx = 0x7f0700ef;
  public static final int login_not_pregnant = 0x7f0700f0;
  public static final int login_now = 0x7f0700f1;
  public static final int login_success = 0x7f0700f2;
  public static final int logout = 0x7f0700f3;
  public static final int longtime_ago = 0x7f0700f4;
  public static final int main_apps = 0x7f0700f5;
  public static final int main_menu_delete = 0x7f0700f6;
  public static final int main_menu_edit = 0x7f0700f7;
  public static final int main_menu_share = 0x7f0700f8;
  public static final int main_menu_to_desktop = 0x7f0700f9;
  public static final int main_more = 0x7f0700fa;
  public static final int man = 0x7f0700fb;
  public static final int medium = 0x7f0700fc;
  public static final int min_ago = 0x7f0700fd;
  public static final int mini = 0x7f0700fe;
  public static final int minimum = 0x7f0700ff;
  public static final int mobile_data_status = 0x7f070100;
  public static final int mobvista_ad_download = 0x7f070101;
  public static final int momato_value = 0x7f070102;
  public static final int more_than_six = 0x7f070103;
  public static final int most_visited = 0x7f070104;
  public static final int mouth_ago = 0x7f070105;
  public static final int move = 0x7f070106;
  public static final int movie_more = 0x7f070107;
  public static final int movies_addmore = 0x7f070108;
  public static final int movies_press = 0x7f070109;
  public static final int news_add_more = 0x7f07010a;
  public static final int news_addmore = 0x7f07010b;
  public static final int news_empty_tips = 0x7f07010c;
  public static final int news_load_footer = 0x7f07010d;
  public static final int news_more = 0x7f07010e;
  public static final int news_no_more = 0x7f07010f;
  public static final int news_press = 0x7f070110;
  public static final int news_source = 0x7f070111;
  public static final int nick_name = 0x7f070112;
  public static final int no_file = 0x7f070113;
  public static final int no_history_record = 0x7f070114;
  public static final int no_most_visited = 0x7f070115;
  public static final int no_network = 0x7f070116;
  public static final int no_wechat = 0x7f070117;
  public static final int ok = 0x7f070118;
  public static final int old_equals_new = 0x7f070119;
  public static final int old_error = 0x7f07011a;
  public static final int old_password_error = 0x7f07011b;
  public static final int others_login = 0x7f07011c;
  public static final int paint = 0x7f07011d;
  public static final int password_not_equals = 0x7f07011e;
  public static final int password_update = 0x7f07011f;
  public static final int persen_center = 0x7f070120;
  public static final int popup_copy_all = 0x7f070121;
  public static final int popup_copy_text = 0x7f070122;
  public static final int popup_paste = 0x7f070123;
  public static final int popup_paste_in = 0x7f070124;
  public static final int popup_screen_shot = 0x7f070125;
  public static final int put_code = 0x7f070126;
  public static final int re_password = 0x7f070127;
  public static final int really_download = 0x7f070128;
  public static final int refresh = 0x7f070129;
  public static final int register = 0x7f07012a;
  public static final int register_error = 0x7f07012b;
  /**
   * register_loading_1 to _3 take 0x12c to 0x12e, the same pattern as the login steps. There is no
   * plain register_loading entry: the value before the steps, 0x12b, is register_error, so
   * stepping back from _1 reaches an error text.
   */
  public static final int register_loading_1 = 0x7f07012c;
  public static final int register_loading_2 = 0x7f07012d;
  public static final int register_loading_3 = 0x7f07012e;
  public static final int register_now = 0x7f07012f;
  public static final int register_success = 0x7f070130;
  public static final int reload_hotword = 0x7f070131;
  public static final int remember_choose = 0x7f070132;
  public static final int removeItem = 0x7f070133;
  public static final int report_bookmark = 0x7f070134;
  public static final int restore_page_hint = 0x7f070135;
  public static final int save = 0x7f070136;
  public static final int scrawl = 0x7f070137;
  public static final int screen_shot = 0x7f070138;
  public static final int search = 0x7f070139;
  public static final int search_hint = 0x7f07013a;
  public static final int search_text = 0x7f07013b;
  public static final int select = 0x7f07013c;
  public static final int set_brightness_check_text = 0x7f07013d;
  public static final int set_hardware_cancel = 0x7f07013e;
  public static final int set_hardware_msg = 0x7f07013f;
  public static final int set_hardware_ok = 0x7f070140;
  public static final int set_hardware_tips = 0x7f070141;
  public static final int set_the_default_browser = 0x7f070142;
  public static final int set_user_agent_back = 0x7f070143;
  public static final int set_user_agent_msg_iphone = 0x7f070144;
  public static final int set_user_agent_msg_none = 0x7f070145;
  public static final int set_user_agent_msg_pc = 0x7f070146;
  public static final int set_user_agent_msg_phone = 0x7f070147;
  public static final int set_user_agent_tips = 0x7f070148;
  public static final int set_user_agent_title = 0x7f070149;
  public static final int setting = 0x7f07014a;
  public static final int setting_advanced = 0x7f07014b;
  public static final int setting_advanced_cache = 0x7f07014c;
  public static final int setting_advanced_cookies = 0x7f07014d;
  public static final int setting_advanced_histroy = 0x7f07014e;
  public static final int setting_attention_service_email = 0x7f07014f;
  public static final int setting_attention_us = 0x7f070150;
  public static final int setting_attention_us_one = 0x7f070151;
  public static final int setting_attention_us_two = 0x7f070152;
  public static final int setting_company = 0x7f070153;
  public static final int setting_feedback_commit = 0x7f070154;
  public static final int setting_feedback_hint = 0x7f070155;
  public static final int setting_feedback_tips = 0x7f070156;
  public static final int setting_feedback_title = 0x7f070157;
  public static final int setting_feedback_uncommit = 0x7f070158;
  public static final int setting_special_end = 0x7f070159;
  public static final int setting_special_thanks = 0x7f07015a;
  public static final int setting_special_title = 0x7f07015b;
  public static final int setting_statues_dec = 0x7f07015c;
  public static final int sex = 0x7f07015d;
  public static final int share = 0x7f07015e;
  public static final int strengthening_search = 0x7f07015f;
  public static final int tab_all_view = 0x7f070160;
  public static final int tb_munion_tip_download_prefix = 0x7f070161;
  public static final int tel_number = 0x7f070162;
  public static final int telephone_number_error = 0x7f070163;
  public static final int text_get_code_later = 0x7f070164;
  public static final int toast_login = 0x7f070165;
  public static final int toast_nickname_is_null = 0x7f070166;
  public static final int toast_sdcard_file_unuse = 0x7f070167;
  public static final int top_news = 0x7f070168;
  public static final int unband_tel = 0x7f070169;
  public static final int unbundling_equals_tel = 0x7f07016a;
  public static final int unbundling_tel = 0x7f07016b;
  public static final int undo = 0x7f07016c;
  public static final int unknow_size = 0x7f07016d;
  public static final int update = 0x7f07016e;
  public static final int update_head = 0x7f07016f;
  public static final int update_icon = 0x7f070170;
  public static final int update_icon_error = 0x7f070171;
  public static final int update_icon_loading = 0x7f070172;
  public static final int update_nick_name = 0x7f070173;
  public static final int update_password = 0x7f070174;
  public static final int update_success = 0x7f070175;
  public static final int update_tips = 0x7f070176;
  /**
   * The update_tips family spans 0x176 to 0x17b: the base text, apk_size, ignore, log_title, title
   * and update, in name order. The dialog title is therefore not the lowest value of the group.
   */
  public static final int update_tips_apk_size = 0x7f070177;
  public static final int update_tips_ignore = 0x7f070178;
  public static final int update_tips_log_title = 0x7f070179;
  public static final int update_tips_title = 0x7f07017a;
  public static final int update_tips_update = 0x7f07017b;
  public static final int weather_aqi_title = 0x7f07017c;
  public static final int weather_attention_please = 0x7f07017d;
  public static final int weather_attention_please_bad = 0x7f07017e;
  public static final int weather_attention_please_plane = 0x7f07017f;
  public static final int weather_attention_please_time = 0x7f070180;
  public static final int weather_auto_location = 0x7f070181;
  public static final int weather_city_edit_tips = 0x7f070182;
  public static final int weather_city_edit_top = 0x7f070183;
  public static final int weather_city_location = 0x7f070184;
  public static final int weather_error_tips = 0x7f070185;
  public static final int weather_flag = 0x7f070186;
  public static final int weather_input_title = 0x7f070187;
  public static final int weather_location = 0x7f070188;
  public static final int weather_ten_days_title = 0x7f070189;
  public static final int weather_update_finish = 0x7f07018a;
  public static final int weather_updating = 0x7f07018b;
  /**
   * The weekday labels by value are five (0x18c), four (0x18d), one (0x18e), s (0x18f), six
   * (0x190), three (0x191) and two (0x192). Code that turns a day number into text must list each
   * constant by name, for example day 1 to week_day_one and day 2 to week_day_two, because the
   * values are not in day order.
   */
  public static final int week_day_five = 0x7f07018c;
  public static final int week_day_four = 0x7f07018d;
  public static final int week_day_one = 0x7f07018e;
  public static final int week_day_s = 0x7f07018f;
  public static final int week_day_six = 0x7f070190;
  public static final int week_day_three = 0x7f070191;
  public static final int week_day_two = 0x7f070192;
  public static final int women = 0x7f070193;
  /**
   * This is the last and highest entry, 0x194. Together with 0x000 as the lowest, the 405
   * constants fill the whole range exactly, leaving no free value inside it for another string.
   */
  public static final int write = 0x7f070194;
}
