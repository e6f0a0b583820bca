/*
 * Starts the Sensors Analytics SDK and fills its super properties, which are attached to every
 * event, with app, channel and device identifiers. setupSensors starts the SDK and, unless
 * collection is disabled, calls enableDataCollect, which registers the properties synchronously
 * and starts registerSensor in the background. The background task fetches the OAID, caches it in
 * SPUtils, re-registers phone_device_id with it, then tracks the app install with the channel and
 * an $AppStart event. Until the OAID arrives, the value cached by an earlier run, or an empty
 * string, fills the oaid field.
 */
package com.brinovel.libbase.sensors;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.core.app.ActivityCompat;

import cn.ralneza.tools.uniquedeviceid.DeviceIdHelper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zenririo.common.TinBaseContextRegister;
import com.brinovel.libbase.info.TinAppInfo;
import com.brinovel.libbase.info.TinDeviceInfo;

import org.json.JSONObject;

public final class TinSensors {

    private static String deviceId = "";
    private static String subscriberId = "";
    /**
     * All events are sent to this server and project.
     */
    private static final String SA_SERVER_URL = "https://sensors.analytics.example/sa?project=production";

    public static void setupSensors(Context context, Application app, boolean disableDataCollection) {
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_SERVER_URL);
        // SDK logging is turned off.
        saConfigOptions.setAutoTrackEventType(14).enableLog(false);
        SensorsDataAPI.startWithConfigOptions(context,saConfigOptions);
        // When collection is disabled the SDK is started, but no super properties, identify call
        // or install tracking happen here; enableDataCollect can be called later.
        if (!disableDataCollection) {
            enableDataCollect();
        }
    }
    public static void enableDataCollect() {
        // Super properties attached to every tracked event
        JSONObject properties = new JSONObject();
        try {
            properties.put("$app_name","叫叫识字");
            properties.put("uid","");
            properties.put("user_hash_id","acme");
            properties.put("platform_type","app");
            properties.put("lob","sherlock");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each value is put in its own try, so one failure, such as getDefaultUserAgent
            // throwing, leaves the others in place.
            properties.put("download_channel",TinAppInfo.channel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            properties.put("phone_device_id",TinDeviceInfo.udid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            properties.put("ua",System.getProperty("http.agent"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            properties.put("ua2",WebSettings.getDefaultUserAgent(TinBaseContextRegister.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the OAID lookup on a CPU thread pool; the rest of this method does not wait for
        // it.
        registerSensor();
        try {
            JSONObject phoneDeviceID = getPhoneDeviceId();
            if(!phoneDeviceID.has("oaid")) {
                String oaid;
                oaid = SPUtils.getInstance().getString("UMENG_OAID");
                phoneDeviceID.put("oaid",oaid == null ? "" : oaid);
            }
            // Replaces the plain UDID stored under phone_device_id with a JSON string of imei,
            // imsi and oaid, e.g. {"imei":"","imsi":"","oaid":""} on a first run; the UDID stays
            // only if this block throws.
            properties.put("phone_device_id",phoneDeviceID.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        // The distinct ID is the stored install UUID, so events from one install stay linked
        // across launches.
        SensorsDataAPI.sharedInstance().identify(TinDeviceInfo.udid());
    }

    private static void registerSensor() {
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() {
                Application app = Utils.getApp();
                String oaid = DeviceIdHelper.INSTANCE.getOAID(app);
                return oaid;
            }

            @Override
            public void onSuccess(String oaid) {
                Log.d("TinSensors"," success >>>  " + oaid);
                // Caching under UMENG_OAID lets the next launch fill oaid synchronously in
                // enableDataCollect.
                SPUtils.getInstance().put("UMENG_OAID",oaid);
                {
                    JSONObject properties = new JSONObject();
                    JSONObject phoneDeviceId = getPhoneDeviceId();
                    if (phoneDeviceId.has("oaid")) {
                        phoneDeviceId.remove("oaid");
                    }
                    try {
                        phoneDeviceId.put("oaid",oaid);
                        properties.put("phone_device_id",phoneDeviceId.toString());
                        // Only phone_device_id is registered here; other super properties set
                        // earlier are kept.
                        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                {
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("download_channel",TinAppInfo.channel());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block makes sure the install is tracked even when reading
                        // the channel fails, with an empty property object in that case.
                        SensorsDataAPI.sharedInstance().trackAppInstall(properties);
                    }
                }
                SensorsDataAPI.sharedInstance().track("$AppStart");
            }
        });
    }

    public static JSONObject getPhoneDeviceId() {

        JSONObject jsonObject = new JSONObject();
        try {
            // Up to API 29, imei and imsi are looked up only when READ_PHONE_STATE is granted;
            // otherwise both keys are empty strings, and the outer catch returns whatever keys
            // were already put.
            if (Build.VERSION.SDK_INT <= 29) {
                if (ActivityCompat.checkSelfPermission(TinBaseContextRegister.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        jsonObject.put("imei",getDeviceId());
                    } catch (Exception e) {
                        jsonObject.put("imei","");
                    }
                    try {
                        jsonObject.put("imsi",getSubscriberId());
                    } catch (Exception e) {
                        jsonObject.put("imsi","");
                    }
                } else {
                    jsonObject.put("imei","");
                    jsonObject.put("imsi","");
                }
            } else {
                jsonObject.put("imei","");
                jsonObject.put("imsi","");
            }
        } catch (Exception e) {

        }
        return jsonObject;
    }


    /**
     * Returns an empty string, so imei is empty even when the permission is granted.
     */
    private static String getDeviceId() {
        return "";
    }

    private static String getSubscriberId() {
        return "";
    }

}
