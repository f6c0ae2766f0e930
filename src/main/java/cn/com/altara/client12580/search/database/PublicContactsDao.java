/*
 * Serves the public-number directory kept in the T_EC_PUBLIC table of an SQLCipher database
 * reached through ContactsDbHelper. readPublic fills the table from a raw text resource and adds
 * each entry to the search service's index in the same pass. The query methods read the table back
 * as cursors: groups by type, the entries of one type, a single entry, and keyword search. Most of
 * them return an empty cursor with only an _id column while StoreAllianceApp.isProgress is set.
 * Cursors handed back stay open, so closing them is the caller's job.
 */
package cn.com.altara.client12580.search.database;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import cmcc.js.rdc.oapim.NDKInterface;

import cn.com.altara.client12580.R;
import cn.com.altara.client12580.StoreAllianceApp;
import cn.com.altara.client12580.search.AbstractSearchService;
import cn.com.altara.client12580.search.Preferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class PublicContactsDao {
	private ContactsDbHelper helper;
	/**
	 * Single instance built on the first getIntance call and returned by every later call.
	 */
	private static PublicContactsDao dao;
	private Context context;

	private PublicContactsDao(Context context){
		this.context = context;
		helper = ContactsDbHelper.getInstance(context);
	}
	
	/**
	 * The Context of the first call is kept for the life of the instance. SQLiteDatabase.loadLibs
	 * runs on every call, so the SQLCipher native libraries are loaded before any database is
	 * opened.
	 */
	public static PublicContactsDao getIntance(Context context){
		if (dao == null) dao = new PublicContactsDao(context);
		SQLiteDatabase.loadLibs(context);
		return dao;
	}

	
	public Cursor queryAllType(){
		if (StoreAllianceApp.isProgress) return new MatrixCursor(new String[]{"_id"});
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		
		// The bare _id beside group by takes its value from one row of each type group. Count is
		// text: the row count with a fixed suffix appended. The aliases type and count match those
		// of queryChildByType.
		String sql = "select " +
				"_id," +
				"type as type," + 
				"count(type)||'家' as count" +
				" from T_EC_PUBLIC" +
				" group by type";
		Cursor cursor = db.rawQuery(sql, null);
		
		return cursor;
	}


	public boolean publicHasData(){
		// Reports true without querying while isProgress is set.
		if (StoreAllianceApp.isProgress) return true;
		SQLiteDatabase.loadLibs(context);
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		String sql = "select count(*) as count from T_EC_PUBLIC";
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			int count = cursor.getInt(cursor.getColumnIndex("count"));
			if (count > 0){
				cursor.close();
				return true;
			}else{
				cursor.close();
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Returns 0 when the count query yields no row. Unlike the other readers, it does not check
	 * isProgress.
	 */
	public int getPublicCount(){
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		String sql = "select count(*) as count from T_EC_PUBLIC";
		Cursor cursor = db.rawQuery(sql, null);
		int num = 0;
		if (cursor.moveToFirst()) {
			num = cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		return num;
	}

	/**
	 * Renames name to type and number to count, so the rows of one type use the same column names
	 * as the group rows of queryAllType.
	 */
	public Cursor queryChildByType(String type){
		if (StoreAllianceApp.isProgress) return new MatrixCursor(new String[]{"_id"});
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		
		String sql = "select " +
				"_id," +
				"name as type," +
				"number as count" +
				" from T_EC_PUBLIC" +
				" where TYPE = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(type)});
		
		return cursor;
	}

	public Cursor queryPublicDetail(String id){
		if (StoreAllianceApp.isProgress) return new MatrixCursor(new String[]{"_id"});
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		String sql = "select * from T_EC_PUBLIC" + 
				" where _id = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
				
		return cursor;
	}


	public Cursor searchPublicContacts(String key,int limit){
		if (StoreAllianceApp.isProgress) return new MatrixCursor(new String[]{"_id"});
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		// Wraps key for a substring match: key 13 becomes %13% and matches any row whose NAME,
		// NUMBER or PINYIN contains 13. A % or _ in key acts as a LIKE wildcard, and limit is
		// written into the SQL text rather than bound.
		String pattern = "%" + key + "%";
		String sql = "select * from T_EC_PUBLIC" + 
				" where NAME like ?" +
				" or NUMBER like ?" +
				" or PINYIN like ?" +
				" limit " + limit;
		Cursor cursor = db.rawQuery(sql, new String[]{pattern, pattern, pattern});
		
		return cursor;
	}

	/**
	 * Each resource line holds name|number|type. The whole import runs in one transaction, so an
	 * SQLException or IOException skips setTransactionSuccessful, and endTransaction then rolls
	 * back every inserted row.
	 */
	public void readPublic(AbstractSearchService searchService){
		InputStream is =context.getResources().openRawResource(R.raw.numbers);
		
		BufferedReader br  = new BufferedReader(new InputStreamReader(is));
		
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		db.beginTransaction();
		boolean built = false;
		try{
		String line  ;
		while((line = br.readLine()) != null){
			// split takes a regular expression, so the pipe is escaped to match literally; the
			// line A|123|T gives [A, 123, T].
			String[] dataArr = line.split("\\|");
			String name = dataArr[0];
			String number = dataArr[1];
			String type = dataArr[2];
			String pinyin = "";
			if (name!=null && name.length()>0){
				pinyin = searchService.pinyinConverter.convert(name);
			}
			// Each entry is indexed before its insert, and the index is committed once, just
			// before the transaction is marked successful.
			searchService.createIndex(null, null, dataArr[1], name, null, null);
			String sql = "insert into T_EC_PUBLIC" + 
					"(NAME," +
					"NUMBER," +
					"TYPE," +
					"PINYIN) " +
					"values (?,?,?,?)";
			db.execSQL(sql, new Object[]{name, number, type, pinyin});
		}
		searchService.commit();
		db.setTransactionSuccessful();
		built = true;
		}catch(SQLException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
			// The flag is saved only when the import was committed.
			if (built) Preferences.saveHasBuildPublic(context);
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Exact match on NUMBER, unlike the substring match of searchPublicContacts.
	 */
	public Cursor queryPublicDetailByNumber(String number){
		if (StoreAllianceApp.isProgress) return new MatrixCursor(new String[]{"_id"});
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		String sql = "select * from T_EC_PUBLIC" + 
				" where NUMBER = ?";
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(number)});
				
		return cursor;
	}
}
