package com.velrivik.tsmart.interfaces;

import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.tsmart.tcp.entity.TBLocalDevice;

import org.json.JSONObject;

import java.util.List;

/**
 * Devices reached over TCP on the local network (the device's access point). Callbacks run on
 * the SDK's TCP threads, never on the main thread.
 */
public interface ITSmartLocalManager {

    /**
     * 连接 ip:port 上的设备; 连上(带 uid、productId)或失败时回调 callback 一次.
     */
    void connectLocalDevice(String ip, int port, DeviceLocalConnectCallback callback);

    /**
     * 之后的连接变化(设备断开)回调到这里; null 取消.
     */
    void setConnectCallback(DeviceLocalConnectCallback callback);

    /**
     * Only closes the socket. The reading thread then notifies the callback from
     * setConnectCallback and fails that device's waiting commands with code -1.
     */
    void disconnectDevice(TBLocalDevice device);

    /**
     * 已连接设备中 uid 相同的那个, 没有则 null.
     */
    TBLocalDevice getDeviceByUid(String uid);

    /**
     * 发送 JSON 命令, callback 收到设备的应答.
     */
    void sendLocalCommand(TBLocalDevice device, JSONObject command, int cmdType, CommandCallback callback);

    /**
     * 发送数据点; ack 为 true 时 callback 收到设备的应答, false 时写出即回调.
     * 设备随后上报的数据点经 TBLocalDevice 通知观察者.
     */
    void sendDataPoint(TBLocalDevice device, List<TBAttribute> dataPoints, boolean ack, CommandCallback callback);
}
