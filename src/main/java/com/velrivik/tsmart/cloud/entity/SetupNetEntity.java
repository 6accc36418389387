/*
 * Read-only title and body text; neither field has a setter.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 配网说明（setupNetInfo 的结果）：标题和正文（配网步骤或失败的可能原因）。
 */
public class SetupNetEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
