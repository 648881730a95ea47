/*
 * Captures List<String> as a Gson type, so the saved tab JSON parses into a string list.
 */
package com.norvalin.minibrowser.ui;

import java.util.List;

class ChoiceListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
    final AlwaysChoiceClickListener parent;
    ChoiceListTypeToken(AlwaysChoiceClickListener parent) {
        super();
        this.parent = parent;
    }
}
