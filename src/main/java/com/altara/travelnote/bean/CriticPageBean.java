package com.altara.travelnote.bean;

import java.util.List;

/**
 * 景点点评页
 */
public class CriticPageBean {

    private List<DetailCriticBean> comments;

    public List<DetailCriticBean> getComments() {
        return comments;
    }
}
