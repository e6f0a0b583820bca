/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle), which no registry here serves: reads the
 * channel JSON from the installed APK's signing block (the pair with id 0x71777777); null when the APK has no
 * signing block or no channel.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        ChannelInfo info = getChannelInfo(context);
        return info == null ? null : info.getChannel();
    }

    public static ChannelInfo getChannelInfo(Context context) {
        try {
            String json = readBlock(context.getApplicationInfo().sourceDir, CHANNEL_BLOCK_ID);
            if (json == null) {
                return null;
            }
            String channel = new JSONObject(json).optString("channel", null);
            return channel == null ? null : new ChannelInfo(channel);
        } catch (Exception e) {
            return null;
        }
    }

    /** The value of one id-value pair of the APK signing block, or null. */
    private static String readBlock(String apkPath, int id) throws Exception {
        if (apkPath == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long length = apk.length();
            // End of central directory: the last record signed 0x06054b50 (a comment may follow it).
            int tail = (int) Math.min(length, 22 + 0xFFFF);
            byte[] end = new byte[tail];
            apk.seek(length - tail);
            apk.readFully(end);
            ByteBuffer eocd = ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN);
            int at = -1;
            for (int i = tail - 22; i >= 0; i--) {
                if (eocd.getInt(i) == 0x06054b50) {
                    at = i;
                    break;
                }
            }
            if (at < 0) {
                return null;
            }
            long cdOffset = eocd.getInt(at + 16) & 0xFFFFFFFFL;
            if (cdOffset < 24) {
                return null;
            }
            byte[] footer = new byte[24];
            apk.seek(cdOffset - 24);
            apk.readFully(footer);
            ByteBuffer f = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long blockSize = f.getLong(0);
            long start = cdOffset - blockSize - 8;
            if (blockSize < 24 || start < 0) {
                return null;
            }
            byte[] pairs = new byte[(int) (blockSize - 24)];
            apk.seek(start + 8);
            apk.readFully(pairs);
            ByteBuffer p = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
            while (p.remaining() >= 12) {
                long pairLength = p.getLong();
                if (pairLength < 4 || pairLength > p.remaining()) {
                    return null;
                }
                int pairId = p.getInt();
                byte[] value = new byte[(int) pairLength - 4];
                p.get(value);
                if (pairId == id) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }
}
