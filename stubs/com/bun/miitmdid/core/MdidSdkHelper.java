/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry here serves: this host has no OAID provider, so a non-empty
 * certificate is taken and InitSdk answers onSupport with an unsupported, empty supplier and the code
 * "device not supported".
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.pojo.IdSupplierImpl;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20250101;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;


    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.trim().isEmpty();
    }

    public static void setGlobalTimeout(long millis) {
        // answers come at once here
    }

    public static int InitSdk(Context context, boolean isLogOn, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(new IdSupplierImpl());
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
