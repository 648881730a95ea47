/*
 * Numeric file categories; getFileType returns these codes, and callers compare them through
 * getCode.
 */
package com.norvalin.minibrowser.download;

public enum FileType {
	APK(0), MV(1), MUSIC(2), PIC(3), TXT(4), OTHER(5), UNKNOWN(6); 

	int code;

	FileType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

}
