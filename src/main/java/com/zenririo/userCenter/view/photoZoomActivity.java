package com.zenririo.userCenter.view;

import android.graphics.Bitmap;

import com.zenririo.userCenter.baseActivity;

/**
 * Base of the screens that change the baby's header picture; told when an upload succeeded.
 */
public abstract class photoZoomActivity extends baseActivity {

	public abstract void UploadBabyHeaderSuucess(Bitmap b);
}
