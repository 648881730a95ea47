/*
 * Title bar states, with no COMPLETE state. The activity keeps only the integer code and compares
 * it through getCode.
 */
package com.norvalin.minibrowser.ui;

enum TitleBarState {
	EXIT(0), SELECT_ALL(1), CANCEL(2);

	int code;

	TitleBarState(int code) {
		this.code = code;
	}
	
	public int getCode(){
		return code;
	}
}
