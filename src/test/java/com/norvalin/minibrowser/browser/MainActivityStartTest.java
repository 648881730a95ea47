/*
 * Checks the state right after a plain launch: the activity registers itself as the singleton,
 * holds one tab showing about:home, shows the location bar with the search view and the tab
 * selector hidden, and the bottom bar counts one tab.
 */
package com.norvalin.minibrowser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.norvalin.minibrowser.R;
import com.norvalin.minibrowser.ui.MainActivity;

import org.junit.Test;

public class MainActivityStartTest extends BrowserTestBase {

    @Test
    public void startShowsHomeOverOneBlankTab() {
        start();
        assertSame(activity, MainActivity.instance);
        assertEquals(1, activity.getTabs().size());
        assertEquals("about:home", web().getLastLoadedUrl());
        assertTrue(activity.isHomeShown());
        assertTrue(shown(R.id.main_location_bar));
        assertFalse(shown(R.id.main_search_view));
        assertFalse(shown(R.id.main_tab_selector));
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.main_bottom_tab_count));
    }
}
