/*
 * Checks the stored token before contacting the server. If both the token and the account are
 * empty, it reports onValidateTokenFail("1"). If only the token is empty, it sends message 1016 on
 * userCenter's handler. Otherwise it issues a GET. Status 200 reports success. Any other status
 * clears the auth token, saves the user info and sends 1016. Parse or network failures report "3".
 */
package com.zenririo.userCenter.networkcontroller;

import android.os.Message;
import android.util.Log;

import com.zenririo.http.TinHttpClient;
import com.zenririo.http.TinHttpClientInterface;
import com.zenririo.userCenter.networkcontroller.impl.ValidateTokenImpl;
import com.zenririo.userCenter.userCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateToken {
	
	public static void validateToken(String url,final ValidateTokenImpl validateTokenImpl){
		Log.i("wxbd", "验证token");
		// A present token with an empty account matches neither branch, so it still goes to the
		// network check.
		if(isEmpty(userCenter.getInstance().getTokenInSharedPreferences())&&(isEmpty(userCenter.getInstance().getAccountInSharedPreferences()))){
				Log.i("wxbd", "账号和token为空，新情况回调");
				validateTokenImpl.onValidateTokenFail("1");
				return ;
			}
			else if(isEmpty(userCenter.getInstance().getTokenInSharedPreferences())&&!isEmpty(userCenter.getInstance().getAccountInSharedPreferences())){
				Log.i("wxbd", "token为空 账号不为空");
				Message msg =  userCenter.getInstance().handler.obtainMessage(1016, validateTokenImpl);
				userCenter.getInstance().handler.sendMessage(msg);
				return ;
			}
		TinHttpClient.getInstance().get(url,new TinHttpClientInterface() {		
			@Override
			public void onSuccess(String responseString) {
					try {
						Log.i("wxbd", "onssss="+responseString);
						JSONObject jsonObject = new JSONObject(responseString);
					if(jsonObject.getInt("status")==200){
					//（验证回调方法）有效				
						validateTokenImpl.onValidateTokenSuccess("token有效");						
					}
					else{
						Log.i("wxbd", "Token验证失败--> 清除内存和本地储存的token-->调用登录");
						// The token is cleared before saveUseino, so the cleared value is what
						// gets persisted.
						userCenter.getInstance().getUserCenterUser_info().setAuth_token("");
						userCenter.getInstance().saveUseino();
						
						Message msg =  userCenter.getInstance().handler.obtainMessage(1016, validateTokenImpl);
						userCenter.getInstance().handler.sendMessage(msg);
					}					
					} catch (JSONException e) {
						validateTokenImpl.onValidateTokenFail("3");
					//验证回调方法-->json解析错误 	
						e.printStackTrace();
					}		
			}			
			@Override
			public void onFailure(String responseString) {//验证回调方法-->网络错误		
			 validateTokenImpl.onValidateTokenFail("3");
			}
		});
	}
	/**
	 * Only the exact empty string counts as empty; a null argument makes equals throw
	 * NullPointerException.
	 */
	public static boolean isEmpty(String text){
		if(text.equals("")){
			return true;
		}
		return false;
	}
}
