/*
 * Declares what a map view offers: scaling, a point-setting mode whose flags the caller sets and
 * reads back, and raw map bytes and path lists fed in for redrawing.
 */
package com.velrivik.lib.rn.roombaview;

import com.velrivik.lib.rn.roombaview.entity.PathBean;

import java.util.List;
import java.util.Map;

/**
 * 扫地机地图视图。
 */
public interface ICustiomView {

    void setTempScale(float tempScale);

    void clickLocation();

    void recycleView();

    void initPaths(Map<Integer, Object> map);

    float getDownX();

    float getDownY();

    boolean hasSetPoint();

    boolean isPointSetting();

    void setCurrentMode(int mode);

    void setHasSetPoint(boolean hasSetPoint);

    void setIsPointSetting(boolean isPointSetting);

    void updateMap(byte[] data);

    void updatePath(List<PathBean> pathBeanList);
}
