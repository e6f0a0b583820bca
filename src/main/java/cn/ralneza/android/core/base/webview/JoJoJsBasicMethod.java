/*
 * Exposes device, app and launcher helpers to web page script through a bridge, with each public
 * method annotated as a callable JS method that takes a callback. Every method builds a
 * JoJoJsDataBean carrying status, message and optional data, serializes it with the shared Gson,
 * and hands the string to the callback from a finally block, so the callback runs whether or not
 * the work threw. Status 200 means success, while 603 and 605 mark failures. The helper supplies
 * the Context and the name-keyed map consulted by hasApi.
 */
package cn.ralneza.android.core.base.webview;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.ralneza.android.core.base.webview.annotation.JoJoJsCallBack;
import cn.ralneza.android.core.base.webview.annotation.JoJoJsMethod;
import cn.ralneza.android.core.base.webview.annotation.JoJoJsParameter;
import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean;
import cn.ralneza.android.core.base.webview.bean.ReflectTargetInfo;

import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class JoJoJsBasicMethod implements JoJoJsInterface {
    /**
     * serializeNulls keeps null map values such as channel and deviceName in the JSON as null
     * rather than dropping the keys. One instance serves every method.
     */
    private Gson gson = new GsonBuilder().serializeNulls().create();
    private JoJoBridgeWebViewHelper mHelper;

    public JoJoJsBasicMethod(JoJoBridgeWebViewHelper helper) {
        this.mHelper = helper;
    }

    @JoJoJsMethod
    public void appInfo(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack) {
        JoJoJsDataBean dataBean = new JoJoJsDataBean();
        Map<String, String> map = new HashMap<>();
        String bundleID = "";
        String channel = "";
        String appName = "";
        String version = "";
        String build = "";
        // Each field starts as an empty string, so a failure part way through leaves later fields
        // empty: if getPackageInfo throws, bundleID is already set but version, build and appName
        // stay "".
        try {
            //初始化包管理器
            PackageManager packageManager = mHelper.getContext().getPackageManager();
            //获取包名
            bundleID = mHelper.getContext().getPackageName();
            //获取包信息
            PackageInfo packageInfo = packageManager.getPackageInfo(bundleID, PackageManager.GET_META_DATA);
            //获取版本
            version = packageInfo.versionName;
            //获取构建版本号
            build = String.valueOf(packageInfo.versionCode);
            //获取程序信息
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(bundleID, PackageManager.GET_META_DATA);
            // channel comes from the "channelName" entry of the manifest metadata bundle.
            if (applicationInfo != null) {
                channel = applicationInfo.metaData.getString("channelName");
            }
            //获取程序名称
            appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            // Falls back to resolving the label resource directly when the loaded label is empty.
            if (TextUtils.isEmpty(appName)) {
                int labelRes = packageInfo.applicationInfo.labelRes;
                appName = mHelper.getContext().getResources().getString(labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only channel is forced to null on failure, so the caller sees "channel": null next
            // to whatever the other fields reached.
            channel = null;
        } finally {
            map.put("bundleID", bundleID);
            map.put("appName", appName);
            map.put("version", version);
            map.put("build", build);
            map.put("channel", channel);
            // Reports 200 "success" even when the try block threw, since this runs in finally.
            dataBean.setMsg("success");
            dataBean.setStatus(200);
            // The map is serialized to a JSON string first and set as the bean's data, then the
            // whole bean is serialized again, so the page receives the data as an embedded JSON
            // string.
            dataBean.setData(gson.toJson(map));
            returnCallBackData(gson.toJson(dataBean), callBack);
        }
    }

    @JoJoJsMethod
    public void deviceInfo(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack) {
        Map<String, String> map = new HashMap<>();
        JoJoJsDataBean dataBean = new JoJoJsDataBean();
        try {
            String platform = "Android";
            // No separator is added: a release of "13" yields "Android13".
            String osVersion = "Android" + Build.VERSION.RELEASE;
            String deviceBrand = Build.MANUFACTURER;
            String deviceModel = Build.MODEL;
            String product = Build.PRODUCT;
            String UUID = getUUID();
            map.put("platform", platform);
            map.put("osVersion", osVersion);
            map.put("deviceBrand", deviceBrand);
            map.put("deviceModel", deviceModel);
            map.put("product", product);
            map.put("UUID", UUID);
            // deviceName is always sent as JSON null.
            map.put("deviceName", null);
            dataBean.setData(gson.toJson(map));
            dataBean.setMsg("success");
            dataBean.setStatus(200);
        } catch (Exception e) {
            // On failure no data is set, only the 603 status and message.
            dataBean.setMsg("获取设备信息失败");
            dataBean.setStatus(603);
        } finally {
            returnCallBackData(gson.toJson(dataBean), callBack);
        }
    }

    @JoJoJsMethod
    public void openBrowser(@JoJoJsParameter("url") String url, @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack) {
        JoJoJsDataBean dataBean = new JoJoJsDataBean();
        try {
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            // CATEGORY_BROWSABLE limits the match to activities that accept links opened from a
            // browsable context.
            action.addCategory(Intent.CATEGORY_BROWSABLE);
            action.setData(Uri.parse(url));
            mHelper.getContext().startActivity(action);
            dataBean.setData(null);
            dataBean.setStatus(200);
            dataBean.setMsg("success");
        } catch (Exception e) {
            dataBean.setStatus(603);
            dataBean.setMsg("浏览器打开失败");
        } finally {
            returnCallBackData(gson.toJson(dataBean), callBack);
        }

    }

    @JoJoJsMethod
    public void isWechatInstalled(@JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack) {
        // Delegates with a fixed package name and a null urlScheme.
        isAppInstalled("com.tencent.mm", null, callBack);
    }

    @JoJoJsMethod
    public void isAppInstalled(@JoJoJsParameter("packageName") String packageName, @JoJoJsParameter("urlScheme") String urlScheme, @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack) {
        JoJoJsDataBean dataBean = new JoJoJsDataBean();
        Map<String, Object> map = new HashMap<>();
        try {
            // Looks the package up through the application context from Utils rather than the
            // helper's context, with no extra flags.
            ApplicationInfo applicationInfo = Utils.getApp().getPackageManager().getApplicationInfo(packageName, 0);
            // An installed but disabled package is reported as not installed.
            if (applicationInfo.enabled) {
                map.put("isInstalled", true);
            } else {
                map.put("isInstalled", false);
            }
            dataBean.setData(gson.toJson(map));
            dataBean.setMsg("success");
            dataBean.setStatus(200);
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            map.put("isInstalled", false);
            dataBean.setData(gson.toJson(map));
            dataBean.setMsg("success");
            dataBean.setStatus(200);
        } catch (Exception e1) {
            dataBean.setStatus(605);
            dataBean.setMsg("检测发生异常且失败");
        } finally {

            returnCallBackData(gson.toJson(dataBean), callBack);
        }
    }

    @JoJoJsMethod
    public void hasApi(@JoJoJsParameter("methodName") String methodName, @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack) {
        JoJoJsDataBean dataBean = new JoJoJsDataBean();
        Map<String, Boolean> map = new HashMap<>();
        try {
            Map<String, ReflectTargetInfo> map2Js = mHelper.getMap();
            // An empty map answers false without a lookup; otherwise the answer is whether
            // methodName has an entry.
            if (map2Js.size() <= 0) {
                map.put("hasApi", false);
            } else {
                ReflectTargetInfo targetInfo = map2Js.get(methodName);
                if (targetInfo == null) {
                    map.put("hasApi", false);
                } else {
                    map.put("hasApi", true);
                }
            }
            dataBean.setData(gson.toJson(map));
            dataBean.setMsg("success");
            dataBean.setStatus(200);
        } catch (Exception exception) {
            dataBean.setStatus(605);
            dataBean.setMsg("检测发生异常且失败");
        } finally {
            returnCallBackData(gson.toJson(dataBean), callBack);
        }

    }

    @JoJoJsMethod
    public void openApp(@JoJoJsParameter("packageName") String packageName, @JoJoJsParameter("urlScheme") String urlScheme, @JoJoJsParameter("page") String page, @JoJoJsCallBack("jojoJsCallBack") JoJoJsAsyncCallBack callBack) {
        JoJoJsDataBean dataBean = new JoJoJsDataBean();
        try {
            // Any exception from resolving the launch intent or starting it falls through to the
            // 603 branch.
            Intent intent = mHelper.getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            mHelper.getContext().startActivity(intent);
            dataBean.setStatus(200);
            dataBean.setMsg("success");
        } catch (Exception e) {
            dataBean.setStatus(603);
            dataBean.setMsg("success");
        } finally {
            returnCallBackData(gson.toJson(dataBean), callBack);
        }

    }

    private String getUUID() {
        final String androidID = Settings.Secure.getString(mHelper.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // nameUUIDFromBytes gives the same UUID for the same ANDROID_ID on every call, but when
        // the ID equals the listed constant a fresh random UUID is returned each time, so that
        // value is not stable across calls.
        String uniqueID = "9774d56d682e549c".equals(androidID) ? UUID.randomUUID().toString() : UUID.nameUUIDFromBytes(androidID.getBytes(StandardCharsets.UTF_8)).toString();
        return uniqueID;
    }

    /**
     * Single exit point shared by every bridge method for delivering the serialized bean.
     */
    private void returnCallBackData(String data, JoJoJsAsyncCallBack callBack) {
        callBack.result(data);
    }
}
