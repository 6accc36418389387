package com.velrivik.tsmart.cloud.entity;

/**
 * 区域天气（districtWeatherList）；没有字段被读取。
 */
public class DistrictWeatherEntity {
}
