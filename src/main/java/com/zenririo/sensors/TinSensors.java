/*
 * Configures the Sensors Data analytics SDK and, when collection is allowed, registers common
 * properties sent with every event, then records an install event, sets the user identity and
 * tracks an app start. setupSensors must run before enableDataCollect, since the latter works on
 * SensorsDataAPI.sharedInstance(). With disableDataCollect true the SDK starts without collection,
 * and enableDataCollect can be called later to switch it on. Each device property is read inside
 * its own try block, so one failing source only drops that property.
 */
package com.zenririo.sensors;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zenririo.common.TinBaseContextRegister;
import com.zenririo.common.TinInfo;

import org.json.JSONObject;

public final class TinSensors {

    // 生产环境数据采集地址
    private static final String SA_SERVER_URL = "https://analytics.example/sa?project=production";

    public static void setupSensors(Context context, Application application, boolean disableDataCollect) {
        // 数据采集地址
        final SAConfigOptions options = new SAConfigOptions(SA_SERVER_URL);

        // 自动采集事件类型的位掩码
        options.setAutoTrackEventType(14);

        // 关闭打印日志
        options.enableLog(false);

        // 关闭数据采集
        if (disableDataCollect) {
            options.disableDataCollect();
        }

        // Starts the SDK with the built options, and every sharedInstance() call below relies on
        // this having run first.
        SensorsDataAPI.startWithConfigOptions(context, options);

        // Collection is switched on only after the start call, because enableDataCollect operates
        // on the started shared instance.
        if (!disableDataCollect) {
            enableDataCollect();
        }
    }

    /**
     * The suppression covers the getDeviceId and getSubscriberId reads below.
     */
    @SuppressLint("HardwareIds")
    public static void enableDataCollect() {
        // Collection is enabled before the super properties are built, so the install and start
        // events sent at the end are recorded.
        SensorsDataAPI.sharedInstance().enableDataCollect();
        // 注册所有事件的通用属性
        JSONObject superProperties = new JSONObject();
        try {
            superProperties.put("$app_name", "叫叫识字大冒险");
            superProperties.put("uid", "");
            superProperties.put("user_hash_id", "sample_vendor");
            superProperties.put("platform_type","app");
            superProperties.put("lob","sherlock");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            superProperties.put("download_channel", TinInfo.channel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This udid value is replaced at the later phone_device_id put unless an exception
            // skips that put.
            superProperties.put("phone_device_id", TinInfo.udid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The http.agent property can be null, and Android's JSONObject.put with a null value
            // removes the key rather than storing null.
            superProperties.put("ua", System.getProperty("http.agent"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= 17) {// WebSettings.getDefaultUserAgent 需要 API 17
                superProperties.put("ua2", WebSettings.getDefaultUserAgent(TinBaseContextRegister.getContext()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            TelephonyManager telephonyManager = (TelephonyManager)
                    TinBaseContextRegister.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            JSONObject deviceIdJson = new JSONObject();
            // Below Android Q the identifiers are read only when READ_PHONE_STATE is granted. In
            // every other case both keys are still written, as empty strings, so the JSON always
            // has the same two keys.
            if (Build.VERSION.SDK_INT <  Build.VERSION_CODES.Q) {
                if (ActivityCompat.checkSelfPermission(TinBaseContextRegister.getContext(), android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    //imei
                    String imei = telephonyManager.getDeviceId();
                    deviceIdJson.put("imei", imei);
                    //imsi
                    String imsi = telephonyManager.getSubscriberId();
                    deviceIdJson.put("imsi", imsi);
                } else {
                    deviceIdJson.put("imei", "");
                    deviceIdJson.put("imsi", "");
                }
            } else {
                deviceIdJson.put("imei", "");
                deviceIdJson.put("imsi", "");
            }
            // Overwrites the udid stored earlier, so the registered phone_device_id is the JSON
            // text of deviceIdJson holding imei and imsi.
            superProperties.put("phone_device_id", deviceIdJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered after all puts so that every later event, including the install and start
        // events below, carries these properties.
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);

        // 设置激活事件属性
        JSONObject properties = new JSONObject();
        try{
            properties.put("download_channel", TinInfo.channel());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        }
        SensorsDataAPI.sharedInstance().identify(TinInfo.udid()); //以 UDID 作为当前用户 User_ID

        //APP 事件
        //app启动
        SensorsDataAPI.sharedInstance().track("$AppStart");
    }
}
