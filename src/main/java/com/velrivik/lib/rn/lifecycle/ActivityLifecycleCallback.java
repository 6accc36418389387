/*
 * Repeats the seven core Application.ActivityLifecycleCallbacks methods with the same signatures,
 * so an implementation receives each Activity transition, with its Bundle where one applies.
 */
package com.velrivik.lib.rn.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * ActivityLifecycleListener 转发的 Activity 生命周期回调。
 */
public interface ActivityLifecycleCallback {

    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);
}
