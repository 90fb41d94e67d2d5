package com.calvatec.one.step.city.distribution.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES decryption of the server's answers.
 * <p>
 * Cipher: AES/CBC/PKCS5Padding. The 16-byte AES key is the MD5 digest of the key string's UTF-8
 * bytes, and the 16-byte IV is the MD5 digest of the IV string's UTF-8 bytes. The server encrypts
 * the same way.
 */
public class AesEncryptionUtil {

    /**
     * Decrypts content with AES/CBC/PKCS5Padding, key = MD5(UTF-8 bytes of key), IV = MD5(UTF-8
     * bytes of iv). Returns null on any failure (null content, wrong key, bad padding, ...).
     */
    public static byte[] decrypt(byte[] content, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(key), "AES"),
                    new IvParameterSpec(md5(iv)));
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
