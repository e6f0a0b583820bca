/*
 * Posts to url with no parameters. On status 200 it stores data.sherlockUserId as the userCenter
 * project id and reports success. Every other outcome calls onWxLoginFail: 2009 for a non-200
 * status, 2007 for a parse error and 2008 for a transport failure.
 */
package com.zenririo.userCenter.networkcontroller;

import android.util.Log;

import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.userCenter.networkcontroller.impl.WxLoginImpl;
import com.zenririo.userCenter.userCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UserJoin {
	private static String TAG = "NetWorkController";
	/**
	 * Every path calls impl, so it must not be null.
	 */
	public static void userJoin(String url, final WxLoginImpl impl){
		TinHttpClient.getInstance().post(url, null, new TinHttpClientInterface() {
			
			@Override
			public void onSuccess(String responseString) {
				Log.i(TAG, "userJoin-->onSuccess-->responseString="+responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					
					int iStatusCode = jsonObject.getInt("status");
					if(iStatusCode == 200){	
						// If data or sherlockUserId is missing, control jumps to the 2007 branch
						// and the project id is left unchanged.
						String projectID = jsonObject.getJSONObject("data").getString("sherlockUserId");
						userCenter.getInstance().setProjectId(projectID);
						Log.i(TAG, "projectID="+projectID);
						impl.onWxLoginSuccess();
					}else{
						Log.e(TAG, "userJoin-->status-->error:"+responseString);
						impl.onWxLoginFail(2009,responseString);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Log.e(TAG, "userJoin-->Json-->error:"+responseString);
					impl.onWxLoginFail(2007,"2007");
				}
			}
			
			@Override
			public void onFailure(String responseString) {			
				Log.e(TAG, "userJoin-->onFailure-->responseString="+responseString);
				impl.onWxLoginFail(2008,responseString);
			}
		});
	}

}
