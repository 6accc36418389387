/*
 * A map view built on BaseCustomView that only displays data. It adds paints for forbidden zones,
 * regions, walls, labels and the robot's travel path. initPaths takes the region, forbidden-zone
 * and wall lists and the robot and charger positions from fixed integer keys. updatePath stores
 * the path, moves the robot marker to the path's last point and converts its angle to degrees.
 * drawPath joins consecutive path points with lines. The touch, mode and raw-map overrides return
 * constants or do nothing. setPaintSizeByScale reconfigures paints that initPaint creates, so
 * initPaint must run first.
 */
package com.velrivik.lib.rn.roombaview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.velrivik.lib.rn.R;
import com.velrivik.lib.rn.roombaview.entity.PathBean;
import com.velrivik.lib.rn.roombaview.entity.RectPath;
import com.velrivik.lib.rn.roombaview.entity.WallPath;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 690地图封装类
 */
public class Base690CustomView extends BaseCustomView {

    private float mPaintPathWidth;

    protected Paint mPaintWall;
    /**
     * Path points in travel order; null until updatePath is first called.
     */
    protected List<PathBean> mPathBeanList;
    protected List<RectPath> mRectPathList;
    protected List<RectPath> mForbiddenPathList;
    protected List<WallPath> mWallPathList;
    private Paint mPaintPath;

    protected Paint mPaintForbiddenFill;
    protected Paint mPaintForbiddenDesh;
    protected float mForbiddenDeshWidth;

    protected Paint mPaintRectFill;
    protected Paint mPaintRectDesh;
    protected float mRectDeshWidth;

    protected float mPaintWallWidth;

    protected String mTempRegionName;
    protected String mTempForbiddenName;
    protected float mTextBottom;
    protected Paint.FontMetrics mFontMetrics;


    public Base690CustomView(Context context) {
        super(context);
    }

    public Base690CustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initPaint() {
        super.initPaint();
        mPaintForbiddenFill = new Paint();
        mPaintForbiddenFill.setColor(getResources().getColor(R.color.color_d8d8d8));
        mPaintForbiddenFill.setAntiAlias(true);
        mPaintForbiddenFill.setStyle(Paint.Style.FILL);

        // Forbidden zones and regions are each drawn with a fill paint plus a 1 dp outline paint.
        mForbiddenDeshWidth = dp2px(mContext, 1);
        mPaintForbiddenDesh = new Paint();
        mPaintForbiddenDesh.setColor(getResources().getColor(R.color.color_bebebe));
        mPaintForbiddenDesh.setStrokeWidth(mForbiddenDeshWidth);
        mPaintForbiddenDesh.setAntiAlias(true);
        mPaintForbiddenDesh.setStyle(Paint.Style.STROKE);

        mPaintRectFill = new Paint();
        mPaintRectFill.setColor(getResources().getColor(R.color.color_cfdce5));
        mPaintRectFill.setAntiAlias(true);
        mPaintRectFill.setStyle(Paint.Style.FILL);

        mRectDeshWidth = dp2px(mContext, 1);
        mPaintRectDesh = new Paint();
        mPaintRectDesh.setColor(getResources().getColor(R.color.color_bebebe));
        mPaintRectDesh.setStrokeWidth(mRectDeshWidth);
        mPaintRectDesh.setAntiAlias(true);
        mPaintRectDesh.setStyle(Paint.Style.STROKE);

        mPaintWallWidth = dp2px(mContext, 1);
        mPaintWall = new Paint();
        mPaintWall.setColor(getResources().getColor(R.color.color_afafaf));
        mPaintWall.setStrokeWidth(mPaintWallWidth);
        mPaintWall.setStyle(Paint.Style.STROKE);
        mPaintWall.setAntiAlias(true);
        // The dash is 5 dp on and 1 dp off here; setPaintSizeByScale replaces it with 10 dp on and
        // 2 dp off and a half-scale width.
        mPaintWall.setPathEffect(new DashPathEffect(new float[]{dp2px(mContext, 5), dp2px(mContext, 1)}, 0));

        mPaintText = new Paint();
        // Raw pixel size until setPaintSizeByScale sets 11 sp and caches the font metrics.
        mPaintText.setTextSize(10);
        mPaintText.setAntiAlias(true);
        mPaintText.setColor(Color.BLACK);
        mPaintText.setStyle(Paint.Style.FILL);

        mPaintPathWidth = dp2px(mContext, 2);
        // The path paint is created only once, so a repeated initPaint keeps the existing paint,
        // its colour and its scaled width.
        if (mPaintPath == null) {
            mPaintPath = new Paint();
            mPaintPath.setColor(pathColor);
            // The width is divided by the current scale here, but setPaintSizeByScale later sets
            // the undivided 2 dp width.
            mPaintPath.setStrokeWidth(mPaintPathWidth / mTempScale);
            mPaintPath.setStrokeCap(Paint.Cap.ROUND);
            mPaintPath.setStyle(Paint.Style.FILL);
            mPaintPath.setAntiAlias(true);
        }

    }

    @Override
    protected void initOther() {
        super.initOther();
        // The lists are created only when null, so existing contents survive a re-initialization.
        if (null == mRectPathList) {
            mRectPathList = new ArrayList<>();
        }
        if (null == mForbiddenPathList) {
            mForbiddenPathList = new ArrayList<>();
        }
        if (null == mWallPathList) {
            mWallPathList = new ArrayList<>();
        }
    }

    @Override
    public void initPaths(Map<Integer, Object> map) {
        // The keys are fixed: 0 regions, 1 forbidden zones, 2 walls, 3 robot position, 4 charger
        // position. A missing key stores null over the empty lists from initOther. The raw casts
        // do not check element types.
        mRectPathList = (ArrayList) map.get(0);
        mForbiddenPathList = (ArrayList) map.get(1);
        mWallPathList = (ArrayList) map.get(2);

        mRobotLocation = (float[]) map.get(3);
        mChargeLocation = (float[]) map.get(4);
        invalidate();
    }

    /**
     * Dereferences the paints built in initPaint, so calling it first throws a
     * NullPointerException.
     */
    protected void setPaintSizeByScale() {
        mPaintText.setTextSize(sp2px(mContext, 11));
        mFontMetrics = mPaintText.getFontMetrics();
        mTextBottom = mFontMetrics.bottom;

        mForbiddenDeshWidth = dp2px(mContext, 1);
        mPaintForbiddenDesh.setStrokeWidth(mForbiddenDeshWidth);

        mRectDeshWidth = dp2px(mContext, 1);
        mPaintRectDesh.setStrokeWidth(mRectDeshWidth);

        // Wall width uses the half-scale conversion, unlike the 1 dp outlines above.
        mPaintWallWidth = dp2HalfScalePx(mContext, 1);
        mPaintWall.setStrokeWidth(mPaintWallWidth);
        mPaintWall.setPathEffect(new DashPathEffect(new float[]{dp2px(mContext, 10), dp2px(mContext, 2)}, 0));

        mPaintPathWidth = dp2px(mContext, 2);
        mPaintPath.setStrokeWidth(mPaintPathWidth);
    }

    @Override
    public float getDownX() {
        // The view takes no touch input, so the down coordinates are always 0.
        return 0;
    }

    @Override
    public float getDownY() {
        return 0;
    }

    @Override
    public boolean hasSetPoint() {
        return false;
    }

    @Override
    public boolean isPointSetting() {
        return false;
    }

    /**
     * Ignored; this view has a single display mode.
     */
    @Override
    public void setCurrentMode(int mode) {

    }

    @Override
    public void setHasSetPoint(boolean hasSetPoint) {

    }

    @Override
    public void setIsPointSetting(boolean mIsPointSetting) {

    }

    /**
     * Ignored; map content arrives only through initPaths.
     */
    @Override
    public void updateMap(byte[] data) {

    }

    public void drawPath(Canvas canvas) {
        // At least two points are needed. For points A, B and C this draws A to B and then B to C,
        // carrying the previous end point through the loop.
        if (null != mPathBeanList && mPathBeanList.size() >= 2) {
            PathBean mPathBean = mPathBeanList.get(0);
            PathBean mPathAfter = mPathBeanList.get(1);
            float startX = mPathBean.getX();
            float startY = mPathBean.getY();
            float endX = mPathAfter.getX();
            float endY = mPathAfter.getY();

            canvas.drawLine(startX, startY, endX, endY, mPaintPath);
            for (int i = 2; i < mPathBeanList.size(); i++) {
                PathBean mPathCurrent = mPathBeanList.get(i);
                float currentX = mPathCurrent.getX();
                float currentY = mPathCurrent.getY();
                canvas.drawLine(endX, endY, currentX, currentY, mPaintPath);
                endX = currentX;
                endY = currentY;
            }
        }
    }

    @Override
    public void updatePath(List<PathBean> pathBeanList) {
        mPathBeanList = pathBeanList;
        if (null != mPathBeanList && mPathBeanList.size() > 0) {
            // The last point is taken as the robot's current position.
            PathBean mPathBean = mPathBeanList.get(mPathBeanList.size()-1);
            mRobotLocation = new float[]{mPathBean.getX(), mPathBean.getY()};
            // Converts radians to degrees using 3.14 rather than π, so an angle of 1.57 becomes
            // exactly 90.
            mRobotAngle = mPathBean.getAngle() * 180 / 3.14f;
        }
        // Requests a redraw even for a null or empty list. The robot location and angle then keep
        // their previous values.
        invalidate();
    }

}
