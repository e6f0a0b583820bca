/*
 * Converts between bytes and text for the other utilities: Base64 with Android's NO_WRAP flag, hex
 * in either case, and MD5 digests, which md5Hex turns into lowercase hex through md5, digest and
 * bytesToHex. Null or empty input gives an empty string or array instead of an exception, and a
 * null digest comes out as "".
 */
package com.quanozo.saassdkh5.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtils {
    private static final char[] UPPER_HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final char[] LOWER_HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String encodeBase64(byte[] input) {
        if (input == null || input.length == 0) {
            return "";
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static String bytesToHex(byte[] bytes, boolean toUpperCase) {
        if (bytes == null) {
            return "";
        }

        char[] hexChars = toUpperCase ? UPPER_HEX : LOWER_HEX;

        int len = bytes.length;
        if (len <= 0) {
            return "";
        }
        // Each byte becomes two characters, so the output is twice the input length.
        char[] chars = new char[len << 1];
        int i = 0;

        for (int j = 0; j < len; ++j) {
            byte b = bytes[j];
            // Masking after the shift drops the sign bits: byte 0xA7 (-89) gives (b >> 4) & 15 =
            // 10 and b & 15 = 7, so "a7" or "A7".
            chars[i++] = hexChars[(b >> 4) & 15];
            chars[i++] = hexChars[b & 15];
        }

        return new String(chars);
    }

    public static byte[] decodeBase64(String input) {
        if (input == null || input.length() == 0) {
            return new byte[0];
        }
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * Returns null for null or empty data and for an algorithm the platform does not provide.
     */
    static byte[] digest(byte[] data, String algorithm) {
        if (data != null && data.length > 0) {
            try {
                MessageDigest md = MessageDigest.getInstance(algorithm);
                md.update(data);
                return md.digest();
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static String md5Hex(String data) {
        if (data == null || data.length() == 0) {
            return "";
        }
        // getBytes() uses the platform default charset, so for non-ASCII text the hash depends on
        // that charset.
        return md5HexBytes(data.getBytes(), false);
    }

    public static String md5HexBytes(byte[] data, boolean toUpperCase) {
        return bytesToHex(md5(data), toUpperCase);
    }

    public static byte[] md5(byte[] data) {
        return digest(data, "MD5");
    }

}
