/*
 * Wraps the orhanobut Logger with two fixed tags. Callers take one of the two shared instances,
 * and each call logs under that instance's tag.
 */
package com.velrivik.tsmart.utils;

import com.orhanobut.logger.Logger;

/**
 * SDK 日志：commLog() 一般日志，debugLog() 调试日志，经 com.orhanobut.logger 输出（开关见 TSmartEnvironment.openLog）
 */
public class MyLogger {
    /**
     * Created once at class load; the private constructor keeps these two the only instances.
     */
    private static final MyLogger COMM_LOG = new MyLogger("comm");
    private static final MyLogger DEBUG_LOG = new MyLogger("debug");

    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    public static MyLogger commLog() {
        return COMM_LOG;
    }

    public static MyLogger debugLog() {
        return DEBUG_LOG;
    }

    public void i(String message) {
        Logger.t(tag).i(message);
    }

    public void d(String message) {
        Logger.t(tag).d(message);
    }

    public void e(String message) {
        Logger.t(tag).e(message);
    }
}
