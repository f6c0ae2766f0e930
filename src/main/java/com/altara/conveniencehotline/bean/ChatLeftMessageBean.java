package com.altara.conveniencehotline.bean;

import java.io.Serializable;

/**
 * 可选的回复语
 */
public class ChatLeftMessageBean implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
