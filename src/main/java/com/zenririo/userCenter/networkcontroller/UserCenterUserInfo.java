package com.zenririo.userCenter.networkcontroller;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.userCenter.savecontroller.SaveDataController;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Baby-info requests. Handler codes as in the other user-centre requests: 1002 (with the reply) on
 * status 200, 1001 (with the status) on any other status, 1000 on a parse error or network failure.
 */
public class UserCenterUserInfo {

	/** Saves the baby info of a 200 reply before 1002 is sent. */
	public static void saveBabyInfo(AsyncHttpClient client, String url, RequestParams params, final Handler handler) {
		client.post(url, params, new Reply(handler, true));
	}

	public static void checkUpdateItem(AsyncHttpClient client, String url, final Handler handler) {
		client.get(url, new Reply(handler, false));
	}

	static class Reply extends TextHttpResponseHandler {
		private final Handler handler;
		private final boolean saveBaby;

		Reply(Handler handler, boolean saveBaby) {
			this.handler = handler;
			this.saveBaby = saveBaby;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			try {
				JSONObject obj = new JSONObject(responseString);
				int code = obj.getInt("status");
				if (code == 200) {
					if (saveBaby) {
						SaveDataController.getInstence().saveBabyInfo(obj);
					}
					handler.sendMessage(handler.obtainMessage(1002, obj));
				} else {
					handler.sendMessage(handler.obtainMessage(1001, code));
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(1000);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			handler.sendEmptyMessage(1000);
		}
	}
}
