/*
 * Lets the user log in or bind an existing account with an account and password, as one step of a
 * WeChat binding flow. The header, explanation text and button label depend on which entry path
 * the static checks on WXBDEntryActivity report. A button click either calls binding directly on
 * the WeChat-login path, or checks the input, MD5-hashes the password and calls userLogin with the
 * handler. The handler turns codes 1000, 1001 and 1002 into failure toasts or afterLoginSuccess,
 * which resumes the game or binds a phone account. Each click disables the login button, and
 * failure callbacks or onResume enable it again.
 */
package com.zenririo.userCenter.view.wxbd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;
import com.zenririo.common.ZenriRio;
import com.zenririo.tinmanserver.userServer.TinLoginImpl;
import com.zenririo.userCenter.HttpServerState;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.networkcontroller.impl.BindingAccount;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoRequestCodeImpl;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.utils.Common;
import com.zenririo.userCenter.utils.UICommon;
import com.zenririo.userCenter.utils.UM_Envent_Key;

public class WXBDLoginActivity extends ZenriRioActivity implements View.OnClickListener,TinLoginImpl,BindingAccount,CompleteInfoRequestCodeImpl {

	private EditText edAccount,edPassword;
	/**
	 * account first holds the intent extra and is replaced by the trimmed input on every click;
	 * password holds plain text until it passes the checks, then its MD5, which afterLoginSuccess
	 * passes on to binding.
	 */
	private String account,password;
	private Button btLogin;
	private TextView pageExplain,tvForgetPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxbd_login);
		
		account = getIntent().getStringExtra("account");

		btLogin = (Button)findViewById(R.id.wxbd_login_login);
		pageExplain = (TextView)findViewById(R.id.wxbd_login_tx);
		edAccount =(EditText)findViewById(R.id.wxdb_login_input_account);
		edPassword =(EditText)findViewById(R.id.wxdb_login_input_password);
		tvForgetPwd = (TextView)findViewById(R.id.exbd_login_forget_pwd);

		// The validate-token path is checked first, so it wins even when the complete-info or
		// WeChat-login flags are also set.
		if(WXBDEntryActivity.isFromValidataToken()){
			initHeader("铁皮人通行证",new MyEndCurrentActivity(this));
			pageExplain.setText(account+"已是铁皮人账号,请直接登录");
			btLogin.setText("下一步");
		}else{
			if(WXBDEntryActivity.isCompleteInfo() || WXBDEntryActivity.isFromWXLogin()){
				WXBDEntryActivity.firstEnter = false;
				initHeader("绑定手机",new MyEndCurrentActivity(this));
				pageExplain.setText(account+"已是铁皮人账号,登录后即可完成绑定");
				btLogin.setText("完成绑定");
				
			}else{
				initHeader("铁皮人通行证",new MyEndCurrentActivity(this));
			
			}
		}
		edPassword.requestFocus();
		// Keeps the keyboard open so the focused password field can be typed into at once.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		tvForgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Intent it = new Intent(WXBDLoginActivity.this,WXBDFindPWDActivity.class);
				it.putExtra("account",edAccount.getText().toString());
				startActivity(it);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// This local shadows the account field, so the field keeps the value read earlier.
		String account = getIntent().getStringExtra("account");
		edAccount.setText(account);		
		/*
		 * 如果是从验证token或微信登录过来,就使用传入的账号,并设置为不能修改
		 */
		if (account != null && !account.equals("")) {
			Log.i("wxbd", "111");
			if (WXBDEntryActivity.isFromValidataToken() || WXBDEntryActivity.isFromWXLogin()) {
				Log.i("wxbd", "222");
				edAccount.setEnabled(false);
			}
		}
		
		
		btLogin.setOnClickListener(WXBDLoginActivity.this);
	}
 
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		account = edAccount.getText().toString().trim();
		password = edPassword.getText().toString().trim();
		// The button is disabled before any check so a double tap can't send two requests; every
		// early return below enables it again.
		findViewById(R.id.wxbd_login_login).setEnabled(false);

		// On the WeChat-login path the format and length checks are skipped, and the result comes
		// back through onBindingSuccess or onBindFail.
		if (WXBDEntryActivity.isFromWXLogin()) {
			Log.i("wxbd", "从微信登录过来，完善用户信息");
			NetWorkController.getInstance().binding(this, account, Common.ToMd5(password));
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		
		if (!(Common.is_Phone(account)||Common.IsEamil(account))){
			Toast.makeText(WXBDLoginActivity.this,"账号格式不正确",Toast.LENGTH_SHORT).show();
			findViewById(R.id.wxbd_login_login).setEnabled(true);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		// Length is measured after trimming, so "12345 " counts as 5 characters and is rejected.
		if (password.length() < 6){
			Toast.makeText(WXBDLoginActivity.this,"密码长度不符合要求",Toast.LENGTH_SHORT).show();
			findViewById(R.id.wxbd_login_login).setEnabled(true);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
			return;
		}
		String accountType ;
		// The email test comes first; any account that passed the earlier check and is not an
		// email is sent as a phone.
		if(Common.IsEamil(account)){
			accountType = "email";
		}else{
			accountType = "phone";
		}
		
		password = Common.ToMd5(password);
		// userLogin gets the handler, whose message codes below decide success or failure.
		NetWorkController.getInstance().userLogin(handler, accountType,account,password, null);

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	public void onBackPressed() {
		// Clears firstEnter when the user leaves by the back key.
		WXBDEntryActivity.firstEnter=false;
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		// Enables the button again when returning to this screen, for example from the
		// forgot-password screen.
		findViewById(R.id.wxbd_login_login).setEnabled(true);
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		Log.i("wxbd", "WXBDLoginActivity--->onDestroy");
		super.onDestroy();
	}

	//========================登录接口回调开始====================================	
	@Override
	public void onLoginFail(String errorInfo) {
		Log.i("wxbd", "登录失败");
		Toast.makeText(this,"密码错误，点击\"忘记密码\"找回",Toast.LENGTH_SHORT).show();
		findViewById(R.id.wxbd_login_login).setEnabled(true);
	}
	
	@Override
	public void onLoginSuccess() {
		Log.i("wxbd", "登录成功");
		finish();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000: //登录失败
				loginFailed(null);
				findViewById(R.id.wxbd_login_login).setEnabled(true);
				break;
				
			case 1001: //登录失败，带错误码
				// msg.obj must be an Integer server code; HttpServerState.getCodeName turns it
				// into the text shown.
				loginFailed(HttpServerState.getCodeName((Integer)msg.obj));
				findViewById(R.id.wxbd_login_login).setEnabled(true);
				break;
				
			case 1002://登录成功
				Log.i("loginflow", "loginActivity success");
				UM_Envent_Key.UM_AllClickOP(WXBDLoginActivity.this, UM_Envent_Key.UM_Event_ClickOP.newdenglu_pass);
				afterLoginSuccess();
				break;
			}
		}
		
	};
	
	private void afterLoginSuccess(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// With HIDE_NOT_ALWAYS the toggle hides the keyboard that onCreate forced open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Log.i("wxbd", "isOpen=" + imm.isActive());

		// The pending callback is told once and then cleared, so a later login can't notify it
		// again.
		if(userCenter.getInstance().impl != null){
			userCenter.getInstance().impl.onValidateTokenSuccess("2");
			userCenter.getInstance().impl = null;
		}
		/**
		 * 1,如果是从验证token过来的，登陆成功之后让其直接resumeGame
		 * 2,如果是用手机号登录的，还需要绑定手机
		 * */
		 
		//从验证token或者直接登录过来
		if(WXBDEntryActivity.isFromValidataToken() || WXBDEntryActivity.isFromReg()){
			Log.i("wxbd", "从验证token/直接登录过来，登录成功后就直接返回游戏了");
			resumeGame();
		}else if(Common.is_Phone(account)){//用手机号码登陆（可以不是新账号）
			NetWorkController.getInstance().binding(this,account,password);
		}
		
	}
	
	private void loginFailed(String err){
		findViewById(R.id.wxbd_login_login).setEnabled(true);
		if(err==null)
			err = "登录失败！";
		UICommon.ToastShowInCENTER(this, err);
	}

	//========================登录接口回调结束====================================	
	@Override
	public void onBindingSuccess() {
		Log.i("wxbd", "绑定成功");
		Toast.makeText(this,"绑定成功",Toast.LENGTH_SHORT).show();
		resumeGame();
	}

	@Override
	public void onBindFail(String describe) {
		Log.i("wxbd", "绑定失败，用原微信登录接口登录,"+describe);
		Toast.makeText(this,describe,Toast.LENGTH_SHORT).show();
		// Uses the field, which refers to the same button that the id lookups enable.
		btLogin.setEnabled(true);

	}
	
	//====================完善用户信息接口回调===================================
	@Override
	public void onCompleteInfoRequestCodeImplSuccess() {
		Log.i("wxbd", "WXBDLoginActivity-->onCompleteInfoRequestCodeImplSuccess");
		// Moves to the code-entry screen with the account from the last click.
		Intent it = new Intent(this, WXBDFillValidataCodeActivity.class);
		it.putExtra("account", account);
		this.startActivity(it);
	}

	@Override
	public void onCompleteInfoRequestCodeImplFail(String describe) {
		Log.i("wxbd", "WXBDLoginActivity--->describe:"+describe);
		Toast.makeText(ZenriRio.mContext,describe, Toast.LENGTH_SHORT).show();
		btLogin.setEnabled(true);
	}

}
