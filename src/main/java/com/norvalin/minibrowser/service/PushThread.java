package com.norvalin.minibrowser.service;

/**
 * Requests once, sleeps, and repeats while PushService.running is true.
 */
class PushThread extends Thread {
    final PushService service;

    PushThread(PushService service) {
        this.service = service;
    }
    
    @Override
    public void run() {
        while (PushService.running) {
            service.requestPushConfig();
            try {
                // The request is asynchronous, so this may still read the interval from the
                // previous reply.
                if(service.pushNotification != null && service.pushNotification.getIntervalTime() != null) {
                    Thread.sleep(service.pushNotification.getIntervalTime());
                } else {
                    // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
                    Thread.sleep(30 * 60 * 1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Interrupted by a stop or a new start: this poller ends, even if running is true again.
                return;
            }
        }
    }

}
