/*
 * Holds one data point as plain mutable fields. The typed factory copies both the type code and
 * the byte length from one DataTypeEnum, so t and len agree. The no-argument factory leaves every
 * field at its default for a reader to fill in.
 */
package com.velrivik.lib.itv;

/**
 * 一个数据点：i 序号，t 类型（DataTypeEnum），len 长度，v 值，n 名称。JSON 形式
 * {"i","t","len","v","n"}，由 tsmart.GsonTypeAdapter 读写。
 */
public class TBAttribute {
    private int i;
    private int t;
    private int len;
    private Object v;
    private String n;

    public static TBAttribute newTBAttribute() {
        return new TBAttribute();
    }

    /**
     * Leaves n null; a null type throws NullPointerException at type.getType().
     */
    public static TBAttribute newTBAttribute(int index, DataTypeEnum type, Object value) {
        TBAttribute attribute = new TBAttribute();
        attribute.i = index;
        attribute.t = type.getType();
        attribute.len = type.getLen();
        attribute.v = value;
        return attribute;
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public Object getV() {
        return v;
    }

    public void setV(Object v) {
        this.v = v;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    /**
     * 值的文本形式；没有值时为 null。
     */
    public String getAsString() {
        // Uses String.valueOf on the stored object, so a Float 1.5f becomes "1.5" and a Boolean
        // true becomes "true".
        return v == null ? null : String.valueOf(v);
    }
}
