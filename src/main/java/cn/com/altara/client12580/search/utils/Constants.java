/*
 * Holds fixed values for other classes: server addresses and application keys, a one-day data
 * refresh delay, HTTP request codes and a timeout. It also holds the host, port, heartbeat, status
 * codes, message codes and JSON key names of the KS_ connection settings.
 */
package cn.com.altara.client12580.search.utils;

public class Constants {
    public static final String GROUP_NAME = "集团通讯录";

    public static final int IOS_VIDEO_CALL_VERSION = 2015073017;

    public static final String ANDROID_VIDEO_CALL_VERSION = "3.1,1";

    public static final String PLUGIN_SERVER_URL = "http://203.0.113.2:8080";
    /**
     * 集团通讯录服务器地址
     */
    public static final String CONTACTS_SERVER_URL = "http://203.0.113.1:8010";
    /**
     * ott服务器地址
     */
    public static final String OTT_SERVER_URL = "http://203.0.113.2:8080";

    /**
     * 静态文件服务器地址
     */
    public static final String STATIC_FILE_URL = "http://203.0.113.3:8899";
    /**
     * 集团通讯录客户端app key
     */
    public static final String CONTACTS_APP_KEY = "CONTACTS_APP_KEY_PLACEHOLDER";

    public static final String PLUGIN_APP_KEY = "PLUGIN_APP_KEY_PLACEHOLDER";

    public static final String MIAP_SDK_KEY = "MIAP_SDK_KEY_PLACEHOLDER";

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day.
     */
    public static final long UPDATE_DATA_DELAY =  24 * 60 * 60 * 1000;

    /**
     * One declaration sets three constants: POST is 1, GET is 2 and HTTP_TIME_OUT is 15000.
     */
    public static final int GET = 0x02, POST = 0x01, HTTP_TIME_OUT = 15000;

    public static final long KS_MID = 0L;

    public static final String KS_KEY = "test";

    public static final String KS_HOST = "203.0.113.4";

    public static final int KS_PORT = 8090;

    public static final int KS_HEARBEAT = 10 * 60; //10min

    /**
     * 0 marks a healthy connection, and the failure codes below are distinct negatives from -1 to
     * -5, so a sign test separates success from failure.
     */
    public static final int KS_NET_STATE_OK = 0;

    public static final int KS_NET_EXCEPTION_SUBSCRIBE_CODE = -1;

    public static final int KS_NET_EXCEPTION_OFFLINE_CODE = -2;

    public static final int KS_NET_EXCEPTION_SOCKET_READ_CODE = -3;

    public static final int KS_NET_EXCEPTION_SOCKET_WRITE_CODE = -4;

    public static final int KS_NET_EXCEPTION_SOCKET_INIT_CODE = -5;

    public static final String KS_NET_SOCKET_CONNECTION_ACTION = "socket_connection_action";

    public static final int KS_NET_MESSAGE_DISCONNECT = 0x01;

    public static final int KS_NET_MESSAGE_OBTAIN_DATA_OK = 0x02;

    //json data key name
    public static final String KS_NET_JSON_KEY_DATA = "data";

    public static final String KS_NET_JSON_KEY_RET = "ret";

    public static final String KS_NET_JSON_KEY_MESSAGES = "msgs";

    public static final String KS_NET_JSON_KEY_PMESSAGES = "pmsgs";

    public static final String KS_NET_JSON_KEY_SERVER = "server";

    public static final String KS_NET_JSON_KEY_MESSAGE_MSG = "msg";


    public static final String KS_NET_JSON_KEY_MESSAGE_GID = "gid";

    public static final String KS_NET_JSON_KEY_MESSAGE_MID = "mid";

    /**
     * Holds the same text as KS_NET_JSON_KEY_MESSAGE_MSG, so both names refer to one JSON key.
     */
    public static final String KS_NET_JSON_KEY_MSG = "msg";

    //json inner json object key
    public static final String KS_NET_KEY_ADDRESS = "address";

    public static final String KS_NET_KEY_PORT = "port";

    //private system gid
    public static final int KS_NET_MESSAGE_PRIVATE_GID = 0;
}
