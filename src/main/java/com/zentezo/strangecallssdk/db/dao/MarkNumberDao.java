/*
 * Stores the user's own number marks in the markNumber table, together with a sync status and a
 * delete flag. New marks are inserted with delete_status 0. updateData retags a number and resets
 * that flag, changeDeleteData sets it to a given value, and deleteData removes the rows outright.
 * queryData and queryData2 return the first matching row as a user mark, and queryUnMark lists
 * every row with a given status whose flag is 0. Each method holds DBOpenHelper.sObj and closes
 * its connection before returning.
 */
package com.zentezo.strangecallssdk.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zentezo.strangecallssdk.bean.MarkNumber;
import com.zentezo.strangecallssdk.db.DBOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MarkNumberDao
 * @Description: 本地标记数据库操作
 */
public class MarkNumberDao {
	private DBOpenHelper dbOpenHelper;

	public MarkNumberDao(Context context) {
		dbOpenHelper = new DBOpenHelper(context);
	}

	public SQLiteDatabase getDb(boolean isWrite) {
		synchronized (DBOpenHelper.sObj) {
			return isWrite ? dbOpenHelper.getWritableDatabase() : dbOpenHelper.getReadableDatabase();
		}
	}


	/**
	 * 保存号码标记
	 */
	public boolean saveData(MarkNumber bean) {
		// A plain insert, so marking the same number twice adds a second row if the schema allows
		// it, and the query methods then return whichever row comes first.
		synchronized (DBOpenHelper.sObj) {
			SQLiteDatabase db = getDb(true);
			db.beginTransaction();
			boolean status = false;
			try {
				db.insert("markNumber", null, markNumberToContentValues(bean));
				db.setTransactionSuccessful();
				status = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
			return status;
		}
	}

	/**
	 * Every new row starts with delete_status 0, the value that queryUnMark filters on and
	 * updateData restores.
	 */
	private ContentValues markNumberToContentValues(MarkNumber bean) {
		ContentValues cv = new ContentValues();
		cv.put("number", bean.number);
		cv.put("tag", bean.markContent);
		cv.put("mark_time", bean.mark_time);
		cv.put("status", bean.markStatus);
		cv.put("delete_status", Integer.valueOf(0));
		return cv;
	}

	/**
	 * 删除号码的标记
	 */
	public boolean deleteData(String number) {
		synchronized (DBOpenHelper.sObj) {
			// Starts true and only an exception clears it, so deleting a number that has no rows
			// still reports success.
			boolean status = true;
			SQLiteDatabase db = getDb(true);
			try {
				String delsql = "delete from markNumber where number=?";
				String[] bindArgs = {number};
				db.execSQL(delsql, bindArgs);
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
				status = false;
				// The connection is closed on this path as well, because the method has no finally
				// block.
				db.close();
			}
			return status;
		}
	}

	/**
	 * 更新标记为删除状态
	 */
	public boolean changeDeleteData(String number, String delete_status) {
		// Sets delete_status on every row of the number, stored as the given text; the update
		// count is not checked, so a number with no rows still returns true.
		synchronized (DBOpenHelper.sObj) {
			boolean status = false;
			SQLiteDatabase db = getDb(true);
			try {
				db.beginTransaction();
				ContentValues cv = new ContentValues();
				cv.put("delete_status", delete_status);
				db.update("markNumber", cv, "number = ?", new String[]{number});
				status = true;
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				status = false;
			} finally {
				db.endTransaction();
				db.close();
			}
			return status;
		}
	}

	/**
	 * 查询本地库
	 */
	public MarkNumber queryData(String number, String status) {
		synchronized (DBOpenHelper.sObj) {
			// Both values are bound as text, so status must match the stored delete_status
			// exactly, for example "0" for rows written by saveData.
			String sql = "select tag,mark_time from markNumber where number = ? and delete_status = ?";
			String[] condition = {number, status};

			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = getDb(false);
				cursor = db.rawQuery(sql, condition);
				// The loop returns on its first row, so only that row is read; the finally block
				// still closes the cursor and connection, and no row or an error gives null.
				while (cursor.moveToNext()) {
					MarkNumber bean = new MarkNumber();
					bean.markContent = cursor.getString(0);
					bean.mark_time = cursor.getString(1);
					bean.type = MarkNumber.USER_MARK;
					return bean;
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

			return null;
		}
	}

	public MarkNumber queryData2(String number) {
		synchronized (DBOpenHelper.sObj) {
			// Same as queryData, but ignores delete_status, so rows with any flag value are
			// returned too.
			String sql = "select tag,mark_time from markNumber where number = ?";
			String[] condition = {number};

			SQLiteDatabase db = null;
			Cursor cursor = null;
			try {
				db = getDb(false);
				cursor = db.rawQuery(sql, condition);
				while (cursor.moveToNext()) {
					MarkNumber bean = new MarkNumber();
					bean.markContent = cursor.getString(0);
					bean.mark_time = cursor.getString(1);
					bean.type = MarkNumber.USER_MARK;
					return bean;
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

			return null;
		}
	}

	/**
	 * 查询指定同步状态且未删除的已标记号码
	 */
	public List<MarkNumber> queryUnMark(String status) {

		synchronized (DBOpenHelper.sObj) {
			// Returns tag and number for rows with the given sync status whose delete flag is 0.
			String sql = "select tag,number from markNumber where status = ? and delete_status = ?";
			String[] condition = {status, "0"};

			SQLiteDatabase db = null;
			Cursor cursor = null;
			// Created before the try, so the caller gets an empty list, not null, on no match or
			// an error, along with any rows read before it.
			List<MarkNumber> mList = new ArrayList<MarkNumber>();
			try {
				db = getDb(false);
				cursor = db.rawQuery(sql, condition);
				while (cursor.moveToNext()) {
					MarkNumber bean = new MarkNumber();
					// These beans get only markContent and number; their type is not set here.
					bean.markContent = cursor.getString(0);
					bean.number = cursor.getString(1);
					mList.add(bean);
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

			return mList;
		}
	}


	/**
	 * 本地更新标记号码内容
	 */
	public boolean updateData(String number, String tag, String status) {
		synchronized (DBOpenHelper.sObj) {
			boolean isSuccess = false;
			SQLiteDatabase db = getDb(true);
			try {
				db.beginTransaction();
                ContentValues cv = new ContentValues();
				// Retagging also sets the sync status and puts delete_status back to 0, so
				// queryData with "0" finds the number again.
				cv.put("tag", tag);
                cv.put("status", status);
				cv.put("delete_status", "0");
                // Only existing rows of this number change; when none exist nothing is inserted
                // and true is still returned.
                db.update("markNumber", cv, "number = ?", new String[] {number});
				db.setTransactionSuccessful();
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
			return isSuccess;
		}
	}

	/**
	 * 更新同步状态
	 */
	public void updateStatusData(String number, String status) {
		synchronized (DBOpenHelper.sObj) {
			SQLiteDatabase db = getDb(true);
			try {
				db.beginTransaction();
				ContentValues cv = new ContentValues();
				// Changes only the sync status, leaving tag and delete flag as they were; failures
				// are printed and not reported, since the method returns nothing.
				cv.put("status", status);
				db.update("markNumber", cv, "number = ?", new String[] {number});
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}
}
