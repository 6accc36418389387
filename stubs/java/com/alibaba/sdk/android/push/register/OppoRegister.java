// Stand-in for Aliyun EMAS push's OPPO channel registrar (com.alibaba.sdk.android.push.register.OppoRegister):
// registration succeeds locally, pushes come through CloudPushService.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

/** OPPO 辅助通道注册 */
public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "OPPO channel registered: " + appKey);
    }
}
