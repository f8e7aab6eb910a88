/*
 * Encrypts a JSON string with AES in CBC mode with PKCS#5 padding, using the key and IV held in
 * the constants, and returns the raw cipher bytes. Any cipher failure propagates to the caller.
 */
package hb1311.hxhxh.hbook.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求体加密：AES/CBC/PKCS5Padding
 */
public class AESUtils {

    private static final String KEY = "hb1311hxhxhhbook";
    private static final String IV = "hbook0123456789a";

    public static byte[] encrypt(String json) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        // Padding rounds the output up to the next 16-byte block: a 20-byte body gives 32 bytes,
        // and an exact 16-byte body also gives 32.
        return cipher.doFinal(json.getBytes(StandardCharsets.UTF_8));
    }
}
