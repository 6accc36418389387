/*
 * Switches the status bar's icons and text between dark and light, and hides the navigation bar or
 * makes it transparent. setLightStatusBar is the single entry point for the status bar: it picks
 * one of three private setters from the ROM type that RomUtils reports. The two vendor setters
 * reach hidden flags through reflection and print any exception, so on a device without those
 * flags the bar is left as it was. The navigation bar methods stand alone and share no state with
 * the status bar code.
 */
package com.velrivik.lib.rn.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/*
  状态栏和底部文本框的工具类 主要涉及到的改变是黑色字体的切换以及隐藏按钮栏的工具
 */
public class StatusNavigationBarUtils {

    /*
     * @param activity 需要设置的Activity
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        // Type 1 uses the window's extra-flags method, type 2 uses the flag field on LayoutParams,
        // and any other value falls back to the StatusBarCompat route.
        switch (RomUtils.getLightStatausBarAvailableRomType()) {
            case 1:
                setMIUILightStatusBar(activity, dark);
                break;
            case 2:
                setFlymeLightStatusBar(activity, dark);
                break;
            default:
                setAndroidNativeLightStatusBar(activity, dark);
                break;
        }
    }

    //设置MIUI的状态栏字体颜色为深色

    private static void setMIUILightStatusBar(Activity activity, boolean darkmode) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so getInt ignores its argument and reads the class constant.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing the flag as the mask, with either
            // the flag or 0 as the value, sets or clears only that bit and leaves the other extra
            // flags alone.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置Flyme的状态栏字体颜色为深色
    private static void setFlymeLightStatusBar(Activity activity, boolean dark) {
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                // setAccessible is needed because getDeclaredField can return non-public fields,
                // and reading those would throw IllegalAccessException.
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                // This is a read-modify-write of the flags word. OR sets the dark-icon bit, AND
                // with its complement clears it, and every other bit keeps its value.
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing lp alone does nothing visible. setAttributes is what makes the window
                // apply the new flags.
                activity.getWindow().setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*  android的原生的状态栏字体颜色更改为深色，状态栏先设为透明。
    */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // The status bar is made translucent on every call, whatever the value of dark, before the
        // icon colour is changed.
        StatusBarCompat.translucentStatusBar(activity, true);
        if (dark) {
            StatusBarCompat.changeToLightStatusBar(activity);
        } else {
            StatusBarCompat.cancelLightStatusBar(activity);
        }
    }

    /*
    隐藏虚拟导航栏
     */
    public static void hideVirtualNavigationBar(Activity activity){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The field is assigned rather than OR-ed, so any visibility flags set earlier on these
        // attributes are replaced.
        params.systemUiVisibility = uiFlags ;
        activity.getWindow().setAttributes(params);
    }

    /*
    导航栏设置透明
     */
    public static void transparentNavigationBar(Activity activity){
        // The translucent navigation flag is used only on API 19 and 20; from 21 on,
        // setNavigationBarColor is called, and below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }
}
