/*
 * Names one SQLite database file and defines the schema for six tables that the DAO classes query.
 * SQLiteOpenHelper calls onCreate the first time the file is opened, building every table. When
 * the version constant is higher than the stored version, it calls onUpgrade instead. That method
 * drops all six tables and rebuilds them, so every stored row is lost on upgrade.
 */
package cn.com.talreza.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "shq.db";
	private static final String BLOGINFO = "t_bloginfo";
	private static final String USERINFO = "t_userinfo";
	private static final String HISTORY = "t_history";

	private static final String TOPICLIST = "t_topiclist";

	private static final String MESSAGEINFO = "t_messageInfo";
	private static final String CHATINFO = "t_chatInfo";

	/**
	 * Raising this number makes existing installs run onUpgrade on the next open, which wipes all
	 * tables.
	 */
	private static final int version = 6;

	private static final String CREATE_TABLE_USERINFO = "create table "
			+ USERINFO
			+ "(_id integer primary key autoincrement,user_id text,user_head text, time integer)";
	/**
	 * status defaults to 1, which BlogOperator labels as sending; insertBlog relies on this
	 * default because it never sets status.
	 */
	private static final String CREATE_TABLE_BLOGINFO = "create table "
			+ BLOGINFO
			+ "(_id integer primary key autoincrement,content text,time integer,phone text,status integer default 1)";
	private static final String CREATE_TABLE_TOPICLIST = "create table "
			+ TOPICLIST
			+ "(_id integer primary key autoincrement,title text,time text, type text)";
	private static final String CREATE_TABLE_MESSAGEINFO = "create table "
			+ MESSAGEINFO
			+ "(_id integer primary key autoincrement,userid text,createtime text"
			+ ",messageid text,messagetype text,properties text,textMessage text,"
			+ "uuid text,isRead integer)";
	private static final String CREATE_TABLE_CHAT = "create table "
			+ CHATINFO
			+ "(_id integer primary key autoincrement,messageId text,userid text,nickName text,createtime text"
			+ ",includerId text,includerName text,content text,isRead integer,isMy integer"
			+ ")";

	/**
	 * This table has no primary key. DistrictHistoryDao keeps one row per district by deleting the
	 * old row before each insert.
	 */
	private static final String CREATE_TABLE_HISTORY = "create table " + HISTORY 
			+ "( districtId text not null, "
			+ "searchTime TIMESTAMP not null, "
			+ "districtName text not null, " 
			+ "address text not null ,"
			+ "regionCode text not null);";

	

	/**
	 * Lets a caller choose the file name, cursor factory and version instead of the defaults.
	 */
	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Used by every DAO shown here, so they all share the same file and schema version.
	 */
	public DBOpenHelper(Context context) {
		super(context, DBNAME, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_USERINFO);
		db.execSQL(CREATE_TABLE_BLOGINFO);
		db.execSQL(CREATE_TABLE_TOPICLIST);
		db.execSQL(CREATE_TABLE_MESSAGEINFO);
		db.execSQL(CREATE_TABLE_CHAT);
		db.execSQL(CREATE_TABLE_HISTORY);
	
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// "if exists" lets the upgrade run even when a table was missing in the older schema.
		db.execSQL("drop table if exists " + USERINFO);
		db.execSQL("drop table if exists " + BLOGINFO);
		db.execSQL("drop table if exists " + TOPICLIST);
		db.execSQL("drop table if exists " + MESSAGEINFO);
		db.execSQL("drop table if exists " + CHATINFO);
		db.execSQL("drop table if exists " + HISTORY);
	
		// Rebuilds the empty tables with the current definitions, so an upgraded install ends with
		// the same schema as a new one.
		onCreate(db);
	}

}
