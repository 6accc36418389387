/*
 * Keeps the wheel's position as currentItem plus a pixel offset. scrollByPx adds movement to
 * offset and steps currentItem whenever offset passes half a row, and onDraw paints every row from
 * those two values. Drags pass GestureDetector distances straight to scrollByPx, while a fling
 * drives the Scroller through scrollStep once per animation frame. When a drag or fling ends,
 * settle() starts a 200 ms scroll that cancels the remaining offset. Only the end of that scroll
 * zeroes offset and calls the listener.
 */
package com.xb.viewlib.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.xb.viewlib.pickerview.adapter.ArrayWheelAdapter;
import com.xb.viewlib.pickerview.listener.OnItemSelectedListener;

/**
 * 滚轮选择控件：一列竖排的文字，中间一行是选中项。拖动或甩动后停在整行上，停下时回调 OnItemSelectedListener；
 * setCurrentItem 只移动滚轮，不回调。
 */
public class WheelView extends View {
    /**
     * Shared by the dividers, items and label. onDraw resets its color and bold flag for each
     * piece, and its text size fixes the row height.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final Scroller scroller;

    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private int gravity = Gravity.CENTER;
    private boolean centerLabel = true;
    private String label;
    /** 中间标签的位置按这段文字的宽度算（setCenterLabelConfig），为空时按选中项的宽度 */
    private String labelRefText;
    private float labelPadding, gravityLeftPadding;
    private boolean cyclic = true;
    private boolean centerTextBold;
    /**
     * The number of rows in the height onMeasure asks for. onDraw paints itemsVisible/2+1 rows on
     * each side so that rows sliding in at the edges show.
     */
    private int itemsVisible = 7;
    /**
     * Row height is text size times this value. For example, 20sp at density 2 is 40px, which
     * makes rows 64px apart.
     */
    private float lineSpacingMultiplier = 1.6f;
    private int dividerColor = 0xFFD5D5D5, textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8;

    /**
     * Can fall outside 0..count-1 after setCurrentItem or a smaller adapter; getCurrentItem clamps
     * it.
     */
    private int currentItem;
    /** 滚轮相对 currentItem 上移的像素，停下时归零 */
    private float offset;
    /**
     * Tells scrollStep whether the scroll that just ended was a fling, which must still settle, or
     * the settle scroll, which reports.
     */
    private boolean flinging;
    /**
     * The Scroller reports absolute positions starting at 0. This keeps the last one so that only
     * each frame's change reaches scrollByPx.
     */
    private int lastScrollerY;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollByPx(scroller.getCurrY() - lastScrollerY);
                lastScrollerY = scroller.getCurrY();
            }
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else if (flinging) {
                flinging = false;
                settle();
            } else {
                // The settle scroll moved by -round(offset), so at most half a pixel remains (for
                // example, 12.4 leaves 0.4); zeroing drops it.
                offset = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextSize(sp(20));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Catches the wheel where it is: a running fling or settle stops, and ACTION_UP
                // settles from here.
                stopScrolling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is previous y minus current y. Dragging up makes it positive, which
                // grows offset and moves toward later items.
                scrollByPx(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                lastScrollerY = 0;
                // Velocity is negated to match onScroll's sign; the Scroller starts at 0 and may
                // run up to 100000 px either way.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -100000, 100000);
                postOnAnimation(scrollStep);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Asks ancestors not to intercept the rest of this gesture, so vertical drags stay
            // with the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // gestureDetector runs first, so on a fling's ACTION_UP, onFling has already set flinging
        // and scrollStep will settle when the fling ends. Settling here would cut the fling short.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !flinging) {
            settle();
        }
        return true;
    }

    private void stopScrolling() {
        removeCallbacks(scrollStep);
        scroller.forceFinished(true);
        flinging = false;
    }

    /** 把滚轮移 dy 像素，越过半行就换到相邻项；不循环时到头为止 */
    private void scrollByPx(float dy) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        offset += dy;
        // With 64px rows, offset 0 and dy 40, offset becomes 40, which passes 32, so currentItem
        // steps up once and offset becomes -24.
        while (offset > h / 2 && (cyclic || currentItem < count - 1)) {
            currentItem = (currentItem + 1) % count;
            offset -= h;
        }
        while (offset < -h / 2 && (cyclic || currentItem > 0)) {
            currentItem = (currentItem - 1 + count) % count;
            offset += h;
        }
        // Without cycling, the first and last rows are hard stops. Offset past them is dropped,
        // and a running fling is ended so the next scrollStep settles.
        if (!cyclic && ((currentItem == count - 1 && offset > 0) || (currentItem == 0 && offset < 0))) {
            offset = 0;
            if (flinging) {
                scroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /** 回到最近的整行，停下后回调 */
    private void settle() {
        stopScrolling();
        lastScrollerY = 0;
        // Scrolls from 0 to -round(offset) over 200 ms; for example, offset 20 scrolls by -20 back
        // onto the current row.
        scroller.startScroll(0, 0, 0, -Math.round(offset), 200);
        postOnAnimation(scrollStep);
    }

    private float itemHeight() {
        return paint.getTextSize() * lineSpacingMultiplier;
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    private float dp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent. Height asks for itemsVisible rows, for example 7 × 64 =
        // 448px, kept within the parent's limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * itemsVisible), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setFakeBoldText(false);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Because ascent is negative, this is the shift from a row's center to its baseline that
        // centers the glyphs vertically.
        float textCenter = -(paint.descent() + paint.ascent()) / 2;
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Wraps negative indexes too: currentItem 0, i = -2 and 5 items give ((-2 % 5) +
                // 5) % 5 = 3.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * h - offset;
            // Only the row whose center lies within half a row of the middle takes the center
            // color and bold.
            boolean center = Math.abs(y - centerY) < h / 2;
            paint.setColor(center ? textColorCenter : textColorOut);
            paint.setFakeBoldText(center && centerTextBold);
            String text = String.valueOf(adapter.getItem(index));
            if (!centerLabel && label != null) {
                text += label;
            }
            canvas.drawText(text, textX(paint.measureText(text)), y + textCenter, paint);
        }
        if (centerLabel && label != null) {
            paint.setColor(textColorCenter);
            // The label goes after the reference text, or else after the selected item, and stays
            // at the middle without scrolling.
            String ref = labelRefText != null ? labelRefText : String.valueOf(adapter.getItem(getCurrentItem()));
            float refWidth = paint.measureText(ref);
            canvas.drawText(label, textX(refWidth) + refWidth + labelPadding, centerY + textCenter, paint);
        }
    }

    private float textX(float textWidth) {
        // Space is reserved for a centered label so that right and center alignment leave room for
        // it; width 300, text 40 and label space 30 put the text at x = 115.
        float labelSpace = centerLabel && label != null ? labelPadding + paint.measureText(label) : 0;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                return gravityLeftPadding;
            case Gravity.RIGHT:
                return getWidth() - labelSpace - textWidth;
            default:
                return (getWidth() - labelSpace - textWidth) / 2;
        }
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** 选中项；下标超出数据时取最近的一项 */
    public int getCurrentItem() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return currentItem;
        }
        // For example, currentItem 9 with 5 items gives 4, and -1 gives 0.
        return Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
    }

    public void setCurrentItem(int currentItem) {
        // Stops any scroll first so that a pending scrollStep cannot report; no listener call
        // follows.
        stopScrolling();
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    /** true：单位标签只在中间一行画一次；false：每一项后面都带标签 */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    /** 中间标签放在 count 个 text 宽的文字之后，各项宽度不同时标签不跟着动 */
    public void setCenterLabelConfig(int count, String text) {
        StringBuilder ref = new StringBuilder();
        for (int i = 0; i < count; i++) {
            ref.append(text);
        }
        labelRefText = ref.toString();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** 文字与标签的间距，dp */
    public void setLabelPadding(int padding) {
        labelPadding = dp(padding);
        invalidate();
    }

    /** 左对齐时文字离左边的距离，dp */
    public void setGravityLeftPadding(int padding) {
        gravityLeftPadding = dp(padding);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCenterTextBold(boolean bold) {
        centerTextBold = bold;
        invalidate();
    }

    /** 文字大小，sp */
    public void setTextSize(float size) {
        paint.setTextSize(sp(size));
        requestLayout();
        invalidate();
    }

    public void setItemsVisible(int count) {
        itemsVisible = count;
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }
}
