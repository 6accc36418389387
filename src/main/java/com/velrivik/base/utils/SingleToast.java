/*
 * Shows short toasts through one static Toast, cancelling the one on screen before showing the
 * next.
 */
package com.velrivik.base.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 全局只用一个 Toast：新消息替换正在显示的消息。
 */
public class SingleToast {
    private static Toast toast;

    public static void show(Context context, String msg) {
        // When baseApp has not been set, callers passing it get no toast and no error.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the static Toast from holding an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
