package com.zentezo.strangecallssdk.db.table;

/**
 * @ClassName: CacheMarkNumberTable
 * @Description: 号码标记缓存表 cacheMarkNumber，每个号码一行（number唯一，replace时覆盖旧行）
 */
public class CacheMarkNumberTable {
	public static final String TABLE_NAME = "cacheMarkNumber";

	public static String getCreateSQL() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " number TEXT UNIQUE, tag TEXT, count INTEGER, source TEXT, logo TEXT)";
	}

	public static String getDropSQL() {
		return "DROP TABLE IF EXISTS " + TABLE_NAME;
	}
}
