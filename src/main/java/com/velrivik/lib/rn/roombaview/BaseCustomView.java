/*
 * Base view that draws a map bitmap with robot, charger and positioning icons, taking icon bitmaps
 * and colours from layout attributes or bundled resources. The position setters turn a packed long
 * into coordinates. changeMatrix combines those coordinates with the global scale mTempScale into
 * one matrix per icon, and the draw helpers paint each icon with its matrix. The positioning
 * animation starts in clickLocation, which arms a flag; drawLocationAnim then swaps frames and
 * reschedules a redraw through mHandler every 500 ms until the duration has passed. After
 * recycleView, new bitmaps must come through the setters before the view can draw again.
 */
package com.velrivik.lib.rn.roombaview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.velrivik.lib.rn.R;
import com.velrivik.base.utils.DensityUtil;
import com.velrivik.lib.rn.utils.DeviceConstants;
import com.velrivik.lib.rn.utils.Utils;

public abstract class BaseCustomView extends View implements ICustiomView {
    /**
     * The only message code mHandler acts on; drawLocationAnim posts it and clickLocation removes
     * pending copies.
     */
    protected static final int INVALIDATE = 1;
    protected Context mContext;
    /**
     * Read at indices 0 and 1 by changeMatrix, so any array stored here needs at least two
     * elements.
     */
    protected float[] mRobotLocation;
    protected float[] mChargeLocation;
    protected float mCenterLeft, mCenterTop;
    /**
     * Cached from mBitmapSrc by initBitmap only; setmBitmapSrc does not refresh these, so the
     * getters report the old size until initBitmap runs again.
     */
    protected int mBitmapWidth, mBitmapHeight;
    protected int CURRENT_MODE = 0;
    protected Bitmap mBitmapSrc;
    protected Bitmap mBitmapPoint;
    protected Bitmap mBitmapRobot;
    protected Bitmap mBitmapLocation1;
    protected Bitmap mBitmapLocation2;
    protected Bitmap mBitmapLocation3;
    protected Bitmap mBitmapDelete;
    protected Bitmap mBitmapZoom;
    protected Bitmap mBitmapEdit;
    protected Bitmap mBitmapCharge;
    protected Paint mPaintBg;
    protected Paint mPaintText;
    protected float mTempScale = 1f;//全局的缩放因子，控制缩小和放大
    protected long mLocationAnimStartTime;
    protected float mLocationAnimDuration = 3000f;//动画持续时间，超过就结束
    protected boolean needDrawLocation = false;
    /**
     * Frame counter for the positioning animation; only its remainder mod 3 picks the icon, and
     * clickLocation does not reset it, so a new run resumes from whichever frame is next.
     */
    protected int mLocationIcon = 0;

    //坐标
    protected Matrix mPointMatrix = new Matrix();
    protected Matrix mRobotMatrix = new Matrix();
    protected Matrix mChargeMatrix = new Matrix();
    protected Matrix mLocationMatrix = new Matrix();
    /**
     * Degrees, applied negated in changeMatrix, so a positive value turns the robot icon
     * counter-clockwise on screen.
     */
    protected float mRobotAngle = 0;
    @ColorInt
    protected int pathColor;//路径设置颜色
    @ColorInt
    protected int cleanedColor;//清扫的颜色
    protected int unCleanColor;//未清扫的颜色
    protected int obstacleColor;//障碍物的颜色

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * view; every INVALIDATE message becomes one redraw request.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == INVALIDATE) {
                invalidate();
            }
            super.handleMessage(msg);
        }
    };

    public BaseCustomView(Context context) {
        super(context);
        mContext = context;
        // This constructor reads no attributes, so every icon field stays null and every colour
        // stays 0 until the setters supply them.
        init();
    }

    public BaseCustomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray;
        // Every icon attribute must be a BitmapDrawable, because the cast below throws for other
        // drawable types. Its bitmap is copied, since the resource cache shares it with other views
        // and recycleView recycles it. When an attribute is missing, the bundled resource is
        // decoded instead.
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.tb_RoombaMapView);
        Drawable point = typedArray.getDrawable(R.styleable.tb_RoombaMapView_tb_map_point_icon);
        if (point != null) {
            mBitmapPoint = ((BitmapDrawable) point).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            mBitmapPoint = BitmapFactory.decodeResource(getResources(), R.drawable.roomba_location);
        }
        Drawable robot = typedArray.getDrawable(R.styleable.tb_RoombaMapView_tb_map_robot_icon);
        if (robot != null) {
            mBitmapRobot = ((BitmapDrawable) robot).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            mBitmapRobot = BitmapFactory.decodeResource(getResources(), R.drawable.icon_robot);
        }
        Drawable location1 = typedArray.getDrawable(R.styleable.tb_RoombaMapView_tb_map_robot_loction1_icon);
        if (location1 != null) {
            mBitmapLocation1 = ((BitmapDrawable) location1).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            mBitmapLocation1 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_location_radai);
        }
        Drawable location2 = typedArray.getDrawable(R.styleable.tb_RoombaMapView_tb_map_robot_loction2_icon);
        if (location2 != null) {
            mBitmapLocation2 = ((BitmapDrawable) location2).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            mBitmapLocation2 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_location_radaii);
        }
        Drawable location3 = typedArray.getDrawable(R.styleable.tb_RoombaMapView_tb_map_robot_loction3_icon);
        if (location3 != null) {
            mBitmapLocation3 = ((BitmapDrawable) location3).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            mBitmapLocation3 = BitmapFactory.decodeResource(getResources(), R.drawable.icon_location_radaiii);
        }
        Drawable delete = typedArray.getDrawable(R.styleable.tb_RoombaMapView_tb_map_region_delete_icon);
        if (delete != null) {
            mBitmapDelete = ((BitmapDrawable) delete).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            mBitmapDelete = BitmapFactory.decodeResource(getResources(), R.drawable.roomba_region_delete);
        }
        Drawable zoom = typedArray.getDrawable(R.styleable.tb_RoombaMapView_tb_map_region_zoom_icon);
        if (zoom != null) {
            mBitmapZoom = ((BitmapDrawable) zoom).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            mBitmapZoom = BitmapFactory.decodeResource(getResources(), R.drawable.roomba_region_edit);
        }
        Drawable edit = typedArray.getDrawable(R.styleable.tb_RoombaMapView_tb_map_region_name_edit_icon);
        if (edit != null) {
            mBitmapEdit = ((BitmapDrawable) edit).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            mBitmapEdit = BitmapFactory.decodeResource(getResources(), R.drawable.roomba_region_rename);
        }
        Drawable charge = typedArray.getDrawable(R.styleable.tb_RoombaMapView_tb_map_charge_icon);
        if (charge != null) {
            mBitmapCharge = ((BitmapDrawable) charge).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else {
            mBitmapCharge = BitmapFactory.decodeResource(getResources(), R.drawable.icon_cdz);
        }
        // Each colour falls back to a bundled colour resource when the layout does not set it.
        pathColor = typedArray.getColor(R.styleable.tb_RoombaMapView_tb_map_path_color, getResources().getColor(R.color.color_ff6f00));
        cleanedColor = typedArray.getColor(R.styleable.tb_RoombaMapView_tb_map_cleaned_Color, getResources().getColor(R.color.color_clean_color));
        unCleanColor = typedArray.getColor(R.styleable.tb_RoombaMapView_tb_map_unClean_Color, getResources().getColor(R.color.color_unclean_color));
        obstacleColor = typedArray.getColor(R.styleable.tb_RoombaMapView_tb_map_obstacle_Color, getResources().getColor(R.color.color_obstacle_color));
        // The TypedArray must be recycled once all values are read; no attribute may be read after
        // this line.
        typedArray.recycle();
        init();
    }

    public void setRobotLocation(long location) {
        // Only stores the coordinates and does not request a redraw; the new position is applied
        // at the next changeMatrix.
        mRobotLocation = Utils.parseHex(location);
    }

    public void setChargeLocation(long location) {
        mChargeLocation = Utils.parseHex(location);
    }

    public int getCurrentMode() {
        return CURRENT_MODE;
    }

    public float getTempScale() {
        return mTempScale;
    }

    @Override
    public void setTempScale(float tempScale) {
        // Does not rebuild matrices or redraw; the scale takes effect at the next changeMatrix or
        // size conversion. A value of 0 makes 1 / mTempScale infinite, so callers must pass a
        // non-zero scale.
        mTempScale = tempScale;
    }

    public int getBitmapWidth() {
        return mBitmapWidth;
    }

    public int getBitmapHeight() {
        return mBitmapHeight;
    }

    protected void init() {
        // Subclasses can override any of the three steps; initBitmap runs first so the cached map
        // size is set before the others.
        initBitmap();
        initPaint();
        initOther();
    }

    protected void initOther() {
        if (mRobotLocation == null) {
            // Places the robot icon at (-2000, -2000) until a real location arrives, while the
            // charger defaults to the canvas origin.
            mRobotLocation = new float[]{-2000f, -2000f};
        }
        if (mChargeLocation == null) {
            mChargeLocation = new float[]{0, 0};
        }
    }

    protected void initBitmap() {
        // Keeps a map bitmap that is already set, otherwise creates a blank ARGB_8888 bitmap sized
        // from DeviceConstants.
        mBitmapSrc = mBitmapSrc == null ? Bitmap.createBitmap(DeviceConstants.MAP_WIDTH_DP, DeviceConstants.MAP_HEIGHT_DP, Bitmap.Config.ARGB_8888) : mBitmapSrc;
        mBitmapWidth = mBitmapSrc.getWidth();
        mBitmapHeight = mBitmapSrc.getHeight();
    }

    protected void initPaint() {
        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
    }

    protected void drawLocation(Canvas canvas) {
        // changeMatrix also rebuilds the charger and animation matrices, so calling this first in
        // a draw pass keeps them current for drawCharge and drawLocationAnim.
        changeMatrix();
        canvas.drawBitmap(mBitmapRobot, mRobotMatrix, mPaintBg);
    }

    protected void drawLocationAnim(Canvas canvas) {
        // Draws nothing when the flag is off, and therefore posts no further message, which is
        // what ends the redraw loop.
        if (needDrawLocation) {
            // With counter values 0, 1, 2, 3 the frames are location1, location2, location3, then
            // location1 again.
            if (mLocationIcon % 3 == 0) {
                canvas.drawBitmap(mBitmapLocation1, mLocationMatrix, mPaintBg);
            } else if (mLocationIcon % 3 == 1) {
                canvas.drawBitmap(mBitmapLocation2, mLocationMatrix, mPaintBg);
            } else if (mLocationIcon % 3 == 2) {
                canvas.drawBitmap(mBitmapLocation3, mLocationMatrix, mPaintBg);
            }
            long currentTimeMillis = System.currentTimeMillis();
            mLocationIcon++;
            Message msg = new Message();
            msg.what = INVALIDATE;
            // Each drawn frame schedules the next redraw 500 ms later, so the animation runs only
            // while this method is called from the draw pass.
            mHandler.sendMessageDelayed(msg, 500);
            // The check comes after a frame is drawn and a message is posted. The frame that
            // crosses 3000 ms is still shown, and the redraw that follows it draws nothing and
            // posts no further message. For example, with a start at t=0, frames land near 0, 500,
            // …, 3000, and the flag clears on the 3000 frame.
            if ((currentTimeMillis - mLocationAnimStartTime) >= mLocationAnimDuration) {
                needDrawLocation = false;
            }
        }
    }

    protected void drawCharge(Canvas canvas) {
        changeMatrix();
        canvas.drawBitmap(mBitmapCharge, mChargeMatrix, mPaintBg);
    }

    protected float dp2px(Context context, int dp) {
        // Divides by the global scale so a size in dp stays the same on screen when drawing is
        // scaled by mTempScale. For example, 10 dp at density 2 with scale 2 gives 20 / 2 = 10.
        return DensityUtil.dip2px(context, dp) / mTempScale;
    }

    protected float dp2HalfScalePx(Context context, int dp) {
        // Unlike dp2px, this ignores mTempScale and always halves the converted value.
        return DensityUtil.dip2px(context, dp) / 2;
    }

    protected float dp2px(Context context, float dp) {
        return DensityUtil.dip2fpx(context, dp) / mTempScale;
    }

    protected float sp2px(Context context, int sp) {
        return DensityUtil.sp2pxf(context, sp) / mTempScale;
    }

    //开始机器人定位动画
    @Override
    public void clickLocation() {
        // The start time is reset on every call, so each tap gives a full 3000 ms run.
        needDrawLocation = true;
        mLocationAnimStartTime = System.currentTimeMillis();
        // Drops any frame already scheduled, so repeated taps do not stack several 500 ms loops.
        mHandler.removeMessages(INVALIDATE);
        invalidate();
    }

    protected void changeMatrix() {
        // setScale replaces any earlier transform, so each call rebuilds the matrices from
        // scratch. Every icon is drawn at 1 / mTempScale of its bitmap size.
        mRobotMatrix.setScale(1 / mTempScale, 1 / mTempScale);
        mChargeMatrix.setScale(1 / mTempScale, 1 / mTempScale);
        mLocationMatrix.setScale(1 / mTempScale, 1 / mTempScale);

        // Rotation pivots on the centre of the already scaled icon, so the icon turns in place.
        mRobotMatrix.postRotate(-mRobotAngle, getIconHalfWidth(mBitmapRobot), getIconHalfHeight(mBitmapRobot));
        // Shifts by half the scaled size so the icon's centre, not its top-left corner, lands on
        // the robot point. For example, a 40 px icon at scale 2 is drawn 20 px wide, and its
        // corner goes to (x - 10, y - 10).
        mRobotMatrix.postTranslate(mRobotLocation[0] - getIconHalfWidth(mBitmapRobot), mRobotLocation[1] - getIconHalfHeight(mBitmapRobot));

        // All three animation frames are centred using location1's size, so the other frames sit
        // centred only if they have the same dimensions. The animation icon is not rotated.
        mLocationMatrix.postTranslate(mRobotLocation[0] - getIconHalfWidth(mBitmapLocation1), mRobotLocation[1] - getIconHalfHeight(mBitmapLocation1));

        // The charger icon is centred on its point the same way and never rotated.
        mChargeMatrix.postTranslate(mChargeLocation[0] - getIconHalfWidth(mBitmapCharge), mChargeLocation[1] - getIconHalfHeight(mBitmapCharge));
    }

    public float getIconHalfWidth(Bitmap bitmap) {
        // Width in the scaled drawing units, halved. For example, a 40 px bitmap at scale 2 gives
        // 40 / 2 / 2 = 10.
        return bitmap.getWidth() / mTempScale / 2;
    }

    public float getIconHalfHeight(Bitmap bitmap) {
        return bitmap.getHeight() / mTempScale / 2;
    }

    /**
     * Recycles every owned bitmap and nulls the field, including the copies taken from layout
     * drawables. After this, the draw methods cannot run until new bitmaps are set through the
     * setters. Exceptions are printed rather than thrown, so a failure partway through leaves the
     * remaining bitmaps untouched.
     */
    @Override
    public void recycleView() {
        try {
            // A bitmap that was already recycled elsewhere fails this check, so it stays in its
            // field instead of being set to null.
            if (mBitmapSrc != null && !mBitmapSrc.isRecycled()) {
                mBitmapSrc.recycle();
                mBitmapSrc = null;
            }
            if (mBitmapPoint != null && !mBitmapPoint.isRecycled()) {
                mBitmapPoint.recycle();
                mBitmapPoint = null;
            }
            if (mBitmapRobot != null && !mBitmapRobot.isRecycled()) {
                mBitmapRobot.recycle();
                mBitmapRobot = null;
            }
            if (mBitmapLocation1 != null && !mBitmapLocation1.isRecycled()) {
                mBitmapLocation1.recycle();
                mBitmapLocation1 = null;
            }
            if (mBitmapLocation2 != null && !mBitmapLocation2.isRecycled()) {
                mBitmapLocation2.recycle();
                mBitmapLocation2 = null;
            }
            if (mBitmapLocation3 != null && !mBitmapLocation3.isRecycled()) {
                mBitmapLocation3.recycle();
                mBitmapLocation3 = null;
            }
            if (mBitmapDelete != null && !mBitmapDelete.isRecycled()) {
                mBitmapDelete.recycle();
                mBitmapDelete = null;
            }
            if (mBitmapZoom != null && !mBitmapZoom.isRecycled()) {
                mBitmapZoom.recycle();
                mBitmapZoom = null;
            }
            if (mBitmapEdit != null && !mBitmapEdit.isRecycled()) {
                mBitmapEdit.recycle();
                mBitmapEdit = null;
            }
            if (mBitmapCharge != null && !mBitmapCharge.isRecycled()) {
                mBitmapCharge.recycle();
                mBitmapCharge = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public float getmCenterLeft() {
        return mCenterLeft;
    }

    public float getmCenterTop() {
        return mCenterTop;
    }

    public void setmBitmapSrc(Bitmap mBitmapSrc) {
        // None of the bitmap setters recycle the bitmap they replace or request a redraw. The new
        // bitmap is recycled later by recycleView, so it must not be in use anywhere else at that
        // point.
        this.mBitmapSrc = mBitmapSrc;
    }

    public void setmBitmapPoint(Bitmap mBitmapPoint) {
        this.mBitmapPoint = mBitmapPoint;
    }

    public void setmBitmapRobot(Bitmap mBitmapRobot) {
        this.mBitmapRobot = mBitmapRobot;
    }

    public void setmBitmapLocation1(Bitmap mBitmapLocation1) {
        this.mBitmapLocation1 = mBitmapLocation1;
    }

    public void setmBitmapLocation2(Bitmap mBitmapLocation2) {
        this.mBitmapLocation2 = mBitmapLocation2;
    }

    public void setmBitmapLocation3(Bitmap mBitmapLocation3) {
        this.mBitmapLocation3 = mBitmapLocation3;
    }

    public void setmBitmapDelete(Bitmap mBitmapDelete) {
        this.mBitmapDelete = mBitmapDelete;
    }

    public void setmBitmapZoom(Bitmap mBitmapZoom) {
        this.mBitmapZoom = mBitmapZoom;
    }

    public void setmBitmapEdit(Bitmap mBitmapEdit) {
        this.mBitmapEdit = mBitmapEdit;
    }

    public void setmBitmapCharge(Bitmap mBitmapCharge) {
        this.mBitmapCharge = mBitmapCharge;
    }

    public void setPathColor(int pathColor) {
        // Unlike the bitmap setters, each colour setter requests a redraw at once.
        this.pathColor = pathColor;
        invalidate();
    }

    public int getCleanedColor() {
        return cleanedColor;
    }

    public void setCleanedColor(int cleanedColor) {
        this.cleanedColor = cleanedColor;
        invalidate();
    }

    public int getUnCleanColor() {
        return unCleanColor;
    }

    public void setUnCleanColor(int unCleanColor) {
        this.unCleanColor = unCleanColor;
        invalidate();
    }

    public int getObstacleColor() {
        return obstacleColor;
    }

    public void setObstacleColor(int obstacleColor) {
        this.obstacleColor = obstacleColor;
        invalidate();
    }
}
