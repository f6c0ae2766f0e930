/*
 * Serializable food attribute that pairs a price string with an image-index object, through plain
 * getter and setter pairs. Nothing here validates or converts the price.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

public class DeliciousFoodAttr implements Serializable{
    private String m_price;// 价格
    private DeliciousFoodImgIndex index_image_id;// 图片索引："ORIG"、"ORIG_USER"、"ID_480X800"

    public String getM_price() {
        return m_price;
    }

    public void setM_price(String m_price) {
        this.m_price = m_price;
    }

    public DeliciousFoodImgIndex getIndex_image_id() {
        return index_image_id;
    }

    public void setIndex_image_id(DeliciousFoodImgIndex index_image_id) {
        this.index_image_id = index_image_id;
    }
}
