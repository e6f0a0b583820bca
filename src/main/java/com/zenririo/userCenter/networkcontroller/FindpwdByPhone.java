/*
 * Sends a phone-based password-recovery or verification request in two overloads. The
 * AsyncHttpClient version passes the Activity as the request context and reports through Handler
 * messages. The TinHttpClient version reports through a TinVerifyCodeDelegate. In both, only
 * status 200 counts as success, and any other status is passed on to the caller.
 */
package com.zenririo.userCenter.networkcontroller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.tinmanserver.userServer.TinVerifyCodeDelegate;
import com.zenririo.userCenter.constant.UserCenterHandlerConstant;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FindpwdByPhone {
	/**
	 * 根据手机找回密码
	 * 
	 * @param client
	 * @param activity
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void findpwdByPhone(AsyncHttpClient client, Activity activity,
			String url, RequestParams params, final Handler handler) {
		Log.i("text", "手机找回密码的controller层");
		// The Activity is passed as the request context of the AsyncHttpClient post.
		client.post(activity, url, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode,
					Header[] headers, String responseString,
					Throwable throwable) {
				handler.sendEmptyMessage(UserCenterHandlerConstant.GET_CODE_FAIL);
			}
			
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
						Message msg=handler.obtainMessage(UserCenterHandlerConstant.SHOW_ERROR_CODE,
								status);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(UserCenterHandlerConstant.GET_CODE_FAIL);
				}
			}
		});
	}

	/**
	 * This overload reports a non-200 status as a string through onValidatePhoneVerifyCodeFaild.
	 * Parse errors and transport failures both go to onGetRegVerifyCodeFaild, which carries no
	 * status.
	 */
	public static void findpwdByPhone(String requestURL, Map<String, String> postParams, final TinVerifyCodeDelegate manager) {
		TinHttpClient.getInstance().post(requestURL, postParams, new TinHttpClientInterface() {
			@Override
			public void onSuccess(String responseString) {
				try {
					JSONObject jsonObj = new JSONObject(responseString);
					int status = jsonObj.getInt("status");
					// Only the status is logged, not the full body.
					Log.i("wxbd", "code=" + status);
					if (status == 200) {
						manager.onValidatePhoneVerifyCodeSuccess();
					} else {
						// For example, status 40701 reaches the delegate as "40701".
						manager.onValidatePhoneVerifyCodeFaild(String.valueOf(status));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					manager.onGetRegVerifyCodeFaild();
				}

			}

			@Override
			public void onFailure(String responseString) {
				manager.onGetRegVerifyCodeFaild();
			}
		});
	}
}
