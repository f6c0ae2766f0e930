/*
 * Names the public contacts table's columns and holds its create and drop SQL, which the contacts
 * database helper runs.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

public class PublicContactsColums implements BaseColumns {
	public static final String TABLE_NAME = "T_EC_PUBLIC";
	public static final String NAME = "NAME";
	public static final String NUMBER = "NUMBER";
	public static final String TYPE = "TYPE";
	public static final String PINYIN = "PINYIN";

	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + NAME + " TEXT," + NUMBER + " TEXT," + TYPE + " TEXT,"
			+ PINYIN + " TEXT )";
		
	/**
	 * An upgrade from version 2 does not run this; it clears a stored preference instead.
	 */
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;
	

}
