/*
 * Extends the message entity with list UI state: whether an item is selected, whether it may be
 * selected, and an integer message type. The Parcel constructor hands the parcel to the parent
 * constructor and then stores the three extra values passed as arguments instead of reading them
 * from the parcel.
 */
package com.velrivik.messagecenter.entity;

import android.os.Parcel;

import com.velrivik.tsmart.cloud.entity.MessageEntity;

public class MessageBean extends MessageEntity  {

    /**
     * 是否被选中
     */
    private Boolean isSelect;
    /**
     * 是否能被选中
     */
    private Boolean isCanSelect;

    /**
     * 消息类型
     */
    private int messageType;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * The selection flags are boxed Booleans that stay null until a setter or the Parcel
     * constructor assigns them, so callers that unbox these getters must handle null.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public Boolean getCanSelect() {
        return isCanSelect;
    }

    public void setCanSelect(Boolean canSelect) {
        isCanSelect = canSelect;
    }

    public MessageBean() {
    }

    public MessageBean(Parcel in, Boolean isSelect,Boolean isCanSelect,int messageType) {
        super(in);
        this.isSelect = isSelect;
        this.isCanSelect = isCanSelect;
        this.messageType = messageType;
    }






}
