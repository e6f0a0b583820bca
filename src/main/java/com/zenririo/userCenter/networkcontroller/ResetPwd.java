/*
 * Sends a password reset request and reports the result, one overload to an Android Handler as
 * numbered messages and the other to a TinVerifyCodeDelegate, both deciding success only from a
 * "status" of 200 in the JSON reply.
 */
package com.zenririo.userCenter.networkcontroller;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.tinmanserver.userServer.TinVerifyCodeDelegate;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwd {
	/**
	 * 密码重置需要的方法
	 * @param client
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void resetPwd(AsyncHttpClient client, String url, RequestParams params, final Handler handler) {
		Log.i("text", "重置密码的controller层");
		client.post(url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					int code = obj.getInt("status");
					if (code == 200) {
						handler.sendEmptyMessage(1002);
					} else {
						// A non-200 status is passed as the message object, so status 40100
						// arrives as 1001 carrying 40100; a parse or network failure gives empty
						// message 1000.
						Message msg = handler.obtainMessage(1001, code);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				handler.sendEmptyMessage(1000);
			}
		});
	}
	
	public static void resetPwd(String url,Map<String,String> params,final TinVerifyCodeDelegate delegate){
		Log.i("text", "重置密码的controller层");
		TinHttpClient.getInstance().post(url, params, new TinHttpClientInterface() {

			@Override
			public void onSuccess(String responseMsg) {
				try {
					JSONObject obj = new JSONObject(responseMsg);
					int code = obj.getInt("status");
					if (code == 200) {
						delegate.onValidatePhoneVerifyCodeSuccess();
					} else {
						// The status number is handed over as text, while parse and network
						// failures use prefixed messages, so the delegate receives a string in
						// every failure case.
						delegate.onValidatePhoneVerifyCodeFaild(String.valueOf(code));
					}
				} catch (JSONException e) {
					delegate.onValidatePhoneVerifyCodeFaild("服务器错误:"+e.toString());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String responseMsg) {
				delegate.onValidatePhoneVerifyCodeFaild("网络故障");
			}
		});
	}
}
