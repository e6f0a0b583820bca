package com.zenririo.userCenter.entity;

import org.json.JSONObject;

/**
 * The user's credit (data.credit_info): the upgrade level shown by UICommon.
 */
public class userCenterCredit_info {
	private int upgradeLevel;

	public static userCenterCredit_info getByjson(JSONObject json) {
		userCenterCredit_info info = new userCenterCredit_info();
		info.upgradeLevel = json.optInt("upgrade_level");
		return info;
	}

	public int getupgradeLevel() {
		return upgradeLevel;
	}
}
