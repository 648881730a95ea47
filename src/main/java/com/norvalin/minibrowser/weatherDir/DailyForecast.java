/*
 * Serializable holder for one dated forecast entry: plain string fields plus four nested groups,
 * astroData, tmpData, windData and condData, each an inner class of strings only.
 */
package com.norvalin.minibrowser.weatherDir;

import java.io.Serializable;

public class DailyForecast implements Serializable {

    public String date;

    public astroData astro;

    public tmpData tmp;

    public windData wind;

    public condData cond;

    public String pcpn;

    public String pop;

    public String vis;

    public String hum;

    public String pres;

    public class astroData implements Serializable {

        public String ss;

        public String mr;

        public String ms;

        public String sr;
    }

    public class condData implements Serializable {

        public String code_d;

        public String txt_d;

        public String code_n;

        public String txt_n;
    }

    public class tmpData implements Serializable {

        public String min;

        public String max;
    }

    /**
     * HourlyForecast and NowData reuse windData for their wind field; as a non-static inner class,
     * each instance belongs to an enclosing DailyForecast instance.
     */
    public class windData implements Serializable {

        public String dir;

        public String sc;

        public String spd;

        public String deg;

    }

}
