/*
 * Dismisses an optional dialog, then shows a short toast of the prompt, with the text t appended
 * after a colon when t is not null.
 */
package com.zenririo.userCenter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

public class MyUtils {

	
	
	public static void showNetError(Dialog is,Activity context , String t ,String prompt){
		
		if (is != null){
			is.dismiss();
		}
			
		if (t != null){
			t = prompt + ":" + t;
		}else {
			t = prompt;
		}
		Toast.makeText(context, t, Toast.LENGTH_SHORT).show();
	}
	
	
}
