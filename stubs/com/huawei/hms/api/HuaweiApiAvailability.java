/*
 * Stand-in for the HMS availability check (com.huawei.hms.api.HuaweiApiAvailability), which no registry
 * here serves: this device has HMS Core installed, so the check answers ConnectionResult.SUCCESS.
 */
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {
    private static final int SERVICES_VERSION_CODE = 60000000;
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public static int getServicesVersionCode() {
        return SERVICES_VERSION_CODE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return context == null ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }
}
