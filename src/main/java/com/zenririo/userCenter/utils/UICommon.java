/*
 * Static UI helpers for the user center: a centered toast, hiding the soft keyboard, replacing
 * special characters in key strings, reading optional JSON strings, and picking a level
 * background. The level helper reads credit info from a userCenter singleton captured once, when
 * the class is initialized.
 */
package com.zenririo.userCenter.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.brinovel.zenririo.R;
import com.zenririo.userCenter.userCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class UICommon {
	
	/**
	 * This is fetched at class initialization, so every later call uses this same instance.
	 */
	private static userCenter user = userCenter.getInstance();
	
	/**自定义toast显示到屏幕中间
	* @param text
	 */
	public static void ToastShowInCENTER(Context ctx , String text){
		Toast toast= Toast.makeText(ctx, text, Toast.LENGTH_SHORT );
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**隐藏键盘
	* @param context
	 */
	public static void HidenIMM(Activity context){
		if (context.getCurrentFocus() != null){
			InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Maps each of the characters * / \ " : ? ! < > to '&', so "a/b:c" becomes "a&b&c"; other
	 * characters are unchanged, and a null str throws NullPointerException.
	 */
	public static String keyConver(String str) {
		return str.replace('*', '&')
				.replace('/', '&')
				.replace('\\', '&')
				.replace('"', '&')
				.replace(':', '&')
				.replace('?', '&')
				.replace('!', '&')
				.replace('<', '&')
				.replace('>', '&');
	}
	/**
	 * Returns null for a missing key, a JSON null, empty or whitespace-only text, or the exact
	 * text "none"; otherwise it returns the string untrimmed, so "  x " comes back as is.
	 */
	public static String getJsonIsNull(JSONObject obj, String key) throws JSONException {
		if (!obj.has(key)) {
			return null;
		}
		if (obj.isNull(key)) {
			return null;
		}
		String temp = obj.getString(key);
		if (temp.trim().length() == 0) {
			return null;
		}
		if (temp.equals("none")) {
			return null;
		}
		return temp;
	}
	
	//设置等级的样式
	public static void InitUpdateLevel(final View img){
		if (user.getUserCenterCredit_info() == null){
			return;
		}
		// Levels 0 to 9 each pick their own drawable, and any other value leaves the background
		// unchanged; null credit info already returned early above.
		switch(user.getUserCenterCredit_info().getupgradeLevel()){
			case 0:img.setBackgroundResource(R.drawable.bg_level_00); break;
			case 1:img.setBackgroundResource(R.drawable.bg_level_01); break;
			case 2:img.setBackgroundResource(R.drawable.bg_level_02); break;
			case 3:img.setBackgroundResource(R.drawable.bg_level_03); break;
			case 4:img.setBackgroundResource(R.drawable.bg_level_04); break;
			case 5:img.setBackgroundResource(R.drawable.bg_level_05); break;
			case 6:img.setBackgroundResource(R.drawable.bg_level_06); break;
			case 7:img.setBackgroundResource(R.drawable.bg_level_07); break;
			case 8:img.setBackgroundResource(R.drawable.bg_level_08); break;
			case 9:img.setBackgroundResource(R.drawable.bg_level_09); break;
		}
	}
	
}
