package com.zentezo.strangecallssdk.bean;

/**
 * @ClassName: MarkNumber
 * @Description: 号码标记信息（用户标记、本地离线库、网络查询共用）
 */
public class MarkNumber {
	/** 标记类型：用户手动标记 */
	public static final int USER_MARK = 1;
	/** 标记类型：本地离线库/缓存库标记 */
	public static final int LOCAL_MARK = 2;
	/** 标记类型：网络标记 */
	public static final int NET_MARK = 3;
	/** 标记来源：客户端用户标记 */
	public static final String SOURCE_CLIENT = "client";
	/** 同步状态：已上传到云端 */
	public static final String MARKED = "1";
	/** 同步状态：未上传到云端 */
	public static final String UNMARK = "0";

	public String number;
	public String markContent;
	public String mark_time;
	public String markStatus;
	public int markTotal;
	public String markSource;
	public String logo;
	public int type;
}
