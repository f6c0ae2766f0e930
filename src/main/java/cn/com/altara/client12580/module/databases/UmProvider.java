/*
 * Serves a group of SQLite tables to other components through the content provider interface, with
 * one path per table under the umessage authority. Every operation first runs the request URI
 * through a shared matcher and switches on the integer code it returns. It then acts on the table
 * tied to that code through the database helper set in onCreate, so onCreate must have run before
 * any other call. Deletes and updates notify observers of the request URI, inserts notify the new
 * row's URI, and every query cursor is registered for changes on its request URI, which ties
 * readers to later writes on the same path.
 */
package cn.com.altara.client12580.module.databases;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import cn.com.altara.client12580.utils.LogUtil;

public class UmProvider extends ContentProvider {

    /**
     * Built once in the static block and shared by all instances. Each addURI call registers a
     * bare table path with no id segment, so a path with a further segment after the table name
     * matches nothing and returns NO_MATCH. Every switch below sends that to its default branch.
     */
    private static final UriMatcher URI_MATCHER;
    /**
     * Assigned only in onCreate and never replaced; every method below asks it for a readable or
     * writable database on each call instead of keeping one in a field.
     */
    private SQLiteOpenHelper dbHelper;
    private static final String TAG = LogUtil.makeTag(UmProvider.class, true);
    static {
        // NO_MATCH is the code given to the root URI. Codes are spaced by hundreds per table, and
        // the x01 codes (201, 1401) are second paths that reach the same tables as 200 and 1400
        // but have a case only in delete.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("umessage", "image_cache", 100);
        URI_MATCHER.addURI("umessage", "search", 200);
        URI_MATCHER.addURI("umessage", "search_delete_all", 201);
        URI_MATCHER.addURI("umessage", "mall_search", 1400);
        URI_MATCHER.addURI("umessage", "mall_search_delete_all", 1401);
        URI_MATCHER.addURI("umessage", "last_browse_shops", 300);
        URI_MATCHER.addURI("umessage", "travel_search_history", 400);
        URI_MATCHER.addURI("umessage", "focus_info", 900);
        URI_MATCHER.addURI("umessage", "collection_for_shop", 500);
        URI_MATCHER.addURI("umessage", "collection_for_specail", 600);
        URI_MATCHER.addURI("umessage", "collection_for_coupon", 700);
        URI_MATCHER.addURI("umessage", "coupon_branch", 800);
        URI_MATCHER.addURI("umessage", "focus_info", 900);
        URI_MATCHER.addURI("umessage", "weather", 1000);
        URI_MATCHER.addURI("umessage", "passenger", 1100);
        URI_MATCHER.addURI("umessage", "dynamic_city", 1200);
        URI_MATCHER.addURI("umessage", "mall_address", 1300);
        URI_MATCHER.addURI("umessage", "fav_address", 1500);
        URI_MATCHER.addURI("umessage", "city_config", 1600);
    }

    /**
     * The platform calls this when the provider starts, before any query or write. Returning false
     * marks the provider as failed to load, which here happens only if the helper factory returns
     * null.
     */
    @Override
    public final boolean onCreate() {
        // getContext is already set here because the platform attaches the context before calling
        // onCreate.
        dbHelper = UmDatabaseHelper.getInstance(getContext());
        return (dbHelper != null);
    }

    /**
     * Removes the rows of the matched table that satisfy selection, with selectionArgs bound in
     * order to its ? placeholders, and returns how many were removed. For example, a null
     * selection against a table of 3 rows deletes all 3 and returns 3. An unmatched URI throws
     * IllegalArgumentException before the database is touched and before any observer is notified.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int cnt;
        switch (URI_MATCHER.match(uri)) {
            case 1600:
                // getWritableDatabase is called again in each case; SQLiteOpenHelper keeps the
                // database it opened and hands back that same open instance on later calls, so
                // repeated calls do not reopen the file.
                cnt = dbHelper.getWritableDatabase().delete("city_config",
                        selection, selectionArgs);
                break;
            case 1500:
                cnt = dbHelper.getWritableDatabase().delete("fav_address",
                        selection, selectionArgs);
                break;
            case 1300:
                cnt = dbHelper.getWritableDatabase().delete("mall_address",
                        selection, selectionArgs);
                break;
            case 1200:
                cnt = dbHelper.getWritableDatabase().delete("dynamic_city",
                        selection, selectionArgs);
                break;
            case 1100:
                cnt = dbHelper.getWritableDatabase().delete("passenger",
                        selection, selectionArgs);
                break;
            case 1000:
                cnt = dbHelper.getWritableDatabase().delete("weather",
                        selection, selectionArgs);
                break;
            case 900:
                cnt = dbHelper.getWritableDatabase().delete("focus_info",
                        selection, selectionArgs);
                break;
            case 800:
                cnt = dbHelper.getWritableDatabase().delete("coupon_branch",
                        selection, selectionArgs);
                break;
            case 700:
                cnt = dbHelper.getWritableDatabase()
                        .delete("collection_for_coupon",
                                selection, selectionArgs);
                break;
            case 600:
                cnt = dbHelper.getWritableDatabase()
                        .delete("collection_for_specail",
                                selection, selectionArgs);
                break;
            case 500:
                cnt = dbHelper.getWritableDatabase()
                        .delete("collection_for_shop",
                                selection, selectionArgs);
                break;
            case 400:
                cnt = dbHelper.getWritableDatabase()
                        .delete("travel_search_history",
                                selection, selectionArgs);
                break;
            case 300:
                cnt = dbHelper.getWritableDatabase()
                        .delete("last_browse_shops",
                                selection, selectionArgs);
                break;
            case 200:
                cnt = dbHelper.getWritableDatabase().delete("search",
                        selection, selectionArgs);
                break;
            // The delete-all path runs exactly the same call as 200. It removes every row only
            // when the caller passes a null or always-true selection; a narrower selection on this
            // path deletes just the matching rows.
            case 201:
                cnt = dbHelper.getWritableDatabase().delete("search",
                        selection, selectionArgs);
                break;
            case 100:
                cnt = dbHelper.getWritableDatabase().delete("image_cache",
                        selection, selectionArgs);
                break;
            // Same as the 201 path, for the mall_search table: the path name does not widen the
            // delete, and the selection alone decides which rows go.
            case 1401:
                cnt = dbHelper.getWritableDatabase().delete("mall_search",
                        selection, selectionArgs);
                break;
            case 1400:
                cnt = dbHelper.getWritableDatabase().delete("mall_search",
                        selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Invalid request: " + uri);
        }
        // Reached only after a matched delete. Observers of the request URI are told even when cnt
        // is 0, so listeners may refresh without any row having changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return cnt;
    }

    /**
     * Maps each code to a vnd.umessage.dir MIME type, always the directory form because no
     * single-row paths are registered. Codes with no case here, namely 1400, 201 and 1401, fall to
     * the default and throw IllegalArgumentException, whose message, unlike the other methods',
     * leaves out the URI.
     */
    @Override
    public final String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case 1600:
                return "vnd.umessage.dir/city_config";
            case 1500:
                return "vnd.umessage.dir/fav_address";
            case 1300:
                return "vnd.umessage.dir/mall_address";
            case 1200:
                return "vnd.umessage.dir/dynamic_city";
            case 1100:
                return "vnd.umessage.dir/passenger";
            case 1000:
                return "vnd.umessage.dir/weather";
            case 900:
                return "vnd.umessage.dir/focus_info";
            case 800:
                return "vnd.umessage.dir/coupon_branch";
            case 700:
                return "vnd.umessage.dir/collection_for_coupon";
            case 600:
                return "vnd.umessage.dir/collection_for_specail";
            case 500:
                return "vnd.umessage.dir/collection_for_shop";
            case 400:
                return "vnd.umessage.dir/travel_search_history";
            case 300:
                return "vnd.umessage.dir/last_browse_shops";
            case 200:
                return "vnd.umessage.dir/search";
            case 100:
                return "vnd.umessage.dir/image_cache";
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
    }

    /**
     * Routes to insertRow with the table for the matched code and returns its result: the new
     * row's URI, or null when the insert fails. Only the codes with a case here accept inserts;
     * every other match, including the delete-all codes 201 and 1401, throws
     * IllegalArgumentException without touching the database.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (URI_MATCHER.match(uri)) {
            case 1600:
                return insertRow("city_config", uri, values);
            case 1500:
                return insertRow("fav_address", uri, values);
            case 1200:
                return insertRow("dynamic_city", uri, values);
            case 1100:
                return insertRow("passenger", uri, values);
            case 1000:
                return insertRow("weather", uri, values);
            case 900:
                return insertRow("focus_info", uri, values);
            case 800:
                return insertRow("coupon_branch", uri, values);
            case 700:
                return insertRow("collection_for_coupon", uri, values);
            case 600:
                return insertRow("collection_for_specail", uri, values);
            case 500:
                return insertRow("collection_for_shop", uri, values);
            case 400:
                return insertRow("travel_search_history", uri, values);
            case 300:
                return insertRow("last_browse_shops", uri, values);
            case 200:
                return insertRow("search", uri, values);
            case 100:
                return insertRow("image_cache", uri, values);
            case 1400:
                return insertRow("mall_search", uri, values);
            default:
                throw new IllegalArgumentException("Invalid request: " + uri);
        }
    }

    /**
     * Builds one SELECT per call on the matched table, passing projection, selection,
     * selectionArgs and sortOrder straight through. The two nulls are groupBy and having, so rows
     * are never grouped. Each case differs only in the table name given to setTables. The caller
     * owns the returned cursor and must close it.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder qb;
        Cursor c;
        switch (URI_MATCHER.match(uri)) {
            case 1600:
                qb = new SQLiteQueryBuilder();
                qb.setTables("city_config");
                // getReadableDatabase normally returns the same writable database the write
                // methods use. It falls back to a read-only one only when the database cannot be
                // opened for writing, for instance when the disk is full.
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                // With the request URI registered, a later notifyChange from delete or update on
                // this same path signals the cursor, so whoever holds it can requery; without this
                // call those writes would go unseen by the cursor.
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 1500:
                qb = new SQLiteQueryBuilder();
                qb.setTables("fav_address");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 1300:
                qb = new SQLiteQueryBuilder();
                qb.setTables("mall_address");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 1200:
                qb = new SQLiteQueryBuilder();
                qb.setTables("dynamic_city");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 1100:
                qb = new SQLiteQueryBuilder();
                qb.setTables("passenger");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 1000:
                qb = new SQLiteQueryBuilder();
                qb.setTables("weather");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 900:
                qb = new SQLiteQueryBuilder();
                qb.setTables("focus_info");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 800:
                qb = new SQLiteQueryBuilder();
                qb.setTables("coupon_branch");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 700:
                qb = new SQLiteQueryBuilder();
                qb.setTables("collection_for_coupon");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 600:
                qb = new SQLiteQueryBuilder();
                qb.setTables("collection_for_specail");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 500:
                qb = new SQLiteQueryBuilder();
                qb.setTables("collection_for_shop");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 400:
                qb = new SQLiteQueryBuilder();
                qb.setTables("travel_search_history");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 300:
                qb = new SQLiteQueryBuilder();
                qb.setTables("last_browse_shops");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 200:
                qb = new SQLiteQueryBuilder();
                qb.setTables("search");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            case 100:
                qb = new SQLiteQueryBuilder();
                qb.setTables("image_cache");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            // 1400 is the only mall_search code readable here; a query on the 1401 path matches no
            // case and goes to the default branch.
            case 1400:
                qb = new SQLiteQueryBuilder();
                qb.setTables("mall_search");
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
            default:
                // unknown URIs are queried without any table set
                qb = new SQLiteQueryBuilder();
                c = qb.query(dbHelper.getReadableDatabase(),
                        projection, selection, selectionArgs, null, null, sortOrder);
                c.setNotificationUri(getContext().getContentResolver(), uri);
                return c;
        }
    }

    /**
     * Writes values into every row of the matched table that satisfies selection and returns the
     * number of rows changed. A null selection changes all rows, so a table of 5 rows gives 5, and
     * a selection that matches nothing gives 0. The accepted codes are the same set as in insert,
     * so 201 and 1401 throw IllegalArgumentException.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int cnt;
        switch (URI_MATCHER.match(uri)) {
            case 1600:
                cnt = dbHelper.getWritableDatabase().update("city_config",
                        values, selection, selectionArgs);
                break;
            case 1500:
                cnt = dbHelper.getWritableDatabase().update("fav_address",
                        values, selection, selectionArgs);
                break;
            case 1200:
                cnt = dbHelper.getWritableDatabase().update("dynamic_city",
                        values, selection, selectionArgs);
                break;
            case 1100:
                cnt = dbHelper.getWritableDatabase().update("passenger",
                        values, selection, selectionArgs);
                break;
            case 1000:
                cnt = dbHelper.getWritableDatabase().update("weather",
                        values, selection, selectionArgs);
                break;
            case 900:
                cnt = dbHelper.getWritableDatabase().update("focus_info",
                        values, selection, selectionArgs);
                break;
            case 800:
                cnt = dbHelper.getWritableDatabase().update("coupon_branch",
                        values, selection, selectionArgs);
                break;
            case 700:
                cnt = dbHelper.getWritableDatabase()
                        .update("collection_for_coupon",
                                values, selection, selectionArgs);
                break;
            case 600:
                cnt = dbHelper.getWritableDatabase()
                        .update("collection_for_specail",
                                values, selection, selectionArgs);
                break;
            case 500:
                cnt = dbHelper.getWritableDatabase()
                        .update("collection_for_shop",
                                values, selection, selectionArgs);
                break;
            case 400:
                cnt = dbHelper.getWritableDatabase()
                        .update("travel_search_history",
                                values, selection, selectionArgs);
                break;
            case 300:
                cnt = dbHelper.getWritableDatabase()
                        .update("last_browse_shops",
                                values, selection, selectionArgs);
                break;
            case 200:
                cnt = dbHelper.getWritableDatabase().update("search",
                        values, selection, selectionArgs);
                break;
            case 100:
                cnt = dbHelper.getWritableDatabase().update("image_cache",
                        values, selection, selectionArgs);
                break;
            case 1400:
                cnt = dbHelper.getWritableDatabase().update("mall_search",
                        values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Invalid request: " + uri);
        }

        // Like delete, this notifies on the request URI after any matched update, even one that
        // changed no rows.
        getContext().getContentResolver().notifyChange(uri, null);

        return cnt;
    }

    /**
     * Shared by every insert case. It inserts one row and, on success, returns the request URI
     * with the new row id appended; for example, id 7 on the search path gives that path with /7
     * added. SQLiteDatabase.insert returns -1 when the insert fails, which the rowId > 0 test
     * rejects, so the caller gets null and no observer is notified.
     */
    private Uri insertRow(String table, Uri uri, ContentValues values) {
        // With null as the null-column hack, an empty ContentValues produces SQL that SQLite
        // rejects. insert catches that error itself and returns -1 instead of throwing.
        long rowId = dbHelper.getWritableDatabase().insert(table, null, values);
        if (rowId > 0) {
            Uri insertUri = ContentUris.withAppendedId(uri, rowId);
            // Observers are notified on the row URI built above, not on the table path that was
            // passed in.
            getContext().getContentResolver().notifyChange(insertUri, null);
            return insertUri;
        }
        return null;
    }
}
