/*
 * Holds a Name and an IconUrl string for a single entry.
 */
package com.norvalin.minibrowser.data.NetData;

public class MostVisitedData{
    public String Name;
    public String IconUrl;
}
