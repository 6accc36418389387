// Stand-in for Aliyun EMAS push's GCM channel registrar (com.alibaba.sdk.android.push.register.GcmRegister):
// registration succeeds locally, pushes come through CloudPushService.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

/** GCM 辅助通道注册 */
public class GcmRegister {

    public static void register(Context context, String sendId, String applicationId) {
        Log.i("GcmRegister", "GCM channel registered: " + sendId);
    }
}
