/*
 * Stand-in for the MiPush receiver base class (com.xiaomi.mipush.sdk.PushMessageReceiver), which no
 * registry here serves: it takes the broadcasts the MiPushClient stand-in sends to this app (action
 * MiPushClient.ACTION_RECEIVE_MESSAGE) and hands them to the callbacks the app overrides.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    static final String EXTRA_COMMAND = "mipush_command";
    static final String EXTRA_MESSAGE = "mipush_message";
    static final String EXTRA_MESSAGE_KIND = "mipush_message_kind";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND);
        if (command != null) {
            onCommandResult(context, command);
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
        }
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message != null) {
            String kind = intent.getStringExtra(EXTRA_MESSAGE_KIND);
            if ("arrived".equals(kind)) {
                onNotificationMessageArrived(context, message);
            } else if ("clicked".equals(kind)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }
}
