/*
 * Keeps one shared dispatcher for the three push entry points. Each entry point first looks up
 * TSmartPush's PushDataCallback. The two that can fall back hand a pop window Intent to notify.
 * notify makes sure the channel exists, adds title and content, and posts the notification under a
 * new id. All channel settings and the target page come from the TSmartPush instance at the moment
 * of posting.
 */
package com.velrivik.tsmart;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.velrivik.tsmart.interfaces.PushDataCallback;

import java.util.Map;

/**
 * 推送消息处理: a push goes to the PushDataCallback when one is set. Without one, what the push SDK
 * does not show itself (pass-through messages, notifications received in the app) is posted as a
 * notification on TSmartPush's channel; tapping it opens the pop window page (TSmartPush.setPopWindow)
 * with the extras "title", "content", the push's extra map entries, and for a message "message" (TBPushMessage).
 */
public class TBMessageDispose {
    private static final TBMessageDispose INSTANCE = new TBMessageDispose();

    /**
     * Incremented for each fallback notification, starting at 1. The same number serves as both
     * the notification id and the PendingIntent request code. Distinct request codes stop
     * FLAG_UPDATE_CURRENT from overwriting an earlier pending Intent's extras, so the second push
     * gets id 2 and keeps its own extras.
     */
    private int mNotificationId;

    public static TBMessageDispose getInstance() {
        return INSTANCE;
    }

    /**
     * 通知已由推送 SDK 显示
     */
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Only forwarded: without a callback the notification is already on screen, and nothing
        // else happens.
        PushDataCallback callback = TSmartPush.instance().getPushDataCallback();
        if (callback != null) {
            callback.onNotification(context, title, summary, extraMap);
        }
    }

    /**
     * 透传消息
     */
    public void onMessage(Context context, TBPushMessage message) {
        PushDataCallback callback = TSmartPush.instance().getPushDataCallback();
        if (callback != null) {
            callback.onMessage(context, message);
        } else {
            notify(context, message.title, message.content, popWindowIntent(context).putExtra("message", message));
        }
    }

    /**
     * 应用内收到通知(推送 SDK 不显示)
     */
    public void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                            int notificationId, String notificationChannel, String notificationChannelName) {
        PushDataCallback callback = TSmartPush.instance().getPushDataCallback();
        if (callback != null) {
            callback.onNotificationReceivedInApp(context, title, summary, extraMap,
                    notificationId, notificationChannel, notificationChannelName);
        } else {
            Intent intent = popWindowIntent(context);
            // Extras are added before notify writes title and content, so a push extra named title
            // or content is replaced by the notification's own text.
            for (Map.Entry<String, String> entry : extraMap.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            notify(context, title, summary, intent);
        }
    }

    private Intent popWindowIntent(Context context) {
        return new Intent().setClassName(context, TSmartPush.instance().mPopWindow)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private void notify(Context context, String title, String content, Intent intent) {
        TSmartPush push = TSmartPush.instance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 on. Creating a channel whose id already exists
        // keeps that channel's importance, so doing it for each notification leaves the user's
        // channel settings as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(push.getChannelId(), push.mChannelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(push.mChannelDescription);
            manager.createNotificationChannel(channel);
        }
        intent.putExtra("title", title).putExtra("content", content);
        int id = ++mNotificationId;
        // FLAG_IMMUTABLE is required for apps targeting Android 12 or later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once it is tapped.
        manager.notify(id, new NotificationCompat.Builder(context, push.getChannelId())
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
