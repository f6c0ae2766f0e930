/*
 * Creates, upgrades and opens the SQLCipher-encrypted contacts database, and on some upgrades
 * refreshes the separate search index from it. getInstance hands out one helper per process and
 * loads the native libraries before building it. onCreate issues only IF NOT EXISTS statements.
 * onUpgrade runs a chain of branches keyed on the old version and then calls onCreate, so tables
 * added in later versions appear on any upgrade. Some upgrade work runs on new threads: the
 * company index rebuild in reBuildAll and a photo folder move.
 */
package cn.com.altara.client12580.search.database;

import android.content.Context;
import android.database.Cursor;

import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.search.AbstractSearchService;
import cn.com.altara.client12580.search.Preferences;
import cn.com.altara.client12580.search.SearchService;
import cn.com.altara.client12580.search.utils.FileUtils;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class ContactsDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes the open helper call onUpgrade with the stored version. The branches
	 * there test oldVersion against fixed numbers, so a store at version 10 or 11 gets only the
	 * final onCreate pass.
	 */
	public static final int DATABASE_VERSION = 12;
	public static final String DATABASE_NAME = "contacts.db";

	private static volatile ContactsDbHelper uniqueInstance = null;
	private Context context;

	/**
	 * Double-checked locking: only the first caller builds the helper, and its context is the one
	 * kept for all later work. Contexts passed on later calls are ignored.
	 */
	public static ContactsDbHelper getInstance(Context context) {
		if (uniqueInstance == null) {
			synchronized (ContactsDbHelper.class) {
				if (uniqueInstance == null) {
					// SQLCipher's native libraries must be loaded before any database object is
					// used, so this runs ahead of the constructor.
					SQLiteDatabase.loadLibs(context);
					uniqueInstance = new ContactsDbHelper(context,DATABASE_NAME, null, DATABASE_VERSION);

				}
			}
		}

		return uniqueInstance;
	}

	private ContactsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every statement here uses IF NOT EXISTS, which lets onUpgrade rerun this method on an
		// existing database to add only what is missing. Each index comes after its table because
		// it needs the table.
		db.execSQL(PersonColums.CREATE_TABLE);
		db.execSQL(PersonColums.CREATE_INDEX_ID);	
		db.execSQL(PersonColums.CREATE_INDEX_DEPT_ID);		
		db.execSQL(PersonColums.CREATE_INDEX_TERMINAL_ID);
		db.execSQL(PersonColums.CREATE_INDEX_V_TERMINAL_ID);
		db.execSQL(PersonColums.CREATE_INDEX_VIP_TERMINAL_ID);
		db.execSQL(PersonColums.CREATE_INDEX_V_ID);	
		db.execSQL(PersonColums.CREATE_INDEX_VIP_ID);		
		db.execSQL(PersonColums.CREATE_INDEX_PHONE1);		
		db.execSQL(PersonColums.CREATE_INDEX_PHONE2);
		db.execSQL(PersonColums.CREATE_INDEX_PHONE3);
		db.execSQL(PersonColums.CREATE_INDEX_PHONE4);
		db.execSQL(DepartmentColums.CREATE_TABLE);
		db.execSQL(DepartmentColums.CREATE_INDEX_ID);
		db.execSQL(DepartmentColums.CREATE_INDEX_PPDPT_ID);
		db.execSQL(GroupColums.CREATE_TABLE);
		db.execSQL("CREATE TABLE IF NOT EXISTS COMMON_CONTACTS(_ID INTEGER PRIMARY KEY AUTOINCREMENT,data_source INTEGER,data_id TEXT);");
		db.execSQL(PublicContactsColums.CREATE_TABLE);
		db.execSQL("CREATE TABLE IF NOT EXISTS selected_node(dept_id INTEGER,ec_id INTEGER,status INTEGER);");
		db.execSQL("CREATE TABLE IF NOT EXISTS CHAT_GROUP (_id INTEGER PRIMARY KEY AUTOINCREMENT,ID TEXT unique,NAME TEXT,AVATAR_URL TEXT,GROUP_TYPE TEXT,IS_ADMIN TEXT,ACCESS_KEY TEXT,USERS TEXT,LAST_MESSAGE_ID TEXT,new_info_notify INTEGER DEFAULT 0,shielding_group_news INTEGER DEFAULT 1,group_is_effect TEXT DEFAULT 'true',is_delete INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CHAT_MESSAGE (_id INTEGER PRIMARY KEY AUTOINCREMENT,ID TEXT unique,EVENT_TYPE TEXT,ALERT TEXT,MSG_TYPE TEXT,CONTENT TEXT,GM_ID TEXT,TERMINAL_ID TEXT,GROUP_ID TEXT,SEND_STATUS TEXT,READ_STATUS INTEGER DEFAULT 0,CREATED TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS CHAT_GROUP_MEMBER (_id INTEGER PRIMARY KEY AUTOINCREMENT,EC_ID TEXT,CHAT_GROUP_ID TEXT,NAME TEXT,LOGO TEXT,TERMINAL_ID TEXT)");
		// keeps CHAT_GROUP.LAST_MESSAGE_ID pointing at the newest inserted message
		db.execSQL("CREATE TRIGGER IF NOT EXISTS UPDATELASTMSGID AFTER INSERT ON CHAT_MESSAGE BEGIN UPDATE CHAT_GROUP SET LAST_MESSAGE_ID = NEW.ID WHERE ID = NEW.GROUP_ID AND NEW.ID IS NOT NULL;END;");
		db.execSQL("CREATE TABLE IF NOT EXISTS CHAT_FILE (_id INTEGER PRIMARY KEY AUTOINCREMENT,FILE_HASHCODE TEXT,FILE_PATH TEXT,FILE_URL TEXT)");

		db.execSQL(PhoneGroupColumn.CREATE_TABLE);
		db.execSQL(PhoneGroupOperateHistoryColumn.CREATE_TABLE);
		
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {

		// These branches are not exclusive. From version 1, this drop runs, then the photo move
		// and the search rebuild below, and the final onCreate recreates the dropped tables with
		// no rows.
		if (oldVersion == 1) {
			// drop addressbook，org，group ,rebuild search
			db.execSQL(PersonColums.DROP_TABLE);
			db.execSQL(DepartmentColums.DROP_TABLE);
			db.execSQL(GroupColums.DROP_TABLE);
			SearchService.getInstance(context).deleteAll();
		}
		if (oldVersion == 2) {
			// rebuild public contacts list
			Preferences.deleteHasBuildPublic(context);
		}
		if (oldVersion == 3) {
			// rebuild the company search index in the background
			new Thread(new Runnable() {
				@Override
				public void run() {
					reBuildAll(db);
				}
			}).start();
		}
		if (oldVersion <= 5) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The old folder is deleted only after the copy returns, so the photos
						// stay in at least one folder if copying throws.
						FileUtils.copyFolder(
								StoreAllianceApp.OLD_PHOTOPATH,
								StoreAllianceApp.PHOTOPATH);
					} catch (RuntimeException e) {
						// A file failed to copy: the old folder is kept.
						e.printStackTrace();
						return;
					}
					File delFile = new File(StoreAllianceApp.OLD_PHOTOPATH);
					if (delFile.exists()) {
						FileUtils.recusionDelFile(delFile);
					}

				}
			}).start();
		}
		// tables dropped for version 1 are recreated with all columns by onCreate
		if (oldVersion != 1 && oldVersion < 7) {
			SQLiteDatabase.loadLibs(context);
			// Example: a store at version 4 reaches this branch and gains SAVE_TO_LOCAL_TYPE,
			// DCOUNT, PCOUNT and EC_OID. A store at version 7 or above skips it.
			String sql_addrColumn ="alter table "+PersonColums.TABLE_NAME +" add column "+PersonColums.SAVE_TO_LOCAL_TYPE+" TEXT";
			String sql_deptColumnDCOUNT ="alter table "+DepartmentColums.TABLE_NAME+" add column "+DepartmentColums.DCOUNT+" INTEGER";
			String sql_deptColumnPCOUNT ="alter table "+DepartmentColums.TABLE_NAME+" add column "+DepartmentColums.PCOUNT+" INTEGER";
			String sql_groupColumn="alter table "+GroupColums.TABLE_NAME+" add column "+GroupColums.EC_OID+" INTEGER";
			db.execSQL(sql_addrColumn);
			db.execSQL(sql_deptColumnDCOUNT);
			db.execSQL(sql_deptColumnPCOUNT);
			db.execSQL(sql_groupColumn);		
				
			
		}
		// Queues an asynchronous search rebuild for every store older than 10, including one at
		// version 3 that also started reBuildAll.
		if (oldVersion < 10) {
			AbstractSearchService mSearchService = SearchService.getInstance(context);
			mSearchService.asyncRebuildData(true);
		}
		onCreate(db);
	}

	@Override
	public SQLiteDatabase getWritableDatabase(String password) {

		SQLiteDatabase db = super.getWritableDatabase(password);
		// The returned handle has SQLiteDatabase's own locking turned off, so the database object
		// does not serialize access from several threads.
		db.setLockingEnabled(false);
		return db;
	}

	/**
	 * Replaces the COMPANY entries in the search service. It deletes them by type, prepares the
	 * COMPANY fields, indexes each contact row, then commits once at the end.
	 */
	private void reBuildAll(SQLiteDatabase db) {
		AbstractSearchService mSearchService = SearchService.getInstance(context);

		mSearchService.deleteById("type", "COMPANY");

		mSearchService.initFiled("COMPANY");

		SQLiteDatabase.loadLibs(context);

		String sql = "select * from t_ec_addr ";
		Cursor c = db.rawQuery(sql, null);
		String ecId;
		String cId;
		String tid;
		String text;
		String info;
		String shortnumber;
		while (c.moveToNext()) {
			ecId = c.getString(c.getColumnIndex(PersonColums.EC_ID));
			cId = c.getString(c.getColumnIndex(PersonColums.ID));
			tid = c.getString(c.getColumnIndex(PersonColums.TERMINAL_ID));
			text = c.getString(c.getColumnIndex(PersonColums.NAME));
			info = c.getString(c.getColumnIndex(PersonColums.DUTY));
			shortnumber = c.getString(c.getColumnIndex(PersonColums.V_TERMINAL_ID));

			// Each row passes its EC_ID, ID, TERMINAL_ID, NAME, DUTY and V_TERMINAL_ID as strings.
			// An empty table leaves COMPANY with no entries after the commit.
			mSearchService.createIndex(ecId, cId, tid, text, info, shortnumber);

		}
		if (c != null) {
			c.close();
		}

		mSearchService.commit();
	}

}
