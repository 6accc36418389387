/*
 * Public outgoing payload: target mac, an int cmd and the points as an ordered list.
 */
package com.velrivik.tsmart.entity;

import com.velrivik.lib.itv.TBAttribute;

import java.util.List;

/**
 * 下发给设备的一组数据点，mac 指定（子）设备。
 */
public class MqttData {
    public String mac;
    public int cmd;
    public List<TBAttribute> command;
}
