/*
 * Serializable holder of current readings as strings, with its own condData pair of txt and code,
 * and the wind type borrowed from DailyForecast.
 */
package com.norvalin.minibrowser.weatherDir;

import java.io.Serializable;

public class NowData implements Serializable {

    public String vis;

    public String pcpn;

    public String pres;

    public condData cond;

    public String tmp;

    public String hum;

    public DailyForecast.windData wind;

    public String fl;

    public class condData implements Serializable {

        public String txt;

        public String code;
    }

}
