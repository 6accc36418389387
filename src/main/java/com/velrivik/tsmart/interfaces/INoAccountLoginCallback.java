/*
 * Callback that receives the HTTP token after a successful scan login.
 */
package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.utils.HttpToken;

/**
 * 免账号扫码登录（loginScan）成功回调。
 */
public interface INoAccountLoginCallback {

    void loginSuccess(HttpToken token);
}
