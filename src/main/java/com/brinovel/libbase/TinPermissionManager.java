/*
 * Shows a long toast telling the user that a permission was refused, with text chosen by the
 * Permission value. The toast is built inside a Runnable passed to runOnUiThread on the registered
 * activity, so requestPermissionTips can be called from any thread.
 */
package com.brinovel.libbase;

import com.zenririo.common.TinBaseContextRegister;

import android.widget.Toast;

public class TinPermissionManager {


	public static void requestPermissionTips(final Permission permission)
	{

		TinBaseContextRegister.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String text = "";
				switch(permission) {
					case WRITE_AND_READ_STORAGE:
						text = "录音无法保存，请在「设备设置-应用管理」中打开文件存储权限";
						break;
					case RECORD_AUDIO:
						text = "您已拒绝访问您的麦克风，但不影响您继续使用其他功能，您可以在“系统设置”中启用访问";
						break;
					default:
						text = "所需";
						break;

				}
				Toast.makeText(TinBaseContextRegister.getActivity(), text, Toast.LENGTH_LONG).show();
			}

		});




	}
	 public static enum Permission{
		 RECORD_AUDIO,
		 WRITE_AND_READ_STORAGE,
	 }

}
