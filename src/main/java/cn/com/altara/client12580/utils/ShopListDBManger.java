/*
 * Caches shop lists in the ShopListHistoryInfo table, keyed by an areaCode string. One DBAdapter
 * is kept per instance, and openDB opens it and stores its database handle the first time any
 * public method runs. Later calls reuse that handle until closeDB.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.com.altara.client12580.model.Shop;

import java.util.ArrayList;
import java.util.List;

public class ShopListDBManger {
	private static final String TAG = "ShopListDBManager";
	private static final String SHOP_LIST_TABLE = "ShopListHistoryInfo";
	private DBAdapter dbAdapter;
	private SQLiteDatabase sqLiteDatabase;
	public ShopListDBManger(Context context) {
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(context);
		}
	}

	private void setDb() {
		sqLiteDatabase = dbAdapter.getDb();
	}

	private void openDB() {
		// The handle is stored once, so repeated calls do not reopen the adapter.
		if (sqLiteDatabase == null) {
			dbAdapter.open();
			setDb();
		}
	}

	public void saveShopList(List<Shop> shopList, String key) {
		openDB();
		// All inserts share one transaction. If an SQLException stops the loop, endTransaction
		// runs without setTransactionSuccessful, so none of the list is committed.
		sqLiteDatabase.beginTransaction();
		try {
			for (Shop shop : shopList) {
				sqLiteDatabase.execSQL(
						"INSERT INTO ShopListHistoryInfo(id ,img,name, grade,coupon,region,trade,space ,areaCode) VALUES(?, ?, ?, ?, ?, ?,?,?,?)",
						new String[]{shop.id, shop.photo, shop.name, shop.grade, shop.showCount, shop.region, shop.trade, shop.space, key});
			}
			sqLiteDatabase.setTransactionSuccessful();

		} catch (SQLException e) {
			Log.e(TAG, "saveShoplist()", e);
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}
	/**
	 * 
	 * @return List<Shop>    
	 */
	public List<Shop> getShopHistoryList(String key) {
		openDB();
		List<Shop> shoplistBeans = new ArrayList<Shop>();
		try {
			// Returns every row for the key in table order. On failure, the shops read so far are
			// returned.
			Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + SHOP_LIST_TABLE + " WHERE areaCode = ?",
					new String[]{key});
			while (cursor.moveToNext()) {
				Shop shop = new Shop();
				shop.id = cursor.getString(cursor.getColumnIndex("id"));
				shop.photo = cursor.getString(cursor.getColumnIndex("img"));
				shop.name = cursor.getString(cursor.getColumnIndex("name"));
				shop.grade = cursor.getString(cursor.getColumnIndex("grade"));
				shop.showCount = cursor.getString(cursor.getColumnIndex("coupon"));
				shop.region = cursor.getString(cursor.getColumnIndex("region"));
				shop.trade = cursor.getString(cursor.getColumnIndex("trade"));
				shop.space = cursor.getString(cursor.getColumnIndex("space"));
				shoplistBeans.add(shop);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e(TAG, "getShopHistoryList()", e);
		}
		return shoplistBeans;
	}

	public void deleteShopHistoryList(String key) {
		openDB();
		sqLiteDatabase.delete(SHOP_LIST_TABLE, "areaCode = ?", new String[]{key});
	}

	public void closeDB() {
		if (sqLiteDatabase != null) {
			sqLiteDatabase.close();
		}
	}
}
