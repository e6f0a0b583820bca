/*
 * Answers app-level questions (label, package name, version, distribution channel, manifest
 * metadata keys) by querying PackageManager through the context held in TinBaseContextRegister on
 * every call, with nothing cached. The private helpers appInfo and packageInfo fetch a fresh
 * ApplicationInfo (with metadata) and PackageInfo, and the public getters read fields from them.
 * The channel is resolved in order: first a per-package text file under /data/etc/appchannel, then
 * the channel read by WalleChannelReader, then a fixed default string. isTV builds on that result,
 * and some product values come from native methods.
 */
package com.brinovel.libbase.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.zenririo.common.TinBaseContextRegister;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class TinAppInfo {

    //-----------------------------------------------App-----------------------------------------------////

    public static String name() {
        return packageManager().getApplicationLabel(appInfo()).toString();
    }

    /**
     * Strips a trailing "tv" so the reported ID drops that suffix; e.g. "com.x.apptv" becomes
     * "com.x.app". Any package name ending in those two characters is trimmed, not only one ending
     * in ".tv".
     */
    public static String bundleID() {
        String packageName = appInfo().packageName;
        if (packageName.endsWith("tv")) {
            packageName = packageName.substring(0, packageName.length() - 2);
        }
        return packageName;
    }

    public static String version() {
        return packageInfo().versionName;
    }

    /**
     * versionCode is an int and is returned here as its decimal string.
     */
    public static String developVersion() {
        return String.valueOf(packageInfo().versionCode);
    }

    public static String channel(){
        String channelStr = "";
        // The file name is the package name with the dots removed; e.g. com.x.app reads
        // /data/etc/appchannel/comxapp.txt.
        String path = "/data/etc/appchannel/"+appInfo().packageName.replace(".","")+".txt";
        File file = new File(path);
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                String tmp;
                // Reads to the end of the file; the value returned is the last line read
                do {
                    tmp = reader.readLine();
                    if (tmp != null) {
                        channelStr = tmp;
                    }
                } while (tmp != null);
                // A file that exists but is empty yields an empty string here, not the fallback
                // channel.
                return channelStr;
            } catch (IOException e){
                // A read error falls back to the same chain as a missing file: the Walle channel
                // if it is non-empty, otherwise the fixed default.
                channelStr = WalleChannelReader.getChannel(TinBaseContextRegister.getContext());
                if (!TextUtils.isEmpty(channelStr)) {
                    return channelStr;
                } else {
                    channelStr = "Acme";
                    return channelStr;
                }
            }
        } else {
            channelStr = WalleChannelReader.getChannel(TinBaseContextRegister.getContext());
            if (!TextUtils.isEmpty(channelStr)) {
                return channelStr;
            } else {
                channelStr = "Acme";
                return channelStr;
            }
        }
    }

    public static String appkey() {
        String appkey = appInfo().metaData.getString("APP_KEY");
        return appkey;
    }

    /**
     * True when the channel contains "tv" anywhere, case-sensitive, so the result depends on
     * whichever source channel() resolved.
     */
    public static boolean isTV() {
        String channel = channel();
        if (channel.contains("tv")) {
            return true;
        } else {
            return false;
        }
    }

    //-----------------------------------------------Auth-----------------------------------------------////

    public static boolean isBuiltIn() {
        return false;
    }

    //-----------------------------------------------Product-----------------------------------------------////

    public native static String userAuthToken();

    /**
     * These are implemented in native code; calling one before the library that implements it is
     * loaded throws UnsatisfiedLinkError.
     */
    public native static String productSecretKey();

    public native static String productKey();

    public native static String appCommApiRoot();

    public native static String appCommApiRootHttps();

    //----------------------------------------------Tool-----------------------------------------------////

    private static PackageManager packageManager() {
        return TinBaseContextRegister.getContext().getPackageManager();
    }


    private static ApplicationInfo appInfo() {
        final Context context = TinBaseContextRegister.getContext();
        try {
            // GET_META_DATA is needed for metaData to be filled in, and appkey, getClientKey and
            // getClientSecret all read from it.
            ApplicationInfo info = packageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only after NameNotFoundException, whose stack trace has been printed.
        return null;
    }

    private static PackageInfo packageInfo() {
        final Context context = TinBaseContextRegister.getContext();
        try {
            // Flags 0 suffice because only versionName and versionCode are read from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getClientKey() {
        ApplicationInfo info = appInfo();
        return info.metaData.getString("CLIENT_KEY");
    }

    public static String getClientSecret() {
        ApplicationInfo info = appInfo();
        return info.metaData.getString("CLIENT_SECRET");
    }
}
