/*
 * Read-only action entry within a scene; sort and delay default to 0 when absent from the data.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 场景中的一个动作；sort 为执行顺序，delay 为延时（秒）。
 */
public class SceneActionEntity {
    private String id;
    private int sort;
    private int delay;

    public String getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public int getDelay() {
        return delay;
    }
}
