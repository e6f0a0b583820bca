/*
 * Sends the password-recovery request in two forms. findpwd posts through a caller-supplied
 * AsyncHttpClient and reports results as Handler messages using UserCenterHandlerConstant codes.
 * findPasswordNetwork posts through the TinHttpClient singleton and reports through TinFindPwdImpl
 * callbacks. Both treat only status 200 as success.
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
import com.zenririo.tinmanserver.userServer.TinFindPwdImpl;
import com.zenririo.userCenter.constant.UserCenterHandlerConstant;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONObject;

public class Findpwd {

	/**
	 * 找回密码
	 * 
	 * @param client
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void findpwd(AsyncHttpClient client, String url,
			RequestParams params, final Handler handler) {
		Log.i("text", "找回密码$controller");
		client.post(url, params, new TextHttpResponseHandler() {
			
			// 请求成功
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					JSONObject json = new JSONObject(responseString);
					int status = json.getInt("status");
					if (status == 200) {
						handler.sendEmptyMessage(UserCenterHandlerConstant.OPERATION_SUCCESS);
					} else {
						// The int status is boxed into msg.obj, so the Handler must cast obj to
						// Integer to show the server code.
						Message msg=handler.obtainMessage(UserCenterHandlerConstant.SHOW_ERROR_CODE,
								status);
						handler.sendMessage(msg);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(UserCenterHandlerConstant.GET_CODE_FAIL);
				}
			}
			
			// 请求失败
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				handler.sendEmptyMessage(UserCenterHandlerConstant.GET_CODE_FAIL);
			}
		});
	}

	public static void findPasswordNetwork(String requestURL, Map<String, String> postParams, final TinFindPwdImpl findPwdImpl) {
		Log.i("text", "找回密码$controller");
		TinHttpClient.getInstance().post(requestURL, postParams, new TinHttpClientInterface() {
			@Override
			public void onSuccess(String responseString) {
				try {
					JSONObject json = new JSONObject(responseString);
					int status = json.getInt("status");
					if (status == 200) {
						findPwdImpl.onFindPwdSuccess();
					} else {
						// The status goes out as a decimal string, for example 40701 becomes
						// "40701". The null used below marks cases with no server status at all.
						findPwdImpl.onFindPwdFail(String.valueOf(status));
					}
				} catch (Exception e) {
					findPwdImpl.onFindPwdFail(null);
				}
			}

			@Override
			public void onFailure(String responseString) {
				findPwdImpl.onFindPwdFail(null);
			}
		});
	}
	
	
}
