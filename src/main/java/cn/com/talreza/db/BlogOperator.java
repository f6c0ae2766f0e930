/*
 * Stores blog posts per phone number in the t_bloginfo table and reads them back as BlogModel
 * objects. Every method opens its own database handle from the shared helper and closes it in a
 * finally block, so no connection stays open between calls. The content column holds JSON, which
 * selectUnPublishBlog parses into BlogModel. The status column, written by updateBlogStatus, is
 * turned into a display label when rows are read.
 */
package cn.com.talreza.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.talreza.model.BlogModel;
import cn.com.altara.client12580.utils.LogUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class BlogOperator {
	/**
	 * Shared by all methods; each call opens a fresh handle from it and closes that handle before
	 * returning.
	 */
	private DBOpenHelper dbOpenHelper;

	public BlogOperator(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	
	/**
	 * The time is stored in epoch milliseconds, and status is left to the table default of 1. Any
	 * exception, including failure to open the database, is logged and reported as false.
	 */
	public boolean insertBlog(String content, String phone) {
		boolean ret = true;
		SQLiteDatabase db = null;
		try {
			db = dbOpenHelper.getWritableDatabase();
			db.execSQL(
					"insert into t_bloginfo(content,time,phone) values(?,?,?)",
					new Object[] { content, System.currentTimeMillis(),
							phone });
		} catch (Exception e) {
			LogUtil.e("insertBlog", e.getMessage());
			ret = false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return ret;
	}

	
	public List<BlogModel> selectUnPublishBlog(String phone) {
		// Opened outside the try block, so a failure to open reaches the caller instead of
		// returning an empty list.
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cur = null;
		List<BlogModel> list = new ArrayList<BlogModel>();
		try {
			cur = db.rawQuery(
					"select _id,content,time,status from t_bloginfo where phone=?"
							+ " order by time desc", new String[] { phone });
			while (cur.moveToNext()) {
				int id = cur.getInt(0);
				String content = cur.getString(1);
				int status = cur.getInt(3);

				// Id and status come from the row and overwrite whatever the JSON held. Status 1
				// is labelled "sending" and 2 "send failed"; any other value keeps the friendly
				// time parsed from the JSON.
				BlogModel model = JSON.parseObject(content, BlogModel.class);
				model.setId(id);
				model.setPubStatus(status);
				if (status == 1) {
					model.setFriendlyTime("发送中");
				} else if (status == 2) {
					model.setFriendlyTime("发送失败");
				}
				list.add(model);
			}
			return list;
		} catch (Exception e) {
			// On a parse or cursor error, the models collected so far are still returned, so the
			// caller can get a partial list.
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}

	/**
	 * There is no catch here, so SQL errors reach the caller, but the handle is still closed.
	 */
	public void updateBlogStatus(int id, int status) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		try {
			db.execSQL("update t_bloginfo set status=? where _id=?",
					new Object[] { status, id });
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 删除指定id的消息
	 */
	public boolean delBlog(int id) {
		// execSQL returns no row count, so deleting an id that does not exist still returns true.
		boolean ret = true;
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		try {
			db.execSQL("delete from t_bloginfo where _id=?",
					new Object[] {  id });
		} catch (Exception e) {
			ret = false;
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return ret;
	}
	
}
