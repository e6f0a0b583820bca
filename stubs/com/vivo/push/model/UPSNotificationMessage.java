/*
 * Stand-in for a vivo notification message (com.vivo.push.model.UPSNotificationMessage), which no registry
 * here serves.
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final String content;

    public UPSNotificationMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
