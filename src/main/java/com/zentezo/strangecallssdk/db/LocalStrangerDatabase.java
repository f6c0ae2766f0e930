/*
 * Reads and writes the localMark table in a separate database file under the app's files
 * directory, through one shared instance. Each public method takes the instance lock, opens the
 * file with SQLiteDatabase.openDatabase, does its work and closes the connection again, so nothing
 * stays open between calls. The file is opened without a create flag and no table is created here.
 * When the open fails, getDb returns null and the callers return null or false.
 */
package com.zentezo.strangecallssdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.zentezo.strangecallssdk.bean.MarkNumber;

import java.io.File;
import java.util.List;

public class LocalStrangerDatabase {
	
    /**
     * Static, so the absolute path is worked out by the first constructor and reused by every
     * later one.
     */
    private static String path = "";
	public static final String TABLE_NAME = "localMark" ;
	public static final String DB_NAME = "StrangeCalls.db";
	
	private Context mContext;
	
	/**
	 * Created lazily by getInstance; the Context passed on the first call is the one kept.
	 */
	private static LocalStrangerDatabase instance ;
	
	/**
	 * Instance lock held by every method below while a connection is open; getDb takes it again,
	 * which Java allows on the same thread.
	 */
	private Object object = new Object();
	
	/**
     * 号码值
     */
    public static final String KEY_NUMBER = "number";
    /**
     * 标记内容
     */
    public static final String KEY_TAG = "tag";
    /**
     * 标记次数
     */
    public static final String KEY_COUNT = "count";
    /**
     * 标记类型
     */
    public static final String KEY_SOURCE = "source";
    /**
     * 标记LOGO
     */
    public static final String KEY_LOGO = "logo";
	
	private LocalStrangerDatabase ( Context c ) {
	    mContext = c;
	    if ( TextUtils.isEmpty( path ) ) {
    	    File file = new File(mContext.getFilesDir(), DB_NAME );
    	    path = file.getAbsolutePath();
	    }
	}
	
	/**
	 * Synchronized so two threads calling at once cannot both see null and build two instances.
	 */
	public static synchronized LocalStrangerDatabase getInstance ( Context context ) {
	    if ( null == instance ) {
	        instance = new LocalStrangerDatabase ( context ) ;
	    }
	    return instance;
	}
	
	/**
	 * Opens a new connection on each call, and the caller must close it. Any open failure, such as
	 * a missing file, is printed and null is returned.
	 */
	public SQLiteDatabase getDb ( boolean writeable ) {
	    
	    SQLiteDatabase d = null;
	    try {
	    	synchronized ( object ) {
	    	    if ( writeable ) {
	        	    d = SQLiteDatabase.openDatabase ( path, null , SQLiteDatabase.OPEN_READWRITE );
	        	} else {
	        	    d = SQLiteDatabase.openDatabase ( path, null, SQLiteDatabase.OPEN_READONLY );
	        	}
	    		
	    	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
	}
	
	/**
	 * 通过号码查询标记,有多条时取最后一条
	 */
	public MarkNumber queryNumber ( String number ) {
		synchronized ( object ) {
			String where = KEY_NUMBER + "= ?" ;
			String[] strs = {number};
			SQLiteDatabase database = getDb ( false ) ;
			MarkNumber bean = null;
			if ( database != null ) {
				Cursor cursor = null ;
				try {
					cursor = database.query ( TABLE_NAME , null,where,strs, null, null, null ) ;
					if ( cursor != null ) {
						// Each matching row overwrites bean, so with several rows the last one
						// read is returned, and with no rows bean stays null.
						while ( cursor.moveToNext() ) {
							bean = new MarkNumber ( ) ;
							bean.number = cursor.getString(cursor.getColumnIndex(KEY_NUMBER));
							bean.markContent = cursor.getString(cursor.getColumnIndex(KEY_TAG));
							bean.markTotal = cursor.getInt(cursor.getColumnIndex(KEY_COUNT));
							bean.logo = cursor.getString(cursor.getColumnIndex(KEY_LOGO));
							String source = cursor.getString(cursor.getColumnIndex(KEY_SOURCE));
							bean.markSource = source ;
							// Only a source equal to MarkNumber.SOURCE_CLIENT gives a user mark; a
							// null, empty or any other source gives a local mark.
							if ( TextUtils.isEmpty(source) || !source.equals ( MarkNumber.SOURCE_CLIENT ) ) {
							    bean.type = MarkNumber.LOCAL_MARK;
							} else {
							    bean.type = MarkNumber.USER_MARK;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if ( cursor != null ) {
						cursor.close();
					}
					if ( database != null ) {
					    database.close();
					}
				}
			}
			return bean;
		}
	}
	
	/**
	 * Replaces the whole table with the list in one transaction: all rows are deleted first, then
	 * each bean is written. Returns true only when every row was written; if anything throws, the
	 * transaction is rolled back and the old rows remain.
	 */
	public boolean batchSaveData ( List<MarkNumber> list ) {
		synchronized ( object ) {
			boolean status = false ;
			SQLiteDatabase db = getDb ( true );
			if ( db != null ) {
			    try {
			    	db.beginTransaction ();
			    	// The condition 1=1 matches every row, and since the delete sits inside the
			    	// transaction, a later failure restores these rows too.
			    	String delsql = "delete from " + TABLE_NAME + " where 1=1" ;
			    	db.execSQL ( delsql, new Object[0] );
			    	// The compiled statement is reused for each bean, and all five slots are bound
			    	// again every time, so no value carries over from the previous row.
			    	String sql = "replace into " + TABLE_NAME + "(" + KEY_NUMBER + "," + KEY_TAG + "," + KEY_COUNT + "," + KEY_SOURCE + "," + KEY_LOGO +")values(?,?,?,?,?)" ;
			    	SQLiteStatement stat = db.compileStatement(sql);
			    	for ( MarkNumber bean : list ) {
			    	    // A null tag, source or logo is bound as SQL NULL. An empty list leaves
			    	    // the table empty and returns true.
			    	    stat.bindString(1, bean.number);
			    	    bindStringOrNull(stat, 2, bean.markContent);
			    	    // The count is bound as text, so 7 becomes "7", and the column's type
			    	    // affinity decides how it is stored.
			    	    stat.bindString (3, bean.markTotal + "" );
			    	    bindStringOrNull(stat, 4, bean.markSource );
			    	    bindStringOrNull(stat, 5, bean.logo );
			    	    stat.executeInsert ();
			    	}
			    	db.setTransactionSuccessful();
			    	status = true;
			    } catch ( Exception e ) {
			        e.printStackTrace();
			    } finally {
			        // Commits only if setTransactionSuccessful ran; otherwise the delete and
			        // inserts are rolled back. The connection is then closed.
			        db.endTransaction(); 
			        if ( db != null ) {
					    db.close();
					}
			    }
			}
			return status ;
		}
	}
	
	/**
	 * Writes one row with replace, so a row that clashes on a unique key is swapped out instead of
	 * causing an error; returns false when the file cannot be opened.
	 */
	public boolean saveData ( MarkNumber bean ) {
		synchronized ( object ) {
			SQLiteDatabase db = getDb ( true );
			if (db == null) {
				return false;
			}
			db.beginTransaction ();
			boolean status = false ;
			try {
				db.replace(TABLE_NAME, null, markNumberToContentValues (bean));
				db.setTransactionSuccessful();
				status = true ;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction ();
				if ( db != null ) {
				    db.close();
				}
			}
			return status ;
	    } 
	}
	
	/**
	 * Binds SQL NULL for a null value, because bindString rejects null.
	 */
	private static void bindStringOrNull(SQLiteStatement stat, int index, String value) {
		if (value == null) {
			stat.bindNull(index);
		} else {
			stat.bindString(index, value);
		}
	}
	
	/**
	 * Maps a bean onto the five columns; type is not stored, since queryNumber works it out again
	 * from source.
	 */
	private ContentValues markNumberToContentValues(MarkNumber bean) {
		ContentValues cv = new ContentValues() ;
		cv.put(KEY_NUMBER, bean.number ) ;
		cv.put (KEY_TAG, bean.markContent ) ;
		cv.put (KEY_COUNT, Integer.valueOf ( bean.markTotal ) ) ;
		cv.put (KEY_SOURCE, bean.markSource ) ;
		cv.put(KEY_LOGO, bean.logo );
		return cv ;
	}
	
	/**
	 * Empties the table inside a transaction; returns false when the file cannot be opened or the
	 * delete throws.
	 */
	public boolean deleteAllData () {
	    boolean status = false ; 
    	synchronized ( object ) {
			SQLiteDatabase db = getDb ( true );
			if ( db == null ) {
				return false ;
			}
			db.beginTransaction ();
			try {
				String delsql = "delete from " + TABLE_NAME + " where 1=1" ;
				db.execSQL ( delsql, new Object[0] );
				status = true ;
				db.setTransactionSuccessful ();
			} catch ( Exception e ) {
				e.printStackTrace();
				// The finally block still runs after this return, so the transaction is ended and
				// the connection closed.
				return false ;
			} finally {
				db.endTransaction ();
				if ( db != null ) {
    			    db.close();
    			}
			}
			return status ;
		}
	}
}
