/*
 * Describes one shop as a serializable set of public fields that other code fills and reads:
 * identity, names, address and contact, coordinates, opening and validity times, scores, and a
 * list of nearby Wi-Fi entries with display flags. No method runs here, so keeping related fields
 * consistent is up to the caller.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Shop implements Serializable {

    /**
     * A fixed version id lets serialized shops be read back while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -6006798065251224243L;

    public String id;

    public String isMMS;

    public String shopClass;

    // 拓展字段
    // 图片路径填入
    public String logo;

    public String  title;

    // 门店
    public String name;

    // 分店名
    public String branch_name;

    public String bizcode;

    // 品牌简称
    public String shortName;

    // 门店所属用户id
    public String shopUserId;

    // 行业代码
    public String trade;

    // 行政区代码
    public String region;

    // 详细地址
    public String address;

    // 联系电话
    public String phone;



    // 经度
    public String mapLong;

    /**
     * An unset double reads 0.0, which cannot be told apart from a real zero coordinate.
     */
    public double baidulon;

    public double lon;

    // 纬度
    public String mapDim;

    public double baidulat;

    public double lat;

    // 车站
    public String busLine;

    // 地铁
    public String chain;

    // 停车位
    public String parkPlace;

    // 人均消费
    public String avgSpend;

    // 门店等级
    public String grade;

    // 备注
    public String remark;

    // 门店状态
    public String status;

    // 门店权重
    public String sort;

    // 有效期开始时间
    public String startTime;

    // 有效期结束时间
    public String stopTime;

    // 创建时间
    public String createTime;

    // 更新时间
    public String updateTime;

    // 门店类型
    public String type;

    public String photo;

    // 营业时间
    public String openTime;
    
    public String showCount;
    
    // 门店子字段
    public String acShopId;
    public String baseShop;
    public String baseShopName;
    public String valid;
    public String space;

    public String areaCode;
    public String area;

    public String roomNum;
    public String score;
    public String discount;
    public String discountDetail;
    
    /**
     * Starts as an empty list, so reads need no null check unless the field is reassigned.
     */
    public List<NearbyWifiBean> wifiInfo = new ArrayList<NearbyWifiBean>();

    public boolean isWifiInfo;
    public boolean isNeedShow=true;

    public boolean isConnectSuccess = false;
}
