/*
 * Wraps JCA ciphers in byte-array helpers that return null instead of throwing. AES goes through
 * aesCrypt, either with a key assembled by buildKey in ECB/PKCS5 mode or with a caller-supplied
 * key, transformation and IV; RSA goes through rsaCrypt and HMAC-SHA256 through hmac. The public
 * methods only fix the direction and algorithm, and each worker first checks for null or empty
 * data and key. encryptAes and decryptAes use the same built key, so decryptAes reads back what
 * encryptAes produced.
 */
package com.quanozo.saassdkh5.utils;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    private static final char[][] KEY_TABLE = {{'0', '0', '0', '0', '0', '0', '0'},
            {'0', '0', '0', '0', '0', '0', '0'},
            {'0', '0', '0', '0', '0', '0', '0'},
            {'0', '0', '0', '0', '0', '0', '0'},
            {'0', '0', '0', '0', '0', '0', '0'},
            {'0', '0', '0', '0', '0', '0', '0'}};


    // Assembles the 32-character AES key from the table
    private static String buildKey() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < 32; ++i) {
            // Row i % 6 and column i % 7 cycle independently: i = 0 reads [0][0], i = 6 reads
            // [0][6] and i = 7 reads [1][0]. The table has 6 rows of 7 entries, so every index
            // stays in range.
            sb.append(KEY_TABLE[i % 6][i % 7]);
        }

        return sb.toString();
    }

    public static byte[] decryptAes(byte[] source) {
        return aesCrypt(source, buildKey().getBytes(), "AES", "AES/ECB/PKCS5Padding", (byte[]) null, false);
    }

    public static byte[] hmacSha256(byte[] data, byte[] key) {
        return hmac(data, key, "HmacSHA256");
    }

    public static byte[] rsaDecrypt(byte[] data, byte[] key, int keySize, String padding) {
        return rsaCrypt(data, key, keySize, padding, false);
    }

    private static byte[] rsaCrypt(byte[] data, byte[] key, int keySize, String padding, boolean encrypt) {
        if (data != null && data.length != 0 && key != null && key.length != 0) {
            try {
                KeyFactory kf;
                // Before Android P the key factory is requested by name from the "BC" provider;
                // from P on, the default provider is used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    kf = KeyFactory.getInstance("RSA", "BC");
                } else {
                    kf = KeyFactory.getInstance("RSA");
                }
                Key k = null;
                if (encrypt) {
                    k = kf.generatePublic(new X509EncodedKeySpec(key));
                } else {
                    // Encryption expects an X.509-encoded public key and decryption a
                    // PKCS#8-encoded private key.
                    k = kf.generatePrivate(new PKCS8EncodedKeySpec(key));
                }
                if (k == null) {
                    return null;
                } else {
                    Cipher cipher = Cipher.getInstance(padding);
                    cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, k);
                    int dataLength = data.length;
                    // RSA handles at most one modulus-sized block, so data is split into chunks of
                    // keySize / 8 bytes. When encrypting, PKCS#1 v1.5 padding takes 11 bytes per
                    // block, so a 2048-bit key gives 245-byte plaintext chunks and 256-byte
                    // ciphertext chunks.
                    int perLen = keySize / 8;
                    if (encrypt && padding.toLowerCase().endsWith("pkcs1padding")) {
                        perLen -= 11;
                    }
                    // Encrypting 600 bytes in 245-byte chunks gives count 2: two full blocks cover
                    // 490 bytes and a final block holds the other 110. Data shorter than one chunk
                    // gives count 0 and goes through a single doFinal call.
                    int count = dataLength / perLen;
                    if (count > 0) {
                        byte[] ret = new byte[0];
                        byte[] buff = new byte[perLen];
                        int index = 0;
                        for (int i = 0; i < count; i++) {
                            System.arraycopy(data, index, buff, 0, perLen);
                            ret = concat(ret, cipher.doFinal(buff));
                            index += perLen;
                        }
                        if (index != dataLength) {
                            int restLen = dataLength - index;
                            byte[] restData = new byte[restLen];
                            System.arraycopy(data, index, restData, 0, restLen);
                            ret = concat(ret, cipher.doFinal(restData));
                        }
                        return ret;
                    } else {
                        return cipher.doFinal(data);
                    }
                }
            } catch (Exception e) {
                // Any failure returns null, including a bad key encoding, an unknown padding name
                // or a block the cipher rejects.
                return null;
            }
        } else {
            return null;
        }
    }

    private static byte[] hmac(byte[] data, byte[] key, String algorithm) {
        if (data != null && data.length != 0 && key != null && key.length != 0) {
            try {
                SecretKey secretKey = new SecretKeySpec(key, algorithm);
                Mac mac = Mac.getInstance(algorithm);
                mac.init(secretKey);
                return mac.doFinal(data);
            } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            }
            return null;
        } else {
            return null;
        }
    }

    private static byte[] aesCrypt(byte[] source, byte[] key, String algorithm, String transformation, byte[] iv, boolean encrypt) {
        if (source != null && source.length != 0 && key != null && key.length != 0) {
            try {
                SecretKey secretKey;
                // DES keys go through DESKeySpec and a SecretKeyFactory, while any other algorithm
                // wraps the raw key bytes directly. For AES the key must therefore have a length
                // the cipher accepts, such as 16 or 32 bytes.
                if ("DES".equals(algorithm)) {
                    DESKeySpec dks = new DESKeySpec(key);
                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
                    secretKey = keyFactory.generateSecret(dks);
                } else {
                    secretKey = new SecretKeySpec(key, algorithm);
                }
                Cipher cipher = Cipher.getInstance(transformation);
                // A null or empty IV initialises the cipher without parameters, as ECB needs; to
                // decrypt in a mode such as CBC, a non-empty IV must be passed here.
                if (iv != null && iv.length != 0) {
                    cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
                } else {
                    cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey);
                }
                return cipher.doFinal(source);
            } catch (Throwable e) {
                // Catches Throwable, so errors during cipher setup also become a null result.
                return null;
            }
        } else {
            return null;
        }
    }

    public static byte[] decryptAesWithKey(byte[] source, byte[] key, String transformation, byte[] iv) {
        return aesCrypt(source, key, "AES", transformation, iv, false);
    }

    public static byte[] encryptAes(byte[] source) {
        return aesCrypt(source, buildKey().getBytes(), "AES", "AES/ECB/PKCS5Padding", (byte[]) null, true);
    }

    /**
     * Copies both arrays into a new one; rsaCrypt grows its output this way once per block.
     */
    private static byte[] concat(byte[] byte1, byte[] byte2) {
        byte[] newByte = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, newByte, 0, byte1.length);
        System.arraycopy(byte2, 0, newByte, byte1.length, byte2.length);
        return newByte;
    }

    public static byte[] rsaEncrypt(byte[] data, byte[] key, int keySize, String padding) {
        return rsaCrypt(data, key, keySize, padding, true);
    }

    public static byte[] encryptAesWithKey(byte[] source, byte[] key, String transformation, byte[] iv) {
        return aesCrypt(source, key, "AES", transformation, iv, true);
    }
}
