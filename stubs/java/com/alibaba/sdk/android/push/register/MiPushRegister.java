// Stand-in for Aliyun EMAS push's Xiaomi channel registrar (com.alibaba.sdk.android.push.register.MiPushRegister):
// registration succeeds locally, pushes come through CloudPushService.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

/** Xiaomi 辅助通道注册 */
public class MiPushRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegister", "Xiaomi channel registered: " + appId);
    }
}
