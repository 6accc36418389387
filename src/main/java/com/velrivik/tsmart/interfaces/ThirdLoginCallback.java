package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.entity.ThirdLoginBean;

/**
 * Results of a third-party authorization. The type argument identifies the platform using
 * TSmartConstants values.
 */
public interface ThirdLoginCallback {

    /**
     * 第三方授权登录成功
     * @param type TSmartConstants
     * @param tsNetUserInfo ThirdLoginBean
     */
    void onComplete(int type, ThirdLoginBean tsNetUserInfo);

    /**
     * 第三方授权登录失败
     * @param type TSmartConstants
     * @param e Throwable
     */
    void onError(int type, Throwable e);

    /**
     * 第三方授权登录取消
     * @param type TSmartConstants
     */
    void onCancel(int type);

    /**
     * 客户端未安装
     * @param type TSmartConstants
     */
    void notClient(int type);
}
