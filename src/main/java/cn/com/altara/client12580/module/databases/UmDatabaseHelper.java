package cn.com.altara.client12580.module.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * UmProvider 的数据库(umessage.db):每张表都有 _id,其余列是已在构建里的页面读写的列(其余的表等用到它们的页面进来时再加列)
 */
public class UmDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "umessage.db";
	private static final int DB_VERSION = 3;
	private static UmDatabaseHelper instance;

	private static final String[][] TABLES = {
			{ "image_cache", "key TEXT, path TEXT" },
			{ "search", "" },
			{ "mall_search", "" },
			{ "last_browse_shops", "shop_id TEXT, shop_name TEXT, shop_branch_name TEXT, price_show TEXT, browse_time TEXT" },
			{ "travel_search_history", "data_type TEXT, start TEXT, end TEXT, num TEXT, opt_time TEXT, user_id TEXT" },
			{ "focus_info", "path TEXT" },
			{ "collection_for_shop", "" },
			{ "collection_for_specail", "" },
			{ "collection_for_coupon", "" },
			{ "coupon_branch", "" },
			{ "weather", "" },
			{ "passenger", "" },
			{ "dynamic_city", "" },
			{ "mall_address", "" },
			{ "fav_address", "lat TEXT, lon TEXT, address TEXT, city_id TEXT, description TEXT" },
			{ "city_config", "" } };

	private UmDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized UmDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new UmDatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String[] table : TABLES) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table[0]
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT"
					+ (table[1].length() > 0 ? ", " + table[1] : "") + ")");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (String[] table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table[0]);
		}
		onCreate(db);
	}
}
