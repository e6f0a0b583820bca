/*
 * Base activity that forces portrait, a fullscreen theme without a title, pans the window for the
 * keyboard and keeps the keyboard hidden at start. It records each created instance in a shared
 * static list. resumeGame finishes and removes all recorded activities, newest first. initHeader
 * wires the title text and the return button, so it needs a layout containing those views to be
 * set first.
 */
package com.zenririo.userCenter.view.wxbd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinovel.zenririo.R;

import java.util.ArrayList;
import java.util.List;

public class ZenriRioActivity extends Activity {

    /**
     * Instances are added in onCreate; this class removes them only in resumeGame, so finished
     * activities stay in the list until then.
     */
    public static final List<Activity> activities = new ArrayList<Activity>();


    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        // requestFeature has to run before any content view is set, so subclasses must call
        // super.onCreate before setContentView.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activities.add(this);
    }


    protected void initHeader(String title, View.OnClickListener l) {
        ((TextView)findViewById(R.id.txt_title)).setText(title);
        findViewById(R.id.img_return).setOnClickListener(l);
    }

    public void resumeGame() {
        // Walking from the end means removing by index never shifts entries not yet visited; with
        // three entries it finishes index 2, then 1, then 0.
        for (int i = activities.size()-1; i >= 0; i--) {
            Log.i("dev_log", "i="+i);
            activities.get(i).finish();
            activities.remove(i);
        }
    }

}
