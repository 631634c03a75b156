/*
 * Hashing, Base64 and AES helpers; every string is turned into bytes as UTF-8.
 */
package com.calmeria.qwsh.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MD5Utils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 32位小写MD5
     */
    public static String getMD5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0–255 and printed as two lowercase hex digits, so 16
                // digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected in practice.
            throw new IllegalStateException(e);
        }
    }

    public static String BASE64Encode(byte[] data) {
        // NO_WRAP leaves out line breaks, so the result is one unbroken line.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * AES/ECB/PKCS5Padding，key为16位字符串
     */
    public static byte[] aesEncrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must be 16, 24 or 32 long, or init throws InvalidKeyException; the
        // output is padded to a multiple of 16 bytes.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return cipher.doFinal(content.getBytes(UTF8));
    }
}
