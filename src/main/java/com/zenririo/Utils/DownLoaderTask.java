/*
 * Fetches one URL over HttpURLConnection, either as text or streamed into a file. The connection
 * object is opened in the constructor, but no request is made until getInputStream or
 * getContentLength is called. Every method shares that one connection.
 */
package com.zenririo.Utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoaderTask {
	private String urlstr;
	private String sdcard;
	private HttpURLConnection urlcon;

	public DownLoaderTask(String urlstr) {
		this.urlstr = urlstr;
		this.sdcard = "" + Environment.getExternalStorageDirectory() + "/";
		this.urlcon = getConnection();

	}

	/**
	 * Lines are joined with no separator, so "a\nb" becomes "ab". On any error the text read so
	 * far is returned, which may be empty.
	 */
	public String downloadAsString() {
		StringBuilder sb = new StringBuilder();
		InputStream is;
		try {
			is = (InputStream) this.urlcon.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));

			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Returns null for a malformed URL; down2sd checks for that and reports failure.
	 */
	private HttpURLConnection getConnection() {
		HttpURLConnection urlcon = null;
		try {
			URL httpurl = new URL(this.urlstr);
			urlcon = (HttpURLConnection) httpurl.openConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlcon;
	}

	public int getLength() {
		return urlcon.getContentLength();
	}

	/**
	 * Any existing file with that name is deleted first. Data is copied in chunks of up to 1024
	 * bytes, and setSize gets the running total after each chunk, for example 1024 and then 2048.
	 * onSuccess gets the absolute path, while any IOException leads to onFailure. The return value
	 * is always empty.
	 */
	public String down2sd(String path, String name, Downhandler handler) {
		File filePath = new File(path);
		if(!filePath.exists()){
			filePath.mkdirs();
			Log.d("log", path);
		}
		File file = new File(filePath, name);
		// 如果文件已经存在则删除
		if (file.exists()) {
			file.delete();
		}
		Log.e("log",path+name);
		InputStream input;
		FileOutputStream fos = null;
		try {
			if (this.urlcon == null) {
				throw new IOException("No connection for " + this.urlstr);
			}
			input = (InputStream) this.urlcon.getInputStream();
			file.createNewFile();
			fos = new FileOutputStream(file);
			byte[] tmp = new byte[1024];
			int i = 0;
			long length = 0L;
			while ((i = input.read(tmp)) != -1) {
				length += i;
				fos.write(tmp, 0, i);
				Log.e("xiazai",String.valueOf(length));
				handler.setSize(length);
			}
			input.close();
			fos.flush();
			handler.onSuccess(file.getAbsolutePath());
		} catch (IOException x) {
			handler.onFailure();
			x.printStackTrace();
		}finally{
			try {
				if(fos != null){
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
}
