package com.velrivik.tsmart.cloud.entity;

/**
 * 家庭位置（getFamilyLocation）；没有字段被读取。
 */
public class FamilyLocation {
}
