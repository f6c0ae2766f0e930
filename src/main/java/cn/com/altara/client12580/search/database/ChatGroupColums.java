/*
 * Holds the table name, column names and CREATE/DROP SQL for the chat group table. Groups are
 * keyed by a unique text ID that is separate from the autoincrement _ID.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

public class ChatGroupColums implements BaseColumns{
	public static final String TABLE_NAME = "CHAT_GROUP";
	
	/**
	 * Declared unique, so inserting a second row with the same group ID fails under SQLite's
	 * unique constraint.
	 */
	public static final String ID = "ID";
	public static final String NAME = "NAME";
	public static final String AVATAR_URL = "AVATAR_URL";
	public static final String GROUP_TYPE = "GROUP_TYPE";
	public static final String IS_ADMIN = "IS_ADMIN";
	public static final String ACCESS_KEY = "ACCESS_KEY";
	public static final String USERS = "USERS";
	/**
	 * Set automatically by the insert trigger in ChatMessageColums to the ID of the newest message
	 * in the group.
	 */
	public static final String LAST_MESSAGE_ID = "LAST_MESSAGE_ID";
	
	/**
	 * Together with the next three, defaults to 0. Shielding defaults to 1, group_is_effect is the
	 * text 'true', and is_delete is 0, so new rows need not set them.
	 */
	public static final String NEW_INFO_NOTIFY ="new_info_notify";
	public static final String SHIELDING_GROUP_NEWS = "shielding_group_news";
	public static final String GROUP_IS_EFFECT = "group_is_effect";
	public static final String IS_DELETE = "is_delete";
	
	// create table
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	    + _ID  + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	    + ID + " TEXT unique,"
	    + NAME + " TEXT,"
	    + AVATAR_URL + " TEXT,"
	    + GROUP_TYPE + " TEXT,"
	    + IS_ADMIN + " TEXT,"
	    + ACCESS_KEY + " TEXT,"
	    + USERS + " TEXT,"
	    + LAST_MESSAGE_ID + " TEXT,"
	    + NEW_INFO_NOTIFY+" INTEGER DEFAULT 0,"
	    + SHIELDING_GROUP_NEWS+" INTEGER DEFAULT 1,"
	    + GROUP_IS_EFFECT+" TEXT DEFAULT 'true',"
	    + IS_DELETE+" INTEGER DEFAULT 0"
	    +")";

	/**
	 * Removes the table together with any rows in it.
	 */
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
