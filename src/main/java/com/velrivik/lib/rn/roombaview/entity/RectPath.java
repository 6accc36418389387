/*
 * Mutable holder for one rectangular map region: four corner points, an Android RectF bounds,
 * width and height, name, index, id, a selection flag and a mode string meant to hold one of the
 * three MODE_ constants. Nothing here checks that the corners, rectF and width/height agree;
 * callers set each one through its own setter. toString prints only the corners, name, index, mode
 * and id.
 */
package com.velrivik.lib.rn.roombaview.entity;

import android.graphics.RectF;

import java.util.Arrays;

public class RectPath {

    public static final String MODE_NORMAL = "normal";
    public static final String MODE_DEPTH = "depth";//强力
    public static final String MODE_FORBID ="forbid";//禁区

    /**
     * Each inner array is one corner point.
     */
    private float[][] fourCornerPosition;
    private float[][] renamePosition;
    private RectF rectF;
    private String regionName;
    private int regionIndex;
    private float rectWidth;
    private float rectHeight;
    private boolean isSeclet;
    /**
     * Any string is accepted; no check ties it to MODE_NORMAL, MODE_DEPTH or MODE_FORBID.
     */
    private String regionMode;
    private int regionId;

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    public void setRegionIndex(int regionIndex) {
        this.regionIndex = regionIndex;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public float getRectWidth() {
        return rectWidth;
    }

    public void setRectWidth(float rectWidth) {
        this.rectWidth = rectWidth;
    }

    public float getRectHeight() {
        return rectHeight;
    }

    public void setRectHeight(float rectHeight) {
        this.rectHeight = rectHeight;
    }

    public float[][] getFourCornerPosition() {
        return fourCornerPosition;
    }

    /**
     * Stores the caller's array reference, so later writes to the inner arrays by the caller also
     * show up here.
     */
    public void setFourCornerPosition(float[][] fourCornerPosition) {
        this.fourCornerPosition = fourCornerPosition;
    }

    public float[][] getRenamePosition() {
        return renamePosition;
    }

    public void setRenamePosition(float[][] renamePosition) {
        this.renamePosition = renamePosition;
    }

    public String getRegionMode() {
        return regionMode;
    }

    public void setRegionMode(String regionMode) {
        this.regionMode = regionMode;
    }

    public boolean isSeclet() {
        return isSeclet;
    }

    public void setSeclet(boolean seclet) {
        isSeclet = seclet;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    @Override
    public String toString() {
        // deepToString is needed because plain concatenation of a float[][] would print only array
        // identities; rectF, the size fields, renamePosition and the selection flag are left out
        // of the text.
        return "RectPath{" +
                "fourCornerPosition=" + Arrays.deepToString(fourCornerPosition) +
                ", regionName='" + regionName + '\'' +
                ", regionIndex=" + regionIndex +
                ", regionMode='" + regionMode + '\'' +
                ", regionId=" + regionId +
                '}';
    }
}
