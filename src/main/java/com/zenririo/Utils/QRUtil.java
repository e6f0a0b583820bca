package com.zenririo.Utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;
import com.jaltetro.base.common.qrcode.QrCodeEncoder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * QR codes for the game's pay layer: the code is saved as a PNG in the app's files and its path handed back.
 */
public class QRUtil {

	/** Returns the PNG's path, or null when the code could not be made or saved. */
	public static String Create2DCode(String content, String name, int width, int height) {
		Bitmap bitmap = QrCodeEncoder.INSTANCE.encodeAsBitmap(content, Math.min(width, height));
		if (bitmap == null) {
			return null;
		}
		File file = new File(Utils.getApp().getFilesDir(), name + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}
}
