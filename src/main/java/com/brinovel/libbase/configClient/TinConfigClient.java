/*
 * Static bridge between native code and JoJoConfigClient. init stores the app id and secret, then
 * configures that client with a DefaultNetWorkClient and the app channel; until it runs,
 * getApplicationIdentifying returns an empty string. Each request method parses a JSON string of
 * extra parameters into a map with Gson and starts one request. It reports the outcome to the
 * native onGetConfigInfo with status 200 whenever a result arrives, even an empty one, and -1 on
 * failure. Every onCache here returns false.
 */
package com.brinovel.libbase.configClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaltetro.biz.config_center.JoJoConfigClient;
import com.jaltetro.lib.net.DefaultNetWorkClient;
import com.brinovel.libbase.info.TinAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TinConfigClient {
    private static String mAppId;
    private static String mAppSecretKey;


    public static void init(@NonNull String appId, @NonNull String appSecretKey) {

        mAppId = appId;
        mAppSecretKey = appSecretKey;

        JoJoConfigClient.init(appId, appSecretKey, true, new DefaultNetWorkClient());
        JoJoConfigClient.setAppChannel(TinAppInfo.channel());

    }

    public static void setUserAuthToken(String user) {
        JoJoConfigClient.setUserToken(user);
    }


    public static void getConfigInfoWithKey(String configKey, String eParams) {

        // Gson returns null for a null eParams, so in that case the request is made with a null
        // map.
        Map<String, String> params = new Gson().fromJson(eParams,
                new HashMap<String, String>().getClass());

        JoJoConfigClient.getConfigInfoWithKey(configKey, params, new JoJoConfigClient.OnConfigCallback<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onCache(@Nullable JsonElement jsonElement) {
                return false;
            }

            @Override
            public void onResult(@Nullable JsonElement jsonElement) {
                //成功
                if (jsonElement != null) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject != null) {
                        // Only the configValue member is forwarded, as JSON text from toString, so
                        // a string value keeps its JSON quotes: {"configValue":"on"} sends the
                        // four characters "on" including the quotes, and an object value is sent
                        // serialized.
                        JsonElement configValue = jsonObject.get("configValue");
                        if (configValue != null) {
                            onGetConfigInfo(configKey, configValue.toString(), 200);
                        } else {
                            // A missing configValue, like a null response, still reports status
                            // 200, with empty info.
                            onGetConfigInfo(configKey, "", 200);
                        }
                    } else {
                        onGetConfigInfo(configKey, "", 200);
                    }

                } else {
                    onGetConfigInfo(configKey, "", 200);
                }
            }

            @Override
            public void onFail(@Nullable String s, @Nullable Throwable throwable) {

                // The failure message, which may be null, is sent as info with status -1, as in
                // the other two requests.
                onGetConfigInfo(configKey, s, -1);

            }
        });
    }


    /**
     * configKeys is JSON array text. Its entries are joined for the request, while onGetConfigInfo
     * receives the original array text as its code.
     */
    public static void getAdContent(String configKeys, String eParams) {
        Gson gson = new Gson();


        List<String> rules = gson.fromJson(configKeys, new ArrayList<String>().getClass());

        String codeTemp ="";
        // Joins without a trailing comma: ["a","b","c"] becomes "a,b,c", and an empty array gives
        // an empty string.
        for (int i = 0; i < rules.size(); i++) {
            String code = rules.get(i);
            if (i == rules.size() - 1) {
                codeTemp += code;
            } else {
                codeTemp += code + ",";
            }
        }

        Map<String, String> params = gson.fromJson(eParams,
                new HashMap<String, String>().getClass());

        JoJoConfigClient.getConfigListWithKeysNew(codeTemp, params, new JoJoConfigClient.OnConfigCallback<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onCache(@Nullable JsonElement jsonElement) {
                return false;
            }

            @Override
            public void onResult(@Nullable JsonElement jsonElement) {
                //成功
                if (jsonElement != null) {

                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    // The whole response object is forwarded as JSON text, not just a configValue
                    // member.
                    onGetConfigInfo(configKeys, jsonObject.toString(), 200);

                } else {

                    onGetConfigInfo(configKeys, "", 200);

                }
            }

            @Override
            public void onFail(@Nullable String s, @Nullable Throwable throwable) {


                onGetConfigInfo(configKeys, s, -1);


            }
        });
    }

    //批量获取多条广告
    public static void requestMultipleAd(final String code, String eParams, int count) {
        Timber.d("JoJo  >>>  requestMultipleAd  key = %s jsonParams = %s  ruleCount = %d", code, eParams, count);
        Map<String, String> params = new Gson().fromJson(eParams,
                new HashMap<String, String>().getClass());

        // count is passed on as the rule count shown in the log above. The result is read as a
        // JSON array and forwarded whole as JSON text.
        JoJoConfigClient.getRuleListWithKeyNew(code, count, params, new JoJoConfigClient.OnConfigCallback<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public boolean onCache(@Nullable JsonElement jsonElement) {
                return false;
            }

            @Override
            public void onResult(@Nullable JsonElement jsonElement) {

                //成功
                if (jsonElement != null) {

                    Timber.d("JoJo  >>>  requestMultipleAd  onResult  info = %s", jsonElement.toString());

                    JsonArray jsonArray = jsonElement.getAsJsonArray();

                    onGetConfigInfo(code, jsonArray.toString(), 200);

                } else {

                    onGetConfigInfo(code, "", 200);

                }

            }

            @Override
            public void onFail(@Nullable String s, @Nullable Throwable throwable) {

                onGetConfigInfo(code, s, -1);

            }

        });
    }


    /**
     * Returns the token TinEncryptASE builds from the values saved by init, or an empty string
     * before init or when encryption fails.
     */
    public static String getApplicationIdentifying() {

        String data = "";
        data += TinEncryptASE.simpleEncrypt(mAppId, mAppSecretKey);
        data = data.replaceAll("\r\n", "");
        data = data.replaceAll("\n", "");

        return data;
    }


    //callback 方法
    public static native void onGetConfigInfo(String code, String info, int status);

}
