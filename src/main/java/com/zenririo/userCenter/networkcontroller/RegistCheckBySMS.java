/*
 * Requests SMS verification codes and performs phone registration and phone login over
 * asynchronous HTTP, judging each JSON reply by its "status" field. The Handler-based methods
 * report outcomes as numbered messages, while sendVerifyCode uses the TinHttpClient singleton and
 * calls a TinVerifyCodeDelegate instead. Each method stands alone and keeps no state between
 * calls.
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

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistCheckBySMS {
	/**
	 * 短信验证码
	 * @param client
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void sendCodeAgain(AsyncHttpClient client,String url,RequestParams params,final Handler handler){
		Log.i("han","进入重新发送短信验证码的controller层");
		client.post(url, params,new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					int code = obj.getInt("status");
					// Every failure, whether a bad status, an unparseable body or a network error,
					// collapses into message 601, so the Handler learns only success (600) or
					// failure.
					if(code==200){
						handler.sendEmptyMessage(600);
					}else {
						handler.sendEmptyMessage(601);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(601);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				handler.sendEmptyMessage(601);
			}
		});
	}
	
	/**
	 * 提交手机号注册时需要的方法
	 * @param client
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void registByPhone(AsyncHttpClient client ,Activity context,String url,RequestParams params, final Handler handler){
		Log.i("han","手机号注册的controller层");
		client.post(context, url, params, new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					int code = obj.getInt("status");
					if(code==200){
						handler.sendEmptyMessage(1004);
					}else{
						// A non-200 status goes out as 1001 with the number, bad JSON as 1000, and
						// a transport failure as 1003, so these three cases reach the Handler as
						// different messages.
						Message msg=handler.obtainMessage(1001, code);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1000);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				handler.sendEmptyMessage(1003);
			}
		});
	}

	/**
	 * Same request and outcome split as sendCodeAgain, with 200 mapped to
	 * onGetRegVerifyCodeSuccess and every other case to onGetRegVerifyCodeFaild.
	 */
	public static void sendVerifyCode(String url,Map<String,String>params,final TinVerifyCodeDelegate delegate){
		Log.i("han","进入重新发送短信验证码的controller层");
		TinHttpClient.getInstance().post(url, params, new TinHttpClientInterface() {

			@Override
			public void onSuccess(String responseMsg) {
				try {
					JSONObject obj = new JSONObject(responseMsg);
					int code = obj.getInt("status");
					if(code==200){
						delegate.onGetRegVerifyCodeSuccess();
					}else {
						delegate.onGetRegVerifyCodeFaild();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					delegate.onGetRegVerifyCodeFaild();
				}
			}

			@Override
			public void onFailure(String responseMsg) {
				delegate.onGetRegVerifyCodeFaild();
			}
		});
	}
	
	/**
	 * 通过手机号登录的Model层
	 * @param client
	 * @param context
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void login(AsyncHttpClient client,Activity context,String url,RequestParams params,final Handler  handler){
		Log.i("han", "手机号登录的Model层");
		client.post(context, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					int code = obj.getInt("status");
					if(code==200){
						// On success the parsed reply object itself is the payload of message
						// 1002; a rejected login sends 605 with the server status, and bad JSON or
						// a network failure sends 1000.
						Message msgsuccess=handler.obtainMessage(1002,obj);
						handler.sendMessage(msgsuccess);
					}else{
						Message msg=handler.obtainMessage(605, code);
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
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
