/*
 * Handles the back key by exiting the Activity held in ZenriRio.mContext, either after a second
 * press within two seconds or after a confirm dialog. execute posts ToastToExit to the UI handler
 * that ZenriRio.SetContext creates, so SetContext must run first. ToastToExit and DialogToExit
 * read mContext directly and cast it to Activity. The press timestamp and the cached exit dialog
 * are static, so every caller in the process shares them. A private dialog class with a two-button
 * callback interface is also declared here, with fixed pixel sizes for its layout.
 */
package com.zenririo.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;
import com.zenririo.userCenter.SureOrCancelDialog;

import java.lang.reflect.InvocationTargetException;

/**
 * Back-key exit handling with two styles: a press-twice toast and a confirm dialog. Both treat
 * ZenriRio.mContext as the Activity to finish.
 */
public class TinReturnKey {
	
    /**
     * Milliseconds allowed between two back presses for the second one to count as an exit.
     */
    private static final int DOUBLE_CLICK_TIME_SUB = 2000;
    /**
     * Time of the last press that showed the toast. It starts at 0, so the first press falls far
     * outside the window and only shows the toast.
     */
    private static long mPreBackTime = 0;
    /**
     * Built on the first DialogToExit call and reused by every later call.
     */
    private static Dialog cDialog;
    
    /**
     * Throws if no context was set. The work is posted to the handler made in
     * ZenriRio.SetContext because the toast and finish() belong on the UI thread.
     */
    public static void execute() throws Exception {   
    	Log.d("test", "TinReturnKey--execute");
        if (ZenriRio.mContext == null) {
            throw new Exception(" ZenriRio.mContext==null ");
        }
    	ZenriRio.getUIHandler().post(new Runnable() {
            public void run() {
        		ToastToExit();
            }
        });

    }
    
    /**
     * Example: a press at t=10000 shows the toast and stores 10000. A press at 11500 gives 1500 <
     * 2000 and exits. A press at 12500 instead would show the toast again and restart the window.
     * The timestamp is not updated on the exit path, so another press soon after an exit press
     * also takes the exit path.
     */
    public static void ToastToExit()
    {
    	// A second back press within the interval exits
    	if(System.currentTimeMillis()-mPreBackTime < DOUBLE_CLICK_TIME_SUB)  {

    		// For packages whose name contains this marker, the exit is handed to a no-argument
    		// showExitDlg method loaded by name instead of finishing the Activity. invoke(null)
    		// works only because that method is static.
    		if (ZenriRio.mContext.getPackageName().contains("com.gamecast")){
    			try {
    				Class<?> cls = Class.forName("com.brinovel.paylib_tv_lajion.TinTVLajionPay");
    				java.lang.reflect.Method getMethod = cls.getMethod("showExitDlg");
    				getMethod.invoke(null);
    			} catch (ClassNotFoundException e) {
    				Log.i("LajionPay", "ClassNotFoundException"+e.toString());

    				e.printStackTrace();
    			} catch (NoSuchMethodException e) {
    				Log.i("LajionPay", "NoSuchMethodException"+e.toString());
    				e.printStackTrace();
    			} catch (IllegalAccessException e) {
    				Log.i("LajionPay", "IllegalAccessException"+e.toString());
    				e.printStackTrace();
    			} catch (IllegalArgumentException e) {
    				Log.i("LajionPay", "IllegalArgumentException"+e.toString());
    				e.printStackTrace();
    			} catch (InvocationTargetException e) {
    				Log.i("LajionPay", "InvocationTargetException"+e.toString());
    				e.printStackTrace();
    			}
         }
        		else {
        			((Activity)ZenriRio.mContext).finish();
        	}
    	}     		
    	else{
    		//提示
    		Toast.makeText(((Activity)ZenriRio.mContext), "再按一次返回键退出应用程序", 2000).show();
    		// Stored only after the toast is shown, so the window is measured from the last
    		// prompt.
    		mPreBackTime = System.currentTimeMillis();

    	}   	
    }
   
    /**
     * The first call builds the dialog through SureOrCancelDialog and caches it, and later calls
     * only call show() on that cached instance. The message, with the app name or a generic
     * fallback when TinInfo.appname() is null, is fixed at the first build. sure() reads mContext
     * at the moment it is pressed.
     */
    public static void DialogToExit()
    {
    	if (cDialog == null)
		{
			String appname = TinInfo.appname();
			cDialog = SureOrCancelDialog.getInstanceChoosePhoto(
					ZenriRio.mContext,
					new SureOrCancelDialog.ISureOrCancel() {

						@Override
						public void sure() {
							((Activity) ZenriRio.mContext).finish();
						}

						@Override
						public void cancel() {

						}

					}, "取消", "退出", "您确定要退出"
							+ (appname == null ? "应用程序" : appname) + "?");
		}
		else
		{
			cDialog.show();
		}
    }
    
    /**
     * Untitled exit dialog with a two-button layout. Tapping outside closes it without calling
     * either callback.
     */
    private static class custom_Dialog extends Dialog implements android.view.View.OnClickListener {

    	private ICustom_Dialog mCustom_Dialog;  
        public int with = 0;  
        public int height = 0;  
   
   
        public custom_Dialog(Context context, ICustom_Dialog mCustom_Dialog) {    
            super(context, R.style.recordname_dialog);    
            this.setCanceledOnTouchOutside(true); 
            this.mCustom_Dialog = mCustom_Dialog;
        }    
   
        @Override
        protected void onCreate(Bundle savedInstanceState) {    
            super.onCreate(savedInstanceState);  
           
            Log.d("test", "----dddddddd--222222");
            // requestWindowFeature has to run before setContentView, so it comes before the layout
            // is inflated and set.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);           
            
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);       
            View    mLinearLayout = inflater.inflate(R.layout.custom_exit_dialog3, null, false);    
   
            
            View   view2 = mLinearLayout.findViewById(R.id.exit_parent);                        
            ViewGroup.LayoutParams lp6 = (ViewGroup.LayoutParams)view2.getLayoutParams();                        
            // Sizes are raw pixel values, not scaled for density, so the dialog looks smaller on
            // denser screens.
            lp6.height = 419;
            lp6.width = 696;
            view2.setLayoutParams(lp6);   
            this.setContentView(mLinearLayout);               
            
            Log.d("test", "----dddddddd--");

            
            // These lookups go through the dialog after setContentView, so both buttons must exist
            // in the inflated layout, or getLayoutParams is called on null.
            View  view3 = this.findViewById(R.id.btn_cancel);                        
            ViewGroup.LayoutParams lp62 = (ViewGroup.LayoutParams)view3.getLayoutParams();                        
            lp62.width = 241;
            lp62.height = 83;
   
            view3.setLayoutParams(lp62);    
                              
            view3 = this.findViewById(R.id.btn_ok);    
            
            ViewGroup.LayoutParams lp63 = (ViewGroup.LayoutParams)view3.getLayoutParams();                        
            lp63.width = 241;
            lp63.height = 83;                
            view3.setLayoutParams(lp63); 
                   
            this.findViewById(R.id.btn_cancel).setOnClickListener(this);    
            this.findViewById(R.id.btn_ok).setOnClickListener(this);    
               
        }   
   
        @Override    
        @SensorsDataInstrumented
        public void onClick(View v) {  
        	// Clicks are ignored when no callback was given, but the analytics call below still
        	// runs for every click.
        	if(v != null && mCustom_Dialog != null)  
            { 
        		System.out.print("onClick");
	            if(v.getId() == R.id.btn_cancel)  
	            {       
	            	this.dismiss();  
	            	this.mCustom_Dialog.cancel();
	            }    
	            else if(v.getId() == R.id.btn_ok)  
	            { 
	            	this.dismiss();  
	            	this.mCustom_Dialog.exit();
	            }    
	       }    
	       
        	SensorsDataAutoTrackHelper.trackViewOnClick(v);
    
      }      
    }        
    

   
    /**
     * Callback for custom_Dialog: cancel for the cancel button, exit for the confirm button.
     */
    private interface ICustom_Dialog
    {    
    	// 有取消或确定按钮的事件       
    	void cancel();
    	void exit();
    } 
}
