package com.huawei.rcs.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.rcs.provider.PrivateHelper;

/**
 * Description: manage database of CABContacts.
 **/
public class CABContactProvider extends ContentProvider {
    /**
     * CABContact Provider authority
     */
    public static String AUTHORITY = "com.huawei.rcs.CABcontact";
    /**
     * CABContact content uri
     */
    private static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/CABContact");
    
    /**
     * Private database helper
     */
    private static PrivateHelper helper = null;
    
    /**
     * sets content uri
     * @param uri
     */
    public static void setContentUri(Uri uri) {
        // Replaces only the URI. AUTHORITY keeps its old value, so the two can disagree until
        // setAuth is called.
        CONTENT_URI = uri;
    }
    
    /**
     * gets uri of content
     * @return Uri object of content
     */
    public static Uri getContentUri() {
        return CONTENT_URI;
    }
    
    /**
     * sets authority and rebuilds the content uri
     * @param auth
     */
    public static void setAuth(String auth) {
        // Sets both together so that getContentUri follows the new authority. The path always
        // stays "/CABContact".
        AUTHORITY = auth;
        CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/CABContact");
    }
    
    /**
     * set database helper
     * @param ph
     */
    public static void setHelper(PrivateHelper ph) {
        helper = ph;
    }
    
    @Override
    public boolean onCreate() {
        return true;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Until setHelper has run, delete and update return -1 and insert and query return null,
        // without touching any database.
        if (helper == null) {
            return -1;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.delete("CABContact", selection, selectionArgs);
    }
    
    @Override
    public String getType(Uri uri) {
        return null;
    }
    
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (helper == null) {
            return null;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insert("CABContact", null, values);
        // The row id is appended as text. db.insert returns -1 on failure, so a failed insert
        // still yields a URI ending in "/-1".
        Uri insertUri = Uri.withAppendedPath(uri, "" + id);
        return insertUri;
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (helper == null) {
            return null;
        } else {
            // Each query returns its own cursor, which the caller closes when it is done with it.
            Cursor result = helper.getReadableDatabase()
                    .query("CABContact", projection, selection, selectionArgs, null, null, sortOrder);
            return result;
        }
    }
    
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (helper == null) {
            return -1;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.update("CABContact", values, selection, selectionArgs);
    }
}
