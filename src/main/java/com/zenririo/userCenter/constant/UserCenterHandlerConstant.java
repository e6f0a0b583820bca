/*
 * Integer codes and two user-facing strings shared across the user-center flows. The 1000-range
 * values serve as android Handler message "what" codes: Findpwd and FindpwdByPhone send
 * GET_CODE_FAIL, SHOW_ERROR_CODE and OPERATION_SUCCESS to the caller's Handler. The 2000-range
 * values are grouped in threes, one group per request kind: a JSON parse error, a general failure
 * and an unexpected status code.
 */
package com.zenririo.userCenter.constant;

public class UserCenterHandlerConstant {
	/**
	 * Readable text meaning that getting the verification code failed, kept next to the numeric
	 * codes.
	 */
	public static final String STRGETCODEFAIL = "获取验证码失败！";
	public final static int CHECK_CODE_SMS = 600;
	public final static int CHECK_CODE_SMS_FAIL = 601;
	public final static int LOGIN_FAIL_CODE_SMS = 605;
	public final static int DIALOG_DISMISS = 805;

	/**
	 * When a Handler receives SHOW_ERROR_CODE from Findpwd or FindpwdByPhone, the server's int
	 * status travels in msg.obj.
	 */
	public final static int GET_CODE_FAIL = 1000;
	public final static int SHOW_ERROR_CODE = 1001;
	public final static int OPERATION_SUCCESS = 1002;
	public static final int OPERATION_FAIL = 1003;
	public final static int REQUEST_LOGIN = 1004;
	public final static int SAVE_NEW_BITMAP = 1005;
	public final static int HIDE_WIDGET = 1006;
	public final static int VERIFY_ACTIVITY = 1007;
	public final static int REGIST_BY_EMAIL_GET_ACCOUNTINFO= 1008;
	public final static int REGIST_ACCOUNT_EXIST = 1009;
	public final static int UPDATE_USERINFO_AFTER_SIGNIN = 1010;
	public final static int REGIST_SUCCESS_BYEMAIL = 1011;
	public static final int INIT_SUCCESS = 1011;
	public final static int SHOW_SIGNIN_DIALOG = 1014;
	public final static int SHOW_VALIDATETOKEN_DIALOG = 1015;
	public final static int CALL_LOGIN_FROM_VALIDATETOKEN = 1016;
	public static final int REGIST_ACCOUNT_NOT_EXIST = 1017;
	public static final String REGIST_ACCOUNT_EXIST_DESCRIBE= "您的账号已存在！";
	public static final int USER_JOIN_SUCCESS = 1017;
	public static final int USER_JOIN_FAILED = 1018;

	// 微信登录
	public final static int LOGIN_WECHAT_FAIL_JSON_PARSE_ERROR = 2001;
	public final static int LOGIN_WECHAT_FAIL = 2002;
	public final static int LOGIN_WECHAT_STATUS_CODE_ERROR = 2003;
	//	使用login_key登录
	public final static int LOGIN_WITH_LOGINKEY_JSON_PARSE_ERROR = 2004;
	public final static int LOGIN_WITH_LOGINKEY_FAIL = 2005;
	public final static int LOGIN_WITH_LOGINKEY_STATUS_CODE_ERROR = 2006;
	/**
	 * The USER_JION group continues the login_key block's numbering, from 2007 to 2009, under the
	 * same heading.
	 */
	public final static int USER_JION_FAIL_JSON_PARSE_ERROR = 2007;
	public final static int USER_JION_FAIL = 2008;
	public final static int USER_JION_STATUS_CODE_ERROR = 2009;
	//	匿名登录
	public final static int ANONYMOUS_JION_FAIL_JSON_PARSE_ERROR = 2010;
	public final static int ANONYMOUS_JION_FAIL = 2011;
	public final static int ANONYMOUS_JION_STATUS_CODE_ERROR = 2012;
}
