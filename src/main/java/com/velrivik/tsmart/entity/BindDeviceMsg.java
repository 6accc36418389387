/*
 * Public list of device uids with no accessors; it stays null when the message has no uids field.
 */
package com.velrivik.tsmart.entity;

import java.util.List;

/**
 * 设备解绑消息：被解绑设备的 uid。
 */
public class BindDeviceMsg {
    public List<String> uids;
}
