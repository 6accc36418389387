/*
 * Wraps the cloud push SDK's CloudPushService behind ITSmartPush as one shared instance. initPush
 * comes first in every process, and only the main process then registers. bindTag and unbindTag
 * attach and remove the current user's id as a tag on this device. The channel id, name and
 * description and the pop window class are stored here, and TBMessageDispose reads them when it
 * posts a notification. The outcome of each SDK call is only logged, never returned.
 */
package com.velrivik.tsmart;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.GcmRegister;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.orhanobut.logger.Logger;
import com.velrivik.tsmart.interfaces.ICloudUserManager;
import com.velrivik.tsmart.interfaces.ITSmartPush;
import com.velrivik.tsmart.interfaces.PushDataCallback;

/**
 * 阿里云推送: registers the device, binds the logged-in user's id as a push tag and keeps the
 * notification channel settings that TBMessageDispose uses.
 */
public class TSmartPush implements ITSmartPush {
    private static final TSmartPush INSTANCE = new TSmartPush();

    /**
     * Must be set through setCloudUserManager before bindTag, which reads the login user from it.
     */
    private ICloudUserManager mCloudUserManager;
    private PushDataCallback mPushDataCallback;
    /**
     * Becomes true only in the main process, after a successful register callback; nothing resets
     * it.
     */
    private boolean mHasRegister;
    /** 已绑定的标签(用户id), unbindTag 解绑它 */
    private String mTag;
    private String mChannelId;
    /**
     * Package-private, like the two fields below it, so TBMessageDispose reads them directly when
     * building the channel and the tap Intent.
     */
    CharSequence mChannelName;
    String mChannelDescription;
    /** 点击通知打开的页面(类名) */
    String mPopWindow;

    private TSmartPush() {
    }

    public static TSmartPush instance() {
        return INSTANCE;
    }

    @Override
    public void initPush(@NonNull Application application, boolean isMainProc) {
        // Initialises the SDK in every process; getPushService and the registration below rely on
        // it.
        PushServiceFactory.init(application);
        // 只在主进程注册
        if (isMainProc) {
            getPushService().register(application, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    // Set from the SDK callback. A failure leaves the flag false and is only
                    // logged.
                    mHasRegister = true;
                    Logger.i("push register: " + response);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.e("push register failed: " + errorCode + " " + errorMessage);
                }
            });
        }
    }

    @Override
    public boolean isHasRegister() {
        return mHasRegister;
    }

    @Override
    public void turnOnPushChannel() {
        getPushService().turnOnPushChannel(log("turnOnPushChannel"));
    }

    @Override
    public void turnOffPushChannel() {
        getPushService().turnOffPushChannel(log("turnOffPushChannel"));
    }

    @Override
    public void bindTag() {
        // The tag is the user id at bind time. Keeping it lets unbindTag remove the same tag even
        // after the login user has changed.
        mTag = mCloudUserManager.loginUser().getUserId();
        getPushService().bindTag(CloudPushService.DEVICE_TARGET, new String[]{mTag}, null, log("bindTag " + mTag));
    }

    @Override
    public void unbindTag() {
        // Without an earlier bindTag there is nothing to remove. mTag is cleared as soon as the
        // request is sent, before its result arrives, so a second call does nothing.
        if (mTag != null) {
            getPushService().unbindTag(CloudPushService.DEVICE_TARGET, new String[]{mTag}, null, log("unbindTag " + mTag));
            mTag = null;
        }
    }

    @Override
    public void setCloudUserManager(ICloudUserManager mCloudUserManager) {
        this.mCloudUserManager = mCloudUserManager;
    }

    @Override
    public void GcmRegister(Context context, String senderId, String applicationId) {
        // This and the registrars below pass the given keys straight to the SDK's helper for each
        // phone maker's push channel.
        GcmRegister.register(context, senderId, applicationId);
    }

    @Override
    public void HuaWeiRegister(Application application) {
        HuaWeiRegister.register(application);
    }

    @Override
    public void MeizuRegister(Context context, String appId, String appKey) {
        MeizuRegister.register(context, appId, appKey);
    }

    @Override
    public void MiPushRegister(Context context, String appId, String appKey) {
        MiPushRegister.register(context, appId, appKey);
    }

    @Override
    public void OppoRegister(Context context, String key, String secret) {
        OppoRegister.register(context, key, secret);
    }

    @Override
    public void VivoRegister(Context context) {
        VivoRegister.register(context);
    }

    @Override
    public void setChannelId(String channelId) {
        mChannelId = channelId;
    }

    @Override
    public String getChannelId() {
        return mChannelId;
    }

    @Override
    public void setChannelName(CharSequence channelName) {
        mChannelName = channelName;
    }

    @Override
    public void setChannelDescription(String channelDescription) {
        mChannelDescription = channelDescription;
    }

    @Override
    public void setPopWindow(String tip) {
        mPopWindow = tip;
    }

    @Nullable
    @Override
    public CloudPushService getPushService() {
        // Returns the SDK's service on each call, once the factory init in initPush has run for
        // this process.
        return PushServiceFactory.getCloudPushService();
    }

    @Override
    public void setPushDataCallback(@Nullable PushDataCallback pushDataCallback) {
        mPushDataCallback = pushDataCallback;
    }

    @Nullable
    @Override
    public PushDataCallback getPushDataCallback() {
        return mPushDataCallback;
    }

    /**
     * Builds a callback that logs success or failure under the given label. For example, a user id
     * of 42 logs "bindTag 42: ok".
     */
    private static CommonCallback log(final String what) {
        return new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.i(what + ": ok");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.e(what + " failed: " + errorCode + " " + errorMessage);
            }
        };
    }
}
