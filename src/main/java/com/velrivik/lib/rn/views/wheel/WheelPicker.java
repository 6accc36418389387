/*
 * Draws a vertical list of items as text, centred on the selected one, and turns vertical drags
 * into an offset that onDraw uses to shift the rows. On release the offset is rounded to whole
 * rows, the selection moves by that many and the listener is told. Row height comes from the
 * paint's font metrics plus the item space, so text size and spacing setters relayout, while
 * colour and style setters only redraw. Items are shown through String.valueOf, so any element
 * type can be listed.
 */
package com.velrivik.lib.rn.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排的文字项，中间一项为选中项；上下拖动，松手停在最近的一项并回调 OnItemSelectedListener。
 */
public class WheelPicker extends View {
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /**
     * Shared by curtain, indicator and text drawing; each use sets its own colour first.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List mData = new ArrayList();
    private int mSelectedItemPosition;
    private int mVisibleItemCount = 7;
    private int mItemTextColor = 0xFF888888;
    private int mSelectedItemTextColor = 0xFF333333;
    private int mItemSpace;
    private boolean mHasSameWidth;
    /**
     * -1 means no fixed position; getMaxTextWidth ignores values outside the data range.
     */
    private int mMaximumWidthTextPosition = -1;
    private String mMaximumWidthText;
    private boolean mHasIndicator;
    private int mIndicatorColor = 0xFFEE3333;
    private int mIndicatorSize;
    private boolean mHasCurtain;
    private int mCurtainColor = 0x88FFFFFF;
    private boolean mHasAtmospheric;
    private boolean mIsCyclic;
    private boolean mIsCurved;
    private int mItemAlign = ALIGN_CENTER;
    private OnItemSelectedListener mOnItemSelectedListener;
    /** 拖动中相对选中项的偏移（px），向下为正 */
    private float mScrollOffset;
    /**
     * Y of the previous touch event, so each move adds only the change since then.
     */
    private float mLastY;

    public WheelPicker(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Sets 18 sp text, 12 dp spacing and a 1 dp indicator. The int casts truncate, so density
        // 2.75 gives a 33 px space and a 2 px indicator.
        mPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
        mItemSpace = (int) (12 * density);
        mIndicatorSize = (int) density;
    }

    private int getItemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Font height is truncated to an int, then the spacing is added. For example, a 25.6 px
        // font height with 33 px spacing gives 58.
        return (int) (fm.bottom - fm.top) + mItemSpace;
    }

    /** 决定宽度的文字：同宽时取第一项，否则指定的最长文字/位置，否则实际最宽的一项 */
    private float getMaxTextWidth() {
        if (mHasSameWidth && !mData.isEmpty()) {
            return mPaint.measureText(String.valueOf(mData.get(0)));
        }
        if (mMaximumWidthText != null) {
            return mPaint.measureText(mMaximumWidthText);
        }
        if (mMaximumWidthTextPosition >= 0 && mMaximumWidthTextPosition < mData.size()) {
            return mPaint.measureText(String.valueOf(mData.get(mMaximumWidthTextPosition)));
        }
        float width = 0;
        // The fallback measures every item; empty data gives width 0.
        for (Object item : mData) {
            width = Math.max(width, mPaint.measureText(String.valueOf(item)));
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(getMaxTextWidth()) + getPaddingLeft() + getPaddingRight();
        // Reserves space for mVisibleItemCount rows, for example 7 rows of 58 px plus padding, and
        // resolveSize then applies the parent's limits.
        int height = getItemHeight() * mVisibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // Bounds of the centre row, used by the curtain; the indicator lines are drawn just
        // outside them.
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        if (mHasCurtain) {
            mPaint.setColor(mCurtainColor);
            canvas.drawRect(0, top, getWidth(), bottom, mPaint);
        }
        if (mHasIndicator) {
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(0, top - mIndicatorSize, getWidth(), top, mPaint);
            canvas.drawRect(0, bottom, getWidth(), bottom + mIndicatorSize, mPaint);
        }
        if (mData.isEmpty()) {
            // With no data, only the curtain and indicator are drawn.
            return;
        }
        float x;
        if (mItemAlign == ALIGN_LEFT) {
            x = getPaddingLeft();
            mPaint.setTextAlign(Paint.Align.LEFT);
        } else if (mItemAlign == ALIGN_RIGHT) {
            x = getWidth() - getPaddingRight();
            mPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            x = getWidth() / 2f;
            mPaint.setTextAlign(Paint.Align.CENTER);
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // 拖动时中间显示的项和它离中线的余量
        int steps = Math.round(mScrollOffset / itemHeight);
        float remainder = mScrollOffset - steps * itemHeight;
        // Draws one extra row on each side: 7 visible rows give i from -4 to 4, so rows sliding in
        // at the edges are drawn too.
        int half = mVisibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = mSelectedItemPosition - steps + i;
            if (mIsCyclic) {
                // floorMod wraps negatives, so position -1 with 10 items becomes 9.
                position = Math.floorMod(position, mData.size());
            } else if (position < 0 || position >= mData.size()) {
                continue;
            }
            float dy = i * itemHeight + remainder;
            // i == 0 is the row nearest the centre during a drag, not necessarily the stored
            // selection.
            mPaint.setColor(i == 0 ? mSelectedItemTextColor : mItemTextColor);
            if (mHasAtmospheric) {
                // Set after setColor, because setColor replaces alpha. The row fades from full at
                // the centre to 0 at a distance of centerY.
                mPaint.setAlpha((int) (255 * Math.max(0f, 1f - Math.abs(dy) / centerY)));
            }
            canvas.save();
            if (mIsCurved) {
                // 离中线越远压得越扁，像滚筒
                canvas.scale(1f, (float) Math.cos(Math.min(Math.abs(dy) / centerY, 1f) * Math.PI / 2), x, centerY + dy);
            }
            // Subtracting half of ascent plus descent (ascent is negative) puts the glyphs'
            // vertical middle on centerY + dy.
            canvas.drawText(String.valueOf(mData.get(position)), x, centerY + dy - (fm.ascent + fm.descent) / 2, mPaint);
            // save and restore keep the curved scale to this one row.
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            // Returning false with no data leaves the touch to other views.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                if (!mIsCyclic) {
                    // 不循环时拖不过首尾两项
                    int itemHeight = getItemHeight();
                    // Example: with 10 items, selection 3 and 58 px rows, the offset stays between
                    // -348 and 174. Release can then reach item 0 or item 9 but nothing beyond.
                    mScrollOffset = Math.max(-(mData.size() - 1 - mSelectedItemPosition) * itemHeight,
                            Math.min(mSelectedItemPosition * itemHeight, mScrollOffset));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses the same rounding as onDraw, so the row shown at the centre on release
                // becomes the selection. An offset of 100 with 58 px rows moves selection 3 to 1.
                int steps = Math.round(mScrollOffset / getItemHeight());
                mScrollOffset = 0;
                if (steps != 0) {
                    // floorMod wraps cyclic pickers; in non-cyclic mode the clamp has already kept
                    // the result in range.
                    mSelectedItemPosition = Math.floorMod(mSelectedItemPosition - steps, mData.size());
                    if (mOnItemSelectedListener != null) {
                        // Not called when the drag rounds to zero rows.
                        mOnItemSelectedListener.onItemSelected(this, mData.get(mSelectedItemPosition), mSelectedItemPosition);
                    }
                }
                invalidate();
                break;
        }
        return true;
    }

    private void update() {
        // requestLayout is needed because these setters can change the measured width or the row
        // height.
        requestLayout();
        invalidate();
    }

    public List getData() {
        // Returns the stored list itself, not a copy; changes made through it trigger no relayout
        // here.
        return mData;
    }

    /**
     * 选中位置超出新数据时改为最后一项
     */
    public void setData(List data) {
        // Keeps the caller's list by reference. A new list of 3 items with selection 5 moves the
        // selection to 2, and an empty list gives 0; the listener is not called.
        mData = data;
        if (mSelectedItemPosition >= data.size()) {
            mSelectedItemPosition = Math.max(0, data.size() - 1);
        }
        update();
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    /**
     * 限制在数据范围内；不回调监听
     */
    public void setSelectedItemPosition(int position) {
        // With empty data this also clamps to 0. Any pending drag offset is dropped.
        mSelectedItemPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mScrollOffset = 0;
        invalidate();
    }

    public int getVisibleItemCount() {
        return mVisibleItemCount;
    }

    public void setVisibleItemCount(int count) {
        // Also changes how many rows onDraw loops over, through half.
        mVisibleItemCount = count;
        update();
    }

    public void setItemTextSize(int size) {
        mPaint.setTextSize(size);
        update();
    }

    public void setSameWidth(boolean hasSameWidth) {
        mHasSameWidth = hasSameWidth;
        update();
    }

    public int getMaximumWidthTextPosition() {
        return mMaximumWidthTextPosition;
    }

    public void setMaximumWidthTextPosition(int position) {
        mMaximumWidthTextPosition = position;
        update();
    }

    public String getMaximumWidthText() {
        return mMaximumWidthText;
    }

    public void setMaximumWidthText(String text) {
        mMaximumWidthText = text;
        update();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public void setItemSpace(int space) {
        mItemSpace = space;
        update();
    }

    public boolean isCyclic() {
        return mIsCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        mIsCyclic = isCyclic;
        // Only redraws; onDraw and onTouchEvent read the flag on each call.
        invalidate();
    }

    public void setIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        mIndicatorSize = size;
        invalidate();
    }

    public void setCurtain(boolean hasCurtain) {
        mHasCurtain = hasCurtain;
        invalidate();
    }

    public void setCurtainColor(int color) {
        mCurtainColor = color;
        invalidate();
    }

    public void setAtmospheric(boolean hasAtmospheric) {
        mHasAtmospheric = hasAtmospheric;
        invalidate();
    }

    public boolean isCurved() {
        return mIsCurved;
    }

    public void setCurved(boolean isCurved) {
        mIsCurved = isCurved;
        invalidate();
    }

    public int getItemAlign() {
        return mItemAlign;
    }

    public void setItemAlign(int align) {
        mItemAlign = align;
        invalidate();
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return mOnItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        // No redraw needed, since the listener is only read on release.
        mOnItemSelectedListener = listener;
    }
}
