/*
 * Stand-in for AppGallery Connect crash reporting (com.huawei.agconnect.crash.AGConnectCrash), which no
 * registry here serves: it keeps the user id for reports, and testIt raises a test crash as the real one
 * does.
 */
package com.huawei.agconnect.crash;

import android.content.Context;

public class AGConnectCrash {
    private static final AGConnectCrash INSTANCE = new AGConnectCrash();
    private volatile String userId;

    public static AGConnectCrash getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void testIt(Context context) {
        throw new RuntimeException("AGConnect crash test");
    }
}
