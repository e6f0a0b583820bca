/*
 * Uploads a new photo and reads back profile photo data, reporting outcomes to the caller's
 * Handler as numbered messages. Only a JSON "status" of 200 counts as success; other statuses go
 * out as 1001 carrying the number, and network failures or non-JSON replies as empty 1000.
 * setphoto keeps the returned URL in a shared static field and passes control to
 * NetWorkController.getBabyPhoto, while showPhoto stores the parsed baby record in the userCenter
 * singleton.
 */
package com.zenririo.userCenter.networkcontroller;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.userCenter.entity.userCenterBaby_info;
import com.zenririo.userCenter.userCenter;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoZoom {
	/**
	 * Fetched once at class load; showPhoto writes the parsed record into this shared instance
	 * rather than returning it.
	 */
	private static userCenter user = userCenter.getInstance();
	public static String babynewBitmapUrl;//修改后的照片路径

	/**
	 * 设置照片需要的方法
	 * @param client
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void setphoto(AsyncHttpClient client, String url,
								RequestParams params, final Handler handler) {
		Log.i("text", "更换头像的controller层");
		client.post(null, url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					int code = obj.getInt("status");
					if (code == 200) {//code和http状态码都是200，成功
						JSONObject reobj = obj.getJSONObject("data");
						babynewBitmapUrl=reobj.getString("url");
						Log.i("chenjia", "path="+babynewBitmapUrl);
						// The URL is saved to the static field first so it stays readable after
						// this callback; a missing "data" or "url" key throws and ends in message
						// 1000 instead.
						NetWorkController.getInstance().getBabyPhoto(2,handler, babynewBitmapUrl);
					}else{
						Message msgfail=handler.obtainMessage(1001, code);
						handler.sendMessage(msgfail);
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
	/**
	 * 显示头像的方法
	 * @param client
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void showPhoto(AsyncHttpClient client, String url,
								 RequestParams params, final Handler handler) {
		Log.i("text", " 显示头像的controller层");
		client.post(null, url, params, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				try {
					JSONObject obj = new JSONObject(responseString);
					int code = obj.getInt("status");
					if (code == 200) {
						// Message 805 goes out before the body is examined, so the Handler
						// receives it even when no baby record is present.
						handler.sendEmptyMessage(805);
						try {
							JSONObject data = obj.getJSONObject("data");
							if (data.has("baby_info")) {
								// baby_info may come as an array or as a single object
								try {
									JSONArray array = data.getJSONArray("baby_info");
									if(array.length()>0){
										user.setUserCenterBaby_info(userCenterBaby_info.getByjson(array.getJSONObject(0)));
									}
								} catch (Exception e) {
								}
								// If baby_info was an array, this call throws and the outer catch
								// swallows it, so 1005 still follows; an empty object leaves the
								// stored record as it was.
								JSONObject baby_info = data.getJSONObject("baby_info");
								if (baby_info.length() > 0) {
									user.setUserCenterBaby_info(userCenterBaby_info.getByjson(baby_info));
									Log.i("chenjia", "userHeader"+user.getUserCenterBaby_info().getHeader());
								}
							}
						} catch (Exception e) {
						}
						handler.sendEmptyMessage(1005);
					}else{
						Message msgfail=handler.obtainMessage(1001, code);
						handler.sendMessage(msgfail);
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
