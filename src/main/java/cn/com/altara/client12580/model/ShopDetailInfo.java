/*
 * Keeps one shop's detail values in static fields, shared by every caller in the process rather
 * than per instance. NeedClear only raises a flag; the data stays until Clear runs, which resets
 * the flag and nulls all ten fields.
 */
package cn.com.altara.client12580.model;

/**
 * 详情页得到的model
 * 添加到点评后，获得数据充足。onActivityResult中判断是否需要清除这些数据。只放了评论、分享、关注时需要的数据。不需要用gson。
 */
public class ShopDetailInfo {
    public static String shopId;
    //商铺图
    public static String shopIMG;
    //商户名
    public static String shopName;
    //商户评分
    public static String shopScore;
    //商户点评量
    public static String shopCommCount;
    //商户点评标签
    public static String shopGrade;
    //商户分类
    public static String shopSort;
    //行业
    public static String shopTrade;
    //行政区
    public static String shopRegion;

    //点评量
    public static String showCount;

    /**
     * 判断是否需要清除了信息
     */
    private static boolean needClear = false;

    public static boolean isNeedClear() {
        return needClear;
    }

    public static void NeedClear() {
        ShopDetailInfo.needClear = true;
    }

    /**
     * Resetting needClear here means isNeedClear returns false again until the next NeedClear
     * call.
     */
    public static void Clear() {
        needClear = false;
        shopId = null;
        shopIMG = null;
        shopName = null;
        shopScore = null;
        shopCommCount = null;
        shopGrade = null;
        shopSort = null;
        shopTrade = null;
        shopRegion = null;
        showCount = null;
    }
}
