/*
 * Carries the fields of one push notification (icon URL, headline, text, skip URL, interval,
 * action and Exhibitation) and exposes them through getters only, because no constructor or setter
 * assigns them. toString prints every field and wraps each string in single quotes.
 */
package com.norvalin.minibrowser.data.NetData;

public class PushNotification {

    private String IconUrl;
    private String HeadLine;
    private String Text;
    private String SkipUrl;
    /**
     * Boxed Long, so it can be null; unboxing a null result of getIntervalTime into a long throws
     * NullPointerException.
     */
    private Long IntervalTime;
    private String Action;
    private String Exhibitation;


    public String getAction() {
        return Action;
    }

    public String getExhibitation() {
        return Exhibitation;
    }

    public String getHeadLine() {
        return HeadLine;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public Long getIntervalTime() {
        return IntervalTime;
    }

    public String getSkipUrl() {
        return SkipUrl;
    }

    public String getText() {
        return Text;
    }

    @Override
    public String toString() {
        return "PushNotification{" +
                "IconUrl='" + IconUrl + '\'' +
                ", HeadLine='" + HeadLine + '\'' +
                ", Text='" + Text + '\'' +
                ", SkipUrl='" + SkipUrl + '\'' +
                ", IntervalTime=" + IntervalTime +
                ", Action='" + Action + '\'' +
                ", Exhibitation='" + Exhibitation + '\'' +
                '}';
    }
}
