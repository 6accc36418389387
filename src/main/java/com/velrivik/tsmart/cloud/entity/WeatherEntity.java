package com.velrivik.tsmart.cloud.entity;

/**
 * 家庭所在地天气（getFamilyWeather）；没有字段被读取。
 */
public class WeatherEntity {
}
