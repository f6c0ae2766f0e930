/*
 * Holds the table name, column names and CREATE/DROP SQL for chat group members. Each member row
 * stores the group id as text, with no constraint linking it to CHAT_GROUP.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

public class ChatMemberColums implements BaseColumns{
	public static final String TABLE_NAME = "CHAT_GROUP_MEMBER";
	
	public static final String EC_ID = "EC_ID";
	/**
	 * Holds the group's text ID as plain text; nothing in the schema checks it against CHAT_GROUP.
	 */
	public static final String CHAT_GROUP_ID = "CHAT_GROUP_ID";
	public static final String NAME = "NAME";
	public static final String LOGO = "LOGO";
	public static final String TERMINAL_ID = "TERMINAL_ID";
	
	// create table
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	    + _ID  + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	    + EC_ID + " TEXT,"
	    + CHAT_GROUP_ID + " TEXT,"
	    + NAME + " TEXT,"
	    + LOGO + " TEXT,"
	    + TERMINAL_ID + " TEXT"
	    +")";

	/**
	 * Drops only this table; group rows are left untouched.
	 */
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
