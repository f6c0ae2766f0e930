/*
 * Reads and writes rows of the ALARM table through the shared DBHelper instance, matching rows
 * either by ID or by RUNS_NO. Every method opens the helper itself. The existence checks,
 * queryHour and update close it again, query leaves it open for the returned cursor, and the two
 * delete methods do not close it. All matching uses LIKE, so % or _ inside an id act as wildcards.
 */
package cn.com.altara.client12580.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.com.altara.client12580.model.Ticket;
import cn.com.altara.client12580.utils.DBHelper;

public class AlarmDao {

	Context context;
	/**
	 * Shared cursor slot that each query method overwrites.
	 */
	Cursor cursor;

	public AlarmDao(Context _context) {
		context = _context;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * Returns true when at least one row's ID matches the given id.
	 */
	public boolean isExist(String id) {
		boolean next = false;
		DBHelper dbh = DBHelper.getInstance(getContext());
		dbh.open();
		cursor = dbh.findList("ALARM", new String[] { "ID" }, "ID like ?",
				new String[] { id }, null, null, null);
		if (cursor != null) {
			next = cursor.moveToNext();
		}
		cursor.close();
		dbh.close();
		return next;
	}

	/**
	 * Same check as isExist, but against RUNS_NO.
	 */
	public boolean isExistOrder(String id) {
		boolean next = false;
		DBHelper dbh = DBHelper.getInstance(getContext());
		dbh.open();
		cursor = dbh.findList("ALARM", new String[] { "RUNS_NO" },
				"RUNS_NO like ?", new String[] { id }, null, null, null);
		if (cursor != null) {
			next = cursor.moveToNext();
		}
		cursor.close();
		dbh.close();
		return next;
	}

	/**
	 * Returns a live cursor over every ALARM row; the helper stays open, and the caller must close
	 * the cursor.
	 */
	public Cursor query() {
		DBHelper dbh = DBHelper.getInstance(getContext());
		dbh.open();
		cursor = dbh.findList("ALARM", null, null, null, null, null, null);
		return cursor;
	}

	/**
	 * Returns the HOUR of the row whose RUNS_NO matches, or 1 when no row matches.
	 */
	public int queryHour(String id) {
		int hour = 1;
		DBHelper dbh = DBHelper.getInstance(getContext());
		dbh.open();
		cursor = dbh.findInfo("ALARM", new String[] { "RUNS_NO", "HOUR" },
				"RUNS_NO like ?", new String[] { id }, null, null, null, null,
				false);
		if (cursor.getCount() != 0) {
			hour = cursor.getInt(cursor.getColumnIndex("HOUR"));
		}
		cursor.close();
		dbh.close();
		return hour;
	}

	/**
	 * Removes every row whose ID matches the given id.
	 */
	public void delete(String id) {
		DBHelper dbh = DBHelper.getInstance(getContext());
		dbh.open();
		dbh.delete("ALARM", "ID like ?", new String[] { id });
	}

	/**
	 * Updates the row with this ID when one exists, otherwise inserts a new row with the same
	 * columns plus ID. isExist opens and closes the helper itself, so each branch reopens it
	 * before writing.
	 */
	public void update(String id, String date, String runs_no, int hour,
			Ticket ticket) {
		DBHelper dbh = DBHelper.getInstance(getContext());
		ContentValues cv = new ContentValues();
		// Any exception is swallowed. For example, a null ticket throws at the START_STATION put,
		// nothing is written, and the finally block still closes the helper.
		try {
			if (isExist(id)) {
				dbh.open();
				cv.put("DATE", date);
				cv.put("RUNS_NO", runs_no);
				cv.put("HOUR", hour);
				cv.put("START_STATION", ticket.startSite);
				cv.put("END_STATION", ticket.endSite);
				dbh.update("ALARM", cv, "ID like ?", new String[] { id });
			} else {
				dbh.open();
				cv.put("ID", id);
				cv.put("DATE", date);
				cv.put("RUNS_NO", runs_no);
				cv.put("HOUR", hour);
				cv.put("START_STATION", ticket.startSite);
				cv.put("END_STATION", ticket.endSite);
				dbh.insert("ALARM", cv);
			}
		} catch (Exception e) {
		} finally {
			dbh.close();
		}
	}

	/**
	 * Removes every row whose RUNS_NO matches the given id.
	 */
	public void deleteOrderID(String id) {
		DBHelper dbh = DBHelper.getInstance(getContext());
		dbh.open();
		dbh.delete("ALARM", "RUNS_NO like ?", new String[] { id });
	}

}
