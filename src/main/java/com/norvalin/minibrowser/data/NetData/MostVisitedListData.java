/*
 * A ViewItem subtype that carries a list of MostVisitedData entries.
 */
package com.norvalin.minibrowser.data.NetData;

import com.norvalin.minibrowser.data.ViewItem;

import java.util.ArrayList;

public class MostVisitedListData extends ViewItem {

	public ArrayList<MostVisitedData> webPicList;
	
}
