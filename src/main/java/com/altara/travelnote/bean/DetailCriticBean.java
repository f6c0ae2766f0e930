package com.altara.travelnote.bean;

/**
 * 一条点评
 */
public class DetailCriticBean {

    private String user_name;
    private String comment;
    private String create_time;

    public String getUser_name() {
        return user_name;
    }

    public String getComment() {
        return comment;
    }

    public String getCreate_time() {
        return create_time;
    }
}
