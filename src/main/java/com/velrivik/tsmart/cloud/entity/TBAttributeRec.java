/*
 * Immutable pair of point index and value as text; both are fixed in the constructor and have no
 * setters.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 设备上报的一个数据点的最新值（TBDevice.pointDataMap 的值）。
 */
public class TBAttributeRec {
    private int pointIndex;
    private String value;

    public TBAttributeRec(int pointIndex, String value) {
        this.pointIndex = pointIndex;
        this.value = value;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public String getValue() {
        return value;
    }
}
