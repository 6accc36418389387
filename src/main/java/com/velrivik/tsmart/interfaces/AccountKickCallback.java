package com.velrivik.tsmart.interfaces;

/**
 * 账号被踢出（token 失效、账号注销或在别处登录）时的回调
 */
public interface AccountKickCallback {

    /**
     * @param code    云端返回的状态码
     * @param message 云端返回的说明，可能为空
     */
    void onAccountKick(int code, String message);
}
