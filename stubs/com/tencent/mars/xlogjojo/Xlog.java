/*
 * Stand-in for the Mars xlog appender (com.tencent.mars.xlogjojo.Xlog), whose native library can't load in
 * the JVM: appenderOpen opens <logDir>/<prefix>_<yyyyMMdd>.xlog and each line goes there as plain text
 * (buffered until flush or close), so the project's log upload finds the files. The cache dir, mode and
 * public key are taken and not used; files older than the max alive time are removed at open.
 */
package com.tencent.mars.xlogjojo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static boolean consoleLogOpen;
    private static long maxAliveSeconds = 10L * 24 * 60 * 60;
    private static Writer writer;
    private static final StringBuilder BUFFER = new StringBuilder();

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void setMaxFileSize(long size) {
        // 0: one file a day, no size split
    }

    public static void setMaxAliveTime(long seconds) {
        maxAliveSeconds = seconds;
    }

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String nameprefix, int cacheDays, String pubkey) {
        File dir = new File(logDir);
        dir.mkdirs();
        File[] old = dir.listFiles();
        if (old != null) {
            long limit = System.currentTimeMillis() - maxAliveSeconds * 1000L;
            for (File f : old) {
                if (f.isFile() && f.getName().endsWith(".xlog") && f.lastModified() < limit) {
                    f.delete();
                }
            }
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            closeWriter();
            writer = new FileWriter(new File(dir, nameprefix + "_" + day + ".xlog"), true);
        } catch (IOException e) {
            writer = null;
        }
    }

    private static void closeWriter() throws IOException {
        if (writer != null) {
            writer.append(BUFFER);
            BUFFER.setLength(0);
            writer.close();
            writer = null;
        }
    }

    @Override
    public void log(String level, String tag, String msg) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                + " [" + level + "][" + tag + "] " + msg + "\n";
        if (consoleLogOpen) {
            System.out.print(line);
        }
        synchronized (Xlog.class) {
            if (writer != null) {
                BUFFER.append(line);
            }
        }
    }

    @Override
    public void flush(boolean isSync) {
        synchronized (Xlog.class) {
            if (writer != null) {
                try {
                    writer.append(BUFFER);
                    BUFFER.setLength(0);
                    writer.flush();
                } catch (IOException ignored) {
                    // the line stays lost, as with a full disk
                }
            }
        }
    }

    @Override
    public void close() {
        synchronized (Xlog.class) {
            try {
                closeWriter();
            } catch (IOException ignored) {
                writer = null;
            }
        }
    }
}
