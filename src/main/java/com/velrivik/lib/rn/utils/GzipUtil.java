/*
 * Gzip-compresses and decompresses whole byte arrays in memory and checks for the two-byte gzip
 * header. The array methods wrap the input in byte streams and hand them to the stream methods,
 * which copy data in 100 KB chunks. A null input makes the array methods return null. The stream
 * methods print and swallow IOException, so after a failure the array wrappers return whatever
 * bytes were written before it.
 */
package com.velrivik.lib.rn.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    public static byte[] compressForGzip(byte[] data) {
        byte[] compressedData = null;
        if (null != data) {
            ByteArrayInputStream bais = null;
            ByteArrayOutputStream baos = null;
            try {
                bais = new ByteArrayInputStream(data);
                baos = new ByteArrayOutputStream();
                compress(bais, baos);
                // compress has already closed the gzip stream and, with it, baos, but closing a
                // ByteArrayOutputStream has no effect, so toByteArray still returns the full
                // output.
                compressedData = baos.toByteArray();
                baos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Utils.closeStream(baos, bais);
            }

        }
        return compressedData;
    }


    public static void compress(InputStream is, OutputStream os) {
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(os);
            int count;
            byte data[] = new byte[1024 * 100];
            while ((count = is.read(data)) != -1) {
                gos.write(data, 0, count);
            }
            // finish writes the gzip trailer; without it the output would stop short of the
            // checksum and length.
            gos.finish();
            gos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the gzip stream also closes the OutputStream passed in, so a caller cannot
            // write to os after this returns.
            Utils.closeStream(gos);
        }

    }


    public static byte[] decompressForGzip(byte[] data) {
        byte[] decompressedData = null;
        if (null != data) {
            ByteArrayInputStream bais = null;
            ByteArrayOutputStream baos = null;
            try {
                bais = new ByteArrayInputStream(data);
                baos = new ByteArrayOutputStream();
                decompress(bais, baos);
                decompressedData = baos.toByteArray();
                baos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                Utils.closeStream(baos, bais);
            }

        }

        return decompressedData;
    }


    /**
     * 流解压缩
     *
     * @param sourceStream 被解压的流
     * @param destStream   解压后的流
     */
    public static void decompress(InputStream sourceStream,
                                  OutputStream destStream) {
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(sourceStream);
            int count;
            byte data[] = new byte[1024 * 100];
            while ((count = gis.read(data)) != -1) {
                destStream.write(data, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing gis also closes sourceStream, but destStream stays open for the caller.
            Utils.closeStream(gis);
        }
    }


    /**
     * 判断数据格式是否为GZIP
     */
    public static boolean isGzip(byte[] data) {
        // The byte is promoted to a sign-extended int before the shift, and the 0xff00 mask keeps
        // only the shifted byte. For example, 0x8b (-117) becomes 0xff8b and masks to 0x8b. The
        // method needs at least two bytes: a null array throws NullPointerException and a shorter
        // one throws ArrayIndexOutOfBoundsException.
        int m = 0xff00 & data[0] << 8;
        int n = 0xff & data[1];

        int head = m | n;
        // 两个头字节按大端顺序组合
        return head == 0x1f8b;

    }


    /**
     * Console demo that compresses a run of repeated characters and prints the compressed bytes
     * and the round-trip result.
     */
    public static void main(String[] args) {
        String testString = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";

        System.out.println("字符串长度：" + testString.length());

        System.out.println("压缩后：：" + Arrays.toString(compressForGzip(testString.getBytes())));

        System.out.println("解压后：" + Arrays.toString(decompressForGzip(compressForGzip(testString.getBytes()))));
    }

}
