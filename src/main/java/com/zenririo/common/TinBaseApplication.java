/*
 * Application subclass that also serves as a static bridge for device, network, navigation and URL
 * helpers. onCreate stores the Application in instance, while setContext stores a separate Context
 * in mContext. Most helpers read mContext, so setContext must run first, and the orientation and
 * navigation-bar helpers also need that context to be an Activity. Identity and version queries
 * forward to TinInfo, credentials to TinServerManager and the proxy to TinIflytekProxyConfig.
 * openURL sends a URL, by its scheme prefix, to a web view activity, another app's launcher, a
 * phone call or the browser. canOpenURL predicts which of those URLs can be handled.
 */
package com.zenririo.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;

import com.zenririo.http.TinIflytekProxyConfig;
import com.zenririo.tinmanserver.TinServerManager;
import com.zenririo.userCenter.view.WebviewActivity;

import java.net.URLDecoder;

public class TinBaseApplication  extends Application {
    /**
     * Nearly every helper below reads this; it is set through setContext and is null until then,
     * so earlier calls throw NullPointerException.
     */
    public static Context mContext;
    /**
     * Filled in onCreate and read by TinInfo.channel; while it is still null, channel catches the
     * resulting exception and returns an empty channel.
     */
    private static Application instance;
    public static Application getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    // 设置 context
    @SuppressLint("InlinedApi")
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Starts the system screen for this app's details rather than returning an intent;
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed when mContext is not an Activity.
     */
    public static void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the APPLICATION_DETAILS_SETTINGS action with a package: URI; older
        // releases target the installed-app settings class directly and pass the package name as
        // an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
        }
        mContext.startActivity(localIntent);
    }

    /**
     * 检测是否获取到相机权限
     * @return true表示已经拥有权限，false表示没有权限
     */
    public static boolean checkCamera(){
        // Permission is inferred by opening the default camera and round-tripping its parameters.
        // Any exception along the way gives false, including the null from Camera.open() on a
        // device without a back camera.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        // Release whenever open succeeded, even if the parameter step failed, so the probe does
        // not leave the camera held.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isCanUse;
    }

    /**
     * 1 requests landscape and 2 portrait; any other value leaves the orientation unchanged.
     * mContext must be an Activity or the cast throws ClassCastException.
     */
    public static void changedActivityOrientation(int interfaceOrientation) {
        switch (interfaceOrientation) {
            case 1:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                break;
        }
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    public static void hideNavigation() {
        // Channels whose name contains "_tv" keep the navigation bar. Every other channel gets
        // sticky immersive mode, where the bar hides again after a swipe reveals it.
        if(!channel().contains("_tv"))
            ((Activity)mContext).getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
    }

    /**
     * Resetting visibility to the default clears the immersive and hide-navigation flags set by
     * hideNavigation.
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    public static void showNavigation() {
        ((Activity) mContext).getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static boolean downloadApp(String url) {
        return false;
    }

    public static void openURL(String url, boolean isWeb, boolean show)
    {
        if(isWeb){
            Intent intent = new Intent(mContext,WebviewActivity.class);
            url = URLDecoder.decode(url);
            intent.putExtra("url",url);
            intent.putExtra("showBanner",show);
            mContext.startActivity(intent);

        }else{

            // For this channel, non-web URLs are not opened at all; only a log line is printed.
            if(TinBaseApplication.channel().equals("eebbk")){
                System.out.println("AppMarketOutport.jump2Brand");

            }else {
                if (url.startsWith("app://")) {
                    openapp(url.substring(6, url.length()), mContext);
                } else if (url.startsWith("tel://")) {
                    telPhone(url.substring(6, url.length()), mContext);
                } else {
                    // Anything else goes to the system browser. Plain http is upgraded to https
                    // first, and other schemes pass through unchanged.
                    if(url.startsWith("http://"))
                        url = url.replace("http://","https://");
                    openweb(url, mContext);
                }
            }
        }
    }
    public static boolean canOpenURL(String url){
        if (url.startsWith("app://")) {
            if(checkApkExist(mContext,url.substring(6, url.length())))
                return true;
            return false;
        }
        else if (url.startsWith("http://") || url.startsWith("https://"))
            return true;
        return false;
    }

    public static void installApk(String url){
        TinAction.install(url);
    }

    public static String SDCardDir()
    {
        // The trailing slash lets file names be appended directly to the returned folder path.
        return SDCardManger.getSDDirectory()+"/ralneza/";
    }

    public static void review()
    {

    }
    public static String appname(){
        return TinInfo.appname();
    }
    public static String bundleID(){
        return TinInfo.bundleID();
    }
    public static String version(){
        return TinInfo.version();
    }
    public static String platform(){
        // A fixed value regardless of the running device, unlike isPad or TinInfo.isTV.
        return "TV";
    }
    public static String deviceInfo(){
        return TinInfo.getDeviceInfo();
    }
    public static String thirdPartyID(){
        return TinInfo.getThirdPartyId();
    }

    public static String nativeUrl(String urlID){
        return "app://"+urlID;
    }

    public static String channel(){
        return TinInfo.channel();
    }
    public static String udid() {
        return TinInfo.udid();
    }

    public static void vibrate() {
        Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 1000 ms; the call needs the VIBRATE permission.
        vib.vibrate(1000);
    }
    public static boolean isNetworkable() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();
            // Both isConnected and the CONNECTED state are required; a missing connectivity
            // service or no active network gives false.
            if (networkinfo != null && networkinfo.isConnected()) {
                if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isEnableWifi() {
        // getNetworkInfo returns null on devices without Wi-Fi, and that case gives false.
        NetworkInfo wifiInfo = ((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED;
    }
    public static boolean isEnable3g() {
        try{
            // On devices without mobile data the network info is null; the resulting
            // NullPointerException is caught and reported as false.
            return ((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED;

        }catch (Exception e ){
            return false;
        }

    }


    public static String osversion() {
        return TinInfo.osversion();
    }
    public static String devicename() {
        return TinInfo.devicename();
    }

    public static boolean isPad() {
        return TinInfo.isPad();
    }

    public static String ralnezaKey()
    {
        return TinServerManager.key();
    }

    public static String ralnezaSecret()
    {
        return TinServerManager.secret();
    }

    public static String proxy(){
        // With no configured IP the result is an empty string. Otherwise host and port are joined
        // by a colon, so proxyhost and 8080 give proxyhost:8080.
        if(TinIflytekProxyConfig.getOrdinaryIP().equals(""))
            return "";
        return TinIflytekProxyConfig.getOrdinaryIP()+":"+TinIflytekProxyConfig.getOrdinaryPORT();
    }

    /**
     * 打开网页
     * @param url
     * @param mActivity
     */
    static void openweb(String url, Context mActivity) {

        Intent intent;
        // Uri.parse does no validation; if no app handles the view intent, startActivity throws
        // ActivityNotFoundException.
        Uri uri = Uri.parse(url);
        intent = new Intent(Intent.ACTION_VIEW, uri);
        mActivity.startActivity(intent);

    }

    /**
     * 根据包名打开程序
     * @param packageName
     * @param mActivity
     */
    static void openapp(String packageName, Context mActivity) {

        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity, and then nothing is started.
        Intent intent = mActivity.getPackageManager()
                .getLaunchIntentForPackage(packageName);
        if (intent != null)
            mActivity.startActivity(intent);

    }

    /**
     * 拨号
     * @param mobleNo
     * @param mActivity
     */
    static void telPhone(String mobleNo, Context mActivity) {
        // ACTION_CALL places the call at once instead of showing the dialer, so the app needs
        // CALL_PHONE or startActivity throws SecurityException.
        Intent intent = new Intent(
                "android.intent.action.CALL",
                Uri.parse("tel:" + mobleNo));
        mActivity.startActivity(intent);

    }

    /**
     * 判断包名是否存在
     *
     * @param context
     * @param pkgName
     */
    static boolean checkApkExist(Context context, String pkgName) {
        // Null and empty names are rejected before the package manager is queried.
        if (pkgName == null || "".equals(pkgName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so such
            // a package still counts as existing.
            context.getPackageManager().getApplicationInfo(pkgName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
