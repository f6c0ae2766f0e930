/*
 * Holds shared constant values: two int codes and a set of string keys. KEY_SPOT (1) and KEY_GUIDE
 * (2) tell a spot choice from a travel-note choice. The string keys include TO_ destination names
 * and INDEX_ and LIST_ pairs for the same kind of item, such as INDEX_SPOT_VOICE and
 * LIST_SPOT_VOICE.
 */
package com.altara.travelnote.utils;

public class KeyUtils {

    /**
     * 判断点击是景点 1, 还是游记 2
     */
    public static final int KEY_SPOT = 1;
    /**
     * Must differ from KEY_SPOT so a single int can tell the two choices apart.
     */
    public static final int KEY_GUIDE = 2;
    /**
     * 来自哪个fragment
     */
    public static final String FROM_ACTIVITY_KEY = "from_activity";

    /**
     * 去景点语音详情
     */
    public static final String TO_SPOT_VOICE = "to_spot_voice";

    /**
     * 去景点现场详情
     */
    public static final String TO_SPOT_LIVE = "to_spot_live";

    /**
     * 去景点攻略详情
     */
    public static final String TO_SPOT_GUIDE = "to_spot_guide";

    /**
     * 去游记攻略详情
     */
    public static final String TO_GUIDE_DETAIL = "to_guide_detail";

    /**
     * 点击景点大类list进入景点简介页面的key值
     */
    public static final String KEY_TO_DETAIL = "to_detail";

    public static final String INDEX_CHARM_CHINA = "charmChina";
    public static final String LIST_CHARM_CHINA = "charmList";

    public static final String INDEX_SPOT_VOICE = "spotVoices";//index

    public static final String LIST_SPOT_VOICE = "voiceList";//list

    public static final String INDEX_SPOT_LIVE = "spotVideos";//index

    public static final String LIST_SPOT_LIVE = "videoList";//list

    public static final String INDEX_TOUR_NOTE = "tourNotes";//index

    public static final String LIST_TOUR_NOTE = "notesList";//list

    /**
     * INDEX_ADVERT has no LIST_ partner, unlike the keys above it.
     */
    public static final String INDEX_ADVERT = "adverts";//index
    /**
     * 从地区传递地区id
     */
    public static final String FROM_AREA_ID = "from_area_query";
    /**
     * 切换景点
     */
    public static final String SPOTS = "spots";
    public static final String NOTES = "notes";
    /**
     * Unlike the other LIST_ keys, this one has no INDEX_ partner.
     */
    public static final String LIST_SPOT_AREA = "spotsList";
    /**
     * 去魅力中国
     */
    public static final String TO_CHARM_CHINA = "to_charm_china";
}
