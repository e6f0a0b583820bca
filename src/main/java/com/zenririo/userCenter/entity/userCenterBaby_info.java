package com.zenririo.userCenter.entity;

import org.json.JSONObject;

/**
 * The child's profile (data.baby_info): id, nickname and header picture URL.
 */
public class userCenterBaby_info {
	private String id;
	private String nickname;
	private String header;

	public static userCenterBaby_info getByjson(JSONObject json) {
		userCenterBaby_info info = new userCenterBaby_info();
		info.id = json.optString("id");
		info.nickname = json.optString("nickname");
		info.header = json.optString("header");
		return info;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("nickname", nickname);
			json.put("header", header);
		} catch (Exception e) {
		}
		return json;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeader() {
		return header;
	}
}
