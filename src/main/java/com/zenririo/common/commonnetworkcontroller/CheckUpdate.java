package com.zenririo.common.commonnetworkcontroller;

import android.os.Handler;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.common.TinInfo;
import com.zenririo.common.TinVersionDetect;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Version check: when the server's version (data.version) is newer than the app's, message 0
 * carries data (download_url, version_description, if_enforce_update) to TinVersionDetect.
 */
public class CheckUpdate {

	public static void checkAppupdate(AsyncHttpClient client, String url, final Handler handler) {
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					if (obj.getInt("status") != 200) {
						return;
					}
					JSONObject data = obj.getJSONObject("data");
					if (TinVersionDetect.getVersionByVersonCode(data.getString("version"))
							> TinVersionDetect.getVersionByVersonCode(TinInfo.version())) {
						handler.sendMessage(handler.obtainMessage(0, data));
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
