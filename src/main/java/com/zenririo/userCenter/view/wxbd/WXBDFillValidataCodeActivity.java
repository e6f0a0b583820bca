/*
 * Collects a four-digit verification code, one character per box, for the account passed in the
 * launching intent, and submits it to the server. Static flags on WXBDEntryActivity choose both
 * the header title and which NetWorkController call checks the code. The results come back through
 * the delegate methods implemented here. These dismiss the submit dialog and re-enable the Next
 * button, or, on success, open WXDBResetPWD with the account and code. A Handler-driven 60-second
 * countdown keeps the resend link disabled after each send.
 */
package com.zenririo.userCenter.view.wxbd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;
import com.zenririo.common.ZenriRio;
import com.zenririo.tinmanserver.userServer.TinVerifyCodeDelegate;
import com.zenririo.userCenter.SumbitServerTipDialog;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoRequestCodeImpl;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoValidataCodeImpl;
import com.zenririo.userCenter.utils.Common;
import com.zenririo.userCenter.utils.UICommon;
import com.zenririo.userCenter.utils.UM_Envent_Key;

public class WXBDFillValidataCodeActivity extends ZenriRioActivity implements View.OnClickListener,TinVerifyCodeDelegate,CompleteInfoValidataCodeImpl, CompleteInfoRequestCodeImpl{
	private EditText validata_1,validata_2,validata_3,validata_4;
	private TextView sendAgain;
	private String account;
	private String verify_code;
	/**
	 * Shows the sentence that tells the user where the code was sent.
	 */
	private TextView tvTarget;		//目标（手机或邮箱）
	/**
	 * Seconds left before resending is allowed; only the countdown runnable decrements it.
	 */
	private int sumSeconds = 0;
	/**
	 * Kept in a field so the asynchronous callbacks can dismiss the dialog that onClick opened.
	 */
	private SumbitServerTipDialog dialog;
	private Button btnNext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxbd_sendcode);
		// Keeps the soft keyboard open on entry so the user can type into the first box at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// The flags are checked in this order, so complete-info or WeChat login wins over
		// registration, and password recovery is the fallback.
		if(WXBDEntryActivity.isCompleteInfo() || WXBDEntryActivity.isFromWXLogin())
		{
			initHeader("绑定手机", new MyOnClickListener());
		}else 
		{	if(WXBDEntryActivity.isFromReg()){
				initHeader("铁皮人通行证", new MyOnClickListener());
			}
			else
				initHeader("找回密码", new MyOnClickListener());
		}
		
		// The "account" extra is the one WXBDFindPWDActivity puts on the intent after a code
		// request succeeds.
		account = getIntent().getStringExtra("account");
		tvTarget = (TextView) findViewById(R.id.txt_tip);
		// Common.is_Phone decides whether the tip says the code went by SMS or by email.
		String s_type = Common.is_Phone(account)?"短信":"邮件";
		tvTarget.setText("验证码已通过"+s_type+"发送至"+account+",\n请输入您收到的验证码");
		validata_1 = (EditText) findViewById(R.id.wxbd_valicode_1);
		validata_2 = (EditText) findViewById(R.id.wxbd_valicode_2);
		validata_3 = (EditText) findViewById(R.id.wxbd_valicode_3);
		validata_4 = (EditText) findViewById(R.id.wxbd_valicode_4);
		// Each watcher knows its neighbours, so typing moves focus right and deleting moves it
		// left. The first box has no previous box and the last has no next, so at either end focus
		// stays put.
		validata_1.addTextChangedListener(new MyTextWatch(null, validata_1, validata_2));
		validata_2.addTextChangedListener(new MyTextWatch(validata_1, validata_2, validata_3));
		validata_3.addTextChangedListener(new MyTextWatch(validata_2, validata_3, validata_4));
		validata_4.addTextChangedListener(new MyTextWatch(validata_3, validata_4, null));
		sendAgain = (TextView) findViewById(R.id.btnresendcode);
		sendAgain.setOnClickListener(this);
		// The countdown starts as soon as the screen opens, because a code was sent just before
		// it.
		setSendBtnState();
		btnNext = (Button) findViewById(R.id.btn_nextstep);
		btnNext.setOnClickListener(this);
	}
	/**
	 * 点击返回时，将验证码流程标志位置为false
	 */
	@Override
	public void onBackPressed() {
		//获取验证码标志位
		WXBDEntryActivity.firstEnter = false;
		this.finish();
		super.onBackPressed();
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if(v.getId()==R.id.btnresendcode){		// 如果是点击重发验证码按钮

			// Hides the keyboard before the resend request.
			UICommon.HidenIMM(this);
			// Restarts the 60-second lock before the request returns; onGetRegVerifyCodeSuccess
			// calls it again.
			setSendBtnState();
			// Only the complete-info flow resends through completeInfoRequestCode, which reports
			// to the CompleteInfoRequestCodeImpl callbacks; every other flow uses sendVerifyCode.
			if(WXBDEntryActivity.isCompleteInfo())
			{
				//绑定手机中验证码重新发送
				NetWorkController.getInstance().completeInfoRequestCode(	account,this);
			}else 
			{
				//再次获取注册验证码
				NetWorkController.getInstance().sendVerifyCode(this,account);
			}
			
		}else if(v.getId()==R.id.btn_nextstep){	//如果是点击下一步按钮
			if(validata_1.getText().toString()!=null&&
				validata_2.getText().toString()!=null&&
				validata_3.getText().toString()!=null&&
				validata_4.getText().toString()!=null
				){
				// The code is the four box texts joined in order. For example, "1", "2", "" and
				// "4" give "124"; its length is 3, so the toast below asks for four digits and
				// nothing is sent.
				verify_code = validata_1.getText().toString()
						+validata_2.getText().toString()
						+validata_3.getText().toString()
						+validata_4.getText().toString();
				if(verify_code.length()<4)
				{
					Toast.makeText(this, "请输入四位验证码", Toast.LENGTH_SHORT).show();
				}else {
					// Opened before the request, so every result callback can close it.
					dialog = SumbitServerTipDialog.getInstance(this);
					Log.i("wxbd", "verify_code entered");
					//获取验证码界面下一步
					if(WXBDEntryActivity.isCompleteInfo())
					{
						//绑定手机先验证验证码
						Log.i("wxbd","完善信息，验证验证码");
						UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.bdphone_02);
						NetWorkController.getInstance().completeInfoValidataCode(account, verify_code,this);
					}
					else if(WXBDEntryActivity.isFromValidataToken()){
						//找回密码界面
						Log.i("wxbd","找回密码，验证验证码");
						NetWorkController.getInstance().findPwdByPhone(this,account,verify_code);
					}
					else if(WXBDEntryActivity.isAccountExist())
					{
						//login
						Log.i("wxbd","登录，忘记密码后，验证验证码");
						NetWorkController.getInstance().findPwdByPhone(this,account,verify_code);
					}
					else {
						Log.i("wxbd","注册时，验证验证码");
						//友盟数据统计
						UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.newreg_click_02);
						//发送申请
						NetWorkController.getInstance().validataCode(this,account,verify_code);
					}
					// Disabled until a callback answers, which blocks double submission. The
					// failure callbacks and onResume turn it back on.
					findViewById(R.id.btn_nextstep).setEnabled(false);
				}
			}else {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			}
			
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	protected void onResume() {
		// Re-enables Next when the user returns from a later screen, since the success callbacks
		// never re-enable it themselves.
		findViewById(R.id.btn_nextstep).setEnabled(true);
		super.onResume();
	}
	/**
	 * Resets the label and counter to 60, disables resending and schedules the first tick one
	 * second later.
	 */
	private void setSendBtnState(){
		//UI设置
		sendAgain.setText("重新发送(60)");
		sendAgain.setEnabled(false);
		sumSeconds = 60;
		//开始倒计时
		handler_sendTimeUI.postDelayed(sendTimeUI_sendTimeUI, 1000);
	}
	//设置倒计时UI
	Handler handler_sendTimeUI = new Handler();
	/**
	 * Each tick lowers the counter by one, shows it and reposts itself after a second. Starting
	 * from 60, the label reads 59 after the first second and 0 after the sixtieth. The next tick
	 * finds 0, restores the send label and enables the link.
	 */
	Runnable sendTimeUI_sendTimeUI = new Runnable() {
		
		@Override
		public void run() {
			//剩余时间大于0时继续倒计时
			if(sumSeconds > 0){
				sumSeconds--;
				sendAgain.setText("重新发送("+String.valueOf(sumSeconds)+")");
				Log.d("test", "sumSeconds---"+sumSeconds);
				handler_sendTimeUI.postDelayed(sendTimeUI_sendTimeUI, 1000);
			}else {
				sendAgain.setText("发送验证码");
				sendAgain.setEnabled(true);
			}
			
			
		}
	};

	private class MyTextWatch implements TextWatcher{
		private EditText edLast,edCurrent,edNext;
		private String beforeString;
		private String afterString;
		public MyTextWatch(EditText edLast,EditText edCurrent,EditText edNext){
			this.edLast = edLast;
			this.edCurrent = edCurrent;
			this.edNext = edNext;
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Snapshots the text before the edit so afterTextChanged can tell whether exactly one
			// character was added or removed.
			beforeString = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			afterString = s.toString();
			// Only a change of exactly one character moves focus. A paste of several characters,
			// or a replacement of the same length, leaves focus where it is. For example, ""
			// becoming "5" has a difference of 1, so focus moves to the next box.
			if(afterString.length()-beforeString.length() == 1){
				Log.i("inputfocus", "往输入框里写-->下一位获取焦点");
				if(edNext == null){
					edCurrent.requestFocus();
				}else {
					edNext.requestFocus();
				}
			}else if(beforeString.length() - afterString.length() == 1){
				Log.i("inputfocus", "在输入框里删-->上一位获取焦点");
				if(edLast == null){
					edCurrent.requestFocus();
				}else {
					edLast.requestFocus();
				}
			}
		}
		
	}
	private class MyOnClickListener implements View.OnClickListener{

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			//标志位设置为false
			WXBDEntryActivity.firstEnter  = false;
			WXBDFillValidataCodeActivity.this.finish();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}
	@Override
	public void onGetRegVerifyCodeSuccess() 
	{
		Log.i("wxbd","111");
		//隐藏进度条
		if(dialog!=null)
			dialog.dismiss();
		// A successful send restarts the 60-second lock.
		setSendBtnState();
	}
	@Override
	public void onGetRegVerifyCodeFaild() {
		Log.i("wxbd","222");
		//隐藏进度条
		if(dialog!=null)
			dialog.dismiss();
		findViewById(R.id.btn_nextstep).setEnabled(true);
		Toast.makeText(this, "验证码输入有误", Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onValidatePhoneVerifyCodeSuccess() {
		//隐藏进度条
		if(dialog!=null){
			dialog.dismiss();
			// Cleared after dismissing, so later callbacks skip the dismiss.
			dialog=null;
		}	
		Log.i("wxbd","333验证验证码正确后");
		// On success the account and the entered code go to the reset screen as the "account" and
		// "validata_code" extras.
		Intent intent = new Intent(this,WXDBResetPWD.class);
		intent.putExtra("account", account);
		intent.putExtra("validata_code",verify_code);
		startActivity(intent);
	}
	@Override
	public void onValidatePhoneVerifyCodeFaild(String errorMessage) {
		//隐藏进度条
		if(dialog!=null)
			dialog.dismiss();
		findViewById(R.id.btn_nextstep).setEnabled(true);
		Toast.makeText(this, "验证码输入有误,错误码:"+errorMessage, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onCompleteInfoValidataCodeImplSuccess() {
		//完善信息中验证验证码成功
		Log.i("wxbd","完善信息验证验证码成功");
		//隐藏进度条
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
		Intent intent = new Intent(this,WXDBResetPWD.class);
		intent.putExtra("account", account);
		intent.putExtra("validata_code",verify_code);
		startActivity(intent);
	}
	@Override
	public void onCompleteInfoValidataCodeImplFail(String errorMessage) {
		Log.i("wxbd","完善信息验证验证码失败-->"+errorMessage);
		//设置按钮可点
		findViewById(R.id.btn_nextstep).setEnabled(true);
		// The toast is shown through the application-wide ZenriRio.mContext rather than this
		// activity.
		Toast.makeText(ZenriRio.mContext, errorMessage, Toast.LENGTH_SHORT).show();
		//隐藏进度条
		if(dialog!=null)
			dialog.dismiss();
	}
	@Override
	public void onCompleteInfoRequestCodeImplSuccess() {
		//设置按钮可点
		findViewById(R.id.btn_nextstep).setEnabled(true);
		// Confirms the resend. Next is re-enabled here because this callback ends a request.
		Toast.makeText(ZenriRio.mContext, "验证码已重新发送", Toast.LENGTH_SHORT).show();
		//隐藏进度条
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}	
	}
	@Override
	public void onCompleteInfoRequestCodeImplFail(String errorMessage) {
		//设置按钮可点
		findViewById(R.id.btn_nextstep).setEnabled(true);
		Toast.makeText(ZenriRio.mContext, "验证码重新发送失败", Toast.LENGTH_SHORT).show();
		//隐藏进度条
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}	
	}
}
