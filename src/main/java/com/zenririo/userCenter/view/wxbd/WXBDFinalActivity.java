package com.zenririo.userCenter.view.wxbd;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;

/**
 * End-of-flow success screen. WXBDEntryActivity flags choose the "bind phone" header and image for
 * WeChat login or complete-info, and the sign-up image otherwise. Both the button and Back leave
 * through resumeGame.
 */
public class WXBDFinalActivity extends ZenriRioActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxbd_finalactivity);
		//微信登陆或完善信息时显示绑定成功页面，否则显示注册成功页面
		if(WXBDEntryActivity.isFromWXLogin() || WXBDEntryActivity.isCompleteInfo())
		{
			//绑定手机，更改背景图片
			initHeader("绑定手机", null);
			findViewById(R.id.img).setBackgroundResource(R.drawable.tips_seccess_linephone);
		}else findViewById(R.id.img).setBackgroundResource(R.drawable.tips_seccess_singup);
		
		findViewById(R.id.wxbd_resumegame).setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
					Log.i("wxbd","点击完成回到游戏");
					// Disabled before resumeGame so repeated taps cannot trigger it twice;
					// onResume enables it again.
					findViewById(R.id.wxbd_resumegame).setEnabled(false);
					resumeGame();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back runs the normal finish first and then resumes the game, the same exit as the
		// button.
		resumeGame();
	}
	@Override
	protected void onResume() {
		findViewById(R.id.wxbd_resumegame).setEnabled(true);
		super.onResume();
	}
}
