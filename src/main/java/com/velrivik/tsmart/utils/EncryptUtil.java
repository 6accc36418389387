/*
 * Encrypts bytes with AES through one static Cipher that init() creates. Each encrypt call rekeys
 * that shared Cipher, so encrypt is synchronized to stop another thread swapping the key
 * mid-encryption.
 */
package com.velrivik.tsmart.utils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 加密；密钥补零（或截断）到 16 字节。init() 须先调用。
 */
public class EncryptUtil {
    private static Cipher cipher;

    public static void init() {
        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized byte[] encrypt(byte[] key, byte[] data) {
        try {
            // Arrays.copyOf builds a new 16-byte array, so the caller's key array is left
            // unchanged.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
