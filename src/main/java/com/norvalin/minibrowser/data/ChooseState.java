/*
 * Two selection states whose integer values, 0 and 1, are what SelectableItem stores as its state.
 */
package com.norvalin.minibrowser.data;

public enum ChooseState {
	NOTCHOOSE(0),
	CHOOSED(1);
	private int value;
	ChooseState(int value){
		this.value = value;
	}
	public int getValue(){
		return value;
	}
}
