package com.zenririo.userCenter;

import com.zenririo.common.ZenriRio;

/**
 * Addresses of the user-centre API under ZenriRio.rootURL() (official or beta by the API environment).
 * The account_exists and reward-items addresses carry the common query, as their callers append with '&'.
 */
public class userCenterUrl {

	private static final String API = "Rest/UserCenterApi/";

	private static String url(String name) {
		return ZenriRio.rootURL() + API + name;
	}

	private static String urlWithQuery(String name) {
		return url(name) + "?platform=android";
	}

	public static String get_check_in() {
		return url("check_in");
	}

	public static String get_user_info() {
		return url("user_info");
	}

	public static String get_update_baby_info() {
		return url("update_baby_info");
	}

	public static String get_add_new_baby() {
		return url("add_new_baby");
	}

	public static String get_update_baby_info_reward_items() {
		return urlWithQuery("update_baby_info_reward_items");
	}

	public static String get_upload_header() {
		return url("upload_header");
	}

	public static String get_change_password() {
		return url("change_password");
	}

	public static String get_reset_password_phone() {
		return url("reset_password_phone");
	}

	public static String get_reset_password_email() {
		return url("reset_password_email");
	}

	public static String get_validate_phone_verify_code() {
		return url("validate_phone_verify_code");
	}

	public static String get_validata_email_verify_code() {
		return url("validate_email_verify_code");
	}

	public static String get_reset_password_verify_message() {
		return url("reset_password_verify_message");
	}

	public static String get_account_exists() {
		return urlWithQuery("account_exists");
	}

	public static String get_reg_email() {
		return url("reg_email");
	}

	public static String get_reg_email_v2() {
		return url("reg_email_v2");
	}

	public static String get_reg_verify_message() {
		return url("reg_verify_message");
	}

	public static String get_reg_phone() {
		return url("reg_phone");
	}

	public static String get_login() {
		return url("login");
	}

	public static String get_app_init() {
		return url("app_init");
	}

	public static String get_login_wx() {
		return url("login_wx");
	}

	public static String get_login_wx_2() {
		return url("login_wx_v2");
	}

	public static String binding() {
		return url("binding");
	}

	public static String bindNewAccount() {
		return url("bind_new_account");
	}

	public static String get_complete_info_request_code() {
		return url("complete_info_request_code");
	}

	public static String get_complete_info_validata_code() {
		return url("complete_info_validate_code");
	}

	public static String get_complete_info_finish() {
		return url("complete_info_finish");
	}

	public static String get_login_with_loginkey() {
		return url("login_with_loginkey");
	}

	public static String get_validate_auth_token() {
		return url("validate_auth_token");
	}

	public static String get_check_in_info() {
		return url("check_in_info");
	}

	public static String getJoinUrl() {
		return url("user_join");
	}

	public static String getAccessLog() {
		return url("access_log");
	}

	public static String getAccessDurationLog() {
		return url("access_duration_log");
	}

	public static String getStoreUrl() {
		return url("store");
	}

}
