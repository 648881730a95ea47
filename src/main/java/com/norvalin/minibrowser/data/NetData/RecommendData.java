/*
 * Holds an etag string and a list of SiteEntranceNewData records.
 */
package com.norvalin.minibrowser.data.NetData;

import java.util.List;

public class RecommendData {
    public String etag;
    public List<SiteEntranceNewData> recommendedList;
}
