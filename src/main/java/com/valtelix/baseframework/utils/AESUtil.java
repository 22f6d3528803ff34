/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding: text and key are UTF-8 bytes, and the
 * cipher text travels as Base64 without line breaks.
 */
package com.valtelix.baseframework.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with Base64 text, for the values the app stores.
 */
public class AESUtil {

    public static String secretKey = "V4gw8M7qWtnn0m5O";
    public static String vector = "0102030405060708";

    public static String EncryptAesBase64(String plain, String key, String iv) throws Exception {
        // NO_WRAP keeps the Base64 on one line with no newlines.
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String DecryptAesBase64(String cipherBase64, String key, String iv) throws Exception {
        // A wrong key or IV, or altered text, makes doFinal throw, usually BadPaddingException.
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(cipherBase64, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must give 16, 24 or 32 UTF-8 bytes and the IV exactly 16, or init throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
