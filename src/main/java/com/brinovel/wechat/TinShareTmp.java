/*
 * Shares a web page link into a WeChat chat session through its own lazily created IWXAPI, which
 * is kept apart from the one in TinWXAPIManager. The app ID is read only when that API is first
 * built, so SetAPPID must come before the first share, and later SetAPPID calls do not rebuild it.
 * When the client is missing, a dialog saying so is shown instead of sending.
 */
package com.brinovel.wechat;

import android.app.AlertDialog;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenririo.common.ZenriRio;

public class TinShareTmp {

	private static String WEIXIN_APP_ID = null;
	private static IWXAPI api;
	
	public static void SetAPPID(String app)
	{
		WEIXIN_APP_ID = app;
	}

	/**
	 * Shares a web page link to a chat session. msg is not used and the description is sent empty.
	 * SetAPPID and ZenriRio.mContext must be set first, or this throws.
	 */
	public static void share(String title, String msg, String urlStr) throws Exception {
		
		if (WEIXIN_APP_ID == null)
		{
			throw new Exception("please set APPID");
		}
		if (ZenriRio.mContext == null)
			throw new Exception("ZenriRio.mContext==null");

		// Created and registered only on the first successful share; every later call reuses it.
		if (api == null) {
			api = WXAPIFactory
					.createWXAPI(ZenriRio.mContext, WEIXIN_APP_ID);
			api.registerApp(WEIXIN_APP_ID);
		}

		if (!api.isWXAppInstalled()) {
			new AlertDialog.Builder(ZenriRio.mContext).setTitle("提示")
					.setMessage("您的手机还未安装微信客户端。")
					.setPositiveButton("知道了", null).show();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = urlStr;
			WXMediaMessage mediaMessage = new WXMediaMessage();
			mediaMessage.mediaObject = webpage;
			mediaMessage.title = title;
			mediaMessage.description = "";
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The tag is "webpage" followed by the current millisecond clock value.
			req.transaction = buildTransaction("webpage");
			req.message = mediaMessage;
			req.scene = SendMessageToWX.Req.WXSceneSession;

			api.sendReq(req);
		}
	}

	/**
	 * A null type yields only the millisecond value as text.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
