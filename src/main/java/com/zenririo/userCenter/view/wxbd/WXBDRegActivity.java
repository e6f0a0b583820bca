/*
 * Shows the screen where a 4-digit verification code, sent by SMS or email during registration, is
 * entered, with a resend link locked by a 60-tick countdown. Next joins the four boxes and calls
 * validataCode. On success it opens WXDBResetPWD with the account, the code and isFromReg set. On
 * failure it clears the boxes, shows a red warning and enables resend. The registration callbacks
 * take no action here.
 */
package com.zenririo.userCenter.view.wxbd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;
import com.zenririo.tinmanserver.userServer.TinRegImpl;
import com.zenririo.tinmanserver.userServer.TinVerifyCodeDelegate;
import com.zenririo.userCenter.SumbitServerTipDialog;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.utils.Common;
import com.zenririo.userCenter.utils.UICommon;

public class WXBDRegActivity extends ZenriRioActivity implements View.OnClickListener,TinVerifyCodeDelegate,TinRegImpl {

	private EditText validata_1,validata_2,validata_3,validata_4;
	private TextView sendAgain;
	private Button btNext;
	private String verify_code;
	
	
	private TextView tv,tvWarn;
	private String account;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxbd_reg);
		initHeader("铁皮人通行证",new MyEndCurrentActivity(this));
		
		
		
		account = getIntent().getStringExtra("account");
		tv = (TextView) findViewById(R.id.txt_tip);
		String accountType;
		// Phone accounts get the SMS wording, anything else the email wording.
		if(Common.is_Phone(account)){
			accountType = "短信";
		}else{
			accountType = "邮件";
		}
		tv.setText("验证码已通过"+accountType+"发送至"+account);
		btNext = (Button) findViewById(R.id.btn_nextstep);
		sendAgain = (TextView)findViewById(R.id.btnresendcode);
		sendAgain.setOnClickListener(this);
		btNext.setOnClickListener(this);
		// The countdown starts when the screen opens.
		setSendBtnState();
		
		

		validata_1 = (EditText)findViewById(R.id.wxbd_valicode_1);
		validata_2 = (EditText)findViewById(R.id.wxbd_valicode_2);
		validata_3 = (EditText)findViewById(R.id.wxbd_valicode_3);
		validata_4 = (EditText)findViewById(R.id.wxbd_valicode_4);
		
		tvWarn = (TextView)findViewById(R.id.txt_warn);
	}
	/**
	 * Sets sumSeconds to 60 and schedules the first tick after 1 s. Each tick lowers it by one and
	 * reposts, so it reaches 0 at 60 s, and the tick at about 61 s enables the link.
	 */
	private void setSendBtnState() {
		sendAgain.setTextColor(Color.WHITE);
		sendAgain.setText("重新发送");
		sendAgain.setEnabled(false);
		sumSeconds = 60;
		handler_sendTimeUI.postDelayed(sendTimeUI_sendTimeUI, 1000);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Joined before the view id is checked. Boxes "1", "2", "" and "4" give "124", length 3,
		// so Next shows the four-digit toast.
		verify_code = validata_1.getText().toString()+validata_2.getText().toString()
				+validata_3.getText().toString()+validata_4.getText().toString();
		
		if(v.getId() == R.id.btnresendcode){
			UICommon.HidenIMM(this);
			setSendBtnState();
			// The countdown restarts before the new code is requested.
			NetWorkController.getInstance().registAccountRequestValidataCode(this, account);
		}else if(v.getId() == R.id.btn_nextstep){
	    	if(verify_code.length()==4){
		    	// Kept in a field so the validation callbacks can dismiss it.
		    	dialog = SumbitServerTipDialog.getInstance(this);
				Log.i("wxbd", "verify_code submitted");
		    	NetWorkController.getInstance().validataCode(this, account, verify_code);
			}else{
				Toast.makeText(this,"请输入四位验证码",Toast.LENGTH_SHORT).show();
			}
		}
		// Next is disabled after a resend click or a full 4-digit submit. After a short code it
		// stays enabled so the user can correct it.
		if(v.getId() != R.id.btn_nextstep || verify_code.length()==4)
			findViewById(R.id.btn_nextstep).setEnabled(false);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Shared by setSendBtnState, which resets it, and the tick runnable, which counts it down.
	 */
	private int sumSeconds = 0;
	private Handler handler_sendTimeUI = new Handler();
	Runnable sendTimeUI_sendTimeUI = new Runnable() {
		@Override
		public void run() {
			if (sumSeconds > 0) {
				sumSeconds--;
				sendAgain.setText("重新发送");
				Log.d("test", "sumSeconds---" + sumSeconds);
				handler_sendTimeUI.postDelayed(this, 1000);
			} else {
				sendAgain.setText("重新发送");
				sendAgain.setEnabled(true);
			}
		}

	};
	
	@Override
	protected void onResume() {
		findViewById(R.id.btn_nextstep).setEnabled(true);
		super.onResume();
	}	
	//========================注册接口实现====================================	
	@Override
	public void onValidateOnPhoneRegNewAccount() {
		
	}

	@Override
	public void onAccountExist(String account) {
		
	}

	@Override
	public void onAccountNotExist() {
		
	}

	@Override
	public void onFail(String errorInfo) {
		
	}

	@Override
	public void onRegSuccess() {
		
	}
	//========================注册接口实现结束=====================================
	
	//====================重新获取验证码实现回调===================================
	@Override
	public void onGetRegVerifyCodeSuccess() {
		// Either outcome of a resend request enables Next again after the resend click disabled
		// it.
		Log.i("wxbd", "验证验证码失败1");
		findViewById(R.id.btn_nextstep).setEnabled(true);
	}

	@Override
	public void onGetRegVerifyCodeFaild() {
		Log.i("wxbd", "验证验证码失败2");
		findViewById(R.id.btn_nextstep).setEnabled(true);
	}

	
	private SumbitServerTipDialog dialog;
	@Override
	public void onValidatePhoneVerifyCodeSuccess() {
		Log.i("wxbd", "验证验证码成功");
		if(dialog!=null)
			dialog.dismiss();
		
		// The entered code goes on to the next screen, and isFromReg marks it as part of
		// registration.
		Intent it = new Intent(this,WXDBResetPWD.class);
		it.putExtra("account", account);
		it.putExtra("validata_code", verify_code);
		it.putExtra("isFromReg", true);
		this.startActivity(it);
	}

	@Override
	public void onValidatePhoneVerifyCodeFaild(String errorCode) {
        Toast.makeText(this,"错误码:"+errorCode,Toast.LENGTH_SHORT).show();
		Log.i("wxbd", "验证验证码失败3");
		if(dialog!=null)
			dialog.dismiss();
		// Clears every box and puts focus back on the first one for a fresh entry.
		validata_1.requestFocus();
		validata_1.setText(null);
		validata_2.setText(null);
		validata_3.setText(null);
		validata_4.setText(null);
		
		// Resend is enabled right away, in blue, even while the countdown may still be running.
		sendAgain.setEnabled(true);
		sendAgain.setText("重新发送");
		sendAgain.setTextColor(Color.BLUE);
		
		tvWarn.setTextColor(Color.RED);
		tvWarn.setText("验证码不正确");
		
		findViewById(R.id.btn_nextstep).setEnabled(true);
	}
}
