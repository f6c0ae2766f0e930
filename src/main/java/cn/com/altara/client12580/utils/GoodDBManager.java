package cn.com.altara.client12580.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.com.altara.client12580.model.Good;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城商品列表的本地缓存（goodTable），按地区码与分类（关键字）保存。
 */
public class GoodDBManager {
	private static final String TAG = "GoodDBManager";
	private static final String GOOD_TABLE = "goodTable";
	private DBAdapter dbAdapter;
	private SQLiteDatabase sqLiteDatabase;

	public GoodDBManager(Context context) {
		dbAdapter = new DBAdapter(context);
	}

	private void openDB() {
		if (sqLiteDatabase == null) {
			dbAdapter.open();
			sqLiteDatabase = dbAdapter.getDb();
		}
	}

	public void saveGoodList(List<Good> goods, String areaCode, String categoryId) {
		openDB();
		sqLiteDatabase.beginTransaction();
		try {
			for (Good good : goods) {
				sqLiteDatabase.execSQL("INSERT INTO " + GOOD_TABLE
						+ "(id, icon, isSecKill, mallPrice, marketPrice, name, sales, REFERER, areaCode, categoryId)"
						+ " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
						new Object[] { good.id, good.icon, good.isSecKill, good.mallPrice, good.marketPrice, good.name,
								good.sales, good.REFERER, areaCode, categoryId });
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (SQLException e) {
			LogUtil.e(TAG, "saveGoodList()", e);
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	public List<Good> getGoodList(String areaCode, String categoryId) {
		openDB();
		List<Good> list = new ArrayList<Good>();
		try {
			Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + GOOD_TABLE
					+ " WHERE areaCode = ? AND categoryId = ?", new String[] { areaCode, categoryId });
			while (cursor.moveToNext()) {
				Good good = new Good();
				good.id = cursor.getString(cursor.getColumnIndex("id"));
				good.icon = cursor.getString(cursor.getColumnIndex("icon"));
				good.isSecKill = cursor.getString(cursor.getColumnIndex("isSecKill"));
				good.mallPrice = cursor.getDouble(cursor.getColumnIndex("mallPrice"));
				good.marketPrice = cursor.getDouble(cursor.getColumnIndex("marketPrice"));
				good.name = cursor.getString(cursor.getColumnIndex("name"));
				good.sales = cursor.getInt(cursor.getColumnIndex("sales"));
				good.REFERER = cursor.getString(cursor.getColumnIndex("REFERER"));
				list.add(good);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.e(TAG, "getGoodList()", e);
		}
		return list;
	}

	public void deleteGoodList(String areaCode, String categoryId) {
		openDB();
		try {
			sqLiteDatabase.delete(GOOD_TABLE, "areaCode = ? AND categoryId = ?", new String[] { areaCode, categoryId });
		} catch (Exception e) {
			LogUtil.e(TAG, "deleteGoodList()", e);
		}
	}

	public void closeDB() {
		if (dbAdapter != null) {
			dbAdapter.close();
		}
		sqLiteDatabase = null;
	}
}
