/*
 * Lazily created shared HTTP client that sends GET, form POST and multipart upload requests
 * through one AsyncHttpClient, optionally through a proxy, and stamps each request with
 * TM-UserAgent headers describing the app, device, user token and product credentials. get and
 * post refresh the token, and on OTT channels the device and third-party IDs, before sending, then
 * log the header values with the token and secret masked. Every call wraps the library's
 * RequestHandle in a TinHttpRequestHandle that cancelHandle can later cancel on the UI thread.
 * Responses are reduced to their body string and passed to a TinHttpClientInterface.
 */
package com.zenririo.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.common.TinBaseApplication;
import com.zenririo.common.TinInfo;
import com.zenririo.common.ZenriRio;
import com.zenririo.tinmanserver.TinServerManager;
import com.zenririo.userCenter.userCenter;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLogUtil;

public class TinHttpClient {


	private final static String TAG = "TinHttpClient";
	private static TinHttpClient httpClient = null;
	public static TinHttpClient getInstance(){
		if (httpClient == null) {
			httpClient = new TinHttpClient();
		}
		return httpClient;
	}
	
	private AsyncHttpClient client = null;

	/**
	 * Headers added here are client-wide defaults sent with every later request until replaced.
	 */
	private TinHttpClient() {
		client = new AsyncHttpClient();
		// The proxy is set only when TinIflytekProxyConfig returns a non-empty IP, which happens
		// only for "tjlt" channels; the decision is fixed when the singleton is built.
		if (!TinIflytekProxyConfig.getOrdinaryIP().equals("")) {
			client.setProxy(
					TinIflytekProxyConfig.getOrdinaryIP(),
					TinIflytekProxyConfig.getOrdinaryPORT());
		}

		client.addHeader("TM-UserAgent-appBundleIdentifier",
				TinInfo.bundleID());
		client.addHeader("TM-UserAgent-appChannel", TinInfo.channel());
		client.addHeader("TM-UserAgent-appIdentityVersion",
				TinInfo.version());
		// This token is captured at construction, possibly before login; get and post overwrite it
		// before each send, while uploadFile sends whatever value was last set.
		client.addHeader("TM-UserAgent-appUserAuthToken", userCenter
				.getInstance().getToken_());
		client.addHeader("TM-UserAgent-deviceInfo",
				TinInfo.getDeviceInfo());
		client.addHeader("TM-UserAgent-deviceModel",
				TinInfo.devicename());
		client.addHeader("TM-UserAgent-deviceOS",
				TinBaseApplication.platform());
		client.addHeader("TM-UserAgent-deviceOSVersion",
				TinInfo.osversion());
		client.addHeader("TM-UserAgent-deviceUniqueIdentifier",
				TinInfo.udid());
		client.addHeader("TM-UserAgent-productKey",
				TinServerManager.key());
		client.addHeader("TM-UserAgent-productSecretKey",
				TinServerManager.secret());
		client.addHeader("TM-UserAgent-productVersion",
				TinInfo.version());
		client.addHeader("TM-UserAgent-thirdPartyID",
				TinInfo.getThirdPartyId());
	}

	/**
	 * Holds only the handle of the most recent request and is overwritten by each call; callers
	 * should keep the returned handle instead.
	 */
	private TinHttpRequestHandle tinHttpRequestHandle;
	
	public TinHttpRequestHandle get(String url, final TinHttpClientInterface tinHttpClientInterface){
		/**
		 * 每次请求前更新用户 token
		 */
		client.addHeader("TM-UserAgent-appUserAuthToken", userCenter
				.getInstance().getToken_());
		// For channels whose name contains "OTT" the device and third-party IDs are read again per
		// request, because the values captured at construction may since have changed.
		if (TinInfo.channel().contains("OTT")) {
			client.addHeader("TM-UserAgent-deviceUniqueIdentifier", TinInfo.udid());
			client.addHeader("TM-UserAgent-thirdPartyID", TinInfo.getThirdPartyId());
		}

		// The secret key and user token are logged only as "***"; the other header values are
		// logged as sent.
		Cocos2dxLogUtil.log(TAG, "url=" + url);
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-appBundleIdentifier=" + TinInfo.bundleID());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-appChannel=" + TinInfo.channel());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-appIdentityVersion=" + TinInfo.version());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-appUserAuthToken=***");
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceInfo=" + TinInfo.getDeviceInfo());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceModel=" + TinInfo.devicename());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceOS=" + TinBaseApplication.platform());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceOSVersion=" + TinInfo.osversion());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceUniqueIdentifier=" + TinInfo.udid());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-productKey=" + TinServerManager.key());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-productSecretKey=***");
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-productVersion=" + TinInfo.version());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-thirdPartyID=" + TinInfo.getThirdPartyId());

		
		// The status code, headers and throwable are dropped, so callers see only the body string
		// on both success and failure.
		RequestHandle requestHandle = client.get(url, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				tinHttpClientInterface.onFailure(responseString);				
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				tinHttpClientInterface.onSuccess(responseString);				
			}
		});
		
		tinHttpRequestHandle = new TinHttpRequestHandle(requestHandle);
		return tinHttpRequestHandle;
	}

	public TinHttpRequestHandle post(String url, Map<String, String> params,final TinHttpClientInterface tinHttpClientInterface){
		
		/**
		 * 每次请求前更新用户 token
		 */
		client.addHeader("TM-UserAgent-appUserAuthToken", userCenter
				.getInstance().getToken_());
		if (TinInfo.channel().contains("OTT")) {
			client.addHeader("TM-UserAgent-deviceUniqueIdentifier", TinInfo.udid());
			client.addHeader("TM-UserAgent-thirdPartyID", TinInfo.getThirdPartyId());
		}
		
		Cocos2dxLogUtil.log(TAG, "url=" + url);
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-appBundleIdentifier=" + TinInfo.bundleID());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-appChannel=" + TinInfo.channel());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-appIdentityVersion=" + TinInfo.version());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-appUserAuthToken=***");
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceInfo=" + TinInfo.getDeviceInfo());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceModel=" + TinInfo.devicename());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceOS=" + TinBaseApplication.platform());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceOSVersion=" + TinInfo.osversion());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-deviceUniqueIdentifier=" + TinInfo.udid());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-productKey=" + TinServerManager.key());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-productSecretKey=***");
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-productVersion=" + TinInfo.version());
		Cocos2dxLogUtil.log(TAG, "TM-UserAgent-thirdPartyID=" + TinInfo.getThirdPartyId());
		// The string map becomes url-encoded form parameters.
		RequestHandle requestHandle = client.post(url, new RequestParams(params), new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				tinHttpClientInterface.onFailure(responseString);				
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				tinHttpClientInterface.onSuccess(responseString);					
			}
		});
		tinHttpRequestHandle = new TinHttpRequestHandle(requestHandle);
		return tinHttpRequestHandle;
	}
	
	/**
	 * Builds a multipart body: values that are File objects become file parts and everything else
	 * is added as a plain parameter. A missing file is logged and left out, and the request is
	 * still sent without it.
	 */
	public TinHttpRequestHandle uploadFile(String url, Map<String, Object> params,final TinHttpClientInterface tinHttpClientInterface){
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getValue() instanceof File) {
				try {
					requestParams.put(entry.getKey(), (File) entry.getValue());
				} catch (FileNotFoundException e) {
					Cocos2dxLogUtil.log(TAG, "file not found: " + entry.getKey());
				}
			} else {
				requestParams.put(entry.getKey(), entry.getValue());
			}
		}
		// Passing a null context means the request is not grouped under any Android context for
		// bulk cancellation; it is cancelled only through the returned handle.
		RequestHandle requestHandle = client.post(null, url, requestParams, new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				tinHttpClientInterface.onFailure(responseString);				
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,String responseString) {
				tinHttpClientInterface.onSuccess(responseString);					
			}
		});
		tinHttpRequestHandle = new TinHttpRequestHandle(requestHandle);
		return tinHttpRequestHandle;
	}

	/**
	 * The cancel runs later on the UI handler's thread, not at once, and a null handle is ignored,
	 * so callers may pass a handle that was never set.
	 */
	public void cancelHandle(final TinHttpRequestHandle handle){
		ZenriRio.getUIHandler().post(new Runnable() {
			
			@Override
			public void run() {
				if (handle != null) {
					handle.cancel();
				}
			}
		});
	}
	
}
