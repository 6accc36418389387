package com.velrivik.tsmart.interfaces;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.sdk.android.push.CloudPushService;

/**
 * Alibaba Cloud push integration on top of the vendor channels.
 */
public interface ITSmartPush extends ICloudPushManager {

    /**
     * 初始化
     *
     * @param application
     * @param isMainProc 是否主进程
     */
    void initPush(@NonNull Application application, boolean isMainProc);

    /**
     * 设置推送管道id
     *
     * @param channelId
     */
    void setChannelId(String channelId);

    /**
     * 获取推送管道id
     *
     * @return
     */
    String getChannelId();

    /**
     * 设置推送管道名称
     *
     * @param channelName
     */
    void setChannelName(CharSequence channelName);

    /**
     * 设置推送管道描述
     *
     * @param channelDescription
     */
    void setChannelDescription(String channelDescription);

    /**
     * 设置管道通知弹窗名称
     *
     * @param tip
     */
    void setPopWindow(String tip);

    /**
     * 获取阿里推送
     *
     * @return
     */
    @Nullable
    CloudPushService getPushService();

    /**
     * 设置推送消息推送回调
     *
     * @param pushDataCallback
     */
    void setPushDataCallback(@Nullable PushDataCallback pushDataCallback);

    /**
     * 获取推送消息回调
     *
     * @return
     */
    @Nullable
    PushDataCallback getPushDataCallback();

}
