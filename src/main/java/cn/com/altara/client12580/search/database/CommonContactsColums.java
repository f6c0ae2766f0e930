/*
 * Holds the table name, column names and CREATE/DROP SQL for common contacts, where each row pairs
 * a data source number with a data id text.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

public class CommonContactsColums implements BaseColumns{
	
	//表名
	public static final String TABLE_NAME = "COMMON_CONTACTS";
	
	/**
	 * The column is named "_ID" here; SQLite compares column names without regard to case.
	 */
	public static final String ID = "_ID";
	//数据源
	public static final String DATASOURCE = "data_source";
	//数据id
	public static final String DATAID = "data_id";
	
	// create table
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
	    + ID  + " INTEGER PRIMARY KEY AUTOINCREMENT," //主键
	    + DATASOURCE +" INTEGER,"
	    + DATAID +" TEXT"
	    +");";

	/**
	 * Used together with CREATE_TABLE to rebuild the table from scratch.
	 */
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
}
