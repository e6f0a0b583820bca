/*
 * Holds a key and secret in static fields set by registerApp and read through key() and secret();
 * both stay null until registerApp runs.
 */
package com.zenririo.tinmanserver;

//保存申请到的key，secret
public class TinServerManager {

	public static void registerApp(String key, String secret){
		TinServerManager.key = key;
		TinServerManager.secret = secret;
	}

	public static String key() {
		return key;
	}

	public static String secret() {
		return secret;
	}

	private static String key;
	private static String secret;
}
