/*
 * Plain holder for one data point definition. Only dataValue can be changed through this class;
 * the other fields have getters but no setters here.
 */
package com.velrivik.tsmart.cloud.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品的一个数据点定义。dataType 为 lib.itv.DataTypeEnum 的类型编号；dataValue 为当前值的文本，
 * 由设备上报填入；枚举型数据点的取值在 dataPointEnums 中。
 */
public class DataPointEntity {
    private int pointIndex;
    private String pointName;
    private String pointAttribute;
    private int dataType;
    private int readType;
    private int taskSwitch;
    private int flag;
    private String dataValue;
    /**
     * Starts as an empty list, so getDataPointEnums returns null only if the field is overwritten.
     * Callers receive the live list, so changes made through it change this entity.
     */
    private List<DataPointEnum> dataPointEnums = new ArrayList<>();

    public int getPointIndex() {
        return pointIndex;
    }

    public String getPointName() {
        return pointName;
    }

    public String getPointAttribute() {
        return pointAttribute;
    }

    public int getDataType() {
        return dataType;
    }

    public int getReadType() {
        return readType;
    }

    public int getTaskSwitch() {
        return taskSwitch;
    }

    public int getFlag() {
        return flag;
    }

    public String getDataValue() {
        return dataValue;
    }

    /**
     * The value stays text and is not checked against dataType.
     */
    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public List<DataPointEnum> getDataPointEnums() {
        return dataPointEnums;
    }

    /**
     * 枚举型数据点的一个取值：enumIndex 为值。
     */
    public static class DataPointEnum {
        private int enumIndex;

        public int getEnumIndex() {
            return enumIndex;
        }
    }
}
