/*
 * Callback base for HTTP results. Subclasses implement the two string methods, and the Call-based
 * overloads adapt OkHttp results by reading and logging the response body, or by passing on only
 * the throwable's message.
 */
package com.zenririo.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.cocos2dx.lib.Cocos2dxLogUtil;

public abstract class TinHttpClientInterface {

	public void onSuccess(String tag, Call call, Response response) throws IOException{
		// Reading the body consumes it, so the string is read once here and reused for both
		// logging and the callback.
		String responseString = response.body().string();
		Cocos2dxLogUtil.log(tag + " response : " + responseString);
		onSuccess(responseString);
	}
	
	public void onFailure(String tag, Call call, Throwable throwable) {
		onFailure(throwable.getMessage());
	}
	
	public abstract void onFailure(String msg);
	public abstract void onSuccess(String msg);
	
}
