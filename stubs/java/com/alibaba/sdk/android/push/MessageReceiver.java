// Stand-in for Aliyun EMAS push (com.alibaba.sdk.android.push.MessageReceiver): turns a push broadcast from the
// stand-in CloudPushService into the receiver's callbacks.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/** 推送消息接收器 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    static final String EXTRA_TYPE = "type";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SUMMARY = "summary";
    static final String EXTRA_MAP = "extraMap";
    static final String EXTRA_MESSAGE_ID = "messageId";
    static final String TYPE_MESSAGE = "message";
    static final String TYPE_NOTIFICATION = "notification";
    static final String TYPE_NOTIFICATION_IN_APP = "notificationInApp";

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        switch (intent.getStringExtra(EXTRA_TYPE)) {
            case TYPE_MESSAGE:
                onMessage(context, new CPushMessage(CloudPushService.APP_KEY,
                        intent.getStringExtra(EXTRA_MESSAGE_ID), title, summary, null));
                break;
            case TYPE_NOTIFICATION:
                onNotification(context, title, summary, (Map<String, String>) intent.getSerializableExtra(EXTRA_MAP));
                break;
            case TYPE_NOTIFICATION_IN_APP:
                // openType 1: the notification opens the app
                onNotificationReceivedInApp(context, title, summary, (Map<String, String>) intent.getSerializableExtra(EXTRA_MAP),
                        1, null, null);
                break;
        }
    }

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onMessage(Context context, CPushMessage cPushMessage);

    /** The stand-in CloudPushService sends this one while a screen of the app is started. */
    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);

    /** The stand-in CloudPushService never sends this one. */
    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);
}
