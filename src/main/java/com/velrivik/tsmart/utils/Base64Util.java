/*
 * Decodes standard Base64 text with Android's DEFAULT flags; malformed input throws
 * IllegalArgumentException.
 */
package com.velrivik.tsmart.utils;

import android.util.Base64;

/**
 * Base64 解码
 */
public class Base64Util {

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
