/*
 * Gathers shared keys, broadcast filter names, send states, a success flag and request ids used
 * across the community service. UserUtil uses USERINFO as the preferences key for the serialized
 * user. PUBLICIMAGE_CACHEDIR is computed when the class is initialized, so the StoreAllianceApp
 * instance must already exist at that point.
 */
package cn.com.dravevio.service.util;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.task.CacheInFileUtils;

public class Fields {

    /**
     * 标签切换广播
     */
    public static final String START_FLIPPING="StartFlippingReceiver";

    /**
     * 新微博广播过滤器
     */
    public static final String SHOWNEWMSG_FILTER="cn.com.dravevio.service.NewMessageReceiver";
    /**
     * 新微博数量
     */
    public static final String NEWMSGCOUNT = "NEWMSGCOUNT";

    /**
     * 显示新微博
     */
    public static final String SHOWNEWMSG = "SHOWNEWMSG";
    /**
     * 本地存放文章实体类名字
     */
    public static final String ARTICLEMODEL = "ARTICLEMODEL";


    /**
     * 数据库名
     */
    public static final String WEIBODBNAME = "weibo.db";
    /**
     * 用户信息
     */
    public static final String USERINFO = "USERINFO";
    /**
     * 好友列表
     */
    public static final String SELECT_FRIEND_LIST = "SELECT_FRIEND_LIST";


    /************************** 默认广播地址过滤器 ********************************/
    public static final String POSTWEIBO_FILTER = "cn.com.dravevio.service.PostWeiboReceiver";

    /**
     * These three values describe one send status: 0 means in progress, 1 means failed and 2 means
     * succeeded.
     */
    public static final int SEND_ING = 0;
    public static final int SEND_FAILED = 1;
    public static final int SEND_SUCCESS = 2;


    /**
     * This flag is text containing a dash. Compare it with equals, not as a number.
     */
    public static final String FLAG_SUCCESS = "00-00";

    /**
     * 位置信息
     */
    public static final String POSITION = "POSITION";
    /**
     * 公用图片缓存地址
     */
    public static final String PUBLICIMAGE_CACHEDIR = CacheInFileUtils.getCachePath(StoreAllianceApp.getInstance(), "bitmapcache");

    /**
     * 请求过程中id
     */
    public static final int REQUESTID_0 = 0x0000000;
    /**
     * Request ids 0 through 9 let one listener tell apart several calls. For example,
     * UserMessagePresenterImpl passes the id back in both onSuccess and onException.
     */
    public static final int REQUESTID_1 = 0x0000001;
    public static final int REQUESTID_2 = 0x0000002;
    public static final int REQUESTID_3 = 0x0000003;
    public static final int REQUESTID_4 = 0x0000004;
    public static final int REQUESTID_5 = 0x0000005;
    public static final int REQUESTID_6 = 0x0000006;
    public static final int REQUESTID_7 = 0x0000007;
    public static final int REQUESTID_8 = 0x0000008;
    public static final int REQUESTID_9 = 0x0000009;
    /**
     * 保存图片路径
     */
    public static final String SAVE_PIC_PATH = "/12580/download";



}
