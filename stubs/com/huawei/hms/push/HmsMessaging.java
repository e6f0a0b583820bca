/*
 * Stand-in for the HMS push switch (com.huawei.hms.push.HmsMessaging), which no registry here serves: push
 * turns on at once.
 */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class HmsMessaging {
    private static volatile boolean turnedOn;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        turnedOn = true;
        return Tasks.fromResult(null);
    }

    public boolean isTurnedOn() {
        return turnedOn;
    }
}
