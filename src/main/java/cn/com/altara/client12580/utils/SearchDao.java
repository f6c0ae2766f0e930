/*
 * Keeps a short search history per search type in the SearchHistoryInfo table, storing a keyword,
 * a number and a searchtime for each row. Readers return at most five rows of one type, newest
 * searchtime first. Writers either refresh an existing row, insert a new one, or overwrite the
 * oldest row once the type is full, so a type's row count stays near its cap. Each method builds
 * its own DBAdapter from the stored context, opens it, and closes the cursor, database and adapter
 * in a finally block, so calls share nothing but the context.
 */
package cn.com.altara.client12580.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.altara.client12580.model.SearchHistory;

import java.util.ArrayList;
import java.util.List;

public class SearchDao {

	private final String LOG_TAG = "SearchDao";
	/**
	 * Only used to build a fresh DBAdapter in each method; no connection is kept between calls.
	 */
	private Context mContext;

	public SearchDao(Context ctx) {
		mContext = ctx;
	}

	/**
	 * Returns up to five SearchHistory objects for the given type, each with its trimmed keyword
	 * and its number, newest first.
	 */
	public List<SearchHistory> getHistoryNew(String type) {
		List<SearchHistory> list = new ArrayList<SearchHistory>();
		DBAdapter dbHelper = new DBAdapter(mContext);
		dbHelper.open();
		SQLiteDatabase db = dbHelper.getDb();
		String sql = "select searckkey,number from SearchHistoryInfo where searchtype = ? order by searchtime desc";
		Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(type)});
		try {
			while (cur.moveToNext()) {
				String searchkey = cur.getString(cur.getColumnIndex("searckkey")).trim();
				String number = cur.getString(cur.getColumnIndex("number"));
				SearchHistory searchHistory = new SearchHistory();
				searchHistory.setKeyword(searchkey);
				searchHistory.setNumber(number);
				// The size check runs after the next row has been read, so with seven stored rows
				// the sixth row is read but not added, and exactly five are returned; the finally
				// block still closes everything on this early return.
				if (list.size() >= 5) {
					return list;
				}
				list.add(searchHistory);

			}
		} catch (Exception e) {
			// Any failure while reading, such as a null keyword reaching trim(), is logged and the
			// rows collected so far are returned.
			LogUtil.e(LOG_TAG, "getHistory", e);
		} finally {
			// Runs on every exit path, including the early return inside the loop.
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		return list;
	}

	/**
	 * 
	 *  @param  type
	 *  @return List<String>    
	 */
	public List<String> getHistory(String type) {
		// Same query and five-row cap as getHistoryNew, but it returns only the trimmed keyword
		// strings.
		List<String> list = new ArrayList<String>();
		DBAdapter dbHelper = new DBAdapter(mContext);
		dbHelper.open();
		SQLiteDatabase db = dbHelper.getDb();
		String sql = "select searckkey from SearchHistoryInfo where searchtype = ? order by searchtime desc";
		Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(type)});
		try {
			while (cur.moveToNext()) {
				String searchkey = cur.getString(cur.getColumnIndex("searckkey")).trim();
				if (list.size() >= 5) {
					return list;
				}
				list.add(searchkey);

			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getHistory", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		return list;
	}

	/**
	 * Returns up to five trimmed number values for the type, newest first, with the same cap and
	 * cleanup as the keyword readers.
	 */
	public List<String> getNumber(String type) {
		List<String> list = new ArrayList<String>();
		DBAdapter dbHelper = new DBAdapter(mContext);
		dbHelper.open();
		SQLiteDatabase db = dbHelper.getDb();
		String sql = "select number from SearchHistoryInfo where searchtype = ? order by searchtime desc";
		Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(type)});
		try {
			while (cur.moveToNext()) {
				String searchkey = cur.getString(cur.getColumnIndex("number")).trim();
				if (list.size() >= 5) {
					return list;
				}
				list.add(searchkey);

			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "getHistory", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		return list;
	}

	/**
	 * 
	 * *  @param keyword 关键字名  @param type  关键字类型
	 * 返回类型   void  
	 */
	public void updateHistory(String keyword, String type, String number) {
		// Holds every trimmed keyword of this type; unlike the readers it is not capped, so the
		// contains checks below see all rows.
		List<String> list = new ArrayList<String>();
		DBAdapter dbHelper = new DBAdapter(mContext);
		dbHelper.open();
		SQLiteDatabase db = dbHelper.getDb();
		String sql = "select searckkey, number from SearchHistoryInfo where searchtype = ? order by searchtime desc";
		Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(type)});
		try {
			while (cur.moveToNext()) {
				String searchkey = cur.getString(cur.getColumnIndex("searckkey")).trim();
				list.add(searchkey);
			}

			// Case one is a full type and an unseen keyword. For example, with five stored keys a
			// to e and keyword f, the oldest row gets f, the new number and the current time
			// instead of a sixth row being added.
			if (list.size() >= 5 && !list.contains(keyword)) {
				// Ascending searchtime with limit 0,1 picks the single oldest row of this type.
				String sqlStr2 = "select searckkey,number from SearchHistoryInfo where searchtype =?"
						+ " order by searchtime Asc limit 0,1";
				Cursor cur2 = db.rawQuery(sqlStr2, new String[]{String.valueOf(type)});
				String idStr = "";
				try {
					while (cur2.moveToNext()) {
						idStr = cur2.getString(cur2.getColumnIndex("searckkey"));
					}
					// If no oldest row was found, nothing is written.
					if (!TextUtils.isEmpty(idStr)) {
						String up1 = "update SearchHistoryInfo set searckkey =?,number =?, searchtime =?"
								+ " where searckkey =? and searchtype =?";
						db.execSQL(up1, new Object[]{String.valueOf(keyword), String.valueOf(number),
								Util.getTimeString(), idStr, String.valueOf(type)});
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "updateHistory", e);
				} finally {
					cur2.close();
				}
			} else if (list.contains(keyword)) {
				// Case two is a keyword that is already stored. Its row keeps its key but gets the
				// new number and a fresh searchtime, which moves it to the front of the readers'
				// newest-first order.
				String up1 = "update SearchHistoryInfo set searckkey =?, number = ?,searchtime =?"
						+ " where searckkey =? and searchtype =?";
				db.execSQL(up1, new Object[]{String.valueOf(keyword), String.valueOf(number),
						Util.getTimeString(), String.valueOf(keyword), String.valueOf(type)});
			} else {
				// Case three is a new keyword while fewer than five rows exist, so a new row is
				// inserted.
				ContentValues cv = new ContentValues();
				cv.put("searckkey", keyword);
				cv.put("searchtime", Util.getTimeString());
				cv.put("searchtype", type);
				cv.put("number", number);
				db.insert("SearchHistoryInfo", null, cv);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "updateHistory", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}

	/**
	 * Same three-way logic as the other updateHistory, with the fixed cap of five replaced by
	 * maxNum. With maxNum of zero or less, every new keyword goes down the replace-oldest path, so
	 * a type with no rows gets nothing written.
	 */
	public void updateHistory(String keyword, String type, String number, int maxNum) {
		List<String> list = new ArrayList<String>();
		DBAdapter dbHelper = new DBAdapter(mContext);
		dbHelper.open();
		SQLiteDatabase db = dbHelper.getDb();
		String sql = "select searckkey, number from SearchHistoryInfo where searchtype = ? order by searchtime desc";
		Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(type)});
		try {
			while (cur.moveToNext()) {
				String searchkey = cur.getString(cur.getColumnIndex("searckkey")).trim();
				list.add(searchkey);
			}

			if (list.size() >= maxNum && !list.contains(keyword)) {
				String sqlStr2 = "select searckkey,number from SearchHistoryInfo where searchtype =?"
						+ " order by searchtime Asc limit 0,1";
				Cursor cur2 = db.rawQuery(sqlStr2, new String[]{String.valueOf(type)});
				String idStr = "";
				try {
					while (cur2.moveToNext()) {
						idStr = cur2.getString(cur2.getColumnIndex("searckkey"));
					}
					if (!TextUtils.isEmpty(idStr)) {
						String up1 = "update SearchHistoryInfo set searckkey =?,number =?, searchtime =?"
								+ " where searckkey =? and searchtype =?";
						db.execSQL(up1, new Object[]{String.valueOf(keyword), String.valueOf(number),
								Util.getTimeString(), idStr, String.valueOf(type)});
					}
				} catch (Exception e) {
					LogUtil.e(LOG_TAG, "updateHistory", e);
				} finally {
					cur2.close();
				}
			} else if (list.contains(keyword)) {
				String up1 = "update SearchHistoryInfo set searckkey =?, number = ?,searchtime =?"
						+ " where searckkey =? and searchtype =?";
				db.execSQL(up1, new Object[]{String.valueOf(keyword), String.valueOf(number),
						Util.getTimeString(), String.valueOf(keyword), String.valueOf(type)});
			} else {
				ContentValues cv = new ContentValues();
				cv.put("searckkey", keyword);
				cv.put("searchtime", Util.getTimeString());
				cv.put("searchtype", type);
				cv.put("number", number);
				db.insert("SearchHistoryInfo", null, cv);
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "updateHistory", e);
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}

	/**
	 *    
	 * @param key
	 * @param content
	 */
	public void updateMedicalHistory(String key, String content, String number) {
		// Here key is stored as the searchtype and content as the keyword, and a row matches only
		// when keyword, number and type all agree.
		DBAdapter dbHelper = new DBAdapter(mContext);
		dbHelper.open();
		SQLiteDatabase db = dbHelper.getDb();
		String sql1 = "select searchtime from SearchHistoryInfo where searckkey = ? and number = ? and searchtype = ?";
		String sql2 = "select searchtime from SearchHistoryInfo where searchtype =? order by searchtime desc";
		Cursor cur = db.rawQuery(sql1,
				new String[]{String.valueOf(content), String.valueOf(number), String.valueOf(key)});
		try {
			// An exact match only gets a fresh searchtime.
			if (cur.moveToNext()) {
				String sql3 = "update SearchHistoryInfo set searchtime =? where searchtype =?"
						+ " and searckkey = ? and number = ?";
				db.execSQL(sql3, new Object[]{Util.getTimeString(), String.valueOf(key), String.valueOf(content),
						String.valueOf(number)});
			} else {
				Cursor cur2 = db.rawQuery(sql2, new String[]{String.valueOf(key)});
				// The count is taken over all rows of this type. Below five, the new entry is
				// inserted.
				if (cur2.getCount() < 5) {
					ContentValues cv = new ContentValues();
					cv.put("searckkey", content);
					cv.put("searchtime", Util.getTimeString());
					cv.put("searchtype", key);
					cv.put("number", number);
					db.insert("SearchHistoryInfo", null, cv);
				} else {
					// The query is sorted newest first, so the last row holds the oldest
					// searchtime.
					cur2.moveToLast();
					String last = cur2.getString(cur2.getColumnIndex("searchtime"));
					// The oldest row is matched by its searchtime alone, so every row of this type
					// with that exact time is overwritten with the new keyword and number.
					String sql4 = "update SearchHistoryInfo set searckkey =?,number =?, searchtime =?"
							+ " where searchtime =? and searchtype =?";
					db.execSQL(sql4, new Object[]{String.valueOf(content), String.valueOf(number),
							Util.getTimeString(), String.valueOf(last), String.valueOf(key)});
				}
				cur2.close();
			}
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, e.getMessage());
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}

	/**
	 * Deletes the history of every search type at once.
	 */
	public void delAllInfo() {
		DBAdapter dbHelper = new DBAdapter(mContext);
		dbHelper.open();
		SQLiteDatabase db = dbHelper.getDb();
		String sql = "delete from SearchHistoryInfo";
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "delAllInfo", e);
		} finally {
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}
	/**  
	 * 
	 *  @param type
	 * 返回类型   void  
	 */
	public void delAllInfo(String type) {
		// Deletes only the rows whose searchtype equals the given type.
		DBAdapter dbHelper = new DBAdapter(mContext);
		dbHelper.open();
		SQLiteDatabase db = dbHelper.getDb();
		String sql = "delete from SearchHistoryInfo where searchtype = ?";
		try {
			db.execSQL(sql, new Object[]{String.valueOf(type)});
		} catch (Exception e) {
			LogUtil.e(LOG_TAG, "delAllInfo", e);
		} finally {
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}

}
