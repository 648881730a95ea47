/*
 * Ordered, mutable list of light-app entries with index-based take, remove and swap. getItems
 * returns the backing list itself, so changes made through it affect this object.
 */
package com.norvalin.minibrowser.data;

import com.norvalin.minibrowser.data.NetData.LightAppData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LightAppList {
	private List<LightAppData> items = new ArrayList<LightAppData>();
	/**
	 * Like removeAt, but returns the removed entry. An out-of-range index throws from the list.
	 */
	public LightAppData takeAt(int i){
		// remove the item from the list
		LightAppData item = items.get(i);
		items.remove(i);
		return item;
	}
	public List<LightAppData> getItems(){
		return items;
	}
	public void swap(int i,int j){
		Collections.swap(items, i, j);
	}
	public void add(LightAppData item){
		items.add(item);
	}
	public void addAll(List<LightAppData> list){
		items.addAll(list);
	}
	public void clear(){
		items.clear();
	}
	public void removeAt(int index){
		items.remove(index);
	}
}
