package com.velrivik.tsmart.cloud.entity;

/**
 * 固件升级包（FirmwareUpdateVersion.upgradePackage）；没有字段被读取。
 */
public class FirmwareUpdatePackage {
}
