package com.zenririo.userCenter.entity;

import org.json.JSONObject;

/**
 * The signed-in user as the user centre returns it (data.user_info).
 */
public class userCenterUser_info {
	private String auth_token = "";
	private String phone = "";

	public static userCenterUser_info getByjson(JSONObject json) {
		userCenterUser_info info = new userCenterUser_info();
		info.auth_token = json.optString("auth_token", "");
		info.phone = json.optString("phone", "");
		return info;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("auth_token", auth_token);
			json.put("phone", phone);
		} catch (Exception e) {
		}
		return json;
	}

	public String getAuth_token() {
		return auth_token;
	}

	public void setAuth_token(String auth_token) {
		this.auth_token = auth_token;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
