/*
 * Names the department table's columns and holds the SQL that creates the table, indexes its ID
 * and PPDPT_ID columns, and drops it. The contacts database helper runs these strings.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

public class DepartmentColums implements BaseColumns {
	public static final String TABLE_NAME = "T_EC_DEPT";
	public static final String ID = "ID";
	public static final String EC_ID = "EC_ID";
	public static final String PPDPT_ID = "PPDPT_ID";
	public static final String DEPT_NAME = "DEPT_NAME";
	public static final String SORT_NUMBER = "SORT_NUMBER";
	public static final String PCOUNT = "PCOUNT";
	public static final String DCOUNT = "DCOUNT";
	public static final String S_ID = "S_ID";
	
	
	/**
	 * IF NOT EXISTS never changes an existing table. A column added here therefore also needs an
	 * ALTER in the helper's upgrade, as PCOUNT and DCOUNT have.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ ID + " TEXT," + EC_ID + " TEXT,"+ PPDPT_ID + " TEXT," + DEPT_NAME + " TEXT," + SORT_NUMBER + " INTEGER,"
			+ PCOUNT+ " INTEGER,"+ DCOUNT+ " INTEGER," + S_ID + " TEXT )";
	
	public static final String CREATE_INDEX_ID="CREATE INDEX IF NOT EXISTS idx_dep_id ON "+TABLE_NAME+" ("+ID+")";

	/**
	 * Index names share one namespace per database, so this name must not clash with the person
	 * table's index names.
	 */
	public static final String CREATE_INDEX_PPDPT_ID="CREATE INDEX IF NOT EXISTS idx_person_ppdpt_id ON "+TABLE_NAME+" ("+PPDPT_ID+")";

	
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS "+TABLE_NAME;

}
