/*
 * Defines the chat table's name and column names and creates that table the first time the
 * database is opened. ChatDBOperation uses these constants when it reads columns by name.
 */
package com.altara.conveniencehotline.chatdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBChatHandler extends SQLiteOpenHelper {

	public static final String TABLENAME = "cahtform";
	public static final String ID = "id";
	public static final String MESSAGETYPE = "messagetype";
	public static final String TYPE = "type";
	public static final String VALUES = "message";

	public DBChatHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Rows get an auto-incrementing _id key. The message, message type and type columns are
		// all TEXT, so both type fields are stored as strings.
		String sql = "CREATE table IF NOT EXISTS " + TABLENAME + " (_id"
				+ " INTEGER PRIMARY KEY AUTOINCREMENT , " + VALUES
				+ " TEXT , " + MESSAGETYPE + " TEXT , " + TYPE + " TEXT "
				+ ")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
