/*
 * Stand-in for the vendor TV API's manager (com.telteren.android.tvapi.common.TvManager), which can't be
 * had: the TV's environment variables. This device sets none, so each reads as empty.
 */
package com.telteren.android.tvapi.common;

import com.telteren.android.tvapi.common.exception.TvCommonException;

public class TvManager {
    private static final TvManager INSTANCE = new TvManager();

    public static TvManager getInstance() {
        return INSTANCE;
    }

    public String getEnvironment(String name) throws TvCommonException {
        if (name == null || name.isEmpty()) {
            throw new TvCommonException("no variable name");
        }
        return "";
    }
}
