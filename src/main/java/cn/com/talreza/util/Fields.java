/*
 * Shared names used as keys and markers across the client: uppercase field names such as STATUS
 * and DATA, camelCase JSON keys, action strings, cache names and a few coded values. There are no
 * methods and no state; each member is a compile-time constant that javac copies into the classes
 * that read it, so a changed value reaches only recompiled callers. Key lookups are by exact text,
 * and the case differs between groups here, so values must be kept as written.
 */
package cn.com.talreza.util;

public class Fields {

	public static final String DATA = "DATA";
	/**
	 * Lowercase unlike its uppercase neighbours; because lookups match case exactly, it must stay
	 * in this form.
	 */
	public static final String DATE = "date";
	public static final String STATUS = "STATUS";
	public static final String VERSION = "VERSION";
	public static final String PAGE_NO = "PAGE_NO";
	public static final String SID = "SID";
	public static final String TERMINAL_ID = "TERMINAL_ID"; // imei
	public static final String PASSWORD = "PASSWORD";
	public static final String USERINFO = "USERINFO";
	public static final String LEVEL = "LEVEL";

	public static final String PAK_URL = "PAK_URL";
	public static final String PAK_CONTENT = "PAK_CONTENT";
	public static final String IS_UPDATE = "IS_UPDATE";

	public static final String ADDRESS = "ADDRESS";
	public static final String NAME = "NAME";
	public static final String ID = "ID";
	public static final String USER_PHOTO = "USER_PHOTO";
	/**
	 * The constant name and its text differ: the value has an underscore between U and ID.
	 */
	public static final String UID = "U_ID";
	public static final String HEAD_IMG = "HEAD_IMG";
	/**
	 * Plain int codes compared by value, so the two must stay distinct.
	 */
	public static final int TYPE_TEJIA = 1;
	public static final int TYPE_COUPON = 2;

	/* 百度地图 */
	public static final String MAP_TYPE = "MAP_TYPE";
	public static final String MAP_LONG = "MAP_LONG";
	public static final String MAP_DIM = "MAP_DIM";

	/* 认证过程 */
	public static final String CHECK_SID = "CHECK_SID";
	public static final String CHECK_KW = "CHECK_KW";

	/* 关键字搜索 */
	public static final String KEY_WORD = "KEY_WORD";
	public static final String TITLE = "TITLE";
	public static final String CURRENT_FRAGMENT = "CURRENT_FRAGMENT";

	/**
	 * Whatever sends and whatever listens has to use this exact package-style text, since the
	 * match is on the whole string.
	 */
	public static final String ACTION_REFRESH_BLOG = "cn.com.talreza.refresh.blog";

	public static final String NEWMESSAGE_FILTER = "cn.com.talreza.service.NewMessageReceiver";
	public static final String REFLESHFILM_BLOG = "REFLESHFILM"; // 微博界面刷新的广播Action
	/**
	 * Sex codes are strings, not ints, so compare them with equals; the man code is the larger
	 * value.
	 */
	public static final String SEX_MAN = "2"; // 男
	public static final String SEX_WOMAN = "1"; // 女
	/**
	 * The full-width currency sign (U+FFE5), not an ASCII character.
	 */
	public static final String MONEY = "￥";

	public static final String FILTER_VOUCHER_ID = "-1100";// 红包;

	// 所在城市
	public static final String AREA_CODE = "AREA_CODE";
	// 今日话题列表
	public static final String MYTOPICLIST = "MYTOPICLIST";
	// 关注话题id,name
	public static final String TOPICID = "topicId";
	public static final String TOPICNAME = "topicName";
	public static final String TOPICSTATUS = "topicStatus";
	/**
	 * Chinese label text rather than an identifier.
	 */
	public static final String GROUP_RECOMMEND = "推荐的话题";
	public static final String RECOMMENDTOPIC_TIME = "RECOMMENDTOPIC_TIME";// 记录用户使用了程序,24小时只读取一次推荐话题列表
	public static final String ISBARRAGEON = "isBarrageOn";

	// 弹窗的对话框的不同格式
	public static final int DIALOG_TYPE_HORIZONTAL = 0;
	// 弹窗对话框的出现的上部的背景
	public static final int DIALOG_TOP_DEFAULT_BG = -1;
	/**
	 * 分享的URL
	 */
	public static final String SHARE_URL = "http://www.site.example/";

	/**
	 * 分享和草稿箱中存储的头图
	 */
	public static final String CACHE_TUAN_BIG_IMAGE = "TUAN_BIG_IMAGE";
	public static final String CACHE_TUAN_PATH_DETAIL = "tuan_detail";
	public static final String CACHE_AD_PATH = "ad";
	public static final String CACHE_PHOTO = "avatar";
	// 上次更新时间（JSON）
	public static final String UPDATATIME_JSON = "updateTime";
	/**
	 * Differs from AREA_CODE above in both case and separator, so the two keys are not
	 * interchangeable.
	 */
	public static final String AREA_CODE_JSON = "areaCode";

	// 默认位置信息
	public static final String MAIN_LOCATE_CITY = "main_locate_city";

}
