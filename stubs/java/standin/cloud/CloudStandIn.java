// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.device.MqttDeviceStandIn;

/**
 * The cloud on 127.0.0.1: POST JSON to a route (after an optional /tsmart-(user|device|product)-api prefix),
 * get {"status","message","data","timestamp"} back. State lives in memory; route classes register their paths here.
 * The MQTT broker ({@link Broker}) runs beside it, with a {@link MqttDeviceStandIn} for each bound device.
 */
public class CloudStandIn {
    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    final List<User> users = new ArrayList<>();
    final Map<String, Family> families = new LinkedHashMap<>();
    final Tokens tokens = new Tokens();
    /** Devices that registered themselves, by uid. */
    final Map<String, Device> devices = new LinkedHashMap<>();
    /** The product catalogue (TBProductCategory form), from stubs/data/products.json. */
    final JsonArray products;
    final Broker broker = new Broker(tokens);
    /** Feedback bodies as sent, each with the sender's userId (UserCenterRoutes). */
    final List<JsonObject> feedback = new ArrayList<>();
    /** Every user's messages (MessageRoutes). */
    final List<MessageRoutes.Message> messages = new ArrayList<>();
    /** TV codes shown by TVs → the user who signed the TV in by scanning it, null until then (ShareRoutes). */
    final Map<String, String> tvLogins = new HashMap<>();
    /** Firmware published per product: productId → {upgrade task id, version} (DevicePageRoutes). */
    final Map<String, String[]> firmware = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> needsLogin = new HashMap<>();
    private HttpServer server;

    public CloudStandIn() {
        products = data("products.json").getAsJsonArray();
        AccountRoutes.register(this);
        FamilyRoutes.register(this);
        DeviceRoutes.register(this);
        ThirdPartyRoutes.register(this);
        SafetyRoutes.register(this);
        UserCenterRoutes.register(this);
        ProductRoutes.register(this);
        DevicePageRoutes.register(this);
        SetupRoutes.register(this);
        SceneRoutes.register(this);
        ShareRoutes.register(this);
        MessageRoutes.register(this);
    }

    /** Serves path; with login the call needs a valid Authorization token and gets its session. */
    void route(String path, boolean login, Handler handler) {
        routes.put(path, handler);
        needsLogin.put(path, login);
    }

    /** Starts on 127.0.0.1:port, the broker on a free port; 0 = a free port. */
    public CloudStandIn start(int port) {
        return start(port, 0);
    }

    /** Starts on 127.0.0.1:port and the MQTT broker on 127.0.0.1:mqttPort; 0 = a free port. */
    public CloudStandIn start(int port, int mqttPort) {
        broker.start(mqttPort);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public int mqttPort() {
        return broker.port();
    }

    public void stop() {
        server.stop(0);
        synchronized (this) {
            devices.values().stream().filter(d -> d.mqtt != null).forEach(d -> d.mqtt.stop());
        }
        broker.stop();
    }

    /** A device that announced itself (product, uid, mac) and may be bound from now on. */
    public synchronized void registerDevice(String productId, String uid, String mac) {
        Device d = devices.computeIfAbsent(uid, Device::new);
        d.productId = productId;
        d.extAddr = mac;
        d.deviceName = productId;
        for (JsonElement category : products) {
            for (JsonElement product : category.getAsJsonObject().getAsJsonArray("productList")) {
                JsonObject p = product.getAsJsonObject();
                if (productId.equals(p.get("productCode").getAsString())) {
                    d.deviceName = p.get("name").getAsString();
                    d.imagePath = p.get("image").getAsString();
                }
            }
        }
    }

    /** Publishes firmware version for productId, as the vendor's console would; its devices may take it from now on. */
    public synchronized void publishFirmware(String productId, String version) {
        firmware.put(productId, new String[]{newId(), version});
    }

    /** Binds the registered device to the family, in roomId (null: no room), and starts its MQTT stand-in. */
    void bind(Family f, Device d, String roomId) {
        if (d.familyId != null) {
            throw new CloudError(200215, "设备已经被绑定");
        }
        d.familyId = f.id;
        d.roomId = roomId;
        d.mqtt = new MqttDeviceStandIn(mqttPort(), d.productId, d.deviceUid, d.extAddr, d.deviceId,
                broker.deviceLogin(d.deviceUid)).start();
    }

    /** As the vendor's console would: registers the device uid of productId and binds it into the family's room. */
    public synchronized void addDevice(String familyId, String roomName, String productId, String uid) {
        registerDevice(productId, uid, uid);
        Family f = families.get(familyId);
        String roomId = f.rooms.stream().filter(r -> r.roomName.equals(roomName)).findFirst().map(r -> r.id).orElse(null);
        bind(f, devices.get(uid), roomId);
    }

    /** The id of the account's family named familyName (owned or joined), or null. */
    public synchronized String familyId(String account, String familyName) {
        String userId = findUser(account).userId;
        return families.values().stream().filter(f -> f.members.containsKey(userId) && f.familyName.equals(familyName))
                .findFirst().map(f -> f.id).orElse(null);
    }

    /** As the vendor's console would: adds a scene to the family; returns its id. */
    public synchronized String addScene(String familyId, String sceneName, String pic) {
        Family.Scene scene = new Family.Scene(familyId, sceneName, pic);
        families.get(familyId).scenes.add(scene);
        return scene.id;
    }

    /** Adds to the scene an action that sets data point index (DataTypeEnum type) of the device uid to value. */
    public synchronized void addSceneAction(String sceneId, String uid, int index, int type, Object value) {
        families.values().forEach(f -> f.scenes.stream().filter(sc -> sc.id.equals(sceneId))
                .forEach(sc -> sc.actions.add(new Family.Action(uid, index, type, value))));
    }

    /** The MQTT stand-in of the bound device uid, or null. */
    public synchronized MqttDeviceStandIn device(String uid) {
        Device d = devices.get(uid);
        return d == null ? null : d.mqtt;
    }

    /** An operator's notice: a system message to every account. */
    public synchronized void postSystemMessage(String title, String text) {
        users.forEach(u -> MessageRoutes.send(this, MessageRoutes.SYSTEM, u.userId, null, title, text));
    }

    /** A new TV sign-in code, as a TV shows it in its QR code ("tv:" + code). */
    public synchronized String tvCode() {
        String code = newId();
        tvLogins.put(code, null);
        return code;
    }

    /** The userId that signed in the TV showing code, or null. */
    public synchronized String tvUser(String code) {
        return tvLogins.get(code);
    }

    /** The latest verification code sent to account and not used yet, or null. */
    public synchronized String lastCode(String account) {
        return codes.get(account);
    }

    /** The account's current access tokens get 200303 from now on. */
    public synchronized void expireAccessToken(String account) {
        tokens.expire(findUser(account));
    }

    /** The account's refresh tokens get 200124 from now on. */
    public synchronized void revokeRefreshToken(String account) {
        tokens.revoke(findUser(account));
    }

    /** A family the session's user belongs to; anything else gives 1. */
    Family family(String familyId, Session s) {
        Family f = families.get(familyId);
        if (f == null || !f.members.containsKey(s.user.userId)) {
            throw new CloudError(1, "家庭不存在");
        }
        return f;
    }

    User findUser(String account) {
        for (User u : users) {
            if (account.equals(u.phone) || account.equals(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** "Sends" a new random code to account by logging it; it replaces the one before. */
    void sendCode(String account) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(account, code);
        System.out.println("[cloud] code for " + account + ": " + code);
    }

    /** Refuses a code that is not the latest one sent to account; use consumes it. */
    void checkCode(String account, String code, boolean use) {
        if (!code.equals(codes.get(account))) {
            throw new CloudError(200104, "验证码错误");
        }
        if (use) {
            codes.remove(account);
        }
    }

    /** A data file of stubs/data, parsed. */
    static JsonElement data(String name) {
        try {
            return JsonParser.parseString(Files.readString(Paths.get("stubs/data", name)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A required string parameter of the body; missing or empty gives 262. */
    static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) {
            throw new CloudError(262, "必填参数不能缺失: " + key);
        }
        return e.getAsString();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/tsmart-(user|device|product)-api", "");
        JsonObject reply = new JsonObject();
        int http = 200;
        synchronized (this) {
            try {
                Handler handler = routes.get(path);
                if (handler == null) {
                    http = 404;
                    throw new CloudError(1, "接口不存在: " + path);
                }
                JsonElement in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JsonObject body = in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
                Session session = needsLogin.get(path) ? tokens.check(ex.getRequestHeaders().getFirst("Authorization")) : null;
                reply.add("data", GSON.toJsonTree(handler.handle(body, session)));
                reply.addProperty("status", 0);
                reply.addProperty("message", "");
            } catch (CloudError e) {
                reply.addProperty("status", e.status);
                reply.addProperty("message", e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                http = 500;
                reply.addProperty("status", 1);
                reply.addProperty("message", e.toString());
            }
        }
        reply.addProperty("timestamp", System.currentTimeMillis());
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** Starts the stand-in on the ports given (HTTP, MQTT; default 0 = free) and blocks. */
    public static void main(String[] args) throws InterruptedException {
        CloudStandIn cloud = new CloudStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("[cloud] listening on 127.0.0.1:" + cloud.port() + ", MQTT on 127.0.0.1:" + cloud.mqttPort());
        Thread.currentThread().join();
    }
}
