/*
 * Reads and writes the rows stored behind the "single_chat" path of the message content provider,
 * keyed by thread id. Rows are written from GroupChatEntry objects via buildContentValues and read
 * back either as raw cursors, newest date first, or through lookup helpers that return a
 * conversation id, a presence flag, a partly filled GroupChatEntry or the list of stored uri
 * values. The lookups close their cursor in finally and fall back to null, false or an empty list
 * when nothing matches or an exception is thrown. getGroupChatEntryByThreadId and getUriList use
 * the shared MessageTable.resolver instead of taking a resolver argument.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SingleChatTable {
    private static Logger logger = Logger.getLogger(SingleChatTable.class
            .getName());

    /**
     * Used only as the log tag for LogApi calls.
     */
    private static String tableName = "SingleChatTable";

    public static final Uri singleChatUri = Uri.withAppendedPath(
            MessageProvider.CONTENT_URI, "single_chat");

    protected static final String[] projection = { "*" };

    /**
     * Sorted by date descending, so the lookup helpers that read the first row get the most recent
     * one for the thread.
     */
    public static Cursor queryByThreadId(ContentResolver resolver, long threadId) {
        String where = "thread_id" + "='" + threadId + "'";
        return resolver.query(singleChatUri, projection, where, null,
                "date DESC");
    }

    /**
     * Returns only the uri column of every row, with no filter or ordering.
     */
    public static Cursor queryUriList(ContentResolver resolver) {
        String[] uriProjection = { "uri" };
        return resolver.query(singleChatUri, uriProjection, null, null, null);
    }

    /**
     * Fills a GroupChatEntry with the arguments, turns it into columns with buildContentValues and
     * returns the provider's insert result; the thread id is logged both there and here.
     */
    public static Uri insertExtSingleChat(ContentResolver resolver,
            long threadId, String conversationId, String number, long date,
            String subject, int status, String chatUri, String uri) {
        GroupChatEntry entry = new GroupChatEntry();
        entry.setThreadId(threadId);
        entry.setConversationId(conversationId);
        entry.setNumber(number);
        entry.setDate(date);
        entry.setSubject(subject);
        entry.setStatus(status);
        entry.setChatUri(chatUri);
        entry.setUri(uri);
        ContentValues values = buildContentValues(entry);
        LogApi.i(tableName, "addExtSingleChat threadId = " + threadId);
        return resolver.insert(singleChatUri, values);
    }

    /**
     * Returns null for a null entry; otherwise puts all eight columns even when their values are
     * null, and leaves out _id.
     */
    public static ContentValues buildContentValues(GroupChatEntry entry) {
        if (entry == null) {
            return null;
        } else {
            ContentValues values = new ContentValues();
            values.put("thread_id", Long.valueOf(entry.getThreadId()));
            values.put("conversation_id", entry.getConversationId());
            values.put("chat_uri", entry.getChatUri());
            values.put("date", entry.getDate());
            values.put("subject", entry.getSubject());
            values.put("status", entry.getStatus());
            values.put("number", entry.getNumber());
            values.put("uri", entry.getUri());
            LogApi.i(tableName,
                    "addExtSingleChat threadId = " + entry.getThreadId());
            return values;
        }
    }

    /**
     * True when at least one row exists for the thread, whatever its conversation_id holds,
     * including null. Any exception, such as a missing conversation_id column, gives false.
     */
    public static boolean checkConversationByThreadId(
            ContentResolver resolver, long threadId) {
        String conversationId = null;
        Cursor cursor = null;
        boolean result = false;
        try {
            cursor = queryByThreadId(resolver, threadId);
            if (cursor.moveToFirst()) {
                // Read only so it can be logged; the result does not depend on it.
                conversationId = cursor.getString(cursor
                        .getColumnIndexOrThrow("conversation_id"));
                result = true;
            }
        } catch (Exception e) {
            logger.error("checkConversationByThreadId caught exception = " + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        logger.info("checkConversationByThreadId conversationId = "
                + conversationId + " result = " + result);
        return result;
    }

    /**
     * Returns the conversation_id of the newest row for the thread, or null when there is no row
     * or the lookup throws.
     */
    public static String getChatConversationIdByThreadId(
            ContentResolver resolver, long threadId) {
        String conversationId = null;
        Cursor cursor = null;
        try {
            cursor = queryByThreadId(resolver, threadId);
            if (cursor.moveToFirst()) {
                conversationId = cursor.getString(cursor
                        .getColumnIndexOrThrow("conversation_id"));
            }
        } catch (Exception e) {
            logger.error("getChatConversationIdByThreadId caught exception = "
                    + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        logger.info("getChatConversationIdByThreadId conversationId = "
                + conversationId);
        return conversationId;
    }

    /**
     * Any exception is swallowed without logging and leaves the count at 0.
     */
    public static int updateConversationIdByThreadId(ContentResolver resolver,
            long thread_id, String conversationId) {
        String where = "thread_id" + "='" + thread_id + "'";
        int count = 0;
        try {
            ContentValues values = new ContentValues(1);
            values.put("conversation_id", conversationId);
            count = resolver.update(singleChatUri, values, where, null);
        } catch (Exception e) {
        }

        return count;
    }

    /**
     * Deletes through the "thread/<id>" sub-path and lets exceptions reach the caller.
     */
    public static int deleteByThreadId(ContentResolver resolver, long threadID) {
        Uri uri = Uri.withAppendedPath(singleChatUri, "thread/" + threadID);

        return resolver.delete(uri, null, null);
    }

    /**
     * Thread ids of 0 or below return null without querying. Only _id, thread_id, conversation_id,
     * subject and status are copied from the newest row; date, number, chat_uri and uri are not
     * set.
     */
    public static GroupChatEntry getGroupChatEntryByThreadId(Context context,
            long thread_id) {
        GroupChatEntry entry = null;
        ContentResolver cr = MessageTable.resolver;
        if (thread_id > 0) {
            Cursor msgGroup = null;

            try {
                msgGroup = SingleChatTable.queryByThreadId(cr, thread_id);

                if (msgGroup.moveToFirst()) {
                    int id_index = msgGroup.getColumnIndex("_id");
                    int thread_index = msgGroup.getColumnIndex("thread_id");
                    int conv_index = msgGroup.getColumnIndex("conversation_id");
                    int subject_index = msgGroup.getColumnIndex("subject");
                    int status_index = msgGroup.getColumnIndex("status");

                    // The entry is assigned before the getters run, so if one of them throws, the
                    // entry returns holding only the fields set so far.
                    entry = new GroupChatEntry();
                    entry.setId(msgGroup.getLong(id_index));
                    entry.setThreadId(msgGroup.getLong(thread_index));
                    entry.setConversationId(msgGroup.getString(conv_index));
                    entry.setSubject(msgGroup.getString(subject_index));
                    entry.setStatus(msgGroup.getInt(status_index));
                }
            } catch (Exception e) {
                logger.error("getGroupChatEntryByThreadId caught exception = "
                        + e);
            } finally {
                if (msgGroup != null)
                    msgGroup.close();
            }
        }
        return entry;
    }

    /**
     * Collects the uri value of every row in cursor order. An exception partway through is logged
     * and returns the values gathered so far.
     */
    public static List<String> getUriList(Context context) {
        ContentResolver cr = MessageTable.resolver;
        List<String> list = new ArrayList<String>();
        Cursor uriListCursor = null;
        try {
            uriListCursor = queryUriList(cr);
            // moveToFirst both checks for rows and positions on the first one, so the do-while
            // reads that row before advancing.
            if ((uriListCursor != null) && uriListCursor.moveToFirst()) {
                String uri = null;
                LogApi.d(tableName, "getUriList size:"
                        + uriListCursor.getCount());
                int id_index = uriListCursor.getColumnIndex("uri");
                do {
                    uri = uriListCursor.getString(id_index);
                    LogApi.i(tableName, "getUriList uri : " + uri);
                    list.add(uri);
                } while (uriListCursor.moveToNext());
            }
        } catch (Exception e) {
            LogApi.e(tableName, "getUriList caught exception = " + e);
        } finally {
            if (uriListCursor != null) {
                uriListCursor.close();
            }
        }
        return list;
    }
}
