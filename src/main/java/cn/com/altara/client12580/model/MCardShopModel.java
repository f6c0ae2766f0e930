/*
 * Serializable description of one shop a card can be used at: address, phone, name, shop and store
 * ids, and a map position given as latitude, longitude and map type. MCardDetailModel keeps a list
 * of these in its shopIds field.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 消费卡商户信息
 */
public class MCardShopModel implements Serializable {
    private static final long serialVersionUID = 1L;
    //商户地址
    private String shopAddress;
    //电话
    private String phone;
    //纬度
    private String map_dim;
    //商户名称
    private String shopName;
    //商户ID
    private String shopId;
    //地图类型
    private String map_type;
    //门店ID
    private String storeId;
    //经度
    private String map_long;


    public MCardShopModel() {
    }

    /**
     * Parameter order puts map_dim before shopName and map_long last, with map_type between the
     * ids; all eight are Strings, so a swapped argument compiles and silently lands in the wrong
     * field.
     */
    public MCardShopModel(String shopAddress,
                          String phone, String map_dim, String shopName,
                          String shopId, String map_type, String storeId, String map_long) {

        this.shopAddress = shopAddress;
        this.phone = phone;
        this.map_dim = map_dim;
        this.shopName = shopName;
        this.shopId = shopId;
        this.map_type = map_type;
        this.storeId = storeId;
        this.map_long = map_long;

    }


    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Latitude is kept as text; a caller doing map arithmetic has to parse it, and it is null on
     * an object built with the empty constructor.
     */
    public String getMap_dim() {
        return map_dim;
    }

    public void setMap_dim(String map_dim) {
        this.map_dim = map_dim;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getMap_type() {
        return map_type;
    }

    public void setMap_type(String map_type) {
        this.map_type = map_type;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getMap_long() {
        return map_long;
    }

    public void setMap_long(String map_long) {
        this.map_long = map_long;
    }


}
