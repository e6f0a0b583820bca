/*
 * An Android screen where the user sets a new password for the account and verification code
 * passed in the launching Intent. Tapping Next checks the password length, MD5-hashes it and sends
 * one network request; the request depends on which flow WXBDEntryActivity reports: WeChat
 * binding, completing info, password recovery or registration. Results come back through the
 * implemented callback interfaces. After a reset or a registration succeeds, the activity logs in
 * with the new credentials, and that result arrives on the Handler. The Next button is disabled
 * while a request is pending, and failure callbacks and onResume enable it again.
 */
package com.zenririo.userCenter.view.wxbd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinovel.zenririo.R;
import com.zenririo.common.ZenriRio;
import com.zenririo.tinmanserver.userServer.TinLoginImpl;
import com.zenririo.tinmanserver.userServer.TinVerifyCodeDelegate;
import com.zenririo.userCenter.HttpServerState;
import com.zenririo.userCenter.SumbitServerTipDialog;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.networkcontroller.impl.BindingAccount;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoImpl;
import com.zenririo.userCenter.networkcontroller.impl.SettingPasswordImpl;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.utils.Common;
import com.zenririo.userCenter.utils.UICommon;
import com.zenririo.userCenter.utils.UM_Envent_Key;
import com.zenririo.userCenter.utils.UM_Envent_Key.UM_Event_ClickOP;

public class WXDBResetPWD extends ZenriRioActivity implements
		OnClickListener, TinVerifyCodeDelegate,TinLoginImpl,BindingAccount,SettingPasswordImpl,CompleteInfoImpl {

	private TextView tvTitle;
	private EditText edPWD;
	private Button btNext;
	/**
	 * Read from the "account" extra in onCreate; later used to pick the email or phone login type
	 * and stored as the phone number after info completion.
	 */
	private String account;
	/**
	 * Set on each valid Next tap and read again by the login calls made after a reset or
	 * registration succeeds.
	 */
	private String newPwd;
	private String vadaCode;
	private ImageView imgEye;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxbd_resetpwd);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// The first matching flag decides the title, so the complete-info and WeChat-login checks
		// take priority over the registration check.
		if(WXBDEntryActivity.isCompleteInfo() || WXBDEntryActivity.isFromWXLogin()){
			initHeader("绑定手机",new MyEndCurrentActivity(this));
		}else if (WXBDEntryActivity.isFromReg()) {
			initHeader("设置密码",new MyEndCurrentActivity(this));
		} else {
			initHeader("找回密码",new MyEndCurrentActivity(this));
		}
		tvTitle = (TextView) findViewById(R.id.wxbd_resetpwd_tx);
		edPWD = (EditText) findViewById(R.id.wxdb_resetpwd_input_account);
		btNext = (Button) findViewById(R.id.wxbd_resetpwd_next);
		imgEye = (ImageView) findViewById(R.id.img_isshowpassword);
		imgEye.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Event_ClickOP.UserPasswordOff);
				// Input type 0x90 is treated as the shown-password state. Any other type,
				// including the one the layout starts with, is switched to 0x90.
				if (edPWD.getInputType() == 0x90) {
					edPWD.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					imgEye.setImageResource(R.drawable.icon_showpassword);
					// Changing the input type can move the cursor, so the selection is put back at
					// the end of the text.
					CharSequence cha_pw = edPWD.getText();
					if (cha_pw instanceof Spannable) {
						Spannable spable = (Spannable) cha_pw;
						Selection.setSelection(spable, cha_pw.length());
					}
				} else {
					edPWD.setInputType(0x90);
					imgEye.setImageResource(R.drawable.icon_hidepassword);
					CharSequence cha_pw2 = edPWD.getText();
					if (cha_pw2 instanceof Spannable) {
						Spannable spable2 = (Spannable) cha_pw2;
						Selection.setSelection(spable2, cha_pw2.length());
					}
				}
			}
		});
		tvTitle.setText("为" + getIntent().getStringExtra("account") + "账号设置新密码");
		Log.i("wxbd", "account=" + getIntent().getStringExtra("account"));
		account = getIntent().getStringExtra("account");
		vadaCode = getIntent().getStringExtra("validata_code");
		btNext.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		newPwd = edPWD.getText().toString();
		// A password shorter than six characters, for example "12345", only shows a toast. No
		// request is sent and the button stays enabled.
		if(newPwd.length() < 6){
			Toast.makeText(this, "请至少输入六位密码", Toast.LENGTH_SHORT).show();
		}else{
			// The dialog is obtained before the request so that every result callback can cancel
			// it.
			dialog =  SumbitServerTipDialog.getInstance(this);
		// The checks run in this order and only the first true flag sends a request. The final
		// else covers registration and calls setPassword.
		if(WXBDEntryActivity.isFromWXLogin()){
			NetWorkController.getInstance().bindNewAccount(this, account, Common.ToMd5(newPwd), vadaCode);
		}else if(WXBDEntryActivity.isCompleteInfo()){
			Log.i("wxbd","完善信息是调用新接口");
			UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Event_ClickOP.bdphone_03);
			NetWorkController.getInstance().completeInfo(account, Common.ToMd5(newPwd),vadaCode, this);
		} else if (WXBDEntryActivity.isFromValidataToken()) {
			Log.i("wxbd", "找回密码");
			//调用找回密码接口
			NetWorkController.getInstance().resetPwd(this, account, vadaCode,
					Common.ToMd5(newPwd));

		} else if (WXBDEntryActivity.isAccountExist()) { // 密码找回
			Log.i("wxbd", "账号密码时找回密码");
			//调用找回密码接口
			NetWorkController.getInstance().resetPwd(this, account, vadaCode,
					Common.ToMd5(newPwd));
		} else {// 注册
			Log.i("wxbd", "注册的时候设置密码");
			//调用设置密码接口
			UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Event_ClickOP.newreg_click_03);
			NetWorkController.getInstance().setPassword(this, account, vadaCode,Common.ToMd5(newPwd));
		}
		// The button is disabled to stop a second request while one is pending.
		findViewById(R.id.wxbd_resetpwd_next).setEnabled(false);
		}
		
	}
	
	@Override
	protected void onResume() {
		// Re-enables Next when the screen comes back, such as after returning from another
		// activity.
		findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
		super.onResume();
	}
	
	/**
	 * Acts as a reset failure path: it clears the dialog and re-enables Next so the user can try
	 * again.
	 */
	@Override
	public void onGetRegVerifyCodeFaild() {
		Log.i("wxbd","重置密码失败1");
		if(dialog != null)
		dialog.cancel();
		findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
		Toast.makeText(this, "重置密码失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onGetRegVerifyCodeSuccess() {

	}

	/**
	 * After a reset succeeds, the current session is ended and a login is made with the new hashed
	 * password. The login type is "email" when Common.IsEamil matches the account, otherwise
	 * "phone", and the result is delivered to handler.
	 */
	@Override
	public void onValidatePhoneVerifyCodeSuccess() {
		Log.i("wxbd","重置密码成功");
		userCenter.getInstance().exitLogin();
		NetWorkController.getInstance().userLogin(handler,
				Common.IsEamil(account) ? "email"
						: "phone", account,
				Common.ToMd5(newPwd), null);
	}

	@Override
	public void onValidatePhoneVerifyCodeFaild(String errorInfo) {
		Log.i("wxbd","重置密码失败2");
		if(dialog != null)
			dialog.cancel();
		findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
		Toast.makeText(this, "重置密码失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Receives the result of userLogin. Code 1000 is a failure with no code, 1001 a failure whose
	 * obj is an Integer error code, and 1002 a success. Any other value is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
				loginFailed(null);
				break;
			case 1001:// 失败回调
				// The cast requires msg.obj to be an Integer for code 1001. HttpServerState turns
				// the code into the message shown to the user.
				int errorCode = (Integer) msg.obj;
				findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
				loginFailed(HttpServerState.getCodeName(errorCode));
				break;
			case 1002:// 成功回调
				Log.i("jsmith", "loginActivity success");
				UM_Envent_Key.UM_AllClickOP(WXDBResetPWD.this, UM_Event_ClickOP.newdenglu_pass);
				afterLoginSuccess();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Only cleans up the UI: it cancels the dialog and re-enables Next without showing a message.
	 */
	@Override
	public void onLoginFail(String errorInfo) {
		Log.i("wxbd","修改密码成功，已为您自动登录,然后失败");
		if(dialog != null)
			dialog.cancel();
		findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
	}

	@Override
	public void onLoginSuccess() {
		Log.i("wxbd","修改密码成功，已为您自动登录");
		if(dialog != null)
			dialog.cancel();
		resumeGame();
	}

	private SumbitServerTipDialog dialog;
	/**
	 * A pending impl is notified with "2" and then set to null, so a later success cannot notify
	 * it again.
	 */
	private void afterLoginSuccess(){
		if(userCenter.getInstance().impl != null){
			Log.i("jsmith","call onValidateTokenSuccess");
			userCenter.getInstance().impl.onValidateTokenSuccess("2");
			userCenter.getInstance().impl = null;
		}
		
		Log.i("wxbd", "绑定通行证");
		// The game resumes here only for the token-validation and registration flows. For the
		// other flows this method does nothing further.
		if(WXBDEntryActivity.isFromValidataToken() || WXBDEntryActivity.isFromReg()){
			if(dialog != null){
				dialog.dismiss();
			}
			Log.i("wxbd","从验证token界面过来时，找回密码，重新登录后就返回游戏了，不去执行微信绑定了");
			resumeGame();
		}
		
	}
	
	private void loginFailed(String err) {
		if(dialog != null)
		dialog.cancel();
		findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
		// A null error, as sent for handler code 1000, falls back to a default login-failed text.
		if(err == null)
			err = "登录失败！";
		UICommon.ToastShowInCENTER(this,err);
	}

	@Override
	public void onBindingSuccess() {
		Log.i("wxbd","绑定新账号成功");
		// Binding a new account opens the final screen and finishes this one.
		startActivity(new Intent(this,WXBDFinalActivity.class));
		finish();
	}

	@Override
	public void onBindFail(String errorInfo) {
		Log.i("wxbd","binding forecall onFail");
		Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
		if(dialog != null)
		dialog.cancel();
		findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
	}

	@Override
	public void onSetPasswordSuccess() {
		// After a successful registration, the current session is ended and a login is made with
		// the new password. Its result goes to handler, which resumes the game on success.
		Log.i("wxbd","注册账号成功，然后登陆");
		UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Event_ClickOP.newreg_click_success);
		Toast.makeText(ZenriRio.mContext, "注册成功", Toast.LENGTH_SHORT).show();
		if(dialog != null)
		dialog.cancel();
		userCenter.getInstance().exitLogin();
    	NetWorkController.getInstance().userLogin(handler, Common.IsEamil(account)?
    			"email":"phone", account, Common.ToMd5(newPwd), null);
	}

	@Override
	public void onSetPasswordFail(String error) {
		Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
		Log.i("wxbd","注册账号失败");
		if(dialog != null)
		dialog.cancel();
		findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
	}

	@Override
	public void onCompleteInfoSuccess() {
		Log.i("wxbd","完善信息成功");
		UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Event_ClickOP.bdphone_pass);
		Toast.makeText(ZenriRio.mContext, "绑定成功", Toast.LENGTH_SHORT).show();
		// The bound account is stored as the user's phone before any listener is notified.
		userCenter.getInstance().getUserCenterUser_info().setPhone(account);
		// When no parent-center view is registered, the Cocos2d side is notified instead.
		if (WXBDEntryActivity.getCompleteInfoForParentCenterView() == null) {
			Log.i("wxbd","from loadingscene");
			userCenter.completeInfomationForCocos2dSuccess();
		}else{
			Log.i("wxbd","from parentcenter");
			WXBDEntryActivity.getCompleteInfoForParentCenterView().onCompleteInfoForParentCenterViewSuccess();
		}
		startActivity(new Intent(this,WXBDFinalActivity.class));
	}

	@Override
	public void onCompleteInfoFail() {
		Log.i("wxbd","完善信息失败");
		UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Event_ClickOP.bdphone_success);
		Toast.makeText(ZenriRio.mContext, "绑定失败", Toast.LENGTH_SHORT).show();
		// The same view-or-Cocos2d choice as on success decides who is told about the failure.
		if (WXBDEntryActivity.getCompleteInfoForParentCenterView() == null)
			userCenter.completeInfomationForCocos2dFailed();
		else
			WXBDEntryActivity.getCompleteInfoForParentCenterView().onCompleteInfoForParentCenterViewFailed();
		if(dialog != null)
		dialog.cancel();
		findViewById(R.id.wxbd_resetpwd_next).setEnabled(true);
	}

}
