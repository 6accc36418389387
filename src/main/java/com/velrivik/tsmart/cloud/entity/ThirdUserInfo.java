/*
 * Read-only record of a linked third-party account; type is 0 when absent, which matches neither
 * listed code.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 账号绑定的第三方账号：type 1 为 QQ，2 为微信；thirdName 为第三方昵称。
 */
public class ThirdUserInfo {
    private int type;
    private String thirdName;

    public int getType() {
        return type;
    }

    public String getThirdName() {
        return thirdName;
    }
}
