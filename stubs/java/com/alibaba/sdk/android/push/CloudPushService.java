// Stand-in for Aliyun EMAS push (com.alibaba.sdk.android.push.CloudPushService): registers this device and keeps
// its tags locally; runs and tests hand it pushes (deliver*) that reach the app's MessageReceiver as a broadcast.
// A notification goes to onNotificationReceivedInApp while a screen of the app is started, else to onNotification.
package com.alibaba.sdk.android.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.velrivik.lib.rn.lifecycle.ActivityLifecycleListener;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 云推送服务。A push is delivered only once the device is registered and while the push channel is on;
 * it is broadcast to the app's package (the receiver extending {@link MessageReceiver} must be declared in the
 * manifest with the action {@link MessageReceiver#ACTION_RECEIVE}), so under Robolectric it arrives when the main
 * looper runs.
 */
public class CloudPushService {
    public static final int DEVICE_TARGET = 1;
    /** The appId that pass-through messages carry. */
    public static final String APP_KEY = "stand-in";

    private Context context;
    private boolean channelOn = true;
    private int messageCount;
    /** Counts the app's started screens from register on. */
    private ActivityLifecycleListener screens;
    private final Set<String> tags = new LinkedHashSet<>();

    public void register(Context context, CommonCallback callback) {
        if (this.context != context.getApplicationContext()) {
            this.context = context.getApplicationContext();
            screens = new ActivityLifecycleListener(null);
            ((Application) this.context).registerActivityLifecycleCallbacks(screens);
        }
        callback.onSuccess("stand-in-device");
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        // target and alias are ignored here and every tag lands in one device set, unlike the real
        // service, which binds tags to the device, account or alias that target names.
        for (String tag : tags) {
            this.tags.add(tag);
        }
        callback.onSuccess(null);
    }

    public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        for (String tag : tags) {
            this.tags.remove(tag);
        }
        callback.onSuccess(null);
    }

    public void turnOnPushChannel(CommonCallback callback) {
        channelOn = true;
        callback.onSuccess(null);
    }

    public void turnOffPushChannel(CommonCallback callback) {
        channelOn = false;
        callback.onSuccess(null);
    }

    // ---- test-facing ----

    /** The tags bound to this device. */
    public Set<String> getTags() {
        return tags;
    }

    /** A pass-through message (MessageReceiver.onMessage); returns false when it is dropped. */
    public boolean deliverMessage(String title, String content) {
        return send(push(MessageReceiver.TYPE_MESSAGE, title, content)
                .putExtra(MessageReceiver.EXTRA_MESSAGE_ID, String.valueOf(++messageCount)));
    }

    /** A notification (MessageReceiver.onNotification, or onNotificationReceivedInApp while a screen is started). */
    public boolean deliverNotification(String title, String summary, Map<String, String> extraMap) {
        String type = screens != null && screens.getRefCount() > 0
                ? MessageReceiver.TYPE_NOTIFICATION_IN_APP : MessageReceiver.TYPE_NOTIFICATION;
        return send(push(type, title, summary)
                .putExtra(MessageReceiver.EXTRA_MAP, new HashMap<>(extraMap)));
    }

    private Intent push(String type, String title, String summary) {
        return new Intent(MessageReceiver.ACTION_RECEIVE)
                .putExtra(MessageReceiver.EXTRA_TYPE, type)
                .putExtra(MessageReceiver.EXTRA_TITLE, title)
                .putExtra(MessageReceiver.EXTRA_SUMMARY, summary);
    }

    private boolean send(Intent intent) {
        if (context == null || !channelOn) {
            return false;
        }
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
        return true;
    }
}
