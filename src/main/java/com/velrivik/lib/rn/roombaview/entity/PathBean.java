/*
 * Mutable holder for one path point. Fields start at 0 until the setters fill them, and nothing
 * here checks their ranges.
 */
package com.velrivik.lib.rn.roombaview.entity;

/**
 * 路径上的一个点（地图像素坐标）和机器人朝向（弧度）。
 */
public class PathBean {
    private float x;
    private float y;
    private float angle;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
