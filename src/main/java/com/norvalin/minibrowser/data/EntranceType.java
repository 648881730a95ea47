/*
 * Sources of a site entry, each mapped to the integer stored in "from" columns.
 */
package com.norvalin.minibrowser.data;

public enum EntranceType {
	RECOMMENEDLIST(1),
	ADD(2),
	CUSTOM(3),
	BOOKMARK(4),
	RIGHTPAGE(5);
	private int value;
	EntranceType(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
}
