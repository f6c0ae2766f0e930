/*
 * Opens and registers Android SQLite database files by name. init stores the context and builds
 * the default file through recreate, which closes any earlier instance for that name and puts a
 * fresh one in the map. Each instance owns a DatabaseHelper that creates the tables on first open
 * at schema version 110. The single-call methods lock on the helper, open a writable handle, hand
 * off to the overload that works on a given instance's db field, and close the helper in finally.
 * The overloads that take a DataBase neither open nor close, so open must have set db first.
 */
package cn.com.altara.client12580.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public class DataBase {

	/**
	 * Schema version given to SQLiteOpenHelper; raising it makes the helper call onUpgrade, whose
	 * body is empty, so existing files keep their tables as they are.
	 */
	private final int DB_VERSION_LAST = 110;
	/**
	 * These DROP and CREATE strings are run only by onCreate, each drop just before the create for
	 * the same table.
	 */
	private final String LOGIN_HISTORY_DROP = "DROP TABLE IF EXISTS login_history;";
	private final String SYSTEM_CONFIG_DROP = "DROP TABLE IF EXISTS system_config;";
	private final String LOGIN_HISTORY_CREATE = "CREATE TABLE login_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,user_name text, pass_word TEXT, save_pwd BOOL DEFAULT false, last_time DATETIME)";
	private final String SYSTEM_CONFIG_CREATE = "CREATE TABLE system_config (_id INTEGER PRIMARY KEY AUTOINCREMENT,sys_key text, sys_value TEXT)";
	private final String GROUP_DROP = "DROP TABLE IF EXISTS OA_GROUP";
	private final String EMPLOY_DROP = "DROP TABLE IF EXISTS OA_EMPLOY";
	private final String GROUP_CREATE = "CREATE TABLE OA_GROUP (_id INTEGER PRIMARY KEY AUTOINCREMENT,group_name text,parent_id INTEGER)";
	private final String EMPLOY_CREATE = "CREATE TABLE OA_EMPLOY (_id INTEGER PRIMARY KEY AUTOINCREMENT,employ_name text,group_id INTEGER)";
	private final String FOLDER_DROP = "DROP TABLE IF EXISTS FOLDER_INFO";
	private final String FILE_FOLDER_DROP = "DROP TABLE IF EXISTS FOLDER_FILE_INFO";
	/**
	 * Every column is VARCHAR and there is no primary key, so rows with the same folderId can
	 * coexist.
	 */
	private final String FOLDER_CREATE = "CREATE TABLE FOLDER_INFO (folderId VARCHAR, creator VARCHAR, folderName VARCHAR, createTime VARCHAR, parentId VARCHAR, parentFolder VARCHAR, isEncrypt VARCHAR, folderPass VARCHAR,userID VARCHAR)";
	// 创建文件表
	private final String FILE_FOLDER_CREATE = "CREATE TABLE FOLDER_FILE_INFO (folderId VARCHAR, creator VARCHAR, createTime VARCHAR, folderName VARCHAR, parentId VARCHAR, parentFolder VARCHAR, pathInfo VARCHAR, sharingType VARCHAR, fileTitle VARCHAR, fileDesc VARCHAR, isEncrypt VARCHAR, folderPass VARCHAR,userID VARCHAR)";
	private final String SCHEDULE_DROP = "DROP TABLE IF EXISTS SCHEDULE_INFO";
	private final String SCHEDULE_CREATE = "CREATE TABLE SCHEDULE_INFO (scheduleID INTEGER PRIMARY KEY AUTOINCREMENT, scheduleTitle VARCHAR, scheduleDate VARCHAR,scheduleDate1 VARCHAR, scheduleTime VARCHAR, scheduleRepeat VARCHAR, scheduleTiXing VARCHAR, scheduleContent VARCHAR, completeDate VARCHAR,userID VARCHAR)";
	// 创建会议表
	private final String MEETING_INFO_DROP = "DROP TABLE IF EXISTS MEETING_INFO";
	private final String MEETING_INFO_CREATE = "CREATE TABLE MEETING_INFO (meetingId INTEGER PRIMARY KEY AUTOINCREMENT, meetingTitle VARCHAR, meetingPersons VARCHAR,meetingStartDate VARCHAR, meetingIds VARCHAR, userName VARCHAR)";
	/**
	 * Default file name opened by init; it is public and mutable, so init opens whatever name it
	 * holds at call time.
	 */
	public static String MM_DB = "voip1234.sqlite";
	// Variable to hold the database instance
	SQLiteDatabase db;
	/**
	 * One instance per file name; getDataBase returns null for a name recreate has not yet
	 * registered.
	 */
	private static Map<String, DataBase> dataBaseMap = new HashMap<String, DataBase>();

	public static DataBase getDataBase(String database) {
		return dataBaseMap.get(database);
	}

	/**
	 * Set by init and passed to every instance recreate builds, so init must run before recreate
	 * is called with any other name.
	 */
	static Context context;

	public static void init(Context context) {
		DataBase.context = context;
		recreate(MM_DB);
	}

	/**
	 * Example: calling recreate("a.sqlite") twice closes the first instance's helper, builds a new
	 * instance and replaces the map entry, so getDataBase("a.sqlite") returns the new one from
	 * then on.
	 */
	public static synchronized DataBase recreate(String dbName) {
		/**
		 * 每当创建一个新的dataBase应该记录到map中
		 */
		DataBase dataBase = dataBaseMap.get(dbName);
		if (dataBase != null) {
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u077f\ufffd1234561");
			// Closes the old helper so its connection is released before the entry is replaced.
			dataBase.close();
		} else {
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u077f\ufffd1234562");
		}
		dataBase = new DataBase(context, dbName);
		dataBaseMap.put(dbName, dataBase);
		return dataBase;
	}

	// Database open/upgrade helper
	public DatabaseHelper DBHelper;

	/**
	 * Asking for both handles forces the file open now, so onCreate runs here for a new file; the
	 * handles are discarded and db stays null until open.
	 */
	public DataBase(Context context, String db_name) {
		DBHelper = new DatabaseHelper(context, db_name);
		DBHelper.getReadableDatabase();
		DBHelper.getWritableDatabase();
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Reuses db while it is still open; otherwise gets a writable handle from the helper, which
	 * also reopens after close() has shut it.
	 */
	public SQLiteDatabase open() throws SQLException {
		if (db == null || !db.isOpen()) {
			db = this.DBHelper.getWritableDatabase();
		}
		return db;
	}

	/**
	 * These go straight to db with no lock and no open; inside a transaction use the overloads
	 * that take a DataBase, because the single-call methods close the helper in finally.
	 */
	public void beginTransaction() {
		db.beginTransaction();

	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();

	}

	public void endTransaction() {
		db.endTransaction();
	}

	/**
	 * The lock makes open, the statement and close one unit per instance, and finally closes the
	 * helper even when the statement throws.
	 */
	public void delete(final String whereClause, final String[] whereArgs,
			final String table) {
		synchronized (DBHelper) {
			try {
				open();
				delete(this, whereClause, whereArgs, table);
			} finally {
				close();
			}
		}
	}

	/**
	 * Runs on the given instance's already open db while locking this instance's helper, so it can
	 * be chained with other calls after one open.
	 */
	public void delete(DataBase dataBase, final String whereClause,
			final String[] whereArgs, final String table) {
		synchronized (DBHelper) {
			dataBase.db.delete(table, whereClause, whereArgs);
		}
	}

	public void insert(final String table, final String nullColumnHack,
			final ContentValues values) {
		synchronized (DBHelper) {
			try {
				open();
				insert(this, table, nullColumnHack, values);
			} finally {
				close();
			}
		}
	}

	public void insert(DataBase dataBase, final String table,
			final String nullColumnHack, final ContentValues values) {
		synchronized (DBHelper) {
			dataBase.db.insert(table, nullColumnHack, values);
		}
	}

	/**
	 * The return inside try still passes through finally, so the helper is closed before the
	 * caller gets the count of changed rows.
	 */
	public int update(final String table, final String whereClause,
			final String[] whereArgs, final ContentValues values) {
		synchronized (DBHelper) {
			try {
				open();
				return update(this, table, whereClause, whereArgs, values);
			} finally {
				close();
			}
		}
	}

	public int update(DataBase dataBase, final String table,
			final String whereClause, final String[] whereArgs,
			final ContentValues values) {
		synchronized (DBHelper) {
			return dataBase.db.update(table, values, whereClause, whereArgs);
		}
	}

	/**
	 * bindArgs fill the ? placeholders of sql in order.
	 */
	public void execSQL(final String sql, final Object[] bindArgs) {
		synchronized (DBHelper) {
			try {
				open();
				execSQL(this, sql, bindArgs);
			} finally {
				close();
			}
		}

	}

	public void execSQL(DataBase dataBase, final String sql,
			final Object[] bindArgs) {
		synchronized (DBHelper) {
			dataBase.db.execSQL(sql, bindArgs);
		}

	}

	/**
	 * The callback gets the open database and cursor and must copy out what it needs, because
	 * query closes both right after it returns.
	 */
	public interface QueryCall {
		Object queryCall(SQLiteDatabase db, Cursor cursor);
	}

	/**
	 * The lock is held through the callback, so other calls on this instance wait for it; cursor
	 * stays null if db.query throws, hence the null check before closing.
	 */
	public Object query(boolean distinct, final String table,
			final String[] columns, final String selection,
			final String[] selectionArgs, final String groupBy,
			final String having, final String orderBy, final String limit,
			QueryCall queryCall) {
		Cursor cursor = null;
		synchronized (DBHelper) {
			try {
				SQLiteDatabase db = open();
				cursor = db.query(distinct, table, columns, selection,
						selectionArgs, groupBy, having, orderBy, limit);
				return queryCall.queryCall(db, cursor);
			} finally {
				if (cursor != null)
					cursor.close();
				close();
			}
		}
	}

	/**
	 * The inner query opens and closes again inside this outer open and close; the inner close
	 * runs first, then this one.
	 */
	public Object query(final String table, final String[] columns,
			final String selection, final String[] selectionArgs,
			final String groupBy, final String having, final String orderBy,
			final String limit, QueryCall queryCall) {
		try {
			open();
			return query(false, table, columns, selection, selectionArgs,
					groupBy, having, orderBy, limit, queryCall);
		} finally {
			close();
		}
	}

	public Object query(final String table, final String[] columns,
			final String selection, final String[] selectionArgs,
			final String groupBy, final String having, final String orderBy,
			QueryCall queryCall) {
		// A null limit adds no LIMIT clause.
		return this.query(table, columns, selection, selectionArgs, groupBy,
				having, orderBy, null, queryCall);
	}

	private class DatabaseHelper extends SQLiteOpenHelper {

		// data base init
		public DatabaseHelper(Context context, String db_name) {
			super(context, db_name, null, DB_VERSION_LAST);
		}

		/**
		 * Runs when the helper finds no schema in the file; dropping each table first means a
		 * leftover table of the same name is replaced instead of making its CREATE fail.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u077f\ufffd");
			/**
			 * 删除旧表再创建表
			 */
			db.execSQL(LOGIN_HISTORY_DROP);
			db.execSQL(LOGIN_HISTORY_CREATE);
			db.execSQL(SYSTEM_CONFIG_DROP);
			db.execSQL(SYSTEM_CONFIG_CREATE);
			db.execSQL(GROUP_DROP);
			db.execSQL(GROUP_CREATE);
			db.execSQL(EMPLOY_DROP);
			db.execSQL(EMPLOY_CREATE);
			// 文件夹表
			db.execSQL(FOLDER_DROP);
			db.execSQL(FOLDER_CREATE);
			// 创建文件表
			db.execSQL(FILE_FOLDER_DROP);
			db.execSQL(FILE_FOLDER_CREATE);
			// 创建日程表
			db.execSQL(SCHEDULE_DROP);
			db.execSQL(SCHEDULE_CREATE);
			// 创建会议表
			db.execSQL(MEETING_INFO_DROP);
			db.execSQL(MEETING_INFO_CREATE);
		}

		// 升级数据库版本
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

}
