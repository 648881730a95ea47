/*
 * Checks how UrlUtils splits location-bar text into addresses to open and queries to search for,
 * using fixed lists of inputs and the empty and null cases.
 */
package com.norvalin.minibrowser.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What the location bar opens as an address and what it searches for. */
public class UrlUtilsTest {

    @Test
    public void addressesAreNotSearchQueries() {
        // The space in the search URL is turned into '+', since the second test shows that text
        // containing spaces counts as a query.
        String[] addresses = {"http://example.com", "https://www.google.com/search?q=a b".replace(" ", "+"),
                "example.com", "www.example.co.uk/path?x=1", "localhost:8080/x", "127.0.0.1:43210",
                "10.0.0.2", "about:home", "javascript:void(0)", "file:///sdcard/a.html",
                "user@mail.example.org"};
        for (String a : addresses) {
            assertFalse(a, UrlUtils.isSearchQuery(a));
            assertTrue(a, UrlUtils.isNavigable(a));
        }
    }

    @Test
    public void wordsAreSearchQueries() {
        String[] words = {"cats", "cats and dogs", "example.com is down", "1.5", "c++",
                "hello.world1", "news:today", "a..b.com"};
        for (String w : words) {
            assertTrue(w, UrlUtils.isSearchQuery(w));
            assertTrue(w, UrlUtils.isInvalidUrl(w));
        }
        // Empty and null text are not treated as queries, yet empty text is still an invalid URL.
        // The two checks are separate rules.
        assertFalse(UrlUtils.isSearchQuery(""));
        assertFalse(UrlUtils.isSearchQuery(null));
        assertTrue(UrlUtils.isInvalidUrl(""));
    }
}
