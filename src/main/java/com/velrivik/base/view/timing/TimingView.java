/*
 * Drives one countdown with a main-thread Handler. startAnim records the start time and posts
 * tick. Every 50 ms, tick recomputes progress from elapsed time and invalidates, and onDraw paints
 * from progress. running blocks a second start, and finish ends the countdown with a callback.
 */
package com.velrivik.base.view.timing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环倒计时（3 秒）：圆环随时间走完，可在中间显示剩余秒数。
 * 倒计时走完或被 stopAnim 提前结束时都回调 onFinish，回调前 isRunning 已为 false。
 */
public class TimingView extends View {
    private static final long DURATION = 3000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    private float progress;
    private boolean drawText = true;
    private boolean running;
    private OnTimingListener listener;
    /** 每 50 毫秒刷新一次圆环，到时结束 */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Based on elapsed uptime, not on the number of ticks, so late ticks do not slow the
            // countdown; 1500 ms in gives 0.5.
            progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
            invalidate();
            if (progress < 1f) {
                handler.postDelayed(this, 50);
            } else {
                finish();
            }
        }
    };

    public TimingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public boolean isRunning() {
        return running;
    }

    public void setDrawText(boolean drawText) {
        this.drawText = drawText;
        invalidate();
    }

    public void setOnTimingListener(OnTimingListener listener) {
        this.listener = listener;
    }

    public void startAnim() {
        // A start while already running is ignored and does not reset the time.
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        // onStart fires before the first tick runs.
        handler.post(tick);
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 提前结束倒计时，同样以 onFinish 收尾。
     */
    public void stopAnim() {
        if (running) {
            progress = 1f;
            invalidate();
            finish();
        }
    }

    private void finish() {
        handler.removeCallbacks(tick);
        // running is cleared before onFinish, so the listener can call startAnim again from inside
        // it.
        running = false;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 界面已关闭：静默停止，不再回调 onFinish
        handler.removeCallbacks(tick);
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, and the oval is inset by it: width 120 gives
        // stroke 10 and an oval from 10 to 110.
        float stroke = getWidth() / 12f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x66FFFFFF);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.WHITE);
        // Starts at 12 o'clock and shrinks as progress grows; progress 0.25 leaves a 270 degree
        // arc.
        canvas.drawArc(oval, -90, 360 * (1 - progress), false, paint);
        if (drawText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(getHeight() / 3f);
            // Rounded up: 1500 ms left shows 2s, 3000 shows 3s, and 0 shows 0s.
            long left = (long) Math.ceil(DURATION * (1 - progress) / 1000f);
            // Subtracting half of ascent plus descent centers the glyphs vertically on the view's
            // middle.
            canvas.drawText(left + "s", getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    public interface OnTimingListener {
        void onStart();

        void onFinish();
    }
}
