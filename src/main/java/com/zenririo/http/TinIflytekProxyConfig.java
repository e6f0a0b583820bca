/*
 * Supplies the proxy address for TinHttpClient: the fixed IP only when the channel name contains
 * "tjlt", and otherwise an empty string that means no proxy; the port is always constant.
 */
package com.zenririo.http;

import com.zenririo.common.TinInfo;

public class TinIflytekProxyConfig {
	// 代理配置
	private static final String ordinaryIP = "203.0.113.28";
	private static final int ordinaryPORT = 10011;

	public static String getOrdinaryIP() {
		if (TinInfo.channel().contains("tjlt")) {
			return ordinaryIP;	
		}
		return "";
	}

	public static int getOrdinaryPORT() {
		return ordinaryPORT;
	}
}
