/*
 * Read-only guide entry holding a title and a page address, both null when absent.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 产品使用指南的一篇：标题与 H5 页面地址。
 */
public class UserGuideData {
    private String title;
    private String html5Url;

    public String getTitle() {
        return title;
    }

    public String getHtml5Url() {
        return html5Url;
    }
}
