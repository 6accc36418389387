// Stand-in for a bound device on the cloud's MQTT broker; the cloud stand-in starts one for each bound device.
package standin.device;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The device on 127.0.0.1:mqttPort as user device/&lt;uid&gt;. On connect it reports
 * {"method":"online",..,"data":[{"deviceId","online":true}]} on &lt;productId&gt;/&lt;uid&gt;/business.
 * It applies the commands the app publishes on &lt;productId&gt;/&lt;uid&gt;/download/point/data
 * ({"method":"command",..,"data":[{"mac","cmd","command":[{"i","t","len","v"}..]}]}) to its data points
 * and reports the points it changed on the business topic as
 * {"method":"command","common":{"timestamp","serial","productId","uid"},"data":[{"mac","command":{"&lt;i&gt;":{"i","t","len","v"}}}]}.
 */
public class MqttDeviceStandIn {
    private static final Gson GSON = new Gson();

    private final int mqttPort;
    private final String productId;
    private final String uid;
    private final String mac;
    private final String deviceId;
    private final String password;
    private final Map<Integer, JsonObject> points = new LinkedHashMap<>();
    private final AtomicInteger serial = new AtomicInteger();
    private MqttAsyncClient client;

    public MqttDeviceStandIn(int mqttPort, String productId, String uid, String mac, String deviceId, String password) {
        this.mqttPort = mqttPort;
        this.productId = productId;
        this.uid = uid;
        this.mac = mac;
        this.deviceId = deviceId;
        this.password = password;
    }

    /** Connects, subscribes its command topic and reports itself online; returns when that is done. */
    public MqttDeviceStandIn start() {
        try {
            client = new MqttAsyncClient("tcp://127.0.0.1:" + mqttPort, "device-" + uid, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName("device/" + uid);
            options.setPassword(password.toCharArray());
            client.connect(options).waitForCompletion();
            client.subscribe(productId + "/" + uid + "/download/point/data", 0,
                    (topic, message) -> apply(JsonParser.parseString(
                            new String(message.getPayload(), StandardCharsets.UTF_8)).getAsJsonObject()))
                    .waitForCompletion();
            online(true).waitForCompletion();
        } catch (MqttException e) {
            throw new IllegalStateException("device " + uid + " can't reach the broker", e);
        }
        return this;
    }

    /** Reports itself offline and disconnects, as a device switched off or unbound. */
    public void stop() {
        try {
            online(false).waitForCompletion();
            client.disconnect().waitForCompletion();
            client.close();
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isOnline() {
        return client != null && client.isConnected();
    }

    /** Sets a data point (type as DataTypeEnum's t) as the device itself would, and reports it. */
    public void report(int index, int type, Object value) {
        JsonObject point = new JsonObject();
        point.addProperty("i", index);
        point.addProperty("t", type);
        // BOOL and ENUM take 1 byte, INT and FLOAT 4, STRING and RAW their text's length
        point.addProperty("len", type <= 1 ? 1 : type <= 3 ? 4 : String.valueOf(value).getBytes(StandardCharsets.UTF_8).length);
        point.add("v", GSON.toJsonTree(value));
        JsonObject changed = new JsonObject();
        synchronized (this) {
            points.put(index, point);
        }
        changed.add(String.valueOf(index), point);
        publishPoints(changed);
    }

    /** The data points by index, each {"i","t","len","v"}. */
    public synchronized Map<Integer, JsonObject> points() {
        return new LinkedHashMap<>(points);
    }

    private void apply(JsonObject message) {
        JsonObject changed = new JsonObject();
        synchronized (this) {
            for (JsonElement entry : message.getAsJsonArray("data")) {
                for (JsonElement attribute : entry.getAsJsonObject().getAsJsonArray("command")) {
                    JsonObject a = attribute.getAsJsonObject();
                    JsonObject point = new JsonObject();
                    for (String key : new String[]{"i", "t", "len", "v"}) {
                        point.add(key, a.get(key));
                    }
                    points.put(a.get("i").getAsInt(), point);
                    changed.add(a.get("i").getAsString(), point);
                }
            }
        }
        System.out.println("[device] " + uid + " applied " + changed);
        publishPoints(changed);
    }

    private void publishPoints(JsonObject command) {
        JsonObject entry = new JsonObject();
        entry.addProperty("mac", mac);
        entry.add("command", command);
        JsonArray data = new JsonArray();
        data.add(entry);
        publish("command", data);
    }

    private IMqttDeliveryToken online(boolean online) {
        JsonObject status = new JsonObject();
        status.addProperty("deviceId", deviceId);
        status.addProperty("online", online);
        JsonArray data = new JsonArray();
        data.add(status);
        return publish("online", data);
    }

    /** Publishes without waiting: commands arrive on Paho's callback thread, which completes the sends. */
    private IMqttDeliveryToken publish(String method, JsonArray data) {
        JsonObject common = new JsonObject();
        common.addProperty("timestamp", System.currentTimeMillis());
        common.addProperty("serial", String.valueOf(serial.incrementAndGet()));
        common.addProperty("productId", productId);
        common.addProperty("uid", uid);
        JsonObject message = new JsonObject();
        message.addProperty("method", method);
        message.add("common", common);
        message.add("data", data);
        try {
            return client.publish(productId + "/" + uid + "/business", message.toString().getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }
}
