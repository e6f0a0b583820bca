/*
 * Downloads a zip of PNG frames, extracts it, and loads the frames as bitmaps. doAnimaImageWork
 * chains these steps. The download runs on a new thread, its success starts extraction on another
 * thread, and extraction success reads the .png files in the output folder. The final result or
 * failure is posted to the caller's handler on the UI thread through the activity, and setSize
 * progress is not forwarded.
 */
package com.zenririo.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AnimationImageUtils {

    /**
     * Returns at once; handler callbacks, setSize included, run on the download thread.
     */
    public static void doDownLoadWork(final String downPath, final String url,
            final String mFileName, final Downhandler handler) {
        Thread thread = new Thread() {

            @Override
            public void run() {
                super.run();
                DownLoaderTask task = new DownLoaderTask(url);
                // 下载图片
                task.down2sd(downPath, mFileName, handler);
            }
        };
        thread.start();
    }

    /**
     * Also returns at once, because doExtractor starts its own thread; the listener is attached
     * before that start.
     */
    public static void doZipExtractorWork(final String zipPath,
            final String outputDir, final Context context,
            final Downhandler handler) {
        ZipExtractorTask task = new ZipExtractorTask(zipPath, outputDir,
                context);
        // 图片解压
        task.setOnExtractorListener(handler);
        task.doExtractor();
    }

    /**
     * Returns null only when the folder did not exist, after creating it; otherwise it returns an
     * array, which may be empty. Files are matched on their last four path characters, so "a.PNG"
     * is skipped. Order follows listFiles, which is not sorted.
     */
    public static Bitmap[] getPngList(String downPath) {
        List<Object> listObject = new ArrayList<Object>();
        // 开始加载gif
        File file = new File(downPath);
        // 获取目录下的所有文件
        if (!file.exists()) {
            file.mkdirs();
            Log.e("showGif", "目录不存在");
            return null;
        }
        File[] files = file.listFiles();
        int file_lenth = files.length;
        for (int i = 0; i < file_lenth; i++) {
            File file2 = files[i];
            int lenth = file2.getAbsolutePath().length();
            String type = file2.getAbsolutePath().substring(lenth - 4, lenth);
            if (".png".equals(type)) {
                Bitmap bitmap = BitmapFactory.decodeFile(file2
                        .getAbsolutePath());
                listObject.add(bitmap);
            }
        }
        // A slot stays null wherever decodeFile could not read that file.
        Object[] objects = listObject.toArray();
        if (objects != null) {
            int length = objects.length;
            Bitmap[] bitmaps = new Bitmap[length];
            for (int i = 0; i < length; i++) {
                Object object = objects[i];
                if (object instanceof Bitmap) {
                    bitmaps[i] = (Bitmap) object;
                }
            }
            return bitmaps;
        }
        return null;
    }

    public static void doAnimaImageWork(final Activity context,
            final String downPath, final String url, final String fileName,
            final String zipExtracPath, final Downhandler handler) {
        doDownLoadWork(downPath, url, fileName, new Downhandler() {
            @Override
            public void onFailure() {
                super.onFailure();
                context.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        handler.onFailure();
                    }
                });
            }

            @Override
            public void onSuccess(String zipPath) {
                // This only reaches the empty no-argument onSuccess of the base class.
                super.onSuccess(zipPath);
                doZipExtractorWork(zipPath, zipExtracPath, context,
                        new Downhandler() {
                            @Override
                            public void onFailure() {
                                super.onFailure();
                                context.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        handler.onFailure();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                // Frames are decoded on the extractor thread, so the UI thread
                                // only delivers the result.
                                final Bitmap[] pngList = getPngList(zipExtracPath);
                                context.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // An empty array still counts as success.
                                        if (pngList != null) {
                                            handler.onSuccess(pngList);
                                        } else {
                                            handler.onFailure();
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }
}
