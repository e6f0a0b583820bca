/*
 * Static entry points to the param and resource services. getParam delegates directly, while
 * getResource posts the TinResourceService call to the UI handler from ZenriRio, so it runs later
 * on that handler's thread rather than in the caller's stack.
 */
package com.zenririo.tinmanserver;

import android.os.Handler;

import com.zenririo.common.ZenriRio;
import com.zenririo.tinmanserver.appParamService.TinAppParamService;
import com.zenririo.tinmanserver.resourceService.TinResourceService;

public class TinUniversalService {
	public static String getParam(String key){
		return TinAppParamService.getParam(key);
	}
	public static void getResource(final String resourceTypeId,final String path){
		Handler mHandler=ZenriRio.getUIHandler();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				TinResourceService.getResource(resourceTypeId, path);
			}
		});
	}
}
