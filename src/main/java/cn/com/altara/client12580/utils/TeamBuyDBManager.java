package cn.com.altara.client12580.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.com.altara.client12580.model.TeamBuyNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购列表的本地缓存（teamBuyBean），按地区码保存。
 */
public class TeamBuyDBManager {
	private static final String TAG = "TeamBuyDBManager";
	private static final String TEAM_BUY_TABLE = "teamBuyBean";
	private DBAdapter dbAdapter;
	private SQLiteDatabase sqLiteDatabase;

	public TeamBuyDBManager(Context context) {
		dbAdapter = new DBAdapter(context);
	}

	private void openDB() {
		if (sqLiteDatabase == null) {
			dbAdapter.open();
			sqLiteDatabase = dbAdapter.getDb();
		}
	}

	public void saveTeamBuyList(List<TeamBuyNew> list, String areaCode) {
		openDB();
		sqLiteDatabase.beginTransaction();
		try {
			for (TeamBuyNew bean : list) {
				sqLiteDatabase.execSQL("INSERT INTO " + TEAM_BUY_TABLE
						+ "(tuanId, tuanTitle, image, tuanImg, customPrice, nowPrice, marketPrice, areaInfo, nowSales,"
						+ " distance, refererId, areaCode) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
						new String[] { bean.tuanId, bean.tuanTitle, bean.image, bean.tuanImg, bean.customPrice,
								bean.nowPrice, bean.marketPrice, bean.areaInfo, bean.nowSales, bean.distance,
								bean.refererId, areaCode });
			}
			sqLiteDatabase.setTransactionSuccessful();
		} catch (SQLException e) {
			LogUtil.e(TAG, "saveTeamBuyList()", e);
		} finally {
			sqLiteDatabase.endTransaction();
		}
	}

	public List<TeamBuyNew> getTeamBuyList(String areaCode) {
		openDB();
		List<TeamBuyNew> list = new ArrayList<TeamBuyNew>();
		try {
			Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TEAM_BUY_TABLE + " WHERE areaCode = ?",
					new String[] { areaCode });
			while (cursor.moveToNext()) {
				TeamBuyNew bean = new TeamBuyNew();
				bean.tuanId = cursor.getString(cursor.getColumnIndex("tuanId"));
				bean.tuanTitle = cursor.getString(cursor.getColumnIndex("tuanTitle"));
				bean.image = cursor.getString(cursor.getColumnIndex("image"));
				bean.tuanImg = cursor.getString(cursor.getColumnIndex("tuanImg"));
				bean.customPrice = cursor.getString(cursor.getColumnIndex("customPrice"));
				bean.nowPrice = cursor.getString(cursor.getColumnIndex("nowPrice"));
				bean.marketPrice = cursor.getString(cursor.getColumnIndex("marketPrice"));
				bean.areaInfo = cursor.getString(cursor.getColumnIndex("areaInfo"));
				bean.nowSales = cursor.getString(cursor.getColumnIndex("nowSales"));
				bean.distance = cursor.getString(cursor.getColumnIndex("distance"));
				bean.refererId = cursor.getString(cursor.getColumnIndex("refererId"));
				list.add(bean);
			}
			cursor.close();
		} catch (Exception e) {
			LogUtil.e(TAG, "getTeamBuyList()", e);
		}
		return list;
	}

	public void deleteTeamBuyList(String areaCode) {
		openDB();
		try {
			sqLiteDatabase.delete(TEAM_BUY_TABLE, "areaCode = ?", new String[] { areaCode });
		} catch (Exception e) {
			LogUtil.e(TAG, "deleteTeamBuyList()", e);
		}
	}

	public void closeDB() {
		if (dbAdapter != null) {
			dbAdapter.close();
		}
		sqLiteDatabase = null;
	}
}
