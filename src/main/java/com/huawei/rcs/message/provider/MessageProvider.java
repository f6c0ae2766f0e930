package com.huawei.rcs.message.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciSys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息数据库（RcsDatabaseHelper）的提供者. 路径的第一段选表，第二段（若有）是 _id；
 * 每次写入后通知该表 URI 与 messageUri. 数据库按当前用户打开（setCurrentUser）.
 */
public class MessageProvider extends ContentProvider {
    
    private static final String TAG = "MessageProvider";
    
    public static String authority = "com.huawei.rcs.message";
    
    public static Uri BASE_URI = Uri.parse("content://" + authority);
    
    public static Uri CONTENT_URI = BASE_URI;
    
    /**
     * 任一消息表变化时通知的汇总 URI.
     */
    public static Uri messageUri = Uri.withAppendedPath(BASE_URI, "message");
    
    /**
     * 路径名到表名.
     */
    static final Map<String, String> TABLES = new HashMap<String, String>();
    static {
        TABLES.put("sms", "sms");
        TABLES.put("sms_inbox", "sms");
        TABLES.put("sms_sent", "sms");
        TABLES.put("sms_draft", "sms");
        TABLES.put("sms_outbox", "sms");
        TABLES.put("sms_conversations", "sms");
        TABLES.put("msgext", "msg_ext");
        TABLES.put("single_chat", "single_chat_conversation");
        TABLES.put("Favorite_message", "Favorite_message");
        TABLES.put("groups", "rcs_groups");
        TABLES.put("groupmember", "rcs_group_members");
        TABLES.put("groupmessage", "rcs_group_message");
        TABLES.put("fileshare", "file_share");
        TABLES.put("threads", "threads");
        // 备份用临时表（RcsDatabaseHelper.createTempTables）
        for (String temp : new String[] { "sms_temp", "msg_ext_temp", "rcs_groups_temp", "rcs_group_members_temp",
                "rcs_group_message_temp", "file_share_temp", "single_chat_conversation_temp" }) {
            TABLES.put(temp, temp);
        }
    }
    
    private static Context appContext;
    
    private static String currentUser;
    
    public static void setAuthority(String auth) {
        authority = auth;
        BASE_URI = Uri.parse("content://" + authority);
        CONTENT_URI = BASE_URI;
        messageUri = Uri.withAppendedPath(BASE_URI, "message");
    }
    
    /**
     * 切换到该用户的数据库（文件名为用户 URI 的摘要）.
     */
    public static synchronized void setCurrentUser(Context context, String userUri) {
        if (userUri == null || userUri.equals(currentUser)) {
            return;
        }
        LogApi.d(TAG, "setCurrentUser " + userUri);
        appContext = context.getApplicationContext();
        currentUser = userUri;
        RcsDatabaseHelper.reset();
        RcsDatabaseHelper.getInstance(appContext, SciSys.encryptData(userUri) + ".db");
    }
    
    /**
     * 当前用户的数据库；尚未登录时用缺省文件.
     */
    static synchronized SQLiteDatabase getDatabase(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return RcsDatabaseHelper.getInstance(appContext, "rcs_message.db").getWritableDatabase();
    }
    
    @Override
    public boolean onCreate() {
        return true;
    }
    
    /**
     * 表名；未知路径抛 IllegalArgumentException.
     */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String table = segments.isEmpty() ? null : TABLES.get(segments.get(0));
        if (table == null) {
            throw new IllegalArgumentException("unknown URI " + uri);
        }
        return table;
    }
    
    /**
     * 短信信箱路径对应的 type 值（收件 1、已发 2、草稿 3、发件 4），其他路径为 0.
     */
    private static int smsBox(Uri uri) {
        String path = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if ("sms_inbox".equals(path)) {
            return 1;
        } else if ("sms_sent".equals(path)) {
            return 2;
        } else if ("sms_draft".equals(path)) {
            return 3;
        } else if ("sms_outbox".equals(path)) {
            return 4;
        }
        return 0;
    }
    
    /**
     * 路径第二段的条件：会话路径下是 thread_id（"obsolete" 除外），其他路径下是 _id；信箱路径另加 type.
     */
    private static String idWhere(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String where = null;
        if (segments.size() > 1 && !"obsolete".equals(segments.get(1))) {
            String column = "sms_conversations".equals(segments.get(0)) ? "thread_id" : "_id";
            where = column + " = " + Long.parseLong(segments.get(1));
        }
        int box = smsBox(uri);
        if (box != 0) {
            where = (where == null ? "" : where + " AND ") + "type = " + box;
        }
        return where;
    }
    
    private static String where(Uri uri, String selection) {
        String idWhere = idWhere(uri);
        if (idWhere == null) {
            return selection;
        }
        return selection == null || selection.length() == 0 ? idWhere : idWhere + " AND (" + selection + ")";
    }
    
    /**
     * 收件人（查询参数 recipient，按序以逗号连接）对应的会话号；没有则新建.
     */
    private static long getOrCreateThreadId(SQLiteDatabase db, List<String> recipients) {
        String address = TextUtils.join(",", recipients);
        Cursor c = db.query("threads", new String[] { "_id" }, "address = ?", new String[] { address }, null,
                null, null);
        try {
            if (c.moveToFirst()) {
                return c.getLong(0);
            }
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("date", System.currentTimeMillis());
        return db.insert("threads", null, values);
    }
    
    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        getContext().getContentResolver().notifyChange(messageUri, null);
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        if ("message_raw_query".equals(path)) {
            // The selection is a whole SELECT statement.
            return getDatabase(getContext()).rawQuery(selection, selectionArgs);
        }
        if ("sms_threadID".equals(path)) {
            MatrixCursor ids = new MatrixCursor(new String[] { "_id" });
            ids.addRow(new Object[] { getOrCreateThreadId(getDatabase(getContext()),
                    uri.getQueryParameters("recipient")) });
            return ids;
        }
        // The builder wraps the selection in parentheses, which callers rely on to append
        // GROUP BY / ORDER BY / LIMIT after a closing bracket.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        String idWhere = idWhere(uri);
        if (idWhere != null) {
            builder.appendWhere(idWhere);
        }
        Cursor c = builder.query(getDatabase(getContext()), projection, selection, selectionArgs, null, null,
                sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }
    
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int box = smsBox(uri);
        if (box != 0) {
            values = new ContentValues(values);
            values.put("type", box);
        }
        long id = getDatabase(getContext()).insert(table(uri), null, values);
        if (id < 0) {
            return null;
        }
        notifyChange(uri);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }
    
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = getDatabase(getContext()).update(table(uri), values, where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = getDatabase(getContext()).delete(table(uri), where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }
    
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
