/*
 * Creates and versions the SQLite schema for RCS message storage: live tables for message
 * extensions, group chats, group members, group messages, file transfers, single-chat
 * conversations and favorites, plus a parallel set whose names end in _temp. onCreate builds both
 * sets. onUpgrade brings an older schema up to version 75 by adding columns step by step.
 * commitTempTables swaps the _temp tables into the live names, notifies content observers after
 * each swap, and rebuilds empty _temp tables. One helper is shared through getInstance, and one
 * upgrade step back-fills a column on a background thread.
 */
package com.huawei.rcs.message.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.FileTransferTable;
import com.huawei.rcs.message.ChatGroupEntries;
import com.huawei.rcs.message.FavoriteMessageTable;
import com.huawei.rcs.message.GroupMemberTable;
import com.huawei.rcs.message.GroupMessageTable;
import com.huawei.rcs.message.MessageExtTable;
import com.huawei.rcs.message.SingleChatTable;
import com.huawei.rcs.message.SmsTable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RcsDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Cached helper returned by getInstance; written only by getInstance and reset.
     */
    private static RcsDatabaseHelper instance = null;
    /**
     * Set in the constructor whenever checkSmsTable returns true, which it does in every case, so
     * onCreate and onUpgrade call it without a null check.
     */
    DatabaseMigrator migrator;
    /**
     * Returns true in every case, so each branch guarded by it runs unconditionally.
     */
    private boolean checkSmsTable() {
        if (SmsTable.isSystemSms()) {
        }
        return true;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (checkSmsTable()) {
            migrator.createTempTables(db);
        }
        // SMS Extension table
	db
            .execSQL("CREATE TABLE msg_ext (_id INTEGER PRIMARY KEY, msg_id INTEGER, thread_id INTEGER, global_id TEXT, global_date TEXT, "
                    + "type TEXT, read INTEGER DEFAULT 0,status INTEGER DEFAULT 0,currentNumber INTEGER DEFAULT 0,totalNumber INTEGER DEFAULT 0,RefNumber INTEGER DEFAULT 0,"
                    + "body TEXT,address TEXT,date INTEGER,need_display INTEGER DEFAULT 1,contribution_id TEXT,reply_to TEXT,reply_to_contribution_id TEXT,file_id TEXT,"
                    + "file_status INTEGER DEFAULT 255,service_kind INTEGER DEFAULT 0,peer_name TEXT,backup_id INTEGER DEFAULT 0,is_hidden INTEGER DEFAULT 0);");

        // create rcs_groups table
        db
                .execSQL("CREATE TABLE rcs_groups (_id INTEGER PRIMARY KEY, thread_id INTEGER, sc_group_id INTEGER, global_group_id TEXT, "
                        + "chat_uri TEXT, date INTEGER DEFAULT 0, name TEXT, my_display_name TEXT, subject TEXT, server_subject TEXT, type INTEGER DEFAULT 0, status INTEGER DEFAULT 0, owner_addr TEXT,chair_man TEXT,chat_type INTEGER DEFAULT 2, is_saved_to_contact INTEGER DEFAULT 0, is_disp_in_chat_list INTEGER DEFAULT 1, conversation_id TEXT, contribution_id TEXT, reply_to_contribution_id TEXT, reply_to TEXT, group_type INTEGER DEFAULT 0);");
        // createIndex names each index idx_<table>_<column>, e.g. idx_rcs_groups_thread_id;
        // dropping a table later removes these along with it.
        createIndex(db, "rcs_groups", "thread_id");
	createIndex(db, "rcs_groups", "global_group_id");
        createIndex(db, "rcs_groups", "name");

        // create rcs_group_members table
        db
                .execSQL("CREATE TABLE rcs_group_members (_id INTEGER PRIMARY KEY, thread_id INTEGER, nickname TEXT, rcs_id TEXT, role INTEGER DEFAULT 0, status INTEGER DEFAULT 0);");
        createIndex(db, "rcs_group_members", "thread_id");
	createIndex(db, "rcs_group_members", "rcs_id");

        // create rcs_group_message table
        db
                .execSQL("CREATE TABLE rcs_group_message (_id INTEGER PRIMARY KEY, thread_id INTEGER, type INTEGER, address TEXT,"
                        + " date INTEGER DEFAULT 0, read INTEGER DEFAULT 0, status INTEGER DEFAULT 0, "
                        + "file_mode INTEGER DEFAULT 0, global_date TEXT, body TEXT, global_id TEXT, chat_type INTEGER DEFAULT 2, operate_code INTEGER DEFAULT 0, error_code INTEGER DEFAULT 0, meta_data TEXT, contribution_id TEXT,reply_to TEXT,reply_to_contribution_id TEXT,service_kind INTEGER DEFAULT 0,reffered_by_uri TEXT,backup_id  INTEGER DEFAULT 0, is_hidden  INTEGER DEFAULT 0);");
        createIndex(db, "rcs_group_message", "thread_id");
	createIndex(db, "rcs_group_message", "date");

        // create FileTransfer table
        db.execSQL("CREATE TABLE file_share (_id INTEGER PRIMARY KEY, msg_id INTEGER, thread_id INTEGER, type INTEGER, "
                + "file_name TEXT, file_size INTEGER, file_type TEXT, file_path TEXT, compress_path TEXT, file_duration INTEGER,"
                + " transfer_id INTEGER, global_trans_id TEXT, file_hash TEXT, global_msg_id TEXT, "
                + "global_date TEXT, transfer_status INTEGER, transfer_progress INTEGER, peer_name TEXT, peer_uri TEXT, chat_type INTEGER DEFAULT 0, "
                + "need_display INTEGER DEFAULT 1, file_download_url TEXT, file_validity INTEGER, "
                + "transfer_type INTEGER, contribution_id TEXT,reply_to TEXT,reply_to_contribution_id TEXT,file_id TEXT,service_kind  INTEGER DEFAULT 0);");

        //create single chat table
        db.execSQL("CREATE TABLE single_chat_conversation (_id INTEGER PRIMARY KEY, " +
                        "thread_id INTEGER, conversation_id TEXT, chat_uri TEXT, date INTEGER DEFAULT 0, subject TEXT, status INTEGER DEFAULT 0,number TEXT, uri TEXT); ");
        //create FavoriteMessageTable
        createFavoriteMessageTable(db, "Favorite_message");

        // Builds the full _temp set so commitTempTables can later rename it over the live tables;
        // each _temp schema repeats its live one column for column, so a swap keeps the layout
        // readers expect.
        createTempTables(db);
    }

    /**
     * Builds an index named from table and column, e.g. table rcs_groups and column name give
     * idx_rcs_groups_name. There is no IF NOT EXISTS, so an index of that name already present
     * makes execSQL throw SQLException.
     */
    private static void createIndex(SQLiteDatabase db, String table,
            String column) {
        db.execSQL("CREATE INDEX idx_" + table + "_" + column + " ON " + table
                + " (" + column + ");");
    }

    /**
     * Drops the index named by the same pattern as createIndex; without IF EXISTS it throws if
     * that index is absent, so the table and column must be ones createIndex was given and whose
     * index still exists.
     */
    private static void dropIndex(SQLiteDatabase db, String table,
            String column) {
        db.execSQL("DROP INDEX idx_" + table + "_" + column + ";");
    }

    /**
     * Creates the _temp tables and their indexes. No CREATE here has IF NOT EXISTS, so this may
     * run only when none of these tables or indexes exist; commitTempTables meets that by renaming
     * the previous set away and dropping its indexes first. sms_temp is built here although
     * onCreate makes no live sms table; commitTempTables renames it to sms.
     */
    public static void createTempTables(SQLiteDatabase db) {
        // create sms_temp table
        db.execSQL("CREATE TABLE sms_temp (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT,"
                        + "person INTEGER, date INTEGER, protocol TEXT, type INTEGER DEFAULT 1, read INTEGER DEFAULT 0,"
                        + "status INTEGER DEFAULT -1,reply_path_present TEXT, subject TEXT, body TEXT,"
                        + "service_center TEXT,locked INTEGER DEFAULT 0,error_code INTEGER DEFAULT 0,"
                        + "seen INTEGER DEFAULT 0);");
        // create SmsExtTable_temp
        db.execSQL("CREATE TABLE msg_ext_temp (_id INTEGER PRIMARY KEY, msg_id INTEGER, thread_id INTEGER, global_id TEXT, global_date TEXT, "
                        + "type TEXT, read INTEGER DEFAULT 0,status INTEGER DEFAULT 0,currentNumber INTEGER DEFAULT 0,totalNumber INTEGER DEFAULT 0,RefNumber INTEGER DEFAULT 0,"
                        + "body TEXT,address TEXT,date INTEGER,need_display INTEGER DEFAULT 1,contribution_id TEXT,reply_to TEXT,reply_to_contribution_id TEXT,file_id TEXT,file_status INTEGER DEFAULT 255,service_kind INTEGER DEFAULT 0,peer_name TEXT,backup_id INTEGER DEFAULT 0,is_hidden INTEGER DEFAULT 0);");
        // create rcs_groups_temp table
        db.execSQL("CREATE TABLE rcs_groups_temp (_id INTEGER PRIMARY KEY, thread_id INTEGER, sc_group_id INTEGER, global_group_id TEXT, "
                + "chat_uri TEXT, date INTEGER DEFAULT 0, name TEXT, my_display_name TEXT, subject TEXT, server_subject TEXT, type INTEGER DEFAULT 0, status INTEGER DEFAULT 0, owner_addr TEXT,chair_man TEXT,chat_type INTEGER DEFAULT 2, is_saved_to_contact INTEGER DEFAULT 0, is_disp_in_chat_list INTEGER DEFAULT 1, conversation_id TEXT, contribution_id TEXT, reply_to_contribution_id TEXT, reply_to TEXT, group_type INTEGER DEFAULT 0);");
        // Same three indexes as rcs_groups but named after the _temp table, e.g.
        // idx_rcs_groups_temp_thread_id; SQLite keeps these names when the table is renamed.
        createIndex(db, "rcs_groups_temp", "thread_id");
        createIndex(db, "rcs_groups_temp", "global_group_id");
        createIndex(db, "rcs_groups_temp", "name");
        // create rcs_group_members_temp table
        db.execSQL("CREATE TABLE rcs_group_members_temp (_id INTEGER PRIMARY KEY, thread_id INTEGER, nickname TEXT, rcs_id TEXT, role INTEGER DEFAULT 0, status INTEGER DEFAULT 0);");
        createIndex(db, "rcs_group_members_temp", "thread_id");
        createIndex(db, "rcs_group_members_temp", "rcs_id");
        // create rcs_group_message_temp table
        db.execSQL("CREATE TABLE rcs_group_message_temp (_id INTEGER PRIMARY KEY, thread_id INTEGER, type INTEGER, address TEXT,"
                        + " date INTEGER DEFAULT 0, read INTEGER DEFAULT 0, status INTEGER DEFAULT 0, "
                        + "file_mode INTEGER DEFAULT 0, global_date TEXT, body TEXT, global_id TEXT, chat_type INTEGER DEFAULT 2, operate_code INTEGER DEFAULT 0, error_code INTEGER DEFAULT 0, meta_data TEXT, contribution_id TEXT,reply_to TEXT,reply_to_contribution_id TEXT,service_kind INTEGER DEFAULT 0,reffered_by_uri TEXT,backup_id  INTEGER DEFAULT 0, is_hidden  INTEGER DEFAULT 0);");
        createIndex(db, "rcs_group_message_temp", "thread_id");
        createIndex(db, "rcs_group_message_temp","date");
        // create FileTransfer table
        db.execSQL("CREATE TABLE file_share_temp (_id INTEGER PRIMARY KEY, msg_id INTEGER, thread_id INTEGER, type INTEGER, "
                + "file_name TEXT, file_size INTEGER, file_type TEXT, file_path TEXT, compress_path TEXT, file_duration INTEGER,"
                + " transfer_id INTEGER, global_trans_id TEXT, file_hash TEXT, global_msg_id TEXT, "
                + "global_date TEXT, transfer_status INTEGER, transfer_progress INTEGER, peer_name TEXT, peer_uri TEXT, chat_type INTEGER DEFAULT 0, "
                + "need_display INTEGER DEFAULT 1, file_download_url TEXT, file_validity INTEGER, "
                + "transfer_type INTEGER, contribution_id TEXT,reply_to TEXT,reply_to_contribution_id TEXT,file_id TEXT,service_kind  INTEGER DEFAULT 0);");
        //create single chat table
        db.execSQL("CREATE TABLE single_chat_conversation_temp (_id INTEGER PRIMARY KEY, " +
                        "thread_id INTEGER, conversation_id TEXT, chat_uri TEXT, date INTEGER DEFAULT 0, subject TEXT, status INTEGER DEFAULT 0,number TEXT, uri TEXT); ");
        //create FavoriteMessageTable
        createFavoriteMessageTable(db, "Favorite_message_temp");
    }
    //create FavoriteMessageTable
    private static void createFavoriteMessageTable(SQLiteDatabase db, String favoriteMsgTable) {

        // The table name is concatenated into the SQL; the only callers pass Favorite_message or
        // Favorite_message_temp.
        db.execSQL("CREATE TABLE " + favoriteMsgTable + " (_id INTEGER PRIMARY KEY, " +
                "thread_id INTEGER, chat_type INTEGER, type INTEGER, service_kind INTEGER, " +
                "body TEXT, issender TEXT, address TEXT, group_name TEXT, group_chat_uri TEXT, " +
                "conversation_id TEXT, contribution_id TEXT," +
                "collectdate INTEGER DEFAULT 0, date INTEGER DEFAULT 0, subject TEXT, " +
                "file_name TEXT, file_type TEXT, file_previewImage TEXT, " +
                "file_trans_id TEXT, file_size INTEGER); ");
    }

    /**
     * Called by SQLiteOpenHelper when the stored version is below 75. The checks are independent
     * ifs, not else-if, so every block whose bound exceeds oldVersion runs, in ascending order: a
     * database at version 70 gets peer_name, then number and uri, group_type, backup_id and
     * is_hidden. SQLite rejects adding a column that already exists, so each block may run only
     * once per database, which the stored version ensures.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogApi.d("RcsProviderHelper",
                "onUpgrade oldVersion:%d, newVersion:%d.", oldVersion,
                newVersion);
        if (oldVersion < 20) {
            db
                    .execSQL("Alter TABLE rcs_group_message add global_date TEXT");
            db.execSQL("Alter TABLE rcs_group_message add global_id TEXT");

        }

        if (oldVersion < 54) {
            db
                    .execSQL("Alter TABLE rcs_groups add is_saved_to_contact INTEGER DEFAULT 0");
            db.execSQL("Alter TABLE rcs_groups add is_disp_in_chat_list INTEGER DEFAULT 1");
        }

        if (oldVersion < 55) {
            LogApi
                    .d("RcsProviderHelper",
                            "onUpgrade 55 add SmsExtTable col: currentNumber,totalNumber,refNumber");
            db.execSQL("Alter TABLE msg_ext add currentNumber INTEGER DEFAULT 0");
            db.execSQL("Alter TABLE msg_ext add totalNumber INTEGER DEFAULT 0");
            db.execSQL("Alter TABLE msg_ext add RefNumber INTEGER DEFAULT 0");
        }

        // Adds file_mode at once and fills it on a background thread, so onUpgrade returns before
        // existing rows are classified.
        if (oldVersion < 56) {
            migrateFileMode(db, oldVersion, newVersion);
        }

        // Delegated to the migrator; the static createTempTables of this class is not called on
        // the upgrade path.
        if (oldVersion < 57) {
            migrator.createTempTables(db);
        }

        if (oldVersion < 58) {
            db
                    .execSQL("Alter TABLE file_share add file_download_url TEXT");
            db.execSQL("Alter TABLE file_share add file_validity INTEGER DEFAULT 0");
            db.execSQL("Alter TABLE file_share add transfer_type INTEGER DEFAULT 0");
            LogApi
                    .d("RcsProviderHelper",
                            "onUpgrade 58 add GroupMessageTable.FILE_MODE and update data");
        }

        if (oldVersion < 59) {
            db
                    .execSQL("Alter TABLE rcs_groups add chat_type INTEGER DEFAULT 2");
            db.execSQL("Alter TABLE rcs_group_message add chat_type INTEGER DEFAULT 2");
            LogApi
                    .d("RcsProviderHelper",
                            "onUpgrade 59 add GroupChatTable.CHAT_TYPE and update data");
        }

        // Creates single_chat_conversation without number and uri; the oldVersion < 72 block below
        // adds those two, so an upgraded table ends with the same columns as one made by onCreate.
        if (oldVersion < 60) {
            db.execSQL("CREATE TABLE single_chat_conversation (_id INTEGER PRIMARY KEY, " +
                    "thread_id INTEGER, conversation_id TEXT, chat_uri TEXT, date INTEGER DEFAULT 0, subject TEXT, status INTEGER DEFAULT 0); ");
            LogApi
                    .d("RcsProviderHelper", "onUpgrade 59 add SingleChatTable");
            db.execSQL("Alter TABLE msg_ext add contribution_id TEXT");
            db.execSQL("Alter TABLE msg_ext add reply_to_contribution_id TEXT");
            db.execSQL("Alter TABLE msg_ext add reply_to TEXT");
            LogApi
                    .d("RcsProviderHelper",
                            "onUpgrade 59 add SmsExtTable col: contributionId,reply-to,reply-to-contributionId");
            db.execSQL("Alter TABLE rcs_groups add contribution_id TEXT");
            db.execSQL("Alter TABLE rcs_groups add reply_to_contribution_id TEXT");
            LogApi
                    .d("RcsProviderHelper",
                            "onUpgrade 59 add GroupChatTable col: contributionId, reply-to-contributionId");

            db.execSQL("Alter TABLE rcs_group_message add contribution_id TEXT");
            db.execSQL("Alter TABLE rcs_group_message add reply_to_contribution_id TEXT");
            db.execSQL("Alter TABLE rcs_group_message add reply_to TEXT");
            LogApi
                    .d("RcsProviderHelper",
                            "onUpgrade 59 add GroupMessageTable col: contributionId,reply-to,reply-to-contributionId");

            db.execSQL("Alter TABLE file_share add contribution_id TEXT");
            db.execSQL("Alter TABLE file_share add reply_to_contribution_id TEXT");
            db.execSQL("Alter TABLE file_share add reply_to TEXT");
            LogApi
                    .d("RcsProviderHelper",
                            "onUpgrade 59 add FileTransferTable col: contributionId,reply-to,reply-to-contributionId");

            db.execSQL("Alter TABLE rcs_groups add chair_man TEXT");
            LogApi.d("RcsProviderHelper",
                    "onUpgrade 60 add GroupChatTable.CHAIR_MAN and update data");
        }

        if (oldVersion < 61) {
            db.execSQL("Alter TABLE file_share add file_hash TEXT");
        }

        if (oldVersion < 62) {
            db.execSQL("Alter TABLE rcs_groups add conversation_id TEXT");
            db.execSQL("Alter TABLE rcs_groups add reply_to TEXT");
        }

        if (oldVersion < 63) {
            db.execSQL("Alter TABLE msg_ext add need_display INTEGER DEFAULT 1");
            db.execSQL("Alter TABLE file_share add need_display INTEGER DEFAULT 1");
        }

        if (oldVersion < 64) {
            db.execSQL("Alter TABLE rcs_group_message add reffered_by_uri TEXT");
            db.execSQL("Alter TABLE msg_ext add file_id TEXT");
            db.execSQL("Alter TABLE msg_ext add file_status INTEGER DEFAULT 255");
        }

        if (oldVersion < 65) {
            db.execSQL("Alter TABLE msg_ext add service_kind INTEGER DEFAULT 0");
        }
        if (oldVersion < 66) {
            db.execSQL("Alter TABLE file_share add file_id TEXT");
        }
        if (oldVersion < 67) {
            db.execSQL("Alter TABLE rcs_group_message add service_kind INTEGER DEFAULT 0");
        }
        if (oldVersion < 68) {
            db.execSQL("Alter TABLE rcs_groups add server_subject TEXT");
        }
        if (oldVersion < 69) {
            db.execSQL("Alter TABLE file_share add service_kind INTEGER DEFAULT 0");
        }
        if (oldVersion < 70) {
            db.execSQL("Alter TABLE rcs_groups add my_display_name TEXT");
        }
        if (oldVersion < 71) {
            db.execSQL("Alter TABLE msg_ext add peer_name TEXT");
        }
        if (oldVersion < 72) {
            db.execSQL("Alter TABLE single_chat_conversation add number TEXT");
            db.execSQL("Alter TABLE single_chat_conversation add uri TEXT");
        }
        if(oldVersion < 73){
            db.execSQL("Alter TABLE rcs_groups add group_type INTEGER DEFAULT 0");
        }
        if(oldVersion < 74){
            db.execSQL("Alter TABLE msg_ext add backup_id INTEGER DEFAULT 0");
            db.execSQL("Alter TABLE rcs_group_message add backup_id INTEGER DEFAULT 0");
        }
        // 75 is the version the constructor passes, so this is the last block; raising that
        // version needs a new block here for any new column.
        if(oldVersion < 75){
            db.execSQL("Alter TABLE msg_ext add is_hidden INTEGER DEFAULT 0");
            db.execSQL("Alter TABLE rcs_group_message add is_hidden INTEGER DEFAULT 0");
        }

        // Runs after every schema step whatever oldVersion was, because checkSmsTable returns true
        // in every case.
        if (checkSmsTable()) {
            migrator.migrateFileMode(db, oldVersion, newVersion);
        }
    }

    /**
     * Adds file_mode to rcs_group_message and hands the back-fill to a new single-thread executor.
     * The runnable captures db, so it works on that SQLiteDatabase after onUpgrade has returned;
     * oldVersion and newVersion are not read.
     */
    private void migrateFileMode(final SQLiteDatabase db,
                                        final int oldVersion, final int newVersion) {
        LogApi
                .d("RcsProviderHelper",
                        "onUpgrade 56 add GroupMessageTable.FILE_MODE and update data");
        // The column must exist before the task updates it, so it is added here on the calling
        // thread rather than inside the runnable.
        db.execSQL("Alter TABLE rcs_group_message add file_mode INTEGER DEFAULT 0");
        // fill file_mode for existing group messages in the background
        Runnable task = new Runnable() {

            @Override
            public void run() {

                Cursor c = null;
                long startTime = System.currentTimeMillis();
                int messageCount = 0;
                int sendFileConut = 0;
                int receFileCount = 0;
                int receFileIconConut = 0;
                ContentValues values = new ContentValues();
                try {
                    // First resets every row to 0; messageCount is the number of rows touched,
                    // which is every group message.
                    values.put("file_mode", 0);
                    messageCount = db.update(
                            "rcs_group_message", values,
                            null, null);
                    values.clear();

                    // The steps run in order and later ones overwrite earlier ones: types 100,
                    // 102, 104, 106 and 110 become 1, types 101, 103, 105, 107 and 111 become 2,
                    // and any other type stays 0.
                    values.put("file_mode", 1);
                    sendFileConut = db
                            .update(
                                    "rcs_group_message",
                                    values,
                                    "type in(?,?,?,?,?)",
                                    new String[]{"100", "102", "104", "106", "110"});

                    values.clear();
                    values.put("file_mode", 2);
                    receFileCount = db
                            .update(
                                    "rcs_group_message",
                                    values,
                                    "type in(?,?,?,?,?)",
                                    new String[]{"101", "103", "105", "107", "111"});

                    // Selects msg_id from file_share rows whose compress_path is longer than 10
                    // characters and whose chat_type is 2; a null compress_path makes length()
                    // null, so such rows do not match.
                    c = db
                            .query(
                                    "file_share",
                                    new String[]{"msg_id"},
                                    "length(compress_path)>10 AND chat_type=?",
                                    new String[]{"2"},
                                    null, null, null);

                    // moveToFirst returns false on an empty result, so no message is set to 3 when
                    // nothing matched.
                    if (c.moveToFirst()) {
                        values.clear();
                        values.put("file_mode", 3);
                        int messageId = 0;
                        // Each match sets the group message whose _id equals msg_id to 3 unless it
                        // holds 1. For example, a type 101 message with such a file_share row goes
                        // 0, then 2, then 3, while a type 100 message stays 1. The count grows by
                        // the rows updated, 0 when no message has that _id.
                        do {
                            messageId = c.getInt(0);
                            receFileIconConut += db
                                    .update("rcs_group_message",
                                            values,
                                            "_id="
                                                    + messageId
                                                    + " AND file_mode<>1",
                                            null);
                        } while (c.moveToNext());

                    }

                    LogApi.d("RcsProviderHelper",
                            "onUpgradeTO56 thread sendFileConut:"
                                    + sendFileConut + " receFileCount:"
                                    + receFileCount + " receFileIconConut:"
                                    + receFileIconConut + ",useTime:"
                                    + (System.currentTimeMillis() - startTime)
                                    + ",messageCount:" + messageCount);
                } finally {
                    // Closes the cursor even when an update or the query throws; c stays null if
                    // the failure comes before the query.
                    if (null != c)
                        c.close();
                }
            }
        };

        // A new executor per call; shutdown right after submit lets the queued task finish but
        // accepts no more, so the worker thread ends once the back-fill does.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(task);
        executor.shutdown();
    }

    /**
     * Replaces each live table with its _temp copy: drop the live table, rename the _temp table
     * into its place, drop the carried-over indexes, then build fresh empty _temp tables. A null
     * db returns at once; resolver is used without a check, so it must be non-null whenever db is.
     * The DROPs use IF EXISTS, but each rename needs its _temp table to exist.
     */
    public static void commitTempTables(SQLiteDatabase db, ContentResolver resolver) {
        if(null == db) {
            return ;
        }
        // drop tables
        db.execSQL("Drop TABLE if exists sms");
        db.execSQL("Drop TABLE if exists msg_ext");
        // Dropping a table also drops its indexes, so the idx_<table>_<column> indexes of the old
        // live tables go with it.
        db.execSQL("Drop TABLE if exists rcs_groups");
        db.execSQL("Drop TABLE if exists rcs_group_members");
        db.execSQL("Drop TABLE if exists rcs_group_message");
        db.execSQL("Drop TABLE if exists file_share");
        db.execSQL("Drop TABLE if exists single_chat_conversation");
        db.execSQL("Drop TABLE if exists Favorite_message");

        // commit database modify
        db.execSQL("Alter TABLE sms_temp rename to  sms;");
        db.execSQL("Alter TABLE msg_ext_temp rename to  msg_ext;");
        // After each rename that has a content URI, observers of that URI and of the shared
        // message URIs are told; the sms rename has no notify call.
        notifyDbChange(resolver, MessageExtTable.msgExtUri);
        db.execSQL("Alter TABLE rcs_groups_temp rename to  rcs_groups;");
        notifyDbChange(resolver, ChatGroupEntries.chatGroupEntriesUri);
        db.execSQL("Alter TABLE rcs_group_members_temp rename to  rcs_group_members;");
        notifyDbChange(resolver, GroupMemberTable.groupMemberUri);
        db.execSQL("Alter TABLE rcs_group_message_temp rename to  rcs_group_message;");
        notifyDbChange(resolver, GroupMessageTable.groupMessageUri);
        db.execSQL("Alter TABLE file_share_temp rename to  file_share;");
        notifyDbChange(resolver, FileTransferTable.CONTENT_URI);
        db.execSQL("Alter TABLE single_chat_conversation_temp rename to  single_chat_conversation;");
        notifyDbChange(resolver, SingleChatTable.singleChatUri);
        db.execSQL("Alter TABLE Favorite_message_temp rename to  Favorite_message;");
        notifyDbChange(resolver, FavoriteMessageTable.contentUri);

        // drop the temp indexes
        dropIndex(db, "rcs_groups_temp", "thread_id");
        // SQLite keeps an index's name when its table is renamed, so the indexes built for the
        // _temp tables now sit on the live tables under their _temp names; dropping them frees
        // those names, without which createTempTables would throw on its first createIndex.
        dropIndex(db, "rcs_groups_temp", "global_group_id");
        dropIndex(db, "rcs_groups_temp", "name");
        dropIndex(db, "rcs_group_members_temp", "thread_id");
        dropIndex(db, "rcs_group_members_temp", "rcs_id");
        dropIndex(db, "rcs_group_message_temp", "thread_id");
        dropIndex(db, "rcs_group_message_temp", "date");

        // create temp tables again
        createTempTables(db);
    }

    /**
     * Notifies observers of the given URI and also of the message and joyn message URIs, passing a
     * null observer so none is skipped. It runs once per renamed table, so the two shared URIs are
     * notified seven times in one commit.
     */
    private static void notifyDbChange(ContentResolver resolver, Uri uri) {
        resolver.notifyChange(uri, null);
        resolver.notifyChange(MessageProvider.messageUri, null);
        resolver.notifyChange(JoynMessageProvider.joynMessageUri, null);
        LogApi.i("RcsProviderHelper","Resume notifyDbChange");
    }

    /**
     * Lazily builds one helper under the class lock; context and name are used only on the first
     * call, and later calls return that helper even when they pass a different name.
     */
    public static synchronized RcsDatabaseHelper getInstance(Context context, String name) {
        if (instance == null) {
            instance = new RcsDatabaseHelper(context, name);
        }
        return instance;
    }

    /**
     * Clears the cached helper without the class lock and without closing it, so the next
     * getInstance builds a new one.
     */
    public static void reset() {
    	instance = null;
    }

    /**
     * Passes a null CursorFactory and schema version 75; SQLiteOpenHelper compares this with the
     * stored version to choose onCreate or onUpgrade when the database is first opened.
     */
    protected RcsDatabaseHelper(Context context, String name) {
        super(context, name, null, 75);
        if (checkSmsTable()) {
            migrator = new DatabaseMigrator();
        }
    }
}
