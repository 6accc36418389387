/*
 * Same shape as OnClearLocationChange: one press, reported as x and y.
 */
package com.velrivik.lib.rn.roombaview;

/**
 * CustomView 按下点的回调。
 */
public interface PointClickPointValue {

    void getDownPoint(float x, float y);
}
