/*
 * Receives push callbacks from the Alibaba push SDK through its MessageReceiver base class and
 * logs each one. Notification and in-app notification events are passed on unchanged to the
 * TBMessageDispose singleton. Pass-through messages are first copied into a TBPushMessage before
 * being handed over. Opened-notification events go a different way: their JSON extras are parsed
 * into a map and sent to the data callback registered on TSmartPush.
 */
package com.velrivik.tsmart;

import android.content.Context;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.Map;

/**
 * 消息接收服务
 */
public class TBMessageReceiver extends MessageReceiver {

    /**
     * 推送通知消息
     *
     * @param context
     * @param title   标题
     * @param summary 内容
     * @param map     键值对
     */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> map) {
        // Only the title and summary are logged, not the key-value map, before the event is
        // forwarded to the singleton handler.
        Logger.i("title:" + title + "\nsummary:" + summary);
        TBMessageDispose.getInstance().onNotification(context, title, summary, map);
    }

    /**
     * 推送透传消息
     *
     * @param context
     * @param cPushMessage
     */
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Logger.i("title:" + cPushMessage.getTitle() + "\nsummary:" + cPushMessage.getContent());
        // Copies the five fields out of the SDK's CPushMessage into the app's own Parcelable
        // TBPushMessage, so downstream handlers do not depend on the SDK type.
        TBPushMessage tbPushMessage = new TBPushMessage();
        tbPushMessage.appId = cPushMessage.getAppId();
        tbPushMessage.title = cPushMessage.getTitle();
        tbPushMessage.content = cPushMessage.getContent();
        tbPushMessage.messageId = cPushMessage.getMessageId();
        tbPushMessage.traceInfo = cPushMessage.getTraceInfo();
        TBMessageDispose.getInstance().onMessage(context, tbPushMessage);
    }

    /**
     * 应用内收到通知
     *
     * @param context
     * @param title        标题
     * @param summary      内容
     * @param map          键值对
     * @param openType
     * @param openActivity
     * @param openUrl
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> map, int openType, String openActivity, String openUrl) {
        // Unlike onNotification, this also forwards openType, openActivity and openUrl so the
        // handler can decide how to open the notification inside the app.
        Logger.i("title:" + title + "\nsummary:" + summary);
        TBMessageDispose.getInstance().onNotificationReceivedInApp(context, title, summary, map, openType, openActivity, openUrl);
    }

    /**
     * 通知被点击打开
     *
     * @param context
     * @param title
     * @param summary
     * @param extraMap
     */
    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Logger.i("onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        // The anonymous TypeToken subclass keeps the generic Map<String, String> type at runtime,
        // which Gson needs because of type erasure. For example, extraMap {"id":"7"} becomes a map
        // with key id mapped to "7".
        Map<String, String> map = new Gson().fromJson(extraMap, new TypeToken<Map<String, String>>() {
        }.getType());
        // If no callback has been registered on TSmartPush, the opened event is only logged and
        // then dropped.
        if (TSmartPush.instance().getPushDataCallback() != null) {
            TSmartPush.instance().getPushDataCallback().onNotificationOpened(context, title, summary, map);
        }
    }
}
