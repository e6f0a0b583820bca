/*
 * Downloads an APK from a URL into a fixed folder on external storage on a background thread and
 * reports percentage progress to the caller's Handler. downfile creates the folder and then, on a
 * new thread, builds <root>/ralneza/<appname>.apk. It rejects paths that resolve outside that
 * folder, deletes any existing file and calls DownApp. DownApp holds the class lock, so only one
 * download writes at a time, and it sends what 2 messages carrying the percent, the type and the
 * app name. The Handler built by the constructor only prints what 0 messages.
 */
package com.brinovel.libtinman.Util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class DownloadFile {
	/**
	 * Static, so each new DownloadFile replaces the handler of the previous one.
	 */
	static Handler handler;
	Intent intent;
	static DownloadFile downloadfile;

	public DownloadFile(Context context) {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					System.out.println(msg.arg1);
				}
			}
		};
	}

	/**
	 * Returns downloadfile when it is set; otherwise it constructs a new instance, which also
	 * replaces the static handler.
	 */
	public static DownloadFile getintenc(Context mcontext) {
		if (downloadfile == null) {
			return new DownloadFile(mcontext);
		} else {
			return downloadfile;
		}
	}

	// 用这个将游戏下载下来
	public static void downfile(final String appname,final int type, final String url, final Handler mHandler) {
		String patch = Environment.getExternalStorageDirectory() + "/ralneza";
		File file = new File(patch);
		if (!file.exists()) {
			file.mkdirs();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String patch1 = Environment.getExternalStorageDirectory()
						+ "/ralneza" + "/" + appname + ".apk";
				File files = new File(patch1);
				File folder = new File(Environment.getExternalStorageDirectory()
						+ "/ralneza");
				// Blocks an appname that climbs out of the folder: "../x" resolves to
				// <root>/x.apk, which does not start with <root>/ralneza/, so nothing is
				// downloaded.
				if (!isInsideFolder(folder, files)) {
					return;
				}
				// Removing the old file means the resume logic in DownApp starts from length 0.
				if (files.exists()) {
					files.delete();
				} try {
					DownApp(appname,type, files, patch1, url,mHandler);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private static boolean isInsideFolder(File folder, File target) {
		try {
			// The trailing separator keeps a sibling such as ralnezaX from passing the prefix test
			// against ralneza.
			String folderPath = folder.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			return false;
		}
	}

	// 文件下载方法
	public static void DownApp(String appname, int type, File file, String patch,
			String path,Handler mHandler) throws IOException {
		synchronized (DownloadFile.class) {
			int size = 0;
			URL url = new URL(path);
			HttpURLConnection http = (HttpURLConnection) url.openConnection();
			// After createNewFile the file exists, so the first branch runs and requests bytes
			// from the current length, which is "bytes=0-" after downfile's delete.
			file.createNewFile();
			if (file.exists()) {
				size += file.length();
				http.setRequestProperty("Range", "bytes=" + file.length() + "-");
			} else {
				file.createNewFile();
				http.setRequestProperty("Range", "bytes=" + size + "-");
			}
			int filesize = http.getContentLength();
			BufferedInputStream bis = new BufferedInputStream(http.getInputStream());
			System.out.println();
			// Opens the same path without append, so writing starts at the beginning of the file.
			FileOutputStream fos = new FileOutputStream(patch);
			BufferedOutputStream bos = new BufferedOutputStream(fos, 1024);
			byte data[] = new byte[1024];
			float totalbytesread = filesize;
			float currentbytesread = size;
			long numread;
			int r = 0;
			int msgr=0;
			while ((numread = bis.read(data, 0, 1024)) >= 0) {
				bos.write(data, 0, (int) numread);
				currentbytesread += numread;
				// Percent of the reported length: with filesize 2048, the first 1024 bytes give r
				// = 50. A message is sent only when r rises at least 1 above the last sent value,
				// starting from 0.
				r = (int) ((currentbytesread / totalbytesread) * 100);
				if(r>=msgr+1) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("name", appname);
					msg.setData(bundle);
					msg.arg1 = r;
					msg.arg2 = type;
					msg.what = 2;
					mHandler.sendMessage(msg);
					msgr=r;
				}
			}
			// The buffered stream is flushed and closed before the underlying file stream and the
			// connection.
			bos.flush();
			bos.close();
			fos.flush();
			fos.close();
			bis.close();
			http.disconnect();
		}
	}
}
