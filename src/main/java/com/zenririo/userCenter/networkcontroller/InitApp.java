package com.zenririo.userCenter.networkcontroller;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The app-init request, reported through the handler (1002 with the reply, 1001 with the status,
 * 1000 on error).
 */
public class InitApp {

	public static void initApp(AsyncHttpClient client, String url, Handler handler) {
		client.get(url, new UserCenterUserInfo.Reply(handler, false));
	}
}
