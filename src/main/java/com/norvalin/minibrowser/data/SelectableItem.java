/*
 * Serializable holder for a title, URL and icon, plus an integer selection state that starts as
 * NOTCHOOSE (0).
 */
package com.norvalin.minibrowser.data;

import java.io.Serializable;

public class SelectableItem implements Serializable{
	private String title;
	private String url;
	private String iconUrl;
	private int state = ChooseState.NOTCHOOSE.getValue();
	public String getUrl() {
		return url;
	}
	/**
	 * Accepts any int without checking it. ChooseState defines only 0 and 1.
	 */
	public void setState(int chosen){
		state = chosen;
	}
	public void setUrl(String Url) {
		url = Url;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getState() {
		return state;
	}
	
	
}
