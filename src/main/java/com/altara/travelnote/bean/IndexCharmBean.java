package com.altara.travelnote.bean;

/**
 * 首页中国风景
 */
public class IndexCharmBean {

    private String pic;
    private String advert_name;
    private String advert_type_Id;

    public String getPic() {
        return pic;
    }

    public String getAdvert_name() {
        return advert_name;
    }

    public String getAdvert_type_Id() {
        return advert_type_Id;
    }
}
