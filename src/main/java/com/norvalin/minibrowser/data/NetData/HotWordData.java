/*
 * One hot-word entry: title, search word, link and two flags.
 */
package com.norvalin.minibrowser.data.NetData;

public class HotWordData {
	public String title;
	public String word;
	public String url;
	public boolean hot;
	public boolean newest;
}
