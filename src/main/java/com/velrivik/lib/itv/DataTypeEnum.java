/*
 * Maps each type code to the fixed byte length of its values, and getDataType finds a constant by
 * code with a linear scan over values().
 */
package com.velrivik.lib.itv;

/**
 * 数据点的数据类型：type 是 TBAttribute 的 "t"，len 是该类型值的字节长度（0 表示长度可变）。
 */
public enum DataTypeEnum {
    BOOL(0, 1),
    ENUM(1, 1),
    INT(2, 4),
    FLOAT(3, 4),
    STRING(4, 0),
    RAW(5, 0);

    private final int type;
    private final int len;

    DataTypeEnum(int type, int len) {
        this.type = type;
        this.len = len;
    }

    public int getType() {
        return type;
    }

    public int getLen() {
        return len;
    }

    /**
     * 按类型编号查找，未知编号返回 null。
     */
    public static DataTypeEnum getDataType(int type) {
        // The codes run 0 to 5 and are unique, so the first match is the only match; for example,
        // getDataType(3) returns FLOAT, whose len is 4.
        for (DataTypeEnum value : values()) {
            if (value.type == type) return value;
        }
        return null;
    }
}
