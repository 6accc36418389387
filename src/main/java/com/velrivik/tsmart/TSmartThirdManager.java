/*
 * Wraps ShareSDK as a lazily created singleton for QQ or WeChat login authorisation and for
 * sharing images and videos to WeChat. init must run first so that MobSDK is initialised before
 * any Platform is fetched. Each operation fetches a Platform, attaches a PlatformActionListener
 * that translates ShareSDK results into the caller's callback, and then starts the action. When
 * the platform client is not installed, errors are reported as notClient rather than onError.
 */
package com.velrivik.tsmart;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.velrivik.tsmart.entity.ThirdLoginBean;
import com.velrivik.tsmart.interfaces.ITSmartThirdManager;
import com.velrivik.tsmart.interfaces.ThirdLoginCallback;
import com.velrivik.tsmart.interfaces.ThirdShareCallback;

import java.util.HashMap;

public class TSmartThirdManager implements ITSmartThirdManager {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    private static volatile TSmartThirdManager mTBThirdManager = null;

    private TSmartThirdManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static TSmartThirdManager getInstance() {
        if (mTBThirdManager == null) {
            synchronized (TSmartThirdManager.class) {
                if (mTBThirdManager == null) {
                    mTBThirdManager = new TSmartThirdManager();
                }
            }
        }
        return mTBThirdManager;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        // Passing the application context keeps MobSDK from holding on to an Activity.
        MobSDK.init(context.getApplicationContext());
    }

    /**
     * The type code 1 selects QQ and 2 selects WeChat. Any other value returns at once without
     * calling the callback. Any cached authorisation is removed before the login starts.
     */
    @Override
    public void thirdLoginAuthorize(final int type, final ThirdLoginCallback callback) {
        Platform platform = null;
        if (type == 2) {
            //微信
            platform = ShareSDK.getPlatform(Wechat.NAME);
        } else if (type == 1) {
            //QQ
            platform = ShareSDK.getPlatform(QQ.NAME);
        } else {
            return;
        }
        //清除授权
        platform.removeAccount(true);
        platform.SSOSetting(false);
        // When authorisation is still valid, the result is built from the stored PlatformDb and
        // reported as ACTION_USER_INFOR. This bean does not get setType, unlike the listener path.
        if (platform.isAuthValid()) {
            PlatformDb db = platform.getDb();
            ThirdLoginBean bean = new ThirdLoginBean();
            bean.setToken(db.getToken());
            bean.setUserGender(db.getUserGender());
            bean.setUserIcon(db.getUserIcon());
            bean.setUserId(db.getUserId());
            bean.setUserName(db.getUserName());
            callback.onComplete(Platform.ACTION_USER_INFOR, bean);
        } else {
            // The listener must be attached before showUser is called, because showUser starts the
            // authorisation and user-info fetch that report back through it. onComplete tags the
            // bean with the requested type code.
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    PlatformDb db = platform.getDb();
                    ThirdLoginBean bean = new ThirdLoginBean();
                    bean.setType(type);
                    bean.setToken(db.getToken());
                    bean.setUserGender(db.getUserGender());
                    bean.setUserIcon(db.getUserIcon());
                    bean.setUserId(db.getUserId());
                    bean.setUserName(db.getUserName());
                    callback.onComplete(i, bean);
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    // Maps the platform name back to the same type codes 1 (QQ) and 2 (WeChat) for
                    // notClient. A platform with any other name gets no callback at all.
                    if (platform.isClientValid() == false) {
                        //此平台没客户端
                        if (platform.getDb().getPlatformNname().equals(QQ.NAME)) {
                            callback.notClient(1);
                        } else if (platform.getDb().getPlatformNname().equals(Wechat.NAME)) {
                            callback.notClient(2);
                        }
                    } else {
                        callback.onError(i, throwable);
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    callback.onCancel(i);
                }
            });
            //获取所以授权数据及用户信息
            platform.showUser(null);
        }
    }

    /**
     * Shares a local image file by path to WeChat. The listener is attached before share() so that
     * results reach the callback: a missing client gives notClient, and other failures give
     * onError.
     */
    @Override
    public void shareImageWechat(String path, final ThirdShareCallback callback) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setImagePath(path);
        shareParams.setShareType(Platform.SHARE_IMAGE);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callback.onComplete(i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (platform.isClientValid() == false) {
                    callback.notClient();
                } else {
                    callback.onError(i, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callback.onCancel(i);
            }
        });
        platform.share(shareParams);
    }

    /**
     * Follows the same flow as shareImageWechat, but sets a file path and a title. The share type
     * is the raw value 8 rather than a named Platform constant.
     */
    @Override
    public void shareVideoWechat(String title, String path, final ThirdShareCallback callback) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setFilePath(path);
        shareParams.setTitle(title);
        shareParams.setShareType(8);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                callback.onComplete(i, hashMap);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (platform.isClientValid() == false) {
                    callback.notClient();
                } else {
                    callback.onError(i, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                callback.onCancel(i);
            }
        });
        platform.share(shareParams);
    }
}
