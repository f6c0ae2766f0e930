/*
 * Names every column of the person table and holds the SQL that creates it, adds eleven
 * single-column indexes and drops it. The contacts database helper runs these strings in onCreate
 * and onUpgrade. It also reads rows by these names when rebuilding the search index.
 */
package cn.com.altara.client12580.search.database;

import android.provider.BaseColumns;

public final class PersonColums implements BaseColumns {
	public static final String TABLE_NAME = "T_EC_ADDR";

	/**
	 * ID is the only id-like column declared INTEGER; the others, such as EC_ID and DEPT_ID, are
	 * TEXT. The index rebuild reads it back with getString.
	 */
	public static final String ID = "ID";
	public static final String WORK_ID = "WORK_ID";
	public static final String EC_ID = "EC_ID";
	public static final String V_ID = "V_ID";
	public static final String VIP_ID = "VIP_ID";
	public static final String DEPT_ID = "DEPT_ID";
	public static final String NAME = "NAME";
	public static final String GENDER = "GENDER";
	public static final String DUTY = "DUTY";
	public static final String TERMINAL_ID = "TERMINAL_ID";
	public static final String V_TERMINAL_ID = "V_TERMINAL_ID";
	public static final String VIP_TERMINAL_ID = "VIP_TERMINAL_ID";
	public static final String EMAIL = "EMAIL";
	public static final String PHONE1 = "PHONE1";
	public static final String PHONE2 = "PHONE2";
	public static final String PHONE3 = "PHONE3";
	public static final String PHONE4 = "PHONE4";
	public static final String LOGO = "LOGO";
	public static final String SORT_NUMBER = "SORT_NUMBER";
	public static final String GROUP_ID = "GROUP_ID";
	/**
	 * The hidden flags are INTEGER columns, while IS_BE_OPEN beside them is declared TEXT.
	 */
	public static final String IS_DUTY_HIDDEN = "IS_DUTY_HIDDEN";
	public static final String IS_TERMINAL_HIDDEN = "IS_TERMINAL_HIDDEN";
	public static final String IS_EC_PHONE_HIDDEN = "IS_EC_PHONE_HIDDEN";
	public static final String IS_BE_OPEN = "IS_BE_OPEN";
	public static final String IS_EMAIL_HIDDEN = "IS_EMAIL_HIDDEN";
	public static final String IS_PHONE4_HIDDEN = "IS_PHONE4_HIDDEN";
	public static final String IS_PHONE3_HIDDEN = "IS_PHONE3_HIDDEN";
	public static final String IS_PHONE2_HIDDEN = "IS_PHONE2_HIDDEN";
	public static final String IS_PHONE1_HIDDEN = "IS_PHONE1_HIDDEN";
	public static final String IS_V_TERMINAL_HIDDEN = "IS_V_TERMINAL_HIDDEN";
	public static final String IS_VIP_TERMINAL_HIDDEN ="IS_VIP_TERMINAL_HIDDEN";
	public static final String PINYIN ="PINYIN";
	public static final String S_ID = "S_ID";
	/**
	 * Older stores get this column from an ALTER in the helper's upgrade, because CREATE TABLE IF
	 * NOT EXISTS leaves an existing table untouched.
	 */
	public static final String SAVE_TO_LOCAL_TYPE = "SAVE_TO_LOCAL_TYPE";
	/**
	 * The constant's name lacks the underscore that the column name CONTACT_ID has. SQL must use
	 * the value, not the constant's name.
	 */
	public static final String CONTACTID ="CONTACT_ID";
	

	/**
	 * _ID comes from BaseColumns and is the autoincrement key. The column order here is the order
	 * a select * returns.
	 */
	public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ ID + " INTEGER," +  WORK_ID + " TEXT," + EC_ID + " TEXT,"
			+ V_ID + " TEXT," + VIP_ID + " TEXT," + DEPT_ID + " TEXT," + NAME
			+ " TEXT," + GENDER + " TEXT," + DUTY+ " TEXT," + TERMINAL_ID + " TEXT,"
			+ V_TERMINAL_ID + " TEXT," + VIP_TERMINAL_ID + " TEXT,"
			+ EMAIL + " TEXT," + PHONE1 + " TEXT," + PHONE2 + " TEXT,"
			+ PHONE3 + " TEXT," + PHONE4 + " TEXT," + LOGO + " TEXT,"
			+ SORT_NUMBER + " INTEGER," + GROUP_ID + " TEXT," + IS_DUTY_HIDDEN + " INTEGER," 
			+ IS_TERMINAL_HIDDEN + " INTEGER," + IS_EC_PHONE_HIDDEN + " INTEGER," 
			+ IS_BE_OPEN + " TEXT," + IS_EMAIL_HIDDEN + " INTEGER," 
			+ IS_PHONE4_HIDDEN + " INTEGER," + IS_PHONE3_HIDDEN + " INTEGER,"
			+ IS_PHONE2_HIDDEN + " INTEGER," + IS_PHONE1_HIDDEN + " INTEGER,"
			+ IS_V_TERMINAL_HIDDEN + " INTEGER," + IS_VIP_TERMINAL_HIDDEN + " INTEGER,"
			+ PINYIN + " TEXT," + S_ID + " TEXT," + SAVE_TO_LOCAL_TYPE  + " TEXT," +CONTACTID + " TEXT)";

	/**
	 * Each index covers one column and uses IF NOT EXISTS. The helper can therefore rerun all of
	 * them on upgrade without errors for indexes that already exist.
	 */
	public static final String CREATE_INDEX_ID = "CREATE INDEX IF NOT EXISTS idx_person_id ON "
			+ TABLE_NAME + " (" + ID + ")";

	public static final String CREATE_INDEX_DEPT_ID = "CREATE INDEX IF NOT EXISTS idx_p_dep_id ON "
			+ TABLE_NAME + " (" + DEPT_ID + ")";

	public static final String CREATE_INDEX_TERMINAL_ID = 
			"CREATE INDEX IF NOT EXISTS idx_terminal_id ON "+ TABLE_NAME + " (" + TERMINAL_ID + ")";
	
	public static final String CREATE_INDEX_V_TERMINAL_ID = "CREATE INDEX IF NOT EXISTS idx_v_terminal_id ON "
			+ TABLE_NAME + " (" + V_TERMINAL_ID + ")";
			
	public static final String CREATE_INDEX_VIP_TERMINAL_ID = "CREATE INDEX IF NOT EXISTS idx_vip_terminal_id ON "
				+ TABLE_NAME + " (" + VIP_TERMINAL_ID + ")";

	public static final String CREATE_INDEX_V_ID = "CREATE INDEX IF NOT EXISTS idx_v_id ON "
			+ TABLE_NAME + " (" + V_ID + ")";
	
	public static final String CREATE_INDEX_VIP_ID = "CREATE INDEX IF NOT EXISTS idx_vip_id ON "
		+ TABLE_NAME + " (" + VIP_ID + ")";
	
	/**
	 * The four phone indexes let an equality lookup on any PHONE column avoid a full table scan.
	 */
	public static final String CREATE_INDEX_PHONE1 = "CREATE INDEX IF NOT EXISTS idx_phone1 ON "
			+ TABLE_NAME + " (" + PHONE1 + ")";
	
	public static final String CREATE_INDEX_PHONE2 = "CREATE INDEX IF NOT EXISTS idx_phone2 ON "
			+ TABLE_NAME + " (" + PHONE2 + ")";

	public static final String CREATE_INDEX_PHONE3 = "CREATE INDEX IF NOT EXISTS idx_phone3 ON "
			+ TABLE_NAME + " (" + PHONE3 + ")";
	
	public static final String CREATE_INDEX_PHONE4 = "CREATE INDEX IF NOT EXISTS idx_phone4 ON "
			+ TABLE_NAME + " (" + PHONE4 + ")";
	

	/**
	 * The helper's upgrade from version 1 runs this, and the final onCreate there builds the table
	 * again with no rows.
	 */
	public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	
}
