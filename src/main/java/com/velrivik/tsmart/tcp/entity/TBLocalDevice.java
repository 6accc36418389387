package com.velrivik.tsmart.tcp.entity;

import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.tsmart.tcp.send.IRequestConfig;

import java.util.List;
import java.util.Observable;

/**
 * A device connected over TCP: its address, uid and product, and whether the link is up.
 * Data points the device reports reach the observers as a List&lt;TBAttribute&gt;.
 */
public class TBLocalDevice extends Observable implements IRequestConfig {
    private final String ip;
    private final int port;
    /**
     * Set from hello before the manager registers the device.
     */
    private String uid;
    private String productId;
    /**
     * volatile because the reader thread writes it and any thread may read it.
     */
    private volatile boolean connect;

    public TBLocalDevice(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public String getServerIp() {
        return ip;
    }

    @Override
    public int getServerPort() {
        return port;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }

    /**
     * setChanged is required, or notifyObservers does nothing. Observers run on the reader thread.
     */
    public void notifyDataPoints(List<TBAttribute> dataPoints) {
        setChanged();
        notifyObservers(dataPoints);
    }
}
