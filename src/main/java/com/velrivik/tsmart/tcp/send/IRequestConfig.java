package com.velrivik.tsmart.tcp.send;

/**
 * Address a command is sent to.
 */
public interface IRequestConfig {

    /**
     * TBLocalDevice returns the ip and port it was built with.
     */
    String getServerIp();

    int getServerPort();
}
