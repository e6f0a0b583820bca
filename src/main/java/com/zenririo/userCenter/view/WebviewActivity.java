/*
 * Activity that loads the URL passed in its intent into a TinWebView and shows each finished
 * page's title in a header text. Back, whether from the hardware key or the header back button,
 * steps back through web history and finishes the activity only when no history is left. The other
 * header button calls resumeGame instead. A static handler lets other code close the activity by
 * sending a CLOSEVIEW message.
 */
package com.zenririo.userCenter.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;
import com.zenririo.userCenter.baseActivity;
import com.zenririo.web.TinWebView;

public class WebviewActivity extends baseActivity {
	
	public static final int CLOSEVIEW = 2000;
	
	/**
	 * Static and reassigned on each onCreate, so it refers to the handler of the most recently
	 * created instance.
	 */
	public static Handler mHanler;
	
	private TinWebView tinWebView_recommend;
	private TextView tvShowTitle;
	
	private boolean showBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_customweb);
		// Defaults to true when the intent has no showBanner extra.
		showBanner = getIntent().getBooleanExtra("showBanner", true);
		//titleHander
		findViewById(R.id.version_img_backgame).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Log.i("dev_log","返回游戏");
				resumeGame();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		findViewById(R.id.version_img_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				webViewGoBack();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// Only CLOSEVIEW messages finish the activity; messages with any other what value are
		// ignored.
		mHanler = new Handler(){
			
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == CLOSEVIEW){
					Log.i("dev_log","activity-->closerView");
					
					finish();
				}
			};
			
		};
		
		InitView();
	}
	
	private void InitView(){
		tvShowTitle = (TextView) findViewById(R.id.tv_showtitle);
		
		tinWebView_recommend = (TinWebView) findViewById(R.id.tinWebView_Customer);
		// Titles reported through this callback are dropped; the header instead takes
		// view.getTitle() when a page finishes loading.
		tinWebView_recommend.mISetTitle = new TinWebView.ISetTitle() {
			
			@Override
			public void setTitle(String title) {
			}
		};
		tinWebView_recommend.InitSet(this.getIntent().getStringExtra("url"));
		tinWebView_recommend.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                tvShowTitle.setText(view.getTitle());
            }
            
        });
	}
	
	
	@Override
	public void onBackPressed(){
		webViewGoBack();
	}
	
	/**
	 * For example, after opening one link from the start page, the first back returns to the start
	 * page and the second finishes the activity.
	 */
	private void webViewGoBack(){
		
		Log.i("dev_log","上一步按钮");
		if (tinWebView_recommend.canGoBack()){
			Log.i("dev_log","go back()");
			tinWebView_recommend.goBack();
		}else {
			Log.i("dev_log","finish()");
			finish();
		}
	}

}
