/*
 * Stores and reads cached coupon lists per area code in the CouponListInfo table of the app
 * database. Each manager creates one DBAdapter, and the SQLiteDatabase is opened by the first call
 * and kept in a field until closeDB. closeDB clears the field, so the next call opens the database
 * again. Save, read and delete all tag or filter rows by the given area code.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.com.altara.client12580.model.Coupon;

import java.util.ArrayList;
import java.util.List;

public class CounponDBManager {
	private static final String TAG = "CounponDBManager";
	private static final String COUPON_LIST_TABLE = "CouponListInfo";
	private DBAdapter dbAdapter;
	private SQLiteDatabase sqLiteDatabase;

	public CounponDBManager(Context context) {
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(context);
		}
	}

	private void setDb() {
		sqLiteDatabase = dbAdapter.getDb();
	}

	/**
	 * Opens only when no handle is held, so repeated calls reuse one connection.
	 */
	private void openDB() {
		if (sqLiteDatabase == null) {
			dbAdapter.open();
			setDb();
		}
	}

	/**
	 * All inserts share one transaction. If an SQLException occurs, setTransactionSuccessful is
	 * skipped and endTransaction rolls back every row of this call. Existing rows for the area are
	 * not removed here.
	 */
	public void saveCounponList(List<Coupon> list, String areaCode) {
		openDB();
		sqLiteDatabase.beginTransaction();
		try {
			for (Coupon b : list) {
				// Column names differ from field names: img goes to head, region to otherInfo and
				// distance to tv_distance.
				sqLiteDatabase.execSQL("INSERT INTO " + COUPON_LIST_TABLE
						+ "( id, head , name , discount , otherInfo ,trade, tv_distance , areaCode ) VALUES"
						+ "(?, ?, ?, ?, ?, ?, ?, ?)",
						new String[] { b.id, b.img, b.name, b.discount, b.region, b.trade, b.distance, areaCode });
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e(TAG, "saveCounponList()", e);

		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	public List<Coupon> getCounponHistoryList(String areaCode) {
		openDB();
		List<Coupon> counponBeans = new ArrayList<Coupon>();
		try {
			Cursor cursor = sqLiteDatabase.rawQuery(
					"SELECT * FROM " + COUPON_LIST_TABLE + " WHERE areaCode = ?", new String[] { areaCode });
			while (cursor.moveToNext()) {
				Coupon b = new Coupon();
				b.id = cursor.getString(cursor.getColumnIndex("id"));
				b.img = cursor.getString(cursor.getColumnIndex("head"));
				b.name = cursor.getString(cursor.getColumnIndex("name"));
				b.discount = cursor.getString(cursor.getColumnIndex("discount"));
				b.region = cursor.getString(cursor.getColumnIndex("otherInfo"));
				b.trade = cursor.getString(cursor.getColumnIndex("trade"));
				b.distance = cursor.getString(cursor.getColumnIndex("tv_distance"));
				counponBeans.add(b);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e(TAG, "getCounponHistoryList()", e);
		}
		return counponBeans;
	}

	public void deleteCounponHistoryList(String areaCode) {
		openDB();
		sqLiteDatabase.delete(COUPON_LIST_TABLE, "areaCode = ?", new String[] { areaCode });
	}

	/**
	 * Setting the field to null lets openDB reopen the database on the next call.
	 */
	public void closeDB() {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.close();
			sqLiteDatabase = null;
		}
	}
}
