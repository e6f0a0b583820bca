/*
 * Fetches app parameters from the common services endpoint and caches them in a static HashMap
 * shared by all calls. A cache hit reports the value at once through the callback. On a miss it
 * sends a GET; a response with status 200 stores every returned pair and reports the requested
 * one. The single-argument getParam routes results to the two native methods.
 */
package com.zenririo.tinmanserver.appParamService;

import android.util.Log;

import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.tinmanserver.TinServerUrl;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TinAppParamService {
	private static HashMap<String, String> map;
	/**
	 * Implemented in native code, these receive the results of calls made through
	 * getParam(String).
	 */
	public static native void nativeOnGetParamsSuccess(final String key,final String value);
	public static native void nativeGetParamsFail(final String key,final String errMsg);
	
	
	public static String getParam(String key){
		return getParam(key, new TinAppParamImpl() {
			@Override
			public void onGetParamsSuccess(String key, String value) {
				nativeOnGetParamsSuccess(key, value);
			}
			@Override
			public void onGetParamsFail(String key, String errMsg) {
				nativeGetParamsFail(key, errMsg);			
			}
		});
	}
	
	/**
	 * On a hit it returns the cached value. On a miss it returns whatever map holds for key once
	 * get has returned, which is the fetched value only if the callback has already run by then.
	 */
	public static String getParam(final String key,final TinAppParamImpl impl){
		//有缓存时直接返回缓存数据
		if(map!=null&&map.containsKey(key)){
			impl.onGetParamsSuccess(key, map.get(key));
			return map.get(key);
		}		
		// Created lazily, so the first miss also creates the cache that later hits read.
		if(map==null)
			map=new HashMap<String, String>();
		//拼接url
		String url=TinServerUrl.AppParamServiceUrl+key;
		Log.i("dev_log", "url="+url);
		TinHttpClient.getInstance().get(url, new TinHttpClientInterface() {
			@Override
			public void onSuccess(String responseString) {
				Log.i("dev_log", "onSuccess$responseString="+responseString);
				try {
					JSONObject responseJSON = new JSONObject(responseString);
					// A missing status, data or paramsList field throws JSONException and takes
					// the server-data-error failure path below.
					int status=responseJSON.getInt("status");
					if(status==200){
						JSONArray dataJSONArray=responseJSON.getJSONObject("data").getJSONArray("paramsList");
						
						// Caches every pair that has both fields and calls impl for the pair whose
						// key matches the requested one. If no pair matches, neither callback runs.
						for (int i = 0; i < dataJSONArray.length(); i++) {
							JSONObject child=(JSONObject) dataJSONArray.get(i);
							if(child.has("paramsKey")&&child.has("paramsValue")){
								map.put(child.getString("paramsKey"), child.getString("paramsValue"));
								//增加数据返回
								String mapKey=child.getString("paramsKey");
								String mapValue=map.get(child.getString("paramsKey"));
								Log.i("dev_log", "mapValue="+map.get(mapKey));
								if(key.equals(mapKey))
									impl.onGetParamsSuccess(key, mapValue);
							}
						}
					}else{
						impl.onGetParamsFail(key, "服务器返回有误");
					}
				} catch (JSONException e) {
					impl.onGetParamsFail(key, "服务器数据错误");
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String responseString) {
				Log.i("dev_log", "onFailure$responseString="+responseString);
				impl.onGetParamsFail(key, "网络错误");
				
			}
		});
		return map.get(key);
	}
}
