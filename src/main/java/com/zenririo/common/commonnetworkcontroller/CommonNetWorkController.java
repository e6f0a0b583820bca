/*
 * Lazily creates one shared controller that owns a single AsyncHttpClient and hands it to helper
 * classes for three background requests: refreshing the new-feature flag, looking up the image
 * resource package and checking for an app update. Each request gets its own URL source, and the
 * caller's Handler receives the outcome.
 */
package com.zenririo.common.commonnetworkcontroller;

import android.app.Activity;
import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.zenririo.Utils.Config;
import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.userCenterUrl;

public class CommonNetWorkController {

	private static CommonNetWorkController myNetWorkController = null;
	
	public static CommonNetWorkController getInstance(){
		if(myNetWorkController == null){
			myNetWorkController = new CommonNetWorkController();
		}
		return myNetWorkController;
	}
	
	private AsyncHttpClient client = null;
	
	/**
	 * Private so instances only come from getInstance; the one client built here is reused by
	 * every request this controller starts.
	 */
	private CommonNetWorkController() {
		super();

		if (client == null) {
			client = new AsyncHttpClient();
		}
	}
	
	//刷新新功能标记
	public void refreshNewFlag(final Handler handler){
		String url = userCenterUrl.get_check_in_info();
		RefreshNewFlag.refreshNewFlag(client, url, handler);
	}
	
	//获取图片资源url
	public void getImageUrlTask(final Activity activity, final String mCacheUrl, final Handler handler){
		// The image lookup uses the fixed configured base URL rather than an API-type lookup like
		// checkUpdate.
		String url = Config.httpurl;
		ImageUrlTask.getImageUrl(client, activity, url, mCacheUrl, handler);
	}
	
	//版本升级检测
	public void checkUpdate(final Handler handler){
		String url = ZenriRio.getAPIURL(ZenriRio.APIType.VersionCheck);
		CheckUpdate.checkAppupdate(client, url, handler);
	}
	
}
