/*
 * Holds the table name, column names and CREATE/DROP SQL for a table of chat files, each row
 * storing a hash code, a local path and a URL as text.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

/**
 * The _ID column comes from BaseColumns and becomes the autoincrement integer primary key.
 */
public class ChatFileColums implements BaseColumns{
	public static final String TABLE_NAME = "CHAT_FILE";
	
	public static final String FILE_HASHCODE = "FILE_HASHCODE";
	public static final String FILE_PATH = "FILE_PATH";
	public static final String FILE_URL = "FILE_URL";
	
	// create table
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
	    + _ID  + " INTEGER PRIMARY KEY AUTOINCREMENT,"
	    + FILE_HASHCODE + " TEXT,"
	    + FILE_PATH + " TEXT,"
	    + FILE_URL + " TEXT"
	    +")";

	/**
	 * Both statements use IF EXISTS / IF NOT EXISTS, so running them again does no harm.
	 */
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
