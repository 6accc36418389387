/*
 * Reads binary map and path data, from bundled assets or from arrays the caller passes in, and
 * turns it into Bitmaps and PathBean lists. It also holds byte-order helpers and small geometry
 * routines. The gzip asset goes through mapConvert, which gunzips it when needed and expands each
 * packed byte into four 2-bit cells. The getBitmap methods split a 4-byte width/height header off
 * the front and hand the cells to createBitmap. Path bytes are gunzipped when needed and read as
 * 4-byte groups holding two big-endian shorts. Every method is static and no state is shared; read
 * failures are printed and give null or an empty list.
 */
package com.velrivik.lib.rn.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.velrivik.lib.itv.Tools;
import com.velrivik.lib.rn.roombaview.entity.PathBean;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Utils {
    /**
     * 关闭IO流
     */
    public static void closeStream(Closeable... closeables) {
        // Null entries are skipped, and a failed close is only printed, so the remaining
        // closeables are still closed.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static byte[] intToBytes2(int value) {
        byte[] src = new byte[4];
        for (int i = 0; i < 4; i++) {
            // Writes big-endian: 0x01020304 becomes {1,2,3,4}, because the byte cast keeps the low
            // 8 bits of each shift.
            src[i] = (byte) ((value >> (24 - i * 8)));
        }
        return src;
    }

    public static byte[] getByteArrayFromAssets800(Context context) {
        // Reads the whole asset into memory in 1 KB chunks with no gunzip or unpacking. It returns
        // null if opening or reading throws.
        AssetManager assets = context.getAssets();
        byte[] result = null;
        try {
            InputStream inputStream = assets.open("800WH.bin");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int i = -1;
            while ((i = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, i);
            }
            result = byteArrayOutputStream.toByteArray();
            inputStream.close();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //压缩的gz
    public static byte[] getByteArrayFromAssetsGZ(Context context) {
        // Uses the same read loop with a 100 KB buffer, then hands the bytes to mapConvert, which
        // also handles gzip input.
        AssetManager assets = context.getAssets();
        byte[] result = null;
        try {
            InputStream inputStream = assets.open("gz2.bin");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 100];
            int i = -1;
            while ((i = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, i);
            }
            result = byteArrayOutputStream.toByteArray();
            inputStream.close();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //这个是用来地图格式转换
        return mapConvert(result);
    }

    /**
     * 地图格式变换
     */
    //点坐标转换：每个字节拆成4个2位的点
    public static byte[] mapConvert(byte[] pointByte) {
        byte[] dstPointByte = null;
        if (GzipUtil.isGzip(pointByte)) {
            pointByte = GzipUtil.decompressForGzip(pointByte);
        }
        // Returns null when the input is null or has no more than the 4 header bytes.
        if (pointByte != null && pointByte.length > 4) {
            // The 4 header bytes are copied as they are, and each later byte becomes four cells.
            // For example, 10 input bytes give (10-4)*4+4 = 28 output bytes.
            dstPointByte = new byte[(pointByte.length - 4) * 4 + 4];
            dstPointByte[0] = pointByte[0];
            dstPointByte[1] = pointByte[1];
            dstPointByte[2] = pointByte[2];
            dstPointByte[3] = pointByte[3];

            // point starts at 1, so the first byte's cells land at indexes 4 to 7, right after the
            // header.
            int point = 1;
            for (int i = 4; i < pointByte.length; i++) {
                // The 2-bit pairs are written from most to least significant, and each cell holds
                // 0 to 3. For example, 0xB4 (10 11 01 00) becomes 2, 3, 1, 0.
                dstPointByte[(point) * 4 + 3] = (byte) ((pointByte[i] & 0x3));//0x3
                dstPointByte[(point) * 4 + 2] = (byte) ((pointByte[i] & 0xC) >> 2);//0xc
                dstPointByte[(point) * 4 + 1] = (byte) ((pointByte[i] & 0x30) >> 4);//0x30
                dstPointByte[(point) * 4] = (byte) ((pointByte[i] & 0xC0) >> 6);//0xc0
                point++;
            }
        }
        return dstPointByte;
    }

    public static List<PathBean> getPathByteArrayFromAssets(Context context) {
        // If the asset fails to open or read, the exception is printed and the list is returned
        // empty or holding what was added so far.
        List<PathBean> patBeanList = new ArrayList<>();
        AssetManager assets = context.getAssets();
        try {
            InputStream inputStream = assets.open("newpath3.bin");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 100];
            int i = -1;
            while ((i = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, i);
            }
            byte[] result = byteArrayOutputStream.toByteArray();
            if (GzipUtil.isGzip(result)) {
                result = GzipUtil.decompressForGzip(result);
            }

            for (int j = 0; j < result.length; j++) {
                // Only full groups are used: j%4==3 marks the last byte of a group, so 1 to 3
                // bytes left over at the end are ignored.
                if (j % 4 == 3) {
                    // Here the first short of each group is y and the second is x, the reverse of
                    // getPathByteArray. Each is divided by 100 and rounded to two decimals.
                    float y = getShort(result[j - 3], result[j - 2]) / 100f;
                    float x = getShort(result[j - 1], result[j]) / 100f;
                    x = Math.round(x * 100) / 100f;
                    y = Math.round(y * 100) / 100f;

                    // Example: x=3.0 (bytes 0x01,0x2C = 300) gives (3+20)/0.05 = 460, and y=3.0
                    // gives (20-3)/0.05 = 340. A larger y gives a smaller result.
                    float newX = (x + 20f) / 0.05f;
                    float newY = (20f - y) / 0.05f;

                    PathBean bean = new PathBean();
                    bean.setX(newX);
                    bean.setY(newY);
                    patBeanList.add(bean);
                }
            }
            inputStream.close();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return patBeanList;
    }

    public static List<PathBean> getPathByteArray(byte[] result) {
        List<PathBean> patBeanList = new ArrayList<>();

        if (GzipUtil.isGzip(result)) {
            result = GzipUtil.decompressForGzip(result);
        }

        // 最后4个字节是角度
        float angle = Tools.getFloat(result, result.length - 4);
        // The trailing angle bytes are left out of the point loop, and every bean gets that same
        // angle.
        byte[] temp = new byte[result.length - 4];
        System.arraycopy(result, 0, temp, 0, temp.length);

        for (int j = 0; j < temp.length; j++) {

            if (j % 4 == 3) {
                // The same 4-byte grouping and the same mapping as getPathByteArrayFromAssets, but
                // with x read first.
                float x = getShort(temp[j - 3], temp[j - 2]) / 100f;
                float y = getShort(temp[j - 1], temp[j]) / 100f;
                x = Math.round(x * 100) / 100f;
                y = Math.round(y * 100) / 100f;

                float newX = (x + 20f) / 0.05f;
                float newY = (20f - y) / 0.05f;
                PathBean bean = new PathBean();
                bean.setX(newX);
                bean.setY(newY);
                bean.setAngle(angle);
                patBeanList.add(bean);
            }
        }
        return patBeanList;
    }

    public static double getDouble(final byte[] arr, int index) {
        return Double.longBitsToDouble(getLong(arr, index));
    }

    public static long getLong(final byte[] arr, int index) {
        // Reads big-endian: arr[index] is the most significant byte. The array needs bytes up to
        // index+7, or an ArrayIndexOutOfBoundsException is thrown.
        return  0x00 << 0
                | (long) (0xff & arr[index + 7]) << 0
                | (long) (0xff & arr[index + 6]) << 8
                | (long) (0xff & arr[index + 5]) << 16
                | (long) (0xff & arr[index + 4]) << 24
                | (long) (0xff & arr[index + 3]) << 32
                | (long) (0xff & arr[index + 2]) << 40
                | (long) (0xff & arr[index + 1]) << 48
                | (long) (0xff & arr[index + 0]) << 56;
    }

    public static int bytesToInt(byte[] src, int offset) {
        // Reads little-endian, the opposite of intToBytes2: {0x04,0x03,0x02,0x01} gives
        // 0x01020304.
        return (src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24);
    }


    /**
     * 将一个字节数组里的前8个字节转换成为了一个double类型的数字
     */
    public static double getDouble(final byte[] arr) {
        // Unlike getDouble(arr, index), arr[0] is the least significant byte here.
        return Double.longBitsToDouble(0x00 << 0
                | (long) (0xff & arr[0]) << 0
                | (long) (0xff & arr[1]) << 8
                | (long) (0xff & arr[2]) << 16
                | (long) (0xff & arr[3]) << 24
                | (long) (0xff & arr[4]) << 32
                | (long) (0xff & arr[5]) << 40
                | (long) (0xff & arr[6]) << 48
                | (long) (0xff & arr[7]) << 56);
    }


    /**
     * 将一个字节数组里的前4个字节转换成为了一个float类型的数字
     */
    public static float getFloat(final byte[] arr) {
        // Reads little-endian, like getDouble(arr).
        return Float.intBitsToFloat(0x00 << 0
                | (0xff & arr[0]) << 0
                | (0xff & arr[1]) << 8
                | (0xff & arr[2]) << 16
                | (0xff & arr[3]) << 24);
    }

    public static byte[] reverse(byte[] a) {
        // Returns a new array and leaves the input unchanged; an empty input gives an empty array.
        byte[] dst = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            dst[i] = a[a.length - 1 - i];
        }
        return dst;
    }

    public static Bitmap createBitmap(byte[] data, int width, int height, int bgColor, int wallColor, int obstacleColor) {
        // Returns null for null data or a non-positive size. The data may be longer than
        // width*height.
        if (data != null && width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            int[] colorData = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int position = i * width + j;
                    // Output row i reads the i-th row counted from the end of data, so the image
                    // is flipped vertically. With width 3, height 2 and 6 bytes, row 0 reads bytes
                    // 3 to 5 and row 1 reads bytes 0 to 2. Any extra leading bytes are never read.
                    int p = data.length - (i + 1) * width + j;
                    if (p < 0 || position < 0) {
                        // When data is shorter than width*height, the lower output rows have
                        // negative indexes. Those rows are left at 0, which is fully transparent.
                        break;
                    }
                    // Cell values other than 2, 0 and 1 leave the pixel at 0, which is
                    // transparent.
                    if (data[p] == 2) {
                        colorData[position] = bgColor;
                    } else if (data[p] == 0) {
                        colorData[position] = wallColor;
                    } else if (data[p] == 1) {
                        colorData[position] = obstacleColor;
                    }
                }
            }
            bitmap.setPixels(colorData, 0, width, 0, 0, width, height);
            return bitmap;
        }
        return null;
    }

    /**
     * 0 表示 ordinary obstacles 普通的障碍物
     * 127 free space 自由空间
     * -1 forbidden 禁止（不可跨越的障碍物）
     */
    public static Bitmap createR60Bitmap(byte[] data, int width, int height) {
        // The exact-length check keeps every p within bounds, so the loop needs no bounds check.
        if (data != null && width > 0 && height > 0 && data.length == width * height) {
            Bitmap bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888);
            int[] colorData = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int position = i * width + j;
                    int p = data.length - (i + 1) * width + j;
                    if (data[p] == 0) {
                        colorData[position] = 0xFF979797;//普通的障碍物
                    } else if (data[p] == 127) {
                        // The alpha byte is 00, so free space is drawn fully transparent. Values
                        // other than 0, 127 and -1 stay 0, which is also transparent.
                        colorData[position] = 0x0014141E;//自由空间
                    } else if (data[p] == -1) {
                        colorData[position] = 0xFF383841;// 禁止（不可跨越的障碍物）
                    }
                }
            }
            bitmap.setPixels(colorData, 0, width, 0, 0, width, height);
            return bitmap;
        }
        return null;
    }

    private static int getUnsigned(int i) {//将int转化为无符号数
        // Keeps only the low 8 bits: 300 gives 44 and -1 gives 255.
        Integer b = Integer.valueOf(Byte.valueOf((byte) i).intValue());
        return Integer.valueOf(b.intValue() & 0xFF);
    }

    /**
     * 转换为0x格式表达
     */
    public static String toHexEncoding(int x) {
        StringBuffer sb = new StringBuffer();
        // Alpha is dropped, and each channel is padded to two lowercase hex digits. For example,
        // 0xFF0A0B0C gives "0x0a0b0c".
        String R = Integer.toHexString(Color.red(x));
        String G = Integer.toHexString(Color.green(x));
        String B = Integer.toHexString(Color.blue(x));
        R = R.length() == 1 ? "0" + R : R;
        G = G.length() == 1 ? "0" + G : G;
        B = B.length() == 1 ? "0" + B : B;
        sb.append("0x");
        sb.append(R);
        sb.append(G);
        sb.append(B);
        return sb.toString();
    }


    public static Bitmap getBitmapFromAssets(Context context) {
        // If the asset read failed, gz1 is null and the header reads below throw
        // NullPointerException.
        byte[] gz1 = getByteArrayFromAssets800(context);
        int width = Tools.byte2Int21(new byte[]{gz1[0], gz1[1]}, 0);
        // Width comes from bytes 0 and 1 and height from bytes 2 and 3. The rest goes to
        // createBitmap unpacked, one cell per byte.
        int height = Tools.byte2Int21(new byte[]{gz1[2], gz1[3]}, 0);
        // get map bits
        byte[] bits = new byte[gz1.length - 4];
        System.arraycopy(gz1, 4, bits, 0, bits.length);

        return createBitmap(bits, width, height, 0xFFD12F09, 0xFFF7F7F7, 0xFFE8E8E8);
    }

    public static Bitmap getBitmapByBytesArr(byte[] result) {

        // This is the same header layout and the same colours as getBitmapFromAssets, applied to
        // an array the caller supplies.
        int width = Tools.byte2Int21(new byte[]{result[0], result[1]}, 0);
        int height = Tools.byte2Int21(new byte[]{result[2], result[3]}, 0);
        // get map bits
        byte[] bits = new byte[result.length - 4];
        System.arraycopy(result, 4, bits, 0, bits.length);
        return createBitmap(bits, width, height, 0xFFD12F09, 0xFFF7F7F7, 0xFFE8E8E8);
    }

    public static Bitmap getBitmapByBytesArr(byte[] result, int bgColor, int forbiddenColor, int dropOffColor) {


        // forbiddenColor fills cells equal to 0 and dropOffColor fills cells equal to 1, in
        // createBitmap's wall and obstacle positions.
        int width = Tools.byte2Int21(new byte[]{result[0], result[1]}, 0);
        int height = Tools.byte2Int21(new byte[]{result[2], result[3]}, 0);

        // get map bits
        byte[] bits = new byte[result.length - 4];
        System.arraycopy(result, 4, bits, 0, bits.length);
        //内部有反转操作

        return createBitmap(bits, width, height, bgColor, forbiddenColor, dropOffColor);
    }

    /**
     * 点到线的距离,超过线段长度按点到端点距离算
     */
    public static double pointToLine(float px, float py, float x1, float y1, float x2, float y2) {
        double space = 0;
        double a, b, c;
        a = lineSpace(x1, y1, x2, y2);// 线段的长度
        b = lineSpace(px, py, x1, y1);// 点到线点1距离
        c = lineSpace(px, py, x2, y2);// 点到线点2距离
        // A point on either endpoint gives 0.
        if (c <= 1.e-6 || b <= 1.e-6) {
            return space;
        }
        // A zero-length segment gives the distance to its single point.
        if (a <= 1.e-6) {
            return b;
        }
        // c² ≥ a²+b² means the angle at endpoint 1 is right or obtuse, so endpoint 1 is the
        // nearest point. The next check is the same for endpoint 2.
        if (c * c >= a * a + b * b) {
            return b;
        }
        if (b * b >= a * a + c * c) {
            return c;
        }
        // Heron's formula: for the segment (0,0)-(4,0) and the point (2,3), a=4 and b=c=√13, the
        // area is 6, and the height is 2*6/4 = 3.
        double p = (a + b + c) / 2;// 半周长
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));// 三角形面积
        space = 2 * s / a;// 返回点到线的距离（利用三角形面积公式求高）
        return space;
    }


    /**
     * 计算两点之间的距离
     */
    private static double lineSpace(float x1, float y1, float x2, float y2) {
        // The differences are computed in float and widened to double only for the square root.
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }


    public static boolean isInRect(float pointX, float pointY, float[][] positionArr) {
        boolean result = false;
        // Only corner 0 (left and top), corner 1 (right x) and corner 2 (bottom y) are read. Left,
        // right and top are inclusive; bottom is exclusive.
        float leftBorder = positionArr[0][0];
        float rightBorder = positionArr[1][0];
        float topBorder = positionArr[0][1];
        float bottomBorder = positionArr[2][1];
        if (pointX >= leftBorder && pointX <= rightBorder
                && pointY < bottomBorder && pointY >= topBorder) {
            result = true;
        }
        return result;
    }

    public static float[] parseHex(long hex) {
        // x is bits 16 to 31 of hex, and y is the low 16 bits of MAP_HEIGHT_DP minus hex. Both are
        // masked to the range 0 to 65535.
        long x = 0xFFFF & (hex >> 16);
        long y = 0xFFFF & (DeviceConstants.MAP_HEIGHT_DP - hex);
        return new float[]{x, y};
    }

    public static int getFloat(float x, float y) {
        // Both values are truncated toward zero, then x goes in the high 16 bits and y in the low
        // 16 bits: (3, 5) gives 0x00030005.
        int ix = (int) x;
        ix <<= 16;
        // y is masked to its low 16 bits, so a negative y cannot overwrite x after the OR.
        ix &= (0xFFFF << 16);
        int iy = (int) y & 0xFFFF;
        return ix | iy;
    }

    /**
     * 获得地图在实际手机尺寸之中x坐标
     */
    public static int getPixelXInRealMap(float x) {
        // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return (int) x;
    }


    public static short getShort(byte high, byte low) {
        // Reads big-endian: 0x01,0x2C gives 300, and 0xFF,0xFF gives -1 after the short cast.
        return (short) ((high & 0xff) << 8 | low & 0xff);
    }

}
