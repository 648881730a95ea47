/*
 * A ViewItem that carries a list of HistoryRecord rows.
 */
package com.norvalin.minibrowser.data;

import java.util.ArrayList;

public class HistoryList extends ViewItem{
	public ArrayList<HistoryRecord> items;
}
