/*
 * Holds one process-wide IWXAPI, plus the context and app ID it was made with, for the entry
 * activity, login and share classes to read. setContext must run before the getters return
 * anything useful. Only its first call has effect, so a later call with another context or app ID
 * is ignored.
 */
package com.brinovel.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TinWXAPIManager {
    private static IWXAPI api;
//设置全局变量
    private static Context context;
    
    //设置 微信 APPID
    private static String appID;
    
    public static void setContext(Context c,String app) {
        if(api == null) {
            //create WXAPI Object
            api = WXAPIFactory.createWXAPI(c, app, true);
            //register App
            api.registerApp(app);
            context = c;
            appID = app;
        }
    }
    
    //微信API
    public static IWXAPI sharedAPI() {
        return api;
    }
    
    //当前上下文
    public static Context sharedContext() {
        return context;
    }

    //APPID
    public static String sharedAppID()
    {
    	return appID;
    }
    
    //检测是否安装微信
    public static boolean isInstalled() {
        return api.isWXAppInstalled();
    }
}
