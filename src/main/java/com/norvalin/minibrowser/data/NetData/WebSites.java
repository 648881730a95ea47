/*
 * Holds a name, icon URL and href; the two-argument constructor sets only name and href and leaves
 * IconUrl null.
 */
package com.norvalin.minibrowser.data.NetData;

public class WebSites {

	private String Name;
	private String IconUrl;
	private String Href;

	public WebSites() {

	}

	public WebSites(String name,String href) {
		this.Name=name;
		this.Href=href;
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
}
