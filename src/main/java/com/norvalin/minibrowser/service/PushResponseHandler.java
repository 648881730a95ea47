/*
 * Receives the push-config response body and parses it as JSON into PushNotificationData. It
 * stores both the data and its notification on the service and saves the returned etag. When a
 * notification is present, it starts a PushIconTask thread, which leads to the notification being
 * shown.
 */
package com.norvalin.minibrowser.service;

import com.android.volley.VolleyError;
import com.norvalin.minibrowser.common.ClientHolder;
import com.norvalin.minibrowser.data.NetData.PushNotificationData;
import com.norvalin.minibrowser.network.ResponseCallback;

class PushResponseHandler implements ResponseCallback {
    final PushService pushService;

    PushResponseHandler(PushService service) {
        pushService = service;
    }

    @Override
    public void onError(VolleyError error) {
    }

    @Override
    public void onSuccess(String response) {
        // A failure while parsing or reading the parsed data is only printed; the service keeps
        // whatever fields were assigned before the failure.
        try {
            pushService.pushData = ClientHolder.getClient().fromJson(response, PushNotificationData.class);
            pushService.pushNotification = pushService.pushData.PushNotification;
            // requestPushConfig reads this same notification_etag key and sends it with the next
            // poll.
            pushService.prefsEditor.putString("notification_etag", pushService.pushData.etag);
            pushService.prefsEditor.commit();
            if (pushService.pushNotification != null) {
                new Thread(new PushIconTask(this)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
