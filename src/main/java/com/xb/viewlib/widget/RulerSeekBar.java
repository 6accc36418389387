/*
 * A SeekBar that, after the default drawing, paints three layers of vertical bars across the
 * padded width. The layers are evenly spaced normal ticks, evenly spaced taller highlight ticks,
 * and one marker placed at `percent` out of 100. Each layer works out its own spacing from the
 * width minus padding and the bar widths, and centres itself vertically on the minimum height.
 * When isShowTopOfThumb is false, a bar lying fully inside the thumb's bounds is skipped. The
 * setters store a value and ask for layout or a redraw; the marker percent is set on its own and
 * is not read from the seekbar progress.
 */
package com.xb.viewlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Function:节点seekbar
 */

public class RulerSeekBar extends AppCompatSeekBar {
    /**
     * 普通刻度（默认为5个），根据指定个数计算平均间距
     */
    private int mRulerCount = 5;

    /**
     * 高亮刻度（默认为2个）,根据指定个数计算平均间距
     */
    private int highlightCount = 2;


    /**
     * 普通刻度宽度
     */
    private int mRulerWidth = 2;
    /**
     * 高亮刻度宽度
     */
    private int highlightWidth = 10;

    /**
     * 进度绘制宽度（绘制点）
     */
    private int percentWidth = 6;
    /**
     * 刻度线画笔
     */
    private @ColorInt int mRulerColor = 0xFFFFFFFF;
    /**
     * 高亮刻度画笔
     */
    private @ColorInt int highlightColor = 0xFFFF0000;

    /**
     * 绘制百分比刻度画笔
     */
    private @ColorInt int percentColor = 0xFF00FF00;

    /**
     * Created once in init from the colour fields; the colour setters update these paints as well
     * as the fields.
     */
    private Paint mRulerPaint;
    private Paint highlightPaint;
    private Paint percentPaint;

    /**
     * 是否显示在滑块之上
     */
    private boolean isShowTopOfThumb = true;

    /**
     * The formula does not clamp this value. 0 puts the marker at the left padding, 100 puts its
     * right edge at the right padding, and values outside that range draw beyond the track.
     */
    private int percent=0;

    public RulerSeekBar(Context context) {
        super(context);
        init();
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRulerPaint = new Paint();
        mRulerPaint.setColor(mRulerColor);
        mRulerPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(highlightColor);
        highlightPaint.setAntiAlias(true);

        percentPaint=new Paint();
        percentPaint.setColor(percentColor);
        percentPaint.setAntiAlias(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the track is drawn without a gap around the thumb.
            this.setSplitTrack(false);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // super draws first, so every tick layer is painted over the track and thumb, and later
        // layers paint over earlier ones.
        super.onDraw(canvas);
        drawCommonTickMark(canvas);
        drawHighlightTickMark(canvas);
        drawPercentTickMark(canvas,percent);
    }

    /**
     * 绘制普通刻度
     *
     * @param canvas
     */
    private void drawCommonTickMark(Canvas canvas) {
        if (getWidth() > 0 && mRulerCount > 0) {
            // 均分间距
            int average = (getWidth() - getPaddingLeft() - getPaddingRight() - mRulerWidth * mRulerCount) / (mRulerCount + 1);
            // Normal ticks start 12 px lower than highlight ticks but end at the same bottom,
            // since top + minHeight - 12 equals the highlight bottom.
            int top = getHeight() / 2 - getMinimumHeight() / 2 + 12;
            int bottom = top + getMinimumHeight() - 12;

            // 获取滑块当前的位置
            Rect thumbRect = null;
            if (getThumb() != null) {
                thumbRect = getThumb().getBounds();
            }
            // 最后一个普通刻度线 和高亮刻度重合，不绘制
            boolean isHighlightEndTickMark = (mRulerCount + 1) % (highlightCount + 1) == 0;
            // 高亮个数间隔多少个普通刻度
            int space = (mRulerCount + 1) / (highlightCount + 1);
            for (int i = 1; i <= mRulerCount; i++) {
                int left = i * average + getPaddingLeft();
                int right = left + mRulerWidth;
                // Tick edges are taken relative to the left padding before being compared with the
                // thumb bounds. A tick is skipped only if it lies strictly inside them.
                boolean isThumbDraw = !isShowTopOfThumb && thumbRect != null && left - getPaddingLeft() > thumbRect.left && right - getPaddingLeft() < thumbRect.right;
                if (!isThumbDraw){
                    // 与高亮刻度重合的刻度线
                    boolean isEndIndexReplace=(space>1&&i%space==0);
                    if (!isHighlightEndTickMark||!isEndIndexReplace){
                        canvas.drawRect(left, top, right, bottom, mRulerPaint);
                    }
                }
            }
        }
    }

    /**
     * 绘制高亮刻度
     *
     * @param canvas
     */
    private void drawHighlightTickMark(Canvas canvas) {
        if (getWidth() > 0 && highlightCount > 0) {
            // 均分间距
            int average = (getWidth() - getPaddingLeft() - getPaddingRight() - highlightWidth * highlightCount) / (highlightCount + 1);
            int top = getHeight() / 2 - getMinimumHeight() / 2;
            int bottom = top + getMinimumHeight();

            // 获取滑块当前的位置
            Rect thumbRect = null;
            if (getThumb() != null) {
                thumbRect = getThumb().getBounds();
            }
            for (int i = 1; i <= highlightCount; i++) {
                int left = i * average + getPaddingLeft();
                int right = left + highlightWidth;
                boolean isThumbDraw = !isShowTopOfThumb && thumbRect != null && left - getPaddingLeft() > thumbRect.left && right - getPaddingLeft() < thumbRect.right;

                if (!isThumbDraw) {
                    canvas.drawRect(left, top, right, bottom, highlightPaint);
                }

            }
        }
    }

    /**
     * 绘制进度百分比刻度
     *
     * @param canvas
     */
    private void drawPercentTickMark(Canvas canvas,int percent) {
        if (getWidth() <= 0) {
            return;
        }
        // 进度对应的偏移
        int average = (getWidth() - getPaddingLeft() - getPaddingRight() - percentWidth)*percent / 100;
        int top = getHeight() / 2 - getMinimumHeight() / 2;
        int bottom = top + getMinimumHeight();

        // 获取滑块当前的位置
        Rect thumbRect = null;
        if (getThumb() != null) {
            thumbRect = getThumb().getBounds();
        }
        int left = average + getPaddingLeft();
        int right = left + percentWidth;
        boolean isThumbDraw = !isShowTopOfThumb
                && thumbRect != null
                && left - getPaddingLeft() > thumbRect.left
                && right - getPaddingLeft() < thumbRect.right;

        if (!isThumbDraw) {
            canvas.drawRect(left, top, right, bottom, percentPaint);
        }

    }

    /**
     * 设置节点是否显示在thumb之上
     *
     * @param showTopOfThumb
     */
    public void setShowTopOfThumb(boolean showTopOfThumb) {
        isShowTopOfThumb = showTopOfThumb;
        // The new value takes effect on the next onDraw, which reads it again.
        requestLayout();
    }

    /**
     * 设置节点个数
     *
     * @param rulerCount
     */
    public void setRulerCount(int rulerCount) {
        mRulerCount = rulerCount;
        requestLayout();
    }

    /**
     * 设置节点宽度
     *
     * @param rulerWidth
     */
    public void setRulerWidth(int rulerWidth) {
        mRulerWidth = rulerWidth;
        requestLayout();
    }

    /**
     * 设置节点颜色
     *
     * @param color 颜色
     */
    public void setRulerColor(@ColorInt int color) {
        mRulerColor = color;
        if (mRulerPaint != null) {
            mRulerPaint.setColor(mRulerColor);
            requestLayout();
        }

    }

    /**
     * 设置高亮宽度
     *
     * @param highLightWidth
     */
    public void setHighlightWidth(int highLightWidth) {
        highlightWidth = highLightWidth;
        requestLayout();
    }

    /**
     * 设置普通刻度线颜色
     *
     * @param rulerColor
     */
    public void setmRulerColor(int rulerColor) {
        // Like setRulerColor but without the null check; the paint is non-null once any
        // constructor has run.
        this.mRulerColor = rulerColor;
        mRulerPaint.setColor(mRulerColor);
        requestLayout();
    }

    /**
     * 设置默认高亮刻度线颜色
     */
    public void setHighlightColor(@ColorInt int highlightColor) {
        this.highlightColor = highlightColor;
        if (highlightPaint != null) {
            highlightPaint.setColor(highlightColor);
            requestLayout();
        }
    }

    public void setPercentWidth(int percentWidth) {
        this.percentWidth = percentWidth;
        invalidate();
    }

    public void setPercentColor(@ColorInt int percentColor){
        this.percentColor = percentColor;
        if (percentPaint!=null){
            percentPaint.setColor(percentColor);
            requestLayout();
        }
    }

    public void setPercent(int percent) {
        this.percent = percent;
        // invalidate is enough here because only onDraw reads the value.
        invalidate();
    }
}
