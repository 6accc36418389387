// Stand-in for Aliyun EMAS push's Huawei channel registrar (com.alibaba.sdk.android.push.register.HuaWeiRegister):
// registration succeeds locally, pushes come through CloudPushService.
package com.alibaba.sdk.android.push.register;

import android.app.Application;
import android.util.Log;

/** Huawei 辅助通道注册 */
public class HuaWeiRegister {

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "Huawei channel registered");
    }
}
