/*
 * Gives the user-center screens one entry point for account, baby-profile and login requests: each
 * method builds an endpoint URL from userCenterUrl plus form fields, then passes them to a helper
 * class that sends the request and reports back. Older methods take an Android Handler and
 * RequestParams and share this instance's AsyncHttpClient. Newer ones take a callback interface
 * and a plain String map and do not pass the client. The WeChat fields are static and shared
 * across instances: userLoginWithWechat_v2 stores the id and code that the no-argument WeChat
 * login and the binding calls read later, so it must run before them.
 */
package com.zenririo.userCenter.networkcontroller;

import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zenririo.common.TinInfo;
import com.zenririo.common.ZenriRio;
import com.zenririo.http.TinIflytekProxyConfig;
import com.zenririo.tinmanserver.userServer.TinFindPwdImpl;
import com.zenririo.tinmanserver.userServer.TinRegImpl;
import com.zenririo.tinmanserver.userServer.TinVerifyCodeDelegate;
import com.zenririo.userCenter.BinaryHttpResponseHandler_image;
import com.zenririo.userCenter.entity.userCenterBaby_info;
import com.zenririo.userCenter.networkcontroller.impl.BindingAccount;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoImpl;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoRequestCodeImpl;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoValidataCodeImpl;
import com.zenririo.userCenter.networkcontroller.impl.SettingPasswordImpl;
import com.zenririo.userCenter.networkcontroller.impl.ValidateTokenImpl;
import com.zenririo.userCenter.networkcontroller.impl.WxLoginImpl;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.userCenterUrl;
import com.zenririo.userCenter.utils.Common;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetWorkController {
	private static String TAG = "NetWorkController";

	/**
	 * Read by getInstance; no code in this class assigns it.
	 */
	private static NetWorkController myNetWorkController;
	/**
	 * Built once per controller in the constructor and passed to every Handler-based helper, so
	 * they all share its proxy setting.
	 */
	private AsyncHttpClient client = null;

	/**
	 * Written only by userLoginWithWechat_v2 and read back through getWechatCode.
	 */
	private static String wechatCode;
	private static String wechatID;
	/**
	 * Filled only through setWechatIDRalneza and sent as wechat_openid by binding and
	 * bindNewAccount, so it is null until that setter has run.
	 */
	private static String wechatIDRalneza;

	/**
	 * Set to true by validateToken; nothing in this class sets it back to false.
	 */
	public static boolean onValidateToken = false;

	/**
	 * Returns the stored instance when there is one; otherwise it constructs a fresh controller,
	 * which creates its own AsyncHttpClient.
	 */
	public static NetWorkController getInstance() {

		return myNetWorkController == null ? new NetWorkController()
				: myNetWorkController;
	}

	private NetWorkController() {

		if (null == client) {

			client = new AsyncHttpClient();

			// A proxy is set only when the configured ordinary IP is non-blank; otherwise the
			// client connects directly.
			if (!TinIflytekProxyConfig.getOrdinaryIP().equals("")) {

				client.setProxy(TinIflytekProxyConfig.getOrdinaryIP(),
						TinIflytekProxyConfig.getOrdinaryPORT());
			}
		}

	}

	public void judgeSignIn(Handler handle) {

		String url = userCenterUrl.get_check_in();
		JudgeSignIn.judgeSignIn(client, url, handle);
	}

	public void getUserInfo(Handler handle) {
		Log.i(TAG, "Controller更新用户信息");
		String url = userCenterUrl.get_user_info();
		JudgeSignIn.onSignInSuccess(client, url, handle);
	}

	/**
	 * Whether a baby profile is already loaded in userCenter decides the endpoint: if it is, the
	 * call updates that baby; if not, it creates a new one.
	 */
	public void saveBabyInfo(Handler handle, String name, String giftTime,
			String sex) {
		Log.i(TAG, "我的控制器$获取baby信息并保存信息");
		String url = null;
		RequestParams params = new RequestParams();
		params.put("nickname", name);
		params.put("birthday", giftTime);
		params.put("gender", sex);
		userCenterBaby_info info = userCenter.getInstance()
				.getUserCenterBaby_info();
		// Only the update request carries baby_id, because the server needs to know which existing
		// profile to change.
		if (info != null) {
			params.put("baby_id", info.getId());
			Log.i(TAG, "更新宝贝信息");
			url = userCenterUrl.get_update_baby_info();
		} else {
			Log.i(TAG, "新增宝贝信息");
			url = userCenterUrl.get_add_new_baby();
		}
		UserCenterUserInfo.saveBabyInfo(client, url, params, handle);
	}

	public void checkUpdateItem(Handler handle) {
		Log.i(TAG, "我的控制器$检查用户中心baby信息有无条目更新");
		String url = null;
		// The baby id is added to the base URL as a query parameter after an "&". getId is called
		// directly on the stored profile, so a baby profile must be loaded before this method is
		// called.
		url = userCenterUrl.get_update_baby_info_reward_items()
				+ "&baby_id="
				+ userCenter.getInstance().getUserCenterBaby_info()
						.getId();
		UserCenterUserInfo.checkUpdateItem(client, url, handle);
	}

	/**
	 * index selects the mode. When it is 1, the file at path is uploaded as multipart "resource".
	 * Any other value sends path as the "header" field of an add-baby or update-baby request.
	 */
	public void getBabyPhoto(int index, Handler handle, String path) {
		Log.i(TAG, "我的控制器$获取头像图片");
		RequestParams params = new RequestParams();
		String url = null;
		if (index == 1) {
			url = userCenterUrl.get_upload_header();
			try {
				params.put("resource", new File(path));
			} catch (java.io.FileNotFoundException e) {
				handle.sendEmptyMessage(1000);
				return;
			}
			PhotoZoom.setphoto(client, url, params, handle);
		} else {

			url = userCenterUrl.get_add_new_baby();

			// The add-baby URL is the default. It is replaced by the update URL, together with
			// baby_id, only when a baby profile already exists, matching saveBabyInfo.
			if (userCenter.getInstance().getUserCenterBaby_info() != null) {
				params.put("baby_id", userCenter.getInstance()
						.getUserCenterBaby_info().getId());
				url = userCenterUrl.get_update_baby_info();
			}

			params.put("header", path);
			PhotoZoom.showPhoto(client, url, params, handle);

		}

	}

	/**
	 * Downloads the image at the header URL stored in the current baby profile and passes the
	 * bytes to the binary handler. A baby profile with a header must be loaded first.
	 */
	public void setBabyPhoto(BinaryHttpResponseHandler_image handle) {
		Log.i(TAG, "设置头像图片");
		String url = userCenter.getInstance().getUserCenterBaby_info()
				.getHeader();
		client.get(url, handle);
	}

	public void revisePwd(Handler handle, String oldPwd, String newPwd) {
		Log.i(TAG, "我的控制器$修改密码");
		String url = userCenterUrl.get_change_password();
		RequestParams params = new RequestParams();
		params.put("old_password", oldPwd);
		params.put("new_password", newPwd);
		Log.i(TAG, "更改密码url=" + url);
		UpdatePwd.updatePwd(client, url, params, handle);
	}

	public void resetPwd(Handler handle, String phone, String yanzhengma,
			String newpassword) {
		Log.i(TAG, "我的控制器$重置密码");
		String url = userCenterUrl.get_reset_password_phone();
		RequestParams params = new RequestParams();
		params.put("account", phone);
		params.put("verify_code", yanzhengma);
		params.put("new_password", newpassword);
		ResetPwd.resetPwd(client, url, params, handle);
	}

	/**
	 * The Handler variant always checks the code as a phone code, with verify_purpose
	 * reset_password. The delegate overload below chooses a phone or email endpoint instead.
	 */
	public void findPwdByPhone(Handler handle, String phone, String yanzhengma) {
		Log.i(TAG, "我的控制器$通过手机找回密码");
		String url = userCenterUrl.get_validate_phone_verify_code();
		RequestParams params = new RequestParams();
		params.put("account", phone);
		params.put("verify_purpose", "reset_password");
		params.put("verify_code", yanzhengma);
		FindpwdByPhone.findpwdByPhone(client, null, url, params, handle);
	}

	public void findPwdByEmail(Handler handle, String type, String email) {
		Log.i(TAG, "我的控制器$找回密码");
		String url = userCenterUrl.get_reset_password_verify_message();
		RequestParams params = new RequestParams();
		params.put("account_type", type);
		params.put("account", email);
		Findpwd.findpwd(client, url, params, handle);
	}

	/**
	 * Two URLs are handed over at once: the existence check and the email registration URL. The
	 * password and account params go with them so the helper can continue into registration after
	 * the check.
	 */
	public void emailAccountExist(Handler handle, String email, String pwd) {
		Log.i(TAG, "我的控制器$检查邮箱账号是否存在");
		String url = userCenterUrl.get_account_exists()
				+ "&account_type=email&account=" + email;
		String register_url = userCenterUrl.get_reg_email();
		RequestParams params = new RequestParams();
		params.put("password", pwd);
		params.put("account", email);
		RegistAccount.accountExist(client, null, url, handle, register_url,
				params);
	}

	/**
	 * Like emailAccountExist, but the follow-up URL requests a registration verify message for a
	 * phone account, so the params carry account_type instead of a password.
	 */
	public void checkPhoneAccountExist(Handler handle, String phone) {
		String url = userCenterUrl.get_account_exists()
				+ "&account_type=phone&account=" + phone;
		String register_url = userCenterUrl.get_reg_verify_message();
		RequestParams params = new RequestParams();
		params.put("account_type", "phone");
		params.put("account", phone);
		RegistAccount.checkPhotoExist(client, null, url, handle, register_url,
				params);
	}

	public void registAccountRequestValidataCode(TinRegImpl handle,
			String account) {

		String url = userCenterUrl.get_reg_verify_message();

		Map<String, String> params = new HashMap<String, String>();

		params.put("account", account);
		// Common.is_Phone decides the account type; any account that fails the phone test is sent
		// as email.
		params.put("account_type", Common.is_Phone(account) ? "phone" : "email");

		Log.i(TAG, "url=" + url);

		RegistAccount.registPhoneAccount(handle, url, params);

	}

	/**
	 * Resending reuses the reset-password verify-message endpoint with account_type fixed to
	 * phone.
	 */
	public void sendCodeAgain(Handler handle, String phone) {
		Log.i(TAG, "重新发送验证码");
		String url = userCenterUrl.get_reset_password_verify_message();
		RequestParams params = new RequestParams();
		params.put("account_type", "phone");
		params.put("account", phone);
		RegistCheckBySMS.sendCodeAgain(client, url, params, handle);
	}

	public void registByPhone(Handler handle, String phone, String pwd,
			String yanzhengma) {
		String url = userCenterUrl.get_reg_phone();
		RequestParams params = new RequestParams();
		params.put("account", phone);
		params.put("password", pwd);
		params.put("verify_code", yanzhengma);
		RegistCheckBySMS.registByPhone(client, null, url, params, handle);
	}

	public void userLogin(Handler handle, String account_type, String account,
			String password, ValidateTokenImpl tokenCallBack) {
		Log.i(TAG, "我的控制器$用户登录业务");
		String url = userCenterUrl.get_login();
		RequestParams params = new RequestParams();
		params.put("account_type", account_type);
		params.put("account", account);
		params.put("password", password);
		// The account type, account and password are passed again alongside the built params, so
		// the login helper can use them beyond the request body. tokenCallBack is forwarded as is.
		UserCenterLogin.login(client, null, url, params, handle, account_type,
				account, password, tokenCallBack);
	}

	public void initApp(Handler handle) {
		Log.i(TAG, "NetWorkController initApp()");
		String url = userCenterUrl.get_app_init();
		InitApp.initApp(client, url, handle);
	}

	/**
	 * Callback-based version of checkPhoneAccountExist: it only checks existence and carries no
	 * registration URL or params.
	 */
	public void phoneAccountExistOrReg(TinRegImpl impl, String phone) {
		String url = userCenterUrl.get_account_exists()
				+ "&account_type=phone&account=" + phone;
		Log.i(TAG, "phoneAccountExistOrReg url=" + url);
		RegistAccount.checkPhotoExist(url, impl);
	}

	public void emailAccountExistOrReg(TinRegImpl impl, String email) {
		String url = userCenterUrl.get_account_exists()
				+ "&account_type=email&account=" + email;
		Log.i(TAG, "我的控制器$检查邮箱账号是否存在" + " url=" + url);
		RegistAccount.accountExist(url, impl);
	}

	/**
	 * Like the two methods above, but it derives account_type from the account. For example, an
	 * account that passes Common.is_Phone yields account_type=phone; anything else yields email.
	 */
	public void checkAccountIsExist(TinRegImpl impl, String account) {

		String type = Common.is_Phone(account) ? "phone" : "email";

		String url = userCenterUrl.get_account_exists()
				+ "&account_type="
				+ (type)
				+ "&account="
				+ account;

		RegistAccount.accountExist(url, impl);

	}

	public void findPasswordController(TinFindPwdImpl impl, String type,
			String account) {
		Log.i(TAG, "我的控制器$找回密码");
		String url = userCenterUrl.get_reset_password_verify_message();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_type", type);
		params.put("account", account);
		Findpwd.findPasswordNetwork(url, params, impl);
	}

	/**
	 * Email-only overload: account_type is fixed to email, and it adds version=2, which the other
	 * overload does not send.
	 */
	public void findPasswordController(TinFindPwdImpl impl, String email) {
		String url = userCenterUrl.get_reset_password_verify_message();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_type", "email");
		params.put("account", email);
		params.put("version", String.valueOf(2));
		Findpwd.findPasswordNetwork(url, params, impl);
	}

	/**
	 * Same endpoint and fields as sendCodeAgain, but the outcome goes to a TinVerifyCodeDelegate
	 * instead of a Handler.
	 */
	public void sendVerifyCode(TinVerifyCodeDelegate delegate, String account) {
		Log.i(TAG, "发送验证码");
		String url = userCenterUrl.get_reset_password_verify_message();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_type", "phone");
		params.put("account", account);
		RegistCheckBySMS.sendVerifyCode(url, params, delegate);
	}

	public void findPwdByPhone(TinVerifyCodeDelegate delegate, String account,
			String verifyCode) {
		Log.i(TAG, "我的控制器$通过手机找回密码");
		String phoneUrl = userCenterUrl.get_validate_phone_verify_code();
		String emailUrl = userCenterUrl.get_validata_email_verify_code();

		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("verify_purpose", "reset_password");
		params.put("verify_code", verifyCode);

		// The branch uses Common.IsEamil, so any account that fails the email test goes to the
		// phone endpoint, whatever its format.
		if (Common.IsEamil(account)) {
			Log.i(TAG, "验证邮件验证码");
			FindpwdByPhone.findpwdByPhone(emailUrl, params, delegate);
		} else {
			Log.i(TAG, "验证手机验证码");
			FindpwdByPhone.findpwdByPhone(phoneUrl, params, delegate);
		}
	}

	/**
	 * Same routing as the delegate findPwdByPhone, but verify_purpose is "reg", so the code is
	 * checked for registration and not for a password reset.
	 */
	public void validataCode(TinVerifyCodeDelegate delegate, String account,
			String code) {
		String phoneUrl = userCenterUrl.get_validate_phone_verify_code();
		String emailUrl = userCenterUrl.get_validata_email_verify_code();

		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("verify_purpose", "reg");
		params.put("verify_code", code);

		if (Common.IsEamil(account)) {
			Log.i(TAG, "注册时验证邮件验证码");
			FindpwdByPhone.findpwdByPhone(emailUrl, params, delegate);
		} else {
			Log.i(TAG, "注册时验证手机验证码");
			FindpwdByPhone.findpwdByPhone(phoneUrl, params, delegate);
		}
	}

	public void resetPwd(TinVerifyCodeDelegate delegate, String account,
			String code, String newPassword) {
		Log.i(TAG, "我的控制器$重置密码");
		String phoneUrl = userCenterUrl.get_reset_password_phone();
		String emailUrl = userCenterUrl.get_reset_password_email();
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("verify_code", code);
		params.put("new_password", newPassword);

		// Unlike the two methods above, this branch tests is_Phone. An account that is neither a
		// phone number nor an email therefore takes the email reset URL here, but the phone URL in
		// findPwdByPhone.
		if (Common.is_Phone(account)) {
			Log.i(TAG, "手机重置密码");
			ResetPwd.resetPwd(phoneUrl, params, delegate);
		} else {
			Log.i(TAG, "邮件重置密码");
			ResetPwd.resetPwd(emailUrl, params, delegate);
		}
	}

	/**
	 * Final registration step once the code is verified. The same helper, phoneReg, is used for
	 * both account types, and only the URL differs: the phone registration URL or the v2 email
	 * registration URL.
	 */
	public void setPassword(SettingPasswordImpl impl, String account,
			String code, String password) {
		String emailUrl = userCenterUrl.get_reg_email_v2();
		String phoneUrl = userCenterUrl.get_reg_phone();

		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("verify_code", code);
		params.put("password", password);

		if (Common.is_Phone(account)) {
			Log.i(TAG, "手机注册最后一步");
			RegistAccount.phoneReg(impl, phoneUrl, params);
		} else {
			Log.i(TAG, "邮箱注册最后一步");
			RegistAccount.phoneReg(impl, emailUrl, params);
		}
	}

	/**
	 * Sends the WeChat id and code stored by userLoginWithWechat_v2. Both are null if that method
	 * has not run yet, and no device_uuid is included.
	 */
	public void userLoginWithWechat(WxLoginImpl handle) {
		Log.i(TAG, "我的控制器$微信登录业务");
		String url = userCenterUrl.get_login_wx();
		RequestParams params = new RequestParams();
		params.put("wechat_id", NetWorkController.getWechatID());
		params.put("wechat_code", NetWorkController.getWechatCode());
		UserCenterLogin.login_wx(client, null, url, params, null, handle);
	}

	/**
	 * Uses the id and code passed in instead of the static fields, and adds device_uuid from
	 * TinInfo.udid().
	 */
	public void userLoginWithWechat(WxLoginImpl handle, String wechatID,
			String wechatCode) {

		Log.i(TAG, "weixin Login");

		String url = userCenterUrl.get_login_wx();

		RequestParams params = new RequestParams();

		params.put("wechat_id", wechatID);
		params.put("wechat_code", wechatCode);
		params.put("device_uuid", TinInfo.udid());

		Log.i(TAG, "device_uuid=" + TinInfo.udid());
		
		UserCenterLogin.login_wx(client, null, url, params, null, handle);
	}

	/**
	 * Logs the stored open id before returning it; it may be null if setWechatIDRalneza was never
	 * called.
	 */
	public static String getWechatIDRalneza() {

		Log.i(TAG, "OpenId=" + wechatIDRalneza);

		return wechatIDRalneza;
	}

	public static void setWechatIDRalneza(String wechatIDRalneza) {
		NetWorkController.wechatIDRalneza = wechatIDRalneza;
	}

	public static String getWechatCode() {

		Log.i(TAG, "wechatCode=" + wechatCode);

		return wechatCode;

	}

	public static String getWechatID() {

		Log.i(TAG, "wechatID=" + wechatID);

		return wechatID;
	}

	/**
	 * Stores the id and code in the static fields before sending, so the later no-argument WeChat
	 * login and the binding calls can reuse them. The device uuid here comes from TinInfo.getUUID
	 * with ZenriRio.mContext, not from udid().
	 */
	public void userLoginWithWechat_v2(String wId, String wCode) {

		wechatCode = wCode;
		wechatID = wId;

		Log.i(TAG, "new wxLogin wechatCode=" + wechatCode + "\t,wechatID="
				+ wechatID);

		String url = userCenterUrl.get_login_wx_2();

		Map<String, String> params = new HashMap<String, String>();

		params.put("wechat_id", wechatID);
		params.put("wechat_code", wechatCode);
		params.put("device_uuid", TinInfo.getUUID(ZenriRio.mContext));

		UserCenterLogin.login_wx_v2(url, params);

	}

	/**
	 * Links the stored WeChat identity to an existing phone account. The caller's code argument is
	 * sent in the password field, so it must hold the account password.
	 */
	public void binding(BindingAccount impl, String account, String code) {

		String url = userCenterUrl.binding();

		Map<String, String> params = new HashMap<String, String>();

		params.put("wechat_id", getWechatID());
		params.put("wechat_openid", getWechatIDRalneza());

		params.put("account_type", "phone");
		params.put("account", account);
		params.put("password", code);
		params.put("device_uuid", TinInfo.udid());

		Binding.binding(url, params, impl);

	}

	/**
	 * Creates a new phone account and links the stored WeChat id and open id to it in one request.
	 * The verify code and password are sent separately.
	 */
	public void bindNewAccount(BindingAccount impl, String phone,
			String password, String code) {

		String url = userCenterUrl.bindNewAccount();

		Map<String, String> params = new HashMap<String, String>();

		params.put("account", phone);
		params.put("password", password);
		params.put("verify_code", code);
		params.put("wechat_id", getWechatID());
		params.put("wechat_openid", getWechatIDRalneza());
		params.put("device_uuid", TinInfo.udid());

		Binding.bindingNewAccount(url, params, impl);

	}

	/**
	 * First of three profile-completion steps: request a code, validate it, then finish. Each step
	 * sends the account, and steps one and three derive account_type with is_Phone.
	 */
	public void completeInfoRequestCode(String account,
			CompleteInfoRequestCodeImpl impl) {

		String url = userCenterUrl.get_complete_info_request_code();

		Map<String, String> params = new HashMap<String, String>();
		params.put("account_type", Common.is_Phone(account) ? "phone" : "email");
		params.put("account", account);

		CompleteInfo.completeInfoRequestCode(url, params, impl);
	}

	public void completeInfoValidataCode(String account, String code,
			CompleteInfoValidataCodeImpl impl) {
		String url = userCenterUrl.get_complete_info_validata_code(); // 验证验证码
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("verify_code", code);
		// The verify_purpose perfect_profile tells the shared validation endpoint that this code
		// belongs to profile completion, not to registration or a password reset.
		params.put("verify_purpose", "perfect_profile");

		CompleteInfo.completeInfoValidataCode(url, params, impl);
	}

	public void completeInfo(String account, String password, String code,
			CompleteInfoImpl impl) {
		String url = userCenterUrl.get_complete_info_finish(); // 完善信息接口

		Map<String, String> params = new HashMap<String, String>();
		params.put("account_type", Common.is_Phone(account) ? "phone" : "email");
		params.put("account", account);
		params.put("verify_code", code);
		// The chosen password goes in the new_password field, together with the code validated in
		// the previous step.
		params.put("new_password", password);

		CompleteInfo.completeInfo(url, params, impl);
	}

	public void userLoginWithLoginKey(String loginKey, WxLoginImpl impl) {

		Log.i(TAG, "userLoginWithLoginKey");

		String url = userCenterUrl.get_login_with_loginkey();

		Map<String, String> params = new HashMap<String, String>();

		params.put("login_key", loginKey);

		UserCenterLogin.loginWithLoginKey(url, params, impl);
	}

	/**
	 * Sets the onValidateToken flag before the request goes out, so it already reads true while
	 * the check is in flight.
	 */
	public void validateToken(ValidateTokenImpl impl) {
		onValidateToken = true;
		String url = userCenterUrl.get_validate_auth_token();
		ValidateToken.validateToken(url, impl);

	}

	public void userJoin(WxLoginImpl impl) {
		Log.i(TAG, "userJoin");
		String url = userCenterUrl.getJoinUrl();
		UserJoin.userJoin(url, impl);
	}

}
