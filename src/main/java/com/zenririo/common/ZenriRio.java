/*
 * Holds process-wide settings used by the other classes, namely the API environment, the current
 * Context and a UI Handler, and builds request URLs from them. SetContext must run before anything
 * uses mContext or getUIHandler. Because it constructs a Handler on the calling thread, it must be
 * called from a thread with a Looper, normally the UI thread. getIsDebug and rootURL depend on
 * s_APIEnvironment, which enableDebug switches to OutNetwork. The getAPIURL overloads append the
 * app's bundle ID to the chosen root, and for the web ad also the auth token.
 */
package com.zenririo.common;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.zenririo.userCenter.userCenter;

import java.io.File;

public class ZenriRio {
	public final static String s_rootUrl = "https://www.app.example/";
	public final static String s_Debug_rootUrl = "https://beta.app.example/";

	public static enum APIType {
		IsHaveAd, getWebAd,VersionCheck,IsRecommend
	}

	public static enum APIEnvironment {
		Debug, official,OutNetwork
	}

	// NOTE: 这里写正式地址
	private static APIEnvironment s_APIEnvironment = APIEnvironment.official;

	/**
	 * Obtained once at class initialisation. getUrlPara reads its current user info on each call.
	 */
	private static userCenter user = userCenter.getInstance();



    public static Context mContext = null;
    
    /**
     * Set only by SetContext and null until then, so posting through getUIHandler throws
     * NullPointerException before that call.
     */
    static Handler s_hanHandler = null;

	/**
	 * 返回公共数据存储目录路径 注: 调用封装的方法前,要确认是否有SD卡
	 */
	public static String getCommonDicretory() {
		// The directory is created if absent, and the path string is returned whether or not
		// mkdirs succeeds.
		String path = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		String filePath = path + "/tinmanuser/";
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return filePath;
	}

	public static boolean CheckHasSDCard() {
		String state = Environment.getExternalStorageState();
		if (state != null) {
			// Only a read-write mount counts, so a read-only mount or any other state returns
			// false.
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				return true;
			}
		}
		return false;
	}

	// 域名
	public static APIEnvironment getAPIEnvironment() {
		return s_APIEnvironment;
	}

	public static boolean getIsDebug() {
		// Any environment other than official, including OutNetwork, reports debug.
		return (s_APIEnvironment == ZenriRio.APIEnvironment.official) ? false
				: true;
	}

	public static String rootURL() {

		String root_url = (s_APIEnvironment == ZenriRio.APIEnvironment.official) ? s_rootUrl
				: s_Debug_rootUrl;

		return root_url;
	}
	
	static String getUrlPara()
	{
		// With no user info the token stays empty, giving for example
		// "?platform=android&app_package_name=<id>&auth_token=".
		String auth_token = "";
		
		if (user.getUserCenterUser_info() != null)
		{
			auth_token = user.getUserCenterUser_info().getAuth_token().trim();
		}
		return "?platform=android&app_package_name="+TinInfo.bundleID()+"&auth_token="+auth_token;
	}

	/**
	 * Only IsHaveAd and getWebAd are handled here, and other types return an empty string.
	 * isPortrait maps to screen=0 and landscape to screen=1.
	 */
	public static String getAPIURL(APIType type, boolean isPortrait) {
		String url = "";
		String para = "";
		switch (type) {
		case IsHaveAd:
			url = "Rest/AdApiV2/ad_get_are_there?package_id="+TinInfo.bundleID()+"&platform=android"  + (isPortrait ? "&screen=0" : "&screen=1");
			url  = (getIsDebug() ? s_Debug_rootUrl : s_rootUrl) + url;
			Log.d("test", "IsHaveAd--"+url);
			break;
		case getWebAd:	
			para = getUrlPara()+(isPortrait ? "&screen=0" : "&screen=1") +"&package="+TinInfo.bundleID()+"&package_id="+TinInfo.bundleID() ;	
			url = "Rest/AdApiV2/showad"+para;
			url  = (getIsDebug() ? s_Debug_rootUrl : s_rootUrl) + url;
			// The URL carries the auth token, so only the endpoint is logged
			Log.d("test", "getWebAd--"+(getIsDebug() ? s_Debug_rootUrl : s_rootUrl)+"Rest/AdApiV2/showad");
			break;	
		default:

			break;
		}
		return url;
	}

	/**
	 * In this overload VersionCheck and IsRecommend use the debug root with a Rest/ prefix in
	 * debug mode. Otherwise they use a separate fixed host without that prefix, so their paths
	 * differ between environments.
	 */
	public static String getAPIURL(APIType type) {
		String url = "";
		String para = "";
		switch (type) {
		case IsHaveAd:
			 para = "?screen=0&platform=android&package_id"+TinInfo.bundleID();
			url = "Rest/AdApiV2/ad_get_are_there?package_id="+TinInfo.bundleID()+"&platform=android"   ;
			url  = (getIsDebug() ? s_Debug_rootUrl : s_rootUrl) + url;
			Log.d("test", "IsHaveAd--"+url);
			break;
		case getWebAd:		

			para = "?platform=android&package_id="+ TinInfo.bundleID();
			url = "Rest/AdApiV2/showad"+para;
			url  = (getIsDebug() ? s_Debug_rootUrl : s_rootUrl) + url;
			Log.d("test", "getWebAd--"+url);
			break;
			
		case VersionCheck:
			para = "?platform=android&package="+ TinInfo.bundleID();
			if(getIsDebug())
			{
				url = "Rest/AppVersionV1/get_latest_version"+para;
				url  = (s_Debug_rootUrl ) + url;
			}
			else{
				url = "AppVersionV1/get_latest_version"+para;
				url  = ("https://ad.app.example/") + url;
			}
			Log.d("test", "get_latest_version--"+url);
			break;
			
		case IsRecommend:
			para = "?platform=android&package="+ TinInfo.bundleID();
			if(getIsDebug())
			{
				url = "Rest/MutuallyPushApiV3/get_settings"+para;
				url  = (s_Debug_rootUrl ) + url;
			}
			else{
				url = "MutuallyPushApiV3/get_settings"+para;
				url  = ("https://ad.app.example/") + url;
			}
			Log.d("test", "get_settings--"+url);
			break;
			
		default:

			break;
		}
		return url;
	}

	public static void setAPIEnvironment(APIEnvironment mAPIEnvironment) {
		s_APIEnvironment = mAPIEnvironment;
	}

	public static Handler getUIHandler() {
		return s_hanHandler;
	}

	/**
	 * Replaces both the context and the handler on each call. new Handler() binds to the calling
	 * thread's Looper and throws on a thread without one.
	 */
	public static void SetContext(Context ct) {
		mContext = ct;
		s_hanHandler = new Handler();
	}



	/**
	 * Defers the switch to the UI thread, so getIsDebug and URL building still see the previous
	 * environment until the posted runnable runs.
	 */
	public static void enableDebugForCocos2d() {
		getUIHandler().post(new Runnable() {
            public void run() {
        		enableDebug();
            }
        });
	}

	public static void enableDebug() {
		setAPIEnvironment(ZenriRio.APIEnvironment.OutNetwork);
	}

}
