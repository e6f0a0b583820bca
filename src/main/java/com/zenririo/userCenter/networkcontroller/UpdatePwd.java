/*
 * Posts a password update and reports to the caller's Handler: 1002 when the JSON "status" is 200,
 * 1001 carrying the status number otherwise, and 1000 when the reply is not JSON or the request
 * fails.
 */
package com.zenririo.userCenter.networkcontroller;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwd {
	/**
	 * 密码更新需要的方法
	 * @param client
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void updatePwd(AsyncHttpClient client,String url,RequestParams params, final Handler handler){
		Log.i("text", "更新密码的model层");
		client.post(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					int code = obj.getInt("status");
					if(code==200){//code和http状态码都是200，成功
						handler.sendEmptyMessage(1002);
					}else{
						Log.i("text", "code="+code);
						Message msg=handler.obtainMessage(1001, code);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					// Unlike the other handlers here, the parse exception is not printed, so a
					// malformed reply leaves no stack trace in the log.
					handler.sendEmptyMessage(1000);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				handler.sendEmptyMessage(1000);
			}
		});
	}
}
