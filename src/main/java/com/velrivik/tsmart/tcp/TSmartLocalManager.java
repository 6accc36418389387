/*
 * Handles local device links over TCP. Each connectLocalDevice call starts a daemon thread that
 * connects, reads the hello line, registers the socket in mSockets and then stays in read until
 * the stream ends. All writes go through one sender thread, which stamps each command with a fresh
 * serial. Commands that expect an answer wait in mWaiting until the reader sees a line with the
 * same serial, or until the link drops and they are answered with code -1. Both maps are shared
 * between the sender thread and the reader threads.
 */
package com.velrivik.tsmart.tcp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.tsmart.GsonTypeAdapter;
import com.velrivik.tsmart.interfaces.CommandCallback;
import com.velrivik.tsmart.interfaces.DeviceLocalConnectCallback;
import com.velrivik.tsmart.interfaces.ICommand;
import com.velrivik.tsmart.interfaces.ITSmartLocalManager;
import com.velrivik.tsmart.tcp.entity.Command;
import com.velrivik.tsmart.tcp.entity.TBLocalDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ITSmartLocalManager over plain sockets, one JSON object per line (UTF-8) each way.
 * App to device: {"serial","method":"command","cmdType","data":{..}} and
 * {"serial","method":"dataPoint","data":[TBAttribute..]}. Device to app: first
 * {"method":"hello","data":{"uid","productId","mac"}}, then answers {"serial","code",..}
 * (code 0 = ok) and reports {"method":"report","data":[TBAttribute..]}.
 */
public class TSmartLocalManager implements ITSmartLocalManager {
    /**
     * In milliseconds, this limits both the TCP connect and the wait for the hello line.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * Converts TBAttribute lists to and from JSON for dataPoint and report messages, with
     * GsonTypeAdapter.FACTORY registered.
     */
    private final Gson mGson = new GsonBuilder().registerTypeAdapterFactory(GsonTypeAdapter.FACTORY).create();
    private final Type mAttributesType = new TypeToken<List<TBAttribute>>() {}.getType();
    /**
     * Keyed by device instance. TBLocalDevice inherits Object's equals, so a new device with the
     * same ip and port is a different key.
     */
    private final Map<TBLocalDevice, Socket> mSockets = new ConcurrentHashMap<>();
    /** Commands waiting for the device's answer, by serial. */
    private final Map<String, ICommand> mWaiting = new ConcurrentHashMap<>();
    /**
     * Serials count up from 1, so the first command gets "1" and the next "2".
     */
    private final AtomicInteger mSerial = new AtomicInteger();
    /** Writes leave the caller's thread (no network on the main thread). */
    private final ExecutorService mSender = Executors.newSingleThreadExecutor(r -> daemon(r, "tsmart-tcp-send"));
    /**
     * Read without locking by the reader threads when a link ends, and volatile so a value set on
     * another thread is seen.
     */
    private volatile DeviceLocalConnectCallback mConnectCallback;

    @Override
    public void connectLocalDevice(String ip, int port, DeviceLocalConnectCallback callback) {
        // Connecting blocks, so each call gets its own daemon thread, which later becomes that
        // device's read loop.
        daemon(() -> {
            TBLocalDevice device = new TBLocalDevice(ip, port);
            Socket socket = new Socket();
            BufferedReader reader;
            try {
                socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                socket.setSoTimeout(CONNECT_TIMEOUT);
                reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // 设备连上后先发 hello, 带 uid 与 productId
                JSONObject hello = new JSONObject(reader.readLine()).getJSONObject("data");
                // If the stream ends before hello, readLine returns null and the JSONObject
                // constructor throws. That lands in the catch, as a missing uid or productId does.
                device.setUid(hello.getString("uid"));
                device.setProductId(hello.getString("productId"));
                // From here on there is no read timeout, so the loop can wait for reports for as
                // long as the link stays open.
                socket.setSoTimeout(0);
            } catch (Exception e) {
                e.printStackTrace();
                close(socket);
                // On failure the same callback still gets the device, with isConnect() false.
                callback.onStatusChanged(device);
                return;
            }
            device.setConnect(true);
            // Registered before the callback so that a send issued from inside the callback finds
            // the socket.
            mSockets.put(device, socket);
            callback.onStatusChanged(device);
            // The callback given to this method is not called again; later link changes go to
            // mConnectCallback.
            read(device, reader);
        }, "tsmart-tcp-" + ip).start();
    }

    /**
     * Each line is first matched against waiting commands by its serial, and only unmatched lines
     * are checked for the "report" method. The loop ends on end of stream, on a closed socket, or
     * on a line that is not JSON. The device is then removed and marked disconnected, and each
     * command still waiting on it is answered with code -1.
     */
    private void read(TBLocalDevice device, BufferedReader reader) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                JSONObject message = new JSONObject(line);
                ICommand command = mWaiting.remove(message.optString("serial"));
                if (command != null) {
                    answer(command, line);
                } else if ("report".equals(message.optString("method"))) {
                    device.notifyDataPoints(mGson.fromJson(message.getJSONArray("data").toString(), mAttributesType));
                }
            }
        } catch (Exception e) {
            // 连接已断开
        }
        close(mSockets.remove(device));
        device.setConnect(false);
        for (ICommand command : mWaiting.values()) {
            // Both this loop and the sender's IOException path remove before answering, so only
            // the one whose remove succeeds answers and each command is answered once.
            if (command.getRequestConfig() == device && mWaiting.remove(command.getSerial()) != null) {
                answer(command, result(command.getSerial(), -1));
            }
        }
        // Copied to a local so that a concurrent setConnectCallback(null) cannot clear it between
        // the check and the call.
        DeviceLocalConnectCallback callback = mConnectCallback;
        if (callback != null) {
            callback.onStatusChanged(device);
        }
    }

    @Override
    public void setConnectCallback(DeviceLocalConnectCallback callback) {
        mConnectCallback = callback;
    }

    @Override
    public void disconnectDevice(TBLocalDevice device) {
        // This only closes the socket. The blocked readLine then fails, and read does the cleanup
        // and the callback.
        close(mSockets.get(device));
    }

    @Override
    public TBLocalDevice getDeviceByUid(String uid) {
        // Only connected devices are searched, because read removes a device when its link ends.
        for (TBLocalDevice device : mSockets.keySet()) {
            if (device.getUid().equals(uid)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public void sendLocalCommand(TBLocalDevice device, JSONObject command, int cmdType, CommandCallback callback) {
        // Runs on the single sender thread, so writes to all devices go out one at a time in call
        // order.
        mSender.execute(() -> {
            try {
                JSONObject message = new JSONObject().put("method", "command").put("cmdType", cmdType).put("data", command);
                // Commands sent this way always wait for the device's answer.
                send(device, new Command().setCmdType(cmdType).setJsonObject(message), true, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void sendDataPoint(TBLocalDevice device, List<TBAttribute> dataPoints, boolean ack, CommandCallback callback) {
        mSender.execute(() -> {
            try {
                // The attribute list goes through Gson and is then wrapped in a JSONArray so it
                // can nest inside the org.json message.
                JSONObject message = new JSONObject().put("method", "dataPoint").put("data", new JSONArray(mGson.toJson(dataPoints)));
                send(device, new Command().setJsonObject(message), ack, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Runs on the sender thread; the callback gets the device's answer (ack) or the write result.
     */
    private void send(TBLocalDevice device, ICommand command, boolean ack, CommandCallback callback) throws Exception {
        // Example: the third send gets serial "3", and the line written ends with "serial":"3"
        // followed by a newline.
        String serial = String.valueOf(mSerial.incrementAndGet());
        JSONObject message = command.getJsonObject().put("serial", serial);
        command.setSerial(serial).setRequestConfig(device).setPayloadCallback(callback)
                .setMessage((message + "\n").getBytes(StandardCharsets.UTF_8));
        // A null or unregistered device is answered at once with code -1, e.g.
        // {"serial":"3","code":-1}.
        Socket socket = device == null ? null : mSockets.get(device);
        if (socket == null) {
            answer(command, result(serial, -1));
            return;
        }
        if (ack) {
            // Registered before the write, because the reader thread may receive the answer before
            // write returns.
            mWaiting.put(serial, command);
        }
        try {
            socket.getOutputStream().write(command.getMessage());
        } catch (IOException e) {
            // With ack, a failed remove means the reader has already answered after the link
            // dropped, so no second answer goes out.
            if (!ack || mWaiting.remove(serial) != null) {
                answer(command, result(serial, -1));
            }
            return;
        }
        if (!ack) {
            // Without ack, success only means the bytes were written, and it is reported as code
            // 0.
            answer(command, result(serial, 0));
        }
    }

    private static void answer(ICommand command, String result) {
        // ICommandReceive has one method, so the lambda serves as its getResult. The callback runs
        // on the sender thread or on a reader thread.
        command.getPayloadCallback().onProgressMessage(() -> result);
    }

    private static String result(String serial, int code) {
        // Builds the minimal answer; for example, serial "5" and code 0 give
        // {"serial":"5","code":0}.
        return "{\"serial\":\"" + serial + "\",\"code\":" + code + "}";
    }

    /**
     * 断开所有设备.
     */
    public void release() {
        // Each closed socket ends its read loop, which removes the device and notifies
        // mConnectCallback. The sender thread stays usable afterwards.
        for (Socket socket : mSockets.values()) {
            close(socket);
        }
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Daemon threads do not keep the JVM from exiting.
     */
    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }
}
