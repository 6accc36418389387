// Stand-in for MobTech ShareSDK (cn.sharesdk.framework.Platform): authorises with the account that ShareSDK.configureAccount
// set for this platform; without one the client counts as not installed and the action fails.
package cn.sharesdk.framework;

import java.util.HashMap;

/** 第三方平台。Listeners are called at once, on the calling thread. */
public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;

    private final String name;
    private PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount(boolean removeCookie) {
        db = new PlatformDb(name);
    }

    /** The stand-in always authorises through the (configured) client, so there is nothing to switch. */
    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public boolean isClientValid() {
        return ShareSDK.account(name) != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Authorises and reads the user: the configured account becomes this platform's db. */
    public void showUser(String account) {
        if (!isClientValid()) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(name + " client not installed"));
            return;
        }
        // The account argument is ignored and onComplete always gets an empty map in this stub;
        // ShareSDK passes the user's profile fields there.
        db = ShareSDK.account(name);
        listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
    }

    public void share(ShareParams params) {
        if (!isClientValid()) {
            listener.onError(this, ACTION_SHARE, new Throwable(name + " client not installed"));
            return;
        }
        listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** 分享参数 */
    public static class ShareParams {
        private String title;
        private String imagePath;
        private String filePath;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
