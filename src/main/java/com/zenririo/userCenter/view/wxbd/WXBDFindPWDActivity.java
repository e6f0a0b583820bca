/*
 * Lets the user enter a phone number or email address to request a password-recovery code. The
 * text watcher enables Next and updates the account only while the input is a valid phone number
 * or email. Clicking Next sends the request through NetWorkController. The TinFindPwdImpl
 * callbacks close the dialog and, on success, open WXBDFillValidataCodeActivity with the account.
 */
package com.zenririo.userCenter.view.wxbd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;
import com.zenririo.tinmanserver.userServer.TinFindPwdImpl;
import com.zenririo.userCenter.SumbitServerTipDialog;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.utils.Common;

public class WXBDFindPWDActivity extends ZenriRioActivity implements 
			TextWatcher,View.OnClickListener,TinFindPwdImpl{
	private Button btNext;
	private EditText edAccount;
	private SumbitServerTipDialog registerAlertDialog;
	private String account;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxbd_findpwd);
		initHeader("找回密码", new MyEndCurrentActivity(this));
		edAccount = (EditText) findViewById(R.id.wxdb_findpwd_input_account);
		account = getIntent().getStringExtra("account");
		edAccount.setText(account);
		// When arriving through token validation with a logged-in userCenter account, the
		// prefilled account cannot be edited.
		if(WXBDEntryActivity.isFromValidataToken() && userCenter.getInstance().getAccount() != null){
			edAccount.setEnabled(false);
		}
		// The watcher is added after setText, so the prefilled value is not checked here, and
		// account keeps the intent value until the user edits it.
		edAccount.addTextChangedListener(this);
		btNext = (Button) findViewById(R.id.wxbd_findpwd_next);
		btNext.setOnClickListener(this);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		String empt = s.toString();
		// A valid phone number or email enables Next and becomes the account. Anything else, such
		// as "abc", disables Next and sets account to "".
		if(Common.is_Phone(empt) || Common.IsEamil(empt)){
			btNext.setEnabled(true);
			account = empt;
		}else {
			btNext.setEnabled(false);
			account = "";
		}
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		Log.i("wxbd","获取验证码");
		registerAlertDialog = SumbitServerTipDialog.getInstance(this);
			// Phone numbers use the overload that also takes a "phone"/"email" type string; other
			// accounts use the two-argument overload.
			if(Common.is_Phone(account)){
				Log.i("wxbd","给手机发送验证码");
				NetWorkController.getInstance().findPasswordController(this,Common.is_Phone(account)?"phone":"email",account);
			}else {
				//发送请求
				Log.i("wxbd","给邮件发送验证码");
				NetWorkController.getInstance().findPasswordController(this,account);
			}
		// Stays disabled until onFindPwdFail or onResume enables it again.
		findViewById(R.id.wxbd_findpwd_next).setEnabled(false);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	@Override
	protected void onResume() {
		findViewById(R.id.wxbd_findpwd_next).setEnabled(true);
		super.onResume();
	}

	@Override
	public void onFindPwdSuccess() {
		Log.i("wxbd","获取验证码成功");
		if(registerAlertDialog!=null)
		registerAlertDialog.dismiss();
		// The code screen reads this "account" extra to show where the code went and to submit it.
		Intent intent = new Intent(this,WXBDFillValidataCodeActivity.class);
		intent.putExtra("account", account);
		startActivity(intent);
	}
	@Override
	public void onFindPwdFail(String errorMessage) {
		Log.i("wxbd","获取验证码失败");
		if(registerAlertDialog!=null)
		registerAlertDialog.dismiss();
		findViewById(R.id.wxbd_findpwd_next).setEnabled(true);
	}

}
