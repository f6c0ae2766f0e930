// Stand-in for SQLCipher's SQLiteDatabase: hands every call on to the platform's android.database.sqlite
// database (SQLCipher's native library does not load here). The password callers give is accepted and not used.
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;

public class SQLiteDatabase {

	/** Kept for the helper's constructor; the platform's default cursors are used. */
	public interface CursorFactory {
	}

	private final android.database.sqlite.SQLiteDatabase db;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/** SQLCipher loads its native library here; the platform database needs none. */
	public static void loadLibs(Context context) {
	}

	public void execSQL(String sql) {
		try {
			db.execSQL(sql);
		} catch (android.database.SQLException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	public void execSQL(String sql, Object[] bindArgs) {
		try {
			db.execSQL(sql, bindArgs);
		} catch (android.database.SQLException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	/** A platform cursor seen as SQLCipher's. */
	private static class CipherCursor extends CursorWrapper implements Cursor {
		CipherCursor(android.database.Cursor cursor) {
			super(cursor);
		}
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return new CipherCursor(db.rawQuery(sql, selectionArgs));
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return new CipherCursor(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return db.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	/** The platform database does its own locking. */
	public void setLockingEnabled(boolean lockingEnabled) {
	}

	public boolean isOpen() {
		return db.isOpen();
	}

	public void close() {
		db.close();
	}
}
