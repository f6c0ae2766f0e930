/*
 * Wraps one SQLite file, City.db, behind a single shared helper, and turns rows of its region,
 * selection-history, menu, click, category-filter, Wi-Fi shop and icon tables into model objects
 * or writes them back. Most methods use the shared db field in the same cycle: reopen it through
 * the helper when it is null or closed, run one or more statements, then close it in a finally
 * block, so each public call leaves the connection closed. Methods that walk up the region tree
 * call getRegionList again and again, and each of those calls reopens and closes the connection.
 * Lookups that expect one row keep the last row read. Most failures are caught and turned into an
 * empty list, an empty string or null rather than thrown.
 */
package cn.com.altara.client12580.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.com.talreza.model.RegionModel;
import cn.com.talreza.model.Vo.OutputAddressListVo;
import cn.com.altara.client12580.model.ADModel;
import cn.com.altara.client12580.model.CityModel;
import cn.com.altara.client12580.model.CityUpdataModel;
import cn.com.altara.client12580.model.FilterBean;
import cn.com.altara.client12580.model.FilterUpadtaSql;
import cn.com.altara.client12580.model.LifeIconHistoryModel;
import cn.com.altara.client12580.model.MenuItemModel;
import cn.com.altara.client12580.model.SortModel;
import cn.com.altara.client12580.model.WifiShopBean;
import cn.com.altara.client12580.model.XyyRegionModel;

import java.util.ArrayList;
import java.util.List;

public class CityDbAdapter {
	/**
	 * Tag passed to LogUtil by the Wi-Fi shop, Xyy region and flag-setting methods; the other
	 * methods pass their own literal tags.
	 */
	private static final String TAG_LOG = "CityDbAdapter";

	/**
	 * Public names of the ID and NAME columns that readCateCursor reads from t_market_type; inside
	 * this class those reads use the literals directly.
	 */
	public static final String CATE_ID = "ID";
	public static final String CATE_NAME = "NAME";

	/**
	 * File name handed to SQLiteOpenHelper, which keeps the database in the app's private database
	 * directory under this name.
	 */
	private static final String DATABASE_NAME = "City.db";
	/**
	 * Region table read by most lookups: its rows carry region_code, parent_region, city_name,
	 * area_code, level, isshow, hot, locate_area and the sort columns, as the queries below use
	 * them. onCreate does not create it, so it has to be present in City.db already.
	 */
	private static final String CITY_CHANGE_TABLE = "CityChangeInfo";

	/**
	 * Region table read by getXyyProvince and getXyyCity through REGION_ID, LOCAL_NAME,
	 * REGION_GRADE and P_REGION_ID; like CityChangeInfo it is not created by onCreate.
	 */
	private static final String XYY_AREA = "sdb_ectools_regions";
	private static final String CITY_SELECT_HISTORY = "City_select_history";

	private static final String LIFE_ICON_HISTORY = "life_icon_history";
	/**
	 * Icon cache schema; updateLifeIconHistory deletes before it inserts, which keeps one row per
	 * channel_id and area_code pair.
	 */
	private static final String LIFE_ICON_HISTORY_TABLE_CREATE = "create table "
			+ LIFE_ICON_HISTORY + " (btn_name text, json_icon_time text not null, request_icon_time text not null, json_icon_url text not null, request_icon_url text not null,area_code text not null,channel_id text not null);";

	/**
	 * Column names of CityChangeInfo shared by the cursor readers below; CITY_CHANGE_REGION_CODE
	 * also names the region_code column of City_select_history.
	 */
	public static final String CITY_CHANGE_REGION_CODE = "region_code";
	public static final String CITY_CHANGE_NAME = "city_name";
	public static final String CITY_CHANGE_PARENT_REGION = "parent_region";
	public static final String CITY_CHANGE_AREA_CODE = "area_code";
	public static final String CITY_CHANGE_SORT_LETTER = "sort_letter";
	public static final String CITY_CHANGE_FIRST_LETTERS = "first_letters";
	public static final String CITY_CHANGE_HOT = "hot";
	public static final String CITY_CHANGE_SPELL = "name_spell";

	/**
	 * Version handed to the helper; raising it runs onUpgrade, which drops and recreates only the
	 * three tables this class creates.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String MENU_ITEM_TABLE = "Menu_Item_Table";

	/**
	 * Selection history schema: city_id autoincrements, and select_time holds the string from
	 * Util.getTimeString, which updataCitySelectHistory orders by to find the oldest entry and
	 * getSelectHistory to list newest first.
	 */
	private static final String CITY_SELECT_HISTORY_CREATE = "create table City_select_history (city_id INTEGER PRIMARY KEY AUTOINCREMENT, city_name text not null,region_code text not null, area_code text not null, parent_code text not null, select_time TIMESTAMP not null);";

	/**
	 * Menu schema; menu_position is a text column, so getMenuItems sorts it by string comparison
	 * (for example "10" before "9"), while getPositionForMenu parses it as an int.
	 */
	private static final String MENU_ITEM_TABLE_CREATE = "create table Menu_Item_Table (menu_id text, menu_icon text not null, menu_name text not null,menu_position text not null, menu_event_id text not null);";

	/**
	 * Connection used by every method of this instance; almost every method closes it when done,
	 * so each one reopens it on demand before use.
	 */
	private SQLiteDatabase db;
	/**
	 * Helper shared by every CityDbAdapter instance. It is built once from the first Context
	 * passed in, and later Contexts are ignored.
	 */
	private static DatabaseHelper DBHelper = null;

	/**
	 * Creates the three tables this app owns when the file is first opened, and rebuilds them,
	 * losing their rows, when DATABASE_VERSION rises.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when City.db has no schema yet, creating the history, menu and icon tables;
		 * none of the three depends on another, so their order does not matter.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CITY_SELECT_HISTORY_CREATE);
			db.execSQL(MENU_ITEM_TABLE_CREATE);
			db.execSQL(LIFE_ICON_HISTORY_TABLE_CREATE);
		}

		/**
		 * Drops the three tables whatever the old and new versions are and then recreates them, so
		 * history, menu and icon rows are lost on upgrade; CityChangeInfo and the other tables are
		 * left untouched.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + CITY_SELECT_HISTORY);
			db.execSQL("DROP TABLE IF EXISTS " + MENU_ITEM_TABLE);
			db.execSQL("DROP TABLE IF EXISTS " + LIFE_ICON_HISTORY);
			onCreate(db);
		}
	}

	/**
	 * Only makes sure the shared helper exists; no connection opens until open() or a query method
	 * runs.
	 */
	public CityDbAdapter(Context ctx) {
		getInstance(ctx);
	}

	/**
	 * Lazily creates the shared helper on first use; once it exists, this call does nothing.
	 */
	private static void getInstance(Context context) {
		if (DBHelper == null) {
			DBHelper = new DatabaseHelper(context);
		}
	}

	/**
	 * Opens or reuses a writable connection and returns this so calls can chain, as in new
	 * CityDbAdapter(ctx).open(); throws an SQLException when the file can't be opened.
	 */
	public CityDbAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the static helper, and with it the open connection seen by every adapter instance;
	 * the next getReadableDatabase or getWritableDatabase call opens a new one.
	 */
	public void close() {
		DBHelper.close();
	}

	/**
	 * Runs one statement, first reopening the connection for writing if it is closed, and leaves
	 * it open afterwards, unlike the query methods. It reads db.isOpen() directly, so open() or
	 * another method must have set db first.
	 */
	public void execSQL(String sql) {
		if (!db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}
		db.execSQL(sql);
	}

	/**
	 * Returns the live connection, reopened for writing when closed; the caller then owns closing
	 * it. Like execSQL it needs db set by an earlier call.
	 */
	public SQLiteDatabase getDb() {
		if (!db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}
		return db;
	}

	/**
	 * Lists every visible city-level row (level 1, isshow 1) with all its lookup fields; sort
	 * letters are uppercased, so 'b' and 'B' group together.
	 */
	public List<CityModel> getAllCities() {
		List<CityModel> list = new ArrayList<CityModel>();
		// Reopens for reading when an earlier call left the connection closed; the same step
		// begins most methods below.
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select region_code,city_name,parent_region,area_code,sort_letter,first_letters,name_spell,hot from "
				+ CITY_CHANGE_TABLE + " where level = '1' and isshow = '1'";
		Cursor cur = db.rawQuery(sqlStr, null);
		try {
			CityModel cityModel = null;
			String regionCode = null;
			String cityName = null;
			String parentRegion = null;
			String areaCode = null;
			String sortLetter = null;
			String firstLetters = null;
			String nameSpell = null;
			String hotStr = null;
			// Each column is trimmed, so a NULL value throws a NullPointerException; the catch
			// then stops reading, and the list keeps the rows built so far.
			while (cur.moveToNext()) {
				cityModel = new CityModel();
				regionCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
				cityName = cur.getString(cur.getColumnIndex(CITY_CHANGE_NAME))
						.trim();
				parentRegion = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_PARENT_REGION)).trim();
				areaCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_AREA_CODE)).trim();
				sortLetter = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SORT_LETTER)).trim();
				firstLetters = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_FIRST_LETTERS)).trim();
				nameSpell = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SPELL)).trim();
				hotStr = cur.getString(cur.getColumnIndex(CITY_CHANGE_HOT))
						.trim();
				cityModel.setRegionCode(regionCode);
				cityModel.setName(cityName);
				cityModel.setParentRegionCode(parentRegion);
				cityModel.setAreaCode(areaCode);
				cityModel.setSortLetters(sortLetter.toUpperCase());
				cityModel.setFirstLetters(firstLetters);
				cityModel.setSmallStr(nameSpell);
				cityModel.setHotStr(hotStr);
				list.add(cityModel);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getAllCities", e);
		} finally {
			// Closing both cursor and connection here leaves db closed after every call; the next
			// method reopens it.
			cur.close();
			db.close();
		}

		return list;
	}

	/**
	 * Visible hot rows under one parent region. The code is bound as a parameter, and
	 * String.valueOf turns a null argument into the text "null".
	 */
	public List<CityModel> getHotCities(String parentRegionCode) {
		List<CityModel> list = new ArrayList<CityModel>();

		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select city_name,area_code,parent_region,region_code from "
				+ CITY_CHANGE_TABLE
				+ " where parent_region = ? and hot = '1' and isshow = '1'";
		Cursor cur = db.rawQuery(sqlStr,
				new String[] { String.valueOf(parentRegionCode) });
		try {
			CityModel cityModel = null;
			String cityName = null;
			String areaCode = null;
			String parentRegion = null;
			String regionCode = null;
			while (cur.moveToNext()) {
				cityModel = new CityModel();
				cityName = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_NAME)).trim();
				areaCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_AREA_CODE)).trim();
				parentRegion = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_PARENT_REGION)).trim();
				regionCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
				cityModel.setName(cityName);
				cityModel.setAreaCode(areaCode);
				cityModel.setParentRegionCode(parentRegion);
				cityModel.setRegionCode(regionCode);
				list.add(cityModel);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getHotCities", e);
		} finally {
			cur.close();
			db.close();
		}
		return list;
	}

	/**
	 * Looks up a visible row by exact city_name and returns it as a CityModel, or null when none
	 * matches; with several matches the last row read wins. The name set on the model is the
	 * argument itself, not the trimmed column.
	 */
	public CityModel getParentRegionCode(String cityName) {
		CityModel cityModel = null;
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select region_code,parent_region,area_code,sort_letter,first_letters,name_spell,locate_area from "
				+ CITY_CHANGE_TABLE
				+ " where city_name = ? and isshow = '1'";
		Cursor cur = db.rawQuery(sqlStr,
				new String[] { String.valueOf(cityName) });
		try {
			String regionCode = null;
			String parentRegion = null;
			String areaCode = null;
			String sortLetter = null;
			String firstLetters = null;
			String nameSpell = null;
			while (cur.moveToNext()) {
				cityModel = new CityModel();
				regionCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
				parentRegion = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_PARENT_REGION)).trim();
				areaCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_AREA_CODE)).trim();
				sortLetter = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SORT_LETTER)).trim();
				firstLetters = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_FIRST_LETTERS)).trim();
				nameSpell = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SPELL)).trim();
				cityModel.setRegionCode(regionCode);
				cityModel.setName(cityName);
				cityModel.setParentRegionCode(parentRegion);
				cityModel.setAreaCode(areaCode);
				cityModel.setSortLetters(sortLetter);
				cityModel.setFirstLetters(firstLetters);
				cityModel.setSmallStr(nameSpell);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getParentRegionCode", e);
		} finally {
			cur.close();
			db.close();
		}

		return cityModel;
	}

	/**
	 * Builds the same fields as getParentRegionCode, but matches on area_code; returns null when
	 * no visible row has that code, and the last match otherwise.
	 */
	public CityModel getCityInfoByAreaCode(String code) {
		CityModel cityModel = null;
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select region_code,city_name,parent_region,area_code,sort_letter,first_letters,name_spell,locate_area from "
				+ CITY_CHANGE_TABLE
				+ " where area_code = ? and isshow = '1'";
		Cursor cur = db.rawQuery(sqlStr, new String[] { String.valueOf(code) });
		try {
			String regionCode = null;
			String parentRegion = null;
			String cityName = null;
			String areaCode = null;
			String sortLetter = null;
			String firstLetters = null;
			String nameSpell = null;
			while (cur.moveToNext()) {
				cityModel = new CityModel();
				regionCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
				cityName = cur.getString(cur.getColumnIndex(CITY_CHANGE_NAME))
						.trim();
				parentRegion = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_PARENT_REGION)).trim();
				areaCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_AREA_CODE)).trim();
				sortLetter = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SORT_LETTER)).trim();
				firstLetters = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_FIRST_LETTERS)).trim();
				nameSpell = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SPELL)).trim();
				cityModel.setRegionCode(regionCode);
				cityModel.setName(cityName);
				cityModel.setParentRegionCode(parentRegion);
				cityModel.setAreaCode(areaCode);
				cityModel.setSortLetters(sortLetter);
				cityModel.setFirstLetters(firstLetters);
				cityModel.setSmallStr(nameSpell);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getCityInfoByAreaCode", e);
		} finally {
			cur.close();
			db.close();
		}

		return cityModel;
	}

	/**
	 * Returns the trimmed locate_area of the row with this region_code, ignoring isshow; returns
	 * an empty string when no row matches or a read fails.
	 */
	public String getParentInfo(String code) {
		String result = "";
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select locate_area from " + CITY_CHANGE_TABLE
				+ " where region_code = ?";
		Cursor cur = db.rawQuery(sqlStr, new String[] { String.valueOf(code) });
		try {
			while (cur.moveToNext()) {
				result = cur.getString(
						cur.getColumnIndex("locate_area")).trim();
			}

		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getParentRegionCode", e);
		} finally {
			cur.close();
			db.close();
		}
		return result;
	}

	/**
	 * Returns the trimmed city_name for a region_code, with no isshow filter; returns an empty
	 * string when nothing matches.
	 */
	public String getParentNameInfo(String code) {
		String result = "";
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select city_name from " + CITY_CHANGE_TABLE
				+ " where region_code = ?";
		Cursor cur = db.rawQuery(sqlStr, new String[] { String.valueOf(code) });
		try {
			while (cur.moveToNext()) {
				result = cur.getString(cur.getColumnIndex("city_name")).trim();
			}

		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getParentRegionCode", e);
		} finally {
			cur.close();
			db.close();
		}
		return result;
	}

	/**
	 * Maps a visible city name to its area_code; returns an empty string on no match, and the last
	 * area_code when names repeat.
	 */
	public String getCityCode(String area) {

		String resultStr = "";
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select " + CITY_CHANGE_AREA_CODE + " from "
				+ CITY_CHANGE_TABLE + " where " + CITY_CHANGE_NAME + " = ?"
				+ " and isshow = '1'";
		Cursor cur = db.rawQuery(sqlStr, new String[] { String.valueOf(area) });
		try {
			while (cur.moveToNext()) {
				resultStr = cur
						.getString(cur.getColumnIndex(CITY_CHANGE_AREA_CODE))
						.trim();
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getCityCode", e);
		} finally {
			cur.close();
			db.close();
		}
		return resultStr;

	}

	/**
	 * Maps a city name to its region_code over all rows, shown or not. The cursor is opened inside
	 * the try here, so the finally checks it for null before closing.
	 */
	public String getCityRegionCode(String city) {

		String resultStr = "";
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select " + CITY_CHANGE_REGION_CODE + " from "
				+ CITY_CHANGE_TABLE + " where " + CITY_CHANGE_NAME + " = ?";
		Cursor cur = null;
		try {
			cur = db.rawQuery(sqlStr, new String[] { String.valueOf(city) });
			while (cur.moveToNext()) {
				resultStr = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getCityCode", e);
		} finally {
			if (cur != null)
				cur.close();
			db.close();
		}
		return resultStr;

	}

	/**
	 * Records a city choice. The branches are checked in this order: history holds 7 or more names
	 * and this one is new, so the row with the earliest select_time is rewritten with the new
	 * city; the name is already stored, so its row gets a fresh time and codes; otherwise a row is
	 * inserted. For example, with 7 cities stored, an eighth choice keeps the count at 7, and
	 * picking a stored city again only moves it to the top of getSelectHistory.
	 */
	public void updataCitySelectHistory(String cityName, String areaCode,
			String parentCode, String regionCode) {
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}

		// Reads every stored name first, because the branch below depends on both how many there
		// are and whether cityName is among them.
		String sqlStr1 = "select city_name from " + CITY_SELECT_HISTORY;
		Cursor cur = db.rawQuery(sqlStr1, null);
		try {
			List<String> cityList = new ArrayList<String>();
			while (cur.moveToNext()) {
				String name = cur.getString(cur.getColumnIndex("city_name"));
				cityList.add(name);
			}
			// at most 7 entries are kept; the oldest one is overwritten
			if (cityList.size() >= 7 && !cityList.contains(cityName)) {
				String sqlStr2 = "select city_id,city_name from "
						+ CITY_SELECT_HISTORY
						+ " order by select_time Asc limit 0,1";
				Cursor cur2 = db.rawQuery(sqlStr2, null);
				String idStr = "";
				try {
					// The query has limit 0,1, so at most one id is read.
					while (cur2.moveToNext()) {
						idStr = String.valueOf(cur2.getInt(cur2
								.getColumnIndex("city_id")));
					}
					// idStr stays empty only when the table returned no row, and then no update
					// runs.
					if (!TextUtils.isEmpty(idStr)) {
						ContentValues cv1 = new ContentValues();
						cv1.put("city_name", cityName);
						cv1.put("select_time", Util.getTimeString());
						cv1.put("area_code", areaCode);
						cv1.put("parent_code", parentCode);
						cv1.put(CITY_CHANGE_REGION_CODE, regionCode);
						String[] args = { String.valueOf(idStr) };
						db.update(CITY_SELECT_HISTORY, cv1, "city_id=?", args);
					}

				} catch (Exception e) {
					LogUtil.e("CityDBAdapter", "updataCitySelectHistory", e);
				} finally {
					cur2.close();
				}
			} else if (cityList.contains(cityName)) {
				// Matches by name, so every row with this name is refreshed; this method inserts
				// only names not yet stored.
				ContentValues cv1 = new ContentValues();
				cv1.put("city_name", cityName);
				cv1.put("select_time", Util.getTimeString());
				cv1.put("area_code", areaCode);
				cv1.put("parent_code", parentCode);
				cv1.put(CITY_CHANGE_REGION_CODE, regionCode);
				String[] args = { String.valueOf(cityName) };
				db.update(CITY_SELECT_HISTORY, cv1, "city_name=?", args);
			} else {
				// Fewer than 7 names and a new one, so a row is appended; city_id comes from
				// autoincrement.
				ContentValues cv = new ContentValues();
				cv.put("city_name", cityName);
				cv.put("select_time", Util.getTimeString());
				cv.put("area_code", areaCode);
				cv.put("parent_code", parentCode);
				cv.put(CITY_CHANGE_REGION_CODE, regionCode);
				db.insert(CITY_SELECT_HISTORY, null, cv);
			}

		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "updataCitySelectHistory", e);
		} finally {
			cur.close();
			db.close();
		}
	}

	/**
	 * Returns the history newest first by select_time. Values are not trimmed here, unlike the
	 * CityChangeInfo readers.
	 */
	public List<CityModel> getSelectHistory() {
		List<CityModel> list = new ArrayList<CityModel>();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select city_name ,area_code ,region_code, parent_code from "
				+ CITY_SELECT_HISTORY + " order by select_time desc";
		Cursor cur = db.rawQuery(sqlStr, null);
		try {
			CityModel model = null;
			String cityName = null;
			String areaCode = null;
			String parentCode = null;
			String regionCode = null;

			while (cur.moveToNext()) {
				model = new CityModel();
				cityName = cur.getString(cur.getColumnIndex("city_name"));
				areaCode = cur.getString(cur.getColumnIndex("area_code"));
				parentCode = cur.getString(cur.getColumnIndex("parent_code"));
				regionCode = cur.getString(cur
						.getColumnIndex(CITY_CHANGE_REGION_CODE));
				model.setName(cityName);
				model.setAreaCode(areaCode);
				model.setRegionCode(regionCode);
				model.setParentRegionCode(parentCode);
				list.add(model);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getSelectHistory", e);
		} finally {
			cur.close();
			db.close();
		}
		return list;
	}

	/**
	 * Keeps one click_history row per name: it deletes any earlier row with eventName, then
	 * inserts a new one stamped with the current time, so getClickHistory lists it first.
	 * click_history is not created by onCreate.
	 */
	public void updateClickHistory(String eventName, String eventId,
			String id, String imagePath) {
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}

		String sqlDelete = "delete from click_history where name = ?";
		try {
			db.execSQL(sqlDelete, new Object[] { String.valueOf(eventName) });
			ContentValues cv = new ContentValues();
			cv.put("name", eventName);
			cv.put("time", Util.getTimeString());
			cv.put("eventid", eventId);
			cv.put("jumpid", id);
			cv.put("path", imagePath);
			db.insert("click_history", null, cv);

		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "updataCitySelectHistory", e);
		} finally {
			db.close();
		}
	}

	/**
	 * Empties click_history; a failure is swallowed without logging, and the connection is closed
	 * either way.
	 */
	public void deleteClickHistory() {
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "delete from click_history";
		try {
			db.execSQL(sqlStr);
		} catch (Exception e) {

		} finally {
			db.close();
		}
	}

	/**
	 * Returns click entries newest first as ADModels, mapping eventid to the event id and jumpid
	 * to the id.
	 */
	public List<ADModel> getClickHistory() {
		List<ADModel> list = new ArrayList<ADModel>();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select name,eventid,jumpid,path from click_history order by time desc";
		Cursor cur = db.rawQuery(sqlStr, null);
		try {
			ADModel model = null;
			String name = null;
			String eventid = null;
			String jumpid = null;
			String path = null;

			while (cur.moveToNext()) {
				model = new ADModel();
				name = cur.getString(cur.getColumnIndex("name"));
				eventid = cur.getString(cur.getColumnIndex("eventid"));
				jumpid = cur.getString(cur.getColumnIndex("jumpid"));
				path = cur.getString(cur.getColumnIndex("path"));
				model.setName(name);
				model.setEvent_id(eventid);
				model.setId(jumpid);
				model.setPath(path);
				list.add(model);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getSelectHistory", e);
		} finally {
			cur.close();
			db.close();
		}
		return list;
	}

	/**
	 * Replaces the whole menu: deletes every row, then inserts each item in list order. Only
	 * SQLException is caught, so another runtime exception, such as one from a null list,
	 * propagates after the finally closes db.
	 */
	public void saveMenuItems(List<MenuItemModel> list) {
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}
		String sql = "delete from Menu_Item_Table";
		try {
			db.execSQL(sql);
			for (int i = 0; i < list.size(); i++) {
				MenuItemModel model = list.get(i);
				ContentValues cv = new ContentValues();
				cv.put("menu_id", model.getId());
				cv.put("menu_icon", model.getIcon());
				cv.put("menu_name", model.getName());
				cv.put("menu_event_id", model.getEventId());
				cv.put("menu_position", model.getPosition());
				db.insert("Menu_Item_Table", null, cv);
			}
		} catch (SQLException e) {
			LogUtil.e("CityDBAdapter", "saveMenuItems", e);
		} finally {
			db.close();
		}

	}

	/**
	 * Reads the menu back ordered by menu_position, compared as text.
	 */
	public List<MenuItemModel> getMenuItems() {
		List<MenuItemModel> list = new ArrayList<MenuItemModel>();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select menu_id,menu_icon,menu_name,menu_event_id,menu_position from "
				+ MENU_ITEM_TABLE + " order by menu_position Asc";
		Cursor cur = db.rawQuery(sqlStr, null);
		try {
			MenuItemModel model = null;
			while (cur.moveToNext()) {
				model = new MenuItemModel();
				model.setEventId(cur.getString(cur
						.getColumnIndex("menu_event_id")));
				model.setIcon(cur.getString(cur.getColumnIndex("menu_icon")));
				model.setId(cur.getString(cur.getColumnIndex("menu_id")));
				model.setName(cur.getString(cur.getColumnIndex("menu_name")));
				model.setPosition(cur.getString(cur
						.getColumnIndex("menu_position")));
				list.add(model);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getMenuItems", e);
		} finally {
			cur.close();
			db.close();
		}
		return list;
	}

	/**
	 * Lists every child of regionCode in ascending region_code, with no isshow filter. With mode 1
	 * the first child, the one with the lowest code, is dropped after reading; any other mode
	 * keeps all. For example, children coded 101, 102 and 103 with mode 1 give 102 and 103.
	 */
	public List<CityModel> getAreaFromCity(String regionCode, int mode) {
		List<CityModel> list = new ArrayList<CityModel>();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select region_code,city_name,parent_region,area_code from "
				+ CITY_CHANGE_TABLE
				+ " where parent_region = ? order by region_code asc";
		Cursor cur = db.rawQuery(sqlStr,
				new String[] { String.valueOf(regionCode) });
		try {
			CityModel cityModel = null;
			String regionCodeStr = null;
			String cityName = null;
			String parentRegion = null;
			String areaCode = null;
			while (cur.moveToNext()) {
				cityModel = new CityModel();
				regionCodeStr = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
				cityName = cur.getString(cur.getColumnIndex(CITY_CHANGE_NAME))
						.trim();
				parentRegion = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_PARENT_REGION)).trim();
				areaCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_AREA_CODE)).trim();
				cityModel.setRegionCode(regionCodeStr);
				cityModel.setName(cityName);
				cityModel.setParentRegionCode(parentRegion);
				cityModel.setAreaCode(areaCode);
				list.add(cityModel);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getAreaFromCity", e);
		} finally {
			cur.close();
			db.close();
		}
		// The isEmpty check avoids an IndexOutOfBoundsException when the region has no children or
		// the read failed.
		if (mode == 1 && !list.isEmpty()) {
			list.remove(0);
		}
		return list;
	}

	/**
	 * Top-level visible rows, those whose parent_region is '0', filled with name and code only.
	 */
	public List<CityModel> getAllProvince() {
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		List<CityModel> list = new ArrayList<CityModel>();
		String sqlStr = "select region_code,city_name from "
				+ CITY_CHANGE_TABLE
				+ " where parent_region = '0'"
				+ " and isshow = '1'";
		Cursor cur = db.rawQuery(sqlStr, null);
		try {
			CityModel cityModel = null;
			String regionCodeStr = null;
			String cityName = null;
			while (cur.moveToNext()) {
				cityModel = new CityModel();
				regionCodeStr = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
				cityName = cur.getString(cur.getColumnIndex(CITY_CHANGE_NAME))
						.trim();
				cityModel.setRegionCode(regionCodeStr);
				cityModel.setName(cityName);
				list.add(cityModel);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getAreaFromCity", e);
		} finally {
			cur.close();
			db.close();
		}
		return list;
	}

	/**
	 * Overload of getAllCities limited to one parent region, with the same fields and the same
	 * uppercasing of sort letters.
	 */
	public List<CityModel> getAllCities(String parentCode) {
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		List<CityModel> list = new ArrayList<CityModel>();
		String sqlStr = "select region_code,city_name,parent_region,area_code,sort_letter,first_letters,name_spell,hot from "
				+ CITY_CHANGE_TABLE
				+ " where parent_region = ? and isshow ='1' and level = '1'";
		Cursor cur = db.rawQuery(sqlStr,
				new String[] { String.valueOf(parentCode) });
		try {
			CityModel cityModel = null;
			String regionCode = null;
			String cityName = null;
			String parentRegion = null;
			String areaCode = null;
			String sortLetter = null;
			String firstLetters = null;
			String nameSpell = null;
			String hotStr = null;
			while (cur.moveToNext()) {
				cityModel = new CityModel();
				regionCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
				cityName = cur.getString(cur.getColumnIndex(CITY_CHANGE_NAME))
						.trim();
				parentRegion = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_PARENT_REGION)).trim();
				areaCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_AREA_CODE)).trim();
				sortLetter = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SORT_LETTER)).trim();
				firstLetters = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_FIRST_LETTERS)).trim();
				nameSpell = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SPELL)).trim();
				hotStr = cur.getString(cur.getColumnIndex(CITY_CHANGE_HOT))
						.trim();
				cityModel.setRegionCode(regionCode);
				cityModel.setName(cityName);
				cityModel.setParentRegionCode(parentRegion);
				cityModel.setAreaCode(areaCode);
				cityModel.setSortLetters(sortLetter.toUpperCase());
				cityModel.setFirstLetters(firstLetters);
				cityModel.setSmallStr(nameSpell);
				cityModel.setHotStr(hotStr);
				list.add(cityModel);
			}

		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getAreaFromCity", e);
		} finally {
			cur.close();
			db.close();
		}
		return list;
	}

	/**
	 * Applies update statements in list order. A statement starting with lowercase "insert" is
	 * preceded by a delete of CityChangeInfo rows with the model's city name; any other statement,
	 * including one starting with "INSERT", runs as given.
	 */
	public void execSql(List<CityUpdataModel> list) {
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}
		try {
			CityUpdataModel model = null;
			for (int i = 0; i < list.size(); i++) {
				model = list.get(i);
				String sqlStr = model.getSqlStr();
				// an insert replaces any existing row of the same city
				if (sqlStr.startsWith("insert")) {
					String name = model.getCityName();
					String tempSql = "delete from CityChangeInfo where city_name = ?";
					if (!db.isOpen()) {
						db = DBHelper.getWritableDatabase();
					}
					db.execSQL(tempSql, new Object[] { String.valueOf(name) });
					// The instance execSQL reopens db if it is closed and does not close it, so
					// the connection stays open across the loop.
					execSQL(sqlStr);
				} else {
					execSQL(sqlStr);
				}

			}

		} catch (Exception e) {
			// The first failing statement ends the batch; statements before it stay applied,
			// because no transaction wraps the loop.
			LogUtil.e("CityDBAdapter", "execSql", e);
		} finally {
			db.close();
		}
	}

	/**
	 * Groups cities by locate_area. It first collects the distinct non-empty values, then queries
	 * each value's rows and wraps them in a SortModel named after it. Rows are not filtered on
	 * isshow, and the order of groups is whatever the DISTINCT query returns.
	 */
	public List<SortModel> getLocateArea() {
		List<SortModel> list = new ArrayList<SortModel>();
		List<String> locateList = new ArrayList<String>();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}

		String sqlStr = "SELECT DISTINCT locate_area FROM CityChangeInfo WHERE locate_area <> ''";
		Cursor cur = db.rawQuery(sqlStr, null);
		try {
			while (cur.moveToNext()) {
				String locateAreaStr = cur.getString(
						cur.getColumnIndex("locate_area")).trim();
				locateList.add(locateAreaStr);
			}

			for (String locateStr : locateList) {
				String sqlSec = "SELECT region_code,city_name FROM CityChangeInfo WHERE locate_area = ?";
				SortModel sortM = new SortModel();
				sortM.setName(locateStr);
				List<CityModel> listTemp = new ArrayList<CityModel>();
				// One cursor variable is reused, so the previous cursor (the distinct list on the
				// first pass) is closed before the next query; the finally closes whichever cursor
				// is left.
				cur.close();
				cur = db.rawQuery(sqlSec, new String[] { locateStr });
				while (cur.moveToNext()) {
					String regionCodeStr = cur.getString(cur
							.getColumnIndex(CITY_CHANGE_REGION_CODE));
					String cityNameStr = cur.getString(cur
							.getColumnIndex(CITY_CHANGE_NAME));
					CityModel model = new CityModel();
					model.setRegionCode(regionCodeStr);
					model.setName(cityNameStr);
					listTemp.add(model);
				}
				sortM.setmChild(listTemp);
				list.add(sortM);
			}
		} catch (Exception e) {
			LogUtil.e("getLocateArea", "execSql", e);
		} finally {
			if (null != db) {
				db.close();
			}

			if (null != cur) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * Returns the menu_position of the item named name as an int, or -2 when no item has that
	 * name; with duplicates the last row wins. A non-numeric position throws inside parseInt, and
	 * the result keeps its value from before that row.
	 */
	public int getPositionForMenu(String name) {
		int result = -2;
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}
		String sqlStr = "select menu_position from " + MENU_ITEM_TABLE
				+ " where menu_name = ?";
		Cursor cur = db.rawQuery(sqlStr, new String[] { String.valueOf(name) });
		try {
			while (cur.moveToNext()) {
				String position = cur.getString(
						cur.getColumnIndex("menu_position")).trim();
				result = Integer.parseInt(position);

			}
		} catch (Exception e) {
			LogUtil.e("getLocateArea", "execSql", e);
		} finally {
			if (null != db) {
				db.close();
			}

			if (null != cur) {
				cur.close();
			}
		}
		return result;
	}

	/**
	 * Resolves one or more region codes to names. region_code is placed verbatim inside IN (...),
	 * so the caller passes SQL list text such as 101 or 101,102. Column index 1 of select * is
	 * read as the name, so this depends on the table's column order. With a comma in the input,
	 * the names are concatenated, each followed by two spaces ("A  B  "); without one, the last
	 * name found is returned. An error returns null; no match returns an empty string.
	 */
	public String getCityNameByCode(String region_code) {
		String s = null;
		String name = "";
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from " + CITY_CHANGE_TABLE
					+ " where region_code" + " in (" + region_code + ")", null);
			while (cursor.moveToNext()) {
				if (region_code.contains(",")) {
					name = name + cursor.getString(1) + "  ";
				} else {
					name = cursor.getString(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return s;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}
		return name;
	}

	/**
	 * Works like getCityNameByCode with area_code as the key: the same verbatim IN list, the same
	 * column-1 name, and the same result forms for one code, several codes, no match and an error.
	 */
	public String getCityNameByAreaCode(String area_code) {
		String s = null;
		String name = "";
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select * from " + CITY_CHANGE_TABLE
					+ " where area_code" + " in (" + area_code + ")", null);
			while (cursor.moveToNext()) {
				if (area_code.contains(",")) {
					name = name + cursor.getString(1) + "  ";
				} else {
					name = cursor.getString(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return s;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (null != db) {
				db.close();
			}
		}
		return name;
	}

	/**
	 * Returns the district rows (level 2) of one area_code in region_code order, preferring those
	 * flagged isshow = 1. Errors are swallowed here without logging, and the list as read so far
	 * is returned.
	 */
	public List<FilterBean> getAreaFromFilter(String areaCode) {
		List<FilterBean> list = null;
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlShow = "select city_name,region_code from "
				+ CITY_CHANGE_TABLE
				+ " where level = 2 and isshow = 1 and area_code = ?"
				+ " ORDER BY region_code ASC";
		String sqlAll = "select city_name,region_code from "
				+ CITY_CHANGE_TABLE
				+ " where level = 2 and area_code = ?"
				+ " ORDER BY REGION_CODE ASC";
		String[] areaArgs = new String[] { String.valueOf(areaCode) };
		Cursor cur = db.rawQuery(sqlShow, areaArgs);
		try {
			list = readRegionCursor(cur, areaCode);
			// fall back to all districts when none is marked as shown
			if (null == list || list.size() == 0) {
				cur.close();
				cur = db.rawQuery(sqlAll, areaArgs);
				list = readRegionCursor(cur, areaCode);
				// The fallback list's first entry is dropped when its name contains the literal
				// 全城. This check reads index 0 directly, so a fallback with no rows throws here,
				// the empty catch swallows it, and the empty list is returned.
				if (list.get(0).getName().contains("全城")) {
					list.remove(0);
				}
			}
		} catch (Exception e) {
		} finally {
			cur.close();
			db.close();
		}
		return list;
	}

	/**
	 * Builds FilterBeans with region_code as the id and city_name as the name. A read error is
	 * logged and ends the loop, keeping the earlier rows. The caller owns the cursor and closes
	 * it.
	 */
	private List<FilterBean> readRegionCursor(Cursor cur, String areaCode) {
		List<FilterBean> list = new ArrayList<FilterBean>();
		try {
			FilterBean filterRegion = null;
			String regionCodeStr = null;
			String cityName = null;
			while (cur.moveToNext()) {
				filterRegion = new FilterBean();
				regionCodeStr = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
				cityName = cur.getString(cur.getColumnIndex(CITY_CHANGE_NAME))
						.trim();
				filterRegion.setId(regionCodeStr);
				filterRegion.setName(cityName);
				list.add(filterRegion);
			}
		} catch (Exception e) {
			LogUtil.e("TAG_LOG", "readRegionCursor", e);
		}
		return list;
	}

	/**
	 * Builds the category tree from t_market_type. readCateCursor always puts a synthetic entry
	 * first, so a size of 1 or less means no row had isview = 1, and the children of p_id 500 are
	 * used instead. For example, two flagged rows give three entries: the synthetic one plus two.
	 */
	public List<FilterBean> getCateParentFromFilter() {
		List<FilterBean> cateParentList = new ArrayList<FilterBean>();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlChang = "select NAME,ID from t_market_type where isview = 1 ";
		String sqlAll = "select NAME,ID from t_market_type where p_id = 500 ";
		Cursor cursor = db.rawQuery(sqlChang, null);
		try {
			cateParentList = readCateCursor(cursor);

			if (null == cateParentList || cateParentList.size() <= 1) {
				cursor.close();
				cursor = db.rawQuery(sqlAll, null);
				cateParentList = readCateCursor(cursor);
			}

		} catch (Exception e) {
		} finally {
			db.close();
			cursor.close();
		}
		return cateParentList;
	}

	/**
	 * Turns each row into a parent FilterBean whose image names are built from its id (id 7 gives
	 * type_normal7 and type_pressed7), and loads its children through getCateChildFromFilter.
	 */
	private List<FilterBean> readCateCursor(Cursor cursor) {
		List<FilterBean> cateParentList = new ArrayList<FilterBean>();
		try {
			FilterBean cateParent = null;
			String name = null;
			int id = 0;
			List<FilterBean> cateChildList = null;
			while (cursor.moveToNext()) {
				cateParent = new FilterBean();
				name = cursor.getString(cursor.getColumnIndex("NAME")).trim();
				id = cursor.getInt(cursor.getColumnIndex("ID"));
				cateParent.setName(name);
				cateParent.setId(String.valueOf(id));
				cateParent.setNormalImage("type_normal" + id);
				cateParent.setPressedImage("type_pressed" + id);
				cateChildList = getCateChildFromFilter(id, cateParent);
				cateParent.setChildList(cateChildList);
				cateParentList.add(cateParent);
			}

			// Builds the leading entry: id -1, a literal label and image suffix 0, with a single
			// child that repeats that id and label.
			FilterBean filterFirstParent = new FilterBean();
			filterFirstParent.setId("-1");
			filterFirstParent.setName("全部分类");
			filterFirstParent.setNormalImage("type_normal0");
			filterFirstParent.setPressedImage("type_pressed0");
			List<FilterBean> filterFirstChildList = new ArrayList<FilterBean>();
			FilterBean filterFirstChild = new FilterBean();
			filterFirstChild.setId(filterFirstParent.getId());
			filterFirstChild.setName(filterFirstParent.getName());
			filterFirstChildList.add(filterFirstChild);
			filterFirstParent.setChildList(filterFirstChildList);
			// Added after the loop at index 0, so it comes first whatever the row count, even when
			// the cursor had no rows.
			cateParentList.add(0, filterFirstParent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cateParentList;
	}

	/**
	 * Children of one category: rows whose p_id equals the parent's id, in query order. p_id is an
	 * int, so concatenating it into the SQL adds only a number.
	 */
	private List<FilterBean> getCateChildFromFilter(int p_id,
			FilterBean cateParent) {
		List<FilterBean> cateChildList = new ArrayList<FilterBean>();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sql = "select NAME,ID from t_market_type where p_id = " + p_id;
		Cursor cursor = db.rawQuery(sql, null);
		try {
			FilterBean cateChild = null;
			// 如果p_id等于600那么直接插入全部分类
			if (p_id != 600) {
				String name = null;
				int id = 0;
				while (cursor.moveToNext()) {
					cateChild = new FilterBean();
					name = cursor.getString(cursor.getColumnIndex("NAME"))
							.trim();
					id = cursor.getInt(cursor.getColumnIndex("ID"));
					cateChild.setName(name);
					cateChild.setId(String.valueOf(id));
					cateChildList.add(cateChild);
				}
			}
			// This leading entry is added for every parent, including p_id 600, so each child list
			// has at least one item. It carries the parent's id and a label made of a literal
			// prefix plus the parent's name.
			cateChild = new FilterBean();
			cateChild.setName("全部" + cateParent.getName());
			cateChild.setId(cateParent.getId());
			cateChildList.add(0, cateChild);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
			cursor.close();
		}
		return cateChildList;
	}

	/**
	 * Clears the visibility flags: flagged categories get isview 0 and flagged level-2 regions get
	 * isshow 0. setCateIsView and setRegionIsShow only set flags, so this is how earlier
	 * selections are cleared. Failures are ignored without logging.
	 */
	public void setIsNotShow() {
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		try {
			String sqlCate = "UPDATE t_market_type SET isview = 0 where isview = 1";
			String sqlRegion = "UPDATE "
					+ CITY_CHANGE_TABLE
					+ " SET isshow = 0 where level = 2 and isshow = 1";
			db.execSQL(sqlCate);
			db.execSQL(sqlRegion);
		} catch (Exception e) {
		} finally {
			db.close();
		}
	}

	/**
	 * Flags the listed categories visible, skipping rows whose P_id is 0. id is inserted verbatim
	 * into IN (...), so it must hold a comma-separated list such as 3,5,8. The built statement is
	 * logged at debug level.
	 */
	public void setCateIsView(StringBuffer id) {
		try {
			if (null == db || !db.isOpen()) {
				db = DBHelper.getReadableDatabase();
			}
			String sqlCate = "UPDATE t_market_type SET isview = 1 where P_id != 0 and id in ("
					+ id + ")";
			LogUtil.d(TAG_LOG, "sqlCate = " + sqlCate);
			db.execSQL(sqlCate);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Flags the listed level-2 regions as shown. regionCode goes verbatim inside IN (...), the
	 * same way as setCateIsView's id, and the statement is logged through LogUtil.e.
	 */
	public void setRegionIsShow(StringBuffer regionCode) {
		try {
			if (null == db || !db.isOpen()) {
				db = DBHelper.getReadableDatabase();
			}
			String sqlCate = "UPDATE "
					+ CITY_CHANGE_TABLE
					+ " SET isshow = 1 where level = 2 and region_code in ("
					+ regionCode + ")";
			LogUtil.e(TAG_LOG, "sqlCate = " + sqlCate);
			db.execSQL(sqlCate);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
	}

	/**
	 * Runs each statement in list order through execSQL. The first failure stops the rest, earlier
	 * statements stay applied, and db is closed at the end.
	 */
	public void exeTeamSql(List<FilterUpadtaSql> list) {
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}
		try {
			FilterUpadtaSql model = null;
			for (int i = 0; i < list.size(); i++) {
				model = list.get(i);
				String sqlStr = model.getSqlStr();
				execSQL(sqlStr);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "execSql", e);
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the active (STATUS '1') Wi-Fi record for one ORDER_ID, or null when there is none;
	 * with several rows the last one wins. MAP_DIM is parsed as the latitude and MAP_LON as the
	 * longitude; a missing or non-numeric MAP_DIM makes parseDouble throw, and the bean is then
	 * returned with only its name set.
	 */
	public WifiShopBean selectWifiShop(String id) {
		WifiShopBean wifiShopBean = null;
		if (db == null || !db.isOpen()) {
			// open() uses getWritableDatabase, whereas the region lookups above open for reading.
			this.open();
		}
		String sqlString = "SELECT * from t_shop_wifi_info where order_id = ?"
				+ " and STATUS = '1'";
		Cursor cursor = db.rawQuery(sqlString,
				new String[] { String.valueOf(id) });
		try {

			String ORDER_ID = null;
			String EVENT_CONTENT = null;
			String SHOP_ID = null;
			String EVENT_ID = null;
			String SSID = null;
			String PASSWORD = null;
			String TYPE = null;
			String MAP_DIM = null;
			String MAP_LON = null;
			String NAME = null;
			String storeId = null;
			String status = null;
			String mapType = null;
			String createTime = null;
			String updateTime = null;
			while (cursor.moveToNext()) {
				wifiShopBean = new WifiShopBean();
				ORDER_ID = cursor.getString(cursor.getColumnIndex("ORDER_ID"));

				EVENT_CONTENT = cursor.getString(cursor
						.getColumnIndex("EVENT_CONTENT"));
				SHOP_ID = cursor.getString(cursor.getColumnIndex("SHOP_ID"));
				EVENT_ID = cursor.getString(cursor.getColumnIndex("EVENT_ID"));

				SSID = cursor.getString(cursor.getColumnIndex("SSID"));
				PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
				TYPE = cursor.getString(cursor.getColumnIndex("TYPE"));
				MAP_DIM = cursor.getString(cursor.getColumnIndex("MAP_DIM"));

				MAP_LON = cursor.getString(cursor.getColumnIndex("MAP_LON"));
				NAME = cursor.getString(cursor.getColumnIndex("NAME"));
				storeId = cursor.getString(cursor.getColumnIndex("STORE_ID"));

				status = cursor.getString(cursor.getColumnIndex("STATUS"));
				mapType = cursor.getString(cursor.getColumnIndex("MAP_TYPE"));

				createTime = cursor.getString(cursor
						.getColumnIndex("CREAT_TIME"));
				updateTime = cursor.getString(cursor
						.getColumnIndex("UPDATE_TIME"));
				wifiShopBean.setName(NAME);
				wifiShopBean.setMapLat(Double.parseDouble(MAP_DIM));
				wifiShopBean.setMapLon(Double.parseDouble(MAP_LON));
				wifiShopBean.setType(TYPE);
				wifiShopBean.setPassword(PASSWORD);
				wifiShopBean.setSSID(SSID);
				wifiShopBean.setId(ORDER_ID);
				wifiShopBean.setEventContent(EVENT_CONTENT);
				wifiShopBean.setShopId(SHOP_ID);
				wifiShopBean.setEventId(EVENT_ID);
				wifiShopBean.setStoreId(storeId);
				wifiShopBean.setStatus(status);
				wifiShopBean.setMapType(mapType);
				wifiShopBean.setCreateTime(createTime);
				wifiShopBean.setUpdateTime(updateTime);
			}

		} catch (Exception e) {
			LogUtil.e(TAG_LOG, TAG_LOG, e);
		} finally {
			db.close();
			cursor.close();
		}
		return wifiShopBean;
	}

	/**
	 * Lists every active Wi-Fi record, mapped the same way as in selectWifiShop. A row whose
	 * coordinates fail to parse ends the loop, and that partly built bean is not added.
	 */
	public List<WifiShopBean> getWifiShops() {
		if (db == null || !db.isOpen()) {
			this.open();
		}
		List<WifiShopBean> list = new ArrayList<WifiShopBean>();
		String sqlString = "SELECT * from t_shop_wifi_info where STATUS = '1'";
		Cursor cursor = db.rawQuery(sqlString, null);
		try {
			WifiShopBean wifiShopBean = null;
			String ORDER_ID = null;
			String EVENT_CONTENT = null;
			String SHOP_ID = null;
			String EVENT_ID = null;
			String SSID = null;
			String PASSWORD = null;
			String TYPE = null;
			String MAP_DIM = null;
			String MAP_LON = null;
			String NAME = null;
			String storeId = null;
			String status = null;
			String mapType = null;
			String createTime = null;
			String updateTime = null;
			while (cursor.moveToNext()) {
				wifiShopBean = new WifiShopBean();
				ORDER_ID = cursor.getString(cursor.getColumnIndex("ORDER_ID"));

				EVENT_CONTENT = cursor.getString(cursor
						.getColumnIndex("EVENT_CONTENT"));
				SHOP_ID = cursor.getString(cursor.getColumnIndex("SHOP_ID"));
				EVENT_ID = cursor.getString(cursor.getColumnIndex("EVENT_ID"));

				SSID = cursor.getString(cursor.getColumnIndex("SSID"));
				PASSWORD = cursor.getString(cursor.getColumnIndex("PASSWORD"));
				TYPE = cursor.getString(cursor.getColumnIndex("TYPE"));
				MAP_DIM = cursor.getString(cursor.getColumnIndex("MAP_DIM"));

				MAP_LON = cursor.getString(cursor.getColumnIndex("MAP_LON"));
				NAME = cursor.getString(cursor.getColumnIndex("NAME"));
				storeId = cursor.getString(cursor.getColumnIndex("STORE_ID"));

				status = cursor.getString(cursor.getColumnIndex("STATUS"));
				mapType = cursor.getString(cursor.getColumnIndex("MAP_TYPE"));

				createTime = cursor.getString(cursor
						.getColumnIndex("CREAT_TIME"));
				updateTime = cursor.getString(cursor
						.getColumnIndex("UPDATE_TIME"));
				wifiShopBean.setName(NAME);
				wifiShopBean.setMapLat(Double.parseDouble(MAP_DIM));
				wifiShopBean.setMapLon(Double.parseDouble(MAP_LON));
				wifiShopBean.setType(TYPE);
				wifiShopBean.setPassword(PASSWORD);
				wifiShopBean.setSSID(SSID);
				wifiShopBean.setId(ORDER_ID);
				wifiShopBean.setEventContent(EVENT_CONTENT);
				wifiShopBean.setShopId(SHOP_ID);
				wifiShopBean.setEventId(EVENT_ID);
				wifiShopBean.setStoreId(storeId);
				wifiShopBean.setStatus(status);
				wifiShopBean.setMapType(mapType);
				wifiShopBean.setCreateTime(createTime);
				wifiShopBean.setUpdateTime(updateTime);
				list.add(wifiShopBean);
			}

		} catch (Exception e) {
			LogUtil.e(TAG_LOG, TAG_LOG, e);
		} finally {
			db.close();
			cursor.close();
		}
		return list;
	}

	/**
	 * Upserts each bean by ORDER_ID: it deletes any row with that id, then inserts all fifteen
	 * columns. Every value passes through String.valueOf, so a null field is stored as the text
	 * "null". MAP_DIM receives getMapLat, which matches how the readers parse it back. A failure
	 * stops the loop, and the beans already written stay.
	 */
	public void insertWifiInfo(List<WifiShopBean> list) {
		if (null == db || !db.isOpen()) {
			this.open();
		}
		try {
			for (int i = 0; i < list.size(); i++) {
				WifiShopBean bean = list.get(i);
				String deleteSql = "delete from t_shop_wifi_info where ORDER_ID = ?";
				db.execSQL(deleteSql, new Object[] { String.valueOf(bean.getId()) });
				String insertSql = "INSERT into t_shop_wifi_info "
						+ "(ORDER_ID,SSID,PASSWORD,TYPE,STORE_ID,"
						+ "SHOP_ID,NAME,EVENT_ID,EVENT_CONTENT,STATUS,MAP_LON,"
						+ "MAP_DIM,MAP_TYPE,CREAT_TIME,UPDATE_TIME) VALUES "
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				db.execSQL(insertSql, new Object[] {
						String.valueOf(bean.getId()),
						String.valueOf(bean.getSSID()),
						String.valueOf(bean.getPassword()),
						String.valueOf(bean.getType()),
						String.valueOf(bean.getStoreId()),
						String.valueOf(bean.getShopId()),
						String.valueOf(bean.getName()),
						String.valueOf(bean.getEventId()),
						String.valueOf(bean.getEventContent()),
						String.valueOf(bean.getStatus()),
						String.valueOf(bean.getMapLon()),
						String.valueOf(bean.getMapLat()),
						String.valueOf(bean.getMapType()),
						String.valueOf(bean.getCreateTime()),
						String.valueOf(bean.getUpdateTime()) });
			}
		} catch (Exception e) {
			LogUtil.e(TAG_LOG, TAG_LOG, e);
		} finally {
			db.close();
		}
	}

	/**
	 * Returns the grade-1 rows of the Xyy region table as id and name pairs, with a placeholder
	 * (empty id, literal prompt) at index 0, so the list is never empty, even after an error.
	 */
	public List<XyyRegionModel> getXyyProvince() {
		List<XyyRegionModel> xyyRegionModels = new ArrayList<XyyRegionModel>();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sql = "SELECT REGION_ID, LOCAL_NAME FROM " + XYY_AREA
				+ " WHERE REGION_GRADE = ?";
		Cursor cur = db.rawQuery(sql, new String[] { "1" });
		try {
			XyyRegionModel xyyRegionModel = null;
			String regionId = null;
			String localName = null;
			while (cur.moveToNext()) {
				xyyRegionModel = new XyyRegionModel();
				regionId = cur.getString(cur
						.getColumnIndex("REGION_ID"));
				localName = cur.getString(cur
						.getColumnIndex("LOCAL_NAME"));
				xyyRegionModel.setRegionId(regionId);
				xyyRegionModel.setLocalName(localName);
				xyyRegionModels.add(xyyRegionModel);
			}

		} catch (Exception e) {
			LogUtil.e(TAG_LOG, "getXyyProvince", e);
		} finally {
			cur.close();
			db.close();
		}

		XyyRegionModel defaultModel = new XyyRegionModel();
		defaultModel.setRegionId("");
		defaultModel.setLocalName("请选择");
		xyyRegionModels.add(0, defaultModel);

		return xyyRegionModels;
	}

	/**
	 * Children of the given P_REGION_ID, with the same placeholder at index 0. When code fails
	 * Util.isNotNull, no query runs and the list holds only the placeholder.
	 */
	public List<XyyRegionModel> getXyyCity(String code) {
		List<XyyRegionModel> xyyRegionModels = new ArrayList<XyyRegionModel>();
		if (Util.isNotNull(code)) {
			if (null == db || !db.isOpen()) {
				db = DBHelper.getReadableDatabase();
			}
			String sql = "SELECT REGION_ID, LOCAL_NAME FROM " + XYY_AREA
					+ " WHERE P_REGION_ID = ?";
			Cursor cur = db.rawQuery(sql, new String[] { code });
			try {
				XyyRegionModel xyyRegionModel = null;
				String regionId = null;
				String localName = null;
				while (cur.moveToNext()) {
					xyyRegionModel = new XyyRegionModel();
					regionId = cur.getString(cur
							.getColumnIndex("REGION_ID"));
					localName = cur.getString(cur
							.getColumnIndex("LOCAL_NAME"));
					xyyRegionModel.setRegionId(regionId);
					xyyRegionModel.setLocalName(localName);
					xyyRegionModels.add(xyyRegionModel);
				}

			} catch (Exception e) {
				LogUtil.e(TAG_LOG, "getXyyCity", e);
			} finally {
				cur.close();
				db.close();
			}
		}

		XyyRegionModel defaultModel = new XyyRegionModel();
		defaultModel.setRegionId("");
		defaultModel.setLocalName("请选择");
		xyyRegionModels.add(0, defaultModel);

		return xyyRegionModels;
	}

	/**
	 * Looks up the code column of table city for a city name; returns an empty string when none
	 * matches and the last match otherwise. That table is not created by onCreate.
	 */
	public String getWeatherCityCode(String cityName) {
		String resultStr = "";
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select code from city where city = ?";
		Cursor cur = db.rawQuery(sqlStr,
				new String[] { String.valueOf(cityName) });
		try {
			while (cur.moveToNext()) {
				resultStr = cur.getString(cur.getColumnIndex("code")).trim();
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getCityCode", e);
		} finally {
			cur.close();
			db.close();
		}
		return resultStr;

	}

	/**
	 * Builds a three-level address from a district region_code by following parent_region upward
	 * through getRegionList. If the district row or its parent row is missing, the result is null.
	 * When no row exists above the parent, the chain is treated as two levels. For example,
	 * district D under city C under province P gives P, C, D; district D under a top row T with no
	 * parent gives province T, city D and no district.
	 */
	public OutputAddressListVo getOutputAddressListVo(String code) {
		OutputAddressListVo oalv = new OutputAddressListVo();

		oalv.setCountryId(code);

		// getRegionList opens and closes db on each call, so the connection is reopened at every
		// level of the walk.
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}

		// 查出区
		List<RegionModel> regionModel1s = getRegionList(code);
		if(null == regionModel1s || regionModel1s.size() == 0){
			oalv = null;
		}else {
			RegionModel regionModel1 = regionModel1s.get(0);
			if(null == regionModel1){
				oalv = null;
			}else {
				// 区信息
				oalv.setCountryName(regionModel1.getRegionName());
				// The district's parent code is stored as the city id before the lookup confirms
				// that parent exists; a failed lookup nulls the whole result anyway.
				oalv.setCityId(regionModel1.getParentRegionCode());
				// 查市
				List<RegionModel> parentModel2s = getRegionList(regionModel1.getParentRegionCode());
				if(null == parentModel2s || parentModel2s.size() == 0){
					oalv = null;
				}else {
					RegionModel regionModel2 = parentModel2s.get(0);
					if(null == regionModel2){
						oalv = null;
					}else {
						//市
						oalv.setCityName(regionModel2.getRegionName());
						oalv.setProvinceId(regionModel2.getParentRegionCode());
						
						// 查询省
						List<RegionModel> parentModel3s = getRegionList(regionModel2.getParentRegionCode());
						// Two-level case: the second row supplies the province name and id, the
						// first row becomes the city with code as its id, and the district fields
						// are blanked.
						if(null == parentModel3s || parentModel3s.size() == 0 || parentModel3s.get(0) == null){
							//说明是直辖市 市级和省级一样
							oalv.setProvinceName(regionModel2.getRegionName());
							oalv.setProvinceId(regionModel1.getParentRegionCode());
							oalv.setCityName(regionModel1.getRegionName());
							oalv.setCityId(code);
							oalv.setCountryName("");
							oalv.setCountryId("");
						}else {
							//省
							oalv.setProvinceName(parentModel3s.get(0).getRegionName());
						}
						
					}
				}
			}
		}
		return oalv;
	}
	
	/**
	 * Variant that first checks the row's level: '0' fills only the province fields, '1' only the
	 * city fields, and any other level walks up like the one-argument version. countryId is set to
	 * code before any branch, so province and city results carry it too. When no row exists above
	 * the city, provinceName stays unset while provinceId keeps the city's parent code.
	 */
	public OutputAddressListVo getOutputAddressListVo(String code,boolean flag) {
		OutputAddressListVo oalv = new OutputAddressListVo();

		oalv.setCountryId(code);

		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}

		// 查出区
		List<RegionModel> regionModel1s = getRegionList(code);
		if(null == regionModel1s || regionModel1s.size() == 0){
			oalv = null;
		}else {
			RegionModel regionModel1 = regionModel1s.get(0);
			if(null == regionModel1){
				oalv = null;
			}else if("0".equals(regionModel1.getLevel())){
				//说明是省级
				oalv.setProvinceName(regionModel1.getRegionName());
				oalv.setProvinceId(regionModel1.getRegionCode());
			}else if("1".equals(regionModel1.getLevel())){
				//说明是市级
				oalv.setCityName(regionModel1.getRegionName());
				oalv.setCityId(regionModel1.getRegionCode());
			}else {
				// 区信息
				oalv.setCountryName(regionModel1.getRegionName());
				oalv.setCityId(regionModel1.getParentRegionCode());
				// 查市
				List<RegionModel> parentModel2s = getRegionList(regionModel1.getParentRegionCode());
				if(null == parentModel2s || parentModel2s.size() == 0){
					oalv = null;
				}else {
					RegionModel regionModel2 = parentModel2s.get(0);
					if(null == regionModel2){
						oalv = null;
					}else {
						//市
						oalv.setCityName(regionModel2.getRegionName());
						oalv.setProvinceId(regionModel2.getParentRegionCode());
						
						// 查询省
						List<RegionModel> parentModel3s = getRegionList(regionModel2.getParentRegionCode());
						if(null != parentModel3s && parentModel3s.size() != 0 && parentModel3s.get(0) != null){
							//省
							oalv.setProvinceName(parentModel3s.get(0).getRegionName());
						}
						
					}
				}
			}
		}
		return oalv;
	}

	/**
	 * Returns every row whose region_code equals code, with trimmed parent, code and name plus the
	 * untrimmed level; callers use the first entry, and an empty list means no such row. It opens
	 * and closes db on its own.
	 */
	public List<RegionModel> getRegionList(String code) {
		List<RegionModel> regions = new ArrayList<RegionModel>();
		
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		
		//查询上级code
		String sql = "SELECT parent_region, region_code, city_name,level FROM "
				+ CITY_CHANGE_TABLE + " WHERE region_code = ?";
		// code is bound without String.valueOf here, so a null code is not turned into the text
		// "null" as it is in the other lookups.
		Cursor cur = db.rawQuery(sql, new String[] { code});
		try {
			RegionModel regionModel = null;
			while (cur.moveToNext()) {
				regionModel = new RegionModel();
				String parentRegion = cur.getString(cur.getColumnIndex("parent_region")).trim();
				String regionCode = cur.getString(cur.getColumnIndex("region_code")).trim();
				String cityName = cur.getString(cur.getColumnIndex("city_name")).trim();
				regionModel.setParentRegionCode(parentRegion);
				regionModel.setRegionCode(regionCode);
				regionModel.setRegionName(cityName);
				regionModel.setLevel(cur.getString(cur.getColumnIndex("level")));
				regions.add(regionModel);
			}
		} catch (Exception e) {
			LogUtil.e("CityDbAdapter", "getRegionList()", e);
		} finally {
			cur.close();
			db.close();
		}
		return regions;
	}

	/**
	 * Returns "parent child" for a region_code (for example "P D" for district D under P); just
	 * the parent's name when the region's own name is the literal 全城; the region's own name when
	 * it has no parent row; and null when code is unknown.
	 */
	public String getNameFromCode(String code){
		String s = null;
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		List<RegionModel> regionModels = getRegionList(code);
		if(null == regionModels || regionModels.size() == 0){
			return s;
		}
		RegionModel regionModel = regionModels.get(0);
		if(null == regionModel){
			return s;
		}
		List<RegionModel> parentRegionModels = getRegionList(regionModel.getParentRegionCode());
		if(null == parentRegionModels || parentRegionModels.size() == 0){
			return regionModel.getRegionName();
		}
		RegionModel parentRegionModel = parentRegionModels.get(0);
		if(null == parentRegionModel){
			return regionModel.getRegionName();
		}
		regionModel.setParentRegionName(parentRegionModel.getRegionName());

		if("全城".equals(regionModel.getRegionName())){
			return regionModel.getParentRegionName();
		}
		
		return regionModel.getParentRegionName() + " " + regionModel.getRegionName();
	}

	/**
	 * All visible hot city-level rows across every parent, with the same fields and uppercasing as
	 * getAllCities.
	 */
	public List<CityModel> getHotCity() {
		List<CityModel> list = new ArrayList<CityModel>();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select region_code,city_name,parent_region,area_code,sort_letter,first_letters,name_spell,hot from "
				+ CITY_CHANGE_TABLE
				+ " where hot = '1' and level = '1' " + " and isshow = '1'";
		Cursor cur = db.rawQuery(sqlStr, null);
		try {
			CityModel cityModel = null;
			String regionCode = null;
			String cityName = null;
			String parentRegion = null;
			String areaCode = null;
			String sortLetter = null;
			String firstLetters = null;
			String nameSpell = null;
			String hotStr = null;
			while (cur.moveToNext()) {
				cityModel = new CityModel();
				regionCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_REGION_CODE)).trim();
				cityName = cur.getString(cur.getColumnIndex(CITY_CHANGE_NAME))
						.trim();
				parentRegion = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_PARENT_REGION)).trim();
				areaCode = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_AREA_CODE)).trim();
				sortLetter = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SORT_LETTER)).trim();
				firstLetters = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_FIRST_LETTERS)).trim();
				nameSpell = cur.getString(
						cur.getColumnIndex(CITY_CHANGE_SPELL)).trim();
				hotStr = cur.getString(cur.getColumnIndex(CITY_CHANGE_HOT))
						.trim();
				cityModel.setRegionCode(regionCode);
				cityModel.setName(cityName);
				cityModel.setParentRegionCode(parentRegion);
				cityModel.setAreaCode(areaCode);
				cityModel.setSortLetters(sortLetter.toUpperCase());
				cityModel.setFirstLetters(firstLetters);
				cityModel.setSmallStr(nameSpell);
				cityModel.setHotStr(hotStr);
				list.add(cityModel);
			}

		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getAllCities", e);
		} finally {
			cur.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * Returns the cached icon record for a channel and area pair. The result is never null: when
	 * no row matches, every field keeps the model's defaults. String.valueOf turns null arguments
	 * into the text "null" before binding.
	 */
	public LifeIconHistoryModel getLifeIconHistoryModel(String channelId , String areaCode) {
		LifeIconHistoryModel model = new LifeIconHistoryModel();
		if (null == db || !db.isOpen()) {
			db = DBHelper.getReadableDatabase();
		}
		String sqlStr = "select btn_name,json_icon_time,request_icon_time,json_icon_url,request_icon_url,area_code,channel_id from " + LIFE_ICON_HISTORY + " where channel_id = ? and area_code = ?";
		Cursor cur = db.rawQuery(sqlStr, new String[] { String.valueOf(channelId), String.valueOf(areaCode) });
		try {
			while (cur.moveToNext()) {
				String btn_name = cur.getString(cur.getColumnIndex("btn_name")).trim();
				String json_icon_time = cur.getString(cur.getColumnIndex("json_icon_time")).trim();
				String request_icon_time = cur.getString(cur.getColumnIndex("request_icon_time")).trim();
				String json_icon_url = cur.getString(cur.getColumnIndex("json_icon_url")).trim();
				String request_icon_url = cur.getString(cur.getColumnIndex("request_icon_url")).trim();
				String area_Code = cur.getString(cur.getColumnIndex("area_code")).trim();
				String channel_id = cur.getString(cur.getColumnIndex("channel_id")).trim();
				model.setName(btn_name);
				model.setJsonTime(json_icon_time);
				model.setRequestTime(request_icon_time);
				model.setJsonIconUrl(json_icon_url);
				model.setRequestIconUrl(request_icon_url);
				model.setAreaCode(area_Code);
				model.setChannelId(channel_id);
			}
		} catch (Exception e) {
			LogUtil.e("CityDBAdapter", "getLifeIconHistoryModel", e);
		} finally {
			cur.close();
			db.close();
		}
		return model;
	}
	
	/**
	 * Replaces the cached icon record for the model's channel and area pair: it deletes any
	 * existing row, then inserts the model's values. The insert respects the NOT NULL columns of
	 * LIFE_ICON_HISTORY_TABLE_CREATE, and SQLiteDatabase.insert reports a rejected row by
	 * returning -1 rather than throwing.
	 */
	public void updateLifeIconHistory(LifeIconHistoryModel model){
		if (null == db || !db.isOpen()) {
			db = DBHelper.getWritableDatabase();
		}
		String sqlDelete = "delete from " + LIFE_ICON_HISTORY + " where channel_id = ? and area_code = ?";
		Object[] deleteArgs = new Object[] { String.valueOf(model.getChannelId()), String.valueOf(model.getAreaCode()) };
		try {
			db.execSQL(sqlDelete, deleteArgs);
			ContentValues cv = new ContentValues();
			cv.put("btn_name", model.getName());
			cv.put("json_icon_time", model.getJsonTime());
			cv.put("request_icon_time", model.getRequestTime());
			cv.put("json_icon_url", model.getJsonIconUrl());
			cv.put("request_icon_url", model.getRequestIconUrl());
			cv.put("area_code", model.getAreaCode());
			cv.put("channel_id", model.getChannelId());
			db.insert(LIFE_ICON_HISTORY, null, cv);
		}catch (Exception e) {
			LogUtil.e("CityDBAdapter", "updateLifeIconHistory", e);
		} finally {
			db.close();
		}
	}
}
