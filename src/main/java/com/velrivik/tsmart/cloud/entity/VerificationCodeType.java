/*
 * Code purpose held in a class with a private constructor, so the only values are the four made by
 * the factory methods.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 验证码用途：注册 1，找回密码 2，修改密码 3，快捷登录 4。
 */
public class VerificationCodeType {
    /**
     * Final and set once; getType returns the raw number, for example 4 for createQuickLoginType.
     */
    private final int type;

    private VerificationCodeType(int type) {
        this.type = type;
    }

    public static VerificationCodeType createRegisterType() {
        return new VerificationCodeType(1);
    }

    public static VerificationCodeType createForgetPasswordType() {
        return new VerificationCodeType(2);
    }

    public static VerificationCodeType createModifyPasswordType() {
        return new VerificationCodeType(3);
    }

    public static VerificationCodeType createQuickLoginType() {
        return new VerificationCodeType(4);
    }

    public int getType() {
        return type;
    }
}
