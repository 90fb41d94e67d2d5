// Stands in for the app's backend server, which cannot be had here.
// Part of the core: the reply encryption the app's GsonCryptResponseBodyConverter undoes.
package server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts reply bodies of the main service: Base64 (standard alphabet) of the AES/CBC/PKCS5Padding
 * ciphertext of the UTF-8 JSON. The key is the MD5 digest of the UTF-8 bytes of the key text the app
 * holds, the IV the MD5 digest of its IV text.
 */
public final class Crypto {
    /** The texts the app's converter passes to its decrypt call. */
    static final String KEY_TEXT = "AES_KEY_PLACEHOLDER";
    static final String IV_TEXT = "AES_IV_PLACEHOLDER";

    private Crypto() {
    }

    public static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(KEY_TEXT), "AES"),
                    new IvParameterSpec(md5(IV_TEXT)));
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    private static byte[] md5(String text) throws GeneralSecurityException {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }
}
