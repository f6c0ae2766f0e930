/*
 * Plain holder for one recommended group-buy item: an id, an image and a title.
 */
package cn.com.altara.client12580.model;

/**
 * 推荐团购
 */
public class TuanTuiJian {
    public String tuanId;
    public String wap_image;
    public String wap_title;
}
