/*
 * Stores and reads topic rows in the t_topiclist table through a DBOpenHelper built from the given
 * context: rows are inserted one at a time, listed by type and deleted by type. Each method opens
 * its own database handle and closes it before returning.
 */
package cn.com.talreza.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.talreza.model.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicListOperator {
	private DBOpenHelper dbOpenHelper;

	public TopicListOperator(Context context) {
		this.dbOpenHelper = new DBOpenHelper(context);
	}

	/**
	 * The array binds name, update time and type to the title, time and type placeholders by
	 * position, so its order must follow the column list.
	 */
	public void insertTopinfo(TopicInfo top) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL(
				"insert into t_topiclist(title,time, type) values(?,?,?)",
				new Object[] { top.getName(), top.getUpdateTime(),
						top.getType() });
		db.close();
		if (db != null)
			db.close();

	}

	/**
	 * 查询话题列表
	 */
	public List<TopicInfo> queryTopicDB(String type) {
		List<TopicInfo> topicList = new ArrayList<TopicInfo>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// Only title and time are read back; type is set from the argument instead, since the
			// filter guarantees every row matches it.
			cursor = db.query("t_topiclist", new String[] { "title", "time" },
					"type=?", new String[] { type }, null, null, null, null);
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				TopicInfo top = new TopicInfo();
				top.setName(cursor.getString(0));
				top.setUpdateTime(cursor.getString(1));
				top.setType(type);
				topicList.add(top);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return topicList;
	}

	/**
	 * Removes every row whose type equals the argument; errors are printed rather than thrown.
	 */
	public void deleteData(String type) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		try {
			db.execSQL("delete from t_topiclist where type=?",
					new Object[] { type });
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

}
