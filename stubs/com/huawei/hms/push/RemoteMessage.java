/*
 * Stand-in for an HMS push message (com.huawei.hms.push.RemoteMessage), which no registry here serves: its
 * data payload.
 */
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{data=" + data + "}";
    }
}
