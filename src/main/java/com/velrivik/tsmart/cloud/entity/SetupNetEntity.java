package com.velrivik.tsmart.cloud.entity;

/**
 * 配网步骤信息（setupNetInfo 的结果）；没有字段被读取。
 */
public class SetupNetEntity {
}
