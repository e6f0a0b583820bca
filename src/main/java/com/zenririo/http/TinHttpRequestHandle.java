/*
 * Wraps the library request handle so that callers can hold it while only this package or its
 * subclasses can cancel it.
 */
package com.zenririo.http;

import com.loopj.android.http.RequestHandle;

public class TinHttpRequestHandle {

	private RequestHandle handle;
	public TinHttpRequestHandle(RequestHandle requestHandle) {
		handle = requestHandle;
	}
	
	protected void cancel(){
		// Passing true allows the running request's thread to be interrupted.
		handle.cancel(true);
	}
	
}
