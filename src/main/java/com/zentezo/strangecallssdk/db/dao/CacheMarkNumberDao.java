/*
 * Caches mark results for phone numbers in the cacheMarkNumber table of the helper's database.
 * Both saveData and queryNumber hold DBOpenHelper.sObj, get a connection from the helper and close
 * it before returning. A read returns the last matching row, with its type worked out again from
 * the stored source.
 */
package com.zentezo.strangecallssdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.db.DBOpenHelper;

/**
 * @ClassName: CacheMarkNumberDao
 * @Description: 号码标记缓存数据库操作
 */
public class CacheMarkNumberDao {
	/**
	 * Each DAO instance builds its own helper on the same database, so the static lock, not this
	 * field, is what orders access.
	 */
	private DBOpenHelper dbOpenHelper;

	public CacheMarkNumberDao(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * The helper creates or upgrades the database on first use, and the lock keeps that from
	 * overlapping with the other DAO.
	 */
	public SQLiteDatabase getDb(boolean isWrite) {
		synchronized (DBOpenHelper.sObj) {
			return isWrite ? dbOpenHelper.getWritableDatabase() : dbOpenHelper.getReadableDatabase();
		}
	}


	/**
	 * 将从远程或者本地查询的号码缓存进数据库
	 */
	public boolean saveData(MarkNumber bean) {
		synchronized (DBOpenHelper.sObj) {
			SQLiteDatabase db = getDb(true);
			if (db == null) {
				return false;
			}
			boolean status = false;
			try {
				db.beginTransaction();
				// With replace, a new row that clashes with an existing one on a unique key takes
				// its place instead of failing.
				db.replace("cacheMarkNumber", null, markNumberToContentValues(bean));
				db.setTransactionSuccessful();
				status = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				if (db != null) {
					db.close();
				}
			}
			return status;
		}
	}

	/**
	 * Uses the same five column names as the local table; type is not stored and is worked out
	 * again when read.
	 */
	private ContentValues markNumberToContentValues(MarkNumber bean) {
		ContentValues cv = new ContentValues();
		cv.put("number", bean.number);
		cv.put("tag", bean.markContent);
		cv.put("count", Integer.valueOf(bean.markTotal));
		cv.put("source", bean.markSource);
		cv.put("logo", bean.logo);
		return cv;
	}

	/**
	 * 查询
	 */
	public MarkNumber queryNumber(String number) {
		synchronized (DBOpenHelper.sObj) {
			String where = "number= ?";
			String[] strs = {number};
			SQLiteDatabase database = getDb(false);
			MarkNumber bean = null;
			if (database != null) {
				Cursor cursor = null;
				try {
					cursor = database.query("cacheMarkNumber", null, where, strs, null, null, null);
					if (cursor != null) {
						// Later rows overwrite earlier ones, so the last match is returned, and no
						// match returns null.
						while (cursor.moveToNext()) {
							bean = new MarkNumber();
							bean.number = cursor.getString(cursor.getColumnIndex("number"));
							bean.markContent = cursor.getString(cursor.getColumnIndex("tag"));
							bean.markTotal = cursor.getInt(cursor.getColumnIndex("count"));
							bean.logo = cursor.getString(cursor.getColumnIndex("logo"));
							String source = cursor.getString(cursor.getColumnIndex("source"));
							bean.markSource = source;
							// Same rule as the local table: only SOURCE_CLIENT makes a user mark.
							if (TextUtils.isEmpty(source) || !source.equals(MarkNumber.SOURCE_CLIENT)) {
								bean.type = MarkNumber.LOCAL_MARK;
							} else {
								bean.type = MarkNumber.USER_MARK;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					if (database != null) {
						database.close();
					}
				}
			}
			return bean;
		}
	}

}
