/*
 * Public-field holder for one data point whose value is already text, filled in through the
 * four-argument constructor.
 */
package com.velrivik.lib.rn;

/**
 * 与 JS 之间传递的数据点：{"index","type","len","value"}。
 */
public class TBAttributeTemp {
    public int index;
    public int type;
    public int len;
    public String value;

    public TBAttributeTemp(int index, int type, int len, String value) {
        this.index = index;
        this.type = type;
        this.len = len;
        this.value = value;
    }
}
