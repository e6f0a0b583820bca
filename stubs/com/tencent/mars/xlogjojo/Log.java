/*
 * Stand-in for the Mars xlog front class (com.tencent.mars.xlogjojo.Log), whose native library can't load in
 * the JVM: hands each line to the implementation set with setLogImp (the Xlog stand-in); none before that.
 */
package com.tencent.mars.xlogjojo;

public class Log {
    public interface LogImp {
        void log(String level, String tag, String msg);

        void flush(boolean isSync);

        void close();
    }

    private static volatile LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    private static void log(String level, String tag, String msg) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.log(level, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        log("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        log("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        log("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        log("E", tag, msg);
    }

    public static void f(String tag, String msg) {
        log("F", tag, msg);
    }

    public static void appenderFlush(boolean isSync) {
        LogImp imp = logImp;
        if (imp != null) {
            imp.flush(isSync);
        }
    }

    public static void appenderClose() {
        LogImp imp = logImp;
        if (imp != null) {
            imp.close();
        }
        logImp = null;
    }
}
