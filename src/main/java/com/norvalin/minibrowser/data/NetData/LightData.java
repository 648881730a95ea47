/*
 * Holds an etag string alongside a list of LightAppData records.
 */
package com.norvalin.minibrowser.data.NetData;

import java.util.List;

public class LightData{

    public String etag;
    public List<LightAppData> lightappList;
}
