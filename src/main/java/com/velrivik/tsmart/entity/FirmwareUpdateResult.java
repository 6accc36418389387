package com.velrivik.tsmart.entity;

/**
 * 固件升级进度消息的 data；代码中不读取任何字段。
 */
public class FirmwareUpdateResult {
}
