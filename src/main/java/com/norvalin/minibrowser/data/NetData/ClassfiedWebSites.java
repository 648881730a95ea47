/*
 * Named group of web sites with an icon and a link, read through getters.
 */
package com.norvalin.minibrowser.data.NetData;

import java.util.List;

public class ClassfiedWebSites {
	private String Name;
	private String IconUrl;
	private List<WebSites> WebList;
	private String Href;

	public ClassfiedWebSites() {
		super();
	}

	/**
	 * This constructor leaves Href unset, so getHref returns null for objects built with it.
	 */
	public ClassfiedWebSites(String name, String iconUrl,
			List<WebSites> webSites) {
		super();
		Name = name;
		IconUrl = iconUrl;
		WebList = webSites;
	}
	public String getHref() {
		return Href;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public String getName() {
		return Name;
	}

	public List<WebSites> getWebSites() {
		return WebList;
	}

}
