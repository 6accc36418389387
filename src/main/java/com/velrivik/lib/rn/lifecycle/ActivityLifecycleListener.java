/*
 * Forwards every activity lifecycle event it receives to an optional callback and keeps a running
 * count of activities that have started but not yet stopped. The count moves only in
 * onActivityStarted and onActivityStopped, and getRefCount reads it.
 */
package com.velrivik.lib.rn.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts only events seen after registration, so 0 means no activity is currently started. An
     * activity started before registration and stopped afterwards takes it below zero.
     */
    private int refCount = 0;
    /**
     * May be null; every forwarding method checks it, so events are then only counted.
     */
    private ActivityLifecycleCallback mCallback;

    public ActivityLifecycleListener(ActivityLifecycleCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (mCallback != null){
            mCallback.onActivityCreated(activity,bundle);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Incremented before forwarding, so a callback that reads getRefCount already sees this
        // activity counted.
        refCount++;
        if (mCallback != null){
            mCallback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (mCallback != null){
            mCallback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (mCallback != null){
            mCallback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Paired with the increment in onActivityStarted; a value of 0 after this line means the
        // last started activity has stopped.
        refCount--;
        if (mCallback != null){
            mCallback.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (mCallback != null){
            mCallback.onActivitySaveInstanceState(activity,bundle);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCallback != null){
            mCallback.onActivityDestroyed(activity);
        }
    }

    public int getRefCount(){
        return refCount;
    }
}
