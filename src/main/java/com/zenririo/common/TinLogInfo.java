/*
 * Writes the message at error level under the paylib tag.
 */
package com.zenririo.common;

import android.util.Log;

public class TinLogInfo
{
	public static void mLog(String str)
	{
		Log.e("paylib", str);
	}
}
