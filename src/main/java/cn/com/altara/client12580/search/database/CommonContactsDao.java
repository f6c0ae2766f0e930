/*
 * Singleton access layer for the COMMON_CONTACTS table in a SQLCipher database. Each operation
 * opens the writable database through the shared ContactsDbHelper, using the passphrase from
 * NDKInterface.gettk1(). Every method first checks StoreAllianceApp.isProgress; while it is set,
 * they return 0, false or an empty cursor and never touch the database. queryAllData joins the
 * stored rows with T_EC_ADDR and T_EC_PUBLIC to produce display fields.
 */
package cn.com.altara.client12580.search.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import cmcc.js.rdc.oapim.NDKInterface;

import cn.com.altara.client12580.StoreAllianceApp;

import net.sqlcipher.database.SQLiteDatabase;

public class CommonContactsDao {
	/*
	 *常用联系人表Dao类  
	 */
	//管理类变量
	private static CommonContactsDao dao = null;
	//数据库帮助类变量
	private ContactsDbHelper helper;
	//私有化CommonContactsDao构造函数
	private CommonContactsDao(Context context){ 
		// The helper comes from ContactsDbHelper.getInstance, so all database access here goes
		// through that shared helper.
		this.helper=ContactsDbHelper.getInstance(context);  
	}
	//提供单例对象
	public static CommonContactsDao getIntance(Context context){
		
		// Created on the first call, using that call's context; contexts passed later are used
		// only for loadLibs.
		if (dao==null) {
			dao=new CommonContactsDao(context);
		}
		// Loads SQLCipher's native libraries on every call, ahead of any database open made
		// through the returned instance.
		SQLiteDatabase.loadLibs(context);
		return dao;
	}
	
	//插入一条记录
	public long insert(String datasource, String dataId) {
		long rowid = 0;
		// While isProgress is set, the method returns 0 without writing anything.
		if (StoreAllianceApp.isProgress) {
			return rowid;
		}
		
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		ContentValues cv = new ContentValues();
		// DATASOURCE is an INTEGER column but gets a String; SQLite's type affinity stores numeric
		// text such as "1" as the integer 1.
		cv.put(CommonContactsColums.DATASOURCE, datasource);
		cv.put(CommonContactsColums.DATAID, dataId);
		// SQLite insert returns the new row id, or -1 if the insert fails.
		rowid = db.insert(CommonContactsColums.TABLE_NAME, null, cv);
		return rowid;
	}

	//删除一条记录
	public int delete(String datasource, String dataId) {
		int rowid = 0;
		if (StoreAllianceApp.isProgress) {
			return rowid;
		}
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		// Deletes only rows matching both source and id, and returns how many were removed; 0
		// means none matched.
		rowid = db.delete(CommonContactsColums.TABLE_NAME, CommonContactsColums.DATASOURCE + " = ? and " + CommonContactsColums.DATAID + " = ?",
				new String[]{String.valueOf(datasource), String.valueOf(dataId)});
		return rowid;
	}
	
	//删除一条记录
		public int delete(String dataId) {
			int rowid = 0;
			if (StoreAllianceApp.isProgress) {
				return rowid;
			}
			SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
			// Removes every row with this data id, whatever its data source.
			rowid = db.delete(CommonContactsColums.TABLE_NAME, CommonContactsColums.DATAID + " = ?", new String[]{String.valueOf(dataId)});
			return rowid;
		}

	//判断是否为常用联系人
	public boolean isCommonUser(String datasource, String dataId) {
		if (StoreAllianceApp.isProgress) {
			return false;
		}
		boolean flag = false;
		// Counts the rows matching both source and id; one or more matches makes the result true.
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		Cursor cursor = db.query(CommonContactsColums.TABLE_NAME, null, 
				CommonContactsColums.DATASOURCE + " = ? and " + CommonContactsColums.DATAID + " = ?",
				new String[]{String.valueOf(datasource), String.valueOf(dataId)}, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				flag = true;
			}
		}
		cursor.close();
		return flag;
	}
	
	//查询所有常用联系人信息
	public Cursor queryAllData(){
		if (StoreAllianceApp.isProgress) {
			// Returns an empty cursor with no columns instead of null, so callers see a count of
			// 0.
			return new MatrixCursor(new String[]{});
		}
		SQLiteDatabase db = helper.getWritableDatabase(NDKInterface.gettk1());
		// The left joins keep every stored row even when no address or public entry matches,
		// leaving name, number, title or publicName null. Rows are sorted by b.pinyin, then
		// c.pinyin. The caller must close the returned cursor.
		String sql = "select a."+CommonContactsColums.DATASOURCE+" as datasource," + "a."+CommonContactsColums.DATAID+" as id," + "b.name as name," + "b.terminal_id as number," + "b.duty as title," +
				"c.name as publicName from common_contacts a left join T_EC_ADDR b on a.data_id = b.id left join T_EC_PUBLIC c on c.number = a.data_id " +
						"order by b.pinyin,c.pinyin";
		return db.rawQuery(sql, null);
	}
}
