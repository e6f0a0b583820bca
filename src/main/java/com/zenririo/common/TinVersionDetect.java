/*
 * Checks for a newer app version and shows an update prompt. checkforCocos2d posts to ZenriRio's
 * UI handler, creates a Handler there and passes it to CommonNetWorkController.checkUpdate. A
 * reply with what == 0 carries a JSONObject, which showAlertDialog turns into a non-cancelable
 * dialog whose upgrade button opens the download URL in a viewer Activity. The handler and the
 * download URL are static and shared between the network reply and the button.
 */
package com.zenririo.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zenririo.common.commonnetworkcontroller.CommonNetWorkController;

import org.json.JSONException;
import org.json.JSONObject;

public class TinVersionDetect {

	/**
	 * Overwritten on every prompt, so the upgrade button opens the URL of the most recently shown
	 * dialog.
	 */
	private static String downUrl;

	/**
	 * Assigned only in checkforCocos2d's posted runnable, so check() passes null if it runs before
	 * that.
	 */
	private static Handler handler;
	private static void showAlertDialog(JSONObject object) {

		try {
			// A missing download_url, version_description or if_enforce_update key throws
			// JSONException, which is printed, and no dialog is shown.
			downUrl = object.getString("download_url");
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					ZenriRio.mContext)
					.setTitle("更新提示")
					.setMessage(object.getString("version_description"))
					.setPositiveButton("升级",
							new DialogInterface.OnClickListener() {

								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog,
										int which) {
									try {
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_VIEW);
										Uri content_url = Uri.parse(downUrl);
										intent.setData(content_url);
										// Any failure to start the Activity, such as no app
										// handling the URL, is swallowed.
										ZenriRio.mContext.startActivity(intent);
									} catch (Exception e) {

									}

									SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}
							});

			// When the update is enforced there is no dismiss button, and with
			// setCancelable(false) back cannot close the dialog, so it offers only the upgrade
			// action.
			if (!object.getBoolean("if_enforce_update")) {
				dialog.setNegativeButton("暂不升级",
						new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						});
			}
				dialog.setCancelable(false);
			dialog.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	public static void checkforCocos2d()
	{
		ZenriRio.getUIHandler().post(new Runnable() {
            public void run() {

				// new Handler() binds to the current thread's Looper, so it is created inside this
				// UI-thread runnable, and replies are handled on the UI thread.
				handler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						if(msg.what ==0){
							//升级
							showAlertDialog((JSONObject) msg.obj);
						}
					}
				};
				TinVersionDetect.check();
            }
        });
	}

	/**
	 * Packs a dotted version into hundreds, tens and units: "1.2.3" gives 100+20+3 = 123, and
	 * "2.5" gives 250. Parts after the third are ignored, and a part above 9 spills into the next
	 * place, so "1.10" gives 200. A non-numeric or empty part throws NumberFormatException.
	 */
	public static int getVersionByVersonCode(String version) {
		String parts[] = version.split("\\.");
		int result = 0;
		result += Integer.parseInt(parts[0]) * 100;
		if (parts.length > 1) {
			result += Integer.parseInt(parts[1]) * 10;
		}

		if (parts.length > 2) {
			result += Integer.parseInt(parts[2]);
		}
		return result;
	}

	public static void check() {

		CommonNetWorkController.getInstance().checkUpdate(handler);


	}
	
    
}
