package com.velrivik.tsmart.cloud.entity;

/**
 * 设备的被分享用户（getShareUsers）；没有字段被读取。
 */
public class ShareUser {
}
