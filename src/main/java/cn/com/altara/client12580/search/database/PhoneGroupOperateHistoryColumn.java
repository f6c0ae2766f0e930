/*
 * Names the columns of the phone group operation history table and holds its create and drop SQL.
 * It also lists numeric codes for group and member operations.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

/**
 * 手机分组协议数据操作历史表
 */
public class PhoneGroupOperateHistoryColumn implements BaseColumns {
	
	public final static String TABLE_NAME = "phone_group_operate_history";
	public final static String GROUP_ID = "group_id";
	public final static String NAME = "name";
	public final static String USERS = "users";
	public final static String SYNC = "sync";
	public final static String OPERATE_TIME = "operate_time";
	
	/**
	 * The codes run 1 to 5 and must stay distinct, since each stands for a different group or
	 * member operation.
	 */
	public final static int PHONE_GROUP_ADD= 1;
	public final static int PHONE_GROUP_DELETE=2;
	public final static int PHONE_GROUP_MEMBER_ADD=3;
	public final static int PHONE_GROUP_MEMBER_UPDATE=4;
	public final static int PHONE_GROUP_MEMBER_DELETE=5;
	
	/**
	 * sync is stored as an integer and operate_time as text.
	 */
	public static final String CREATE_TABLE = "create table IF NOT EXISTS " + TABLE_NAME + "("
			+_ID + " integer primary key autoincrement,"+ GROUP_ID + " text," + NAME + " text,"
			+USERS +" text," + SYNC + " integer," + OPERATE_TIME + " text);";
	
	public static final String DROP_TABLE = "drop table "+TABLE_NAME;
	
}
