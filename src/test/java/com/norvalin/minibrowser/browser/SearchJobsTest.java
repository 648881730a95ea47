/*
 * Covers the search view opened from the location bar: what Go does with words and with addresses,
 * suggestions saved from typed text and clearing them, hot words fetched from the server, the
 * most-visited cover flow, the choice of search engine, and the shortcut row with its copy and
 * search menu. openSearch clicks the location bar, focuses the input and returns it; go types text
 * and presses Go. Saved suggestions show up only after work on other threads, so the tests poll
 * their count with waitFor before reading them.
 */
package com.norvalin.minibrowser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.common.CommonUtils;
import com.norvalin.minibrowser.common.UrlUtils;
import com.norvalin.minibrowser.data.HistoryRecord;
import com.norvalin.minibrowser.data.SuggestionItem;
import com.norvalin.minibrowser.fancycouverflow.FancyCoverFlow;
import com.norvalin.minibrowser.network.ApiClient;
import com.norvalin.minibrowser.network.ApiUrls;
import com.norvalin.minibrowser.providers.SuggestionDao;
import com.norvalin.minibrowser.widget.HotWordsViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Location bar, search view, suggestions, hot words, most visited, engine choice, shortcuts. */
public class SearchJobsTest extends BrowserTestBase {

    private EditText openSearch() {
        click(R.id.browser_locationbar_url);
        assertTrue(shown(R.id.main_search_view));
        EditText edit = (EditText) activity.findViewById(R.id.search_input);
        // Focus is requested and the looper idled, so focus-driven changes have run before the
        // test types.
        edit.requestFocus();
        idle();
        return edit;
    }

    private void go(EditText edit, String typed) {
        edit.setText(typed);
        // IME_ACTION_GO runs the input's editor-action handling, the same path as pressing Go on
        // the keyboard.
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    private List<SuggestionItem> suggestions() {
        // Reads the stored rows through the content resolver on every call, so repeated calls see
        // rows added in the meantime.
        return SuggestionDao.getAll(activity.getContentResolver());
    }

    @Test
    public void typedWordsSearchWithTheEngineAndTypedAddressOpens() {
        start();
        web().performSuccessfulPageLoadClientCallbacks();
        EditText edit = openSearch();
        go(edit, "");
        // Go with empty text shows the searchTip toast.
        assertEquals(activity.getString(R.string.searchTip), ShadowToast.getTextOfLatestToast());

        go(edit, "cheap flights");
        // Words that do not form an address go to the engine's search URL and close the search
        // view.
        assertEquals(UrlUtils.buildSearchUrl(activity, "cheap flights"), web().getLastLoadedUrl());
        assertFalse(shown(R.id.main_search_view));
        assertFalse(activity.isHomeShown());
        waitFor(() -> suggestions().size() == 1);
        assertEquals("cheap flights", suggestions().get(0).getTitle());

        go(openSearch(), "example.com");
        assertEquals("http://example.com", web().getLastLoadedUrl());
        waitFor(() -> suggestions().size() == 2);
    }

    @Test
    public void suggestionsMatchAsYouTypeAndClearAllRemovesTypedAddresses() {
        start();
        go(openSearch(), "weather today");
        go(openSearch(), "news.example.org");
        waitFor(() -> suggestions().size() == 2);
        // a typed address inside an older one replaces only its own row
        go(openSearch(), "example.org");
        // example.org is contained in news.example.org, yet both rows remain, three in all.
        waitFor(() -> suggestions().size() == 3);

        EditText edit = openSearch();
        edit.setText("news");
        idle();
        ListView results = (ListView) activity.findViewById(R.id.search_list);
        // Typing news matches only news.example.org among the three saved rows.
        assertEquals(1, results.getAdapter().getCount());
        results.getAdapter().getView(0, null, results).performClick();
        idle();
        assertEquals("http://news.example.org", web().getLastLoadedUrl());

        openSearch().setText("");
        idle();
        click(R.id.btn_clear_history);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_clear_ok).performClick();
        idle();
        // the typed-address row has title "": it used to survive "clear all"
        assertEquals(0, suggestions().size());
        // Both the stored rows and the history list under the search view end up empty.
        assertEquals(0, ((ListView) activity.findViewById(R.id.history_list)).getAdapter().getCount());
    }

    @Test
    public void hotWordsComeFromTheServerAndATapOpensTheWord() {
        start();
        openSearch();
        final HotWordsViewPager pager = (HotWordsViewPager) activity.findViewById(R.id.pager_hot_words);
        // Waits until the adapter holds words from the server and the pager has laid out a page,
        // since hot_word_1 is looked up inside it.
        waitFor(() -> pager.getAdapter().getCount() > 0 && pager.getChildCount() > 0);
        View word = pager.findViewById(R.id.hot_word_1);
        word.performClick();
        idle();
        // A tapped word loads a search on the hot-word search URL and closes the search view.
        assertTrue(web().getLastLoadedUrl().startsWith("https://m.baidu.com/s?word="));
        assertFalse(shown(R.id.main_search_view));
    }

    @Test
    public void mostVisitedSitesShowInTheCoverFlowAndATapOpensOne() throws Exception {
        start();
        // Starting from an empty history makes the single recorded visit the only top site.
        HistoryRecord.clearAll();
        activity.recordHistory("Example", "http://example.com/", 2);
        waitFor(() -> HistoryRecord.getTopSites().size() == 1);
        // The test relies on pause and resume to reload the most-visited list, which now holds the
        // recorded site.
        controller.pause().resume();
        openSearch();
        final FancyCoverFlow flow = (FancyCoverFlow) activity.findViewById(R.id.cover_flow);
        waitFor(() -> flow.getVisibility() == View.VISIBLE && flow.getAdapter().getCount() == 1);
        // Tapping position 0 opens the only site's URL.
        flow.performItemClick(null, 0, 0);
        idle();
        assertEquals("http://example.com/", web().getLastLoadedUrl());

        // an icon reply without its list keeps the sites shown
        String webPic = ApiUrls.WEB_PIC_URL;
        ApiUrls.WEB_PIC_URL = ApiUrls.WEATHER_PIC_URL; // answers {"weaPicList":[…]}
        // The client's private request queue is reached by reflection so the test can tell when
        // the icon request has finished.
        Field queue = ApiClient.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        RequestQueue requests = (RequestQueue) queue.get(ApiClient.getInstance(activity));
        final boolean[] answered = {false};
        // Marks completion of any request whose URL begins with the redirected icon URL.
        RequestQueue.RequestFinishedListener<Object> done = r -> answered[0] |= r.getUrl().startsWith(ApiUrls.WEB_PIC_URL);
        requests.addRequestFinishedListener(done);
        try {
            controller.pause().resume();
            waitFor(() -> answered[0]);
            assertEquals(1, flow.getAdapter().getCount());
        } finally {
            // Restored in finally even when the wait or the assertion fails, because the static
            // URL and the listener outlive this test.
            ApiUrls.WEB_PIC_URL = webPic;
            requests.removeRequestFinishedListener(done);
        }
    }

    @Test
    public void chosenEngineSetsTheIconAndLaterSearches() {
        start();
        // Tapping the left icon opens the engine picker dialog.
        click(R.id.browser_locationbar_left_icon);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.search_baidu).performClick();
        idle();
        ImageView icon = (ImageView) activity.findViewById(R.id.browser_locationbar_left_icon);
        // The icon must match the resource CommonUtils reports for the engine just chosen.
        assertEquals(CommonUtils.getIconResource(activity), shadowOf(icon.getDrawable()).getCreatedFromResId());
        go(openSearch(), "tea");
        // Later searches append the words to that engine's prefix: tea loads BAIDU_SEARCH_URL
        // followed by tea.
        assertEquals(UrlUtils.BAIDU_SEARCH_URL + "tea", web().getLastLoadedUrl());
    }

    @Test
    public void shortcutRowAndLongPressMenuWorkOnTheTypedText() {
        start();
        EditText edit = openSearch();
        edit.setText("example");
        edit.setSelection(0);
        activity.findViewById(R.id.url_shortcut_www).performClick();
        edit.setSelection(edit.length());
        activity.findViewById(R.id.url_shortcut_dotcom).performClick();
        assertEquals("www.example.com", edit.getText().toString());

        edit.performLongClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.select_copy).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the whole typed text on the clipboard.
        assertEquals("www.example.com", clip.getText().toString());

        edit.performLongClick();
        idle();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.select_search).performClick();
        idle();
        assertEquals("http://www.example.com", web().getLastLoadedUrl());
    }
}
