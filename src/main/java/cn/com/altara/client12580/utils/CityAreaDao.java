/*
 * Looks up the location for a phone number in a bundled SQLite database. On first use the database
 * file is copied from the app assets to a fixed path and then opened. getCityArea opens it on
 * every call, picks a landline or mobile table from the number's form, queries by a prefix key and
 * closes the database before returning. The database handle is kept in a field shared by
 * openDatabase, getCityArea and closeDatabase.
 */
package cn.com.altara.client12580.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 手机号码所在城市功能
 */
public class CityAreaDao {
	private Context context;
	public static final String PACKAGE_NAME = "cn.com.altara.client12580";// 包名
	public static final String DB_NAME = "callHomeDB.db"; // 数据库文件名称
	/**
	 * Size of each chunk copied from the asset into the database file.
	 */
	private final int BUFFER_SIZE = 400000; // 定义缓冲区尺寸
	
	/**
	 * Example: with a data directory of "/data" this gives
	 * "/data/data/cn.com.altara.client12580".
	 */
	public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME; 
	private SQLiteDatabase database;

	/**
	 * 构造函数,初始化资源
	 * 
	 * @param context
	 */
	public CityAreaDao(Context context) {
		this.context = context;
	}

	/**
	 * 打开数据库
	 */
	public void openDatabase() {
		this.database = this.openDatabase(DB_PATH + "/" + DB_NAME);
	}
	
	/**
	 * 私有方法,读取数据库文件,并打开或创建方法
	 * @param dbfile
	 * @return
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase db = null;
		
		try {
			File file = new File(dbfile);
			
			if (!file.exists()) {
				// 从assets复制数据库文件
				InputStream is = null;
				FileOutputStream fos = null;
				boolean copied = false;
				try {
					is = context.getAssets().open(DB_NAME);
					fos = new FileOutputStream(dbfile);
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					
					// read returns -1 at the end of the stream, which ends the loop.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
					
					fos.close();
					is.close();
					copied = true;
				} finally {
					// On failure this finally block runs before the catch below. It closes both
					// streams and deletes the incomplete file, so a later call tries the copy
					// again.
					if (!copied) {
						closeQuietly(fos);
						closeQuietly(is);
						file.delete();
					}
				}
			}

			// After an IO error the partial file is removed and null is returned.
			db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * Close errors are ignored because this runs only on a path that has already failed.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
	
	/**
	 * 关闭数据库
	 */
	public void closeDatabase(){
		this.database.close();
	}

	/**
	 * 根据参数查询所在城市
	 * 
	 * @param number
	 *            手机号码
	 * @return 所在城市名称
	 */
	public String getCityArea(String number) {
		// 读取数据库
		openDatabase();
		String cityName = "";
		number = number.replaceAll("", "");
		String sql = null;
		String id = null;
		if (number.length() > 7) { // 长度大于7才能进行查询
			// 首位等于0为固话
			String header = number.substring(0, 1);
			if (number.length() >= 10) {
				if ("0".equals(header)) {
					// 去0
					String num = number.substring(1);
					// For a landline, a first digit of 1 or 2 after the leading 0 means a
					// two-digit area code, otherwise three. For example, "05711234567" gives key
					// "571" and "01012345678" gives "10".
					String check = num.substring(0, 1);
					if (check.equals("1") || check.equals("2")) {
						id = num.substring(0, 2);
					} else {
						id = num.substring(0, 3);
					}
					sql = "select location from tel_location where _id = ? ";
					String[] columns = { id };
					if (database != null && database.isOpen()) {
						// 查询号码归属地
						Cursor cursor = database.rawQuery(sql, columns);
						if (cursor.moveToNext()) {
							cityName = cursor.getString(0);
						}
						cursor.close();
					}
					if (!cityName.isEmpty()) {
						database.close();
					}
				} else {
					// For a mobile number the key is the first seven characters, e.g.
					// "13800138000" gives "1380013"; a leading 'V' prefix is cut off first.
					int idx = number.indexOf('V');
					if (idx == 0) {
						number = number.substring(3);
					}
					String vpn = number;
					idx = number.indexOf('V');
					if (idx == 0) {
						vpn = number.substring(2);
					}
					id = vpn.substring(0, 7);
					sql = "select location from mob_location where _id = ? ";
					String[] columns = { id };
					if (database != null && database.isOpen()) {
						// 查询号码归属地
						Cursor cursor = database.rawQuery(sql, columns);
						if (cursor.moveToNext()) {
							cityName = cursor.getString(0);
						}
						cursor.close();
					}
					if (!cityName.isEmpty()) {
						database.close();
					}
				}
			} else {
				cityName = "";
			}
		} else if (number.length() < 4) {
			cityName = "";
		} else {
			cityName = "";
		}
		// Closes the database on every path before returning.
		if (database != null && database.isOpen()) {
			database.close();
		}
		return cityName;
	}
}
