/*
 * Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry here serves: the SDK set-up; keeps the parameters given.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}
