package com.velrivik.lib.itv;

/**
 * 字节工具：十六进制字符串，大端的 float 与两字节整数。
 */
public class Tools {

    /**
     * 每个字节两位小写十六进制，如 {0x0a, (byte) 0xff} -> "0aff"
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder sb = new StringBuilder(src.length * 2);
        for (byte b : src) {
            // Masking keeps a negative byte such as -1 from printing as ffffffff.
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 从 index 开始的 4 个字节（高位在前）转成 float
     */
    public static float getFloat(byte[] arr, int index) {
        // Needs index + 3 inside the array. For example, bytes 3f 80 00 00 give 1.0f.
        return Float.intBitsToFloat((arr[index] & 0xFF) << 24
                | (arr[index + 1] & 0xFF) << 16
                | (arr[index + 2] & 0xFF) << 8
                | (arr[index + 3] & 0xFF));
    }

    /**
     * 从 offset 开始的 2 个字节（高位在前）转成无符号整数
     */
    public static int byte2Int21(byte[] src, int offset) {
        return (src[offset] & 0xFF) << 8 | (src[offset + 1] & 0xFF);
    }
}
