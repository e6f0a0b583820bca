/*
 * A WebView subclass exposes a JavaScript bridge object named "RalnezaBridgeAndroid" to page
 * scripts and answers them by loading "javascript:" URLs that call
 * window.RalnezaBridgeJS.AndroidChannel.fire with a callback name and values. Bridge methods open
 * pages or other apps, check whether a package is installed, play sounds through the inner
 * PlayManger, and download APK files on a worker thread. Download progress is posted to the
 * Handler made in Init, so setLoading runs on the thread that built the view. setLoading reports
 * the percent to the page, updates the static DownPree and DownList tables that every instance
 * shares, and at 100 percent starts the package installer. Callers set the listeners and then call
 * InitSet, which applies the settings and loads the first page.
 */
package com.zenririo.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.UriUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zenririo.common.TinAction;
import com.zenririo.statistics.TinAccessLog;
import com.zenririo.userCenter.userCenterUrl;
import com.zenririo.userCenter.view.WebviewActivity;
import com.zenririo.userCenter.view.userCenterRegisterAccountActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TinWebView extends WebView {
	public interface ISetTitle {
		public void setTitle(String title);
	}
	public interface IonPageFinished {
		public void onPageFinished();
	}
	/**
	 * Optional listener that is told each time the WebViewClient reports a finished page load.
	 */
	private IonPageFinished mIonPageFinished;
	private Context mContext = null;
	public ISetTitle mISetTitle;
	private PlayManger playManger = new PlayManger();
	private Handler handler;
	/**
	 * Maps a package name to its last reported download percent, stored as a string; it is static,
	 * so every instance reads and writes the same table.
	 */
	private static HashMap<String, String> DownPree = new HashMap<String, String>();
	/**
	 * Package names in the order their downloads started; downloadAppStatus reads it by index
	 * alongside DownPree.
	 */
	private static ArrayList<String> DownList = new ArrayList<String>();
	/**
	 * Computed once when the class loads: the external storage root followed by "/". Both the APK
	 * writer and install build their paths from it.
	 */
	protected static String DOWN_PATH = Environment
			.getExternalStorageDirectory() + "/";
	
	public void setIonPageFinished(IonPageFinished mIonPageFinished) {
		this.mIonPageFinished = mIonPageFinished;
	}
	
	
	public TinWebView(Context context) {
		super(context);
		mContext = context;
		Init();
	}

	public TinWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		Init();
	}

	public TinWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		Init();
	}
	
	/**
	 * JavaScript is turned on before loadUrl, so scripts on the first page can already reach the
	 * bridge. Each load is also reported to the analytics helper with the same URL.
	 */
	public void InitSet(String url) {
		getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置缓存模式
		getSettings().setDomStorageEnabled(true);
		// 开启 database storage API 功能
		getSettings().setDatabaseEnabled(true);
		String cacheDirPath = Environment.getExternalStorageDirectory() + "/" +"tinmanuser"+ "/" + "cacheDirPath" + "/";
		// 设置数据库缓存路径
		getSettings().setDatabasePath(cacheDirPath);
		getSettings().setAppCachePath(cacheDirPath);
		// 开启 Application Caches 功能
		getSettings().setAppCacheEnabled(true);
		// 设置滚动条
		this.setVerticalScrollBarEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
		//支持缩放
	    getSettings().setBuiltInZoomControls(true);
	    //支持javascript
		getSettings().setJavaScriptEnabled(true);
		loadUrl(url);
		  com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(this, url);
	}
	
	/**
	 * The bridge object, both clients and the handler are installed while the view is being
	 * constructed, so they are in place before any page can load.
	 */
	private void Init() {		
		addJavascriptInterface(new Object()  // 使用addJavascriptInterface进行对象映射
		{
			
			@JavascriptInterface
			public void closeView(){
			
				Log.i("devlog","webview--->closerView");
				    
				    // Sends code 2000 to WebviewActivity's static handler and does nothing else
				    // here, so the resulting work runs on that handler's thread rather than on the
				    // bridge thread.
				    WebviewActivity.mHanler.sendEmptyMessage(2000);
				
				
			}
			@JavascriptInterface
			public void registerUC(String info, String callBackName){
				// Logs the entry through TinAccessLog before it opens the registration screen;
				// neither argument is read.
				TinAccessLog
				.access(
						userCenterUrl
						.getStoreUrl(),"app界面", "发现按钮进入", "通过网页进入用户中心");
				Intent intent = new Intent(getContext(),userCenterRegisterAccountActivity.class);
				getContext().startActivity(intent);
			}
			
			@JavascriptInterface
			public void openUrlInternal(String info, String callBackName) {
				
				Log.i("devlog","webview--->openUrlInternal");
				
				try {

					if (info == null) {
						return;
					}
					String pro = "";
					String Url_path = URLDecoder.decode(info);
					pro = Url_path;
					Intent intent = new Intent(getContext(),WebviewActivity.class);
					intent.putExtra("url", pro);
					
					getContext().startActivity(intent);
				} catch ( Exception e) {
					
				}

			}

			@JavascriptInterface
			public void openUrlExternal(String info, String callBackName) {
				try {
					Log.i("devlog","webview--->openUrlExternal");
					if (info == null) {
						return;
					}
					String pro = "";
					String Url_path = URLDecoder.decode(info);
					pro = Url_path;
					// ACTION_VIEW with the parsed URI lets the system choose an app. If no app
					// matches, startActivity throws, and the catch below drops the exception.
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(pro);
					intent.setData(content_url);
					getContext().startActivity(intent);
				} catch (Exception e) {

				}
			}

		//查询应用下载进度 downloadAppStatus({json}, '{callBackName}');
			@JavascriptInterface
			public void downloadAppStatus(String info, String callBackName) {
				Log.d("test", "downloadAppStatus---info:" + info
						+ "---callbak:" + callBackName);

				// 根据包名循环查找当前下载进度
				if (DownPree == null || DownPree.size() <= 0)
					return;
				// For each index below DownPree's size, fires (callBackName, package, percent).
				// For example, DownList ["com.x"] with DownPree {"com.x":"40"} fires
				// fire('cb','com.x','40').
				for (int i = 0; i < DownPree.size(); i++) {
					if (DownPree.get(DownList.get(i)) != null) {
						System.out.println(",callBackName,,," + callBackName);
						System.out.println("baoming.." + DownList.get(i)
								+ "jindgu....." + DownPree.get(DownList.get(i)));
						String loadBack="javascript:window.RalnezaBridgeJS.AndroidChannel.fire('"
							+ callBackName + "','"+DownList.get(i)+"','"+DownPree.get(DownList.get(i))+"')";
						// the bridge runs on its own thread; the web view is driven on the UI thread
						handler.post(() -> {
							loadUrl(loadBack);
							com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(TinWebView.this, loadBack);
						});
					}
				}
			}
			
			//下载应用程序
			@JavascriptInterface
			public void downloadApp(String info, String callBackName) {
				String[] rs = info.split("\\{\\}");
				try {
					String URLPath = URLDecoder.decode(rs[0]);
					String appName = rs[1];
					String packname = appName;
					// callBackName becomes the name that setLoading fires each progress update
					// under.
					String URLname = callBackName;
					Log.d("test", "downloadApp App--" + info);
					// 这里是开启在后台下载模式，下载可以根据需求自己看
					if (info == null) {
						return;
					}
					// Starts the worker thread and then registers the package at "0". setLoading
					// updates DownPree only for packages it already contains.
					downfile(URLPath, URLname, appName); // 直接默认下载了
					DownList.add(packname);
					DownPree.put(packname, "0");

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			
			@JavascriptInterface
			public void appschemes(String info, String callBack) 
			{
				
				try {
					//检查本机应用
					String appName = encodePram(info);
					// The check is posted to the handler because checkinatllapp calls loadUrl,
					// which must run on the view's thread.
					handler.post(() -> checkinatllapp(appName, callBack));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@JavascriptInterface
			public void openApp(String info, String callBackName) {

				try {

					Log.d("test", "open App--" + info);
					// info is decoded as UTF-8 and passed to TinAction.openApp. A decoding failure
					// is only printed.
					TinAction.openApp(encodePram(info), getContext());

				} catch (UnsupportedEncodingException e) {

					e.printStackTrace();
				}

			}

			@JavascriptInterface
			public void pauseMusic(String callBackName) {
				// The callback name is not used by pauseMusic, resumeMusic or playSound.
				playManger.pauseMusic();
			}

			@JavascriptInterface
			public void resumeMusic(String callBackName) {
				playManger.resumeMusic();
			}

			@JavascriptInterface
			public void playSound(String info, String callBackName) {
				playManger.Play(info);
				
			}

		}, "RalnezaBridgeAndroid");

		this.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				Log.d("ANDROID_LAB", "TITLE=" + title);
				// Each title the page reports is forwarded, but only once a title listener has
				// been set.
				if (mISetTitle != null)
					mISetTitle.setTitle(title);
			}
		});
		setWebViewClient(new WebViewClient() {
			@Override
		    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        // 广告页面中的链接在新页面中打开
		        System.out.println("shouldOverrideUrlLoading: "+ view.getOriginalUrl());
		        // When the current page was first requested with a URL containing "showad", each
		        // link from it opens in a new WebviewActivity. Returning true keeps this view on
		        // the ad page; returning false lets the WebView load the link in place.
		        if (view.getOriginalUrl()!=null&&view.getOriginalUrl().contains("showad")) {
		        
		            	if (mContext!=null){
		            		Intent intent = new Intent(mContext,WebviewActivity.class);
		    				intent.putExtra("url", url);
		    				mContext.startActivity(intent);
		            	}
		            		
		        
		            return true;
		        }

		        return false;
		    }

			@Override
			public void onPageFinished(WebView view, String url) {
				onClientPageFinished();
			}
		});

		initHandler();
	}
	public void onClientPageFinished(){
		if(mIonPageFinished!=null){
			mIonPageFinished.onPageFinished();
		}			
	}

	/**
	 * Fires the callback with the string 'true' or 'false', e.g. fire('cb','true') when
	 * TinAction.checkApkExist finds the package.
	 */
	private void checkinatllapp(String appName,String callbackName){

		boolean isInstall = TinAction.checkApkExist(this.getContext(), appName);
		if(isInstall){
			Log.d("test",appName+"---installed");
			String python="javascript:window.RalnezaBridgeJS.AndroidChannel.fire('"+callbackName+"','"+"true"+"')";
			loadUrl(python);
			com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(this, python);
		}else{
			String python="javascript:window.RalnezaBridgeJS.AndroidChannel.fire('"+callbackName+"','"+"false"+"')";
			loadUrl(python);
			com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(this, python);
		}
	}
	/**
	 * Sends the token under the fixed callback name "noticeToken", placed as-is inside a
	 * single-quoted JS string. Because it calls loadUrl directly, it must be called on the view's
	 * thread.
	 */
	public void noticeToken(String token){
		String python="javascript:window.RalnezaBridgeJS.AndroidChannel.fire('"+"noticeToken"+"', '"+token+"' )";
		loadUrl(python);
		com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(this, python);
	}
	private void initHandler() {
		// The no-argument Handler binds to the Looper of the thread running Init, normally the UI
		// thread. Runnables posted from the bridge and download threads therefore touch the view
		// on that thread.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A what==2 message fires its percent under "downname", records it in DownPree for
				// "packag", and at 100 percent clears the tables and installs the file named by
				// "name".
				if (msg.what == 2) {
					int percent = msg.arg1;


					String python="javascript:window.RalnezaBridgeJS.AndroidChannel.fire('"+msg.getData().getString("downname")+"','"+percent+"')";
					loadUrl(python);
					com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(TinWebView.this, python);
					String packname = msg.getData().getString("packag");

					if (DownPree.containsKey(packname)) {
						DownPree.put(packname, String.valueOf(percent));
					}
					if (percent >= 100) {
						
						for (int i = 0; i < DownList.size(); i++) {
							if (DownList.get(i) == msg.getData().getString("name")) {
								DownList.remove(i);
							}
						}
						
						DownPree.remove(packname);
						
						install(msg.getData().getString("name"));
					}
				}
			}
		};
	}

	// 安装
	private void install(String name) {
		Intent intent = new Intent("android.intent.action.VIEW");
		// The path is built the same way DownApp builds it, e.g. name "T.apk" gives DOWN_PATH +
		// "T.apk.apk". The flag grants the installer read access to the URI that UriUtils
		// produces.
		String fileName = DOWN_PATH + name + ".apk";
		intent.setDataAndType(UriUtils.file2Uri(new File(fileName)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		getContext().startActivity(intent);
	}

	@SuppressLint("SimpleDateFormat")
	private String getCurrentTime() {
		// The timestamp has one-second resolution and is used as the file name of a download.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		String dateString = formatter.format(new Date(System
				.currentTimeMillis()));

		return dateString;
	}

	// 开启下载
	private void downfile(String url, String URLName, String appName) {
		// The ".apk" added here is followed by another ".apk" in the path that downfile builds.
		String name = getCurrentTime() + ".apk"; // 存储文件的名称
		downfile(name, url, handler, URLName, appName);
	}

	/**
	 * Decodes percent-escapes and '+' as UTF-8, e.g. "a%20b+c" becomes "a b c". The checked
	 * exception can arise only for an unsupported charset name.
	 */
	public static String encodePram(String param)
			throws UnsupportedEncodingException {
		return URLDecoder.decode(param, "UTF-8");
	}

 
	/**
	 * Runs on the handler's thread through the Runnables that DownApp posts. percent must be an
	 * integer string, or Integer.parseInt throws.
	 */
	public void setLoading(final String URLName, String percent,
			String appname, String name1) {
		String callBackName = URLName;
		String packname = appname;
		String name = name1;
		String python="javascript:window.RalnezaBridgeJS.AndroidChannel.fire('"+callBackName+"','"+packname+"','"+percent+"')";
		Log.d("test",python);
		 loadUrl(
		python);
		com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper.loadUrl2(this, python);
		
		 if(DownPree.containsKey(packname)){
		 DownPree.put(packname, String.valueOf(percent));
		 }

		 Log.d("test",String.format("%s--------%s", packname,percent));
		 // At 100 percent, the package leaves both tables so downloadAppStatus no longer reports
		 // it, and then the installer opens file name1.
		 if (Integer.parseInt(percent) >= 100) {
		
		 for (int i = 0; i < DownList.size(); i++) {
		 if (DownList.get(i) == packname) {
		 DownList.remove(i);
		 }
		 }
		 if (DownPree.containsKey(packname)) {
		 DownPree.remove(packname);
		 }
		
		 install(name);
		 }
	}

	protected void downfile(final String name, final String url,final Handler handler, final String url1,
			final String appName) {

		// The directory is created if missing before the worker starts. Deleting an old file with
		// the same name makes every download start from an empty file.
		File file = new File(DOWN_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}
		new Thread(new Runnable() {
			public void run() {
				String apkPath = DOWN_PATH + name + ".apk";
				File apkFile = new File(apkPath);
				if (apkFile.exists()) {
					apkFile.delete();
				}
				try {
					// An IOException from the connection or the streams is printed, and progress
					// stops at the last posted percent.
					DownApp(name, 0, apkFile, apkPath, url, handler, url1,appName);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void DownApp(String name, int fileType, File tempDir,
			String apkPath, String url, final Handler handler,
			final String URLname, final String appName) throws IOException {
		URL url1 = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
		tempDir.createNewFile();
		int downloadSize = 0;
		if (tempDir.exists()) {
			// Because the worker has just recreated the file, its length is 0 here, so the request
			// asks for "bytes=0-", the whole file.
			downloadSize = (int) tempDir.length();
			conn.setRequestProperty("Range", "bytes=" + tempDir.length() + "-");
		} else {
			tempDir.createNewFile();
			conn.setRequestProperty("Range", "bytes=" + 0 + "-");
		}
		// getContentLength returns -1 when the server sends no length. The percent is then
		// negative, and no progress is ever posted.
		int fileSize = conn.getContentLength();
		BufferedInputStream is = new BufferedInputStream(conn.getInputStream());
		System.out.println();
		FileOutputStream fos = new FileOutputStream(apkPath);
		BufferedOutputStream bos = new BufferedOutputStream(fos, 1024);
		byte[] buffer = new byte[1024];
		int len, percent = 0, tempPercent = 0;
		// read returns -1 at end of stream, which ends the loop.
		while ((len = is.read(buffer, 0, buffer.length)) >= 0) {
			bos.write(buffer, 0, len);
			downloadSize += len;
			// The percent is truncated. With fileSize 2000, 1024 bytes gives 51 and 2000 bytes
			// gives 100, and an update is posted only when the percent rises by at least one
			// point.
			tempPercent = (int) (((float) downloadSize / fileSize) * 100);
			if (tempPercent >= percent + 1) {
				Message msg = new Message();
				Bundle DataBundle = new Bundle();
				DataBundle.putString("name", name);
				DataBundle.putString("downname", URLname);
				DataBundle.putString("packag", appName);
				msg.setData(DataBundle);
				percent = tempPercent;
				msg.arg1 = percent;
				msg.arg2 = fileType;
				msg.what = 2;
				System.out.println("down percent:" + percent+"");
				
				// percent changes inside the loop, so it is copied to a final string that the
				// lambda can capture.
				final String progress = String.valueOf(percent);
				handler.post(() -> setLoading(URLname, progress, appName, name));

			}
		}
		bos.flush();
		bos.close();
		fos.flush();
		fos.close();
		is.close();
		conn.disconnect();
	}
	
	/**
	 * Wraps one MediaPlayer that is created on the first Play call. isPlay makes pause and resume
	 * do nothing until a sound has been requested, and isPause stops repeated pause or start
	 * calls.
	 */
	private class PlayManger {
		private MediaPlayer mediaPlayer = null;
		private boolean isPlay;//排除没播放就暂停和继续
		private boolean isPause;
		public void resumeMusic(){
			if(!isPlay){
				return;
			}
			if(isPause){
				try{
					mediaPlayer.start();
				}catch(Exception e){}
				isPause = false;	
			}
		}
		
		public void pauseMusic(){
			if(!isPlay){
				return;
			}
			if(!isPause){	
				try{
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.pause();
						}
				}catch(Exception e){}	
				isPause = true;
			}

		}
		
		public void Play(String path) 
		{
			
			if(path==null){
				return;
			}
			
			if(mediaPlayer==null){
				mediaPlayer = new MediaPlayer();
				// Playback starts in this listener once prepareAsync finishes, so Play returns
				// before any sound begins.
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					
					public void onPrepared(MediaPlayer mp) {
						try{
						mediaPlayer.start();
						}catch(Exception e){}
					}
					
				});
			}
			
			try{
				// reset returns the player to its idle state, so setDataSource can be called again
				// for each new path.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepareAsync();	
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Both flags are set even when one of the calls above failed and was only printed.
			isPlay = true;
			isPause = false;
		}
	}
}
