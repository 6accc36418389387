// Stand-in for the vendor's cloud, used by runs and tests.
package standin.cloud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The token table: access and refresh tokens of every session; the broker reads it from its own threads. */
class Tokens {
    private final Map<String, Session> byToken = new ConcurrentHashMap<>();
    private final Map<String, Session> byRefresh = new ConcurrentHashMap<>();

    Session issue(User user) {
        Session s = new Session(user);
        byToken.put(s.token, s);
        byRefresh.put(s.refreshToken, s);
        return s;
    }

    /** The session of an Authorization header: unknown or none 200301, expired 200303. */
    Session check(String token) {
        Session s = token == null ? null : byToken.get(token);
        if (s == null) {
            throw new CloudError(200301, "登录已失效，请重新登录");
        }
        if (s.expired) {
            throw new CloudError(200303, "登录已过期");
        }
        return s;
    }

    /** A known access token that has not expired. */
    boolean valid(String token) {
        Session s = byToken.get(token);
        return s != null && !s.expired;
    }

    /** Replaces a session by a new one; its old access token stays known as expired. */
    Session refresh(String refreshToken) {
        Session old = byRefresh.remove(refreshToken);
        if (old == null) {
            throw new CloudError(200124, "refreshToken 无效，请重新登录");
        }
        old.expired = true;
        return issue(old.user);
    }

    void drop(Session s) {
        byToken.remove(s.token);
        byRefresh.remove(s.refreshToken);
    }

    void dropAll(User user) {
        byToken.values().removeIf(s -> s.user == user);
        byRefresh.values().removeIf(s -> s.user == user);
    }

    void expire(User user) {
        byToken.values().forEach(s -> s.expired |= s.user == user);
    }

    void revoke(User user) {
        byRefresh.values().removeIf(s -> s.user == user);
    }
}
