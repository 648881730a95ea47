/*
 * Exposes an etag and a ClassfiedWebSites list through getters only; nothing in the class assigns
 * either field.
 */
package com.norvalin.minibrowser.data.NetData;

import java.util.List;

public class MiniWebSitesData {

	private List<ClassfiedWebSites> sitesList;
	private String etag;

	public List<ClassfiedWebSites> getClassfiedWebSitesList() {
		return sitesList;
	}

	public String getEtag() {
		return etag;
	}
}
