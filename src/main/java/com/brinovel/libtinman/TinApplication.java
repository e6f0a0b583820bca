package com.brinovel.libtinman;

import com.brinovel.libbase.info.TinDeviceInfo;

/**
 * The application-wide checks the share flow asks for.
 */
public class TinApplication {

    public static boolean isNetworkable() {
        return TinDeviceInfo.isNetworkable();
    }
}
