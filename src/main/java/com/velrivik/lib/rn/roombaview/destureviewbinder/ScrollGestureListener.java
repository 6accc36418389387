/*
 * Moves the target view to follow one-finger scroll events. After each step it reports the view's
 * absolute translation, X then Y, to the optional listener.
 */
package com.velrivik.lib.rn.roombaview.destureviewbinder;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 单指拖动目标 View，并把它的平移量告诉监听者。
 */
public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface OnScrollListener {
        void onScrollX(float x);

        void onScrollY(float y);
    }

    private final View targetView;
    private OnScrollListener onScrollListener;

    public ScrollGestureListener(View targetView) {
        this.targetView = targetView;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the previous position minus the current one, so it is subtracted. A finger
        // moving 10 px right gives -10 and adds 10 to the translation.
        targetView.setTranslationX(targetView.getTranslationX() - distanceX);
        targetView.setTranslationY(targetView.getTranslationY() - distanceY);
        if (onScrollListener != null) {
            // Reports the total translation, not the step.
            onScrollListener.onScrollX(targetView.getTranslationX());
            onScrollListener.onScrollY(targetView.getTranslationY());
        }
        return true;
    }
}
