/*
 * Suggestion entry whose fields are set once in the constructor. Only title and URL have getters;
 * id and style appear only in toString.
 */
package com.norvalin.minibrowser.data;

public class SuggestionItem {
	private long id;
	private String title;
	private String url;
	private int style;

	public SuggestionItem(long id, String title, String url, int style) {
		this.id = id;
		this.title = title;
		this.url = url;
		this.style = style;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return "SuggestionItem [mId=" + id + ", mTitle=" + title + ", mUrl="
				+ url + ", mStyle=" + style + "]";
	}

}
