/*
 * Stand-in for the vivo push receiver base class (com.vivo.push.sdk.OpenClientPushMessageReceiver), which
 * no registry here serves: it takes the broadcasts of the PushClient stand-in and hands them to the
 * callbacks the app overrides.
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_REG_ID = "vivo_push_reg_id";
    public static final String EXTRA_MESSAGE = "vivo_push_message";
    public static final String EXTRA_NOTIFICATION = "vivo_push_notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra(EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message != null) {
            onTransmissionMessage(context, new UnvarnishedMessage(message));
        }
        String notification = intent.getStringExtra(EXTRA_NOTIFICATION);
        if (notification != null) {
            onNotificationMessageClicked(context, new UPSNotificationMessage(notification));
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
