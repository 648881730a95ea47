/*
 * Read-only update details: download URL, change logs and size text. getSize returns the ApkSize
 * field.
 */
package com.norvalin.minibrowser.data.NetData;

import java.io.Serializable;

public class CheckVersionData implements Serializable {
	private String DownloadUrl;
	private String Logs;
	private String ApkSize;

	public String getDownloadUrl() {
		return DownloadUrl;
	}

	public String getLogs() {
		return Logs;
	}

	public String getSize() {
		return ApkSize;
	}

}
