/*
 * Wraps one Paho MqttAsyncClient, which connect() replaces on every call. Each callback carries
 * the instance it came from, so events from a closed client are dropped. Subscriptions go into a
 * topic-to-QoS map first and are sent only while connected, and the connect success handler
 * replays that map before it reports status 0. Publishes run one at a time on a single daemon
 * thread with an optional pause, and each result code is written back into its MqttCommand.
 * connect, disconnect and release are synchronized; other methods read the volatile client into a
 * local, so a concurrent swap cannot happen between the check and the use.
 */
package com.velrivik.lib.mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttToken;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLSocketFactory;

/**
 * MQTT 客户端，基于 Paho MqttAsyncClient。
 * 每次 connect() 用当前的地址、clientId、用户名和密码新建连接；订阅过的 topic 会被记住，
 * 连接成功后重新订阅，disconnect()/release() 时清空。回调在 Paho 的线程上执行。
 */
public class MqttClientImpl {
    private static final String TAG = "MqttClientImpl";

    private final int connectionTimeout;
    private final boolean cleanSession;
    /**
     * Milliseconds the sender thread sleeps after each publish attempt; 0 or a negative value
     * means no pause.
     */
    private final int sendDelay;
    private final SSLSocketFactory socketFactory;
    private final int aliveInterval;
    private final boolean openLog;
    /**
     * Concurrent map: subscribeTopic and unsubscribeTopic change it without a lock, while the
     * connect success callback iterates it on a Paho thread.
     */
    private final Map<String, Integer> topics = new ConcurrentHashMap<>();
    /**
     * One worker keeps publishes in FIFO order and applies the sendDelay gap. It is a daemon, so
     * it does not keep the process alive, and shutdownNow in release interrupts a pending sleep.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "mqtt-send");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Starts from the builder value; changing it affects only the next connect().
     */
    private String serverHost;
    /**
     * clientId, userName and password have no builder setters and stay null until their setters
     * run.
     */
    private String clientId;
    private String userName;
    private String password;
    private MqttConnectCallback connectCallback;
    private MqttReceiveCallback receiveCallback;
    /**
     * Volatile because publish runs on the sender thread and callbacks run on Paho threads, all
     * reading it outside the lock; it is null between closeClient and the next construction.
     */
    private volatile MqttAsyncClient client;

    private MqttClientImpl(Builder builder) {
        connectionTimeout = builder.connectionTimeout;
        cleanSession = builder.cleanSession;
        sendDelay = builder.sendDelay;
        serverHost = builder.serverHost;
        socketFactory = builder.socketFactory;
        aliveInterval = builder.aliveInterval;
        openLog = builder.openLog;
    }

    public void setConnectCallback(MqttConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    public void setReceiveCallback(MqttReceiveCallback receiveCallback) {
        this.receiveCallback = receiveCallback;
    }

    /**
     * @param serverHost "host:port"；设置了 SSLSocketFactory 时用 ssl://，否则 tcp://
     */
    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 断开旧连接后新建连接，结果通过 {@link MqttConnectCallback} 返回。
     */
    public synchronized void connect() {
        // Closing first sets client to null, so callbacks still pending from the old instance fail
        // the c == client checks below and are ignored.
        closeClient();
        String uri = (socketFactory != null ? "ssl://" : "tcp://") + serverHost;
        MqttConnectOptions options = new MqttConnectOptions();
        options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        options.setConnectionTimeout(connectionTimeout);
        options.setKeepAliveInterval(aliveInterval);
        options.setCleanSession(cleanSession);
        options.setUserName(userName);
        // The password is optional; without it, none is set on the options.
        if (password != null) {
            options.setPassword(password.toCharArray());
        }
        if (socketFactory != null) {
            options.setSocketFactory(socketFactory);
        }
        log("connect " + uri + " clientId:" + clientId + " user:" + userName);
        try {
            // MemoryPersistence keeps in-flight QoS state only in memory, so that state is lost
            // with the process.
            final MqttAsyncClient c = new MqttAsyncClient(uri, clientId, new MemoryPersistence());
            // Assigned before setCallback and connect, so the identity checks inside the callbacks
            // already see this instance.
            client = c;
            c.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    if (c == client) {
                        // Loss reports 259, the same code as a failed connect, with the cause
                        // appended to the message.
                        onConnectChange(259, "connection lost: " + cause);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    log("receive " + topic);
                    if (receiveCallback != null) {
                        try {
                            receiveCallback.onMqttReceive(topic, message.getPayload());
                        } catch (RuntimeException e) {
                            // 抛给 Paho 会断开连接，这里只记录
                            Log.e(TAG, "onMqttReceive " + topic, e);
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            // Returns at once; the outcome arrives later in one of the two handlers below on a
            // Paho thread. Nothing here retries, so after a failure or loss the caller must call
            // connect() again.
            c.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    if (c == client) {
                        // Every remembered topic is sent before status 0 is reported, including
                        // any topic added while disconnected.
                        for (Map.Entry<String, Integer> topic : topics.entrySet()) {
                            subscribe(topic.getKey(), topic.getValue());
                        }
                        onConnectChange(0, "connected");
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    if (c == client) {
                        // Authentication rejections map to 4 and anything else to 259.
                        onConnectChange(connectFailCode(exception), String.valueOf(exception));
                    }
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            // An invalid server URI or a synchronous connect error is reported through the same
            // callback, but on the calling thread instead of a Paho thread.
            onConnectChange(connectFailCode(e), String.valueOf(e));
        }
    }

    /**
     * 主动断开，并清空记住的 topic；不回调连接状态。
     */
    public synchronized void disconnect() {
        // With the topics cleared, a later connect() has no subscriptions to replay.
        topics.clear();
        closeClient();
    }

    /**
     * Reads the field once, so a concurrent closeClient cannot null it between the check and the
     * call.
     */
    public boolean isConnected() {
        MqttAsyncClient c = client;
        return c != null && c.isConnected();
    }

    public synchronized void release() {
        disconnect();
        // After shutdownNow, queued publishes never run and their callbacks never fire, and a
        // later publish throws RejectedExecutionException from the executor.
        sender.shutdownNow();
    }

    /**
     * 按顺序发送，每条之后等待 sendDelay 毫秒；结果写入 command 并回调其 callback。
     */
    public void publish(final MqttCommand command) {
        // Returns immediately while the command waits in the sender queue. For example, with
        // sendDelay 200, three commands queued together begin at least 200 ms apart.
        sender.execute(new Runnable() {
            @Override
            public void run() {
                send(command);
                if (sendDelay > 0) {
                    try {
                        Thread.sleep(sendDelay);
                    } catch (InterruptedException e) {
                        // Keeps the interrupt flag set by shutdownNow so the worker can exit.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        });
    }

    private void send(final MqttCommand command) {
        MqttAsyncClient c = client;
        // When not connected, result 2 is reported on the sender thread without any publish
        // attempt.
        if (c == null || !c.isConnected()) {
            sendComplete(command, 2);
            return;
        }
        log("publish " + command.getTopic() + " serial:" + command.getSerial());
        try {
            // Sent as a non-retained message. The listener fires on a Paho thread when delivery
            // completes for the chosen QoS, so a result can arrive after the next queued command
            // has started.
            c.publish(command.getTopic(), command.getPayload(), command.getQos(), false, null,
                    new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            sendComplete(command, 0);
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            sendComplete(command, 259);
                        }
                    });
        } catch (MqttException | IllegalArgumentException e) {
            // A synchronous error thrown by publish gets the same 259 as an asynchronous failure.
            sendComplete(command, 259);
        }
    }

    /**
     * 订阅并记住 topic；未连接时在下次连接成功后订阅，此时返回的 token 没有结果。
     */
    public IMqttToken subscribeTopic(String topic, int qos) {
        // Recorded even if the subscribe below fails or is skipped, so the topic is sent again on
        // the next successful connect.
        topics.put(topic, qos);
        IMqttToken token = subscribe(topic, qos);
        return token != null ? token : new MqttToken(clientId);
    }

    /**
     * When disconnected, the listener is not called now; the later replay in the connect handler
     * uses the listener-less subscribe, so this listener never hears about it.
     */
    public void subscribeTopic(String topic, int qos, IMqttActionListener listener) {
        topics.put(topic, qos);
        MqttAsyncClient c = client;
        if (c != null && c.isConnected()) {
            try {
                c.subscribe(topic, qos, null, listener);
            } catch (MqttException e) {
                // A synchronous Paho error reaches the listener with a null token.
                listener.onFailure(null, e);
            }
        }
    }

    /**
     * Each entry goes through subscribeTopic, so each is remembered; the tokens it returns are
     * discarded.
     */
    public void subscribeTopics(Map<String, Integer> topicAndQos) {
        for (Map.Entry<String, Integer> topic : topicAndQos.entrySet()) {
            subscribeTopic(topic.getKey(), topic.getValue());
        }
    }

    public void unsubscribeTopic(String topic) {
        // Forgotten even when not connected, so it is not replayed on reconnect; a failed
        // unsubscribe is only logged.
        topics.remove(topic);
        MqttAsyncClient c = client;
        if (c != null && c.isConnected()) {
            try {
                c.unsubscribe(topic);
            } catch (MqttException e) {
                log("unsubscribe " + topic + " " + e);
            }
        }
    }

    /**
     * Shared by subscribeTopic and the reconnect replay. Returns null when disconnected or when
     * Paho throws, and that error is only logged.
     */
    private IMqttToken subscribe(String topic, int qos) {
        MqttAsyncClient c = client;
        if (c != null && c.isConnected()) {
            try {
                log("subscribe " + topic);
                return c.subscribe(topic, qos);
            } catch (MqttException e) {
                log("subscribe " + topic + " " + e);
            }
        }
        return null;
    }

    private void closeClient() {
        // Clearing the field before closing makes callbacks from this instance stop matching
        // client.
        MqttAsyncClient c = client;
        client = null;
        if (c != null) {
            try {
                // Quiesce time is 0 ms, and up to 1000 ms is allowed to send DISCONNECT, which is
                // sent only if still connected; close then frees the instance.
                c.disconnectForcibly(0, 1000, c.isConnected());
                c.close();
            } catch (MqttException e) {
                // Only logged; client stays null either way.
                log("close " + e);
            }
        }
    }

    /**
     * Paho 的 CONNACK 4（用户名或密码错误）和 5（未授权）都报 4，其他失败报 259。
     */
    private static int connectFailCode(Throwable e) {
        // For example, a rejected password gives REASON_CODE_FAILED_AUTHENTICATION and returns 4,
        // while a timeout code or a non-MQTT exception returns 259.
        if (e instanceof MqttException) {
            int code = ((MqttException) e).getReasonCode();
            if (code == MqttException.REASON_CODE_FAILED_AUTHENTICATION
                    || code == MqttException.REASON_CODE_NOT_AUTHORIZED) {
                return 4;
            }
        }
        return 259;
    }

    private void onConnectChange(int status, String msg) {
        log("onConnectChange " + status + " " + msg);
        // Runs on the thread that produced the event: a Paho thread, or the connect() caller for
        // synchronous failures.
        if (connectCallback != null) {
            connectCallback.onConnectChange(status, msg);
        }
    }

    /**
     * The result is written before the callback runs, so the callback can read it from the
     * command; this runs on the sender thread or a Paho thread.
     */
    private static void sendComplete(MqttCommand command, int result) {
        command.setResult(result);
        if (command.getCallback() != null) {
            command.getCallback().onSendComplete(command);
        }
    }

    private void log(String msg) {
        if (openLog) {
            Log.i(TAG, msg);
        }
    }

    /**
     * Unset fields keep zero, false or null; the constructor reads the builder once, and later
     * changes to the builder do not reach the built client.
     */
    public static class Builder {
        private int connectionTimeout;
        private boolean cleanSession;
        private int sendDelay;
        private String serverHost;
        private SSLSocketFactory socketFactory;
        private int aliveInterval;
        private boolean openLog;

        /**
         * @param connectionTimeout 秒
         */
        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setCleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
            return this;
        }

        /**
         * @param sendDelay 两条消息之间的间隔，毫秒
         */
        public Builder setSendDelay(int sendDelay) {
            this.sendDelay = sendDelay;
            return this;
        }

        public Builder setServerHost(String serverHost) {
            this.serverHost = serverHost;
            return this;
        }

        /**
         * @param socketFactory 非 null 时走 TLS
         */
        public Builder setSocketFactory(SSLSocketFactory socketFactory) {
            this.socketFactory = socketFactory;
            return this;
        }

        /**
         * @param aliveInterval 心跳间隔，秒
         */
        public Builder setAliveInterval(int aliveInterval) {
            this.aliveInterval = aliveInterval;
            return this;
        }

        public Builder openLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }

        public MqttClientImpl build() {
            return new MqttClientImpl(this);
        }
    }
}
