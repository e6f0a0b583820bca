/*
 * Checks whether an email or phone account is already registered, registers new accounts and logs
 * in by email, each over an asynchronous HTTP request whose JSON reply is judged by its "status"
 * field. The overloads taking an AsyncHttpClient report to an Android Handler as numbered
 * messages; the others use the TinHttpClient singleton and call back a TinRegImpl or
 * SettingPasswordImpl. In the Handler-based check and registration methods, 1009 carries an
 * "account exists" text, 1001 carries a status name from HttpServerState or null, and 1011 marks a
 * completed registration after userCenter.nativeRegisterSuccess has been tried.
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
import com.zenririo.tinmanserver.userServer.TinRegImpl;
import com.zenririo.userCenter.HttpServerState;
import com.zenririo.userCenter.networkcontroller.impl.SettingPasswordImpl;
import com.zenririo.userCenter.userCenter;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistAccount {
	/**
	 * 检验邮箱是否存在，存在则返回提示信息，否则注册
	 * @param client
	 * @param url
	 * @param handler
	 * @param urlRegEmail
	 * @param params
	 */
	public static void accountExist(final AsyncHttpClient client,
									Activity context, String url,
									final Handler handler, final String urlRegEmail,
									final RequestParams params) {
		// The lookup runs first and the registration post is issued from inside its success
		// callback, so registration never starts until the lookup reply has been read.
		client.get(context,url,new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					Message msg;
					if (obj.getInt("status") == 200) {
						msg = handler.obtainMessage(1009, "邮箱账号已存在");
						handler.sendMessage(msg);
					} else if (obj.getInt("status") == 40201) {
						// Only status 40201 leads here, and the caller's client and params are
						// reused for the registration request. For example, a lookup reply of
						// {"status":40201} posts to urlRegEmail, and a registration reply of
						// {"status":200} then ends in message 1011.
						client.post(urlRegEmail, params, new TextHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode,
												  Header[] headers, String responseString) {
								try {
									JSONObject obj = new JSONObject(responseString);
									if (obj.getInt("status") == 200) {
										// A failure inside the native success hook is swallowed so
										// that message 1011 is still sent.
										try {
											userCenter.nativeRegisterSuccess();
										} catch (Exception e) {
										}
										handler.sendEmptyMessage(1011);
									} else {
										Message msg = handler
												.obtainMessage(
														1001,
														HttpServerState
																.getCodeName(obj
																.getInt("status")));
										handler.sendMessage(msg);
									}
								} catch (JSONException e) {
									e.printStackTrace();
									Message msg = handler.obtainMessage(1001, null);
									handler.sendMessage(msg);
								}
							}
							
							@Override
							public void onFailure(int statusCode,
												  Header[] headers, String responseString,
												  Throwable throwable) {
								Message msg = handler.obtainMessage(1001, null);
								handler.sendMessage(msg);
							}
						});
					} else {
						// Any lookup status other than 200 or 40201 is turned into a readable name
						// and ends the flow without registering.
						msg = handler.obtainMessage(1001, HttpServerState
								.getCodeName(obj.getInt("status")));
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage(1001, null);
					handler.sendMessage(msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  String responseString, Throwable throwable) {
				Message msg = handler.obtainMessage(1001, null);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Handles the registration reply the same way as the nested post in accountExist, but posts
	 * directly through TinHttpClient with no prior existence check.
	 */
	public static void registByEmail(String url,Map<String,String> params,final Handler handler){
		TinHttpClient.getInstance().post(url, params, new TinHttpClientInterface() {

			@Override
			public void onSuccess(String responseMsg) {
				try {
					JSONObject obj = new JSONObject(responseMsg);
					if (obj.getInt("status") == 200) {
						try {
							userCenter.nativeRegisterSuccess();
						} catch (Exception e) {
						}
						handler.sendEmptyMessage(1011);
					} else {
						Message msg = handler
								.obtainMessage(
										1001,
										HttpServerState
												.getCodeName(obj
														.getInt("status")));
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage(1001, null);
					handler.sendMessage(msg);
				}
			}
			@Override
			public void onFailure(String responseMsg) {
				Message msg = handler.obtainMessage(1001, null);
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * 通过邮箱登录时需要的model层
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void loginByEmail(AsyncHttpClient client, Activity context,
			String url, RequestParams params, final Handler handler) {
		Log.i("text", "通过邮箱登录的controller层");
		client.post(context, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					int code = obj.getInt("status");
					if (code == 200) {
						// The whole parsed reply travels as the message payload so the Handler can
						// read the login data itself; unlike the other Handler methods here, a
						// non-200 status gives empty message 1000 rather than 1001.
						Message msg = handler.obtainMessage(1008, obj);
						handler.sendMessage(msg);
					} else {
						handler.sendEmptyMessage(1000);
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

	public static void checkPhotoExist(final AsyncHttpClient client,
			Activity context, String url, final Handler handler,
			final String urlRegPhone, final RequestParams params) {
		// Unlike accountExist, this lookup never registers: status 200 gives 1009, status 40200
		// gives 1017, and anything else gives 1001, leaving the next step to the caller.
		client.get(context,url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				Message msg = handler.obtainMessage(1001, null);
				handler.sendMessage(msg);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					if (obj.getInt("status") == 200) {// code为200表示该手机账号已经注册
						Message msg = handler.obtainMessage(1009, "您的账号已存在！");
						handler.sendMessage(msg);
					} else if (obj.getInt("status") == 40200) {// code为40200，该手机账号还没注册
						Message msg = handler.obtainMessage(1017, "手机账号不存在");
						handler.sendMessage(msg);
					} else {
						Message msg = handler.obtainMessage(1001, HttpServerState
								.getCodeName(obj.getInt("status")));
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage(1001, null);
					handler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * Delegate-based twin of the Handler checkPhotoExist: the same three status branches map to
	 * onAccountExist, onAccountNotExist and onFail, with null passed on a parse or network
	 * failure.
	 */
	public static void checkPhotoExist(String url,final TinRegImpl regImpl){
		TinHttpClient.getInstance().get(url, new TinHttpClientInterface() {

			@Override
			public void onSuccess(String responseMsg) {
				try {
					JSONObject obj = new JSONObject(responseMsg);
					Log.i("WXBD","success"+responseMsg);
					if(obj.getInt("status")==200){
						regImpl.onAccountExist("您的账号已存在！");
					}else if(obj.getInt("status")==40200){
						regImpl.onAccountNotExist();
					}else{
						String statusName = HttpServerState.getCodeName(obj.getInt("status"));
						regImpl.onFail(statusName);
					}
				} catch (JSONException e) {
					Log.i("WXBD","aaa");
					e.printStackTrace();
					regImpl.onFail(null);
				}
			}

			@Override
			public void onFailure(String responseMsg) {
				Log.i("WXBD","bbb"+responseMsg);
				regImpl.onFail(null);
			}
		});
	}

	public static void accountExist(String url,final TinRegImpl regImpl){
		TinHttpClient.getInstance().get(url, new TinHttpClientInterface() {

			@Override
			public void onSuccess(String responseMsg) {
				Log.i("wxbd","account exist?="+responseMsg);
				try {
					JSONObject obj = new JSONObject(responseMsg);
					if (obj.getInt("status") == 200) {
						regImpl.onAccountExist("您的账号已存在！");
					} else if (obj.getInt("status") == 40200 || obj.getInt("status") == 40201 ) {
						regImpl.onAccountNotExist();
					} else {
						String statusName = HttpServerState.getCodeName(obj.getInt("status"));
						// Unexpected statuses, bad JSON and network errors each reach onFail with
						// a distinct message text.
						regImpl.onFail("未知状态码"+statusName);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					regImpl.onFail("服务器故障:"+e.toString());
				}
			}

			@Override
			public void onFailure(String responseMsg) {
				regImpl.onFail("网络故障");
			}
		});
	}
	
	/**
	 * A 200 status calls onValidateOnPhoneRegNewAccount; every failure path, whether a non-200
	 * status, bad JSON or a network error, reports the same fixed text, so the delegate cannot
	 * tell them apart.
	 */
	public static void registPhoneAccount(final TinRegImpl regImpl,String url,Map<String,String> params){
		TinHttpClient.getInstance().post(url, params, new TinHttpClientInterface() {

			@Override
			public void onSuccess(String responseMsg) {
				Log.i("wxbd","onSuccess="+responseMsg);
				try {
					JSONObject obj = new JSONObject(responseMsg);
					if(obj.getInt("status")==200){
						regImpl.onValidateOnPhoneRegNewAccount();
					}else{
						regImpl.onFail("获取验证码失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					regImpl.onFail("获取验证码失败！");
				}
			}

			@Override
			public void onFailure(String responseMsg) {
				Log.i("wxbd","onFail="+responseMsg);
				regImpl.onFail("获取验证码失败！");
			}
		});
	}
	//手机账号注册
	public static void phoneReg(final SettingPasswordImpl impl,String url,Map<String,String>params){
		TinHttpClient.getInstance().post(url, params, new TinHttpClientInterface() {

			@Override
			public void onSuccess(String responseMsg) {
				try {
					JSONObject obj = new JSONObject(responseMsg);
					if(obj.getInt("status")==200){
						impl.onSetPasswordSuccess();
					}else{
						// Non-200 statuses are reported as a fixed prefix followed by the raw
						// number, for example "...:500" for status 500.
						impl.onSetPasswordFail("位置状态码:"+obj.getInt("status"));
					}
				} catch (JSONException e) {
					impl.onSetPasswordFail("服务器故障:"+e.toString());
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String responseMsg) {
				impl.onSetPasswordFail("网络错误");
			}
		});
	}
	
}
