/*
 * Builds a one-line Base64 token by AES-encrypting the app id, a comma and the current time
 * formatted as yyyy-MM-dd HH:mm:ss in GMT+8, keyed by the raw bytes of the secret; an empty id or
 * secret, or any exception, gives an empty string.
 */
package com.brinovel.libbase.configClient;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TinEncryptASE {
    private static final String ENCRYPT_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final TimeZone TIME_ZONE = TimeZone.getTimeZone("GMT+8");

    private static final SimpleDateFormat mDateFormat = new SimpleDateFormat(DATE_FORMAT);



    public static String simpleEncrypt(String appId, String appSecretKey) {

        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecretKey)){
            return "";
        }

        String data = "";

        try {
            byte[] rawData;
            mDateFormat.setTimeZone(TIME_ZONE);
            String USA_DATE = mDateFormat.format(new Date(System.currentTimeMillis()));
            rawData = EncryptUtils.encryptAES((appId+ "," + USA_DATE).getBytes(),appSecretKey.getBytes() , ENCRYPT_TRANSFORMATION, null);
            // Base64.DEFAULT wraps long output and ends it with a newline, which the next two
            // lines remove.
            data = Base64.encodeToString(rawData, Base64.DEFAULT);

            data = data.replaceAll("\r\n", "");
            data = data.replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return data;
    }

}
