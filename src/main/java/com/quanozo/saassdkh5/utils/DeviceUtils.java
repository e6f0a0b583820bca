/*
 * Supplies a per-install device id, values derived from it, and the fingerprint of the app's
 * signing certificate. getDeviceId first reads an AES-encrypted, Base64 id from the "ellaSdkSP"
 * preferences. If none is stored, it takes ANDROID_ID or a random UUID and stores that encrypted,
 * so later calls return the same id. getCacheKey hashes the id together with the package name, and
 * getSignatureMd5 hashes the package's first signature.
 */
package com.quanozo.saassdkh5.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.text.TextUtils;

import com.quanozo.saassdkh5.AppContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {
    static String getDeviceId() {
        String deviceId = "";
        SharedPreferences sp = AppContext.getApplication().getSharedPreferences("ellaSdkSP", Context.MODE_PRIVATE);
        String spId = sp.getString("ellaDeviceId", "");
        if (!TextUtils.isEmpty(spId)) {
            // Reverses the storage step below: Base64-decode, then decryptAes with the built-in
            // key.
            deviceId = new String(CryptoUtils.decryptAes(CodecUtils.decodeBase64(spId)));
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.System.getString(AppContext.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            // Fall back to a random id when ANDROID_ID is missing or the known invalid value
            if (TextUtils.isEmpty(deviceId) || TextUtils.equals("9774d56d682e549c", deviceId)) {
                // A UUID with its dashes removed leaves 32 hex characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
            }
            String encryptAes = CodecUtils.encodeBase64(CryptoUtils.encryptAes(deviceId.getBytes()));
            // apply() writes to disk asynchronously, but the in-memory value is visible to the
            // next getString at once.
            sp.edit().putString("ellaDeviceId", encryptAes).apply();
        }
        return deviceId;
    }


    public static String getCacheKey() {
        String deviceId = getDeviceId();
        // Lowercase 32-character MD5 hex of "ella_" + id + "_" + package name, so the key changes
        // if the stored id is cleared.
        return CodecUtils.md5Hex("ella_" + deviceId + "_" + AppContext.getApplication().getPackageName());
    }

    public static String getSignatureMd5() {
        String signatureValue = null;
        try {
            PackageInfo packageInfo = AppContext.getApplication().getPackageManager().getPackageInfo(AppContext.getApplication().getPackageName(), PackageManager.GET_SIGNATURES);
            final Signature[] signatures = packageInfo.signatures;
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] signaturesBytes = md.digest(signatures[0].toByteArray());

            StringBuilder tempSignature = new StringBuilder();
            for (int i = 0; i < signaturesBytes.length; i++) {
                // Each byte becomes two uppercase hex digits, padded with a leading zero and
                // joined by colons: bytes 0x0A, 0xFF give "0A:FF".
                final String hex = Integer.toHexString(signaturesBytes[i] & 0xFF).toUpperCase(Locale.US);
                if (hex.length() == 1) {
                    tempSignature.append("0");
                }
                tempSignature.append(hex);
                if (i != signaturesBytes.length - 1) {
                    tempSignature.append(":");
                }
            }
            signatureValue = tempSignature.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
        // Stays null when the package cannot be found or MD5 is unavailable.
        return signatureValue;
    }
}
