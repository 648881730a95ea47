/*
 * Captures List<String> as a Gson type for parsing JSON string arrays into lists.
 */
package com.norvalin.minibrowser.ui;

import java.util.List;

class StringListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
    final AbstractBrowserActivity browser;
    StringListTypeToken(AbstractBrowserActivity browser) {
        super();
        this.browser = browser;
    }
}
