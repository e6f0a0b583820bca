/*
 * Sends password and wx login requests, reads the "status" field of each JSON reply, and reports
 * the outcome either as Handler messages or through WxLoginImpl and ValidateTokenImpl callbacks.
 * All results arrive asynchronously, after the post call has returned. A successful wx login
 * yields a login_key, which is saved through userCenter and handed to
 * NetWorkController.userLoginWithLoginKey. loginWithLoginKey saves the account reply and, when it
 * has a callback, continues with NetWorkController.userJoin. Shared state includes the static
 * loginAlertDialog, which the wx paths dismiss and clear, and the flags userCenter.isAutoLogining
 * and NetWorkController.onValidateToken, which decide how password-login failures are reported.
 */
package com.zenririo.userCenter.networkcontroller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.common.ZenriRio;
import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.userCenter.SumbitServerTipDialog;
import com.zenririo.userCenter.networkcontroller.impl.ValidateTokenImpl;
import com.zenririo.userCenter.networkcontroller.impl.WxLoginImpl;
import com.zenririo.userCenter.savecontroller.SaveDataController;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.utils.UM_Envent_Key;
import com.zenririo.userCenter.view.wxbd.WXBDEntryActivity;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterLogin {
	private static String TAG = "NetWorkController";
	/**
	 * Dialog shared by every wx login call; each outcome dismisses it and sets it back to null, so
	 * a later outcome finds nothing left to dismiss.
	 */
	private static SumbitServerTipDialog loginAlertDialog;

	/**
	 * Posts a password login. Status 200 saves the credentials with the reply and sends message
	 * 1002 carrying validateTokenImpl. Any other status sends 1001 with the status as its obj,
	 * after the auto-login handling below. A transport failure or an unparsable reply sends the
	 * empty message 1000. handler must not be null.
	 */
	public static void login(AsyncHttpClient httpClient, Activity ctx, String url,
			RequestParams params, final Handler handler, final String account_type, final String account, final String password, final ValidateTokenImpl validateTokenImpl) {
		Log.i("text", "用户登录controller层");
		httpClient.post(ctx, url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String responseString) {
				try {
					JSONObject jsonObject = new JSONObject(responseString);

					// getInt throws JSONException when "status" is absent, so such a reply takes
					// the catch path and sends message 1000.
					int  status = jsonObject.getInt("status");
					Log.i("wxbd","登录status="+status);
					if (200 == status) {
						SaveDataController.getInstence().saveAccountInfo(account_type, account, password, jsonObject);
						Message message = handler.obtainMessage(1002, validateTokenImpl);
						handler.sendMessage(message);
					}
					else {
						// For these three statuses, message 1015 goes out only during auto-login
						// and only while onValidateToken is true. Clearing the flag stops later
						// replies from sending 1015 again. Example: status 40201 with both flags
						// true sends 1015 and then 1001 with obj 40201.
						if(status == 40202||status == 40200||status==40201){
							if (userCenter.isAutoLogining) {
								if(NetWorkController.onValidateToken){
								Log.i("wxbd", "密码错误，显示AlertDialog");
								Message message = handler.obtainMessage(1015, validateTokenImpl);
								handler.sendMessage(message);
								NetWorkController.onValidateToken=false;
								}
							}
						}
						else{
							// During auto-login, any other non-200 status also reports failure "3"
							// to the callback, when one was given.
							if(userCenter.isAutoLogining&&validateTokenImpl!=null){
								validateTokenImpl.onValidateTokenFail("3");
							}
						}
						// This runs for every non-200 status, including after a 1015 message.
						Message message = handler.obtainMessage(1001, status);
						handler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					if(userCenter.isAutoLogining&&validateTokenImpl!=null){
						validateTokenImpl.onValidateTokenFail("3");
					}
					handler.sendEmptyMessage(1000);
					
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
					Throwable arg3) {
				// A transport failure is handled the same way as a parse failure: it reports "3"
				// during auto-login and then sends message 1000.
				if(userCenter.isAutoLogining&&validateTokenImpl!=null){
					validateTokenImpl.onValidateTokenFail("3");
				}
				handler.sendEmptyMessage(1000);
			}
		});
	}

	/**
	 * Posts a wx login. Failures reach wxLoginImpl with these codes: 2003 for a non-200 status,
	 * 2001 for a parse error and 2002 for a transport failure. Status 40204 goes to
	 * onWxLoginOverdue instead of onWxLoginFail. wxLoginImpl must not be null on these paths.
	 */
	public static void login_wx(AsyncHttpClient httpClient, Activity ctx, String url,
			RequestParams params, final Handler handler, final WxLoginImpl wxLoginImpl) {
		Log.i(TAG, "微信登录controller层");
		
		
		httpClient.post(ctx, url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, String responseString) {
				Log.e(TAG, "responseString="+responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);

					int  status = jsonObject.getInt("status");
					if (200 == status) {
						//得到loginkey
						String loginKey = jsonObject
											.getJSONObject("data")
											.getJSONObject("auth_info")
											.getString("login_key");
						Log.i(TAG, "loginkey="+loginKey);
						//保存loginkey
						userCenter.getInstance().saveLoginKey(loginKey);
						//调用loginkey登录方法
						NetWorkController.getInstance().userLoginWithLoginKey(loginKey,wxLoginImpl);
						// The dialog is dismissed only after the login key has been handed on.
						if(loginAlertDialog != null){
							loginAlertDialog.dismiss();
							loginAlertDialog = null;
						}
					}
					else if(status == 40204){
						Log.e(TAG, "login_wx-->iStatusCode-->error-->"+status);
						wxLoginImpl.onWxLoginOverdue(2003,responseString);
						loginFailed();
					}
					else{
						loginFailed();
						Log.e(TAG, "login_wx-->iStatusCode-->error-->"+status);
						wxLoginImpl.onWxLoginFail(2003,responseString);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "login_wx-->Json-->error:"+responseString);
					wxLoginImpl.onWxLoginFail(2001,"2001");
					loginFailed();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String responseString,
					Throwable e) {
				Log.e(TAG, "login_wx-->onFailure-->"+responseString);
				wxLoginImpl.onWxLoginFail(2002,e.getMessage());
				loginFailed();
			}
		});
	}

	/**
	 * Does nothing when no dialog is held; otherwise it dismisses the dialog and drops the
	 * reference.
	 */
	private static void loginFailed(){
		if(loginAlertDialog != null){
			loginAlertDialog.dismiss();
			loginAlertDialog = null;
		}
	}
	
	
/**
 * Posts through TinHttpClient and returns nothing to the caller. Status 200 stores
 * data.wechat_openid. Then, when bind_status is 1, it saves data.login_key and starts the
 * login-key login with a null callback. Otherwise it opens WXBDEntryActivity from
 * ZenriRio.mContext with isFromWXLogin set to true. Status 40204 shows a toast, and other statuses
 * are only logged.
 */
public static void login_wx_v2(String url,Map<String,String> params ){
	TinHttpClient.getInstance().post(url, params, new TinHttpClientInterface() {
		
		@Override
		public void onSuccess(String responseString) {
			Log.i("wxbd","onSuccess="+responseString);
			try {
				
				JSONObject jsonObject = new JSONObject(responseString);

				int  status = jsonObject.getInt("status");
				if (200 == status) {
					//得到wc id
					 String wxid =  jsonObject.getJSONObject("data").getString("wechat_openid");
					 Log.i("wxbd", "服务器返回的wechat_openid="+wxid);
					 //c存储微信号
					 NetWorkController.setWechatIDRalneza(wxid);
					 //bind_status为1时调取登录接口，其他情况跳转到业务层界面

					 if(jsonObject.getJSONObject("data").getInt("bind_status")==1){
						 //bind_status = 1
						 //存取loginKey
						 userCenter.getInstance().saveLoginKey(jsonObject
											.getJSONObject("data")
											.getString("login_key"));
						 //调用loginkey登录接口
						 NetWorkController.getInstance().userLoginWithLoginKey(jsonObject
													.getJSONObject("data")
													.getString("login_key"), null);
					 }else{
						 //jump to Entry
						 Intent mIntent = new Intent(ZenriRio.mContext,WXBDEntryActivity.class);
						 mIntent.putExtra("isFromWXLogin", true);
						 ZenriRio.mContext.startActivity(mIntent);
					 }
					
				}else if (40204 == status){
					Toast.makeText(ZenriRio.mContext, "微信授权错误，请退出应用重新授权", Toast.LENGTH_SHORT).show();
				}else{
					Log.i("wxbd", "详情查看服务器返回的数据，返回码不是200");
				}
			} catch (JSONException e) {
				Log.i("wxbd", "详情查看服务器返回的数据，json解析错误");
				e.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(String responseString) {
			// Transport failures are only logged, so nothing downstream hears of them.
			Log.i("wxbd", "onFailure="+responseString);
			
		}
	});
}


	//wx_login_key登录方法
	public static void loginWithLoginKey(String url,Map<String,String> params, final WxLoginImpl impl){
		// Logs in with a saved login key. Status 200 records the newdenglu_pass event and saves
		// the reply with an empty account type, account and password. It calls
		// NetWorkController.userJoin only when impl is not null. Failure codes are 2006 for a
		// non-200 status, 2004 for a parse error and 2005 for a transport failure. With a null
		// impl, as from login_wx_v2, only the saving and clearing take place.
		TinHttpClient.getInstance().post(url, params, new TinHttpClientInterface() {
			
			@Override
			public void onSuccess(String responseString) {
				Log.i(TAG, "LoginKey$onSuccess="+responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);

					int  status = jsonObject.getInt("status");
					if (200 == status) {
						UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.newdenglu_pass);
						SaveDataController.getInstence().saveAccountInfo("", "", "", jsonObject);
						if(impl != null){
							//调用汇总接口
							NetWorkController.getInstance().userJoin(impl);

						}
					}else if(status == 40203){
                        // Status 40203 also clears the stored wx login key before reporting 2006,
                        // the same code used for any other non-200 status.
                        userCenter.setwxloginKeyNull();
						if(impl != null){
							Log.e(TAG, "loginWithLoginKey-->status--error-->"+status);
							impl.onWxLoginFail(2006,responseString);
						}
					}else{
						if(impl != null){
							Log.e(TAG, "loginWithLoginKey-->status--error-->"+status);
							impl.onWxLoginFail(2006,responseString);
						}
					}
				} catch (JSONException e) {
					if(impl != null){
						Log.e(TAG, "loginWithLoginKey-->Json--error-->"+responseString);
						impl.onWxLoginFail(2004,"2004");
					}
					
					e.printStackTrace();
				}				
			}
			
			@Override
			public void onFailure(String responseString) {
				Log.e("wxbd", "LoginKey$onFailure="+responseString);
				if(impl!=null){
					Log.e(TAG, "loginWithLoginKey-->onFailure--->"+responseString);
					impl.onWxLoginFail(2005,responseString);
				}

			}
		});
	}
	
}
