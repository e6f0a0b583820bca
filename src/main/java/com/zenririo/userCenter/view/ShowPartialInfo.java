/*
 * Activity that reuses the photoZoomActivity behaviour but shows its own layout, and leaves the
 * baby header upload callback empty.
 */
package com.zenririo.userCenter.view;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.brinovel.zenririo.R;

public class ShowPartialInfo extends photoZoomActivity {
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showpartialinfo_activity);
		
		
	}

	@Override
	public void UploadBabyHeaderSuucess(Bitmap b) {
		
		
	}

}
