/*
 * Read-only content provider over the MyInfo, Capability and Presence tables of the database whose
 * helper CapabilityProvider passes in through setHelper. It matches lower-case paths under
 * ContactConsts.authority and maps each to a table name, throwing IllegalArgumentException for any
 * other path. Insert, update and delete only log and return null or 0, so the rows it serves are
 * written by CapabilityProvider.
 */
package com.huawei.rcs.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.provider.PrivateHelper;

/**
 * Class: ContactProvider
 * Description: 联系人提供者，只支持查询
 */
public class ContactProvider extends ContentProvider {
    /**
     * Keep a LogTag.
     */
    private static final String LOGTAG = "ContactProvider";
    
    /**
     * MyInfo Table, Capability table, presence table
     */
    public static final int MYINFO = 1, CAPABILITY = 2, PRESENCE = 3;
    
    /**
     * Encapsulated Database help.
     */
    private static PrivateHelper helper = null;
    
    static {
        // Builds the matcher at class load; the uriMatcher field declared further down has no
        // initializer, so this matcher is not reset.
        setAuthority(ContactConsts.authority);
    }
    
    public static void setAuthority(String auth) {
        LogApi.d(LOGTAG, "setAuth auth = " + auth);
        ContactConsts.authority = auth;
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(auth, "myinfo", MYINFO);
        uriMatcher.addURI(auth, "capability", CAPABILITY);
        uriMatcher.addURI(auth, "presence", PRESENCE);
    }
    
    /**
     * Google uri matcher, created in setAuthority.
     */
    private static UriMatcher uriMatcher;
    
    /**
     * set database helper
     * @param ph
     */
    public static void setHelper(PrivateHelper ph) {
        // Called from CapabilityProvider.onCreate and setDatabase so this provider reads the same
        // database as the writer.
        helper = ph;
    }
    
    /**
     * do not support
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogApi.i(LOGTAG, "not support delete uri = " + uri);
        return 0;
    }
    
    @Override
    public String getType(Uri uri) {
        return null;
    }
    
    /**
     * not support
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogApi.i(LOGTAG, "not support insert uri = " + uri);
        return null;
    }
    
    /**
     * query table by uri.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        String table;
        int key = uriMatcher.match(uri);
        LogApi.d(LOGTAG, "query uri = " + uri.toString());
        switch (key) {
        case MYINFO:
            table = "MyInfo";
            break;
        case CAPABILITY:
            table = "Capability";
            break;
        case PRESENCE:
            table = "Presence";
            break;
        default:
            throw new IllegalArgumentException("query unknown URI " + uri);
        }
        LogApi.d(LOGTAG, "query table = " + table);
        // Needs setHelper to have run first, since onCreate opens nothing; an unknown path has
        // already thrown before this point.
        return helper.getWritableDatabase().query(table, projection, selection, selectionArgs,
                null, null, sortOrder);
    }
    
    /**
     * do not support.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LogApi.i(LOGTAG, "not support update uri = " + uri);
        return 0;
    }
    
    @Override
    public boolean onCreate() {
        return true;
    }
}
