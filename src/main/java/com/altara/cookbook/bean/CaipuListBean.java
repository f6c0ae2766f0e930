package com.altara.cookbook.bean;

import java.io.Serializable;

/**
 * 菜谱列表的一项
 */
public class CaipuListBean implements Serializable {

    private String description;
    private String img;
    private String name;

    public String getDescription() {
        return description;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }
}
