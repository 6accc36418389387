package com.velrivik.tsmart.cloud.entity;

/**
 * 设备分享消息（getShareMsg）；没有字段被读取。
 */
public class ShareMessageInfo {
}
