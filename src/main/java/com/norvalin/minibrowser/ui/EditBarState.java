/*
 * Edit toolbar states. The activity stores only the integer code and compares it through getCode.
 */
package com.norvalin.minibrowser.ui;

enum EditBarState {
	EXIT(0), SELECT_ALL(1), CANCEL(2), COMPLETE(3);

	int code;

	EditBarState(int code) {
		this.code = code;
	}
	
	public int getCode(){
		return code;
	}
}
