package com.zenririo.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TinAction {

    private static Vibrator vibrator;

    public static void openApp(String packageName, Context context) {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(i);
    }

    public static void openURL(String packageName) {
        openApp(packageName, ZenriRio.mContext);
    }

    public static boolean checkApkExist(Context context,
                                        String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean canOpenURL(String packageName) {
        return checkApkExist(ZenriRio.mContext, packageName);
    }

    private static class DownRunnable implements Runnable {

        private String downUrl;

        public DownRunnable(String url) {
            super();
            this.downUrl = url;
        }

        @Override
        public void run() {

            String currentTime = getCurrentTime();
            String path = SDCardManger.getSDDirectory() + "/" + currentTime
                    + ".apk";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            try {
                DownApp(null, 0, file, path, downUrl, null, null, null);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private static String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        return dateFormat.format(new Date(System.currentTimeMillis()));

    }

    public static void downloadApp(String url) {
        new Thread(new DownRunnable(url)).start();
    }

    private static void DownApp(String title, int id, File file,
                                String savePath, String download_url, Handler handler, String texttxt,
                                String urlcode) throws IOException {

        URL url = new URL(download_url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        file.createNewFile();
        int downloadedLen = 0;
        if (file.exists()) {
            downloadedLen = (int) file.length();
            conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
        } else {
            file.createNewFile(); // 如果没有文件就创新一个文件
            conn.setRequestProperty("Range", "bytes=" + 0 + "-");
        }
        // 得到文件大小
        int all = conn.getContentLength();

        BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
        System.out.println();
        FileOutputStream fos = new FileOutputStream(savePath);
        BufferedOutputStream bos = new BufferedOutputStream(fos, 1024);

        byte[] buffer = new byte[1024];
        int len;
        int lastPro = 0;
        while ((len = in.read(buffer, 0, 1024)) >= 0) {
            bos.write(buffer, 0, len);
            downloadedLen += len;
            float percent = (float) downloadedLen;

            int curPro = (int) (percent / all * 100);

            if (curPro >= lastPro + 1) {
                System.out.println("down percent:" + curPro);

                if (curPro == 100) {  //自动完成安装
                    System.out.println("install--" + file.getAbsolutePath());
                    install(file.getAbsolutePath());
                }
                lastPro = curPro;
            }

        }

        bos.flush();
        bos.close();
        fos.flush();
        fos.close();
        in.close();
        conn.disconnect();
    }

    public static void install(String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + fileName),
                "application/vnd.android.package-archive");
        if (ZenriRio.mContext != null)
            ZenriRio.mContext.startActivity(intent);
    }

    public static void vibrate() throws Exception {
        if (vibrator == null) {
            if (ZenriRio.mContext != null) {
                vibrator = (Vibrator) ZenriRio.mContext.getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                throw new Exception("ZenriRio.mContext==null");
            }
        }

        long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1); //-1 不重复
    }

    private enum NetWorkType {
        /**
         * 无网络
         */
        NoNetWork,
        /**
         * wifi
         */
        Wifi,
        /**
         * 手机网络
         */
        Mobile
    }

    public static boolean isNetworkable() {
        Context context = ZenriRio.mContext;
        NetWorkType type = CheckNetWorkType(context);
        return (type == NetWorkType.Mobile || type == NetWorkType.Wifi);
    }

    public static boolean isEnableWifi() {
        Context context = ZenriRio.mContext;
        NetWorkType type = CheckNetWorkType(context);
        return (type == NetWorkType.Wifi);
    }

    public static boolean isEnable3g() {
        Context context = ZenriRio.mContext;
        NetWorkType type = CheckNetWorkType(context);
        return (type == NetWorkType.Mobile);
    }

    private static NetWorkType CheckNetWorkType(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                int networkType = networkInfo.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    return NetWorkType.Wifi;
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    return NetWorkType.Mobile;
                } else {
                    return NetWorkType.NoNetWork;
                }
            } else {
                return NetWorkType.NoNetWork;
            }
        } catch (Exception e) {
            return NetWorkType.NoNetWork;
        }
    }
}
