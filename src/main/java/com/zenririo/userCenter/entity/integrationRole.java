package com.zenririo.userCenter.entity;

import org.json.JSONObject;

/**
 * The point rule (data.point_rule) as the server sends it; kept as its JSON text.
 */
public class integrationRole {
	private JSONObject json;

	public static integrationRole getByjson(JSONObject json) {
		if (json == null) {
			return null;
		}
		integrationRole role = new integrationRole();
		role.json = json;
		return role;
	}

	public String ToJsonString() {
		return json.toString();
	}
}
