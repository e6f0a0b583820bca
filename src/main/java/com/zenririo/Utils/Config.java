/*
 * Holds the download and extraction folder paths, a cache name, and a request URL whose package
 * parameter is filled from TinInfo.bundleID when the class loads.
 */
package com.zenririo.Utils;

import com.zenririo.common.TinInfo;

public class Config {

	// zip下载地址
	public static String zipDownPath = "/temp/downzip";
	// 解压地址
	public static String zipExtractPath = "/temp/extract";

	
	public static final String CACHE_PATH = "cacheurl";

	public static String httpurl = "https://acme.example/Rest/OperationAppStartViewV1/get_list?"
			+ "platform=android&package="
			+ TinInfo.bundleID() + "&screen=1&flag=1";
}
