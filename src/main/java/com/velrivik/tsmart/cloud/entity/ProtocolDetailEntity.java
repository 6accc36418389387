/*
 * Read-only pair of page type and page address, with no setters.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 协议页面地址：type 1 为用户协议，2 为隐私政策。
 */
public class ProtocolDetailEntity {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
