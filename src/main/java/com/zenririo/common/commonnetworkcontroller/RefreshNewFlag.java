package com.zenririo.common.commonnetworkcontroller;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Check-in info: on status 200 message 0 carries the whole reply (data.allow_check_in is read).
 */
public class RefreshNewFlag {

	public static void refreshNewFlag(AsyncHttpClient client, String url, final Handler handler) {
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					if (obj.getInt("status") == 200) {
						handler.sendMessage(handler.obtainMessage(0, obj));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}
}
