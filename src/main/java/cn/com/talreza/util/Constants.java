/*
 * Central table of compile-time constants for the client's networking: three absolute base URLs,
 * many endpoint URLs made by appending a relative path to one of them, some bare path fragments
 * with no host, and plain key names. There are no methods and no mutable state, so callers read
 * the static fields directly. Every endpoint built by concatenation is a constant expression, so
 * javac copies its final value into each class that reads it, and a changed base only reaches
 * callers once they are recompiled too. The bases end with a slash and the appended paths start
 * without one, so each join yields exactly one separator. The two H5 page links near the top end
 * in an open query (a parameter name with an empty value, or a bare question mark), so callers
 * append the value themselves.
 */
package cn.com.talreza.util;

/**
 * Only static final members, so nothing here needs an instance; the banner comments inside group
 * the endpoints by feature, not by host.
 */
public class Constants {
	/**
	 * 正式环境
	 */
	public static final String SQ_SERVER_URI_NEW = "http://community.example:8081/v1/";
	/**
	 * Main service base that most paths below are appended to; within this class the community
	 * base just above prefixes only the four address-book endpoints. The four order-address URLs
	 * further down spell this same prefix out as literals, so editing this value does not move
	 * them.
	 */
	public static final String SERVER_URI_NEW = "http://api.example:8080/client-life-circle/v1/";
	/**
	 * 圈图片地址
	 */
	public static final String IMG_SERVER_URI_NEW = "http://203.0.113.10:80/";
	/**
	 * Base for the lottery service; DO_LOTTERY_URL near the end writes the same prefix as a
	 * literal instead of concatenating this field, so a change here does not reach it.
	 */
	public static final String SERVER_URL_LOTTRY = "http://api.example:8080/client-activity-lottery/v1/";
	// APP下载的
	public static final String SERVER_IP = "http://203.0.113.10/";// 使用于版本更新的地址

	/**
	 * h5游戏地址 customerId lottery/scratch
	 */
	public static final String GAME_URL = "http://203.0.113.10/pet_h5/game/client/scratch?clientType=Android&hosterId="; 
	/**
	 * 道具分享地址
	 */
	public static final String INVITE_CODE_URL = "http://203.0.113.10/pet-info-share/pet_invite?";

	
	

	/*************************************** 地址禁止改动 ********************************************************/

	/**
	 * 根据经纬度查询地址信息 get city/district info by location,in latitude,out province
	 * city district
	 */
	public static final String DISTRICTINFO = SERVER_URI_NEW + "district/districtInfo";

	/**
	 * 获取官方话题列表 get followed_topics list
	 */
	public static final String TOPIC_FOLLOWED = SERVER_URI_NEW + "topic/getFollowedTopic";
	/**
	 * 获取话题分类列表 get all_type list
	 */
	public static final String TOPIC_ALLTYPE = SERVER_URI_NEW + "topic/getTopicClassification";
	/**
	 * 关注话题
	 */
	public static final String FOLLOWEDTOPIC = SERVER_URI_NEW + "topic/addTopic";
	/**
	 * 取消关注话题
	 */
	public static final String UNFOLLOWEDTOPIC = SERVER_URI_NEW + "topic/removeTopic";

	/**
	 * 获取话题标签列表
	 */
	public static final String GET_TOPIC_TYPE = SERVER_URI_NEW + "topic/topicTags";

	/**
	 * 根据话题标签id获取话题列表
	 */
	public static final String GET_TOPIC_BY_TAG = SERVER_URI_NEW + "topic/topicByTagId";

	/**
	 * 话题详情
	 */
	public static final String GET_TOPIC_DETAIL = SERVER_URI_NEW + "topic/topicDetail";

	// 安装包更新
	public static final String PAKUPDATE = SERVER_URI_NEW + "update/pakUpdate";



	/**
	 * 分配给XC_STORE的appid和app_sign
	 */
	public static final String STORE_FLAG = "12580777";
	/**
	 * Kept as text, not a number, so it is compared and sent as the exact string.
	 */
	public static final String STORE_VERSION = "1.0";

	// 获取用户详情
	public static final String GET_USER_DETAIL = SERVER_URI_NEW + "user/userDetail";

	/**
	 * 根据店铺id获取店铺服务列表
	 */
	public static final String SERVICE_NEW_LIST = SERVER_URI_NEW + "goods/shopServiceList";
	/**
	 * 新服务详情
	 */
	public static final String URI_GOOD_DETAIL = SERVER_URI_NEW + "goods/goodsDetail";
	
	/**
	 * Both index endpoints here hang off the main base under index/, alongside the
	 * classification-config path just below.
	 */
	public static final String GET_SQUARE_AD_JSON = SERVER_URI_NEW + "index/getWeiboAd";
	public static final String GET_MALL_INDEX_JSON = SERVER_URI_NEW + "index/getMallIndex";
	// 商品分类配置
	public static final String GOOD_CONFIG_TYPE = SERVER_URI_NEW + "index/getClassificationConfig";
	/**
	 * Resolves to the same endpoint as GETBLOGSBYTOPIC further down; the two names are
	 * interchangeable, and a path change has to be made in both.
	 */
	public static final String GET_WEIBO_LIST = SERVER_URI_NEW + "blog/getBlogsByTopic";
	public static final String GET_TEAM_SHOP_LIST = "";

	/**
	 * 用户反馈
	 */
	public static final String FEEDBACK_URL = SERVER_URI_NEW + "user/feedback";

	/**
	 * Each endpoint in this run carries a trailing note naming its screen; all of them are full
	 * URLs on the main base and need no further prefix.
	 */
	public static final String GET_SHOP_LIST = SERVER_URI_NEW + "shop/shopList";// 附近商家
	public static final String GET_SAME_CITY_FRIENDS = SERVER_URI_NEW + "user/getUsersByAreaCode";// 同城好友列表
	public static final String GET_SAME_TYPE_FRIENDS = SERVER_URI_NEW + "user/searchUserByMultiBreed";// 同宠好友列表
	public static final String GET_HOT_WORD = SERVER_URI_NEW + "search/getHotWord";// 搜索热词列表
	public static final String GET_SHQ_INVITERS = SERVER_URI_NEW + "user/focus";// 宠社企邀请下载应用关注成功后获取企业用户id
	public static final String GET_SHARE_GOLD = SERVER_URI_NEW + "jbshare/share";// 分享获取金币
	/**
	 * Unlike the user searches around it, member lookup lives under topic/, so it changes with the
	 * topic paths, not the user ones.
	 */
	public static final String TOPICMEMBERS = SERVER_URI_NEW + "topic/getTopicMembers";
	/***
	 * 签到
	 */
	public static final String GET_SIGN = SERVER_URI_NEW + "sign/signin";
	/***
	 * 获取签到信息
	 */
	public static final String GET_SIGN_INFO = SERVER_URI_NEW + "sign/signininfo";
	/***
	 * 获取官方话题列表 get recommend topic and hottopic
	 */
	public static final String HOTTOPIC = SERVER_URI_NEW + "topic/getRecommendAndHotTopic";

	/**
	 * These user-list endpoints share the user/ prefix but each names a different server query, so
	 * swapping one for another changes which users come back, not only their order.
	 */
	public static final String GET_ACTIVE_FRIEND = SERVER_URI_NEW + "user/searchUserByActive";// 最活跃的用户列表
	public static final String GET_FRIENDS_BY_PET_TYPE = SERVER_URI_NEW + "user/searchUserByBreed";// 品种大全查询
	public static final String GET_HOT_TYPE_FRIENDS = SERVER_URI_NEW + "user/getUserByHotBreed";// 宠友页面热门品种宠友列表
	public static final String GET_FRIEND_NEARY_BY = SERVER_URI_NEW + "user/findNearByUsers";// 附近的用户列表
	public static final String GET_MAY_KNOW_FRIEND = SERVER_URI_NEW + "user/searchUserByFollow";// 可能认识的用户列表
	public static final String SEARCH_FRIEND = SERVER_URI_NEW + "user/searchUserByName";// 搜索朋友的接口
	public static final String BLOG_DETAIL = SERVER_URI_NEW + "blog/blogDetail";// 微博详情
	public static final String GET_COMMENT_LIST_NOPIC = SERVER_URI_NEW + "comment/getUnreadCommentsList";// 获取评论的消息列表，去掉了图片的接口
	public static final String GET_FOLLOWED_BLOG = SERVER_URI_NEW + "blog/getBlogsByFollows";// 关注用户的微博列表
	public static final String GET_BLOG_NEAR = SERVER_URI_NEW + "blog/getBlogsByLocation";// 附近的comunity====同GET_SHQ_BLOG_BY_LOCATION

	/**
	 * Same path as GET_BLOG_NEAR two lines up, so either name reaches one endpoint and both must
	 * change together.
	 */
	public static final String SHQ_BLOG_BY_LOCATION = SERVER_URI_NEW + "blog/getBlogsByLocation";// 获取附近社区的接口
	public static final String QUERY_BLOGS_COMMON = SERVER_URI_NEW + "blog/getCommonBlogs";// 社区关注页面的查询
	/**
	 * Not the same as GET_COMMENT_LIST_NOPIC above: that one fetches the comment list, this one
	 * only the unread counts.
	 */
	public static final String GET_NEW_COMMENT = SERVER_URI_NEW + "comment/getUnreadCounts";// 含有图片的新消息获取

	/**
	 * 获取新消息
	 */
	public static final String GET_NEWS_NUM = SERVER_URI_NEW + "topic/getnewarticlenum";

	/**
	 * 获取加V信息
	 */
	public static final String USERBINDING = "shopview/userbinding";
	/**
	 * Like USERBINDING just above, a bare path with no host attached; a caller has to put a base
	 * URL in front before requesting it.
	 */
	public static final String USERBINDINGAEARCH = "shopview/userbindingsearch";

	/**
	 * 获取广告
	 */
	public static final String INDEX_ACTIVE = "index/getSaleActivity";

	/**
	 * 根据名称获取话题信息
	 */
	public static final String GET_TOPIC_BY_NAME = SERVER_URI_NEW + "topic/getTopicInfoByName";
	/**
	 * 获取热门话题列表
	 */
	public static final String GET_HOT_TOPIC_LIST = SERVER_URI_NEW + "topic/hotTopicByPic";
	/**
	 * Hot topics come from two separate endpoints, one with pictures (GET_HOT_TOPIC_LIST) and this
	 * one without, so a screen picks one by constant.
	 */
	public static final String GET_HOT_TOPIC_LIST_NOPIC = SERVER_URI_NEW + "topic/hotTopic";
	public static final String GET_NEWEST_TOPIC_LIST = SERVER_URI_NEW + "topic/newestTopic";

	public static final String ORDER_PAY = SERVER_URI_NEW + "order/pay";
	/**
	 * The four address-book endpoints use the community base, not the main one; the order-side
	 * address URLs further down are different paths on the main host.
	 */
	public static final String ADD_ADDRESS = SQ_SERVER_URI_NEW + "community/addaddress";// 添加一个地址
	public static final String DEL_ADDRESS = SQ_SERVER_URI_NEW + "community/deladdress";// 删除一个地址
	public static final String MY_ADDRESS = SQ_SERVER_URI_NEW + "community/myaddress";// 获取我的地址
	public static final String DEFAULT = SQ_SERVER_URI_NEW + "community/default";// 设置默认地址

	/**
	 * 首页数据
	 */
	public static final String HOME_JSON = Constants.SERVER_URI_NEW + "index/getIndexByAreaCode";
	/**
	 * Wallet-related endpoints are split between redpacket/ (this one, plus wallet, charge and
	 * statistics below) and order/ for purchases, so payment features touch both prefixes.
	 */
	public static final String MYMONEYDETAIL = SERVER_URI_NEW + "redpacket/details";
	public static final String MALL_ORDERLIST_NEW = SERVER_URI_NEW + "order/orderList";
	public static final String MALL_ORDER_DETAIL = SERVER_URI_NEW + "order/orderDetail";
	/**
	 * 取消订单
	 */
	public static final String ORDER_CANCLE = SERVER_URI_NEW + "order/cancelOrder";
	/**
	 * Postage and order creation are two separate endpoints under different prefixes, goods/ and
	 * order/.
	 */
	public static final String POST_FEE = SERVER_URI_NEW + "goods/getPostage";
	public static final String CREAT_ORDER = SERVER_URI_NEW + "order/createOrder";
	/**
	 * From here through COPYDB the values are short key names, not URLs; nothing is joined to
	 * them, and each must be identical wherever it is written and read.
	 */
	public static final String AREA_CODE = "areacode";
	public static final String AREA_CODE_MALL = "areacodeMall";
	public static final String CITY = "city";
	public static final String CITY_UPDATE_TIME = "cityuptime";
	public static final String LOCATE_CITY = "locatecity";
	public static final String LOCATE_COUNTRY = "locatecountry";
	public static final String PARENT_CODE = "parentcode";
	public static final String COPYDB = "copydb";
	// SharedPreferences 文件名
	public static final String PREFERENCES_NAME = "store_alliance";
	/**
	 * A different name from PREFERENCES_NAME, so data stored under one name is not visible through
	 * the other.
	 */
	public static final String PREFERENCES_NAME_INDEX = "index_update_time";
	/**
	 * Holds the text of the simple exception class name, not the exception type, so any check
	 * against it is a string comparison.
	 */
	public static final String TIMEOUT = "TimeoutException";

	/**
	 * Bare tree paths with no host, like the TREE_ group further down; they only work once a base
	 * URL is put in front.
	 */
	public static final String MAIN_MODIFY_NOTE = "tree/kinshipRemark";
	public static final String MAIN_SHIP = "tree/myKinship";
	public static final String ATTENTION_LIST = SERVER_URI_NEW + "user/follows";
	public static final String FANS_LIST = SERVER_URI_NEW + "user/fans";
	public static final String LIKE_PEOPLE_LIST = SERVER_URI_NEW + "like/likes";

	/**
	 * 查询地址信息
	 */
	public static final String GET_ADDRESS_LIST = "http://api.example:8080/client-life-circle/v1/order/addressList";
	/**
	 * 获取默认省市
	 */
	public static final String GET_ADDRESS_CITY = "http://api.example:8080/client-life-circle/v1/order/addressInfo";
	/**
	 * 保存地址信息
	 */
	public static final String EDIT_USER_ADDRESS = "http://api.example:8080/client-life-circle/v1/order/saveAddress";
	/**
	 * 删除地址信息
	 */
	public static final String DELETE_USER_ADDRESS = "http://api.example:8080/client-life-circle/v1/order/deleteAddress";
	/**
	 * 提交评价
	 */
	public static final String SUBMIT_EVALUATION = SERVER_URI_NEW;
	/**
	 * 每页条数
	 */
	public static final int PAGE_SIZE = 10;
	/**
	 * 获取店铺详情
	 */
	public static final String SHOP_DETAIL = SERVER_URI_NEW + "shop/shopDetail";
	/**
	 * 获取商品列表
	 */
	public static final String URI_GOOD_LIST = SERVER_URI_NEW + "goods/goodsList";
	/**
	 * 登录
	 */
	public static final String URI_LOGIN_NEW = SERVER_URI_NEW + "user/login";
	/**
	 * A second login endpoint beside URI_LOGIN_NEW above, on the same base but a different path,
	 * so the two are not interchangeable.
	 */
	public static final String URI_LOGIN_THIRD = SERVER_URI_NEW + "user/login2";
	
	
	/**
	 * 注册
	 */
	public static final String URI_REGISTER_NEW = SERVER_URI_NEW + "user/register";
	/**
	 * 获取二维码
	 */
	public static final String QRCODE = SERVER_URI_NEW + "chengzhang/qrcode";
	/**
	 * 充值
	 */
	public static final String PAY_CHONBGZHI = SERVER_URI_NEW + "redpacket/charge";
	/**
	 * 分享接口
	 */
	public static final String SHARESUCCUSS = SERVER_URI_NEW + "chengzhang/share";
	/**
	 * 每日任务
	 */
	public static final String TASK_COMPLETE = SERVER_URI_NEW + "chengzhang/dailytask";
	/**
	 * Sits with the other redpacket/ endpoints (details, charge, wallet, statistics) and shares
	 * their base.
	 */
	public static final String REDBAGLIST = SERVER_URI_NEW + "redpacket/ticket";

	/**
	 * 获取钱包信息
	 */
	public static final String WALLET = SERVER_URI_NEW + "redpacket/wallet";

	/**
	 * 红包统计
	 */
	public static final String GET_BONUSES = SERVER_URI_NEW + "redpacket/statistics";

	/**
	 * 获取等级信息
	 */
	public static final String MY_LEVEL_INFO = SERVER_URI_NEW + "chengzhang/query";

	/**
	 * 用户修改信息接口
	 */
	public static final String URI_USER_MODIFY = SERVER_URI_NEW + "user/modifyUser";

	/**
	 * 绑定， 1、亲友绑定，2、促销码绑定。3、宠友绑定
	 */
	public static final String URI_BIND = SERVER_URI_NEW + "user/bound";

	/**
	 * 宠长召唤
	 */
	public static final String URI_CHENGZHANG_CALL = SERVER_URI_NEW + "chengzhang/call";
	
	
	
	
	
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * 发表，转发哔啦哔啦
	 */
	public static final String PUBLISH_BLOG = SERVER_URI_NEW + "blog/submit";

	/**
	 * 后台红包排行榜
	 */
	public static final String REWARD = SERVER_URI_NEW + "redpacket/reward";

	/**
	 * 发哔哩哔哩时发红包
	 */
	public static final String SENDREWARD = SERVER_URI_NEW + "redpacket/sendReward";

	/**
	 * 抢红包红包
	 */
	public static final String ACCEPTREWARD = SERVER_URI_NEW + "redpacket/acceptReward";

	/**
	 * 查询支付密码是否正确
	 */
	public static final String CHECK_PAY_PWD = SERVER_URI_NEW + "redpacket/checkPayPassword";

	/**
	 * 上传图片
	 */
	public static final String PUBLISH_PIC = SERVER_URI_NEW + "blog/picUploadNew";

	/**
	 * Captcha sending lives under its own captcha/ prefix, apart from the user/ password endpoints
	 * below.
	 */
	public static final String SEND_VERTIFY_CODE = SERVER_URI_NEW + "captcha/sendMobileCaptcha";

	/**
	 * 关注用户
	 */
	public static final String FOLLOW = SERVER_URI_NEW + "user/follow";

	/**
	 * 取消关注用户
	 */
	public static final String UNFOLLOW = SERVER_URI_NEW + "user/unFollow";

	/**
	 * 从新支付页面的宠币
	 */
	public static final String GET_GOLD_EXCHANGE = SERVER_URI_NEW + "gold/exchange";
	/**
	 * Query and detail companions to GET_GOLD_EXCHANGE just above, all under gold/.
	 */
	public static final String GET_GOLD_EXCHANGE_LIST = SERVER_URI_NEW + "gold/query";
	public static final String GET_GOLD_EXCHANGE_DETAIL = SERVER_URI_NEW + "gold/detail";
   /**
    * 设置 忘记密码
    */
      public static final String FINDPASSWORD = SERVER_URI_NEW + "user/forgetPassword";
    /**
     * 设置 重置密码
     */
       public static final String RESETPASSWORD = SERVER_URI_NEW + "user/resetPassword";
      
        /**
        * 修改 支付 密码
        */
        public static final String RESETPAYPASSWORD = SERVER_URI_NEW + "redpacket/changePayPassword";

	/**
	 * 找回 支付 密码
	 */
	public static final String FINDPAYPASSWORD = SERVER_URI_NEW + "redpacket/forgetPayPassword";

	/**
	 * 圈子页面的显示首页
	 */
	public static final String HOME_BLOG_LIST = SERVER_URI_NEW + "blog/getBlogsByNewest";
	/**
	 * Same path as GET_WEIBO_LIST near the top; both names reach one endpoint.
	 */
	public static final String GETBLOGSBYTOPIC = SERVER_URI_NEW + "blog/getBlogsByTopic";
	public static final String GETBOLGSBYUSER = SERVER_URI_NEW + "blog/getBlogsByUser";
	public static final String RECOMMENDBLOGS = SERVER_URI_NEW + "blog/getRecommendBlogs";
	/**
	 * Listed with the blog feeds but lives under favorite/, the same prefix as the favourite and
	 * unfavourite actions below.
	 */
	public static final String FAVORITESBLOGS = SERVER_URI_NEW + "favorite/favorites";
	public static final String GETBARRAGEINFO = SERVER_URI_NEW + "barrage/getbarrageinfo";
	public static final String GET_MESSAGE = SERVER_URI_NEW + "messageCenter/getPartUserMessage";
	/**
	 * Same path as GET_MESSAGE on the line above; both names reach one endpoint.
	 */
	public static final String RECEIVE_MESSAGE = SERVER_URI_NEW + "messageCenter/getPartUserMessage";
	/**
	 * Sending a private message goes through blog/, not messageCenter/ like the two reads above
	 * it.
	 */
	public static final String SEND_MESSAGE = SERVER_URI_NEW + "blog/sendUserPrivateMessage";

	/**
	 * 点赞
	 */
	public static final String BLOG_LIKE = SERVER_URI_NEW + "like/like";
	/**
	 * 取消点赞
	 */
	public static final String BLOG_UNLIKE = SERVER_URI_NEW + "like/unLike";
	/**
	 * 收藏
	 */
	public static final String BLOG_FAVOURITE = SERVER_URI_NEW + "favorite/favorite";
	/**
	 * 取消收藏
	 */
	public static final String BLOG_UNFAVOURITE = SERVER_URI_NEW + "favorite/unFavorite";
	/**
	 * 举报
	 */
	public static final String BLOG_REPORT = SERVER_URI_NEW + "blog/report";
	/**
	 * 删除帖子
	 */
	public static final String BLOG_DELETE = SERVER_URI_NEW + "blog/delete";
	/**
	 * 发表评论
	 */
	public static final String COMMENT_BLOG = SERVER_URI_NEW + "comment/comment";

	/**
	 * 获取宠仙树相关信息
	 */
	
	
	public static final String TREE_INFO = "tree/treeInfo";
	/**
	 * Like TREE_INFO just above, these tree values are bare paths; no host is attached, so callers
	 * prepend a base before requesting.
	 */
	public static final String TREE_DETAIL = "tree/detail";
	public static final String TREE_GODLE = "tree/treeQueryGold";

	public static final String TREE_FRIEND_REDDOTFR = "tree/redDotRemind";

	public static final String TREE_SHAKE_MYGODLE = "tree/rockMy";
	public static final String TREE_GODLE_DETAIL = "tree/treeCurMessages";

	public static final String TREE_SHAKE_FriendGODLE = "tree/rockFriend";
	/**
	 * Sits with the tree paths but lives under chengzhang/, the same prefix as the level and
	 * daily-task endpoints above, and is also bare.
	 */
	public static final String TREE_FREND_INFO = "chengzhang/queryinfo";

	public static final String MODIFY_PET = SERVER_URI_NEW + "pet/modifyPet"; // 修改道具
	public static final String PET_BREEDS = SERVER_URI_NEW + "pet/petBreeds"; // 宠物品种查询
	public static final String ADD_PET = SERVER_URI_NEW + "pet/addPet"; // 添加道具
	public static final String DELETE_PET = SERVER_URI_NEW + "pet/removePet"; // 删除道具
	/**
	 * Unlike PET_BREEDS, which lists breeds, this path returns the popular-breed list.
	 */
	public static final String GET_HOT_TYPE_PET = SERVER_URI_NEW + "pet/hotPetBreeds";// 我的页面热门品种的列表信息

	/**
	 * 获取新粉丝数
	 */
	public static final String GET_NEWEST_FANS_COUNT = SERVER_URI_NEW + "user/getNewFansCount";
	
	/**
	 * 分页查询地区
	 */
	public static final String DISTRICT_SEARCH = SERVER_URI_NEW + "district/search";
	// 默认的url链接
	public static final String DEFAULTURLLINK = "http://www.site.example/";
	/**
	 * 签到规则页面的链接
	 */
	public static final String KT_SJKD = "http://api.example/h5-market-activity/phoneLooker/index.html?h=0&l=3&r=2";

	/**
	 * 获取抽奖信息
	 */
	public static final String DO_LOTTERY_URL = "http://api.example:8080/client-activity-lottery/v1/lottery/doLottery";

	// 获取活动详情接口
	public static final String ACTIVITY_DETAIL_URL = SERVER_URI_NEW + "redpacket/getActivitiesInfoById";
	
	
}
