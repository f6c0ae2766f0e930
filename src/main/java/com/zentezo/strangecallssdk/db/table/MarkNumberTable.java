package com.zentezo.strangecallssdk.db.table;

/**
 * @ClassName: MarkNumberTable
 * @Description: 用户手动标记表 markNumber（status: 同步状态，delete_status: "0"未删除，"1"已删除待同步）
 */
public class MarkNumberTable {
	public static final String TABLE_NAME = "markNumber";

	public static String getCreateSQL() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " number TEXT, tag TEXT, mark_time TEXT, status TEXT, delete_status TEXT DEFAULT '0')";
	}

	public static String getDropSQL() {
		return "DROP TABLE IF EXISTS " + TABLE_NAME;
	}
}
