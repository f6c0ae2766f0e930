/*
 * Content provider over three tables, MyInfo, Capability and Presence, in one database opened
 * through a static PrivateHelper. A static UriMatcher maps each table path under the current
 * authority to a code, and every switch turns that code into a table name or throws
 * IllegalArgumentException. onCreate and setDatabase hand the same helper to FavoriteDbManager,
 * CABContactProvider and ContactProvider, so all four work on one file. Insert acts as an upsert
 * by number and notifies observers on ContactConsts URIs. Update does nothing, while the static
 * clearTable and refreshAllToOffline write directly without a provider instance.
 */
package com.huawei.rcs.contact;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.provider.PrivateHelper;
import com.huawei.sci.FileUtils;
import com.huawei.sci.SciSys;

/**
 * Keep a table of capability.
 */
public class CapabilityProvider extends ContentProvider {
    /**
     * Logcat tag.
     */
    private final static String logTag = "CapabilityProvider";

    /**
     * database file name.
     */
    private static String templateName = "template";

    /**
     * MyInfo Table, Capability table, presence table.
     */
    public static final int MYINFO = 1, CAPABILITY = 2, PRESENCE = 3;

    /**
     * Provider authority.
     */
    static String authority = "com.huawei.rcs.contact";

    public static void setAuthority(String auth) {
        authority = auth;
        myInfoUri = Uri.parse("content://" + authority + "/MyInfo");
        capabilityUri = Uri.parse("content://" + authority + "/Capability");
        presenceUri = Uri.parse("content://" + authority + "/Presence");
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(auth, "MyInfo", MYINFO);
        uriMatcher.addURI(auth, "Capability", CAPABILITY);
        uriMatcher.addURI(auth, "Presence", PRESENCE);
    }

    /**
     * Table Uris.
     */
    static Uri myInfoUri = Uri.parse("content://" + authority + "/MyInfo"), capabilityUri = Uri.parse("content://"
            + authority + "/Capability"), presenceUri = Uri.parse("content://" + authority + "/Presence");

    /**
     * Encapsulated Database help.
     */
    private static PrivateHelper helper = null;

    /**
     * Google uri matcher.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // Registers the default authority's three paths; the codes 1, 2 and 3 are what every
        // switch below maps to a table name.
        uriMatcher.addURI(authority, "MyInfo", MYINFO);
        uriMatcher.addURI(authority, "Capability", CAPABILITY);
        uriMatcher.addURI(authority, "Presence", PRESENCE);
    }

    /**
     * On create Content provider.
     */
    @Override
    public synchronized boolean onCreate() {
        // A helper already set by setDatabase is kept; otherwise one is opened on templateName
        // plus ".db".
        if (helper == null) {
            helper = PrivateHelper.getInstance(getContext(), templateName + ".db");
        }
        // Shares this helper so the other providers and the favorites manager read and write the
        // same database.
        FavoriteDbManager.setHelper(helper);
        CABContactProvider.setHelper(helper);
        ContactProvider.setHelper(helper);
        return true;
    }

    /**
     * Set database by template name.
     * 
     * @param templateName file Name
     */
    public static synchronized void setDatabase(Context context, String templateName) {
        // The old helper is closed and the PrivateHelper instance cleared before a helper is
        // requested for the new file name.
        if (helper != null) {
            helper.close();
        }
        CapabilityProvider.templateName = templateName;
        PrivateHelper.clearInstance();

        // check whether exist the plain file name.
        String plainName = FileUtils.getAppPath(context) + "/databases/" + templateName + ".db";
        // not exist then use the encrypted name.
        if (!FileUtils.isFileExist(plainName)) {
            // Only when <app path>/databases/<templateName>.db is absent is the file name built
            // from SciSys.encryptData(templateName); an existing plain file is always preferred.
            String md5Name = SciSys.encryptData(templateName) + ".db";
            helper = PrivateHelper.getInstance(context, md5Name);
        } else {
            // exist the plain name, use it directly.
            helper = PrivateHelper.getInstance(context, templateName + ".db");
        }
        // Re-shares the new helper so these callers stop using the closed one.
        FavoriteDbManager.setHelper(helper);
        CABContactProvider.setHelper(helper);
        ContactProvider.setHelper(helper);
    }

    /**
     * Delete table by uri.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table;
        switch (uriMatcher.match(uri)) {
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
            throw new IllegalArgumentException("delete unknown URI " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        return db.delete(table, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert works as an upsert keyed by number: it first updates matching rows, and only when
        // none changed does it delete by that key and insert a new row.
        SQLiteDatabase db = helper.getWritableDatabase();
        int type = uriMatcher.match(uri);
        long id = -1;
        switch (type) {
        case MYINFO:
            // MyInfo rows are keyed by sip_number; Capability and Presence rows are keyed by
            // only_number.
            if (db.update("MyInfo", values, " sip_number = ?", new String[] { values.getAsString("sip_number") }) == 0) {
                // update effect nothing, should insert.
                db.delete("MyInfo", " sip_number = ?", new String[] { values.getAsString("sip_number") });
                id = db.insert("MyInfo", null, values);
            }
            // Observers are notified whether the row was updated or newly inserted.
            notifyChange(uri, type, values.getAsString("sip_number"));
            break;
        case CAPABILITY:
            if (db.update("Capability", values, " only_number = ?",
                    new String[] { values.getAsString("only_number") }) == 0) {
                // update effect nothing, should insert.
                db.delete("Capability", " only_number = ?", new String[] { values.getAsString("only_number") });
                id = db.insert("Capability", null, values);
            }
            notifyChange(uri, type, values.getAsString("only_number"));
            break;
        case PRESENCE:
            if (db.update("Presence", values, " only_number = ?", new String[] { values.getAsString("only_number") }) == 0) {
                // update effect nothing, should insert.
                db.delete("Presence", " only_number = ?", new String[] { values.getAsString("only_number") });
                id = db.insert("Presence", null, values);
            }
            notifyChange(uri, type, values.getAsString("only_number"));
            break;
        default:
            throw new IllegalArgumentException("insert unknown URI " + uri);
        }

        // id stays -1 when an existing row was updated, so the returned URI then ends in /-1;
        // after a new insert it ends in the new row id.
        Uri insertUri = Uri.withAppendedPath(uri, "" + id);
        return insertUri;
    }

    /**
     * query table by uri.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table;
        switch (uriMatcher.match(uri)) {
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
        // Queries run with no grouping or having clause, and the caller owns and closes the
        // returned cursor.
        return helper.getWritableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Update is not supported, always returns 0.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Clear a table and reset its sequence.
     * 
     * @param uri
     * @return always 0
     */
    public static int clearTable(Uri uri) {
        String table;
        switch (uriMatcher.match(uri)) {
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
            throw new IllegalArgumentException("clearTable unknown URI " + uri);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows are deleted first, then the table's sqlite_sequence counter is set to 0 so
        // AUTOINCREMENT ids start again at 1; an unknown URI throws before anything is deleted.
        String sql = "delete from " + table;
        db.execSQL(sql);
        sql = "update sqlite_sequence set seq = 0 where name= '" + table + "'";
        db.execSQL(sql);
        return 0;
    }

    /**
     * notify changed
     * 
     * @param uri
     * @param type
     * @param num
     */
    private void notifyChange(Uri uri, int type, String num) {
        Uri retUri = null;
        ContentResolver cr = this.getContext().getContentResolver();
        // The per-type ContactConsts URI replaces this value; for num "123" on the Capability
        // path, the notice goes to ContactConsts.Capability.CONTENT_URI/123. Only the default case
        // keeps the incoming uri plus num, and then only for the log line.
        retUri = Uri.withAppendedPath(uri, num);
        switch (type) {
        case MYINFO:
            retUri = Uri.withAppendedPath(ContactConsts.MyInfo.CONTENT_URI, num);
            cr.notifyChange(retUri, null);
            break;
        case CAPABILITY:
            retUri = Uri.withAppendedPath(ContactConsts.Capability.CONTENT_URI, num);
            cr.notifyChange(retUri, null);
            break;
        case PRESENCE:
            retUri = Uri.withAppendedPath(ContactConsts.Presence.CONTENT_URI, num);
            cr.notifyChange(retUri, null);
            break;
        default:
            break;
        }
        LogApi.i(logTag, "notifyChange retUri = " + retUri);
    }

    /**
     * Set the active status of all capabilities to offline.
     * 
     * @param uri
     * @return always 0
     */
    public static int refreshAllToOffline(Uri uri) {
        // Only the Capability URI is accepted; any other throws IllegalArgumentException without
        // touching the database.
        switch (uriMatcher.match(uri)) {
        case CAPABILITY:
            ContentValues contentValues = new ContentValues();
            // 刷新全部联系人的能力相关状态
            contentValues.put("iActiveStatus", 4);
            SQLiteDatabase db = helper.getWritableDatabase();
            String where = " iRCSType != ?";
            String[] whereArgs = { "255" };
            db.update("Capability", contentValues, where, whereArgs);
            break;
        default:
            throw new IllegalArgumentException("refreshAllToOffline unknown URI " + uri);
        }
        return 0;
    }
}
