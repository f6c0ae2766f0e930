/*
 * Holds the server endpoint URLs and the relative paths for the marking, querying, cache-update,
 * user-action and registration calls, all as public static fields.
 */
package com.zentezo.strangecallssdk.data;

/**
 * @ClassName: CDataInterfaceUrl
 * @Description: 接口参数常量
 */
public class CDataInterfaceUrl {
    /**
     * Not final, so other code can change it at run time; the two URL constants below differ only
     * in scheme.
     */
    public static boolean IS_HTTPS = true;//是否使用HTTPS
    public static final String BASE_URL = "https://api.service.example/pim/jsonrpc_api.php";
    public final static String USER_BASE_URL = "http://api.service.example/pim/jsonrpc_api.php";
    //标记
    public static String MARK_NUMBER = "phonemark/sdk/updateNumberMark";
    //查询
    public static String QUERY_MARK = "phonemark/sdk/getNumberMark";
    //更新
    public static String ISNEEDUPDATE = "phonemark/sdk/isNeedUpdate";
    /**
     * The mark, query and cache paths share one prefix, while the log and device paths do not.
     */
    public static String UPDATECACHE = "phonemark/sdk/updateCache";
    public static String CANCEL_MARK = "phonemark/sdk/cancelNumberMark";
    //上传用户行为
    public static String USER_ACTION = "log/sendbilog";
    //门户注册
    public static String USER_REGISTER = "device/reg";
    //普通用户注册
    public static String USER_GENERAL = "device/general/reg";

}
