// Stand-in for MobTech ShareSDK (cn.sharesdk.framework.PlatformDb): the authorised account of a platform.
package cn.sharesdk.framework;

/** 平台授权数据 */
public class PlatformDb {
    private final String platformName;
    String userId;
    String token;
    String userName;
    String userIcon;
    String userGender;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    /** Spelled as in ShareSDK. */
    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
