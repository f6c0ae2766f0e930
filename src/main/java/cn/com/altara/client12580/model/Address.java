/*
 * Serializable postal address with public fields for region names and IDs, recipient and contact
 * data. getAddressDetail joins the region and street parts into one string.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 地址bean对象
 */
public class Address implements Serializable {

    /**
     * Static, so it is shared by every Address and left out of serialized instances.
     */
    public static boolean isAuth;
    private static final long serialVersionUID = 5843028361772625367L;
    // 地址ID
    public String id;
    // 省份名称
    public String province;
    // 省份ID
    public String provinceId;
    // 城市名称
    public String city;
    // 城市ID
    public String cityId;
    // 地区
    public String country;
    // 区ID
    public String countryId;
    // 详细地址
    public String detail;
    // zip码
    public String zip;
    // 电话
    public String phone;
    // 收件人
    public String name;
    //    是否是默认地址
    public boolean isDefault;
    public String identityId;
    public String imageFront;
    public String imageBack;
//    姓名字段
//    姓
    public String xing;
//    名
    public String ming;
    /**
     * 获取详细地址
     *
     */
    public String getAddressDetail() {
        // Joins the parts with no separator, and a null part prints as "null": province "A", city
        // "B", country null and detail "C" give "ABnullC".
        return province + city + country + detail;
    }
}
