/*
 * Converts dp and sp to pixels using the display metrics of the given context's resources.
 */
package com.velrivik.base.utils;

import android.content.Context;

/**
 * 屏幕尺寸与 dp/sp 到像素的换算。
 */
public class DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5, then 28.
        return (int) (dip2fpx(context, dpValue) + 0.5f);
    }

    public static float dip2fpx(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(Context context, int spValue) {
        // The scaled density includes the user's font size setting, unlike dip2px.
        return (int) (sp2pxf(context, spValue) + 0.5f);
    }

    public static float sp2pxf(Context context, float spValue) {
        return spValue * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
