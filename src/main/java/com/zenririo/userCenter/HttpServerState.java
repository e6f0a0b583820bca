/*
 * Maps the server's numeric status codes to Chinese user-facing messages, filled once in a static
 * initializer. Three-digit codes cover request-level errors such as bad parameters or maintenance.
 * Five-digit codes carry account results such as an already-registered phone or a wrong password.
 */
package com.zenririo.userCenter;

import java.util.HashMap;
import java.util.Map;

public class HttpServerState {
	
	private static Map<Integer,String> stateList=new HashMap<Integer, String>();
	static {
		stateList.put(400, "未提供包名");
		stateList.put(401, "参数信息不足");
		stateList.put(402, "参数信息错误");
		stateList.put(403, "app_key或者app_token错误");
		stateList.put(404, "请求地址错误");
		stateList.put(500, "服务器出现错误！");
		stateList.put(503, "服务器处于维护状态");
		stateList.put(40200, "手机号码尚未注册");
		stateList.put(40201, "Email尚未注册");
		stateList.put(40202, "用户密码错误");
		stateList.put(40100, "手机号码已经被注册");
		stateList.put(40101, "Email已经被注册");
		stateList.put(40700, "手机注册验证码无效");
		stateList.put(40701, "手机重置密码验证无效");
		stateList.put(40800, "新密码不能与旧密码相同");
		stateList.put(40801, "用户的密码不正确");
	};
	
	/**
	 * Returns null for any code not in the table, for example 200 or 40203, so callers must handle
	 * a missing message.
	 */
	public static String getCodeName(int state){
		return stateList.containsKey(state)?stateList.get(state):null;
	}

}
