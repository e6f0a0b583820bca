/*
 * Stand-in for the Hume channel reader (com.bytedance.hume.readapk), which no registry here serves: reads the
 * channel from the installed APK's signing block, as the Walle stand-in does; null when there is none.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return WalleChannelReader.getChannel(context);
    }
}
