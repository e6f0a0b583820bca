/*
 * Asks the server for the current animation resource zip and downloads and extracts it only when
 * its URL differs from the cached one, reporting through Handler message codes. Code 100 means
 * nothing new or unusable: the request failed, the status was not success, the URL matched the
 * cache, or the JSON was bad. Code 101 means the response had no zip URL or the download/extract
 * failed. Code 102 carries the resulting Bitmap array after the new URL is saved under "cacheurl"
 * in preferences.
 */
package com.zenririo.common.commonnetworkcontroller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zenririo.Utils.AnimationImageUtils;
import com.zenririo.Utils.Config;
import com.zenririo.Utils.Downhandler;
import com.zenririo.Utils.PreferencesUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUrlTask {

	public static void getImageUrl(AsyncHttpClient client, final Activity activity, String url ,String mCacheUrl, final Handler handler){

		client.get(url, new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				handler.sendEmptyMessage(100);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					final JSONObject result_json = new JSONObject(responseString);

					// Both conditions are required: a status of 200 with any info other than
					// "success" still yields 100.
					if (result_json.getInt("status") == 200 && "success".equals(result_json.getString("info"))) {
						// The data field is read as a string and parsed again, so it must hold
						// JSON object text; any parse error falls through to the catch and sends
						// 100.
						final JSONObject data_json = new JSONObject(result_json.getString("data"));
						
						final String downUrl = data_json.getString("resource_zip_url");
						if (!TextUtils.isEmpty(downUrl)) {
							
							// A missing cache entry counts as changed, so the first run always
							// downloads.
							if ((TextUtils.isEmpty(mCacheUrl)) || (TextUtils.isEmpty(downUrl)) 
									||  (!mCacheUrl.equals(downUrl))) {

								String filename = downUrl.substring(
										downUrl.lastIndexOf("/"), downUrl.length());

								AnimationImageUtils.doAnimaImageWork(activity,
										activity.getCacheDir().getPath()
												+ Config.zipDownPath, downUrl,
										filename, activity.getCacheDir()
												.getPath()
												+ Config.zipExtractPath,
										new Downhandler() {

											@Override
											public void onFailure() {
												super.onFailure();
												handler.sendEmptyMessage(101);
											}

											@Override
											public void onSuccess(Bitmap[] intArray) {
												super.onSuccess(intArray);

												// The URL is cached only after a successful extract,
												// so a failed download is retried next time.
												PreferencesUtils.putString(activity, "cacheurl", downUrl);
												Message msg = handler.obtainMessage(102, intArray);
												handler.sendMessage(msg);
											}

										});

							} else {
								handler.sendEmptyMessage(100);
							}

						} else {
							handler.sendEmptyMessage(101);
						}

					} else {
						handler.sendEmptyMessage(100);
					}
				} catch (JSONException e) {
					handler.sendEmptyMessage(100);
					e.printStackTrace();
				}
			}
		});
	}
	
}
