/*
 * Holds a merchant's detail data as serializable public string fields: description, ratings,
 * coordinates in two map systems, voucher and discount details, and counts. Nothing here converts
 * or validates values.
 */
package cn.com.altara.client12580.model;

import java.io.Serializable;

/**
 * 商户model
 */
public class ShopDetail implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String id;

    //商户名字
    public String name;

    //商户图片地址
    public String img;

    //商户优惠券信息
    public String voucher;

    //商户优惠券标识(yhq_id为null则为无优惠券)
    public String yhqId;

    //该商户是否付款更优惠
    public String showDiscount;

    public String grade;

    public String trade;

    public String region;

    //商户评论数量
    public String commentcnt;

    //商户平均评分
    public String score;

    //商户评分等级对应描述
    public String level;

    //商户地址
    public String address;

    //商户介绍
    public String desc;

    //商户分类
    public String sort;

    //商户经度
    public String baiduMapLong;

    //商户纬度
    public String baiduMapDim;

    //商户Google经度
    public String googleMapLong;

    //商户Google纬度
    public String googleMapDim;

    public String phone;

    //点评环境
    public String hj;

    //点评位置
    public String kw;

    //点评服务
    public String fw;


    //支付享优惠下的优惠信息
    public String discount;

    //支付享优惠的图片(享团购)
    public String groupBuy;

    //商户优惠券页面分享标题
    public String mmsTitle;

    public String yhqDownNum;

    public String callCnt;

    public String www;

}
