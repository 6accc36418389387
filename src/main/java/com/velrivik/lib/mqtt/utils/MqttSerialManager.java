/*
 * Hands out message serials from one process-wide AtomicInteger without locking: the first call
 * returns "1", then "2", and so on.
 */
package com.velrivik.lib.mqtt.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 消息流水号生成器：进程内递增。
 */
public class MqttSerialManager {
    private static final MqttSerialManager INSTANCE = new MqttSerialManager();
    private final AtomicInteger serial = new AtomicInteger();

    public static MqttSerialManager getInstance() {
        return INSTANCE;
    }

    public String getSerial() {
        return String.valueOf(serial.incrementAndGet());
    }
}
