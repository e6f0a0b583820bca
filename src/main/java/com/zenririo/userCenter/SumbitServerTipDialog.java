/*
 * Shows a waiting dialog while a request is sent to the server. Both factories create and show the
 * dialog at once. The timed variant also makes it uncancellable and starts a CountDownTimer that
 * dismisses it after millisInFuture milliseconds. The constructor is private, so instances come
 * only from the factories, and callers must dismiss the untimed one themselves.
 */
package com.zenririo.userCenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;

import com.brinovel.zenririo.R;

public class SumbitServerTipDialog extends Dialog {
	/**
	 * 提交服务器过程中的等待框
	 * @param context
	 */
	public static SumbitServerTipDialog getInstance(Context context){

		SumbitServerTipDialog sumbitServerTipDialog = new SumbitServerTipDialog(context);
		sumbitServerTipDialog.show();

		return sumbitServerTipDialog;

	}
	/**
	 * 提交服务器过程中的等待框，时间以毫秒为单位
	 * @param context
	 * @param millisInFuture 倒计时结束、对话框自动关闭前的毫秒数
	 * @param countDownInterval 倒计时回调 onTick 的间隔毫秒数
	 */
	public static SumbitServerTipDialog getInstance(Context context,final long millisInFuture,long countDownInterval){

		final SumbitServerTipDialog sumbitServerTipDialog = new SumbitServerTipDialog(context);
		//设置该对话框不可以取消，点击外部和返回键都不能取消，只能在倒计时结束后关闭
		sumbitServerTipDialog.show();
		// Must come after the constructor's setCanceledOnTouchOutside(true), which also turns
		// cancelling on. Called here, it disables both back-press and outside-touch cancelling.
		sumbitServerTipDialog.setCancelable(false);


		new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 2999 ms remaining logs 2.
				Log.i("tester", "seconds remaining: " + millisUntilFinished / 1000);
			}

			@Override
			public void onFinish() {
				Log.i("tester", "设置时间消失="+millisInFuture);
				// The timer holds the dialog until it fires and dismisses it whether or not it is
				// still showing.
				sumbitServerTipDialog.dismiss();

			}
		}.start();


		return sumbitServerTipDialog;


	}

	private SumbitServerTipDialog(Context context){
		super(context,R.style.dialog);
		setCanceledOnTouchOutside(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.op_alert_dialog);

	}

}
