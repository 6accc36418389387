/*
 * Foreground service that keeps one ongoing notification on the push channel. On each start it
 * creates the channel on Android 8 and later, posts the notification through startForeground and
 * asks to be restarted if killed.
 */
package com.velrivik.messagecenter.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.velrivik.tsmart.TSmartPush
import com.velrivik.tsmart.app.R

/**
 * 推送常驻服务：MyApp 以前台服务启动它，它在应用的推送通道（TSmartPush 的 channelId）上挂一条通知进入前台，让进程留着收推送。
 */
class PushService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val channelId = TSmartPush.instance().channelId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 与 TBMessageDispose 建同一个通道（同名、同重要性）
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel(channelId, getString(R.string.app_name_release), NotificationManager.IMPORTANCE_HIGH))
        }
        // Must be called soon after a foreground start, or the system raises an error. Each start
        // reposts the same id, so the notification is updated rather than added again.
        startForeground(NOTIFICATION_ID, NotificationCompat.Builder(this, channelId)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(getString(R.string.app_name_release))
            .setContentText(getString(R.string.app_push_service_running))
            .build())
        // START_STICKY has the system recreate the service after killing it, with a null intent,
        // which this code never reads.
        return START_STICKY
    }

    companion object {
        /** 推送通知的 id 由 TBMessageDispose 从 1 往上数；常驻通知用一个与之不相撞的 id，免得第一条推送顶掉它 */
        private const val NOTIFICATION_ID = Int.MAX_VALUE
    }
}
