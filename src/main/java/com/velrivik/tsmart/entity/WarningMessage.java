package com.velrivik.tsmart.entity;

/**
 * 设备告警消息的 data；代码中不读取任何字段。
 */
public class WarningMessage {
}
