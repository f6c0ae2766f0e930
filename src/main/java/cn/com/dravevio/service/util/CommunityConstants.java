/*
 * Holds the server base addresses, the preferences file name, store identifiers and the relative
 * endpoint paths used by the community service. Every base address ends with a slash and every
 * path starts without one. A base followed by a path therefore gives one address with exactly one
 * slash between the two parts.
 */
package cn.com.dravevio.service.util;

/**
 * 类描述：</br>常量类 </br>
 *
 */
public final class CommunityConstants {
    /******************************************** 测试环境 **************************************************/

    // 测试环境：
    public static final String SERVER_URI_CHY = "http://127.0.0.1:8080/client-community/v1/";

    /**
     * This is a second test base with the same slash-terminated form as the others. Any base can
     * pair with any of the relative paths below.
     */
    public static final String SERVER_URI_SW = "http://10.35.20.168:8081/comm/v1/";
    /**
     * UserUtil uses this as the SharedPreferences file name that holds the serialized user.
     * Renaming it makes the previously saved login unreachable.
     */
    public static final String PREFERENCES_NAME = "communityservice";

    /**
     * This base ends in v1/, like the others, so the relative paths below append directly to it.
     */
    public static final String SERVER_URI_NEW = "http://community.example:8081/v1/";

    /**
     * This is kept as a string constant. Treat it as an opaque identifier and do not change it to
     * a number.
     */
    public static final String STORE_FLAG = "12580777";

    /**
     * The version is stored as text next to STORE_FLAG, so any comparison is a string comparison.
     */
    public static final String STORE_VERSION = "1.0";


    /**
     * 新消息数量接口
     */
    public static final String NEWMESSAGECOUNT = "message/news";


    /**
     * 发送验证码接口
     */
    public static final String SEND_VERTIFY_CODE = "captcha/sendMobileCaptcha";

    /**
     * 便民服务条目
     */
    public static final String CALLLIST = "community/calllist";


    /*******************************************************
     * 原有
     **********************************************************/


    /**
     * 附近小区、附近小区列表、推荐小区、自定义小区
     */
    public static final String DEFAULT = "community/default";


    /**
     * Like every path in this class, it is relative to whichever base address is chosen.
     */
    public static final String GET_CLIENT_COMMUNITY_INFO = "community/getclientcommunityinfo";
    /**
     * 用户分享接口
     */
    public static final String USER = "community/homepage/user";


    /**
     * 微博详情
     */
    public static final String ARTICLE_DETAIL = "article/detail";


    /**
     * 首页列表接口
     */
    public static final String ARTICLES = "community/homepage/articles";

    /**
     * 点赞
     */
    public static final String LIKE = "article/like";

    /**
     * 删帖
     */
    public static final String ARTICLE_DELETE = "article/del";

    /**
     * 收藏帖子
     */
    public static final String FAVOURITE = "favourite/favourite";

    /**
     * This reverses FAVOURITE and shares its favourite/ prefix.
     */
    public static final String UN_FAVOURITE = "favourite/unfavourite";

    /**
     * This is the read path for the items that FAVOURITE and UN_FAVOURITE change.
     */
    public static final String FAVOURITELIST = "favourite/favouriteList";

    /**
     * This path and APPLYFRIEND both sit under the friend/ prefix.
     */
    public static final String DELFRIEND = "friend/del";

    public static final String APPLYFRIEND = "friend/apply";


    /**
     * This is the read path for the comments that ARTICLE_COMMENT posts. Both are under article/.
     */
    public static final String ARTICLE_COMMENT_LIST = "article/commentList";

    /**
     * This points at the friend/list path, which is the same prefix used by DELFRIEND and
     * APPLYFRIEND.
     */
    public static final String ATFRIEND = "friend/list";

    public static final String ARTICLE_COMMENT = "article/comment";

    /**
     * This path and ARTICLEUPLOAD share the article/ prefix.
     */
    public static final String ADDARTICLE = "article/add";

    /**
     * This is the read path paired with SUBMITQUIZINFO, which saves the same question information.
     */
    public static final String QUIZINFO = "community/getquestioninfo";

    public static final String SUBMITQUIZINFO = "community/savequestioninfo";

    public static final String ARTICLEUPLOAD = "article/upload";

    /**
     * This stays under the community/ prefix like the other community lookups. The path must match
     * the server exactly.
     */
    public static final String COMMUNITY_MESSAGE = "community/gethoutaiinfo";

    /**
     * 公告横幅
     */
    public static final String NOTICE_BANNER = "community/index/noticebanner";

    /**
     * 上传定位接口
     */
    public static final String POSITION = "community/position";

    /**
     * 获取地址接口
     */
    public static final String POSITION_DISTRUCT = "community/positiondistrict";

    /**
     * 查找我的小区
     */
    public static final String MY_ADDRESS = "community/myaddress";


    /**
     * 保存我的小区
     */
    public static final String ADD_ADDRESS = "community/addaddress";


    /**
     * 删除我的小区
     */
    public static final String DEL_ADDRESS = "community/deladdress";

    /**
     * 获取充值记录列表
     */
    public static final String GET_BILL_LIST="gprscard/getRechargeList";

    //获取兑换商城兑换商品列表
    public static final String URI_GETEXCHANGE_MALL="exchange/getExchangeGoods";
    /**
     * 获取符合搜索条件的商品列表
     */
    public static final String URI_GOODS_SEARCH="goods/getGoodsList";

    /**
     * 我的消息
     */
    public static final String URI_USER_MESSAGE = "message/my";

    /**
     * 获取服务分类
     */
    public static final String URI_REQUEST_SERVICE_CLASSIFY = "follow/getServiceType";

    /**
     * 关注服务分类
     */
    public static final String URI_REQUEST_SERVICE_CLASSIFY_FOLLOW = "follow/serviceTypeFollow";

    /**
     * 获取服务列表
     */
    public static final String URI_REQUEST_SERVICE_LIST = "follow/getServiceList";

    /**
     * 添加关注的项目
     */
    public static final String URI_REQUEST_SERVICE_FOLLOW = "follow/follow";

    /**
     * 取消关注
     */
    public static final String URI_REQUEST_SERVICE_UNFOLLOW = "follow/unFollow";

    /**
     * 取消关注服务分类
     */
    public static final String URI_REQUEST_SERVICE_CLASSIFY_UNFOLLOW = "follow/serviceTypeUnFollow";

    /**
     * 修改自有服务
     */
    public static final String URI_REQUEST_MODIFY_OWNER_SERVICE = "follow/modifyOwnerService";

    /**
     * 最新登录
     */
    public static final String URI_LOGIN_NEWEST = "user/userLoginNew";

    /**
     *获取凭证列表信息
     */
    public static final String URI_WEIBO_DETAIL="voucher/getVoucherList";

}
