/*
 * Immutable holder for one wall segment. The four coordinates are fixed in the constructor and
 * only read afterwards, with no check on their values or that the two ends differ.
 */
package com.velrivik.lib.rn.roombaview.entity;

/**
 * 虚拟墙：一条线段（地图像素坐标）。
 */
public class WallPath {
    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;

    public WallPath(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }
}
