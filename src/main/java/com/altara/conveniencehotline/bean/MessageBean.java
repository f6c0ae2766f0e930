package com.altara.conveniencehotline.bean;

import java.io.Serializable;

/**
 * 一条聊天消息：msgType 为 "1" 时是对方发来的
 */
public class MessageBean implements Serializable {

    private String msgType;
    private String time;
    private String type;
    private String value;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
