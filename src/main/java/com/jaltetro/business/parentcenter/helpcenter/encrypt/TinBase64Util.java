package com.jaltetro.business.parentcenter.helpcenter.encrypt;

import android.util.Base64;

/**
 * Base64 (no line breaks) for the RSA helper: keys in, cipher text out.
 */
public class TinBase64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
