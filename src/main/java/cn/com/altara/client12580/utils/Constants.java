/*
 * Holds the client's fixed strings and a few ints: absolute endpoint URLs, relative path fragments
 * with no host, key names, store names, dialog ids and a page size. Most URLs are built by joining
 * ROOT_URL or one of the base prefixes declared after it (SERVER_URI, SERVER_URI_NEW, TUAN,
 * UTILITY_URL, TEAM_URL and others) with a path. Each String field initialized from literals and
 * other such fields is a compile-time constant, so its value is copied into every class that reads
 * it, and a change only takes effect once those readers are recompiled. A derived constant must be
 * declared after every constant it uses by simple name, because Java rejects that forward
 * reference in a field initializer.
 */
package cn.com.altara.client12580.utils;

/**
 * 此类不允许被继承，也不允许创建实例
 */
public final class Constants {

    /**
     * Written as its own literal with https and a port instead of being built from ROOT_URL, so
     * moving ROOT_URL to another host leaves this update endpoint where it is.
     */
    public static final String URI_UPDATE = "https://portal.example:8080/client/pakUpdate";
    /**
     * Ends with a slash, and every path joined to it starts without one. For example,
     * SEARCH_HOSPITAL is this value followed directly by "client_new/v1/health/hospdeptSearch".
     * Changing this one literal moves every constant derived from it, directly or through
     * SERVER_URI, SERVER_URI_NEW, TUAN and the other base prefixes, but not the absolute URLs
     * written out in full.
     */
    public static final String ROOT_URL = "http://portal.example:8080/";
    /**
     * Spells out the v1 prefix by hand and so produces exactly the same string as HOSPITAL_SEARCH,
     * which is SERVER_URI_NEW + "health/hospdeptSearch". The same holds for SEARCH_DOCTOR with
     * DOCTOR_SEARCH and SEARCH_DISEASE with DISEASE_SEARCH, so editing only one of each pair makes
     * them differ.
     */
    public static final String SEARCH_HOSPITAL = ROOT_URL + "client_new/v1/health/hospdeptSearch";
    public static final String SEARCH_DOCTOR = ROOT_URL + "client_new/v1/health/doctorSearch";
    public static final String SEARCH_DISEASE = ROOT_URL + "client_new/v1/health/diseaseSearch";
    public static final String RED_DOT = ROOT_URL + "client_new/v1/health/clear";
    /**
     * A full URL whose target query value is percent-encoded, with %2F standing for each slash. It
     * shares its prefix up to "target=" with GUAHAO_ROOT_URL, which leaves that value empty for a
     * path to be appended.
     */
    public static final String MEDICAL_MY_HOME = "http://12580.wy.guahao.com/12580/tokenredirect?target=%2Fmy%2Fpatients";
    public static final String DOCOTOR_CONSULT = "http://12580.wy.guahao.com/12580/tokenredirect?target=%2Fmy%2Fbconsult%2Flist";
    /**
     * Absolute address on a separate host, independent of ROOT_URL. MEDICAL_REVIEW_DETAIL points
     * at the same host but ends in "/", so it takes an appended segment.
     */
    public static final String MEDICAL_DRUGS = "http://wapsypk.39.net/keshi.html";
    /**
     * A plain key string, not a URL. It is unrelated to FILTER_NAME and COPY_FILTER_DB despite the
     * shared word.
     */
    public static final String UPDATA_FILTER_VERSION = "filter_version";
    /**
     * Built like the health searches above, with the v1 prefix written out in full rather than
     * taken from SERVER_URI_NEW.
     */
    public static final String UID_39 = ROOT_URL + "client_new/v1/health/getUserIdByToken";
    /**
     * 交通
     */
    // 获取实时车次信息
    public static final String REALTIME_BUS_INFO = ROOT_URL + "client_new/v1/trainsport/realtimequery";
    // 获取线路详情
    public static final String QUERY_BUS_LINE = ROOT_URL + "client_new/v1/trainsport/queryline";
    // 查询站码
    public static final String QUERY_BUS_STATION = ROOT_URL + "client_new/v1/trainsport/querystation";
    // 获取线路走向
    public static final String QUERY_BUSLINE_NAME = ROOT_URL + "client_new/v1/trainsport/querylinename";
    // 获取车站名
    public static final String QUERY_STATION_NAME = ROOT_URL + "client_new/v1/trainsport/querystationname";
    // 获取收藏列表
    public static final String BUS_COLLECT_LIST = "trainsport/collectionlist";
    // 增加收藏线路
    public static final String GOTO_COLLECT = ROOT_URL + "client_new/v1/trainsport/collection";
    // 判断是否已经收藏过该车次
    public static final String ISORNOT_COLLECT = ROOT_URL + "client_new/v1/trainsport/iscollection";
    // 取消收藏
    public static final String CANCEL_COLLECT = ROOT_URL + "client_new/v1/trainsport/uncollection";
    // 周边公交
    public static final String GET_NEAR_STATION = "trainsport/searchAround";
    // 获取地铁站列表
    public static final String GET_STATION_LIST = ROOT_URL + "client_new/v1/trainsport/querystation";
    // 获取地铁线名称
    public static final String GET_STATION_UNDER_LINE = "trainsport/querystation";
    // 获取地铁线路数据
    public static final String GET_NEAR_UNDER_STATION = "trainsport/realtimequery";
    // 获取公交转乘线路
    public static final String GET_STATION_CHANGE = ROOT_URL + "client_new/v1/trainsport/change";
    /**
     * 电子券
     */
    // 全部电子卡列表
    public static final String CARD_LIST = ROOT_URL + "client_new/v1/ecard/getMyCardList";
    // 电子卡详情
    public static final String CARD_DETAIL = ROOT_URL + "client_new/v1/ecard/getCardDetail";
    // 删除卡
    public static final String CARD_DELETE = ROOT_URL + "client_new/v1/ecard/deleteCard";
    // 电子券商店列表
    public static final String CARD_SHOP = ROOT_URL + "client_new/v1/ecard/getCardShopList";
    // 电子券商店全部电子卡列表
    public static final String SHOP_CARD_LIST = ROOT_URL + "client_new/v1/ecard/getShopCardsList";
    // 获取会员卡列表
    public static final String GET_MEMBERCARD = ROOT_URL + "client_new/v1/ecard/getCard";

    /**
     * The channel endpoint sits under the v1 API prefix. The result is the same string as
     * SERVER_URI_NEW + "channel/getChannelJson".
     */
    public static final String CHANNEL_LIST = ROOT_URL + "client_new/v1/channel/getChannelJson";

    /**
     * Ends with "client/ticket/", so a segment appended directly becomes the last path element.
     * For example, BASE_ORDER + "x" gives ROOT_URL followed by "client/ticket/x".
     */
    public static final String BASE_ORDER = ROOT_URL + "client/ticket/";

    /**
     * Key name "areacode". AREA_CODE_MALL is derived from it, so changing this literal changes
     * both keys.
     */
    public static final String AREA_CODE = "areacode";

    /**
     * Key names like this one are plain case-sensitive strings. They only match a reader or writer
     * that uses the very same spelling.
     */
    public static final String ACCOUNT = "account";

    /**
     * Worked value: "areacode" + "Mall" gives "areacodeMall", so it can never equal AREA_CODE
     * itself.
     */
    public static final String AREA_CODE_MALL = AREA_CODE + "Mall";

    /**
     * A key name only. The value is the word used to look up an entry, not a credential.
     */
    public static final String PASSWORD = "password";

    /**
     * Upper-case value. Because keys compare case-sensitively, "COMEFROM" and a lower-case
     * "comefrom" would be two different keys.
     */
    public static final String COMEFROM = "COMEFROM";

    public static final String REMEMBER = "remember";

    /**
     * Lower-case key "city". It is distinct from LOCATE_CITY ("locatecity") and from WZCX_CITY.
     */
    public static final String CITY = "city";

    /**
     * The two-letter upper-case key "TO". It is one of the few keys here whose value is all
     * capitals.
     */
    public static final String TO = "TO";

    /**
     * Uses the older "client/" path family. URI_REGISTER_NEW registers through the
     * "client_new/v1/user/" family, and the two strings differ.
     */
    public static final String URI_REGISTER = ROOT_URL + "client/register";

    /**
     * The login, captcha, third-party login, auto-login, register, mobile validation, password
     * reset and binding endpoints below all sit under ROOT_URL + "client_new/v1/". They therefore
     * equal SERVER_URI_NEW plus the rest of the path.
     */
    public static final String URI_LOGIN_NEW = ROOT_URL + "client_new/v1/user/userLogin";
    public static final String URI_LOGIN_VERIFY = ROOT_URL + "client_new/v1/captcha/getImageCaptcha";
    public static final String URI_LOGIN_THIRD = ROOT_URL + "client_new/v1/user/loginByThird";
    public static final String URI_AUTOLOGIN = ROOT_URL + "client_new/v1/user/autoLogin";
    public static final String URI_REGISTER_NEW = ROOT_URL + "client_new/v1/user/register";
    /**
     * Shares the "captcha/" segment with URI_LOGIN_VERIFY and SEND_VERTIFY_CODE. Each has a
     * different last element.
     */
    public static final String URI_VALIDMOBILE = ROOT_URL + "client_new/v1/captcha/validMobileCaptcha";
    public static final String URI_RESETPWD_NEW = ROOT_URL + "client_new/v1/user/resetUserPass";
    public static final String URI_BINDING_NEW = ROOT_URL + "client_new/v1/user/newBindTerminalId";

    /**
     * Session-based login uses the v1 prefix. LOGIN_BY_TOKEN on the next constant uses the older
     * "client/" prefix, so the two are on different path families.
     */
    public static final String LOGIN_BY_SESSION = ROOT_URL + "client_new/v1/user/loginBySession";

    public static final String LOGIN_BY_TOKEN = ROOT_URL + "client/loginByToken";

    public static final String PARTSHOP = ROOT_URL + "client/partShop";

    /**
     * A third login path, ".../user/login". It differs from URI_LOGIN_NEW's ".../user/userLogin"
     * only in its last element.
     */
    public static final String URI_LOGIN_NEWEST = ROOT_URL + "client_new/v1/user/login";

    /**
     * Uses the old family, as does URI_PASSWORD. URI_MODIFYPWD and SET_NEW_NORMAL_PASSWORD use the
     * v1 family with different last elements.
     */
    public static final String URI_CHANGE_PASSWORD = ROOT_URL + "client/changePassword";

    public static final String URI_CATEGORY_LIST = ROOT_URL + "client/newcustomSort";

    public static final String URI_SHOP_SEARCH = ROOT_URL + "client/newsearchshop";

    /**
     * URI_NEAR_SHOP and URI_NEAR_SHOP2 are separate endpoints, differing in their last element
     * ("nearShop" against "newnearShopCustom").
     */
    public static final String URI_NEAR_SHOP = ROOT_URL + "client/nearShop";
    public static final String URI_NEAR_SHOP2 = ROOT_URL + "client/newnearShopCustom";
    public static final String URI_SHOP_DETAIL = ROOT_URL + "client/shopDetail";

    /**
     * Gift endpoints mix families. This one and URI_GIFT_BUY use "client/", while URI_GIFT_DETAIL
     * and GET_ORDER_TYPE use "client_new/v1/giftVoucher/".
     */
    public static final String URI_GIFT = ROOT_URL + "client/giftServlet";
    public static final String URI_GIFT_DETAIL = ROOT_URL + "client_new/v1/giftVoucher/getVoucherDetail";
    public static final String URI_GIFT_BUY = ROOT_URL + "client/getOrderDetail";
    /**
     * Written as a full literal on its own host and port, not derived from ROOT_URL. Changing the
     * root therefore does not affect it.
     */
    public static final String URI_GIFTCARD_LIST = "http://192.168.1.14:8080/mall-auction/if_card";
    /**
     * Same construction as its neighbours despite the missing spaces around the plus. The value is
     * ROOT_URL followed by "client_new/v1/giftVoucher/getChaIdByOrderId".
     */
    public static final String GET_ORDER_TYPE = ROOT_URL+"client_new/v1/giftVoucher/getChaIdByOrderId";

    /**
     * The share endpoint under v1. URI_MOVIE points at a different share action,
     * "shareChooseTicket", under the same "share/" segment.
     */
    public static final String URI_MOVIE_SELECT = ROOT_URL + "client_new/v1/share/shareGetTickets";
    public static final String URI_ADDRECEIVER = ROOT_URL + "client/addAddress";
    public static final String URI_AREA_INFO = ROOT_URL + "client/area";

    public static final String URI_TUAN_DETAIL = ROOT_URL + "client/tuanDetail";

    public static final String URI_TUAN_SUMMARY = "";

    /**
     * The "client/" family again. URI_VOUCHER shares no path segment with the VOUCHER_* constants
     * below, which use other last elements.
     */
    public static final String URI_VOUCHER = ROOT_URL + "client/o2oSearch";

    public static final String URI_SHOPPING_MALL = ROOT_URL + "client_new/v1/index/MallIndex";

    public static final String URI_SHOP_COMMENT = ROOT_URL + "client/shopcomment";

    public static final String URI_ADD_SHOP_COMMENT = ROOT_URL + "client/addcomment";

    /**
     * Each of the old-family endpoints from here to URI_RMSQ is ROOT_URL + "client/" + a single
     * name. Each therefore equals SERVER_URI plus that name.
     */
    public static final String URI_NEAR_DISCOUNT = ROOT_URL + "client/newnearmms";

    public static final String URI_SHARE_TO_FRIEND = ROOT_URL + "client/getShareCont";

    public static final String URI_COUPON = ROOT_URL + "client/selectmms";

    /**
     * Differs from URI_COUPON only by the "google" prefix in its last element. The two are
     * separate endpoints.
     */
    public static final String URI_GOOGLE_COUPON = ROOT_URL + "client/googleselectmms";

    public static final String URI_COUPON_QUAITLY = ROOT_URL + "client/mmsIMGServlet";

    public static final String URI_COUPON_DOWN = ROOT_URL + "client/mmsdown";

    public static final String URI_PASSWORD = ROOT_URL + "client/password";

    public static final String URI_GRADES = ROOT_URL + "client/grades";

    public static final String URI_NOTICE = ROOT_URL + "client/newbulletin";

    public static final String URI_FEEDBACK = ROOT_URL + "client/addsuggest";

    public static final String URI_RMSQ = ROOT_URL + "client/rmsq";

    /**
     * GET_AD points at ".../client/getNewAd", while URI_AD is SERVER_URI + "ad". They are
     * different strings.
     */
    public static final String GET_AD = ROOT_URL + "client/getNewAd";
    /**
     * These three are plain tokens with no URL parts. COPY_FILTER_DB follows the same naming but
     * has an underscored value.
     */
    public static final String COPYJSON = "copyjson";
    public static final String COPYDB = "copydb";
    public static final String COPYREDBAGDB = "copyredbagdb";

    /**
     * The voucher list and guess-you-like endpoints use the v1 "voucher/" segment.
     * SCORE_COIN_EXCHANGE and the VOUCHER_* endpoints that follow use the old family.
     */
    public static final String VOUCHER_LIST = ROOT_URL + "client_new/v1/voucher/getVoucherList";
    public static final String GET_VOUCHER_LIKE = ROOT_URL + "client_new/v1/voucher/getVoucherListGuessYLike";
    public static final String SCORE_COIN_EXCHANGE = ROOT_URL + "client/scoreCoinExchange";

    /**
     * Detail, web detail, comment, order code, my list, submit and pay below are each ROOT_URL +
     * "client/" + one name. No shared sub-segment ties them together beyond the "voucher" word in
     * the name.
     */
    public static final String VOUCHER_DETAIL = ROOT_URL + "client/voucherDetail";

    public static final String VOUCHER_WEB_DETAIL = ROOT_URL + "client/voucherWebDetail";

    public static final String VOUCHER_COMMENT = ROOT_URL + "client/voucherComment";

    public static final String VOUCHER_ORDER_CODE = ROOT_URL + "client/voucherOrderCode";

    public static final String VOUCHER_MY_LIST = ROOT_URL + "client/vouchermyList";

    public static final String VOUCHER_SUBMIT_ORDER = ROOT_URL + "client/voucherSubmitOrder";

    public static final String VOUCHER_ORDER_PAY = ROOT_URL + "client/voucherPay";

    /**
     * A full literal with no port and its own path, not derived from ROOT_URL. Changing the root
     * leaves it pointing where it does.
     */
    public static final String WAP_PAY_SUCCESS_BACK_URL = "http://portal.example/jsp/wap_pay_success.jsp";

    /**
     * Base for the group-buy endpoints, ending in "groupbuy/". Worked value: GET_TEAM_LIKE = TUAN
     * + "groupBuyGuessYLike" gives ROOT_URL followed by
     * "client_new/v1/groupbuy/groupBuyGuessYLike". GET_FILTER, LOCAL_LIFE and the URI_*TEAMBUY*
     * constants build on it the same way.
     */
    public static final String TUAN = ROOT_URL + "client_new/v1/groupbuy/";

    /**
     * A prefix on a separate host, ending in "/", so a relative resource path is appended to it.
     * It does not depend on ROOT_URL.
     */
    public static final String TUAN_HEAD = "http://tuan.shop.example/static/";

    public static final String GET_TEAM_LIKE = TUAN + "groupBuyGuessYLike";

    public static final String GET_TEAM_SHOP_LIST = TUAN + "groupbuyShop";

    /**
     * Group-buy order creation, payment and amount endpoints use "client/" rather than TUAN. Only
     * some group-buy operations are under the groupbuy segment.
     */
    public static final String GET_TEAM_ORDER_CREAT = ROOT_URL + "client/newCreateB2COrder";

    /**
     * The same string as CANTEEN_PAY_URL and B2C_PAY; all three resolve to ROOT_URL +
     * "client/payB2cOrder". Changing one literal splits them apart.
     */
    public static final String GET_TEAM_PAY = ROOT_URL + "client/payB2cOrder";

    public static final String GET_TEAM_FAX = ROOT_URL + "client/getB2cOrderAmount";

    /**
     * The code query and resend below use "client_new/v1/code/", while GET_TEAM_SEND_CODE uses the
     * old family. The send and resend actions therefore differ in prefix as well as name.
     */
    public static final String GET_TEAM_QUERY_CODE = ROOT_URL + "client_new/v1/code/queryCode";

    /**
     * Equal to GET_MALL_ORDER_DETAIL and, through SERVER_URI, to FUEL_ORDER_DETAIL. All three give
     * ROOT_URL + "client/getUserGoodOrderDetail".
     */
    public static final String GET_TEAM_ORDER_DETAIL = ROOT_URL + "client/getUserGoodOrderDetail";

    public static final String GET_TEAM_SHOP_INFO = ROOT_URL + "client/partner";

    /**
     * The same value as B2C_GET_VERIFY_CODE, which is SERVER_URI + "sendVerificationCode".
     */
    public static final String GET_TEAM_SEND_CODE = ROOT_URL + "client/sendVerificationCode";

    public static final String GET_TEAM_RESEND_CODE = ROOT_URL + "client_new/v1/code/resendCode";

    /**
     * The lottery and lucky-draw endpoints from here through CHANGE_LUCKY all sit directly under
     * "client/". GET_LUCKY_TIMES, declared far below through SERVER_URI, joins the same family.
     */
    public static final String GET_LOTTORY = ROOT_URL + "client/giveLottery";

    public static final String GET_LUCKY = ROOT_URL + "client/getLucky";

    public static final String GET_LUCKY_LIST = ROOT_URL + "client/getLuckyList";

    public static final String CHANGE_LUCKY = ROOT_URL + "client/changeLucky";

    public static final String GET_SINGLE_VOUCHER = ROOT_URL + "client/getSingleVoucher";

    public static final String GET_TWO_DIMENSION_CODE = ROOT_URL + "client/queryFounderCodeDetail";

    /**
     * The startup image endpoint is separate from GET_COUNTDOWN_AD_IMAGE, which uses
     * "index/getAdvertisement".
     */
    public static final String GET_START_IMAGE = ROOT_URL + "client_new/v1/startup/getStartupImage";

    /**
     * Uses "search/getGoodsList". URI_GOODS_SEARCH uses "goods/getGoodsList", so despite the
     * similar names the two are different paths.
     */
    public static final String URI_GOOD_SEARCH = ROOT_URL + "client_new/v1/search/getGoodsList";

    public static final String GET_CODE = ROOT_URL + "client_new/v1/code/getTwoDimensionCode";

    /**
     * Hot words come from "search/", while keyword prompts in GET_KEY_WORD come from
     * "goods/prompt".
     */
    public static final String GET_HOT_WORD = ROOT_URL + "client_new/v1/search/getHotWord";

    public static final String GET_KEY_WORD = ROOT_URL + "client_new/v1/goods/prompt";

    /**
     * Mall search, collections, order detail and comments below all use the old family.
     */
    public static final String GET_MALL_LIST = ROOT_URL + "client/mallGoodsSearch";

    public static final String GET_MALL_MY_COLLECT = ROOT_URL + "client/getUserGoodCollectList";

    public static final String GET_MALL_ORDER_DETAIL = ROOT_URL + "client/getUserGoodOrderDetail";

    public static final String GET_MALL_MY_COMMENTS = ROOT_URL + "client/getUserCommentList";

    /**
     * The scenery order endpoint is on ROOT_URL. The SCENERY_* constants further down point at a
     * separate host.
     */
    public static final String MY_SCENERY = ROOT_URL + "client/sceneryorder";

    /**
     * Each of these ten values is exactly its constant's name. Renaming a field therefore leaves
     * the key unchanged, while editing a string changes the key it refers to.
     */
    public static final String COMPANYUSERID = "COMPANYUSERID";
    public static final String COMPANYID = "COMPANYID";
    public static final String COMPANYADDRESS = "COMPANYADDRESS";
    public static final String COMPANYLONGITUDE = "COMPANYLONGITUDE";
    public static final String COMPANYLATIDUDE = "COMPANYLATIDUDE";
    public static final String HOMEUSERID = "HOMEUSERID";
    public static final String HOMEID = "HOMEID";
    public static final String HOMEADDRESS = "HOMEADDRESS";
    public static final String HOMELONGITUDE = "HOMELONGITUDE";
    public static final String HOMELATITUDE = "HOMELATITUDE";
    /**
     * Two distinct keys. PATH_MENU is all lower-case and PAtH_JSON has mixed case, and both values
     * are independent of the field names.
     */
    public static final String PATH_MENU = "pathmenu";
    public static final String PAtH_JSON = "pathMenuJson";

    /**
     * The four PREFERENCES_NAME* values are all different strings, so none of these stores shares
     * a name with another. SHARED_PREFERENCE_NAME and PREFERENCES_NOREAD/PREFERENCES_VOICE are
     * separate values again.
     */
    public static final String PREFERENCES_NAME = "store_alliance";
    public static final String PREFERENCES_NAME_INDEX = "index_update_time";
    public static final String PREFERENCES_NAME_WEATHER = "weather_temp_data";
    public static final String PREFERENCES_NAME_LOG_INFO = "log_info";
    /**
     * Plain key "istoday". It is a name only and carries no date.
     */
    public static final String ISTODATE = "istoday";

    /**
     * The old API base, ending in "/". TUAN_ORDER and CANTENN_CLIENT_SERVER_URI_OLD are built the
     * same way and hold the same string.
     */
    public static final String SERVER_URI = ROOT_URL + "client/";
    /**
     * The v1 base, ending in "/". Worked value: SERVER_URI_NEW + "news/infolist" gives ROOT_URL
     * followed by "client_new/v1/news/infolist". SERVER_URI_FLOW extends it one level further.
     */
    public static final String SERVER_URI_NEW = ROOT_URL + "client_new/v1/";
    /**
     * A bare token, not a URL, so it is never joined with ROOT_URL here.
     */
    public static final String DOMAIN_LIFE = "12580life";

    public static final String URI_GET_NEWS = SERVER_URI_NEW + "news/infolist";

    /**
     * Each of these service bases ends in "/" so an action path can be appended. SERVER_URI_FRIEND
     * and SERVER_URI_FRIEND_V2 differ only in the version segment.
     */
    public static final String SERVER_URI_CALL = ROOT_URL + "client-call/v1/";
    public static final String SERVER_URI_REDBAG = ROOT_URL + "client-luckymoney/v1/";
    public static final String SERVER_URI_FRIEND = ROOT_URL + "client-tree/v1/";
    public static final String SERVER_URI_FRIEND_V2 = ROOT_URL + "client-tree/v2/";
    /**
     * A full literal with its own port and path, not derived from ROOT_URL. BINDING_TAGS is the
     * only constant here built on it.
     */
    public static final String SERVER_URI_PUSH = "http://portal.example:8081/client_notify/12580/";
    public static final String UTILITY_URL = ROOT_URL + "client-utility/v1/";
    /**
     * A two-level derivation: ROOT_URL, then "client_new/v1/", then "gprscard/". FLOWINFO_NEW
     * therefore resolves to ROOT_URL followed by "client_new/v1/gprscard/queryGprsCard".
     */
    public static final String SERVER_URI_FLOW = SERVER_URI_NEW + "gprscard/";
    /**
     * Base for all GET_CROPS_* endpoints and, written out by hand, for GET_USER_GOLD_LIST and
     * GET_MY_SYSNADDRS.
     */
    public static final String TEAM_URL = ROOT_URL + "client-teams/teams/";

    /**
     * The old-family endpoints from here through FLOWINFO are SERVER_URI plus one name, unlike the
     * v1 and utility constants mixed in among them.
     */
    public static final String PUSH_MESSAGE = SERVER_URI + "fetchMessage";

    public static final String SHOPDISH = SERVER_URI + "shopDish";
    public static final String STORE_IMEI_NO = SERVER_URI + "storeImeiNo";
    public static final String SHOPFAVOPTION = SERVER_URI + "shopFavOption";
    public static final String SHOP_VOUCHER_LIST = SERVER_URI_NEW + "voucher/getVoucherOtherProduct";
    public static final String GET_MY_TICKETS = SERVER_URI_NEW + "mycenter/getGbuyAndCoupon";
    /**
     * Built on the call service base, so the value is ROOT_URL + "client-call/v1/call/openomp". It
     * does not use either client prefix.
     */
    public static final String GET_IMS_ACCOUNT = SERVER_URI_CALL + "call/openomp";
    /**
     * The fuel amounts, order creation and payment endpoints sit under UTILITY_URL's "oil/"
     * segment. FUEL_ORDER_DETAIL, on the next constants, uses the old client family instead.
     */
    public static final String FUEL_RECHARGE_LIST = UTILITY_URL + "oil/amounts";
    public static final String FUEL_CREATE_ORDER = UTILITY_URL + "oil/createOrder";
    public static final String FUEL_PAY_ORDER = UTILITY_URL + "oil/payOrder";
    /**
     * Resolves to the same string as GET_TEAM_ORDER_DETAIL and GET_MALL_ORDER_DETAIL.
     */
    public static final String FUEL_ORDER_DETAIL = SERVER_URI + "getUserGoodOrderDetail";

    public static final String SHOPCOUNT = SERVER_URI + "shopCount";

    public static final String PARTYHJ = SERVER_URI + "partYhj";

    /**
     * Check-in and user-centre list endpoints below are each SERVER_URI plus one name.
     */
    public static final String URI_CODE_LIST = SERVER_URI + "getMyAllVouchers";

    public static final String URI_CHECKIN_SHOP = SERVER_URI + "shopCheckinDo";

    public static final String URI_CHECKIN_LIST_SHOP = SERVER_URI + "shopCheckinList";

    public static final String URI_NEAR_CHECKIN_SHOP = SERVER_URI + "listCheckinNearShop";

    public static final String URI_UC_CHECKIN = SERVER_URI + "ucListCheckin";

    public static final String URI_UC_COUPON = SERVER_URI + "ucListYhq";

    public static final String URI_UC_COMMENTS = SERVER_URI + "ucListComments";

    public static final String LOCATE_CITY = "locatecity";
    public static final String LOCATE_COUNTRY = "locatecountry";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    /**
     * Key name only; the login kinds stored under it are not defined here.
     */
    public static final String LOGIN_TYPE = "logintype";

    /**
     * Short lower-case keys. "id" and "name" are generic enough that they would collide with any
     * other use of the same string under the same key space.
     */
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_MAP_LONG = "map_long";
    public static final String EXTRA_MAP_DIM = "map_dim";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_KW = "kw";

    /**
     * The value equals the field name. USER_CENTER_EXCHANGE is a separate, longer key.
     */
    public static final String USER_CENTER = "USER_CENTER";
    public static final String MAIN = "main";

    /**
     * The golden rice info and add endpoints are SERVER_URI plus one name.
     */
    public static final String USER_GET_RICEINFO = SERVER_URI + "goldenRiceInfo";
    public static final String USER_ADD_RICE = SERVER_URI + "addGoldenRice";

    // store
    public static final String STORE_SHELF = SERVER_URI_NEW + "store/shelf";
    /**
     * These four, and STORE_SHELF just above, share the "store/" segment under SERVER_URI_NEW.
     */
    public static final String STORE_GOODLIST = SERVER_URI_NEW + "store/goodlist";
    public static final String STORE_RECOMMEND_LIST = SERVER_URI_NEW + "store/recommendGoodList";
    public static final String STORE_COLLECT = SERVER_URI_NEW + "store/collect";
    public static final String STORE_HOME = SERVER_URI_NEW + "store/home";

    /**
     * A string, not a number. "1.0" compared as text would not equal "1" or "1.00".
     */
    public static final String STORE_VERSION = "1.0";

    /**
     * Key name whose value is the upper-case "NO_READNUM".
     */
    public static final String PREFERENCES_NOREAD = "NO_READNUM";

    public static final String ISSHOWFRIEND = "isshowfriend";
    public static final String ISSHOWFRIENDGUIDE = "isshowfriendguide";
    public static final String HOMENETWROD = "homenewrod";
    /**
     * Red-packet endpoints built on SERVER_URI_REDBAG, giving ROOT_URL +
     * "client-luckymoney/v1/luckymoney/..." for each action.
     */
    public static final String REDBAGUPDATE = SERVER_URI_REDBAG + "luckymoney/update";
    public static final String SENDREDBAG = SERVER_URI_REDBAG + "luckymoney/sender";
    public static final String PICKUPREDBAG = SERVER_URI_REDBAG + "luckymoney/reciver";
    public static final String PICKINFOREDBAG = SERVER_URI_REDBAG + "luckymoney/detail";
    public static final String RECHARGE = SERVER_URI_REDBAG + "luckymoney/recharge";
    public static final String LUCYBALANCES = SERVER_URI_REDBAG + "luckymoney/balances";

    /**
     * Written out from ROOT_URL. The old-family address and category endpoints below sit next to
     * this v1 one.
     */
    public static final String GET_AM_PM = ROOT_URL + "client_new/v1/panicBuying/panicBuyingList";
    public static final String GET_CATEGORY = ROOT_URL + "client/category";
    public static final String GET_ADDRESS_CITY = ROOT_URL + "client/getAddressInfo";
    public static final String DELETE_USER_ADDRESS = ROOT_URL + "client/deleteUserAddress";
    public static final String EDIT_USER_ADDRESS = ROOT_URL + "client/updateUserAddress";
    /**
     * Also under SERVER_URI_REDBAG's "luckymoney/" segment, like REDBAGUPDATE and the other
     * red-packet actions.
     */
    public static final String URI_IS_HAS_NEW_RED_BAG = SERVER_URI_REDBAG + "luckymoney/newluckymoney";
    public static final String URI_RECEIVE_RED_BAG = SERVER_URI_REDBAG + "luckymoney/userrecivers";
    public static final String URI_SEND_RED_BAG = SERVER_URI_REDBAG + "luckymoney/usersenders";
    //免费WiFi
    public static final String UPDATE_WIFI_INFO = ROOT_URL + "client_new/v1/" + "/wifi/getNewestWifiInfo";
    public static final String GET_WIFI_JUMP_ID = ROOT_URL + "client_new/v1/" + "/wifi/getInfo";

    /**
     * Ends with "?", so query parameters are concatenated directly with no leading separator. The
     * three values after it are stored as literal strings in the same constant pool.
     */
    public static final String CHINAWEATHER_URI = "http://open.weather.com.cn/data/?";
    public static final String CHINAWEATHER_APPID = "YOUR_CHINAWEATHER_APPID";
    public static final String CHINAWEATHER_APPID6 = "YOUR_CHINAWEATHER_APPID6";
    public static final String CHINAWEATHER_PRIVATEKEY = "YOUR_CHINAWEATHER_PRIVATE_KEY";
    /**
     * VoIP endpoints under SERVER_URI_CALL's "voip/" segment. TRANSLATE_NUM and GET_FAMILY_NUM use
     * its "call/" segment instead.
     */
    public static final String GET_VOIP_BUTTON = SERVER_URI_CALL + "voip/button";
    public static final String GET_VOIP_HELP_TXT = SERVER_URI_CALL + "voip/help";
    public static final String GET_VOIP_TIME = SERVER_URI_CALL + "voip/getVoipTime";
    public static final String SAVE_VOIP_TIME = SERVER_URI_CALL + "voip/saveVoipTime";
    public static final String TRANSLATE_NUM = SERVER_URI_CALL + "call/fusion";
    public static final String GET_VOIP_FREE_TIME = SERVER_URI_CALL + "voip/getFreeTime";

    /**
     * The exchange goods endpoint is under the v1 base, separate from SCORECOIN_EXCHANGE and
     * SCORE_COIN_EXCHANGE.
     */
    public static final String URI_GETEXCHANGE_MALL = SERVER_URI_NEW + "exchange/getExchangeGoods";
    /**
     * Spelled out in full but identical to UTILITY_URL + "order/list"; URI_QUERY_DETAIL likewise
     * matches UTILITY_URL + "order/detail".
     */
    public static final String URI_QUERY_LIST = ROOT_URL + "client-utility/v1/order/list";
    public static final String URI_QUERY_DETAIL = ROOT_URL + "client-utility/v1/order/detail";

    /**
     * Shop trade, area and list endpoints share the v1 "shop/" segment, as do
     * URI_NOTJS_SHOP_SEARCH and URI_NOTJS_SHOP_DETAIL.
     */
    public static final String URI_XUNQI_SHOP_INDUSTRY_CLASSIFY = SERVER_URI_NEW + "shop/trade";
    public static final String URI_XUNQI_SHOP_AREA_CLASSIFY = SERVER_URI_NEW + "shop/area";
    public static final String URI_XUNQI_SHOP_SEARCH = SERVER_URI_NEW + "shop/getShopList";

    public static final String GET_SHARE_CONTENT = SERVER_URI_NEW + "share/getShareContent";
    // 获取所有店铺列表
    public static final String URI_NOTJS_SHOP_SEARCH = SERVER_URI_NEW + "shop/shopList";
    // 获取指定店铺详情
    public static final String URI_NOTJS_SHOP_DETAIL = SERVER_URI_NEW + "shop/shopdetail";

    /**
     * A key whose value does not resemble the field name. QUERY_WZCX_URL and the other WZCX
     * constants are unrelated URLs.
     */
    public static final String WZCX_CITY = "carlllegal";

    // 绑定/解绑从第三方登录
    public static final String BIND_UNBIND_THIRD_ACCOUNT = SERVER_URI_NEW + "user/bindThirdAccount";

    /**
     * Plain keys. CAN_SHAKE_SEFLE and CAN_SHAKE_FRIEND differ only by the "_friend" suffix in
     * their values.
     */
    public static final String ROCKRIENDCOUNT = "rockefriendcount";
    public static final String MYGOLDLIMIT = "mygoldlimit";
    public static final String CAN_SHAKE_SEFLE = "can_shake";
    public static final String CAN_SHAKE_FRIEND = "can_shake_friend";
    // 分享有礼获取分享链接
    public static final String GET_SHARE_INFO = "tree/share";

    /**
     * ALL_FRIEND_SEARCH, ADD_FRIEND and UP_LOAD_CONTRACTS are relative with no base. Worked value:
     * HOME_UP_LOAD_CONTRACTS is SERVER_URI_FRIEND + "friend/uploadAndAddFriends", which gives
     * ROOT_URL + "client-tree/v1/friend/uploadAndAddFriends", the absolute form of
     * UP_LOAD_CONTRACTS.
     */
    public static final String ALL_FRIEND_SEARCH = "friend/queryByMobile";
    public static final String ADD_FRIEND = "friend/apply";
    public static final String GET_SHARED_FRIENDS = SERVER_URI_NEW + "share/shareChosenFriends";
    public static final String UP_LOAD_CONTRACTS = "friend/uploadAndAddFriends";
    public static final String HOME_UP_LOAD_CONTRACTS = SERVER_URI_FRIEND + "friend/uploadAndAddFriends";

    /**
     * Different actions from GET_SHARED_FRIENDS: "shareChooseFriends" against
     * "shareChosenFriends". The strings differ by only a few letters.
     */
    public static final String GET_OPTIONAL_FRIENDS = SERVER_URI_NEW + "share/shareChooseFriends";
    public static final String SHARE_FRIENDS_DETAIL = SERVER_URI_NEW + "share/shareFriendsDetail";

    public static final String CINEMA_LIST = SERVER_URI_NEW + "movie/collectList";
    /**
     * Built on UTILITY_URL, so it lives under the utility service, unlike the v1 movie and cart
     * endpoints around it.
     */
    public static final String GET_PAY_COMPANY_NEW = UTILITY_URL + "account/companynew";
    public static final String GET_EXPRESS_DETAIL = SERVER_URI_NEW + "order/getOrderExpressDetail";
    /**
     * Cart count, show, delete, quantity change and add endpoints all share the v1 "cart/"
     * segment.
     */
    public static final String GET_SHOPPING_CART_NUM = SERVER_URI_NEW + "cart/getDataCount";
    public static final String GET_SHOPPING_CART = SERVER_URI_NEW + "cart/showData";
    public static final String DEL_SHOPPING_CART = SERVER_URI_NEW + "cart/delItem";
    public static final String EDIT_SHOPPING_CART = SERVER_URI_NEW + "cart/changeQuantity";


    public static final String ADD_SHOPPING_CART = SERVER_URI_NEW + "cart/addItem";
    /**
     * Differs from URI_GOOD_SEARCH in both the segment and the word "goods".
     */
    public static final String URI_GOODS_SEARCH = SERVER_URI_NEW + "goods/getGoodsList";
    public static final String GET_GIFTVOUCHER_SHARE = SERVER_URI_NEW + "giftVoucher/share";
    /**
     * The same string as GET_PERSON_CENTER_INFO, both SERVER_URI_NEW +
     * "user/queryPersonCenterInfo".
     */
    public static final String USER_INFO = SERVER_URI_NEW + "user/queryPersonCenterInfo";

    /**
     * Old-family goods consultation list. B2C_GOOD_CONSULT uses the related name
     * "getB2cGoodQesList".
     */
    public static final String BTC_MY_CONSULT = SERVER_URI + "getUserGoodQesList";

    public static final String ADD_FILM_COMMENT = SERVER_URI_NEW + "movie/addComment";
    /**
     * Value equals the field name, an upper-case key distinct from USER_CENTER.
     */
    public static final String USER_CENTER_EXCHANGE = "USER_CENTER_EXCHANGE";
    /**
     * 美食外卖Api
     */
    public static final String URI_FOOD_DELICIOUS = SERVER_URI_NEW + "cy/dishes";
    /**
     * Food endpoints share the v1 "cy/" segment with URI_FOOD_DELICIOUS above.
     */
    public static final String URI_FOOD_LOCALLIFE = SERVER_URI_NEW + "cy/icon";
    public static final String URI_XUNQI_FOOD_LIST = SERVER_URI_NEW + "cy/meishi";


    /**
     * Price update and stock check share the v1 "goods/" segment.
     */
    public static final String GOOD_PRICE_UPDATE = SERVER_URI_NEW + "goods/getPremiumInfo";
    public static final String CHECK_INVENTORY = SERVER_URI_NEW + "goods/getStock";
    // 获取城市信息;
    public static final String GET_LOCATION_POSITION = SERVER_URI_NEW + "myLocation/myLocationList";
    // 上传地址信息;
    public static final String SAVE_LOCATION_POSITION = SERVER_URI_NEW + "myLocation/saveMyLocation";
    // 获取我的行程
    public static final String GET_USER_ROUTE = SERVER_URI_NEW + "myLocation/getBaiduLocation";
    /**
     * The movie endpoints from here to MOVIE_MYORDERS all use the v1 "movie/" segment.
     */
    public static final String MOVIE_BANNER = SERVER_URI_NEW + "movie/getBanner";
    public static final String GET_MOVIE_FILMINFO = SERVER_URI_NEW + "movie/filmInfoList";
    public static final String MOVIE_THEATRE = SERVER_URI_NEW + "movie/cinemaInfoList";
    public static final String MOVIE_THEATRE_NEW = SERVER_URI_NEW + "movie/newCinemaInfoList";
    public static final String MOVIE_INTRODUCE = SERVER_URI_NEW + "movie/filmDetail";
    public static final String MOVIE_CREATE_ORDER = SERVER_URI_NEW + "movie/createOrder";
    public static final String MOVIE_MYORDERS = SERVER_URI_NEW + "movie/getMyOrders";
    /**
     * Despite its name this equals SERVER_URI and CANTENN_CLIENT_SERVER_URI_OLD, ROOT_URL +
     * "client/". GET_USER_SCORE_COIN, COIN_PAY, SCORE_PAY and ALIPAY_WAP_APPLY are built on it.
     */
    public static final String TUAN_ORDER = ROOT_URL + "client/";

    public static final String GET_USER_SCORE_COIN = TUAN_ORDER + "getUserScoreCoin";

    /**
     * The SMS captcha endpoint, under "captcha/" next to the other captcha actions.
     */
    public static final String VIP_SMS = SERVER_URI_NEW + "captcha/sendMobileCaptcha";
    /**
     * Three separate payment actions under "movie/": "payRequest", "pay" and "payConfirm".
     */
    public static final String MOVIE_PAY_REQUEST = SERVER_URI_NEW + "movie/payRequest";
    public static final String MOVIE_PAY_REQUEST_1 = SERVER_URI_NEW + "movie/pay";
    public static final String MOVIE_PAY_CONFIRM = SERVER_URI_NEW + "movie/payConfirm";


    /**
     * Each payment endpoint here is TUAN_ORDER plus one name, so each resolves under the old
     * "client/" family.
     */
    public static final String COIN_PAY = TUAN_ORDER + "coinPay";
    public static final String SCORE_PAY = TUAN_ORDER + "scoreUssPay";
    public static final String ALIPAY_WAP_APPLY = TUAN_ORDER + "alipayWapApply";
    public static final String MOVIE_NEWS = SERVER_URI_NEW + "movie/articleInfoList";
    public static final String GET_THEATRE_INTRODUCE = SERVER_URI_NEW + "movie/cinemaDetail";

    /**
     * MOVIE_ORDERDETAIL_NEW has the same path as this constant but on its own literal host.
     */
    public static final String MOVIE_ORDERDETAIL = SERVER_URI_NEW + "movie/orderDetail";
    public static final String GET_B2C_LIKE = SERVER_URI_NEW + "goods/getGuessYLikeList";
    /**
     * Old-family constants spelled out from ROOT_URL, interleaved with v1 ones built from
     * SERVER_URI_NEW.
     */
    public static final String CENTER_COUNT = ROOT_URL + "client/center_count";
    public static final String GET_CP_ORDER = ROOT_URL + "client/lotteryOrderList";
    public static final String GET_USER_TICKET = SERVER_URI_NEW + "mycenter/getScoreCoinBalance";
    public static final String SCORECOIN_EXCHANGE = SERVER_URI_NEW + "mycenter/exchangeScoreCoin";
    public static final String APPLY_CUSTOM = ROOT_URL + "client/applyCustom";
    public static final String ORDER_BY_TOKEN = SERVER_URI_NEW + "movie/getOrderByToken";
    public static final String APPLY_SC = ROOT_URL + "client/openRedDiamond";
    //城际快巴
    public static final String GET_START_CITY_LIST = SERVER_URI_NEW + "ticket/departureCity";
    /**
     * The inter-city ticket endpoints share the v1 "ticket/" segment, except CREATE_ORDER, which
     * is old-family.
     */
    public static final String GET_END_STATION_DATA = SERVER_URI_NEW + "ticket/arriveStation";
    public static final String GET_START_STATION_DATA = SERVER_URI_NEW + "ticket/departureStation";
    public static final String GET_SCHEDULE_DATA = SERVER_URI_NEW + "ticket/schedules";
    public static final String BOOK_TICKET = SERVER_URI_NEW + "ticket/linkage";
    public static final String CREATE_ORDER = ROOT_URL + "client/newAddTicketOrder";
    public static final String TICKET_CREATE_ORDER = SERVER_URI_NEW + "ticket/createOrder";
    public static final String TICKET_ORDER_PAY = SERVER_URI_NEW + "ticket/pay";
    /**
     * A further service base ending in "/"; no constant here is built on it.
     */
    public static final String SOCIAL_FUND = ROOT_URL + "client-citizen/v1/";

    public static final String GET_AND_VIDEO_JSON = ROOT_URL + "client-video/v1/video/channel";

    /**
     * Written out but equal to SERVER_URI_REDBAG + "luckymoney/chktargetstore".
     */
    public static final String CHECKUSERAUTHEN = ROOT_URL+"client-luckymoney/v1/luckymoney/chktargetstore";
    public static final String UCLLISTFAV = ROOT_URL + "client/ucLlistFav";

    /**
     * A full literal with its own host and port rather than UTILITY_URL. It does not follow
     * changes to ROOT_URL, unlike OIL_ORDER_LIST and OIL_ORDER_DETAIL.
     */
    public static final String GET_HISTORY_LIST = "http://portal.example:8081/client-utility/v1/oil/records";
    public static final String OIL_ORDER_LIST = UTILITY_URL + "oil/orderList";
    public static final String OIL_ORDER_DETAIL = UTILITY_URL + "oil/orderDetail";

    // 标签注册与解绑
    public static final String BINDING_TAGS = SERVER_URI_PUSH + "tags/binding";

    public static final String STORE_FLAG = "12580777";

    /**
     * Utility account, Q-coin, bill and game-card endpoints are all UTILITY_URL plus a two-part
     * path.
     */
    public static final String UPDATE_ACCOUNT = UTILITY_URL + "account/update";
    public static final String GET_QCURRENCY_LIST = UTILITY_URL + "qcoins/rechargeamount";
    /**
     * Identical to PAY_NUMBER_DELETE, both UTILITY_URL + "account/delete".
     */
    public static final String DELETE_UTILITIES = UTILITY_URL + "account/delete";
    public static final String GET_QCURRENCY_ORDER = UTILITY_URL + "qcoins/payOrder";
    public static final String GET_BILL = UTILITY_URL + "bill/query";
    public static final String QTC_POINT_CARD_LIST = UTILITY_URL + "gamecards/rechargeamount";
    public static final String QTC_ORDER_ITEM = UTILITY_URL + "gamecards/orderitem";
    public static final String ADD_ACCOUNT = UTILITY_URL + "account/add";
    public static final String CONTINUE_PAY=UTILITY_URL + "qcoins/continuepay";

    /**
     * Delete and cancel ticket endpoints use the v1 "ticket/" segment.
     */
    public static final String DELETE_ORDER = SERVER_URI_NEW + "ticket/delete";
    public static final String CANCEL_ORDER = SERVER_URI_NEW + "ticket/cancel";

    /**
     * The bus order, ticket detail, SMS and tariff endpoints are old-family.
     */
    public static final String SAVE_BUS = ROOT_URL + "client/busorder";
    public static final String QUERY_DETAIL = ROOT_URL + "client/queryTicketInfo";
    public static final String GET_SMS = ROOT_URL + "client/sendTicketInfoSMS";
    public static final String QUERY_TARIFF_LIST = ROOT_URL + "client/queryCustomTariffList";
    //添加或修改乘客信息
    public static final String ADD_PASSENGER_DATA = SERVER_URI_NEW + "ticket/passengerUpdate";
    //删除乘客信息
    public static final String DELETE_PASSENGER_DATA = SERVER_URI_NEW + "ticket/passengerDelete";
    //乘客信息列表
    public static final String GET_PASSENGER_DATA = SERVER_URI_NEW + "ticket/passenger";

    /**
     * Car service endpoints share the v1 "car/" segment. CAR_SERVICE and CAR_SERVICE_AREA are
     * relative forms of the same segment with no base.
     */
    public static final String CAR_SERVICE_TOP = SERVER_URI_NEW + "car/getCarIndex";
    public static final String CAR_SERVICE_WASH_BANNER = SERVER_URI_NEW + "car/queryCarPicture";
    public static final String CAR_SERVICE_WASH_TIP = SERVER_URI_NEW + "car/getCarTip";
    public static final String CAR_SERVICE_WASH_VOUCHER = SERVER_URI_NEW + "car/queryCarTicket";

    public static final String SHARE_FRIENDS_GIFT_INIT = SERVER_URI_NEW + "share/shareInit";
    /**
     * Written out but identical to TEAM_URL + "getUserGoldList".
     */
    public static final String GET_USER_GOLD_LIST = ROOT_URL + "client-teams/teams/getUserGoldList";
    public static final String BRANDSTREET = ROOT_URL + "client_new/v1/market/getHomePage";
    public static final String ACTION_LIST_URL = ROOT_URL + "client_new/v1/discovery/activity";

    /**
     * Newer cinema and film detail endpoints under "movie/". GET_MOVIE_DETAIL_NEW uses "filmInfo/"
     * instead.
     */
    public static final String GET_CINIME_DETAIL = SERVER_URI_NEW + "movie/newCinemaDetail";
    public static final String GET_CINIME_ACTIVE = SERVER_URI_NEW + "movie/getActivities";
    public static final String GET_MOVIE_DETAIL = SERVER_URI_NEW + "movie/newFilmDetail";

    //获取号码收藏夹列表
    public static final String GET_UTILITIES_GROUP = ROOT_URL + "client-utility/v1/group/query";
    //获取号码收藏夹列表
    public static final String GET_UTILITIES_GROUP_DETAIL = ROOT_URL + "client-utility/v1/account/query";
    //增加号码收藏夹
    public static final String UTILITY_GROUP_ADD = ROOT_URL + "client-utility/v1/group/add";
    //删除号码收藏夹
    public static final String UTILITY_GROUP_DELETE = ROOT_URL + "client-utility/v1/group/delete";
    //修改号码收藏夹
    public static final String UTILITY_GROUP_UPDATE = ROOT_URL + "client-utility/v1/group/update";

    /**
     * Canteen endpoints from here through CANTEEN_GET_ACTIVE_LIST_URL share ROOT_URL +
     * "client_new/v1/canteen/".
     */
    public static final String CANTEEN_GET_BOOK_GOODS_URL = ROOT_URL + "client_new/v1/canteen/getGoods";


    public static final String CANTEEN_GET_MENU_URL = ROOT_URL + "client_new/v1/canteen/getCanteenDishes";


    public static final String CANTEEN_GET_LUNCH_TIMES_URL = ROOT_URL + "client_new/v1/canteen/getTimes";


    public static final String CANTEEN_GET_BREAKFAST_BALANCE_URL = ROOT_URL + "client_new/v1/canteen/getBalance";


    public static final String CANTEEN_GET_REMAIN_URL = ROOT_URL + "client_new/v1/canteen/getBalanceTimes";


    public static final String CANTEEN_GET_RECHARGE_GOODS_URL = ROOT_URL + "client_new/v1/canteen/getCanteenGoods";


    public static final String CANTEEN_GET_ACTIVE_LIST_URL = ROOT_URL + "client_new/v1/canteen/getActivities";


    /**
     * Equal to SERVER_URI and TUAN_ORDER.
     */
    public static final String CANTENN_CLIENT_SERVER_URI_OLD = ROOT_URL + "client/";


    /**
     * Identical to GET_TEAM_PAY and B2C_PAY.
     */
    public static final String CANTEEN_PAY_URL = ROOT_URL + "client/payB2cOrder";


    /**
     * Cinema schedule, goods, film list, cinema list and order endpoints are spelled out but equal
     * SERVER_URI_NEW + "movie/...".
     */
    public static final String CINEMA_FILEM_SCHEDULE_LIST = ROOT_URL + "client_new/v1/movie/getCinemaFilmSchedule";


    public static final String CINEMA_GOODS_LIST = ROOT_URL + "client_new/v1/movie/cinemaGoodsList";


    public static final String CINEMA_FILEM_LIST = ROOT_URL + "client_new/v1/movie/getCinemaFilemList";


    public static final String CINEMA_LIST_NEW = ROOT_URL + "client_new/v1/movie/cinemaListByUidV2";


    public static final String CINEMA_CREAT_ORDER = ROOT_URL + "client_new/v1/movie/createDSOrder";


    /**
     * Each of the gprscard endpoints through KCALENDAR_GET_SIGN_RECORD equals SERVER_URI_FLOW plus
     * its last element.
     */
    public static final String FLOW_PACKAGE_LIST = ROOT_URL + "client_new/v1/gprscard/getGprsCardList";


    public static final String GET_FLOW_ORDER_DETAIL = ROOT_URL + "client_new/v1/gprscard/getOrderDetail";


    public static final String FLOW_CREATE_ORDER = ROOT_URL + "client_new/v1/gprscard/createOrder";


    public static final String GET_BILL_LIST = ROOT_URL + "client_new/v1/gprscard/getRechargeList";


    public static final String KCALENDAR_GET_SIGN_IN = ROOT_URL + "client_new/v1/gprscard/signIn";


    public static final String KCALENDAR_GET_SIGN_RECORD = ROOT_URL + "client_new/v1/gprscard/signRecord";


    /**
     * Bike station query, favourites, favourite and unfavourite share ROOT_URL +
     * "client_new/v1/bike/".
     */
    public static final String BICYCLE_STATION_LIST = ROOT_URL + "client_new/v1/bike/queryspecificdistance";


    public static final String GET_FAV_BICYCLE_STATION_LIST = ROOT_URL + "client_new/v1/bike/collectionlist";


    public static final String FAV_BICYCLE_STATION = ROOT_URL + "client_new/v1/bike/collection";


    public static final String UNFAV_BICYCLE_STATION = ROOT_URL + "client_new/v1/bike/uncollection";

    /**
     * Password change, captcha sending and order list are v1 endpoints.
     */
    public static final String SET_NEW_NORMAL_PASSWORD = ROOT_URL + "client_new/v1/user/newChangeUserPass";
    public static final String SEND_VERTIFY_CODE = ROOT_URL + "client_new/v1/captcha/sendCaptcha";
    public static final String MALL_ORDERLIST_NEW = SERVER_URI_NEW + "order/userGoodOrderList";
    /**
     * Canteen expense and recharge queries use "canteenquery/", not the "canteen/" segment above.
     */
    public static final String GET_CONSUME_DETAIL = SERVER_URI_NEW + "canteenquery/getexpenseinfo";
    public static final String GET_RECHARGE_DETAIL = SERVER_URI_NEW + "canteenquery/getrechargeinfo";
    /**
     * A full literal on its own host and port. It has the same path as MOVIE_ORDERDETAIL but does
     * not move with ROOT_URL.
     */
    public static final String MOVIE_ORDERDETAIL_NEW = "http://203.0.113.9:8081/client_new/v1/movie/orderDetail";
    public static final String GET_POSTAGE = SERVER_URI_NEW + "postage/getPostage";
    public static final String GET_COUNTDOWN_AD_IMAGE = SERVER_URI_NEW + "index/getAdvertisement";
    /**
     * Plain keys sharing the "address_" prefix.
     */
    public static final String ADDRESS_ADD = "address_add";
    public static final String ADDRESS_ID = "address_id";
    public static final String ADDRESS_NAME = "address_name";
    /**
     * A full literal independent of ROOT_URL, with its own path.
     */
    public static final String GET_MY_EMAIL = "http://portal.example:8080/mail_139/login";
    /**
     * Relative fragments with no base, like CHANGE_STATION, SUBWAY_EXIT and SUBWAY_NEAR_STATION.
     */
    public static final String STATION_DETAIL = "subWay/reallineinfo";
    public static final String CITY_UPDATE_TIME = "cityuptime";

    /**
     * The car keep, query and list endpoints use "likecar/" under SERVER_URI_NEW. DELETE_USER_CAR
     * and ADD_USER_CAR spell the same prefix out from ROOT_URL.
     */
    public static final String ADD_CAR_KEEP =  SERVER_URI_NEW+"likecar/addkeep";
    public static final String DELETE_CAR_KEEP =  SERVER_URI_NEW+"likecar/delkeep";
    public static final String CAR_KEEP_LIST =  SERVER_URI_NEW+"likecar/keep";
    public static final String QUERY_WZCX_URL =  SERVER_URI_NEW+"likecar/weizhang";
    public static final String CAR_INFO_LIST =  SERVER_URI_NEW+"likecar/list";
    public static final String DEL_WZCX_RECODER =  SERVER_URI_NEW+"likecar/delweizhang";
    public static final String DELETE_USER_CAR = ROOT_URL+"client_new/v1/likecar/delcar";
    public static final String ADD_USER_CAR = ROOT_URL+"client_new/v1/likecar/addcar";
    /**
     * The slide captcha sits under "captcha/" with the other captcha actions.
     */
    public static final String GETSLIDECAPTCHA = ROOT_URL + "client_new/v1/captcha/getSlideCaptcha";
    public static final String QUERY_WZCX_LIST_URL = ROOT_URL + "client_new/v1/likecar/weizhanglog";
    public static final String B2C_GOOD_CONSULT = ROOT_URL + "client/getB2cGoodQesList";

    /**
     * Written out but equal to TEAM_URL + "sysnaddrs". GET_FAMILY_NUM uses the same last element
     * under SERVER_URI_CALL, which gives a different URL.
     */
    public static final String GET_MY_SYSNADDRS = ROOT_URL + "client-teams/teams/sysnaddrs";
    /**
     * Two channel endpoints under the v1 "channel/" segment.
     */
    public static final String GET_LIFE_JSON = SERVER_URI_NEW + "channel/getlifejson";
    public static final String GET_LIFE_JSON_HAS = SERVER_URI_NEW + "channel/getbillinfo";

    //用flooring标识首页哪一层json
    public static final String GET_JSON_BY_FLOOR = SERVER_URI_NEW + "index/getIndexByPart";

    /**
     * Built on a life-circle service path that has no base constant of its own.
     */
    public static final String ACTION_WINNING_LIST = ROOT_URL + "client-life-circle/v1/barrage/getawardinfo";
    /**
     * Order comment creation, under "order/" with COMMENT_COUNT and COMMENT_LIST.
     */
    public static final String ADD_COMMENT = SERVER_URI_NEW + "order/addComment";

    // B2C 商城
    public static final String B2C_COLLECT = SERVER_URI + "collectB2cGood";
    /**
     * Cancelling a favourite uses the v1 "goods/" segment, while B2C_COLLECT above uses the old
     * family.
     */
    public static final String B2C_COLLECT_CANCEL = SERVER_URI_NEW + "goods/deleteMyFavorite";
    /**
     * Two detail endpoints: this one under the old family and B2C_GET_GOOD_DETAIL2 under "goods/".
     */
    public static final String B2C_GET_GOOD_DETAIL = SERVER_URI + "getB2cDetail";
    public static final String B2C_GET_GOOD_DETAIL2 = SERVER_URI_NEW + "goods/getGoodsDetail";
    public static final String B2C_GET_VERIFY_CODE = SERVER_URI + "sendVerificationCode";
    /**
     * Identical to CANTEEN_CREATE_ORDER, both SERVER_URI + "createB2COrderTest".
     */
    public static final String B2C_GOOD_BUY = SERVER_URI + "createB2COrderTest";
    public static final String B2C_GOOD_COMMENT = SERVER_URI + "getB2cGoodCommentList";
    /**
     * Cancel and delete use the v1 "order/" segment. Detail and pay, on the following constants,
     * use the old family.
     */
    public static final String B2C_ORDER_CANCEL = SERVER_URI_NEW + "order/cancelOrder";
    public static final String B2C_ORDER_DELETE = SERVER_URI_NEW + "order/deleteOrder";
    public static final String B2C_ORDER_DETAIL = SERVER_URI + "orderDetail";
    public static final String B2C_PAY = SERVER_URI + "payB2cOrder";

    public static final String BRANDSTREET_DETAIL = SERVER_URI_NEW + "market/getActivityDetails";
    /**
     * Plain keys for buyer details. Their values do not match the field names.
     */
    public static final String BUMOBILE = "buyMobile";
    public static final String BUYADDRESS = "buyAddress";
    public static final String BUYREALNAME = "buyName";
    /**
     * A v1 endpoint mixed in among keys and relative fragments.
     */
    public static final String CAI_YUN_SPACE = SERVER_URI_NEW + "caiyun/getCaiyunToken";
    public static final String CANTEEN_CREATE_ORDER = SERVER_URI + "createB2COrderTest";
    public static final String CAR_SERVICE = "car/getShopList";
    public static final String CAR_SERVICE_AREA = "car/getRegionList";
    public static final String CHANGE_STATION = "subWay/linelist";

    // 扫码支付
    public static final String CODE_PAY = ROOT_URL + "SoftPos/shop/";
    /**
     * Built on CODE_PAY, so the value is ROOT_URL followed by "SoftPos/shop/payQRCode". It shares
     * no client prefix.
     */
    public static final String PAY_RESULT = CODE_PAY + "payQRCode";
    public static final String VERIFY_QR_CODE = CODE_PAY + "verifyQRCode";

    /**
     * A relative fragment; MOVIE_FAV is the absolute form, SERVER_URI_NEW + "movie/collect".
     */
    public static final String COLLECT_MOVIE = "movie/collect";
    public static final String COMMENT_COUNT = SERVER_URI_NEW + "order/commentCount";
    public static final String COMMENT_LIST = SERVER_URI_NEW + "order/commentList";
    /**
     * CONTINUE_TO_PAY uses "ticket/", not "order/", unlike its neighbours.
     */
    public static final String CONFIRM_RECEIPT = SERVER_URI_NEW + "order/getGoodsConfirm";
    public static final String CONTINUE_TO_PAY = SERVER_URI_NEW + "ticket/continuePay";
    /**
     * Plain keys, with DISCOVER a relative path fragment.
     */
    public static final String COPY_FILTER_DB = "copy_filter_db";
    public static final String DATE = "date";
    public static final String DISCOVER = "discovery/result";
    /**
     * Identical to SEARCH_DISEASE, which spells out the same path from ROOT_URL.
     */
    public static final String DISEASE_SEARCH = SERVER_URI_NEW + "health/diseaseSearch";

    // 对话框 id
    public static final int DLG_BANDING_NUMBER = 21;
    /**
     * The six dialog ids, 10, 21, 22, 30, 50 and 51, are all different. A new id must avoid these
     * values to stay unique.
     */
    public static final int DLG_NETWORK = 10;
    public static final int DLG_OPEN_GPS = 51;
    public static final int DLG_REGISTER = 30;
    public static final int DLG_RELOGIN = 22;
    public static final int DLG_WIFI = 50;

    /**
     * Identical to SEARCH_DOCTOR.
     */
    public static final String DOCTOR_SEARCH = SERVER_URI_NEW + "health/doctorSearch";
    public static final String FGLLISTFAV = SERVER_URI_NEW + "flagShip/getFlagShipList";
    public static final String FILM_PREVUE = SERVER_URI_NEW + "movie/filmPrevue";
    /**
     * Plain key "Filter", with a capital F.
     */
    public static final String FILTER_NAME = "Filter";
    public static final String FLOWINFO = SERVER_URI + "flowInfo";
    /**
     * The gprscard query through SERVER_URI_FLOW. FLOWINFO uses the old family instead.
     */
    public static final String FLOWINFO_NEW = SERVER_URI_FLOW + "queryGprsCard";
    public static final String GETFEEDBACK_URL = SERVER_URI_NEW + "market/getFeedBack";
    public static final String GETNPS_URL = SERVER_URI_NEW + "market/getNPS";
    public static final String GET_ADDRESS_LIST = SERVER_URI + "getUserAddressList";
    public static final String GET_CHECK_IN = SERVER_URI + "checkInInit";
    /**
     * Seat and schedule endpoints under "movie/". The two schedule constants differ in their last
     * element.
     */
    public static final String GET_CINEMA_ALL_SEATS = SERVER_URI_NEW + "movie/getCinemaHallAllSeats";
    public static final String GET_CINEMA_SCHEDULE = SERVER_URI_NEW + "movie/getCinemaFilmScheduleNew";
    public static final String GET_CINEMA_SCHEDULE_V2 = SERVER_URI_NEW + "movie/getCinemaFilmScheduleListV2";
    public static final String GET_CITY_JSON = SERVER_URI_NEW + "locationList/diversification";

    // 战队
    public static final String GET_CROPS_ADD_VITALITY = TEAM_URL + "addVitality";
    /**
     * Every team endpoint is TEAM_URL plus one action name, giving ROOT_URL +
     * "client-teams/teams/" + name.
     */
    public static final String GET_CROPS_AGREE_JOIN_TEAM = TEAM_URL + "agreeJoinTeam";
    public static final String GET_CROPS_BG = TEAM_URL + "getBg";
    public static final String GET_CROPS_COMPLETE_MISSIONS_BACK = TEAM_URL + "completeMissionsBack";
    public static final String GET_CROPS_CREATE_TEAM = TEAM_URL + "createTeams";
    public static final String GET_CROPS_DETAIL = TEAM_URL + "myTeam";
    public static final String GET_CROPS_DISSOLUTION_TEAM = TEAM_URL + "dissolution";
    public static final String GET_CROPS_EXIT_TEAM = TEAM_URL + "exitTeams";
    public static final String GET_CROPS_GET_BASE_AVATARS = TEAM_URL + "getBaseAvatars";
    public static final String GET_CROPS_GET_GOLD_RANKING = TEAM_URL + "getTeamJinbiRanking";
    public static final String GET_CROPS_GET_MISSIONS = TEAM_URL + "getMissions";
    public static final String GET_CROPS_GET_TEAM_RANKING = TEAM_URL + "getTeamRanking";
    public static final String GET_CROPS_GET_UP_LEVEL_ALERT = TEAM_URL + "getUpLevelAlert";
    public static final String GET_CROPS_GET_UP_LEVEL_ALERT_BACK = TEAM_URL + "getUpLevelAlertBack";
    public static final String GET_CROPS_HOME_DETAIL = TEAM_URL + "myTeamDetail";
    public static final String GET_CROPS_INVITE_TEAM = TEAM_URL + "inviteTeam";
    public static final String GET_CROPS_JOIN_TEAM = TEAM_URL + "joinTeam";
    public static final String GET_CROPS_KICK_OUT_TEAM = TEAM_URL + "kickOutTeam";
    public static final String GET_CROPS_MY_GOLD = TEAM_URL + "myGold";
    public static final String GET_CROPS_PENDING_LIST = TEAM_URL + "pendingList";
    public static final String GET_CROPS_RECOMMMAND_TEAM = TEAM_URL + "recommendTeam";
    public static final String GET_CROPS_SAVE_GOLD = TEAM_URL + "saveGold";
    public static final String GET_CROPS_SEARCH_TEAM = TEAM_URL + "searchTeams";
    public static final String GET_CROPS_UPLOAD_USER_CONTRACTS = TEAM_URL + "uploadUserContracts";

    public static final String GET_EXPRESS_LIST = SERVER_URI + "expressInfos";
    /**
     * Uses SERVER_URI_CALL's "call/" segment. GET_MY_SYSNADDRS ends in the same name under
     * TEAM_URL.
     */
    public static final String GET_FAMILY_NUM = SERVER_URI_CALL + "call/sysnaddrs";
    public static final String GET_FEE_FLOW_RED_REMAIN = SERVER_URI_NEW + "user/queryinfo";
    public static final String GET_FILM_COMMENT = SERVER_URI_NEW + "movie/getCommentInfo";
    /**
     * Built on TUAN, so it is under the groupbuy segment.
     */
    public static final String GET_FILTER = TUAN + "getGroupbuyAreaCatalog";
    public static final String GET_FLOW_LIST = SERVER_URI + "queryFlowPackage";
    public static final String GET_GAME_LIST = UTILITY_URL + "gamecards/gamelist";
    public static final String GET_HOT_AND_RECHARGE = UTILITY_URL + "gamecards/gameIndex";
    /**
     * Two index endpoints that differ in their last element.
     */
    public static final String GET_JAPAN_MAIN = SERVER_URI_NEW + "index/IndexByJap";
    public static final String GET_JSON = SERVER_URI_NEW + "index/getIndexByAreaCode";
    public static final String GET_LUCKY_TIMES = SERVER_URI + "getLuckyTimes";
    public static final String GET_MOVIE_DETAIL_NEW = SERVER_URI_NEW + "filmInfo/newFilmDetail";
    public static final String GET_PASSENGER_LIST_DATA = SERVER_URI_NEW + "ticket/passengerNew";
    public static final String GET_PERSON_CENTER_INFO = SERVER_URI_NEW + "user/queryPersonCenterInfo";
    public static final String GET_RECOMMEND_GOODS = SERVER_URI_NEW + "goods/getRecommendGoods";
    /**
     * An old-family search endpoint, separate from the v1 "goods/search" one in GET_UTIL_SEARCH.
     */
    public static final String GET_SEARCH_NUMBER = SERVER_URI + "unionSearch";
    /**
     * A relative fragment with no base.
     */
    public static final String GET_SOON_SHOW = "movie/soonShow";
    public static final String GET_TICKET_ORDER_DATA = SERVER_URI_NEW + "ticket/orderDetail";
    public static final String GET_TUAN_HEADLINE = SERVER_URI + "single_tuan";
    public static final String GET_UTIL_SEARCH = SERVER_URI_NEW + "goods/search";
    public static final String GET_WATER_BANNER_LIST = SERVER_URI_NEW + "banner/list";
    /**
     * Ends at the empty value of its target parameter, so whatever is concatenated next becomes
     * that value. It is the same prefix MEDICAL_MY_HOME and DOCOTOR_CONSULT use before their
     * percent-encoded targets.
     */
    public static final String GUAHAO_ROOT_URL = "http://12580.wy.guahao.com/12580/tokenredirect?target=";
    public static final String HANG_YAN_LOGIN = SERVER_URI_NEW + "user/gethangyanuserinfo";
    public static final String HANYAN_APPID = "YOUR_HANYAN_APPID";
    /**
     * Identical to SEARCH_HOSPITAL.
     */
    public static final String HOSPITAL_SEARCH = SERVER_URI_NEW + "health/hospdeptSearch";
    public static final String INDEX_RECOMMAND_GOOD = SERVER_URI_NEW + "index/indexGoodsList";
    public static final String INDEX_RECOMMAND_GOOD_NEW = SERVER_URI_NEW + "index/indexRecommendList";
    /**
     * Three gprscard queries built on SERVER_URI_FLOW.
     */
    public static final String INTEGRAL_GET_FEE = SERVER_URI_FLOW + "query";
    public static final String INTEGRAL_GET_LIST = SERVER_URI_FLOW + "fareAreaPaging";
    public static final String INTEGRAL_GET_MAIN = SERVER_URI_FLOW + "fareArea";
    /**
     * Built on TUAN, so it resolves to ROOT_URL + "client_new/v1/groupbuy/getGroupBuyIndex".
     */
    public static final String LOCAL_LIFE = TUAN + "getGroupBuyIndex";
    public static final String MALL_GOOD_LIST = SERVER_URI + "mallGoodList";

    // 医疗（相对 GUAHAO_ROOT_URL 的路径）
    public static final String MEDICAL_CONSULT = "/guide/body";
    /**
     * This, MEDICAL_DOCTOR_DETAIL and MEDICAL_HOSPITAL_DETAIL end in "/", so an identifier
     * concatenated after one becomes the last path segment. MEDICAL_DISEASE_MORE and
     * MEDICAL_ONLINE_INQUIRY end without a slash and are complete paths.
     */
    public static final String MEDICAL_DISEASE_DETAIL = "/disease/";
    public static final String MEDICAL_DISEASE_MORE = "/guide/disease";
    public static final String MEDICAL_DOCTOR_DETAIL = "/expert/";
    public static final String MEDICAL_HOSPITAL_DETAIL = "/hospital/";
    public static final String MEDICAL_ONLINE_INQUIRY = "/consult";
    /**
     * A complete relative path that already includes its identifier segment.
     */
    public static final String MEDICAL_PROVINCE_HOSPITAL = "/hospital/c9d9655a-0813-4c92-a323-8df285e45227000";
    /**
     * The health endpoints from here through MEDICAL_REVIEWS, and MEDICATIONS_CONSULT, use
     * SERVER_URI_NEW + "health/".
     */
    public static final String MEDICAL_GET_MY_ORDER = SERVER_URI_NEW + "health/orderList";
    public static final String MEDICAL_HEALTH_CONSULT = SERVER_URI_NEW + "health/getArticleList";
    public static final String MEDICAL_REVIEWS = SERVER_URI_NEW + "health/getdrugcomments";
    /**
     * Ends in "/" so an identifier is appended as the last segment. It is on a separate host from
     * ROOT_URL.
     */
    public static final String MEDICAL_REVIEW_DETAIL = "http://wapsypk.39.net/yaopin/";
    public static final String MEDICATIONS_CONSULT = SERVER_URI_NEW + "health/getTopicsListByMemberId";
    /**
     * Ends in "tid=", so a value concatenated directly after it becomes that query parameter.
     */
    public static final String MEDICATIONS_CONSULT_DETAIL = "http://ask.39.net/hz/TopicDetailV2?tid=";

    /**
     * The absolute form of COLLECT_MOVIE.
     */
    public static final String MOVIE_FAV = SERVER_URI_NEW + "movie/collect";
    /**
     * A prefix on a separate host, ending in "/", for appended relative paths.
     */
    public static final String O2O_HEAD = "http://mall.shop.example/shlm/upload/o2o/";
    public static final String OPEN_FLOW = SERVER_URI + "openFlowPackage";
    public static final String ORDER_BUY = SERVER_URI + "newBusTicket";
    public static final String ORDER_DETAIL = SERVER_URI_NEW + "ticket/detail";
    public static final String ORDER_TYPE = "order_type";
    /**
     * Page size as an int. Like the String constants it is inlined at compile time into any class
     * that reads it.
     */
    public static final int PAGE_SIZE = 10;
    public static final String PARENT_CODE = "parentcode";
    public static final String PAY_BILL = UTILITY_URL + "bill/pay";
    /**
     * Identical to DELETE_UTILITIES.
     */
    public static final String PAY_NUMBER_DELETE = UTILITY_URL + "account/delete";
    /**
     * A full literal independent of ROOT_URL.
     */
    public static final String PAY_TIP = "http://m.shop.example/payHelp/payhelp.jsp";
    public static final String PREFERENCES_VOICE = "VOICE_INFO";
    /**
     * Game-card order, area and payment endpoints under UTILITY_URL's "gamecards/" segment.
     */
    public static final String QTC_CTREATE_ORDER = UTILITY_URL + "gamecards/createOrder";
    public static final String QTC_GAME_AREA = UTILITY_URL + "gamecards/areapart";
    public static final String QTC_ORDER_PAY = UTILITY_URL + "gamecards/pay";
    public static final String QUERY_WEATHER_DETAIL = SERVER_URI_NEW + "index/weatherInfo";
    /**
     * Refund creation and query share the v1 "order/" segment.
     */
    public static final String REFUND_APPLY = SERVER_URI_NEW + "order/createRefund";
    public static final String REFUND_ORDER = SERVER_URI_NEW + "order/getOrderRefund";

    // 景点
    public static final String SCENERY_CITY = "http://tcopenapi.17usoft.com/Handlers/General/AdministrativeDivisionsHandler.ashx";
    /**
     * Full literals on a separate host, unaffected by ROOT_URL.
     */
    public static final String SCENERY_LIST = "http://tcopenapi.17usoft.com/handlers/scenery/queryhandler.ashx";
    public static final String SCENERY_ORDER = "http://tcopenapi.17usoft.com/handlers/scenery/orderhandler.ashx";

    /**
     * Its value is a package name followed by "_preferences". That is the form Android's
     * PreferenceManager uses for a package's default preferences name.
     */
    public static final String SHARED_PREFERENCE_NAME = "cn.com.altara.client12580_preferences";
    /**
     * Relative fragments with no base, like the other subWay fragments above.
     */
    public static final String SUBWAY_EXIT = "subWay/searcharound";
    public static final String SUBWAY_NEAR_STATION = "subWay/nearstaion";
    public static final String TASK_GET_PRIZE = "chengzhang/prize";
    /**
     * v1 user endpoints for binding and photo upload.
     */
    public static final String THIRD_BIND_PHONE = SERVER_URI_NEW + "user/thirdBindTerminalId";
    public static final String UP_LOAD_PHOTO = SERVER_URI_NEW + "user/picUploadNew";
    /**
     * URI_AD and the following old-family endpoints are each SERVER_URI plus one name.
     */
    public static final String URI_AD = SERVER_URI + "ad";
    public static final String URI_B2C_COLLECT = SERVER_URI + "getUserGoodCollectList";
    public static final String URI_CHECKIN = SERVER_URI + "checkIn";
    public static final String URI_CHECKINCLAIMPRIZE = SERVER_URI + "checkInClaimPrize";
    public static final String URI_DOWN_VIP_NUMBER = SERVER_URI + "smsCustomId";
    public static final String URI_GIFT_SUPPORT_LIST = SERVER_URI_NEW + "giftVoucher/getVoucherGoodsList";
    public static final String URI_MERGE_UERINFO = SERVER_URI_NEW + "user/mergeUserInfo";
    public static final String URI_MODIFYMOBILE = SERVER_URI_NEW + "user/modifyUserMobile";
    public static final String URI_MODIFYPWD = SERVER_URI_NEW + "user/changeUserPass";
    /**
     * A full https literal rather than SERVER_URI_NEW. It has the v1 user path but does not follow
     * changes to ROOT_URL.
     */
    public static final String URI_MODIFY_PROFILE = "https://portal.example:8080/client_new/v1/user/changeUserOther";
    public static final String URI_MOVIE = SERVER_URI_NEW + "share/shareChooseTicket";
    public static final String URI_SHARE_COUPON = SERVER_URI + "GiveZkqServlet";
    /**
     * The group-buy shop list, single, detail and list endpoints are all built on TUAN.
     */
    public static final String URI_SHOP_TEAMBUY_LIST = TUAN + "getShopGroupbuyList";
    public static final String URI_TEAMBUY_DETAIL = TUAN + "groupbuySingle";
    public static final String URI_TEAMBUY_DETAIL_MORE = TUAN + "groupbuyDetail";
    public static final String URI_TEAMBUY_LIST = TUAN + "groupbuyList";

    // 学友
    public static final String URI_XYY_BOOK_DETAIL = SERVER_URI_NEW + "xueyou/getGoodsDetail";
    /**
     * Study endpoints sharing the v1 "xueyou/" segment.
     */
    public static final String URI_XYY_BOOK_LIST = SERVER_URI_NEW + "xueyou/getGoodsList";
    public static final String URI_XYY_CODE = SERVER_URI_NEW + "xueyou/sendGraphicCaptcha";
    public static final String URI_XYY_CREATE_ORDER = SERVER_URI_NEW + "xueyou/createOrder";
    public static final String URI_XYY_FREECOUPON = SERVER_URI_NEW + "xueyou/receiveGiftVoucher";
    public static final String URI_XYY_SCHOOL = SERVER_URI_NEW + "xueyou/getSchools";
    /**
     * Identical to URI_XYY_FREECOUPON, both SERVER_URI_NEW + "xueyou/receiveGiftVoucher".
     */
    public static final String URL_GIFT_GET = SERVER_URI_NEW + "xueyou/receiveGiftVoucher";

    /**
     * An old-family endpoint; SERVER_URI plus "verify_mobile".
     */
    public static final String VERIFYMOBILE = SERVER_URI + "verify_mobile";
    /**
     * Value equals the field name. It is a key name, not a credential.
     */
    public static final String XMPP_PASSWORD = "XMPP_PASSWORD";

    /**
     * The only constructor, private and empty. Every member is static, so nothing needs an
     * instance.
     */
    private Constants() {}
}
