/*
 * Lays its children out in one horizontal row wider than itself, and shows the menu by scrolling
 * its own content rather than moving children. Measuring records menuWidth, which makes the scroll
 * range 0 to menuWidth. Dragging and the smooth methods both stay within that range, and
 * computeScroll drives the Scroller on each redraw.
 */
package com.velrivik.base.view.sidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单行：第一个子 View 是内容，铺满宽度；其后的子 View 是菜单，排在内容右边。
 * 向左滑动（或 smoothExpand）露出菜单，向右滑动收起。
 */
public class SwipeMenuLayout extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private int menuWidth;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Row height is the tallest child, each measured at its natural height; menu children
            // also keep their natural width.
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
            if (i > 0) {
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(width, height);
        // A second pass stretches each menu child to the row height and keeps its width. For
        // example, content 60 px tall with menus of 80x40 and 100x40 gives a 60 px row, menuWidth
        // 180, and menus of 80x60 and 100x60.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children start at x 0 and follow one another, so the menus begin at the row's right
            // edge, off screen until it scrolls.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * 平滑展开菜单
     */
    public void smoothExpand() {
        smoothTo(menuWidth);
    }

    /**
     * 平滑收起菜单
     */
    public void smoothClose() {
        smoothTo(0);
    }

    private void smoothTo(int x) {
        // Starts from the current scroll position and runs for 250 ms; invalidate leads to
        // computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the down point counts. Once it passes the touch
                // slop, the gesture is taken from the children, and the first move here then
                // scrolls by the whole distance since the down, slop included.
                dragging = Math.abs(ev.getX() - downX) > touchSlop;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX: scrollX 50, lastX 300 and x 280 give 70,
                // which is then clamped to 0..menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                // Stops the parent, such as a scrolling list, from taking over the rest of the
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps at halfway: with menuWidth 180, letting go at 91 opens the menu and at 90
                // closes it.
                if (getScrollX() > menuWidth / 2) {
                    smoothExpand();
                } else {
                    smoothClose();
                }
                return true;
            default:
                // Returning true for DOWN as well keeps the rest of the gesture coming here when
                // no child takes it.
                return true;
        }
    }
}
