// Stand-in for Aliyun EMAS push's vivo channel registrar (com.alibaba.sdk.android.push.register.VivoRegister):
// registration succeeds locally, pushes come through CloudPushService.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

/** vivo 辅助通道注册 */
public class VivoRegister {

    public static void register(Context context) {
        Log.i("VivoRegister", "vivo channel registered");
    }
}
