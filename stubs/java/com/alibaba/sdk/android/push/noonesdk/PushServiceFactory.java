// Stand-in for Aliyun EMAS push (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory): hands out the one CloudPushService.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

/** 推送服务入口 */
public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    /** The stand-in needs no set-up: the context is taken at {@link CloudPushService#register}. */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
