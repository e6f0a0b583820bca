/*
 * Callback base with empty defaults; unless overridden, onSuccess(String) falls through to the
 * no-argument onSuccess.
 */
package com.zenririo.Utils;

import android.graphics.Bitmap;

public abstract class Downhandler {
	public void onSuccess() {
	}

	public void onFailure() {
	}

	public void onSuccess(String path) {
		onSuccess();
	}

	public void onSuccess(Bitmap[] pngList) {

	}

	public void setSize(long length) {

	}
}
