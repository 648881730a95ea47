/*
 * Serializable group of seven entries, comf through uv, each of the same inner suggestionData
 * type: a pair of txt and brf strings.
 */
package com.norvalin.minibrowser.weatherDir;

import java.io.Serializable;

public class SuggestionData implements Serializable {

    public suggestionData comf;

    public suggestionData cw;

    public suggestionData drsg;

    public suggestionData flu;

    public suggestionData sport;

    public suggestionData trav;

    public suggestionData uv;

    public class suggestionData implements Serializable {

        public String txt;

        public String brf;
    }

}
