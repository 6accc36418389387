/*
 * Contract for third-party login authorization and for sharing images and videos, with the
 * provider chosen by a constant.
 */
package com.velrivik.tsmart.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ITSmartThirdManager {

    int TYPE_WECHAT = 0x02;
    int TYPE_QQ = 0x01;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {TYPE_WECHAT, TYPE_QQ})
    @interface ThirdType {
    }

    /**
     * 三方用户授权登录
     *
     * @param type
     * @param thirdLoginCallback
     */
    void thirdLoginAuthorize(@ThirdType int type, ThirdLoginCallback thirdLoginCallback);

    /**
     * 三方分享图片
     *
     * @param path
     * @param callback
     */
    void shareImageWechat(String path, ThirdShareCallback callback);

    void shareVideoWechat(String title, String path, ThirdShareCallback callback);
}
