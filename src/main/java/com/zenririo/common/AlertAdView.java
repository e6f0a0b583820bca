package com.zenririo.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;
import com.zenririo.web.TinWebView;

public class AlertAdView {

    private static View view;

    @SuppressLint("InflateParams")
    public static View getView(Context ctx) {

        view = LayoutInflater.from(ctx).inflate(R.layout.ralneza_alert_ad, null);

        boolean isUse = ZenriRio.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        String url = ZenriRio.getAPIURL(ZenriRio.APIType.getWebAd, isUse);

        TinWebView webView = (TinWebView) view.findViewById(R.id.web);
        webView.InitSet(url);

        view.findViewById(R.id.img_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ViewGroup vg = (ViewGroup) ((Activity)ZenriRio.mContext).getWindow().getDecorView().findViewById(android.R.id.content);
                vg.removeViewAt(vg.getChildCount() - 1);
                TinPopAD.setCocos2dxVideoViewVisibility(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 处理四角
        Bitmap srcBmp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.mask_corner);
        Log.d("test", "-------" + srcBmp.getWidth() + "----" + srcBmp.getHeight());

        Matrix m = new Matrix();
        m.setRotate(270);
        Bitmap l = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), m, true);
        BitmapDrawable ba = new BitmapDrawable(ctx.getResources(), l);
        ((ImageView) view.findViewById(R.id.img_left_bottom)).setImageDrawable(ba);

        m.setRotate(180);
        Bitmap r = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), m, true);
        BitmapDrawable rba = new BitmapDrawable(ctx.getResources(), r);
        ((ImageView) view.findViewById(R.id.img_right_bottom)).setImageDrawable(rba);

        return view;
    }

    public static void showSkipButton(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.findViewById(R.id.img_skip).setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

}
