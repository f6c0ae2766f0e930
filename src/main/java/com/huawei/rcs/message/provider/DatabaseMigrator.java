package com.huawei.rcs.message.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库建表与升级的补充步骤：建立本地短信表 sms、会话表 threads，并保证 *_temp 临时表存在.
 */
class DatabaseMigrator {
    
    /**
     * 建立本地短信表（列同 sms_temp）与会话表 threads；已存在时不变.
     */
    void createTempTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT,"
                + "person INTEGER, date INTEGER, protocol TEXT, type INTEGER DEFAULT 1, read INTEGER DEFAULT 0,"
                + "status INTEGER DEFAULT -1,reply_path_present TEXT, subject TEXT, body TEXT,"
                + "service_center TEXT,locked INTEGER DEFAULT 0,error_code INTEGER DEFAULT 0,"
                + "seen INTEGER DEFAULT 0);");
        // 本地会话：一组收件人一个 thread_id；type 1 的会话不列入会话列表（ConversationTable）
        db.execSQL("CREATE TABLE IF NOT EXISTS threads (_id INTEGER PRIMARY KEY, address TEXT UNIQUE, date INTEGER, type INTEGER DEFAULT 0);");
    }
    
    /**
     * 升级结束时：旧库没有临时表则建立.
     */
    void migrateFileMode(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTempTables(db);
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = ?",
                new String[] { "table", "sms_temp" });
        try {
            if (!c.moveToFirst()) {
                RcsDatabaseHelper.createTempTables(db);
            }
        } finally {
            c.close();
        }
    }
}
