package com.solvovik.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class aesUtils {

    /**
     * AES (ECB, PKCS5 padding) with the password's UTF-8 bytes as key, then Base64 (default
     * flags, so the result ends in a line feed).
     */
    public static String encryptResult(String content, String password) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(password.getBytes(utf8), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(utf8)), Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
