/*
 * Wrapper whose Apk field holds the version-check details.
 */
package com.norvalin.minibrowser.data.NetData;

public class CheckVersion {
	public CheckVersionData Apk;
}
