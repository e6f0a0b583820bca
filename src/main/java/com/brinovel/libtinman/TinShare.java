/*
 * Copies a file into a folder named after the app on external storage and shares a web page link
 * to WeChat through the WeChat Open SDK. setContext must run first: it stores the Activity,
 * creates and registers the IWXAPI with the given app id, and builds the Handler used by the copy
 * step. saveToAlbums and share both rely on these static fields. saveToAlbums copies the given
 * file to a timestamped name and then posts message 2, so the handler asks the media scanner to
 * index the copy and shows a toast. share builds a webpage message with a 100x100 thumbnail and
 * sends it to the Timeline scene.
 */
package com.brinovel.libtinman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinovel.libtinman.Util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class TinShare {

	/**
	 * Used for resources, strings, broadcasts, toasts and UI-thread posting; stays null until
	 * setContext runs.
	 */
	private static Activity mcontext;
	static public IWXAPI api;
	private static Handler mainHandler;

	public static void setContext(Activity activity, String ad) {
		mcontext = activity;
		api = WXAPIFactory.createWXAPI(mcontext, ad, true);
		api.registerApp(ad);
		initHandler();
	}

	private static void initHandler() {
		// A Handler built without a Looper binds to the calling thread's Looper, so setContext has
		// to be called on a thread that has one, normally the UI thread.
		mainHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// What 2 is the only code handled here, and copyfile posts it with the copied File
				// as obj.
				if (msg.what == 2) {// 保存到相册
					Uri uri = Uri.fromFile((File) msg.obj);
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
					mcontext.sendBroadcast(intent);
					// The literal 0 is Toast.LENGTH_SHORT.
					Toast.makeText(mcontext, "您的作品已保存到相册 ", 0).show();
				}

			}
		};
	}

	/**
	 * Declared native and implemented outside Java; no method in this class calls onSuccess or
	 * onFailed.
	 */
	public static native void onSuccess();

	public static native void onFailed();

	public static void saveToAlbums(String filepath) {
		getImageFromAssetsFile(mcontext, filepath);
	}

	private static void getImageFromAssetsFile(Context context, String filepath) {
		// The destination is the external storage root, then the app_name string, then a name such
		// as share<millis>.jpg from getimgname.
		String path2 = Environment.getExternalStorageDirectory() + "/"
				+ mcontext.getString(R.string.app_name) + "/" + getimgname();

		File oldfile = new File(filepath);
		File newfile = new File(path2);
		copyfile(oldfile, newfile, true);
	}

	/**
	 * Returns silently when the source is missing, not a regular file or unreadable. It creates
	 * the parent folders, and when rewrite is true it deletes an existing target. Exceptions are
	 * swallowed, so a failed copy posts no message and shows no toast.
	 */
	private static void copyfile(File fromFile, File toFile, Boolean rewrite) {
		if (!fromFile.exists()) {
			return;
		}
		if (!fromFile.isFile()) {
			return;
		}
		if (!fromFile.canRead()) {
			return;
		}
		if (!toFile.getParentFile().exists()) {
			toFile.getParentFile().mkdirs();
		}
		if (toFile.exists() && rewrite) {
			toFile.delete();
		}

		try {
			FileInputStream fosfrom = new FileInputStream(fromFile);
			FileOutputStream fosto = new FileOutputStream(toFile);

			byte bt[] = new byte[1024];
			int c;
			// Copies in 1024-byte chunks until read returns -1 at end of file.
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c); // 将内容写到新文件当中
			}
			fosfrom.close();
			fosto.close();
			// Posted only after both streams are closed, so the media scanner sees the complete
			// file.
			Message msg = new Message();
			msg.what = 2;
			msg.obj = toFile;
			mainHandler.sendMessage(msg);
		} catch (Exception ex) {
		}
	}

	/**
	 * The name is unique only per millisecond, so two saves in the same millisecond would get the
	 * same name.
	 */
	private static String getimgname() {
		String paishename = "share" + System.currentTimeMillis() + ".jpg";
		return paishename;
	}

	public static  void
	share(final String shareurl,final String title,final String describe,boolean scene) throws MalformedURLException, IOException {
		// The toast goes through runOnUiThread so it also works when share is called from a
		// background thread; 1 is Toast.LENGTH_LONG.
		if (!TinApplication.isNetworkable()) {
			mcontext.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(mcontext, "该功能需要连接网络！", 1).show();
				}
			});
			return;
		}
		final WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = title;
		Bitmap bmp;

		bmp = BitmapFactory.decodeResource(mcontext.getResources(),
				R.drawable.ralneza_wx_share);

		 // createScaledBitmap can return the same instance when no scaling is needed, so the
		 // source is recycled only when a new bitmap was made.
		 Bitmap thumb = Bitmap.createScaledBitmap(bmp, 100,100, true);
		 if (thumb != bmp) {
			bmp.recycle();
		 }
		msg.thumbData = Utils.bmpToByteArray(thumb, true);

		WXWebpageObject webpageObject = new WXWebpageObject();
			webpageObject.webpageUrl = shareurl;

		msg.mediaObject = webpageObject;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		// 表示分享到朋友圈
		req.scene =SendMessageToWX.Req.WXSceneTimeline ;
		api.sendReq(req);

	}

	/**
	 * Appends the current millis to type, for example "webpage" gives "webpage" followed by the
	 * millis; null gives the millis alone.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
