/*
 * Names the phone group table's columns and holds its create and drop SQL; the helper's onCreate
 * runs the create statement.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

/***
 * 手机分组表
 */
public class PhoneGroupColumn implements BaseColumns {
	
	public static final String TABLE_NAME = "phone_group";
	public static final String PHONE_GROUP_ID = "phone_group_id";
	public static final String PHONE_GROUP_NAME = "phone_group_name";
	public static final String PHONE_GROUP_AVATOR = "phone_group_avator";
	public static final String PHONE_GROUP_USERS = "phone_group_users";
	
	
	/**
	 * phone_group_id is plain text with no unique constraint, and the member list sits in one text
	 * column.
	 */
	public static final String CREATE_TABLE = "create table IF NOT EXISTS " + TABLE_NAME + "("
			+ _ID + " integer primary key autoincrement,"+ PHONE_GROUP_ID + " text," + PHONE_GROUP_NAME + " text,"
			+PHONE_GROUP_AVATOR +" text," + PHONE_GROUP_USERS + " text);";
	
	
	/**
	 * This statement has no IF EXISTS, so it fails if the table is absent.
	 */
	public static final String DROP_TABLE = "drop table "+TABLE_NAME;
}
