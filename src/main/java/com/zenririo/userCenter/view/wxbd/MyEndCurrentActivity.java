/*
 * Reusable click listener that finishes the activity passed to its constructor, then reports the
 * click to Sensors Data tracking.
 */
package com.zenririo.userCenter.view.wxbd;

import android.app.Activity;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyEndCurrentActivity implements View.OnClickListener{


    private Activity activity;

    public MyEndCurrentActivity(Activity activity){
        this.activity = activity;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
