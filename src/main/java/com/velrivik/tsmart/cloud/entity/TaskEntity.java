package com.velrivik.tsmart.cloud.entity;

/**
 * 设备定时任务（deviceTaskList）；没有字段被读取。
 */
public class TaskEntity {
}
