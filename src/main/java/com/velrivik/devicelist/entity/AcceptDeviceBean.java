/*
 * Adds two UI flags to the shared-device record; both are false by default.
 */
package com.velrivik.devicelist.entity;

import com.velrivik.tsmart.cloud.entity.ShareMessageInfo;

/**
 * 别人分享给我的一个设备（SDK 的 ShareMessageInfo），加上列表的批量选择状态
 */
public class AcceptDeviceBean extends ShareMessageInfo {
    /**
     * transient keeps these flags out of Java serialization and out of Gson's default output.
     */
    private transient boolean selected;
    private transient boolean canSelected;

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
