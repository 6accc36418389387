/*
 * Read-only timer task record with no setters. It is Serializable, so the whole object can be
 * written through Java serialization. taskData is kept as the raw string without parsing, and
 * status defaults to 0 when absent.
 */
package com.velrivik.tsmart.cloud.entity;

import java.io.Serializable;

/**
 * 设备定时任务（deviceTaskList）：taskData 是执行时间的 cron 表达式，status 1 为开启、0 为关闭；
 * 同一设备上的任务以 taskName 区分（deviceTaskEdit 按它修改）。
 */
public class TaskEntity implements Serializable {
    private String id;
    private String taskName;
    private String deviceId;
    private String taskData;
    private int status;

    public String getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getTaskData() {
        return taskData;
    }

    public int getStatus() {
        return status;
    }
}
