/*
 * Holds string constants for the web service: absolute roots for shops, travel and the coupon
 * list, plus relative page paths. The coupon list address ends with a city id parameter, and paths
 * ending in "=" expect an id appended by the caller.
 */
package cn.com.altara.client12580.utils;

/**
 * xunqi 业务网址
 */
public class XunQiUtil {
    public final static String TAG = "XunQiUtil";
    // 商户访问根地址
    public final static String URL_SHOP_ROOT = "http://m.lifeservice.example/wap5/indexr.do?v=";
    // 旅游访问根地址
    public final static String URL_TRAVEL_ROOT = "http://t.lifeservice.example/h5/index.do?v=";
    // 优惠券地址
    public final static String XUNQI_COUPON_URL = "http://m.lifeservice.example/wap5/indexr.do?v=12580client&url=coupon.do&cityid=";
    // 优惠券详情地址
    public final static String URL_COUPON_DETAIL_ROOT = "coupon!d.do?r.coupon_id=";
    // 现金券
    public final static String URL_HUIBAODAI = "user!xianjin.do";
    // 机票订单
    public final static String URL_PLANE = "user!flightTicketList.do";
    // 我的酒店
    public final static String URL_HOTEL = "user!htlist.do";
    // 我收藏的
    public final static String URL_MY_COLLECT_UNDERLINE = "user!scl.do";
    // 我评论的
    public final static String URL_MY_SHOP_COMMENT_URL = "user!cl.do";
    // 商户详情地址
    public final static String URL_SHOP_DETAIL_ROOT = "live!d.do?r.detailId=";
}
