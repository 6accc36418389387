/*
 * List item for the message center: server fields are read-only apart from deviceName, and two
 * transient flags hold local multi-select state.
 */
package com.velrivik.tsmart.cloud.entity;

/**
 * 消息中心（devicelist）列表中的一条消息；selected、canSelected 为本地批量删除状态。
 */
public class MessageInfo {
    private String id;
    private String deviceName;
    private String text;
    private String productId;
    private String createTime;
    private String picUrl;
    /**
     * Serializers that honor transient, such as Gson, skip both flags, so an item parsed that way
     * starts with both false until the list code sets them.
     */
    private transient boolean selected;
    private transient boolean canSelected;

    public String getId() {
        return id;
    }

    /**
     * The only server field with a setter, so the shown device name can be replaced locally.
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getText() {
        return text;
    }

    public String getProductId() {
        return productId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanSelected() {
        return canSelected;
    }

    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }
}
