/*
 * Gathers identity values for the app and device: package label, id, version name and code, the
 * manifest channel, screen-size class, OS release, model, and device identifiers. channel() drives
 * the channel predicates and the per-channel branches of udid(). Outside those branches, udid()
 * walks a chain of identifier sources and falls back to a uuid kept in the "user"
 * SharedPreferences. getDeviceInfo reads that same stored uuid, and saveUUID writes it. The MAC
 * helpers read either sysfs through a shell command or the network interfaces.
 */
package com.zenririo.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.telteren.android.tvapi.common.TvManager;
import com.telteren.android.tvapi.common.exception.TvCommonException;
import com.zenririo.Utils.PermissionsUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.RandomAccessFile;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * Static device and app info. Most methods read ZenriRio.mContext, while channel() uses
 * TinBaseApplication.getInstance(). Lookup failures are logged and the method returns a default.
 */
public class TinInfo {
    private static final String TAG = "TinInfo";

    /**
     * Unlike the empty-string defaults of the neighbouring getters, a failed lookup here returns
     * null.
     */
    public static String appname() {
        PackageManager pm = ZenriRio.mContext.getPackageManager();
        String appName = null;
        try {
            ApplicationInfo ai = pm.getApplicationInfo(ZenriRio.mContext.getPackageName(), PackageManager.GET_META_DATA);
            appName = ZenriRio.mContext.getPackageManager().getApplicationLabel(ai).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static String bundleID() {
        String packageName = "";
        try {
            packageName = ZenriRio.mContext.getPackageManager().getApplicationInfo(ZenriRio.mContext.getPackageName(), PackageManager.GET_META_DATA).packageName;
            // Any package name containing this id collapses to the id itself, so the id followed
            // by a suffix such as .tv reports just the id.
            if (packageName.contains("com.brinovel.JoJoSherlock")) {
                packageName = "com.brinovel.JoJoSherlock";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageName;
    }

    public static String version() {
        String version = "";
        try {
            version = ZenriRio.mContext.getPackageManager().getPackageInfo(ZenriRio.mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String developVersion() {
        String ver = "";
        try {
            // versionCode as a decimal string, for example 42 becomes "42"; empty if the lookup
            // fails.
            ver = String.valueOf( ZenriRio.mContext.getPackageManager().getPackageInfo(ZenriRio.mContext.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver;
    }

    public static String channel() {
        String msg = "";
        try {
            ApplicationInfo appInfo = TinBaseApplication.getInstance().getPackageManager().getApplicationInfo(
                    TinBaseApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            // Reads the UMENG_CHANNEL manifest meta-data. With no meta-data bundle, the
            // NullPointerException is caught and "" is returned. A bundle without the key yields
            // null, which is why isTV checks for null.
            msg = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * channel() is queried twice; each check is a case-sensitive substring match.
     */
    public static boolean isLeshiDevices() {
        return channel().contains("letv") ||
        channel().contains("leshi");
    }

    public static boolean isTV() {
        String x = channel();
        if (x == null) {
            return false;
        }
        // The substring checks are case-sensitive: "TV" and "tv" match, but "Tv" alone does not,
        // unless one of the listed box names appears.
        if (x.contains("TV") || x.contains("tv")) {
            return true;
        }
        if (x.contains("guangdian") || x.contains("chuangweibox") || x.contains("dianxinBox")) {
            return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static boolean isEmpty(String str)
    {
        return (str == null || str.isEmpty());
    }

    /**
     * Runs cat on wlan0's sysfs address file and returns its first line, trimmed. It returns null
     * when the command fails or prints nothing to stdout, as happens when the file is missing.
     */
    public static String getLocalMac() {
        String strMac = null, str = "";
        String cmd = "cat /sys/class/net/wlan0/address ";
        try {
            Process pp = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // str is the loop condition, so a null readLine ends the loop as well as the break
            // after the first line.
            for (; null != str;) {
                str = input.readLine();
                if (str != null) {
                    strMac = str.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return strMac;
    }

    /**
     * Works like getLocalMac but for eth0, with an empty-string default instead of null; udid
     * treats both defaults as empty through isEmpty.
     */
    public static String getHuanLocalMac() {
        String strMac = "", str = "";
        String cmd = "cat /sys/class/net/eth0/address ";
        try {
            Process pp = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            for (; null != str;) {
                str = input.readLine();
                if (str != null) {
                    strMac = str.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return strMac;
    }


    /**
     * Sources are tried in order and the first non-empty one wins: channel-specific ids,
     * third-party mark, wlan0 MAC, eth0 MAC, ANDROID_ID, SIM serial, device id. Any exception
     * outside the third-party lookup jumps straight to the stored uuid and skips the remaining sources.
     */
    public static String udid() {
        try {
            // 极米tv 取以太网 mac
            if(TinInfo.channel().contains("xgimi_tv_noad")){
                // The TV environment value is returned even when it is still empty after a
                // TvCommonException, so this channel does not fall through to the later sources.
                String xgimiEthMac = "";
                try
                {
                    xgimiEthMac = TvManager.getInstance().getEnvironment("ethaddr");
                    Log.i(TAG, "极米mac=" + xgimiEthMac);
                }
                catch (TvCommonException e)
                {
                    e.printStackTrace();
                }
                return xgimiEthMac;

            }

            if(TinInfo.channel().contains("youyang")){
                RandomAccessFile mm = null;
                // The id is the channel prefix plus the last six characters of the trimmed serial
                // file, so a serial ending in 123456 gives youyang123456. A missing file, or a
                // serial shorter than six characters, throws into the uuid fallback.
                mm = new RandomAccessFile("/private/ULI/factory/snum.txt", "r");
                byte[] b = new byte[(int) mm.length()]; //读取整个文件流
                mm.read(b);
                mm.close();
                String serial = "";
                serial = serial + new String(b);
                String serial3 = serial.trim() ;
                String mac = String.valueOf("youyang") + serial3.substring(serial3.length()-6);
                Log.i(TAG, "youyang" +"-->"+"mac=" + mac);
                return mac;
            }

            // If this class is not on the classpath, the lookup is skipped and the MAC and
            // ANDROID_ID sources are tried next.
            String ret = null;
            try {
                ret = (String) Class.forName("com.brinovel.thirdpartylib.TinThirdPartyContext").getMethod("getUserOnlyMark").invoke(null);
            } catch (Exception e) {
                Log.w(TAG, "udid getUserOnlyMark unavailable: " + e.getMessage());
            }
            if (!isEmpty(ret)) {
                return ret;
            }

            ret = getLocalMac();
            if (!isEmpty(ret)) {
                return ret;
            }
            ret = getHuanLocalMac();
            if (!isEmpty(ret)) {
                return ret;
            }
            ret = Settings.Secure.getString(ZenriRio.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!isEmpty(ret)) {
                return ret;
            }

            // Without phone-state permission, the TelephonyManager getters below throw
            // SecurityException, which lands in the uuid fallback.
            PermissionsUtil.requestPermission();

            TelephonyManager tm = (TelephonyManager) ZenriRio.mContext.getSystemService(Context.TELEPHONY_SERVICE);

            ret = tm.getSimSerialNumber();
            if (!isEmpty(ret)) {
                return ret;
            }
            ret = tm.getDeviceId();
            if (!isEmpty(ret)) {
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "udid Exception: " + e.getMessage());

            // This path reads through TinBaseApplication.mContext, and an exception thrown here is
            // not caught. It only re-saves a uuid already stored and creates none, so with nothing
            // stored the method returns an empty string.
            String uuid = getUUID(TinBaseApplication.mContext);
            if (!isEmpty(uuid)) {

                saveUUID(TinBaseApplication.mContext, uuid);

                return uuid;
            }

        }
        // Reached when every source came back empty without throwing, or when the fallback found
        // no stored uuid.
        return "";
    }

    public static String getUUID(Context context)
    {
        String uuid = null;
        // An empty string is returned when no uuid is saved; null survives only if
        // getSharedPreferences returns null.
        SharedPreferences load = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (load != null) {
            uuid = load.getString("uuid", "");

        }
        return uuid;
    }

    public static void saveUUID(Context context, String uuid)
    {
        SharedPreferences shared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor edits = shared.edit();
        edits.putString("uuid", uuid);
        // commit writes synchronously, so the caller blocks until the preferences file is saved.
        edits.commit();

        Log.i(TAG, "saveUUID: " + uuid);
    }

    public static String osversion() {
        return Build.VERSION.RELEASE;
    }

    public static Integer intOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String devicename() {
        return Build.MODEL;
    }

    public static boolean isPad() {
        // Keeps only the screen-size bits of screenLayout; large and xlarge count as a pad, while
        // small and normal do not.
        boolean istablet = (ZenriRio.mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return istablet;
    }

    public static String getDeviceInfo() {
        String deviceInfo = "";
        try {
            String str = getUUID(ZenriRio.mContext);
            // The stored uuid gets the RANDOM: prefix, so abc becomes RANDOM:abc. With nothing
            // stored, the result is an empty string rather than the bare prefix.
            if (!isEmpty(str)) {
                deviceInfo = "RANDOM:";
                deviceInfo += str;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return deviceInfo;
    }

    public static String getThirdPartyId() {
        try {
            // The class is looked up by reflection so the app runs without that library; a missing
            // class or method and an empty result both give null.
            String strThirdPartyId = (String) Class.forName("com.brinovel.thirdpartylib.TinThirdPartyContext")
                    .getMethod("getThirdPartyId").invoke(null);
            if (!isEmpty(strThirdPartyId)) {
                Log.i(TAG, "反射获取ThirdPartyId: " + strThirdPartyId);
                return strThirdPartyId;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getThirdPartyId Exception: " + e.getMessage());
        }
        return null;
    }

    public static String nativeUrl() {
        return null;
    }

    /*
     * android 6.0以下获取mac地址的方法
     */
    private static String getMacDefault(Context context) {
        // The Wi-Fi MAC from the current connection info; a null context, WifiManager or
        // connection info gives an empty string.
        String mac = "";
        if (context == null) {
            return mac;
        }

        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return mac;
            }
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) {
                return mac;
            }
            mac = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mac;
    }

    /**
     * 遍历循环所有的网络接口，找到接口是 wlan0
     */
    private static String getMacFromHardware() {

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            // Only the interface named wlan0 (case-insensitive) is used; entries that are null,
            // unnamed or lack a hardware address are skipped.
            for (NetworkInterface nif : all) {
                if (nif == null || TextUtils.isEmpty(nif.getName())) {
                    continue;
                }
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null || macBytes.length <= 0) {
                    continue;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, then the trailing
                    // colon is dropped, so bytes 0A and 1B give 0A:1B.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }

        } catch (SocketException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getMac() {
        // Below API 23 the WifiManager path is used; from API 23 on, the MAC comes from the wlan0
        // network interface.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getMacDefault(ZenriRio.mContext);
        }
        return getMacFromHardware();
    }

}
