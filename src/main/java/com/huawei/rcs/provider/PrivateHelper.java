package com.huawei.rcs.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 联系人私有数据库（MyInfo、Capability、Presence、CABContact、FavouriteContact 表），
 * 每个文件名一个实例，由 CapabilityProvider 打开并交给其他联系人存储.
 */
public class PrivateHelper extends SQLiteOpenHelper {
    
    private static final int VERSION = 1;
    
    private static PrivateHelper instance = null;
    
    private PrivateHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }
    
    /**
     * 取得数据库；文件名与当前实例不同时打开新的实例.
     */
    public static synchronized PrivateHelper getInstance(Context context, String name) {
        if (instance == null || !name.equals(instance.getDatabaseName())) {
            if (instance != null) {
                instance.close();
            }
            instance = new PrivateHelper(context, name);
        }
        return instance;
    }
    
    /**
     * 丢弃当前实例，下次 getInstance 重新打开.
     */
    public static synchronized void clearInstance() {
        instance = null;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS MyInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " sip_number TEXT, iActiveStatus INTEGER, presence_note TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Capability (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " only_number TEXT, iRCSType INTEGER DEFAULT 255, iActiveStatus INTEGER DEFAULT 4,"
                + " last_check_time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Presence (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " only_number TEXT, presence_status TEXT, presence_note TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS CABContact (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " only_number TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS FavouriteContact (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " ContactId TEXT)");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
