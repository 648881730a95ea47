/*
 * Pairs an etag string with one PushNotification.
 */
package com.norvalin.minibrowser.data.NetData;

public class PushNotificationData {

    public String etag;
    public PushNotification PushNotification;

    @Override
    public String toString() {
        // Calls PushNotification.toString directly, so it throws NullPointerException when that
        // field is null.
        return "PushNotificationData{" +
                "etag='" + etag + '\'' +
                ", PushNotification=" + PushNotification.toString() +
                '}';
    }
}
