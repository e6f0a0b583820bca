/*
 * Receives the WeChat client's callback intents and hands them to the shared API with itself as
 * the event handler, so TinWXAPIManager.setContext must already have run. A successful auth
 * response passes its code to TinWeixinAccount for server login, and every response then closes
 * the activity.
 */
package com.brinovel.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class TinWXEntryActivity extends Activity implements IWXAPIEventHandler {
    
	private static long lastTime;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TinWXAPIManager.sharedAPI().handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the intent that was just handled.
        setIntent(intent);
        //handle Response
        TinWXAPIManager.sharedAPI().handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq baseReq) {
    }
    
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
        case ConstantsAPI.COMMAND_SENDAUTH:
            if(baseResp.errCode == 0 && !isFastClick()) {
                TinWeixinAccount.getInstance().loginRequest(((SendAuth.Resp) baseResp).code);
            }
            break;
        case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
            int result = baseResp.errCode;
            break;
        default:
            break;
        }
        // Runs for every response type, so the activity never stays open after a callback.
        this.finish();
    }
    
    
    /**
     * Treats a call less than 1000 ms after the last accepted one as a repeat. lastTime is static
     * and is updated only on acceptance, so a second success 500 ms later is dropped and one at
     * 1200 ms passes.
     */
    private boolean isFastClick() {
        long currentTime = System.currentTimeMillis();   
        long diffTime = currentTime - lastTime;
        if(diffTime > 0 && diffTime < 1000) {
            return true;
        }
        lastTime = currentTime;
        return false;
    }
}
