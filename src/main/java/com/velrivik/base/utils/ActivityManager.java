/*
 * Keeps one process-wide list of open activities in the order they were added, so the last entry
 * is the current screen. Callers add and remove entries themselves. The close methods both finish
 * an activity and drop it from the list.
 */
package com.velrivik.base.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用唯一的 Activity 栈：BaseActivity 创建时入栈、销毁时出栈，栈顶即当前界面。
 */
public class ActivityManager {
    /**
     * Created eagerly when the class loads; getManager always returns this single instance.
     */
    private static final ActivityManager manager = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 栈顶的界面，栈空时为 null。
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * 关闭并移出栈中该类的所有界面。
     */
    public void CloseActivity(Class<?> cls) {
        // Iterates over a copy, because CloseActivity(activity) removes from activities, which
        // would throw ConcurrentModificationException on the live list.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: subclasses of cls are left open.
            if (activity.getClass() == cls) {
                CloseActivity(activity);
            }
        }
    }

    public void CloseActivity(Activity activity) {
        if (activity != null) {
            // Removing before finish makes a later removeActivity for the same activity a no-op.
            activities.remove(activity);
            activity.finish();
        }
    }

    public void closeAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            CloseActivity(activity);
        }
    }
}
