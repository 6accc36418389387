/*
 * Public incoming payload; unlike MqttData, the points arrive in a map keyed by point name.
 */
package com.velrivik.tsmart.entity;

import com.velrivik.lib.itv.TBAttribute;

import java.util.Map;

/**
 * 设备上报的一组数据点，以数据点名为键。
 */
public class MqttDataRec {
    public String mac;
    public Map<String, TBAttribute> command;
}
