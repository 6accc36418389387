/*
 * Hosts a single CustomView inside a FrameLayout and binds pinch and scroll gestures to it through
 * GestureViewBinder. Scale callbacks reach the child: scale changes go to setTempScale, and the
 * begin and end callbacks toggle the flag that makes the child position its marker from the last
 * drawn spot. Other setters and getters forward straight to the child. Tap points reported by the
 * child are relayed to an optional OnClearLocationChange listener.
 */
package com.velrivik.lib.rn.roombaview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrivik.lib.rn.roombaview.destureviewbinder.GestureViewBinder;
import com.velrivik.lib.rn.roombaview.destureviewbinder.ScaleGestureListener;
import com.velrivik.lib.rn.roombaview.destureviewbinder.ScrollGestureListener;
import com.velrivik.lib.rn.roombaview.entity.PathBean;

import java.util.List;
import java.util.Map;

public class IRobotMapView extends FrameLayout implements ScaleGestureListener.OnScaleListener, ScrollGestureListener.OnScrollListener, PointClickPointValue {
    private Context mContext;
    /**
     * Created in init and not reassigned elsewhere; every forwarding method relies on it being
     * non-null.
     */
    private CustomView customView;
    private OnClearLocationChange onClearLocationChange;

    public IRobotMapView(@NonNull Context context) {
        this(context, null);
    }

    public IRobotMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        customView = new CustomView(context);
        mContext = context;
        // Registers this layout as the child's tap listener, so getDownPoint below receives each
        // recorded tap.
        customView.setmOnPointClick(this);
        addView(customView);
        // The binder is given this layout and the child; this class then registers for its scroll
        // and scale callbacks.
        GestureViewBinder gestureViewBinder = GestureViewBinder.bind(mContext, this, customView);
        gestureViewBinder.setFullGroup(false);
        gestureViewBinder.setOnScrollListener(this);
        gestureViewBinder.setOnScaleListener(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onScrollX(float v) {

    }

    @Override
    public void onScrollY(float v) {

    }

    @Override
    public void onScale(float scale) {
        // Same path as setScale: the child resizes its paints and redraws at once.
        customView.setTempScale(scale);
    }

    public int getCurrentMode() {
        return 0;
    }

    public float getTempScale() {
        return 0;
    }


    @Override
    public void onScaleBegin() {
        // While true, CustomView.changeMatrix draws the marker at mLastX/mLastY rather than at the
        // tap point.
        customView.isOnScale(true);
    }

    @Override
    public void onScaleEnd() {
        // Returns the child to tap-driven marker placement.
        customView.isOnScale(false);
    }

    public void setPathColor(int pathColor) {
        customView.setPathColor(pathColor);
    }

    public void setCleanedColor(int cleanedColor) {
        customView.setCleanedColor(cleanedColor);
    }

    public void setUnCleanColor(int unCleanColor) {
        customView.setUnCleanColor(unCleanColor);
    }

    public void setObstacleColor(int obstacleColor) {
        customView.setObstacleColor(obstacleColor);
    }


    public void recycleView() {
        customView.recycleView();
    }

    public void initPaths(Map<Integer, Object> pathMap) {
        customView.initPaths(pathMap);
    }

    public void updatePath(List<PathBean> pathBeanList) {
        customView.updatePath(pathBeanList);
    }

    public void updateMap(byte[] arr) {
        // The child ignores a null array and keeps the current map.
        customView.updateMap(arr);
    }

    public boolean isPointSetting() {
        return customView.isPointSetting();
    }

    public void setHasSetPoint(boolean hasSetPoint) {
        customView.setHasSetPoint(hasSetPoint);
    }

    public void setCurrentMode(int mode) {
        customView.setCurrentMode(mode);
    }

    public void setIsPointSetting(boolean isPointSetting) {
        // Enabling this lets a tap fire the child's click and start the marker animation; the
        // child redraws immediately.
        customView.setIsPointSetting(isPointSetting);
    }

    public boolean hasSetPoint() {
        return customView.hasSetPoint();
    }

    public float getDownX() {
        return customView.getDownX();
    }

    public float getDownY() {
        return customView.getDownY();
    }

    public void clickLocation() {
        customView.clickLocation();
    }

    public void setScale(float scale) {
        // Same effect as a pinch on the child's scale, but without toggling the scale-in-progress
        // flag.
        customView.setTempScale(scale);
    }

    @Override
    public void getDownPoint(float x, float y) {
        // Taps are dropped silently when no listener has been registered through
        // onClearLocationChange.
        if (onClearLocationChange != null) {
            onClearLocationChange.getDownPoint(x, y);
        }
    }

    public void setRobotLocation(long robotLocation) {

    }

    public void onClearLocationChange(OnClearLocationChange change) {
        // Replaces any earlier listener; passing null stops the relay.
        onClearLocationChange = change;
    }
}
