/*
 * Holds the table name, column names, CREATE/DROP SQL and an insert trigger for chat messages.
 * After each insert into CHAT_MESSAGE whose ID is not null, the trigger sets LAST_MESSAGE_ID on
 * the CHAT_GROUP row whose ID equals the new message's GROUP_ID. A message whose GROUP_ID matches
 * no group updates nothing.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

public class ChatMessageColums implements BaseColumns{
	public static final String TABLE_NAME = "CHAT_MESSAGE";
	
	/**
	 * Unique text, so a message ID can be stored only once. It is the value the trigger copies
	 * into the group row.
	 */
	public static final String ID = "ID";
	public static final String EVENT_TYPE = "EVENT_TYPE";
	public static final String ALERT = "ALERT";
	public static final String MSG_TYPE = "MSG_TYPE";
	public static final String CONTENT = "CONTENT";
	public static final String GM_ID = "GM_ID";
	public static final String TERMINAL_ID = "TERMINAL_ID";
	/**
	 * Compared with ChatGroupColums.ID by the trigger to find the group to update.
	 */
	public static final String GROUP_ID = "GROUP_ID";
	public static final String SEND_STATUS = "SEND_STATUS";
	public static final String CREATED = "CREATED";
	/**
	 * Defaults to 0 when an insert does not set it.
	 */
	public static final String READ_STATUS = "READ_STATUS";
	
	// create trigger
	public static final String CREATE_TRIGGER = "CREATE TRIGGER IF NOT EXISTS UPDATELASTMSGID" + " AFTER" 
				+ " INSERT ON " + TABLE_NAME + " BEGIN"
				+ " UPDATE " + ChatGroupColums.TABLE_NAME + " SET "
				+ ChatGroupColums.LAST_MESSAGE_ID + " = NEW." + ID
				+ " WHERE " + ChatGroupColums.ID + " = NEW." + GROUP_ID + " AND NEW." + ID + " IS NOT NULL;"
				+ "END;";
	
	// create table
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	    + _ID  + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	    + ID + " TEXT unique,"
	    + EVENT_TYPE + " TEXT,"
	    + ALERT + " TEXT,"
	    + MSG_TYPE + " TEXT,"
	    + CONTENT + " TEXT,"
	    + GM_ID + " TEXT,"
	    + TERMINAL_ID + " TEXT,"
	    + GROUP_ID + " TEXT,"
	    + SEND_STATUS + " TEXT,"
	    + READ_STATUS + " INTEGER DEFAULT 0,"
	    + CREATED + " TEXT"
	    +")";

	/**
	 * Drops only the table; the trigger is not named here.
	 */
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
