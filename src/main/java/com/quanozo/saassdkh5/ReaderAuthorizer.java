/*
 * Authorizes a book for reading. `authorize` sends signed app and device parameters to the
 * book-auth endpoint through `SecureApiClient`, turns the JSON reply into a `ReaderConfig`, and
 * delivers the config or an error to the listener on the main thread. `buildSignedParams` builds
 * both the JSON body and a key-sorted query string. `parseBook` checks permission, picks a
 * resource entry and decrypts the book key. On failure it posts the error itself and returns null,
 * so `authorize` adds no second callback.
 */
package com.quanozo.saassdkh5;

import android.text.TextUtils;

import com.quanozo.saassdkh5.common.Pair;
import com.quanozo.saassdkh5.net.business.listener.ValueListener;
import com.quanozo.saassdkh5.ui.ReaderConfig;
import com.quanozo.saassdkh5.utils.CodecUtils;
import com.quanozo.saassdkh5.utils.CryptoUtils;
import com.quanozo.saassdkh5.utils.DeviceUtils;
import com.quanozo.saassdkh5.utils.ThreadUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReaderAuthorizer {

    // 请求书籍鉴权，并解析出阅读配置
    static void authorize(
        String sign, String resource,
        ValueListener<ReaderConfig> listener) {
        // No extra pairs are passed, so only the four default keys are sent.
        SecureApiClient.requestJson(
            ApiUrls.userBookAuthPath,
            buildSignedParams(sign),
            new ValueListener<JSONObject>() {
                @Override
                public void onResult(JSONObject result) {
                    // Runs on whatever thread `requestJson` calls back on; a null return means
                    // `parseBook` has already posted the error.
                    ReaderConfig book = parseBook(result, resource, listener);
                    if (book == null) {//如果解析错误，直接返回
                        return;
                    }
                    // Success is posted to the main thread, so callers such as `startReader` can
                    // launch UI directly.
                    ThreadUtils.runOnMain(() -> {
                        listener.onResult(book);
                    });
                }

                @Override
                public void onError(String code, String msg) {
                    ThreadUtils.runOnMain(() -> {
                        listener.onError(code, msg);
                    });
                }
            }
        );

    }

    /**
     * 关于传入的自定义参数：
     * pair.first: key -> Json的键名
     * pair.second: value -> Json的键值
     */
    @SafeVarargs
    private static String[] buildSignedParams(String sign, Pair<String, ?>... args) {
        // Returns `{json, query}`, or null if `JSONException` is thrown.
        try {
            String appPackageName = AppContext.getApplication().getPackageName();
            String appSign = DeviceUtils.getSignatureMd5();
            String deviceCode = DeviceUtils.getCacheKey();
            // TreeMap 按 key 排序
            TreeMap<String, Pair<String, ?>> renderMap = new TreeMap<>();
            // `TreeMap` orders keys as appPackage, appSign, deviceCode, sign, so the query comes
            // out as `appPackage=..&appSign=..&deviceCode=..&sign=..`.
            renderMap.put("appPackage", new Pair<>("appPackage", appPackageName));
            renderMap.put("appSign", new Pair<>("appSign", appSign));
            renderMap.put("deviceCode", new Pair<>("deviceCode", deviceCode));
            renderMap.put("sign", new Pair<>("sign", sign));
            if (args != null && args.length > 0) {
                for (Pair<String, ?> param : args) {
                    // Keyed by `pair.first`, so an extra pair named like a default, for example
                    // "sign", replaces that default.
                    renderMap.put(param.first, param);
                }
            }
            JSONObject json = new JSONObject();
            StringBuilder sb = new StringBuilder();
            for (Iterator<Map.Entry<String, Pair<String, ?>>> it = renderMap.entrySet().iterator();
                 it.hasNext(); ) {
                Pair<String, ?> pair = it.next().getValue();
                json.put(pair.first, pair.second);
                sb.append(pair.first).append("=").append(pair.second).append("&");
            }
            // Removes the trailing '&'; the map always holds at least the four defaults, so the
            // builder is never empty here.
            sb.deleteCharAt(sb.length() - 1);
            // 返回 JSON 参数字符串与按 key 排序拼接的字符串
            return new String[]{json.toString(), sb.toString()};
        } catch (JSONException e) {
            return null;
        }
    }

    private static ReaderConfig parseBook(
        JSONObject result, String resource, ValueListener<?> listener
    ) {
        Runnable r;
        // A null reply maps to code 1010, "data is null".
        if (result == null) {//报错
            r = () -> {
                listener.onError(String.valueOf(1010),
                    "data is null");
            };
        } else {
            final String PERMISSION_YES = "PERMISSIONS_YES";
            // `optString` returns "" for a missing key, so a reply without `authorization` is
            // treated as having no permission (1040).
            String state = result.optString("authorization");
            if (!state.equals(PERMISSION_YES)) {//无阅读权限
                r = () -> {
                    listener.onError(String.valueOf(IEllaReaderUse.ELLA_ERROR_NO_PERMISSION),
                        "无阅读权限");
                };
            } else {
                // 从bookResource的Arr中，获取一个Obj
                JSONArray bookResourceArr = result.optJSONArray("bookResource");
                // `optJSONArray` gives null when the key is missing or not an array; both cases
                // and an empty array report no resource (1041).
                if (bookResourceArr == null || bookResourceArr.length() <= 0) {
                    //无书籍资源
                    r = () -> {
                        listener.onError(String.valueOf(IEllaReaderUse.ELLA_ERROR_NO_RESOURCE),
                            "无书籍资源");
                    };
                } else {
                    final String resourceXX0 = "Iphone1334";
                    // 遍历
                    JSONObject rsObj = null;
                    // Keeps the entry whose `resource` equals `resourceXX0`; a later match
                    // overwrites an earlier one, and entries that are not objects are skipped.
                    for (int i = 0, len = bookResourceArr.length(); i < len; i++) {
                        try {
                            JSONObject jo = bookResourceArr.getJSONObject(i);
                            String resourceX0 = jo.optString("resource");
                            if (resourceXX0.equals(resourceX0)) {
                                rsObj = bookResourceArr.getJSONObject(i);
                            }
                        } catch (JSONException ignore) {

                        }
                    }

                    if (rsObj == null) {
                        //无书籍资源
                        r = () -> {
                            listener.onError(String.valueOf(IEllaReaderUse.ELLA_ERROR_NO_RESOURCE),
                                "无书籍资源");
                        };
                    } else {
                        String bookCode = result.optString("bookCode");
                        String bookMode = result.optString("bookMode");
                        String readType = result.optString("readType").intern();
                        // `optInt` yields 0 when `readPage` is absent.
                        int readPage = result.optInt("readPage");//阅读页码
                        String h5PackageIndex = rsObj.optString("h5PackageIndex");

                        // 计算书的密钥
                        String encryptedKey = null;
                        try {
                            // The base64 `bookKey` is AES/CBC decrypted, using the same 16
                            // characters as both key and IV.
                            byte[] data = CodecUtils.decodeBase64(result.optString("bookKey"));
                            // Take the first 7 digits of a 13-digit millisecond clock value,
                            // MD5-hex them and keep characters 8 to 23. That gives 16 ASCII bytes,
                            // an AES-128 key, and the prefix, and so the key, changes once every
                            // 1,000,000 ms (about 16.7 minutes).
                            String iv = CodecUtils.md5HexBytes(
                                    String.valueOf(System.currentTimeMillis()).substring(0, 7).getBytes(), true)
                                .substring(8, 24);
                            byte[] bytes = CryptoUtils.decryptAesWithKey(
                                data, iv.getBytes(), "AES/CBC/PKCS5Padding", iv.getBytes());
                            // Any failure here, including a bad base64 string or a padding error,
                            // leaves `encryptedKey` null, which the check below reports as code
                            // 1041.
                            encryptedKey = new String(bytes);
                        } catch (Exception ignored) {

                        }
                        // Success needs a book code, a decrypted key, and either a package index
                        // or a caller resource; a non-empty caller `resource` wins over
                        // `h5PackageIndex`.
                        if (!TextUtils.isEmpty(bookCode)
                            && (!TextUtils.isEmpty(h5PackageIndex) || !TextUtils.isEmpty(resource))
                            && !TextUtils.isEmpty(encryptedKey)) {
                            return new ReaderConfig(
                                bookCode, bookMode, readType, readPage,
                                TextUtils.isEmpty(resource) ? h5PackageIndex : resource, encryptedKey
                            );
                        } else {
                            //无书籍资源
                            r = () -> {
                                listener.onError(String.valueOf(IEllaReaderUse.ELLA_ERROR_NO_RESOURCE),
                                    "无书籍资源");
                            };
                        }
                    }
                }
            }
        }
        // Every non-success branch assigns `r`, so exactly one error is posted to the main thread
        // before null is returned.
        ThreadUtils.runOnMain(r);
        return null;
    }

}
