/*
 * Checks account and password strings against fixed regular expressions, returning false for null.
 */
package com.velrivik.base.utils;

import java.util.regex.Pattern;

/**
 * 账号与密码格式校验。
 */
public class UserVerifyUtil {
    /** 中国大陆手机号：1 开头的 11 位数字，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** 密码：6-16 位，同时含字母和数字（见 user_psw_regular_hint） */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{6,16}$");

    public static boolean isMobileNumber(String account) {
        return account != null && MOBILE.matcher(account).matches();
    }

    public static boolean isEmail(String account) {
        return account != null && EMAIL.matcher(account).matches();
    }

    /**
     * For example "abc123" passes, while "abcdef" (no digit) and "abc_123" (underscore) fail.
     */
    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
