/*
 * Base for list entries that carries a view type, visibility flags and an optional list of child
 * objects. An item counts as visible only after setLoadOk(true), and only while setShow has not
 * set it hidden. setChildItems stores the list that getChildItem reads by index.
 */
package com.norvalin.minibrowser.data;

import java.util.List;

public class ViewItem {
	public ViewItem() {
		isLoadOk = false;
		isShow = true;
		isHasChildItem = false;
		// Stays -1 until setChildItemNum is called.
		childItemNum = -1;
	}

	protected int mViewType;
	private List<Object> mObjectList;
	private boolean isLoadOk;
	private boolean isShow;
	private boolean isHasChildItem;
	private int childItemNum;

	public void setLoadOk(boolean isLoadOk) {
		this.isLoadOk = isLoadOk;
	}

	public boolean isVisible() {
		return isLoadOk && isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public void setCreateType(boolean isHasChildItem) {
		this.isHasChildItem = isHasChildItem;
	}

	public void setChildItemNum(int childItemNum) {
		this.childItemNum = childItemNum;
	}

	public boolean isHasChildItem() {
		return isHasChildItem;
	}

	public int getChildItemNum() {
		return childItemNum;
	}

	public void setViewType(int type) {
		mViewType = type;
	}

	public int getViewType() {
		return mViewType;
	}

	/**
	 * Always returns null, whatever setChildItems stored; the stored list can be reached only
	 * through getChildItem.
	 */
	public List<Object> getChileItems() {
		return null;
	}
	public void setChildItems(List<Object> objectList) {
		mObjectList = objectList;
	}

	/**
	 * Returns null when no list is set or the index is at or past the end. A negative index still
	 * reaches get and throws.
	 */
	public Object getChildItem(int index) {
		if (mObjectList != null && index < mObjectList.size()) {
			return mObjectList.get(index);
		}
		return null;
	}

}
