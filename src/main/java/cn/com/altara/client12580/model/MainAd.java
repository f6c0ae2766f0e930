/*
 * Defines integer codes for ad and link actions, each a public static final int grouped by page or
 * feature, many with a short label beside it. The class holds nothing else: no state, no methods
 * and no lookup from a code back to its name. Each value appears once, covering every number from
 * 0 to 79 and from 101 to 171, plus 301 and the two negatives -1000 and -1001. Blocks follow
 * feature groups rather than numeric order, so codes from one range are scattered across the
 * class.
 */
package cn.com.altara.client12580.model;

/**
 * Every member is a static final int initialised with a literal, so each is a compile-time
 * constant inlined into classes that use it; changing a number here needs those classes rebuilt.
 */
public class MainAd {

	/**
	 * Every value from 0 to 79 is already taken somewhere in this class, so a new code in that
	 * range would duplicate an existing one; 80 to 100 are free.
	 */
	public static final int AD_RESERVE = 0;// 打开保留页面
	public static final int AD_TUAN_LIST = 1;// 团购列表页
	public static final int AD_SHOP_LIST = 2;// 商家列表
	/**
	 * AD_VOUCHER_LIST is 4 and AD_COUPON_LIST is 3, so declaration order does not follow numeric
	 * order; find a code by value, not by position.
	 */
	public static final int AD_VOUCHER_LIST = 4;// 抵用券列表页
	public static final int AD_COUPON_LIST = 3;// 优惠券列表页

	public static final int AD_TICKET_MAIN = 5;// 机票
	public static final int AD_SCENERY_MAIN = 6;// 美景
	public static final int AD_MALL_MAIN = 7;// 话机商场
	public static final int AD_CHANNEL = 24;// 频道

	public static final int AD_LOGIN = 27;// 登录
	public static final int AD_CARD_ACTION = 28;
	public static final int AD_BAND_PHONE = 29;// 绑定手机号
	public static final int AD_FEE_SCORE_BUY = 30;// 话费积分兑换列表

	/**
	 * 13 is declared apart from 12 and 14, which appear near the end of the class; numeric
	 * neighbours are not near each other in the source.
	 */
	public static final int AD_LUCKY_SHAKE = 13;

	/**
	 * The 1xx codes start here; every value from 101 to 171 is taken, spread over several blocks
	 * further down.
	 */
	public static final int AD_TUAN_DETAIL = 101;
	public static final int AD_SHOP_DETAIL = 102;
	public static final int AD_COUPON_DETAIL = 103;
	public static final int AD_VOUCHER_DETAIL = 104;
	public static final int AD_B2C_LIST = 105;
	public static final int AD_B2C_DETAIL = 106;
	public static final int AD_TUAN_TYPE_LIST = 107;
	public static final int AD_SCORE_PAY = 108;
	public static final int AD_MOVIE_DETAIL = 109;
	public static final int AD_MOVIE_DETAIL_ID = 110;
	/**
	 * 116 is declared between 110 and 111, again out of numeric order.
	 */
	public static final int AD_TICKET = 116;
	public static final int AD_CINIME_DETAIL = 111;
	public static final int AD_XUNQI_H5 = 112;
	public static final int AD_XUNQI_SHOP_DETAIL = 113;
	public static final int AD_NOTICE_DETAIL = 114;
	public static final int AD_QUESTIONNAIRE_DETAIL = 115;

	public static final int AD_REVIEWS = 117;
	public static final int AD_TRAVEL = 118;
	public static final int AD_COLLECT = 119;
	public static final int AD_SHOPCAR = 120;
	public static final int AD_B2C_ORDER_DETAIL = 121;
	public static final int AD_TUAN_ORDER_DETAIL = 122;
	public static final int AD_VOUCHER_ORDER_DETAIL = 123;
	public static final int AD_FILM_ORDER_DETAIL = 124;// 电影订单详情
	public static final int AD_FLOW_ORDER_DETAIL = 125;// 流量直充订单详情
	public static final int AD_FEE_ORDER_DETAIL = 126;// 话费直充订单详情
	public static final int AD_WATER_AIR_ELECTRIC_ORDER_DETAIL = 127;
	public static final int AD_BUS_ORDER_DETAIL = 128;// 汽车票订单详情
	public static final int AD_WATER_AIR_ELECTRIC_ORDER_LIST = 129;
	public static final int AD_MY_CAR = 130;
	public static final int AD_WZCX = 131;
    public static final int AD_RECHARGE_FUEL = 132;//充加油
    /**
     * 145 to 147 continue the 1xx series out of order; 133 to 144 are declared further down.
     */
    public static final int AD_Q_TIME_CARD= 145;//(极速卡)
    public static final int AD_MY_EMAIL= 146;
    public static final int AD_CAI_YUN_SPACE= 147;

	public static final int AD_CALL_SHARE = 34;// 话机分享
	public static final int AD_CALL_AMPM = 35;// 话机AMPM话题tab页
	public static final int AD_CALL_AMPMIntroduction = 36;// 话机AMPM介绍页

	public static final int AD_FEED_BACK = 19;// 意见反馈
	public static final int AD_MORE = 26;
	public static final int AD_HOME = 25;
	public static final int AD_DO_NOTHING = 76;// 什么都不做
	public static final int AD_PUSH = 37;//首页轮播推广广告

	public static final int AD_GOLD_LIST = 157;

	public static final int AD_FLOW_QUERY = 38;// 流量查询
	public static final int AD_GIFT_ORDER = 39;

	public static final int AD_XYY_LIST = 56;// 校园游列表
	public static final int AD_BRAND_INDEX = 55;// 品牌选择页面
	public static final int AD_BRAND_DETAIL_INDEX = 57;// 品牌选择详细页面
	public static final int AD_GET_CARD = 44;
	public static final int AD_ORDER_LIST = 43;
	public static final int AD_NEAR_SHOP = 20;

	public static final int AD_USER_RIGHT = 40;
	public static final int AD_MO_USER_RIGHT = 41;// 移动流量特权

	public static final int AD_MOBILE_MARKET = 33;// 移动市场

	public static final int AD_SHARE = 32;// 微博分享
	public static final int AD_STORE = 31;
	public static final int AD_USER_CENTER = 10;
	public static final int AD_USER_ORDER = 11;
	/**
	 * 170 down to 164 are declared in descending order, and 171 appears in a later block.
	 */
	public static final int AD_SHARE_NEW = 170;// 主页微博分享
    public static final int AD_XUNQI_BIANMING=169;//寻旗便民
    public static final int AD_XUNQI_YOUJI=168;//寻旗游记
    public static final int AD_MIGU=167;//和咪咕
    public static final int AD_FRIEND=166;//友加
    public static final int AD_FTF_SYS=165;//面对面同步
    public static final int AD_REMOTE=164;//远程操作


	public static final int AD_OPEN_MEMBER = 9;
	public static final int AD_LOTTORY_MAIN = 8;

	/**
	 * 71 to 75 are declared here and just below, while 76 is AD_DO_NOTHING in an earlier block.
	 */
	public static final int AD_COMMUNITY = 71;// 社区活动（附近的好友）
	public static final int AD_FINISH_ACTIVITY = 72;// 关闭当前页面

	public static final int AD_MY_MEDIACL = 74;// 我的丁香医生
	public static final int HOSPITAL_LIST = 73;
	public static final int AD_SEARCH_BUS = 75;// 汽车票

	// /////////////////////////////////////
	// 附近摇一摇 WEB页面传递到客户端绿色动作
	// //////////////////////////////////

	public static final int AD_SHARE_CONTENT_FROM_H5 = 49;// 分享到微信（web使用）
	public static final int AD_TOUR = 48;
	public static final int AD_FLAG_SHOP_SEARCH = 42;
	public static final int AD_QCODE_SCAN = 18;
	public static final int AD_NEAR_SHAKE = 17;
	public static final int AD_FEE_FLOW = 16;
	public static final int AD_MOVIE = 22;
	public static final int AD_SZ_OUTTING = 23;
	// 第1屏
	public static final int AD_BFW_GBFB = -1000;
	public static final int AD_BFW_DIALOG = -1001;
	// 第4屏
	public static final int AD_ROUTE_PLAN = 53;// 路线规划

	/**
	 * 62 to 70 run consecutively, but the next number, 71, is already AD_COMMUNITY, so the run
	 * cannot be extended by one.
	 */
	public static final int AD_JAPAN_PAVILION_MAIN = 62;
	public static final int AD_REDBAG_SEND = 63;
	public static final int AD_REDBAG_LIST = 64;
	public static final int AD_SHOPPING_MALL = 65;
	public static final int AD_DELICIOUS_FOOD = 66;
	public static final int AD_OUTTING = 67;
	public static final int AD_RECHARGE = 68;
	public static final int AD_HEALTH = 69;
	public static final int AD_CAR = 70;
	
	
	public static final int AD_SHQ_LOTTORY = 77;
	// 自行车主页面
	public static final int SHQ_BICYCLE_PAGE = 78;
	// 话题详情页面
	public static final int SHQ_TOPIC_DETAIL = 79;
	// 好友详情页面
	public static final int SHQ_FRIEND_DETAIL = 134;
	// 我的-》我的等级任务-》完善信息
	public static final int SHQ_MY_LEVEL_TASK_WSXX = 135;
	// 我的-》我的等级任务-》绑定车主认证
	public static final int SHQ_MY_LEVEL_TASK__BDCZ = 136;
	// 我的-》我的等级任务-》上报电站
	public static final int SHQ_MY_LEVEL_TASK__SZDZ = 137;
	// 我的-》我的等级任务-》提交礼品发放地址
	public static final int SHQ_MY_LEVEL_TASK_RELEASE = 139;

    public static final int AD_MYACTIVITYS = 150;
    public static final int AD_LIFE_MAIN = 148;
    public static final int CORP_RANK_DETAIL = 149;
    public static final int AD_MEILI_JS =151;
    // 根据经纬度和省市打开地图导航
    public static final int OPEN_MAP_DAO_HANG = 133;

	/** 本地生活 二级页面 ****/
	public static final int AD_LIFE_TASK = 143;//本地生活任务
	public static final int AD_RECHARGE_FEE = 142;
	public static final int AD_SHQ_MAIN = 140;//本地生活主页面
	public static final int AD_MY_ADDRESS_LIST = 138;//我的地址列表
    public static final int AD_SHARE_CLIENT=144;
	public static final int AD_RECHARGE_WATER = 141;//('水');

	/** 本地生活 **/
	public static final int AD_LOCAL_LIFE = 51;
	// 本地生活团800附近门店列表
	public static final int AD_LOCAL_LIFE_NEAR = 61;
	// 派送验证码
	public static final int AD_SEND_TOKEN = 52;
	public static final int AD_HUABEI = 60;
	public static final int AD_RCBILL = 59;
	public static final int AD_CANTEEN = 54;
	// 校园WiFi列表
	public static final int AD_WIFI_LIST = 58;
	/**
	 * This block mixes 153 to 155 with 171 and 163; 171 is the highest code in the 1xx series.
	 */
	public static final int AD_ZXKF = 155;// (在线客服)
	public static final int AD_QD_RECHARGE_ORDER_DETAIL = 153;// 全都付直充话费订单详情
	public static final int AD_OIL_RECHARGE_ORDER_DETAIL = 154;// 充加油订单详情
	public static final int AD_BILL_AND_FLOW = 171;//松原账单流量
	public static final int AD_GOLD_DETAIL = 163;//话费加金

    //视频通话界面未接通时广告
    public static final int AD_VIDEO_CHAT_HELP = 152;

    public static final int AD_VIDEO_CALL = 156;//视频通话脚标广告
    public static final int AD_SHEBAO = 158;
    public static final int AD_HEMU = 162;
    public static final int AD_TRAFFIC_VIDEL = 159;//街道视频
    public static final int AD_LOCAL_MERCHANT = 160;
    public static final int AD_CATERERS = 161;//新微餐饮


    /**
     * The only code above 171; nothing lies between 172 and 300.
     */
    public static final int AD_SCAN_WIFI = 301;// 扫码免费上网

	/**
	 * 第1页图标
	 */

	public static final int AD_SCORE_COIN = 14;// 话费积分
	public static final int AD_RECOMMEND_APP = 15;
	public static final int AD_CHECK_IN = 21;
	public static final int AD_LOCATE = 50;

	public static final int AD_CARD_LIST = 45; // 发现页面，消费卡列表的广告
	public static final int AD_JS = 46;
	public static final int AD_SEARCH = 47;// 找一找
	/**
	 * The last declaration but neither the highest nor the lowest value; the class ends with no
	 * method that maps a code back to its name.
	 */
	public static final int AD_WAP_LINK = 12;// 客户端WAILINK

}
