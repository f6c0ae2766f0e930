/*
 * Reads and writes per-message extension rows stored behind the "msgext" path of the message
 * content provider, using static helpers that all go through a ContentResolver. Both insert
 * helpers first delete rows with the same msg_id and then insert, so inserting again for a msgId
 * replaces its row instead of adding one. insertExtMessage fills a MessageEntry and turns it into
 * columns with toContentValues, while insertFileMsgExt builds its columns directly. Updates match
 * rows by msg_id, global_id or file_id and return the provider's row count; several catch
 * exceptions and return 0 instead. Deletes go through "message/" or "thread/" sub-paths of the
 * same URI.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.utils.logger.Logger;

public class MessageExtTable {

    /**
     * Log tag for the debug output of the insert and update helpers.
     */
    private static Logger logger = Logger.getLogger("IM_SmsExtTable");
    /**
     * Every query, insert, update and delete here targets this URI or a sub-path built from it.
     */
    public static final Uri msgExtUri = Uri.withAppendedPath(
            MessageProvider.CONTENT_URI, "msgext");

    /**
     * A single "*" asks the provider for all columns of matching rows.
     */
    static final String[] projection = { "*" };

    /**
     * The id is written into the selection as a quoted literal, e.g. msgId 42 gives msg_id='42',
     * with no selection args.
     */
    public static Cursor queryByMsgId(ContentResolver resolver, long msgId) {
        String where = "msg_id" + "='" + msgId + "'";
        return resolver.query(msgExtUri, projection, where, null, null);
    }

    /**
     * String.valueOf on a null String picks the Object overload and yields the text "null", so a
     * null id matches rows whose global_id is that text, not SQL NULL rows.
     */
    public static Cursor queryByGlobalId(ContentResolver resolver,
            String globalMsgId) {
        String where = "global_id" + "=?";
        return resolver.query(msgExtUri, projection, where,
                new String[] { String.valueOf(globalMsgId) }, null);
    }

    public static Cursor queryByFileId(ContentResolver resolver, String fileId) {
        String where = "file_id" + "=?";
        return resolver.query(msgExtUri, projection, where,
                new String[] { String.valueOf(fileId) }, null);
    }

    /**
     * The address is wrapped in % on both sides, so "123" matches any address containing 123; % or
     * _ inside the address also act as LIKE wildcards.
     */
    public static Cursor queryByAddressLike(ContentResolver resolver,
            String address) {
        String where = "address like ?";
        return resolver.query(msgExtUri, projection, where,
                new String[] { "%" + address + "%" }, null);
    }

    /**
     * Unlike queryByMsgId, the thread id is written in unquoted.
     */
    public static Cursor queryByThreadId(ContentResolver resolver, long threadId) {
        String where = "thread_id = " + threadId;
        return resolver.query(msgExtUri, projection, where, null, null);
    }

    /**
     * Copies the arguments into a MessageEntry and inserts the columns toContentValues derives
     * from it; imdnCap ends up as need_display. Returns whatever ContentResolver.insert returns.
     */
    public static Uri insertExtMessage(ContentResolver resolver, long msgId, long threadId,
            boolean read, int status, String globalMsgId, String globalDate,
            String msgType, String address, String contributionId,
            String replyToContributionId, String replyTo,
            boolean imdnCap, int serviceKind, String peerName, int backupId) {
        // Remove any existing ext row for this message before inserting.
        int count = resolver.delete(msgExtUri, "msg_id = " + msgId, null);
        // count is the number of earlier rows just removed for this msgId.
        logger.debug("addExtMessage() first when add ,msgId: " + msgId
                + ",globalMsgId:" + globalMsgId + ",count:" + count
                + ",serviceKind:" + serviceKind);
        
        // The entry only carries the values into toContentValues.
        MessageEntry msgEntry = new MessageEntry(null);
        msgEntry.setMsgId(msgId);
        msgEntry.setThreadId(threadId);
        msgEntry.setRead(read);
        msgEntry.setStatus(status);
        msgEntry.setGlobalId(globalMsgId);
        msgEntry.setType(msgType);
        msgEntry.setAddress(address);
        msgEntry.setContributionId(contributionId);
        msgEntry.setReplyToContributionId(replyToContributionId);
        msgEntry.setReplyTo(replyTo);
        msgEntry.setNeedDisplay(imdnCap);
        msgEntry.setServiceKind(serviceKind);
        msgEntry.setGlobalDate(globalDate);
        msgEntry.setPeerName(peerName);
        msgEntry.setBackupId(backupId);

        // Here the address may be swapped for the contact URI form returned by
        // ChatManager.getContactUri.
        ContentValues values = toContentValues(msgEntry);

        logger.debug("addExtMessage() threadId:"
                + threadId
                + ",msgId:"
                + msgId
                + ",replyTo: " + replyTo + ", replyToContId: "
                + replyToContributionId + ",serviceKind:" + serviceKind);

        return resolver.insert(msgExtUri, values);
    }

    /**
     * Returns null for a null entry. Ids and status are stored as their decimal text; the optional
     * text columns are left out when null, so the row gets whatever the table gives absent
     * columns.
     */
    public static ContentValues toContentValues(MessageEntry entry) {
        if (entry == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("msg_id", String.valueOf(entry.getMsgId()));
        values.put("thread_id", String.valueOf(entry.getThreadId()));
        values.put("read", entry.getRead());
        values.put("status", String.valueOf(entry.getStatus()));
        values.put("service_kind", entry.getServiceKind());
        values.put("backup_id", entry.getBackupId());
        // When getContactUri returns null the raw address is stored; otherwise its result replaces
        // the address.
        String address = ChatManager.getContactUri(entry.getAddress());
        if (address == null) {
            values.put("address", entry.getAddress());
        } else {
            values.put("address", address);
        }
        // Each of these optional columns is put only when its value is non-null.
        if (entry.getGlobalId() != null)
            values.put("global_id", entry.getGlobalId());
        if (entry.getGlobalDate() != null)
            values.put("global_date", entry.getGlobalDate());
        if (entry.getType() != null)
            values.put("type", entry.getType());
        if (entry.getContributionId() != null)
            values.put("contribution_id", entry.getContributionId());
        if (entry.getReplyToContributionId() != null)
            values.put("reply_to_contribution_id", entry.getReplyToContributionId());
        if (entry.getReplyTo() != null)
            values.put("reply_to", entry.getReplyTo());
        if (entry.getPeerName() != null)
            values.put("peer_name", entry.getPeerName());
        // Stored as 1 or 0 rather than a boolean.
        values.put("need_display", entry.isNeedDisplay() ? 1 : 0);
        return values;

    }

    /**
     * File variant of insertExtMessage: builds the values directly and writes no service_kind,
     * backup_id, contribution, reply or peer_name columns, but does write body, file_id and
     * file_status.
     */
    public static Uri insertFileMsgExt(ContentResolver resolver, long msgId, long threadId,
            boolean read, int status, String globalMsgId, String globalDate,
            String msgType, String dest, boolean imdnCap, String body,
            long fileSize, int fileStatus, String fileTransferId) {
        // Remove any existing ext row for this message before inserting.
        int count = resolver.delete(msgExtUri, "msg_id = " + msgId, null);
        logger.debug("addFileMsgExt() first when add ,msgId: " + msgId
                + ",globalMsgId:" + globalMsgId + ",count:" + count);

        // The 3 is only an initial capacity; the map grows to hold the dozen or so columns put
        // below.
        ContentValues values = new ContentValues(3);
        values.put("msg_id", String.valueOf(msgId));
        values.put("thread_id", String.valueOf(threadId));
        // read is stored as 1 or 0.
        values.put("read", read ? 1 : 0);
        values.put("status", String.valueOf(status));
        String address = ChatManager.getContactUri(dest);
        if (address == null) {
            values.put("address", dest);
        } else {
            values.put("address", address);
        }
        if (globalMsgId != null)
            values.put("global_id", globalMsgId);
        if (globalDate != null)
            values.put("global_date", globalDate);
        if (msgType != null)
            values.put("type", msgType);

        // Size is appended to the body text, e.g. body "a.jpg" with fileSize 2048 gives "a.jpg
        // size:2048"; a null body gives "null size:2048".
        values.put("body", body + " size:" + fileSize);
        // Put even when null, so file_id is written as NULL in that case.
        values.put("file_id", fileTransferId);
        values.put("file_status", fileStatus);
        values.put("need_display", imdnCap ? 1 : 0);

        return resolver.insert(msgExtUri, values);
    }

    /**
     * Matches by quoted msg_id and returns the number of rows the provider reports updated.
     */
    public static int updateGlobalIdByMsgId(ContentResolver resolver, long msgId,
            String globalId) {
        String where = "msg_id" + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        values.put("global_id", globalId);
        return resolver.update(msgExtUri, values, where, null);
    }
    
    /**
     * Same msg_id match as updateGlobalIdByMsgId, writing backup_id instead.
     */
    public static int updateBackupIdByMsgId(ContentResolver resolver, long msgId, int backupId) {
        String where = "msg_id" + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        values.put("backup_id", backupId);
        return resolver.update(msgExtUri, values, where, null);
    }

    public static int updateContributionIdByMsgId(ContentResolver resolver,
            long msgId, String contributionId) {
        String where = "msg_id" + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        values.put("contribution_id", contributionId);
        return resolver.update(msgExtUri, values, where, null);
    }

    /**
     * Writes the three index counters of a message through the shared MessageTable.resolver, with
     * msg_id unquoted in the selection; returns the updated row count, which is also logged.
     */
    protected static int updateIndexInfo(long msgId, int currentNumber,
            int totalNumber, int refNumber) {
        String where = "msg_id" + "=" + msgId;
        ContentValues values = new ContentValues();
        values.put("currentNumber", currentNumber);
        values.put("totalNumber", totalNumber);
        values.put("RefNumber", refNumber);
        int count = 0;
        count = MessageTable.resolver.update(msgExtUri, values, where, null);
        LogApi.d("IM_SmsExtTable", "updateIndexInfo msgId:" + msgId
                + ",currentNumber:" + currentNumber + ",totalNumber:"
                + totalNumber + ",refNumber:" + refNumber + ",count:" + count);
        return count;
    }

    /**
     * Any exception from the update is logged and swallowed, so a 0 result means either no
     * matching row or a failure.
     */
    public static int updateBodyByMsgId(ContentResolver resolver, long msgId,
            String body) {
        String where = "msg_id" + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        int count = 0;
        try {
            values.put("body", body);
            count = resolver.update(msgExtUri, values, where, null);
        } catch (Exception e) {
            logger.debug("updateBodyByMsgId() failed, msgId: " + msgId + ", " + e);
        }

        return count;
    }

    /**
     * Same failure handling as updateBodyByMsgId: errors are logged and 0 is returned.
     */
    public static int updateFileStatusByMsgId(ContentResolver resolver,
            long msgId, int fileStatus) {
        String where = "msg_id" + "='" + msgId + "'";
        ContentValues values = new ContentValues(1);
        int count = 0;
        try {
            values.put("file_status", fileStatus);
            count = resolver.update(msgExtUri, values, where, null);
        } catch (Exception e) {
            logger.debug("updateFileStatusByMsgId() failed, msgId: " + msgId + ", " + e);
        }

        return count;
    }

    /**
     * fileId is bound as a selection arg, so a null fileId becomes the text "null" as in
     * queryByFileId.
     */
    public static int updateFileStatusByFileId(ContentResolver resolver,
            String fileId, int fileStatus) {
        String where = "file_id" + "=?";
        ContentValues values = new ContentValues(1);
        int count = 0;
        try {
            values.put("file_status", fileStatus);
            count = resolver.update(msgExtUri, values, where,
                    new String[] { String.valueOf(fileId) });
        } catch (Exception e) {
            logger.debug("updateFileStatusByFileId() failed, fileId: " + fileId + ", " + e);
        }

        return count;
    }


    /**
     * Stores the flag as 1 or 0 in is_hidden; failures are logged and give 0.
     */
    public static int updateHiddenByMsgId(ContentResolver resolver, long msgId,
            boolean isHidden) {
        int count = 0;
        String where = "msg_id" + "='" + msgId + "'";
        int hidden = isHidden ? 1 : 0;
        ContentValues values = new ContentValues(1);
        try {
            values.put("is_hidden", hidden);
            count = resolver.update(msgExtUri, values, where, null);
        } catch (Exception e) {
            logger.debug("updateHiddenByMsgId() failed, msgId: " + msgId + ", " + e);
        }

        return count;
    }

    /**
     * Updates every row with this global_id; failures are logged and give 0.
     */
    public static int updateBodyByGlobalId(ContentResolver resolver,
            String globalId, String body) {
        String where = "global_id" + "=?";
        ContentValues values = new ContentValues(1);
        int count = 0;
        try {
            values.put("body", body);
            count = resolver.update(msgExtUri, values, where,
                    new String[] { String.valueOf(globalId) });
        } catch (Exception e) {
            logger.debug("updateBodyByGlobalId() failed, globalId: " + globalId + ", " + e);
        }

        return count;
    }

    /**
     * Deletes through the "message/<id>" sub-path, e.g. msgID 42 targets msgext/message/42, and
     * leaves row selection to how the provider handles that path. Exceptions are swallowed
     * silently and give 0.
     */
    public static int deleteByMsgId(ContentResolver resolver, long msgID) {

        Uri uri = Uri.withAppendedPath(msgExtUri, "message/" + msgID);
        int count = 0;
        try {
            count = resolver.delete(uri, null, null);
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Unlike deleteByMsgId, exceptions from the provider propagate to the caller.
     */
    public static int deleteByThreadId(ContentResolver resolver, long threadId) {
        Uri uri = Uri.withAppendedPath(msgExtUri, "thread/" + threadId);
        return resolver.delete(uri, null, null);
    }
}
