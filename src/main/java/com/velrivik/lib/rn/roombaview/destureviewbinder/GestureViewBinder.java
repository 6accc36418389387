/*
 * Installs a touch listener on the group. The listener passes every event to a
 * ScaleGestureDetector and, unless a pinch is under way, to a GestureDetector; each detector
 * drives the target view through its own listener. The setters only forward to those two
 * listeners, so they can be called at any time after bind.
 */
package com.velrivik.lib.rn.roombaview.destureviewbinder;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把 ViewGroup 上的手势绑到其中的目标 View：双指缩放，单指拖动。
 */
public class GestureViewBinder {

    private final ScaleGestureListener scaleGestureListener;
    private final ScrollGestureListener scrollGestureListener;

    public static GestureViewBinder bind(Context context, ViewGroup viewGroup, View targetView) {
        return new GestureViewBinder(context, viewGroup, targetView);
    }

    private GestureViewBinder(Context context, ViewGroup viewGroup, View targetView) {
        scaleGestureListener = new ScaleGestureListener(targetView);
        scrollGestureListener = new ScrollGestureListener(targetView);
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, scaleGestureListener);
        GestureDetector gestureDetector = new GestureDetector(context, scrollGestureListener);
        // Replaces any touch listener already set on the group.
        viewGroup.setOnTouchListener((v, event) -> {
            // The scale detector sees each event first, so isInProgress already reflects the
            // current event.
            scaleGestureDetector.onTouchEvent(event);
            // 缩放时不拖动
            if (!scaleGestureDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }
            // Consuming every event keeps the whole gesture stream coming to this listener, and
            // the group's own onTouchEvent is skipped.
            return true;
        });
    }

    /**
     * 目标 View 是否铺满父布局
     */
    public void setFullGroup(boolean fullGroup) {
        scaleGestureListener.setFullGroup(fullGroup);
    }

    public void setOnScaleListener(ScaleGestureListener.OnScaleListener onScaleListener) {
        scaleGestureListener.setOnScaleListener(onScaleListener);
    }

    public void setOnScrollListener(ScrollGestureListener.OnScrollListener onScrollListener) {
        scrollGestureListener.setOnScrollListener(onScrollListener);
    }
}
