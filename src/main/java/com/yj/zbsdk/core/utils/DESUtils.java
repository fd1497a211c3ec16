package com.yj.zbsdk.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** DES/CBC/PKCS5 with the 8-byte key as IV; the cipher text in Base64. */
public final class DESUtils {
    private DESUtils() {
    }

    /** The cipher text, or null when the key is not 8 bytes or more. */
    public static String encryptDES(String content, String key) {
        try {
            return encrypt(content, key);
        } catch (Exception e) {
            return null;
        }
    }

    private static String encrypt(String content, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k, 0, 8));
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
