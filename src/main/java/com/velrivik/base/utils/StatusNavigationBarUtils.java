package com.velrivik.base.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * 状态栏样式。
 */
public class StatusNavigationBarUtils {

    /**
     * light 为 true 时状态栏文字和图标用深色（适合浅色背景），否则用浅色。
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
