/*
 * Starts WeChat login and forwards its result. signIn sends a user-info auth request through the
 * shared API, and the entry activity later calls loginRequest with the returned code. That code is
 * sent, together with the app ID, to the user-center network controller. The instance is a lazily
 * created singleton with no locking.
 */
package com.brinovel.wechat;

import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenririo.userCenter.networkcontroller.NetWorkController;

public class TinWeixinAccount {
    private static TinWeixinAccount single;
    
    public static void signIn() {
        getInstance().SendAuth();
    }
    
    public static TinWeixinAccount getInstance() {
        if(single == null) {
            single = new TinWeixinAccount();
        }
        return single;
    }
    
    public void SendAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "acme";
        TinWXAPIManager.sharedAPI().sendReq(req);
    }
    
    public void loginRequest(String code) {

        Log.i("wxbd", "loginRequest="+code);
        //微信登陆
        NetWorkController.getInstance().userLoginWithWechat_v2(TinWXAPIManager.sharedAppID(), code);
    }
}
