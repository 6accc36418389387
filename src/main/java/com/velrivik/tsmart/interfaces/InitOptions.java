package com.velrivik.tsmart.interfaces;

/**
 * MQTT 初始化参数；mqttHost/mqttPort 非空时覆盖 TSmartEnvironment 中的地址。
 */
public class InitOptions {
    /**
     * 连接超时，秒（小于 10 按 10）
     */
    public int connectTimeout = 10;
    /**
     * 有 SSLContext 时走 TLS
     */
    public boolean useTLS = true;
    /**
     * true asks the broker to drop any earlier session state when connecting.
     */
    public boolean cleanSession = true;
    /**
     * 两条消息之间的间隔，毫秒
     */
    public int sendDelay;
    /**
     * 心跳间隔，秒
     */
    public int aliveIntervalTimeout = 60;
    /**
     * A null value keeps the host from TSmartEnvironment.
     */
    public String mqttHost;
    /**
     * 端口，"1883" 或 ":1883"
     */
    public String mqttPort;
}
