/*
 * Picks a status bar text colour method by testing the manufacturer and display build strings.
 */
package com.velrivik.lib.rn.utils;

import android.os.Build;

/**
 * 判断用哪种方式改状态栏字体颜色。
 */
public class RomUtils {

    /**
     * @return 1 MIUI，2 Flyme，3 其他系统（Android 原生接口）
     */
    public static int getLightStatausBarAvailableRomType() {
        // Checked first, so a build matching both tests returns 1.
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return 1;
        }
        if (Build.DISPLAY.contains("Flyme")) {
            return 2;
        }
        return 3;
    }
}
