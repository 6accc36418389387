// Stand-in for MobTech ShareSDK (cn.sharesdk.framework.ShareSDK): no platform client is installed unless a run or
// test configures an account for it (configureAccount); then authorising completes with that account.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** ShareSDK 入口 */
public class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static final Map<String, PlatformDb> ACCOUNTS = new HashMap<>();

    /** One platform object per name, as in ShareSDK. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    // ---- test-facing ----

    /** Installs the client of platformName (QQ.NAME, Wechat.NAME) signed in with this account. */
    public static synchronized void configureAccount(String platformName, String userId, String token,
                                                     String userName, String userIcon) {
        PlatformDb account = new PlatformDb(platformName);
        account.userId = userId;
        account.token = token;
        account.userName = userName;
        account.userIcon = userIcon;
        ACCOUNTS.put(platformName, account);
    }

    /** Uninstalls every client and forgets the authorisations. */
    public static synchronized void clearAccounts() {
        ACCOUNTS.clear();
        PLATFORMS.clear();
    }

    static synchronized PlatformDb account(String platformName) {
        return ACCOUNTS.get(platformName);
    }
}
