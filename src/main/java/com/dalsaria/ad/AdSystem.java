/*
 * Sets up an ad SDK and opens targets that ads link to. A single AdSystem holds the Application
 * passed to the first getInstance call. init stores the app id and key, derives the image and
 * video cache folders under the app cache directory and hands them to x.ae, then initialises
 * helpers d, l and b with the context, so init must run before anything that relies on them.
 * launchApp is static and needs no instance: it turns a comma-separated click descriptor into an
 * explicit or implicit Intent and starts it in a new task.
 */
package com.dalsaria.ad;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaria.ad.utils.q;
import com.dalsaria.ad.utils.w;
import com.dalsaria.ad.utils.x;

public class AdSystem {

    /**
     * Lazily created singleton, checked twice in getInstance.
     */
    private static AdSystem instance = null;
    public Application context;

    private AdSystem(Application context) {
        this.context = context;
    }

    /**
     * Builds the instance only on the first call, inside a lock on the class; later calls return
     * that same object and ignore their argument.
     */
    public static AdSystem getInstance(Application context) {
        if (instance == null) {
            synchronized (AdSystem.class) {
                if (instance == null) {
                    instance = new AdSystem(context);
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param appId
     * @param appKey
     */
    public void init(String appId, String appKey) {
        // The cache paths are assigned before x.ae receives them, so that order must stay; the
        // helper set-up calls come last and get the Application stored by the constructor.
        q.aj("init 配置");
        a.a(appId);
        a.b(appKey);
        com.dalsaria.ad.ui.factory.a.b(context);
        //图片缓存路径
        a.r = context.getCacheDir() + "/images";
        //视频缓存路径
        a.s = context.getCacheDir() + "/videos";
        // Both folders are derived from getCacheDir, e.g. "<cache>/images" and "<cache>/videos".
        x.ae(a.r);
        x.ae(a.s);
        //初始化网络请求配置
        d.b(context);
        //初始化imageLoader
        l.b(context);
        //初始化数据库
        b.b(context);
    }

    /**
     * 初始化
     *
     * @param appId
     * @param appKey
     */
    public void init(String appId, String appKey, String channel) {
        q.aj("init 配置");
        a.a(appId);
        a.b(appKey);
        com.dalsaria.ad.ui.factory.a.b(context);
        // The only difference from the two-argument init is this channel value, stored in a.g.
        a.g = channel;
        //图片缓存路径
        a.r = context.getCacheDir() + "/images";
        //视频缓存路径
        a.s = context.getCacheDir() + "/videos";
        x.ae(a.r);
        x.ae(a.s);
        //初始化网络请求配置
        d.b(context);
        //初始化imageLoader
        l.b(context);
        //初始化数据库
        b.b(context);
    }

    /**
     * 是否打印log日志
     *
     * @param isDebug
     */
    public static void setLogState(boolean isDebug) {
        // Static, so it can be called with or without an instance; it only stores the flag in a.c.
        a.c = isDebug;
    }

    /**
     * 开屏点击跳转
     *
     * @param context
     * @param clickparams
     */
    public static void launchApp(Context context, String clickparams) {
        //校验跳转app格式
        if (w.h(context, clickparams)) {
            // Each comma-separated entry is either a "params" block of extras or a "name:value"
            // pair; entries that are neither, such as a bare word, are ignored.
            String[] clickparamsSelector = clickparams.split(",");
            //包名
            String packageName = "";
            //action
            String actionName = "";
            //类名
            String className = "";
            //h5Name
            String h5Name = "";
            //h5Prefix
            String h5Prefix = "";
            //h5Url
            String h5Url = "";
            //h5Suffix
            String h5Suffix = "";
            //第三方
            Intent intent = new Intent();
            // Later entries overwrite earlier ones with the same name, because each match simply
            // reassigns its variable.
            for (int i = 0; i < clickparamsSelector.length; i++) {
                // The labelled block lets an entry such as "params" with no colon be skipped
                // without leaving the loop.
                next:
                if (clickparamsSelector[i].contains("params")) {
                    //flag提取
                    //可能clickparams = "params";这种情况的出现--这里做简要判断
                    if (clickparamsSelector[i].split(":").length == 1) {
                        break next;
                    }
                    // Example: "params:id:5;mode:tv" splits into "params:id:5", which has three
                    // colon parts, so "params:" is stripped and key id gets value 5, and
                    // "mode:tv", which has two parts, so key mode gets value tv.
                    String[] paramsSelector = clickparamsSelector[i].split(";");
                    for (int j = 0; j < paramsSelector.length; j++) {
                        String key = "";
                        String value = "";
                        // An entry "params:x" has exactly two parts and so lands in the second
                        // branch, giving key "params" with value "x".
                        if (paramsSelector[j].split(":").length != 2) {
                            //把params去掉
                            String params = paramsSelector[j].replace("params:", "").trim();
                            key = params.split(":")[0].trim();
                            value = params.indexOf(":") >= 0 ? params.substring(params.indexOf(":") + 1) : "";
                            value = value.trim();
                        } else if (paramsSelector[j].split(":").length == 2) {
                            key = paramsSelector[j].split(":")[0].trim();
                            value = paramsSelector[j].split(":")[1].trim();
                        }
                        // Extras with an empty key are dropped; an empty value is still put.
                        if (!TextUtils.isEmpty(key)) {
                            intent.putExtra(key, value);
                        }
                    }
                } else if (clickparamsSelector[i].split(":").length != 1) {
                    // The three h5 parts keep everything after the first colon, so values that
                    // contain colons survive whole; h5Name below keeps only the second
                    // colon-separated token.
                    if (clickparamsSelector[i].split(":")[0].equals("h5Prefix")) {
                        h5Prefix = clickparamsSelector[i].substring(clickparamsSelector[i].indexOf(":") + 1).trim();
                    }
                    if (clickparamsSelector[i].split(":")[0].equals("h5Url")) {
                        h5Url = clickparamsSelector[i].substring(clickparamsSelector[i].indexOf(":") + 1).trim();
                    }
                    if (clickparamsSelector[i].split(":")[0].equals("h5Suffix")) {
                        h5Suffix = clickparamsSelector[i].substring(clickparamsSelector[i].indexOf(":") + 1).trim();
                    }
                    if (clickparamsSelector[i].split(":")[0].equals("h5Name")) {
                        h5Name = clickparamsSelector[i].split(":")[1].trim();
                    }
                    // packageName, actionName and class keep the second token without trimming, so
                    // surrounding spaces stay in the value.
                    if (clickparamsSelector[i].split(":")[0].equals("packageName")) {
                        packageName = clickparamsSelector[i].split(":")[1];
                    } else if (clickparamsSelector[i].split(":")[0].equals("actionName")) {
                        actionName = clickparamsSelector[i].split(":")[1];
                    } else if (clickparamsSelector[i].split(":")[0].equals("class")) {
                        className = clickparamsSelector[i].split(":")[1];
                    }
                }
            }
            // The joined h5 address goes into an extra whose key is the h5Name value itself; with
            // no h5Name the h5 parts are discarded.
            if (!TextUtils.isEmpty(h5Name)) {
                intent.putExtra(h5Name, (h5Prefix + h5Url + h5Suffix).trim());
            }
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            // An explicit class name takes precedence, and the action is applied only when no
            // class is given.
            if (!TextUtils.isEmpty(className)) {
                intent.setClassName(context, className);
            } else {
                if (!TextUtils.isEmpty(actionName)) {
                    intent.setAction(actionName);
                }
            }
            // NEW_TASK lets the Intent start from a non-Activity context such as the Application.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
