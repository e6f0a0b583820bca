package com.zenririo.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;
import com.zenririo.web.TinWebView;

public class AlertAdActivity extends Activity {

    private static TinWebView s_webview;

    public static void preWeb(Context ctx) {
        s_webview = new TinWebView(ctx);

        s_webview.setVerticalScrollBarEnabled(false);
        s_webview.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);  
        Log.d("test","AlertAdActivity---onConfigurationChanged");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Translucent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.d("test", "TinPopAD----AlertAd222");
        setContentView(R.layout.ralneza_alert_ad);

        preWeb(AlertAdActivity.this);
        findViewById(R.id.img_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 处理四角
        Bitmap srcBmp = BitmapFactory.decodeResource(getResources(), R.drawable.mask_corner);
        Log.d("test", "-------" + srcBmp.getWidth() + "----" + srcBmp.getHeight());

        Matrix m = new Matrix();
        m.setRotate(270);
        Bitmap l = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), m, true);
        BitmapDrawable ba = new BitmapDrawable(getResources(), l);
        ((ImageView) findViewById(R.id.img_left_bottom)).setImageDrawable(ba);

        m.setRotate(180);
        Bitmap r = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), m, true);
        BitmapDrawable rba = new BitmapDrawable(getResources(), r);
        ((ImageView) findViewById(R.id.img_right_bottom)).setImageDrawable(rba);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                findViewById(R.id.img_skip).setVisibility(View.VISIBLE);
            }
        }, 3000);

    }




}
