package com.velrivik.tsmart.cloud.entity;

/**
 * 修改用户资料的参数（modifyUserInfo）；没有字段被读取。
 */
public class ModifyUserInfo {
}
