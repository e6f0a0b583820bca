/*
 * Screen where the user types a phone number or email to bind, register or log in, in one of four
 * modes read from the launching intent. onCreate copies the mode flags into static fields, and the
 * text watcher enables the Next button only for input that passes the phone or email check. A
 * click asks NetWorkController whether the account exists; the result comes back through the
 * implemented callbacks. An existing account goes to WXBDLoginActivity, or shows a short warning
 * in complete-info mode. A new account gets a verification code request, then
 * WXBDFillValidataCodeActivity. The back key and the header button share the same mode-based exit
 * logic.
 */
package com.zenririo.userCenter.view.wxbd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.zenririo.tinmanserver.userServer.TinRegImpl;
import com.zenririo.userCenter.SureOrCancelDialog;
import com.zenririo.userCenter.networkcontroller.NetWorkController;
import com.zenririo.userCenter.networkcontroller.impl.CompleteInfoRequestCodeImpl;
import com.zenririo.userCenter.networkcontroller.impl.ICompleteInfoForParentCenterViewImpl;
import com.zenririo.userCenter.networkcontroller.impl.WxLoginImpl;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.utils.Common;
import com.zenririo.userCenter.utils.UM_Envent_Key;

import java.util.Timer;
import java.util.TimerTask;

public class WXBDEntryActivity extends ZenriRioActivity implements TextWatcher,View.OnClickListener,
 TinRegImpl,CompleteInfoRequestCodeImpl,WxLoginImpl{
	
    private static final String TAG="WXBD";
    private EditText ed;
	private Button bt;
	private TextView tv;
	/**
	 * The four mode flags are static so the static getters below can expose them without an
	 * instance; each onCreate overwrites all of them from the new intent.
	 */
	private static boolean isCompleteInfo;//是否是完善信息
	private static boolean isFromValidataToken;//是否是从validataToken()返回
	private static boolean isFromWXLogin;//是否是从微信授权登录返回
	private static boolean isFromReg;//是否是从普通注册返回
	/**
	 * Holds the last input that passed validation, or "" otherwise; this is the value sent to the
	 * network checks and passed to the next screens.
	 */
	private String account;
	private static ICompleteInfoForParentCenterViewImpl completeInfoForParentCenterView;
	/**
	 * Set true only when an existing account sends the user to the login screen, and reset to
	 * false in every onResume.
	 */
	private static boolean accountExist;
	/**
	 * Set true in onCreate and never cleared in this class; since it is public, other code can
	 * clear it so that onResume re-enables the button.
	 */
	public static boolean firstEnter;
	private Dialog dialog;

	public static boolean isAccountExist() {
		return accountExist;
	}


	public static boolean isFromReg() {
		return isFromReg;
	}


	public static ICompleteInfoForParentCenterViewImpl getCompleteInfoForParentCenterView() {
		return completeInfoForParentCenterView;
	}


	public static void setCompleteInfoForParentCenterView(
			ICompleteInfoForParentCenterViewImpl completeInfoForParentCenterView) {
		WXBDEntryActivity.completeInfoForParentCenterView = completeInfoForParentCenterView;
	}


	public static boolean isFromWXLogin() {
		return isFromWXLogin;
	}


	public static boolean isCompleteInfo() {
		return isCompleteInfo;
	}
	
	public static boolean isFromValidataToken() {
		return isFromValidataToken;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxbd_regiser);
        //获取焦点,并且始终弹出输入法.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		firstEnter=true;
		// A missing extra reads as false, so an intent with no extras takes the phone-binding
		// branch below.
		isCompleteInfo=getIntent().getBooleanExtra("isCompleteInfo", false);
		isFromValidataToken=getIntent().getBooleanExtra("isFromValidataToken", false);
		isFromWXLogin=getIntent().getBooleanExtra("isFromWXLogin", false);
		isFromReg=getIntent().getBooleanExtra("isFromReg", false);
		if(isCompleteInfo){
			UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,UM_Envent_Key.UM_Event_ClickOP.bdphone_auto);
		}
		bt=(Button) findViewById(R.id.wxbd_regist_next);
		
		ed=(EditText) findViewById(R.id.wxdb_input_account);
		
		tv=(TextView) findViewById(R.id.wxbd_tx);
		
		// Binding mode (neither token nor registration) gets a back arrow that just finishes,
		// binding text and a phone hint. The other two modes get the passport title, and token
		// mode also hides the back arrow.
		if(!isFromValidataToken&&!isFromReg){
		findViewById(R.id.img_return).setOnClickListener(new View.OnClickListener() {
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv.setText("为了您的账户安全，建议您立即绑定手机号;\n绑定后，可用手机号直接登录铁皮人通行证.");
		initHeader("绑定手机", new MyListener());
		ed.setHint("请输入手机号");
		}else {
			Log.i("wxbd", "0000");
			if(isFromValidataToken){
				Log.i("wxbd", "1111");
				findViewById(R.id.img_return).setVisibility(View.GONE);
			}else if(isFromReg){
				Log.i("wxbd", "222");
			}
			initHeader("铁皮人通行证", new MyListener());
			tv.setText("登录注册铁皮人通行证");
		}
		ed.addTextChangedListener(this);
		// The button stays disabled until afterTextChanged sees valid input.
		bt.setEnabled(false);
		bt.setOnClickListener(this);
		Log.i("wxbd", "isFromWhere--->isCompleteInfo?"+isCompleteInfo+"\t,isFromValidataToken?"+isFromValidataToken+"\t,isFromWXLogin="+isFromWXLogin+"\t,isFromReg="+isFromReg);
		// setText fires afterTextChanged, so a prefilled valid account both enables the button and
		// fills account before the field is locked.
		if(isFromValidataToken&&userCenter.getInstance().getAccount()!=null){
			ed.setText(userCenter.getInstance().getAccount());
			ed.setEnabled(false);
		}
	}
	

		@Override
	protected void onResume() {
		Log.i("wxbd", "WXBDEntryActivity-->onResume"+firstEnter);
		findViewById(R.id.wxbd_tx).setVisibility(View.VISIBLE);
		findViewById(R.id.wxbd_warning).setVisibility(View.INVISIBLE);
		// onClick disables the button, so returning from a later screen needs it re-enabled here,
		// but only once firstEnter has been cleared.
		if(!firstEnter){
			findViewById(R.id.wxbd_regist_next).setEnabled(true);
		}
		accountExist=false;
		super.onResume();
	}

		@Override
	protected void onDestroy() {
		super.onDestroy();
	}

		/**
		 * The dialog is built once with ZenriRio.mContext rather than this activity, so it
		 * does not depend on this activity still being alive after finish().
		 */
		private void showNotBindingDialog() {
			// The dialog is built only on the first call; later calls reuse the same instance.
			if(dialog==null){
				dialog = SureOrCancelDialog.getInstanceExclusiveChoice(ZenriRio.mContext,
						new SureOrCancelDialog.IOnlySure() {
							
							@Override
							public void sure() {
								Log.i("wxbd", "binging failed");
							}
						}, "确定", "温馨提示:绑定成功后，可用手机号直接登录其它设备.", "绑定失败!");
			}
	}

		@Override
		public void onBackPressed() {
			Log.i("wxbd", "入口界面按返回键");
			//1、微信授权登录返回键；2、完善信息界面返回键；3、普通注册返回键
			if(isFromWXLogin){
				NetWorkController.getInstance().userLoginWithWechat(this);
			}else if(isCompleteInfo||isFromReg){
				if(isCompleteInfo){
					finish();
					showNotBindingDialog();
				}else {
					finish();
				}
		
			}else if (isFromValidataToken) {
				Toast.makeText(this, "账号发生异常,请先登录账号", Toast.LENGTH_SHORT).show();
			}
		}
	
	  @Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			// Clearing account to "" on invalid input keeps an earlier valid value from being sent
			// after the text changes.
			String ret_text=s.toString();
			//判断文本格式输入是否正确
			if(Common.is_Phone(ret_text)||Common.IsEamil(ret_text)){
				//如果正确激活下一步Button
				bt.setEnabled(true);
				account=ret_text;
			}else {
				bt.setEnabled(false);
				account="";
			}
		}

	
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			Log.i(TAG, "OnClick");
			if(isCompleteInfo){
				UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,UM_Envent_Key.UM_Event_ClickOP.bdphone_01);
			}
			UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,UM_Envent_Key.UM_Event_ClickOP.newreg_click_01);
            //检测账号是否存在
        NetWorkController.getInstance().checkAccountIsExist(this,account);
            //button不可再点
            bt.setEnabled(false);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}

		@Override
		public void onAccountExist(String describe) {
			Log.i("wxbd", "describe = "+describe);
			// In complete-info mode an existing account cannot be bound, so the tip text is
			// swapped for the warning for 2500 ms instead of moving on.
			if(isCompleteInfo){
				findViewById(R.id.wxbd_tx).setVisibility(View.INVISIBLE);
				findViewById(R.id.wxbd_warning).setVisibility(View.VISIBLE);
				//2.5s后恢复
				Timer timer=new Timer();
				// TimerTask runs on the Timer's background thread, so the view changes are posted
				// back with runOnUiThread.
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Log.i("wxbd", "timer.schedule");
								findViewById(R.id.wxbd_tx).setVisibility(View.VISIBLE);
								findViewById(R.id.wxbd_warning).setVisibility(View.INVISIBLE);
								bt.setEnabled(true);
							}
						});						
					}
				}, 2500);
				
			}else {
				Toast.makeText(this, "您的账号已存在，请直接登录", Toast.LENGTH_SHORT).show();
				accountExist=true;
				// The typed account is passed on so the login screen can use it.
				Intent intent_bdphone=new Intent(this, WXBDLoginActivity.class);
				intent_bdphone.putExtra("account", account);
				startActivity(intent_bdphone);
			}
				
		}

		@Override
		public void onAccountNotExist() {
			Log.i(TAG, "账户不存在，走注册流程");
			// Complete-info mode requests its code through completeInfoRequestCode, which answers
			// via the CompleteInfoRequestCodeImpl callbacks. Registration and WeChat modes use the
			// registration code request, which answers via onValidateOnPhoneRegNewAccount.
			if(isCompleteInfo){
				Log.i("wxbd", "完善信息时，发送的验证码");
				NetWorkController.getInstance().completeInfoRequestCode(account,this);
			}else if(isFromReg||isFromWXLogin){
				NetWorkController.getInstance().registAccountRequestValidataCode(this,account);
			}
		}

		@Override
		public void onFail(String describe) {
			Log.i("wxbd", "decribe="+describe);
			//恢复下一步按钮
			findViewById(R.id.wxbd_regist_next).setEnabled(true);
			// The application context is used for the toast, so it does not depend on this
			// activity's window.
			Toast.makeText(ZenriRio.mContext, describe, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onValidateOnPhoneRegNewAccount() {
			Log.i("wxbd", "发送验证码成功");
            //跳入验证码填写
			Intent fillValidataCodeIntent=new Intent(this, WXBDFillValidataCodeActivity.class);
			//传入输入的账号
			fillValidataCodeIntent.putExtra("account",account);
			// The flag marks the registration path; the complete-info path below starts the same
			// screen without it.
			fillValidataCodeIntent.putExtra("isNewAccount", true);
            startActivity(fillValidataCodeIntent);
		}


		@Override
		public void onRegSuccess() {
			
		}

		@Override
		public void onCompleteInfoRequestCodeImplSuccess() {
			 //跳入验证码填写
			Intent fillValidataCodeIntent=new Intent(this, WXBDFillValidataCodeActivity.class);
			//传入输入的账号
			fillValidataCodeIntent.putExtra("account",account);
            // No isNewAccount extra is added here.
            startActivity(fillValidataCodeIntent);	
		}

		@Override
		public void onCompleteInfoRequestCodeImplFail(String decribe) {
			Log.i("wxbd", "describe="+decribe);
			Toast.makeText(ZenriRio.mContext, decribe, Toast.LENGTH_SHORT).show();
			bt.setEnabled(true);
		}

		@Override
		public void onWxLoginSuccess() {
			Log.i("wxbd", "微信登录老接口登录成功");
			// Success, failure and an expired openId all end the same way: the activity finishes
			// and the dialog is built.
			finish();
			showNotBindingDialog();
		}

		@Override
		public void onWxLoginFail(int status, String describe) {
			Log.i("wxbd", "微信登录老接口登录失败");
			finish();
			showNotBindingDialog();
		}

		@Override
		public void onWxLoginOverdue(int status, String describe) {
			Log.i("wxbd", "wxOpenId失效");
			finish();
			showNotBindingDialog();
		}
		
		/**
		 * Header button handler that mirrors onBackPressed for WeChat, complete-info and
		 * registration modes; in token mode it only records the click.
		 */
		private class MyListener implements View.OnClickListener{

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
					// 走微信登录的流程先
					if(isFromWXLogin){
						NetWorkController.getInstance().userLoginWithWechat(WXBDEntryActivity.this);
					}else if(isCompleteInfo||isFromReg){
						if(isCompleteInfo){
							finish();
							showNotBindingDialog();
						}else {
							finish();
						}
						
					}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		}
}
