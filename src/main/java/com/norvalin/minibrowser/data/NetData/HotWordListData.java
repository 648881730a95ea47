/*
 * A ViewItem carrying two hot-word lists, result and hot.
 */
package com.norvalin.minibrowser.data.NetData;

import com.norvalin.minibrowser.data.ViewItem;

import java.util.List;

public class HotWordListData extends ViewItem {
	public List<HotWordData> result;
	public List<HotWordData> hot;
}
