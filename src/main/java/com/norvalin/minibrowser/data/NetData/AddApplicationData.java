/*
 * Holds a list of add-application entries together with an etag string.
 */
package com.norvalin.minibrowser.data.NetData;

import java.util.List;

public class AddApplicationData {
	public List<AddApplicationTable> addList;
	public String etag;
}
