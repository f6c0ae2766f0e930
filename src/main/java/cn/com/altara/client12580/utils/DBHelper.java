package cn.com.altara.client12580.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 汽车票发车提醒（ALARM 表）所在的数据库；全应用共用一个实例。
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "alarm.db";
	private static final int DB_VERSION = 1;
	private static DBHelper instance;
	private SQLiteDatabase db;

	private DBHelper(Context context) {
		super(context.getApplicationContext() != null ? context.getApplicationContext() : context, DB_NAME, null,
				DB_VERSION);
	}

	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS ALARM (ID TEXT, DATE TEXT, RUNS_NO TEXT, HOUR INTEGER,"
				+ " START_STATION TEXT, END_STATION TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	public synchronized void open() {
		if (db == null || !db.isOpen()) {
			db = getWritableDatabase();
		}
	}

	@Override
	public synchronized void close() {
		super.close();
		db = null;
	}

	public Cursor findList(String table, String[] columns, String selection, String[] args, String groupBy,
			String having, String orderBy) {
		open();
		return db.query(table, columns, selection, args, groupBy, having, orderBy);
	}

	/** 查询并移到第一行 */
	public Cursor findInfo(String table, String[] columns, String selection, String[] args, String groupBy,
			String having, String orderBy, String limit, boolean distinct) {
		open();
		Cursor cursor = db.query(distinct, table, columns, selection, args, groupBy, having, orderBy, limit);
		cursor.moveToFirst();
		return cursor;
	}

	public long insert(String table, ContentValues values) {
		open();
		return db.insert(table, null, values);
	}

	public int update(String table, ContentValues values, String where, String[] args) {
		open();
		return db.update(table, values, where, args);
	}

	public int delete(String table, String where, String[] args) {
		open();
		return db.delete(table, where, args);
	}
}
