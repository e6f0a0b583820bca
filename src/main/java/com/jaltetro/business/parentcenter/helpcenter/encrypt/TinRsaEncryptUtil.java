/*
 * Encrypts and decrypts strings with an RSA public key, using PKCS#1 padding from the provider
 * named "BC". Encryption turns the text into UTF-8 bytes and encrypts it in chunks. It then joins
 * the cipher blocks and returns them as Base64 through TinBase64Util. Decryption reverses this,
 * splitting the decoded bytes into 128-byte blocks. Both paths build the key from Base64 X.509
 * bytes via getPublicKey.
 */
package com.jaltetro.business.parentcenter.helpcenter.encrypt;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class TinRsaEncryptUtil {

    public static final String PROVIDER = "BC";
    /**
     * 密钥算法
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * PKCS#1 v1.5 padding takes at least 11 bytes per block, so with a 1024-bit key each 128-byte
     * block carries at most 117 bytes of plain data, which is where the two block limits come
     * from.
     */
    public static final String PADDING = "RSA/NONE/PKCS1Padding";

    /**
     * 解密时最大解密字节数
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    /**
     * 加密时最大加密字节数
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * 公钥加密，结果为 Base64 字符串
     */
    public static String encryptByPublicKey(String data, String key)
            throws Exception {
        Cipher cipher = Cipher.getInstance(PADDING, PROVIDER);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(key));

        byte[] dataByte = data.getBytes("UTF-8");
        int inputLen = dataByte.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        int i = 0;

        byte[] cache;
        // Empty input skips the loop and yields the Base64 of an empty array.
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(dataByte, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(dataByte, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // Offsets advance by whole chunks: 300 bytes are encrypted as 117, 117 and 66 bytes at
            // offsets 0, 117 and 234, giving 384 bytes of cipher text.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }

        byte[] encryptedData = out.toByteArray();
        out.close();

        return TinBase64Util.encode(encryptedData);
    }

    /**
     * 公钥解密
     */
    public static String decryptByPublicKey(String data, String key)
            throws Exception {
        Cipher cipher = Cipher.getInstance(PADDING, PROVIDER);
        cipher.init(Cipher.DECRYPT_MODE, getPublicKey(key));
        byte[] encryptedData = TinBase64Util.decode(data);
        int inputLen = encryptedData.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        int i = 0;

        byte[] cache;
        while (inputLen - offSet > 0) {
            // Input is read as back-to-back 128-byte blocks, the layout encryptByPublicKey
            // produces with a 1024-bit key.
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }

        byte[] decryptedData = out.toByteArray();
        out.close();

        return new String(decryptedData, "UTF-8");
    }

    /**
     * 取得公钥
     */
    private static Key getPublicKey(String key) throws Exception {
        byte[] keyBytes;
        keyBytes = TinBase64Util.decode(key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        // Unlike the cipher, the key factory uses the default provider rather than BC.
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        return keyFactory.generatePublic(keySpec);
    }
}
