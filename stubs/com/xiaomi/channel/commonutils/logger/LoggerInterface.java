/*
 * Stand-in for the MiPush log sink (com.xiaomi.channel.commonutils.logger.LoggerInterface), which no
 * registry here serves.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
