package com.norvalin.minibrowser.ui;

import java.util.List;

/**
 * Type token for a list of strings, used to parse the saved tabs. The parent field is not read.
 */
class ChoiceListTypeToken extends com.a.a.c.a_2<List<String>> {
    final AlwaysChoiceClickListener parent;
    ChoiceListTypeToken(AlwaysChoiceClickListener parent) {
        super();
        this.parent = parent;
    }
}
