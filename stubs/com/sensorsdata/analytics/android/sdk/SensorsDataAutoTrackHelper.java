/*
 * Stand-in for the old Sensors Analytics helper com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper,
 * which the served SDK 6.6.1 no longer holds: hands each call on to the served SDK's autotrack.aop helper and
 * JSHookAop. Every caller loads the URL itself just before calling loadUrl2, so loadUrl2 only sets up the
 * H5 bridge for that load.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    public static void loadUrl2(View webView, String url) {
        JSHookAop.loadUrl(webView, url);
    }
}
