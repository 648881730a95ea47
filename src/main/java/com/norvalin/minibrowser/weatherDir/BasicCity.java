/*
 * Serializable holder of string fields for one city entry, with a nested updateData object holding
 * two more strings.
 */
package com.norvalin.minibrowser.weatherDir;

import java.io.Serializable;

public class BasicCity implements Serializable {

    public String id;
    public String city;
    public String cnty;


    public String lat;

    public String lon;

    public updateData update;

    public class updateData implements Serializable {

        public String loc;

        public String utc;

    }

}
