/*
 * Handles an image download, accepting only PNG or JPEG responses. It decodes the bytes, shows the
 * bitmap in imageView when one is set, and caches it as a PNG in the user center's photo directory
 * under a name built from url by UICommon.keyConver. Callers set url, and optionally imageView,
 * before the request runs, because onSuccess reads both. Any exception during decoding or writing
 * deletes the partly written file, and server failures are ignored.
 */
package com.zenririo.userCenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.zenririo.userCenter.utils.UICommon;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;

public class BinaryHttpResponseHandler_image extends BinaryHttpResponseHandler{
	public BinaryHttpResponseHandler_image () {
	        // The base handler passes only these content types to onSuccess; any other type is
	        // rejected and goes to onFailure.
	        super(new String[] {"image/png", "image/jpeg"});
	    }
	public ImageView imageView;// 可以为空//当空的时候，只下载图片
	public String url; // 下载图片的地址，需要作为key
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		Bitmap bit=null;
		File file=null;
		FileOutputStream ot=null;
		try{
			bit=BitmapFactory.decodeByteArray(binaryData,0, binaryData.length);
			if(imageView!=null){
				imageView.setImageDrawable(new BitmapDrawable(imageView.getContext().getResources(),bit));
			}
			//将图片写入本地
			 file=new File(userCenter.getInstance().getPhotoSaveDicretory()+UICommon.keyConver(url));
			 // If the file already exists this does nothing, and the stream opened next truncates
			 // it.
			 file.createNewFile();
			ot=new FileOutputStream(file);
			bit.compress(Bitmap.CompressFormat.PNG, 100, ot);
			ot.close();
			// Cleared after a normal close so the finally block does not close the stream a second
			// time.
			ot=null;
		}catch(Exception e){
			//异常的时候删除，防止文件不完整
			try{
				// Reached also when decoding yields a null bitmap, because compress then throws;
				// the file is removed so no empty or partial cache entry remains.
				if(file!=null&&file.exists()){
					file.delete();
				}
			}catch(Exception e1){}
		}finally{
			if(ot!=null){
				try{
					ot.close();
				}catch (Exception e){}
			}
		}
	}
	/**
	 * Failures, including rejected content types, leave the ImageView unchanged and write no cache
	 * file.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {

	}

}
