/*
 * Stand-in for the HMS push service base class (com.huawei.hms.push.HmsMessageService), which no registry
 * here serves: a plain service whose callbacks the app overrides; nothing binds to it.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }

    public void onTokenError(Exception e) {
    }
}
