/*
 * A confirmation dialog that uses its own layout and fills a title, a confirm-button label and a
 * message once the dialog is created. The base SureOrCancelDialog inflates the layout and wires
 * the click handlers. Which base constructor runs decides whether there are two buttons or one.
 * This subclass only supplies the layout id and the three strings.
 */
package com.zenririo.userCenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.brinovel.zenririo.R;

public class AccountUnusualDialog extends SureOrCancelDialog{
	protected String sureTxt;
	protected String title;
	protected String message;
	
	/**
	 * The base onCreate inflates this layout before any lookup. The layout must hold
	 * txt_sure_title, txt_sure and txt_sure_message, plus txt_cancel when an ISureOrCancel is
	 * passed.
	 */
	@Override
	public int getContentViewID() {
		return R.layout.usercenter_account_unusual_dialog;
	}
	
	public AccountUnusualDialog(Context context,ISureOrCancel isSureOrCancel, String cancelTxt,String sureTxt,String title,String message) {
		super(context, isSureOrCancel);
		this.sureTxt=sureTxt;
		this.title=title;
		this.message=message;
	}


	public AccountUnusualDialog(Context context,IOnlySure iOnlySure, String sureTxt,String title,String message) {
		super(context, iOnlySure);
		this.sureTxt=sureTxt;
		this.title=title;
		this.message=message;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets the content view first, so the findViewById calls below can find
		// their views.
		super.onCreate(savedInstanceState);
		((TextView)findViewById(R.id.txt_sure_title)).setText(title);
		((TextView)findViewById(R.id.txt_sure)).setText(sureTxt);
		((TextView)findViewById(R.id.txt_sure_message)).setText(message);
	}
	
}
