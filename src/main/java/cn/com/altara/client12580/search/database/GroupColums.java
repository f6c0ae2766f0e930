/*
 * Names the group table's columns and holds its create and drop SQL, which the contacts database
 * helper runs.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

public class GroupColums implements BaseColumns {
	public static final String TABLE_NAME = "T_EC_GROUP";
	public static final String EC_ID = "EC_ID";
	public static final String EC_NAME = "EC_NAME";
	public static final String EC_LOGO = "EC_LOGO";
	public static final String EC_DATA_UPDATE_TIME = "EC_DATA_UPDATE_TIME";
	public static final String EC_IMAGE_UPDATE_TIME = "EC_IMAGE_UPDATE_TIME";
	public static final String EC_OID = "EC_OID";
	public static final String EC_DATA_VERSION = "EC_DATA_VERSION";
	public static final String EC_IMAGE_VERSION = "EC_IMAGE_VERSION";
	
	/**
	 * EC_ID is unique, so there is one row per EC_ID. The two time columns are declared LONG,
	 * which SQLite gives numeric affinity. EC_OID reaches older stores through the helper's ALTER.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ EC_ID + " TEXT unique," + EC_NAME + " TEXT," + EC_LOGO + " TEXT,"
			+ EC_DATA_UPDATE_TIME + " LONG," + EC_IMAGE_UPDATE_TIME + " LONG,"
			+ EC_OID + " INTEGER," +EC_DATA_VERSION + " INTEGER,"+EC_IMAGE_VERSION + " INTEGER)";
	
	public static final String DROP_TABLE="DROP TABLE IF EXISTS "+TABLE_NAME;
	

}
