/*
 * Sends check-in and access-log requests for the user center, reading the account and login state
 * from the userCenter instance held in a static field. initNetWork queries only when the user is
 * logged in. If the server allows a check-in, it switches RalnezaUsercenterButton to its new state
 * and sends message 1014 with the consecutive-day count. access posts an access record straight
 * away and ignores the reply. beginAccess builds a similar record stamped with a start time and
 * only stores it in the caller's table, sending nothing.
 */
package com.zenririo.userCenter.networkcontroller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.common.TinInfo;
import com.zenririo.common.RalnezaUsercenterButton;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.userCenterUrl;

import cz.msebera.android.httpclient.Header;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterNet {
	/**
	 * Captured once when the class initialises; every method here reads this same instance.
	 */
	private static userCenter user = userCenter.getInstance();
	
	//判断是否需要签到(本地+网络)
	public static void initNetWork (final Activity activity,final Handler handler){
		Log.i("hansaueing", "3------>进入controller层,执行initNetwork()判断签到情况方法");
		//如果已登录
		if(user.getLoginState()){
			
			AsyncHttpClient client = new AsyncHttpClient();
			String url = userCenterUrl.get_check_in_info();
			client.get(activity, url, new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int arg0, Header[] arg1, String responseString) {
					//高亮显示     
					try {
						JSONObject jsonObject = new JSONObject(responseString);
						if(200 == jsonObject.getInt("status")){
							if(jsonObject.has("data")){
								JSONObject dataObject = jsonObject.getJSONObject("data");
								// continue_days is read before allow_check_in is checked, so a
								// reply missing it throws JSONException even when a check-in is
								// not allowed.
								int days = dataObject.getInt("continue_days");
								if(dataObject.getBoolean("allow_check_in")){
									RalnezaUsercenterButton.ChangeNewState(true);
									Message msg = handler.obtainMessage(1014, days);
									handler.sendMessage(msg);
									
								}			
							}						
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}			
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, String arg2,
						Throwable arg3) {
				}
				
			});	
			
		}
	}
	
	/**
	 * systemFlag is always 2, and systemVer is the OS version prefixed with "android ". Both
	 * success and failure callbacks are empty.
	 */
	public void access(AsyncHttpClient client,String webUrl,String moduleName, String objectName,String systemVer){
		Log.i("hansaueing", "3------>进入view层,执行access()方法");
		// 调用Access接口
		RequestParams params = new RequestParams();
		params.put("userId", user.getAccount());
		params.put("webUrl", webUrl);
		params.put("package", TinInfo.bundleID());
		params.put("systemFlag", 2);
		params.put("moduleName", moduleName);
		params.put("objectName", objectName);
		params.put("systemVer", "android "+TinInfo.osversion());
		client.post(userCenterUrl.getAccessLog(), params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String arg2) {
					}
				});
	}
	
	/**
	 * startTime is the epoch time in milliseconds at the moment of the call. Putting under an
	 * existing key replaces the earlier record. Hashtable throws NullPointerException for a null
	 * key or value. Unlike access, this record has no webUrl.
	 */
	public void beginAccess(Hashtable<String, RequestParams> accessHashtable,String moduleName, String objectName,String startTimeKey){
		Log.i("text",	"2------>进入controller层,执行beginAccess方法");	
		//准备Access接口参数
		RequestParams params = new RequestParams();
		params.put("userId", user.getAccount());
		params.put("package", TinInfo.bundleID());
		params.put("systemFlag", 2);
		params.put("moduleName", moduleName);
		params.put("objectName", objectName);
		params.put("systemVer",  "android "+TinInfo.osversion());
		params.put("startTime", System.currentTimeMillis());
		accessHashtable.put(startTimeKey, params);
	}
}
