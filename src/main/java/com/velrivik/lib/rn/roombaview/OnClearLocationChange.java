/*
 * One callback carrying a pressed point as x and y.
 */
package com.velrivik.lib.rn.roombaview;

/**
 * 地图上点选清扫位置的监听（IRobotMapView 转给 RNMap）。
 */
public interface OnClearLocationChange {

    void getDownPoint(float x, float y);
}
