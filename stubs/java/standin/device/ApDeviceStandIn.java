// Stand-in for a device in access-point mode while it is being added: its TCP service on port 10086.
package standin.device;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.cloud.CloudStandIn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device on 127.0.0.1, one JSON object per line each way. On accept it sends
 * {"method":"hello","data":{"uid","productId","mac"}}. It answers
 * {"serial","method":"command","cmdType","data":{"method":"setWifi","ssid","pwd","auth"}} by keeping the
 * Wi-Fi details, registering itself with the cloud stand-in and replying {"serial","code":0};
 * {"serial","method":"dataPoint","data":[{"i","t","len","v"}..]} with {"serial","code":0} and then the points
 * as {"method":"report","data":[..]}; anything else with {"serial","code":1,"message"}.
 */
public class ApDeviceStandIn {
    public static final int DEFAULT_PORT = 10086;

    private final CloudStandIn cloud;
    private final String productId;
    private final String uid;
    private final String mac;
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
    private volatile JsonObject wifi;
    private ServerSocket server;

    public ApDeviceStandIn(CloudStandIn cloud, String productId, String uid, String mac) {
        this.cloud = cloud;
        this.productId = productId;
        this.uid = uid;
        this.mac = mac;
    }

    public ApDeviceStandIn start() {
        return start(DEFAULT_PORT);
    }

    /** Starts on 127.0.0.1:port, 0 = a free port. */
    public ApDeviceStandIn start(int port) {
        try {
            server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        daemon(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    clients.add(socket);
                    daemon(() -> serve(socket));
                }
            } catch (IOException e) {
                // stopped
            }
        });
        return this;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Closes the server and every connection, as a device switched off. */
    public void stop() {
        try {
            server.close();
            for (Socket socket : clients) {
                socket.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The Wi-Fi details the app sent last ({"method":"setWifi","ssid","pwd","auth"}), or null. */
    public JsonObject wifi() {
        return wifi;
    }

    private void serve(Socket socket) {
        try (socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            JsonObject info = new JsonObject();
            info.addProperty("uid", uid);
            info.addProperty("productId", productId);
            info.addProperty("mac", mac);
            write(out, message("hello", info));
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject request = JsonParser.parseString(line).getAsJsonObject();
                String method = request.get("method").getAsString();
                JsonElement data = request.get("data");
                JsonObject reply = new JsonObject();
                reply.add("serial", request.get("serial"));
                JsonElement command = "command".equals(method) ? data.getAsJsonObject().get("method") : null;
                if (command != null && "setWifi".equals(command.getAsString())) {
                    wifi = data.getAsJsonObject();
                    System.out.println("[device] " + uid + " got Wi-Fi " + wifi.get("ssid") + ", registering with the cloud");
                    // A real device registers after joining that Wi-Fi; here it is done before the answer,
                    // so the bind the app makes next always finds the device.
                    cloud.registerDevice(productId, uid, mac);
                    reply.addProperty("code", 0);
                    write(out, reply);
                } else if ("dataPoint".equals(method)) {
                    reply.addProperty("code", 0);
                    write(out, reply);
                    write(out, message("report", data));
                } else {
                    reply.addProperty("code", 1);
                    reply.addProperty("message", "不支持的命令");
                    write(out, reply);
                }
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            clients.remove(socket);
        }
    }

    private static JsonObject message(String method, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("method", method);
        message.add("data", data);
        return message;
    }

    private static void write(OutputStream out, JsonObject message) throws IOException {
        out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "ap-device");
        thread.setDaemon(true);
        thread.start();
    }
}
