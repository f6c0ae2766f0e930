/*
 * Keeps voucher lists in the local voucherBean table, one set of rows per area code.
 * saveVoucherList inserts rows, getVoucherList reads them back into VoucherNew objects, and
 * deleteVoucherList removes the rows for one area. Each data method first calls openDB. openDB
 * opens the adapter and takes its SQLiteDatabase only while no handle is held, so the first call
 * opens the database and later calls reuse it. closeDB closes the database through the adapter.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.com.altara.client12580.model.VoucherNew;

import java.util.ArrayList;
import java.util.List;

public class ElectronicCardVoucherDBManager {
	
	private static final String TAG = "ElectronicCardVoucherDBManager";
	
	private DBAdapter dbAdapter;
	private SQLiteDatabase sqLiteDatabase;
	
	private final static String VOUCHER_TABLE = "voucherBean";
	
	public ElectronicCardVoucherDBManager(Context context) {
		// The adapter is built here but not opened; opening waits until the first data call
		// reaches openDB.
		if (dbAdapter == null) {
			dbAdapter = new DBAdapter(context);
		}
	}
	
	private void setDb() {
		sqLiteDatabase = dbAdapter.getDb();
	}
	
	private void openDB() {
		if (sqLiteDatabase == null) {
			dbAdapter.open();
			setDb();
		}
	}
	
	public void saveVoucherList(List<VoucherNew> datas, String areaCode) {
		openDB();
		// All inserts share one transaction. If any insert throws, setTransactionSuccessful is
		// skipped and endTransaction in finally rolls back every row of the batch. The error is
		// only logged, so the caller sees no exception.
		sqLiteDatabase.beginTransaction();

		try {

			for (VoucherNew bean : datas) {
				sqLiteDatabase
						.execSQL(
								"INSERT INTO "
										+ VOUCHER_TABLE
										+ "(id, name, image, customPrice, nowPrice, marketPrice, nowSales, refererId, areaCode) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)",
								new String[] { bean.id, bean.name, bean.img,
										bean.priceMember, bean.price,
										bean.priceOrigin, bean.saleNum,
										bean.refererId, areaCode });
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (SQLException e) {
			LogUtil.e(TAG, "saveTeamBuyBeans()", e);
		} finally {
			sqLiteDatabase.endTransaction();
		}

	}
	
	public List<VoucherNew> getVoucherList(String areaCode) {
		openDB();
		List<VoucherNew> list = new ArrayList<VoucherNew>();
		try {
			// No order is requested, so rows come back in whatever order the database returns
			// them. If the query or a read fails, the error is logged and the rows read before it
			// are returned.
			Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "
					+ VOUCHER_TABLE + " WHERE areaCode = ?",
					new String[] { areaCode });

			while (cursor.moveToNext()) {
				VoucherNew bean = new VoucherNew();
				bean.id = cursor.getString(cursor.getColumnIndex("id"));
				bean.name = cursor.getString(cursor.getColumnIndex("name"));
				bean.img = cursor.getString(cursor.getColumnIndex("image"));
				bean.priceMember = cursor.getString(cursor.getColumnIndex("customPrice"));
				bean.price = cursor.getString(cursor.getColumnIndex("nowPrice"));
				bean.priceOrigin = cursor.getString(cursor.getColumnIndex("marketPrice"));
				bean.saleNum = cursor.getString(cursor.getColumnIndex("nowSales"));
				bean.refererId = cursor.getString(cursor.getColumnIndex("refererId"));
				list.add(bean);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.e(TAG, "getVoucherList()", e);
		}
		return list;
	}
	
	public void deleteVoucherList(String areaCode) {
		
		openDB();
		
		try {
			// Only rows whose areaCode matches are removed. Errors are logged and not rethrown.
			sqLiteDatabase.delete(VOUCHER_TABLE, "areaCode = ?", new String[] { areaCode });
		} catch (Exception e) {
			LogUtil.e(TAG, "deleteVoucherList()", e);
		}
	}
	
	public void closeDB() {
		if (dbAdapter != null) {
			dbAdapter.close();
		}
	}
}
