package com.velrivik.tsmart.cloud.entity;

/**
 * 数据点详情（deviceDataPointDetail）；没有字段被读取。
 */
public class DataPointDetailEntity {
}
