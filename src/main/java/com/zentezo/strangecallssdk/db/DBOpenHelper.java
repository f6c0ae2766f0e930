/*
 * Opens the app database that holds the mark table and the mark cache table. A fresh install
 * builds both tables in onCreate, while onUpgrade adds only the cache table to older databases.
 * The DAO classes lock on sObj around each access.
 */
package com.zentezo.strangecallssdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zentezo.strangecallssdk.db.table.CacheMarkNumberTable;
import com.zentezo.strangecallssdk.db.table.MarkNumberTable;

/**
 * @ClassName: DBOpenHelper
 * @Description:  数据库
 */
public class DBOpenHelper extends SQLiteOpenHelper {

	/**
	 * Shared lock; each DAO builds its own helper, so this static object is what keeps their
	 * opens, writes and closes apart.
	 */
	public static final Object sObj = new Object();
	private static final String TAG = DBOpenHelper.class.getSimpleName();
	private static String DBNAME = "mystrangCalls.db";
	private static final int VERSION = 2;

	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e(TAG, "create database");
		createAllTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e(TAG, "update database");
		int version = oldVersion;
		// Runs one step per version after the stored one, so going from 1 to 2 runs case 2 once.
		while (++version <= newVersion) {
			switch (version) {
				case 2:
					Log.i(TAG, "update database 2");
					db.execSQL(CacheMarkNumberTable.getCreateSQL());
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 创建所有表
	 */
	private static void createAllTables(SQLiteDatabase db){
		db.execSQL(MarkNumberTable.getCreateSQL());
		db.execSQL(CacheMarkNumberTable.getCreateSQL());
	}
	
	/**
	 * 删除所有表
	 */
	private static void dropAllTables(SQLiteDatabase db){
		db.execSQL(MarkNumberTable.getDropSQL());
		db.execSQL(CacheMarkNumberTable.getDropSQL());
	}

}
