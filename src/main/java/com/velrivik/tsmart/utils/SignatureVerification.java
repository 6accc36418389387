package com.velrivik.tsmart.utils;

import android.content.Context;

/**
 * 签名校验，实现在本地库 CheckSignature 中（由 TSmartEnvironment 加载）
 */
public class SignatureVerification {

    /**
     * @return 0 表示应用签名校验通过
     */
    public native int checkSignature(Context context);

    /**
     * @return 证书库的密码
     */
    public native String getPassword();
}
