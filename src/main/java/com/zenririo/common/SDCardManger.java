package com.zenririo.common;

import android.os.Environment;

import java.io.File;

/**
 * External storage: whether it is mounted and its root directory.
 */
public class SDCardManger {

	public static boolean CheckHasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getSDDirectory() {
		File dir = Environment.getExternalStorageDirectory();
		return dir == null ? "" : dir.getAbsolutePath();
	}
}
