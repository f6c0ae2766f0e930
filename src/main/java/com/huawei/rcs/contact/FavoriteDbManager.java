package com.huawei.rcs.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.rcs.provider.PrivateHelper;

/**
 * class:           FavouriteDbManager
 * This class:      操作收藏数据的增删改查类
 */
public class FavoriteDbManager {
    
    /**
     * uri
     */
    public static final String AUTHORITY = "com.huawei.rcs.favouritecontact";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/FavouriteContact");
    
    /**
     * 内部变量
     */
    private static PrivateHelper helper = null;
    private static Context context;
    
    /**
     * 初始化
     * @param ct
     */
    protected static void init(Context ct) {
        // init must run before any insert or delete, because notifyChange reads this context.
        context = ct;
    }
    
    /**
     * 设置数据库helper
     * @param pHelper
     */
    protected static void setHelper(PrivateHelper pHelper) {
        helper = pHelper;
    }
    
    /**
     * 删除收藏
     * @param uri
     * @param selection 形如：ContactId = ?
     * @param selectionArgs
     * @return 删除的行数
     */
    protected static int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Observers are notified after the delete runs, even when no row matches.
        int count = db.delete("FavouriteContact", selection, selectionArgs);
        notifyChange();
        return count;
    }
    
    /**
     * 增加收藏
     * @param uri
     * @param values
     * @return 新记录的uri
     */
    protected static Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Any existing rows with this ContactId are removed first, so insert leaves at most one
        // row per ContactId. If values is empty, the "ContactId" null-column argument lets the
        // insert create a row with ContactId NULL.
        db.delete("FavouriteContact", " ContactId = ?",
                new String[] { values.getAsString("ContactId") });
        long id = db.insert("FavouriteContact", "ContactId", values);
        notifyChange();
        Uri insertUri = Uri.withAppendedPath(uri, "" + id);
        return insertUri;
    }
    
    /**
     * 数据库查询收藏
     * @return 查询结果
     */
    protected static Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // Like the write methods, this needs setHelper to have run first, which happens through
        // CapabilityProvider.
        return helper.getReadableDatabase().query("FavouriteContact", projection, selection,
                selectionArgs, null, null, sortOrder);
    }
    
    private static void notifyChange() {
        context.getContentResolver().notifyChange(FavoriteDbManager.CONTENT_URI, null);
    }
}
