package com.velrivik.tsmart.utils;

/**
 * 免账号扫码登录（loginScan）返回的 data；代码中不读取任何字段。
 */
public class HttpToken {
}
