/*
 * Keeps alarm records for goods in the AmPmAlarmInfo table, one row per good and alarm time, with
 * the good's display fields and an alert type. Each method creates its own DBAdapter, opens it,
 * works on its SQLiteDatabase, and in finally closes the cursor, the database and the adapter in
 * that order, so no connection outlives a call. Reads turn rows into AmPmBuyingGoodsModel objects.
 * Inserts store the short name when one is set, or the full name otherwise. Deletes work by good
 * and time, by time alone, or on the whole table. The no-argument getAllInfo lists only the
 * distinct time and type pairs.
 */
package cn.com.altara.client12580.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.altara.client12580.model.AmPmBuyingGoodsModel;
import cn.com.altara.client12580.utils.DBAdapter;
import cn.com.altara.client12580.utils.LogUtil;
import cn.com.altara.client12580.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class AmPmBuyingAlarmDao {

	private final String LOG_TAG = "AmPmBuyingAlarmDao";
	
	/**
	 * The SQL strings below also spell these table and column names out literally, so a rename has
	 * to change both places.
	 */
	private final String AM_PM_BUYING_ALRM_TABLE = "AmPmAlarmInfo";
	private final String GOOD_ID = "goodid";
	private final String GOOD_NAME = "goodname";
	private final String GOOD_IMG = "goodimg";
	private final String GOOD_MALL_PRICE = "goodmallprice";
	private final String GOOD_MARKET_PRICE = "goodmarketprice";
	private final String GOOD_TYPE = "goodtype";
	private final String ALART_TIME = "alarmtime";
	private final String ALERT_TYPE = "alerttype";
	
	private Context mContext;
	
	public AmPmBuyingAlarmDao(Context ctx){
		mContext = ctx;
	}
	
	/**
	 * Returns every good stored under the given alarm time, in cursor order, or an empty list when
	 * none match.
	 */
	public List<AmPmBuyingGoodsModel> getAllInfo(String time){
		List<AmPmBuyingGoodsModel> list = new ArrayList<AmPmBuyingGoodsModel>();
		DBAdapter dbAdapter = new DBAdapter(mContext);
		dbAdapter.open();
		SQLiteDatabase db = dbAdapter.getDb();
		String sql = "select goodid, goodname, goodimg, goodmallprice, goodmarketprice, alarmtime, goodtype, alerttype from "
				+ AM_PM_BUYING_ALRM_TABLE
				+ " where ";
				
		sql += ALART_TIME + " = ?";

		// String.valueOf turns a null time into the text "null", so a null argument matches only
		// rows that store that text.
		Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(time) });
		try {
			while (cur.moveToNext()) {
				// A NULL column makes getString return null and trim throw. The catch logs the
				// error, and the goods collected before that row are still returned.
				String goodid = cur.getString(cur.getColumnIndex(GOOD_ID)).trim();
				String goodname = cur.getString(cur.getColumnIndex(GOOD_NAME)).trim();
				String goodimg = cur.getString(cur.getColumnIndex(GOOD_IMG)).trim();
				String goodmallprice = cur.getString(cur.getColumnIndex(GOOD_MALL_PRICE)).trim();
				String goodmarketprice = cur.getString(cur.getColumnIndex(GOOD_MARKET_PRICE)).trim();
				String alarmtime = cur.getString(cur.getColumnIndex(ALART_TIME)).trim();
				String goodtype = cur.getString(cur.getColumnIndex(GOOD_TYPE)).trim();
				String alerttype = cur.getString(cur.getColumnIndex(ALERT_TYPE)).trim();
				
				AmPmBuyingGoodsModel amPmBuyModel = new AmPmBuyingGoodsModel();
				amPmBuyModel.setGoodId(goodid);
				amPmBuyModel.setGoodsName(goodname);
				amPmBuyModel.setGoodsImg(goodimg);
				amPmBuyModel.setGoodsType(goodtype);
				amPmBuyModel.setMallPrice(goodmallprice);
				amPmBuyModel.setMarketPrice(goodmarketprice);
				amPmBuyModel.setType(alerttype);
				
				list.add(amPmBuyModel);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG,"getAllInfo",e);
		} finally {
			// Closing in the order cursor, database, adapter releases the cursor before the
			// connection it reads from.
			if (cur != null) {
				cur.close();
				cur = null;
			}

			if (db != null) {
				db.close();
				db = null;
			}

			if (dbAdapter != null) {
				dbAdapter.close();
				dbAdapter = null;
			}
		}
		
		return list;
	}
	
	/**
	 * Returns the good with this id at this time, or null when none matches. If several rows
	 * match, each loop pass replaces the model, so the last row read wins.
	 */
	public AmPmBuyingGoodsModel getSingleInfo(String id, String time){
		AmPmBuyingGoodsModel amPmBuyModel = null;
		DBAdapter dbAdapter = new DBAdapter(mContext);
		dbAdapter.open();
		SQLiteDatabase db = dbAdapter.getDb();
		String sql = "select goodid, goodname, goodimg, goodmallprice, goodmarketprice, alarmtime, goodtype, alerttype from "
				+ AM_PM_BUYING_ALRM_TABLE
				+ " where ";
				
		sql += ALART_TIME + " = ?" + " and " + GOOD_ID + " = ?";

		Cursor cur = db.rawQuery(sql, new String[] { String.valueOf(time), String.valueOf(id) });
		try {
			while (cur.moveToNext()) {
				amPmBuyModel = new AmPmBuyingGoodsModel();
				String goodid = cur.getString(cur.getColumnIndex(GOOD_ID)).trim();
				String goodname = cur.getString(cur.getColumnIndex(GOOD_NAME)).trim();
				String goodimg = cur.getString(cur.getColumnIndex(GOOD_IMG)).trim();
				String goodmallprice = cur.getString(cur.getColumnIndex(GOOD_MALL_PRICE)).trim();
				String goodmarketprice = cur.getString(cur.getColumnIndex(GOOD_MARKET_PRICE)).trim();
				String alarmtime = cur.getString(cur.getColumnIndex(ALART_TIME)).trim();
				String goodtype = cur.getString(cur.getColumnIndex(GOOD_TYPE)).trim();
				String alerttype = cur.getString(cur.getColumnIndex(ALERT_TYPE)).trim();
				

				amPmBuyModel.setGoodId(goodid);
				amPmBuyModel.setGoodsName(goodname);
				amPmBuyModel.setGoodsImg(goodimg);
				amPmBuyModel.setGoodsType(goodtype);
				amPmBuyModel.setMallPrice(goodmallprice);
				amPmBuyModel.setMarketPrice(goodmarketprice);
				amPmBuyModel.setType(alerttype);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG,"getAllInfo",e);
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}

			if (db != null) {
				db.close();
				db = null;
			}

			if (dbAdapter != null) {
				dbAdapter.close();
				dbAdapter = null;
			}
		}
		
		return amPmBuyModel;
	}
	
	/**
	 * Adds one row for the model at the given time. SQLiteDatabase.insert reports failure as -1,
	 * which is returned as false. Nothing here checks for an existing row with the same good and
	 * time first.
	 */
	public boolean insertInfo(AmPmBuyingGoodsModel model,String time) {
		DBAdapter dbAdapter = new DBAdapter(mContext);
		dbAdapter.open();
		SQLiteDatabase db = dbAdapter.getDb();
		long resultId = -99;
		try {
			ContentValues cv = new ContentValues();
			cv.put(GOOD_ID, model.getGoodId());
			
			String goodName = "";
			// Example: a blank short name stores getGoodsName(), while a short name of "Tea"
			// stores "Tea".
			if (Util.isEmpty(model.getShortName())) {
				goodName = model.getGoodsName();
			} else {
				goodName = model.getShortName();
			}
			cv.put(GOOD_NAME, goodName);
			cv.put(GOOD_IMG, model.getGoodsImg());
			cv.put(GOOD_MALL_PRICE, model.getMallPrice());
			cv.put(GOOD_MARKET_PRICE, model.getMarketPrice());
			cv.put(GOOD_TYPE, model.getGoodsType());
			cv.put(ALART_TIME, time);
			cv.put(ALERT_TYPE, model.getType());

			resultId = db.insert(AM_PM_BUYING_ALRM_TABLE, null, cv);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG,"insertInfo",e);
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}

			if (dbAdapter != null) {
				dbAdapter.close();
				dbAdapter = null;
			}
		}

		if (-1 == resultId) {
			return false;
		}
		return true;
	}
	
	/**
	 * Removes only the rows that match both the good id and the alarm time; errors are logged, not
	 * thrown.
	 */
	public void delSingleInfo(String goodid,String time) {
		DBAdapter dbAdapter = new DBAdapter(mContext);
		dbAdapter.open();
		SQLiteDatabase db = dbAdapter.getDb();
		String sql = "delete from " + AM_PM_BUYING_ALRM_TABLE
				+ " where " + GOOD_ID + " = ? and "+ALART_TIME + " = ?";

		try {
			db.execSQL(sql, new Object[] { String.valueOf(goodid), String.valueOf(time) });
		} catch (Exception e) {
			LogUtil.e(LOG_TAG,"delAllInfo",e);
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}

			if (dbAdapter != null) {
				dbAdapter.close();
				dbAdapter = null;
			}
		}

	}
	
	/**
	 * Removes every good stored under one alarm time.
	 */
	public void delAllInfo(String time) {
		DBAdapter dbAdapter = new DBAdapter(mContext);
		dbAdapter.open();
		SQLiteDatabase db = dbAdapter.getDb();
		String sql = "delete from " + AM_PM_BUYING_ALRM_TABLE
				+ " where " + ALART_TIME + " = ?";

		try {
			db.execSQL(sql, new Object[] { String.valueOf(time) });
		} catch (Exception e) {
			LogUtil.e(LOG_TAG,"delAllInfo",e);
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}

			if (dbAdapter != null) {
				dbAdapter.close();
				dbAdapter = null;
			}
		}

	}
	
	/**
	 * Empties the whole table.
	 */
	public void delAllInfo() {
		DBAdapter dbAdapter = new DBAdapter(mContext);
		dbAdapter.open();
		SQLiteDatabase db = dbAdapter.getDb();
		String sql = "delete from " + AM_PM_BUYING_ALRM_TABLE;

		try {
			db.execSQL(sql);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG,"delAllInfo",e);
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}

			if (dbAdapter != null) {
				dbAdapter.close();
				dbAdapter = null;
			}
		}

	}
	
	/**
	 * Lists each distinct pair of alarm time and alert type, one model per pair, with the time
	 * placed in saleStartTime. Example: rows (g1, "10:00", a), (g2, "10:00", a) and (g3, "10:00",
	 * b) give two models.
	 */
	public List<AmPmBuyingGoodsModel> getAllInfo(){
		List<AmPmBuyingGoodsModel> list = new ArrayList<AmPmBuyingGoodsModel>();
		DBAdapter dbAdapter = new DBAdapter(mContext);
		dbAdapter.open();
		SQLiteDatabase db = dbAdapter.getDb();
		String sql = "select DISTINCT alarmtime , alerttype from AmPmAlarmInfo";

		Cursor cur = db.rawQuery(sql, null);
		try {
			while (cur.moveToNext()) {
				String time = cur.getString(cur.getColumnIndex(ALART_TIME)).trim();
				String type = cur.getString(cur.getColumnIndex(ALERT_TYPE)).trim();
				
				AmPmBuyingGoodsModel model = new AmPmBuyingGoodsModel();
				model.setSaleStartTime(time);
				model.setType(type);
				
				list.add(model);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG,"getAllInfo",e);
		} finally {
			if (cur != null) {
				cur.close();
				cur = null;
			}

			if (db != null) {
				db.close();
				db = null;
			}

			if (dbAdapter != null) {
				dbAdapter.close();
				dbAdapter = null;
			}
		}
		
		return list;
	}
}
