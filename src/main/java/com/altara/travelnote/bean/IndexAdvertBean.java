package com.altara.travelnote.bean;

/**
 * 首页轮播广告
 */
public class IndexAdvertBean {

    private String picName;

    public String getPicName() {
        return picName;
    }
}
