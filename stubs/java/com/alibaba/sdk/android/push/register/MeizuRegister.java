// Stand-in for Aliyun EMAS push's Meizu channel registrar (com.alibaba.sdk.android.push.register.MeizuRegister):
// registration succeeds locally, pushes come through CloudPushService.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

/** Meizu 辅助通道注册 */
public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "Meizu channel registered: " + appId);
    }
}
