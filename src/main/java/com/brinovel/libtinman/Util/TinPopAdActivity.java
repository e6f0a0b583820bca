/*
 * Shows a full-screen popup ad: a WebView loads an ad page from the host in Utils and is sized to
 * the screen minus 50 pixels each way, and a close button finishes the activity. The request
 * passes the package name, platform and screen orientation as query parameters. getNetString is a
 * static helper that fetches the first line of a URL's response and prints how long the fetch
 * took; nothing in this class calls it.
 */
package com.brinovel.libtinman.Util;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.libtinman.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TinPopAdActivity extends Activity {
	ImageView closed_btn;

    RelativeLayout adall;
    LinearLayout adddall;

	/**
	 * Only an initial value; onCreate replaces it with the full URL before it is used.
	 */
	String adurl="Rest/AdApiV1/showad";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before setContentView, or Android rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ralneza_popad);
        // For example, host +
        // "/Rest/AdApiV1/showad?package_id=<package>&platform=android&screen=<orientation>".
        adurl= Utils.host+"/Rest/AdApiV1/showad?package_id="+Utils.getPackageName(this)+"&platform=android&screen="+Utils.getOrientation(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
        adall=(RelativeLayout)findViewById(R.id.adall);
		// Uses LinearLayout params for the parent of adall; on a 1080x1920 screen the ad area
		// becomes 1030x1870.
		LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(screenWidth-50, screenHeight-50);
		adall.setLayoutParams(p);

		laodingweb=(WebView)findViewById(R.id.laodingweb);
		laodingweb.loadUrl(adurl);
		SensorsDataAutoTrackHelper.loadUrl2(laodingweb,adurl);

		closed_btn=(ImageView)findViewById(R.id.closed_btn);
		closed_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Closing the popup finishes the activity, and the click is then reported to the
				// Sensors Data helper.
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}
	WebView laodingweb;
	public static String getNetString(String path) throws IOException {
		long time = System.currentTimeMillis();// 取出系统当前时间
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.connect();
		// Only the first line of the response is read. If the body is empty, readLine gives null
		// and the method returns the text "null".
		String lins = new BufferedReader(new InputStreamReader(
				conn.getInputStream())).readLine();
		conn.disconnect();
		long duration = System.currentTimeMillis() - time;
		System.out.println("网络拉取的时间是多少。。" + duration);
		return lins + "";
	}
}
