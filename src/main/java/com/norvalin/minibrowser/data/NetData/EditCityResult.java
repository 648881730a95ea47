/*
 * Holds a list of strings, and toString prints that list.
 */
package com.norvalin.minibrowser.data.NetData;

import java.util.List;

public class EditCityResult {
	public List<String> PushList;

	@Override
	public String toString() {
		return "EditCityResult{" + "PushList=" + PushList + '}';
	}
}
