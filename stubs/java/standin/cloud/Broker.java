// Stand-in for the vendor's MQTT broker: Moquette inside the cloud stand-in's process.
package standin.cloud;

import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Moquette on 127.0.0.1, in memory, plain TCP only. Apps log in as user {@code app/<token>} with the token as
 * password, for access tokens the cloud issued and still valid; device stand-ins as {@code device/<uid>} with
 * the password {@link #deviceLogin} gave them. Anything else gets CONNACK "bad user name or password".
 */
class Broker {
    private final Server server = new Server();
    private final Tokens tokens;
    private final Map<String, String> devicePasswords = new ConcurrentHashMap<>();

    Broker(Tokens tokens) {
        this.tokens = tokens;
    }

    /** Starts on 127.0.0.1:port, 0 = a free port. */
    void start(int port) {
        Properties p = new Properties();
        p.setProperty(IConfig.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(IConfig.PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(IConfig.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
        p.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        try {
            server.startServer(new MemoryConfig(p), Collections.emptyList(), null, this::checkValid, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    int port() {
        return server.getPort();
    }

    void stop() {
        server.stopServer();
    }

    /** A new password for the stand-in of device uid, which logs in as device/uid. */
    String deviceLogin(String uid) {
        String password = CloudStandIn.newId();
        devicePasswords.put("device/" + uid, password);
        return password;
    }

    // Runs on Moquette's threads without the cloud's lock: a bind holds that lock while its device connects.
    private boolean checkValid(String clientId, String user, byte[] password) {
        if (user == null || password == null) {
            return false;
        }
        String secret = new String(password, StandardCharsets.UTF_8);
        if (user.startsWith("app/")) {
            return secret.equals(user.substring(4)) && tokens.valid(secret);
        }
        return secret.equals(devicePasswords.get(user));
    }
}
