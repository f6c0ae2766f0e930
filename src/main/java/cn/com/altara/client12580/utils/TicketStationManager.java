package cn.com.altara.client12580.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.altara.client12580.model.TicketStationBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车票车站：解析接口返回的车站列表（补上拼音），按城市与出发/到达保存在本地数据库中。
 */
public class TicketStationManager {
	private static final String TAG = "TicketStationManager";
	private static final String DB_NAME = "ticket_station.db";
	private static final String TABLE = "ticket_station";
	private final Context context;

	public TicketStationManager(Context context) {
		this.context = context;
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (city TEXT, flag TEXT, ridesite TEXT, ridesiteCode TEXT,"
				+ " selldateBegin TEXT, selldateEnd TEXT, firstSpell TEXT, singleSpell TEXT, allSpell TEXT,"
				+ " startEnd TEXT, areaNameJp TEXT)");
		return db;
	}

	/** 出发站列表 */
	public List<TicketStationBean> parserTicketStation(JSONArray array, String city, String flag) {
		return parse(array, "1");
	}

	/** 到达站列表 */
	public List<TicketStationBean> parserEndTicketStation(JSONArray array, String city, String flag) {
		return parse(array, "0");
	}

	private List<TicketStationBean> parse(JSONArray array, String startEnd) {
		List<TicketStationBean> list = new ArrayList<TicketStationBean>();
		CharacterParser parser = CharacterParser.getInstance();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o == null) {
				continue;
			}
			String name = o.optString("ridesite", o.optString("stationName", o.optString("name")));
			if (Util.isEmpty(name)) {
				continue;
			}
			TicketStationBean bean = new TicketStationBean();
			bean.setRidesite(name);
			bean.setRidesiteCode(o.optString("ridesiteCode", o.optString("stationCode", "")));
			bean.setSelldateBegin(o.optString("selldateBegin"));
			bean.setSelldateEnd(o.optString("selldateEnd"));
			bean.setAreaNameJp(o.optString("areaNameJp"));
			bean.setStartEnd(startEnd);
			String[] spell = parser.getSelling(name);
			bean.setSingleSpell(spell[0]);
			bean.setAllSpell(spell[1]);
			char c = spell[1].length() > 0 ? spell[1].charAt(0) : '#';
			bean.setFirstSpell((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ? String.valueOf(c).toLowerCase() : "#");
			list.add(bean);
		}
		return list;
	}

	/** 出发站：替换该城市原有的出发站 */
	public void insertTicketStation(List<TicketStationBean> list, String city, String flag) {
		save(list, city, flag);
	}

	/** 到达站（数量较多）：替换该城市原有的到达站 */
	public void insertBigTicketStation(List<TicketStationBean> list, String city, String flag) {
		save(list, city, flag);
	}

	private void save(List<TicketStationBean> list, String city, String flag) {
		SQLiteDatabase db = null;
		try {
			db = open();
			db.beginTransaction();
			try {
				db.delete(TABLE, "city = ? AND flag = ?", new String[] { city, flag });
				for (TicketStationBean b : list) {
					ContentValues v = new ContentValues();
					v.put("city", city);
					v.put("flag", flag);
					v.put("ridesite", b.getRidesite());
					v.put("ridesiteCode", b.getRidesiteCode());
					v.put("selldateBegin", b.getSelldateBegin());
					v.put("selldateEnd", b.getSelldateEnd());
					v.put("firstSpell", b.getFirstSpell());
					v.put("singleSpell", b.getSingleSpell());
					v.put("allSpell", b.getAllSpell());
					v.put("startEnd", b.getStartEnd());
					v.put("areaNameJp", b.getAreaNameJp());
					db.insert(TABLE, null, v);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "save()", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public List<TicketStationBean> queryTicketStation(String city, String flag) {
		List<TicketStationBean> list = new ArrayList<TicketStationBean>();
		SQLiteDatabase db = null;
		try {
			db = open();
			Cursor c = db.query(TABLE, null, "city = ? AND flag = ?", new String[] { city, flag }, null, null, null);
			while (c.moveToNext()) {
				TicketStationBean b = new TicketStationBean();
				b.setRidesite(c.getString(c.getColumnIndex("ridesite")));
				b.setRidesiteCode(c.getString(c.getColumnIndex("ridesiteCode")));
				b.setSelldateBegin(c.getString(c.getColumnIndex("selldateBegin")));
				b.setSelldateEnd(c.getString(c.getColumnIndex("selldateEnd")));
				b.setFirstSpell(c.getString(c.getColumnIndex("firstSpell")));
				b.setSingleSpell(c.getString(c.getColumnIndex("singleSpell")));
				b.setAllSpell(c.getString(c.getColumnIndex("allSpell")));
				b.setStartEnd(c.getString(c.getColumnIndex("startEnd")));
				b.setAreaNameJp(c.getString(c.getColumnIndex("areaNameJp")));
				list.add(b);
			}
			c.close();
		} catch (Exception e) {
			LogUtil.e(TAG, "queryTicketStation()", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
}
