package com.zenririo.userCenter.networkcontroller;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Check-in state and user info requests, reported through the handler (1002 with the reply, 1001
 * with the status, 1000 on error).
 */
public class JudgeSignIn {

	public static void judgeSignIn(AsyncHttpClient client, String url, Handler handler) {
		client.get(url, new UserCenterUserInfo.Reply(handler, false));
	}

	public static void onSignInSuccess(AsyncHttpClient client, String url, Handler handler) {
		client.get(url, new UserCenterUserInfo.Reply(handler, false));
	}
}
