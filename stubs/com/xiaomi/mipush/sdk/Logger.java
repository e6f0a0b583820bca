/*
 * Stand-in for the MiPush logger switch (com.xiaomi.mipush.sdk.Logger), which no registry here serves: the
 * MiPush stand-in writes its log lines to the sink set here.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static volatile LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface sink) {
        logger = sink;
        if (sink != null) {
            sink.setTag("MiPush");
        }
    }

    static void log(String content) {
        LoggerInterface l = logger;
        if (l != null) {
            l.log(content);
        }
    }
}
