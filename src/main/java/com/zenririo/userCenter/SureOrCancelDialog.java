/*
 * A base confirmation dialog plus static factories for its variants. Each factory builds a dialog,
 * shows it and returns it. onCreate inflates the layout named by getContentViewID, which
 * subclasses override, and then wires the buttons. With an ISureOrCancel, both cancel and confirm
 * dismiss the dialog and call back; otherwise only confirm is wired, calling IOnlySure if it is
 * set. Subclasses call super.onCreate first and then set their texts on the inflated views.
 */
package com.zenririo.userCenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;

/**
 * 得到确定或者取消
 *
 * **/
public class SureOrCancelDialog extends Dialog {

	/**
	 * Two-button callback; each click calls exactly one of these, after the dialog is dismissed.
	 */
	public static interface ISureOrCancel{
		public void sure();
		public void cancel();
	}

	public static interface IOnlySure {
		public void sure();
	}
	/**
	 * 仅仅确定选择框,只有确定按钮，不可取消
	 * @param context 上下文
	 * @param iOnlySure 确定得到的回调接口
	 * @param sureTxt 确定按钮显示的信息
	 * @param title 提示标题
	 * @param message 提示内容
	 */
	public static SureOrCancelDialog getInstanceExclusiveChoice(Context context,IOnlySure iOnlySure,String sureTxt,String title,String message){
		// Built with IOnlySure, so isSureOrCancel stays null and only txt_sure is wired.
		// setCancelable(false) blocks back-press and outside touches, leaving confirm as the only
		// way to close the dialog.
		SureOrCancelDialog sureOrCancelDialog=new AccountUnusualDialog(context,iOnlySure,sureTxt,title,message);
		sureOrCancelDialog.setCancelable(false);
		sureOrCancelDialog.show();
		return sureOrCancelDialog;
	}


	/**
	 * 选择照片的确定或者取消选择框
	 * @param context 上下文
	 * @param isSureOrCancel 取消或者确定得到的回调接口
	 * @param cancelTxt 取消按钮显示的信息
	 * @param sureTxt 确定按钮显示的信息
	 * @param title 提示标题
	 */
	public static SureOrCancelDialog getInstanceChoosePhoto(Context context,ISureOrCancel isSureOrCancel,String cancelTxt,String sureTxt,String title){
		// Uses the alternate two-button layout, whose title and both button labels come from the
		// arguments.
		SureOrCancelDialog sureOrCancelDialog=new SureOrCancelDialog_photo_choose(context,isSureOrCancel,cancelTxt,sureTxt,title);
		sureOrCancelDialog.show();
		return sureOrCancelDialog;
	}

	/**
	 * Asks the user to confirm an email address: confirm calls sure and "change" calls cancel.
	 */
	public static SureOrCancelDialog getInstanceEmail(Context context,ISureOrCancel isSureOrCancel,String email){
		SureOrCancelDialog sureOrCancelDialog=new SureOrCancelDialog_eamil(context,isSureOrCancel,email);
		sureOrCancelDialog.show();
		return sureOrCancelDialog;


	}

	/**
	 * Non-null only after the two-button constructor; its presence selects the two-button wiring
	 * in onCreate.
	 */
	protected ISureOrCancel isSureOrCancel;

	/**
	 * Subclasses override this to pick a layout. Any layout must contain txt_sure, and also
	 * txt_cancel when an ISureOrCancel is used.
	 */
	public int getContentViewID() {
		return R.layout.usercenter_sure_cancel_dailog;
	}

	public static SureOrCancelDialog getInstance(Context context,ISureOrCancel isSureOrCancel){
		SureOrCancelDialog sureOrCancelDialog=new SureOrCancelDialog(context,isSureOrCancel);
		sureOrCancelDialog.show();
		return sureOrCancelDialog;
	}



	protected SureOrCancelDialog(Context context,ISureOrCancel isSureOrCancel){
		super(context,R.style.dialog);
		// Touching outside closes the dialog without calling either callback, since only the
		// button listeners invoke them.
		setCanceledOnTouchOutside(true);
		this.isSureOrCancel=isSureOrCancel;
	}

	/**
	 * Set only by the single-button constructor and read in onCreate when isSureOrCancel is null.
	 */
	protected IOnlySure iOnlySure;
	protected SureOrCancelDialog(Context context,IOnlySure iOnlySure){
        super(context,R.style.dialog);
        setCanceledOnTouchOutside(true);
        this.iOnlySure=iOnlySure;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(getContentViewID());
        if(isSureOrCancel!=null){
            findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Dismisses first and then notifies, so the dialog is closed whatever the
                    // callback does.
                    SureOrCancelDialog.this.dismiss();
                    if(isSureOrCancel!=null)
                    {
                        isSureOrCancel.cancel();
                    }
                    // Reports the click to the analytics tracker after the callback has run.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SureOrCancelDialog.this.dismiss();
                    if(isSureOrCancel!=null)
                        isSureOrCancel.sure();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
		else{
            // With neither callback set, confirm still works and simply dismisses the dialog.
            findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
				SureOrCancelDialog.this.dismiss();
				if(iOnlySure!=null){
                    iOnlySure.sure();
                }
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

	}

	/**
	 * Reuses the base two-button layout and overwrites its texts, so that layout must also contain
	 * txt_sure_title_c for the email.
	 */
	private static class SureOrCancelDialog_eamil extends SureOrCancelDialog{

		private String email;

		public SureOrCancelDialog_eamil(Context context,ISureOrCancel isSureOrCancel,String email) {
			super(context, isSureOrCancel);
			this.email=email;
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			((TextView)findViewById(R.id.txt_sure_title)).setText("确认您输入的邮箱是");
			((TextView)findViewById(R.id.txt_sure_title_c)).setText(email);
			((TextView)findViewById(R.id.txt_sure)).setText("确认");
			((TextView)findViewById(R.id.txt_cancel)).setText("更改");

		}

	}

	/**
	 * Differs from the base only in its layout and in the caller-supplied title and button labels.
	 */
	private static class SureOrCancelDialog_photo_choose extends SureOrCancelDialog{
		protected String sureTxt;
		protected String cancelTxt;
		protected String title;
		@Override
		public int getContentViewID() {
			return R.layout.usercenter_sure_cancel2_dailog;
		}

		public SureOrCancelDialog_photo_choose(Context context,ISureOrCancel isSureOrCancel,String cancelTxt,String sureTxt,String title) {
			super(context, isSureOrCancel);
			this.cancelTxt=cancelTxt;
			this.sureTxt=sureTxt;
			this.title=title;

		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Labels are set after super.onCreate has inflated usercenter_sure_cancel2_dailog and
			// attached the click handlers.
			super.onCreate(savedInstanceState);
			((TextView)findViewById(R.id.txt_sure_title)).setText(title);
			((TextView)findViewById(R.id.txt_sure)).setText(sureTxt);
			((TextView)findViewById(R.id.txt_cancel)).setText(cancelTxt);

		}

	}

}
