/*
 * Draws a cleaning-robot map: a bitmap decoded from bytes and offset to the view's centre, with
 * region, forbidden-zone, wall, path, charger, location and point-marker layers painted over it in
 * that order. Taps are stored in static fields shared by every instance and reported to a
 * PointClickPointValue listener. While point setting is on, a tap also fires onClick, which starts
 * a short drop animation of the marker. The animation advances by redrawing from onDraw until
 * getAnimRatio reaches 1. changeMatrix places the marker from either the tap or the last drawn
 * spot, depending on whether a scale gesture is running.
 */
package com.velrivik.lib.rn.roombaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.velrivik.lib.rn.R;
import com.velrivik.lib.rn.roombaview.entity.RectPath;
import com.velrivik.lib.rn.roombaview.entity.WallPath;
import com.velrivik.lib.rn.utils.DeviceConstants;
import com.velrivik.lib.rn.utils.Utils;
import com.velrivik.tsmart.utils.MyLogger;

public class CustomView extends Base690CustomView implements View.OnClickListener {
    private boolean hasSetPoint = false;//是否有设置清扫点
    private boolean isPointSetting = false;// 是否设置清扫点

    /**
     * Milliseconds; getAnimRatio divides elapsed time by this, so the marker drop lasts 100 ms.
     */
    private float mPointAnimDuration = 100;// 定位点动画时间
    private long mPointAnimStartTime;// 定位点动画开始时间
    private float mPointAnimRatio;// 定位点动画进度
    private float mPointAnimDistance;// 定位点动画距离

    public static float mDownX;// 点清扫按下点X坐标
    public static float mDownY;// 点清扫按下点Y坐标
    public static float mRobotX;// 机器人坐标X
    public static float mRobotY;// 机器人坐标Y

    //缩放使用
    private int mViewWidth, mViewHeight;
    /**
     * Top-left offset that centres the map bitmap, recomputed in onSizeChanged from the view and
     * bitmap sizes.
     */
    private float mCenterLeft, mCenterTop;
    /**
     * True while a scale gesture runs; changeMatrix then positions the marker from mLastX/mLastY
     * instead of the tap point.
     */
    private boolean mIsInProgress = false;
    private PointClickPointValue mOnPointClick;
    private int mTextWidth, mTextHeight;
    private Rect mTextRect;

    /**
     * Marker position last used by changeMatrix; static, so shared by every CustomView.
     */
    public static float mLastX, mLastY;

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        mTextRect = new Rect();
        mTextWidth = mTextRect.width();
        mTextHeight = mTextRect.height();
        setPaintSizeByScale();
    }


    @Override
    protected void initOther() {
        super.initOther();
        setOnClickListener(this);
    }

    @Override
    protected void setPaintSizeByScale() {
        super.setPaintSizeByScale();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both incoming measure specs are ignored; the view always takes the fixed map size from
        // DeviceConstants.
        super.onMeasure(DeviceConstants.MAP_WIDTH_DP, DeviceConstants.MAP_HEIGHT_DP);
        setMeasuredDimension(DeviceConstants.MAP_WIDTH_DP, DeviceConstants.MAP_HEIGHT_DP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        MyLogger.commLog().d("mViewWidth:" + mViewWidth + " mViewHeight:" + mViewHeight);
        // Centres the bitmap: a 400-wide view with a 300-wide bitmap gives a left offset of 50,
        // and a bitmap wider than the view gives a negative offset.
        mCenterLeft = (mViewWidth - mBitmapWidth) / 2f;
        mCenterTop = (mViewHeight - mBitmapHeight) / 2f;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until updateMap has decoded a bitmap; layers are painted in order, so
        // each later one sits on top, with the point marker last.
        if (mBitmapSrc != null) {
            canvas.drawBitmap(mBitmapSrc, mCenterLeft, mCenterTop, mPaintBg);

            drawRegion(canvas);

            drawForbidden(canvas);

            drawWall(canvas);

            drawPath(canvas);

            drawCharge(canvas);

            drawLocation(canvas);

            drawLocationAnim(canvas);

            drawPoint(canvas);
        }
    }


    private void drawPoint(Canvas canvas) {
        // While setting, the marker only appears after a tap, and each frame requests another
        // redraw until the drop animation reaches ratio 1.
        if (isPointSetting) {//如果用户设置了清扫点
            if (hasSetPoint) {// 如果设置了清扫点
                mPointAnimRatio = getAnimRatio();
                changeMatrix();
                canvas.drawBitmap(mBitmapPoint, mPointMatrix, mPaintBg);
                if (mPointAnimRatio < 1) {
                    // Drops any queued INVALIDATE message from the handler before redrawing at
                    // once.
                    mHandler.removeMessages(INVALIDATE);
                    invalidate();
                }
            }
        } else if (CURRENT_MODE == DeviceConstants.MODE_POINT_CLEAN) {
            changeMatrix();
            canvas.drawBitmap(mBitmapPoint, mPointMatrix, mPaintBg);
        }
    }

    private float getAnimRatio() {
        float result, interval;
        long currentTime = System.currentTimeMillis();
        interval = currentTime - mPointAnimStartTime;
        // Multiplying and then dividing by 100 cancels out, so the ratio is elapsed/duration: 50
        // ms after the tap gives 0.5, and anything from 100 ms on is clamped to 1.
        result = interval / mPointAnimDuration * 100;
        result /= 100;
        return result >= 1 ? 1 : result;
    }

    private void drawRegion(Canvas canvas) {
        // 绘制区域清扫的路径点
        if (CURRENT_MODE == DeviceConstants.MODE_REGION_CLEAN) {
            if (mRectPathList == null || mRectPathList.size() <= 0) {
                return;
            }
            for (RectPath temp : mRectPathList) {
                // The label joins index and name with a dot, so index 2 and name Kitchen give
                // "2.Kitchen".
                mTempRegionName = temp.getRegionIndex() + "." + temp.getRegionName();
                // The label's y is rewritten into the RectPath on every draw as the rect top minus
                // mTextBottom, which puts the text above the rectangle; x keeps whatever the
                // entity holds.
                temp.getRenamePosition()[0][1] = temp.getRectF().top - mTextBottom;
                canvas.drawRect(temp.getRectF(), mPaintRectFill);
                canvas.drawText(mTempRegionName, temp.getRenamePosition()[0][0], temp.getRenamePosition()[0][1], mPaintText);
            }
        }
    }

    private void drawForbidden(Canvas canvas) {
        // 绘制禁区路径点
        if (mForbiddenPathList == null || mForbiddenPathList.size() <= 0) {
            return;
        }
        for (RectPath temp : mForbiddenPathList) {
            mTempForbiddenName = temp.getRegionName();
            temp.getRenamePosition()[0][1] = temp.getRectF().top - mTextBottom;
            canvas.drawRect(temp.getRectF(), mPaintForbiddenFill);
            canvas.drawText(mTempForbiddenName, temp.getRenamePosition()[0][0], temp.getRenamePosition()[0][1], mPaintText);
        }
    }

    private void drawWall(Canvas canvas) {
        // 绘制虚拟墙路径点
        if (mWallPathList != null && mWallPathList.size() > 0) {
            for (WallPath temp : mWallPathList) {
                canvas.drawLine(temp.getStartX(), temp.getStartY(), temp.getEndX(), temp.getEndY(), mPaintWall);
            }
        }
    }

    @Override
    protected void changeMatrix() {
        super.changeMatrix();
        // The marker bitmap is scaled by the inverse of the map scale, so at scale 2 it is drawn
        // at half size.
        mPointMatrix.setScale(1 / mTempScale, 1 / mTempScale);
        if (mIsInProgress) {
            mPointAnimDistance = mLastY - getIconHalfWidth(mBitmapPoint);
            // The y offset grows from 0 to (tap y minus half the icon width) with the ratio: tap y
            // 200, half width 20 and ratio 0.5 give 90, so the marker slides down onto the tap
            // while x is placed directly.
            mPointAnimDistance = mPointAnimDistance * mPointAnimRatio;
            mPointMatrix.postTranslate(mLastX - getIconHalfWidth(mBitmapPoint), mPointAnimDistance);
            // Copying the used position into the other pair keeps both pairs equal, so switching
            // between scaling and not scaling does not move the marker.
            mDownX = mLastX;
            mDownY = mLastY;
        } else {
            mPointAnimDistance = mDownY - getIconHalfWidth(mBitmapPoint);
            mPointAnimDistance = mPointAnimDistance * mPointAnimRatio;
            mPointMatrix.postTranslate(mDownX - getIconHalfWidth(mBitmapPoint), mPointAnimDistance);
            mLastX = mDownX;
            mLastY = mDownY;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX(), touchY = event.getY();
        // ACTION_DOWN stores the tap; while a point is being set the view keeps the gesture, so
        // View's handling fires the click that starts the marker animation. Otherwise false leaves
        // the gesture to the parent's pan and zoom.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.d("test", "ACTION_DOWN");
            if (CURRENT_MODE == DeviceConstants.MODE_POINT_CLEAN) {
                return false;
            }
            if (mForbiddenPathList != null && mForbiddenPathList.size() > 0) {
                for (RectPath temp : mForbiddenPathList) {
                    // A tap inside any forbidden rectangle shows a toast and consumes the event
                    // without recording the point or notifying the listener.
                    if (Utils.isInRect(touchX, touchY, temp.getFourCornerPosition())) {
                        Toast.makeText(mContext, mContext.getString(R.string.roomba_point_invalid), Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }
            mDownX = touchX;
            mDownY = touchY;
            if (mOnPointClick != null) {
                // The listener gets the new point before View's own handling sees the event.
                mOnPointClick.getDownPoint(getDownX(), getDownY());
            }
            return isPointSetting && super.onTouchEvent(event);
        }
        // Moves and ups go to View's handling, which raises the click for a gesture the view kept.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean hasSetPoint() {
        return hasSetPoint;
    }

    @Override
    public float getDownX() {
        return mDownX;
    }

    @Override
    public float getDownY() {
        return mDownY;
    }

    @Override
    public void setTempScale(float tempScale) {
        super.setTempScale(tempScale);
        // Paint sizes depend on the scale, so they are reset before the immediate redraw.
        setPaintSizeByScale();
        mHandler.removeMessages(INVALIDATE);
        invalidate();
    }

    public void isOnScale(boolean ing) {
        mIsInProgress = ing;
    }

    @Override
    public void setCurrentMode(int mode) {
        CURRENT_MODE = mode;
        invalidate();
    }

    @Override
    public void setHasSetPoint(boolean hasSetPoint) {
        this.hasSetPoint = hasSetPoint;
    }

    @Override
    public void setIsPointSetting(boolean isPointSetting) {
        this.isPointSetting = isPointSetting;
        invalidate();
    }

    @Override
    public boolean isPointSetting() {
        return isPointSetting;
    }

    @Override
    public void onClick(View v) {
        // Starts the marker drop: the start time anchors getAnimRatio, and the redraw happens only
        // while a point is being set, because drawPoint animates nothing otherwise.
        hasSetPoint = true;
        mPointAnimStartTime = System.currentTimeMillis();
        mHandler.removeMessages(INVALIDATE);
        if (isPointSetting) {
            invalidate();
        }
    }

    @Override
    public void updateMap(byte[] arr) {
        if (arr != null) {
            // Null bytes are ignored and the current map stays; the cleaned, uncleaned and
            // obstacle colours are applied while decoding.
            mBitmapSrc = Utils.getBitmapByBytesArr(arr, cleanedColor, unCleanColor, obstacleColor);
            initBitmap();
            invalidate();
        }
    }

    public void setmOnPointClick(PointClickPointValue mOnPointClick) {
        this.mOnPointClick = mOnPointClick;
    }
}
