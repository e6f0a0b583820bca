package com.zenririo.userCenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenririo.common.SDCardManger;
import com.zenririo.common.TinInfo;
import com.zenririo.common.ZenriRio;
import com.zenririo.userCenter.entity.userCenterBaby_info;
import com.zenririo.userCenter.entity.userCenterCredit_info;
import com.zenririo.userCenter.entity.userCenterUser_info;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.networkcontroller.impl.ValidateTokenImpl;
import com.zenririo.userCenter.view.wxbd.WXBDEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The legacy user centre's state: the signed-in account, its token and infos, kept in the
 * "usercenterdata" preferences, and the handler that logs in again when a token has to be renewed.
 */
public class userCenter {

	private static final String PREFS = "usercenterdata";

	private static userCenter instance;

	/** True while the stored account is logged in again to renew the token. */
	public static boolean isAutoLogining = false;

	/** The validation waiting for a manual login (wrong stored password). */
	public ValidateTokenImpl impl;

	private String account;
	private String password;
	private String account_type;
	private userCenterUser_info userCenterUser_info;
	private userCenterBaby_info userCenterBaby_info;
	private userCenterCredit_info userCenterCredit_info;

	/**
	 * 1016 (obj ValidateTokenImpl): log in again with the stored account. 1002: that login
	 * succeeded. 1015: the stored password is refused, the user logs in by hand (WXBDEntryActivity).
	 * 1001/1000: the login failed.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1016:
				isAutoLogining = true;
				NetWorkController.getInstance().userLogin(this, getString("account_type"),
						getAccountInSharedPreferences(), getString("password"), (ValidateTokenImpl) msg.obj);
				break;
			case 1002:
				isAutoLogining = false;
				if (msg.obj != null) {
					((ValidateTokenImpl) msg.obj).onValidateTokenSuccess("2");
				}
				break;
			case 1015:
				isAutoLogining = false;
				impl = (ValidateTokenImpl) msg.obj;
				Intent intent = new Intent(ZenriRio.mContext, WXBDEntryActivity.class);
				intent.putExtra("isFromValidataToken", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ZenriRio.mContext.startActivity(intent);
				break;
			default:
				isAutoLogining = false;
				break;
			}
		}
	};

	public static userCenter getInstance() {
		if (instance == null) {
			instance = new userCenter();
		}
		return instance;
	}

	private userCenter() {
		SharedPreferences pf = prefs();
		if (pf == null) {
			return;
		}
		account = pf.getString("account", null);
		account_type = pf.getString("account_type", "");
		try {
			String user = pf.getString("user_info", null);
			if (user != null) {
				userCenterUser_info = com.zenririo.userCenter.entity.userCenterUser_info.getByjson(new JSONObject(user));
			}
			String baby = pf.getString("baby_info", null);
			if (baby != null) {
				userCenterBaby_info = com.zenririo.userCenter.entity.userCenterBaby_info.getByjson(new JSONObject(baby));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static SharedPreferences prefs() {
		Context context = ZenriRio.mContext;
		return context == null ? null : context.getSharedPreferences(PREFS, 0);
	}

	private static void putString(String key, String value) {
		SharedPreferences pf = prefs();
		if (pf != null) {
			pf.edit().putString(key, value).commit();
		}
	}

	private static String getString(String key) {
		SharedPreferences pf = prefs();
		return pf == null ? "" : pf.getString(key, "");
	}

	/** Keeps the server response of a successful login: user, baby and credit infos. */
	public void loginSuccess(JSONObject os) {
		JSONObject data = os.optJSONObject("data");
		if (data == null) {
			return;
		}
		JSONObject user = data.optJSONObject("user_info");
		if (user != null) {
			userCenterUser_info = com.zenririo.userCenter.entity.userCenterUser_info.getByjson(user);
		}
		JSONObject baby = data.optJSONObject("baby_info");
		if (baby != null && baby.length() > 0) {
			userCenterBaby_info = com.zenririo.userCenter.entity.userCenterBaby_info.getByjson(baby);
		}
		JSONObject credit = data.optJSONObject("credit_info");
		if (credit != null) {
			userCenterCredit_info = com.zenririo.userCenter.entity.userCenterCredit_info.getByjson(credit);
		}
		saveUseino();
	}

	/** Writes the user and baby infos (and so the token) to the preferences. */
	public void saveUseino() {
		putString("user_info", userCenterUser_info == null ? null : userCenterUser_info.toJson().toString());
		putString("baby_info", userCenterBaby_info == null ? null : userCenterBaby_info.toJson().toString());
	}

	public void saveAccountAndPassword() {
		putString("account", account);
		putString("password", password);
		putString("account_type", account_type);
	}

	public void exitLogin() {
		userCenterUser_info = null;
		userCenterBaby_info = null;
		userCenterCredit_info = null;
		account = null;
		password = null;
		SharedPreferences pf = prefs();
		if (pf != null) {
			pf.edit().remove("user_info").remove("baby_info").remove("account").remove("password").commit();
		}
	}

	public boolean getLoginState() {
		return userCenterUser_info != null && !"".equals(userCenterUser_info.getAuth_token());
	}

	public String getToken_() {
		return userCenterUser_info == null ? "" : userCenterUser_info.getAuth_token();
	}

	public String getTokenInSharedPreferences() {
		try {
			String user = getString("user_info");
			return "".equals(user) ? "" : new JSONObject(user).optString("auth_token", "");
		} catch (JSONException e) {
			return "";
		}
	}

	public String getAccountInSharedPreferences() {
		return getString("account");
	}

	public void saveLoginKey(String loginKey) {
		putString("wx_login_key", loginKey);
	}

	public static void setwxloginKeyNull() {
		putString("wx_login_key", "");
	}

	public static void setWeChatUserInfoNull() {
		NetWorkController.setWechatIDRalneza(null);
	}

	public void setProjectId(String projectId) {
		putString("project_id", projectId);
	}

	public static void setProjectIdNull() {
		putString("project_id", "");
	}

	public String getPhotoSaveDicretory() {
		return SDCardManger.getSDDirectory() + "/" + TinInfo.bundleID() + "/usercenter/";
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}

	public userCenterUser_info getUserCenterUser_info() {
		return userCenterUser_info;
	}

	public userCenterBaby_info getUserCenterBaby_info() {
		return userCenterBaby_info;
	}

	public void setUserCenterBaby_info(userCenterBaby_info info) {
		this.userCenterBaby_info = info;
	}

	public userCenterCredit_info getUserCenterCredit_info() {
		return userCenterCredit_info;
	}

	/** Native (game) side: registration done. */
	public static native void nativeRegisterSuccess();

	/** Native (game) side: the user info was updated. */
	public static native void nativeUpdateUserInfoSuccess();

	public static native void completeInfomationForCocos2dSuccess();

	public static native void completeInfomationForCocos2dFailed();
}
