/*
 * Multiplies each pinch step's factor into one running scale, applies it to both the X and Y scale
 * of the target view, then reports the new total to the optional listener. The scale persists
 * across gestures and is never reset here. No upper bound is applied, only the lower bound of 1 in
 * full-group mode.
 */
package com.velrivik.lib.rn.roombaview.destureviewbinder;

import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 双指缩放目标 View，并把累计的缩放比例告诉监听者。
 */
public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    public interface OnScaleListener {
        void onScale(float scale);

        void onScaleBegin();

        void onScaleEnd();
    }

    private final View targetView;
    /**
     * Running product of the step factors. For example, 1.2 then 0.5 gives 0.6, which becomes 1
     * when full-group mode is on.
     */
    private float scale = 1f;
    private boolean isFullGroup;
    private OnScaleListener onScaleListener;

    public ScaleGestureListener(View targetView) {
        this.targetView = targetView;
    }

    /**
     * 铺满父布局时不能缩到比原始尺寸小
     */
    public void setFullGroup(boolean fullGroup) {
        // Only affects later onScale calls; the current scale is not corrected at once.
        isFullGroup = fullGroup;
    }

    public void setOnScaleListener(OnScaleListener onScaleListener) {
        this.onScaleListener = onScaleListener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale *= detector.getScaleFactor();
        if (isFullGroup && scale < 1f) {
            scale = 1f;
        }
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
        if (onScaleListener != null) {
            onScaleListener.onScale(scale);
        }
        // Returning true tells the detector the factor was used, so the next factor is measured
        // from this event.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        if (onScaleListener != null) {
            onScaleListener.onScaleBegin();
        }
        // Returning true lets the detector go on with the gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (onScaleListener != null) {
            onScaleListener.onScaleEnd();
        }
    }
}
