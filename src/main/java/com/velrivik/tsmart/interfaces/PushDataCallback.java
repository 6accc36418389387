/*
 * Receiver contract for push events: three notification hooks get title, content and string
 * extras, the in-app one also the notification id and channel, while onMessage gets a
 * TBPushMessage.
 */
package com.velrivik.tsmart.interfaces;

import android.content.Context;

import com.velrivik.tsmart.TBPushMessage;

import java.util.Map;

public interface PushDataCallback {

    void onNotification(Context context, String notificationTitle, String notificationContent, Map<String, String> extras);

    void onNotificationReceivedInApp(
            Context context, String notificationTitle, String notificationContent, Map<String, String> extras,
            int notificationId, String notificationChannel, String notificationChannelName
    );

    void onMessage(Context context ,TBPushMessage message);

    void onNotificationOpened(
            Context context, String notificationTitle, String notificationContent, Map<String, String> extras
    );
}
