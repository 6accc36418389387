/*
 * Read-only region id and name, with no setters.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 行政区域（省、市、区）。
 */
public class RegionInfo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
