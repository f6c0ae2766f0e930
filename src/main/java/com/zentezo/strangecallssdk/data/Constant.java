/*
 * Keeps SDK-wide settings in mutable static fields, which the two setters overwrite for every
 * later reader.
 */
package com.zentezo.strangecallssdk.data;

/**
 * @ClassName: Constant
 * @Description: 常量参数
 */
public class Constant {
    public static boolean IS_DEBUG = false;
    public static boolean US_LOC = true;
    public static boolean US_GPS = true;
    public static String VERSION = "1.1.1";
    public static String CLIENT_ID = "YOUR_CLIENT_ID";
    public static String CHANNEL = "mcontact_md_jstxzs_sdk_android";
    public static String JSONRPC = "2.0";
    public static String KEY = "";

    /**
     * KEY stays empty until this is called.
     */
    public static void setMapKey(String mapkey) {
        KEY = mapkey;
    }

    /**
     * Mind the argument order: the second parameter sets US_LOC and the third sets US_GPS.
     */
    public static void setDebug(boolean debug, boolean location, boolean usegps) {
        IS_DEBUG = debug;
        US_GPS = usegps;
        US_LOC = location;
    }
}
