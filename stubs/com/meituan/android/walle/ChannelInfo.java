/*
 * Stand-in for Walle's channel info (com.meituan.android.walle), which no registry here serves: the channel
 * read from the channel JSON.
 */
package com.meituan.android.walle;

public class ChannelInfo {
    private final String channel;

    public ChannelInfo(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
