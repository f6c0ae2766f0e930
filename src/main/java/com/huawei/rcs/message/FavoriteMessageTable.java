/*
 * Stores favourited messages in a content-provider table at contentUri and reads them back as
 * FavoriteMessage objects. A favourite is added either by copying an existing message out of the
 * message, group-message and file-transfer tables by message id, or from an already filled
 * FavoriteMessage through fillFavoriteValues. Both add paths use the same rule: chat types 2 and 3
 * are group chats, 1 is a single chat, and message types 3 to 8 also carry file columns. The
 * readers turn each row back into a FavoriteMessage through its setters, and delete removes a row
 * by its _id.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class FavoriteMessageTable {
    private static Logger logger = Logger.getLogger(FavoriteMessageTable.class
            .getName());

    private static String TAG = "FavoriteMessageTable";

    /**
     * Every insert, query and delete here goes through this one URI under the provider's base URI.
     */
    public static final Uri contentUri = Uri.withAppendedPath(
            MessageProvider.BASE_URI, "Favorite_message");

    /**
     * Used only for the read-back query after an insert; the two reader methods ask for every
     * column with "*" instead.
     */
    static final String[] projection = new String[] {
            "_id", "thread_id", "conversation_id",
            "date", "collectdate", "subject",
            "type", "service_kind", "chat_type",
            "group_name", "group_chat_uri",
            "issender", "address", "body",
            "contribution_id", "file_name",
            "file_type", "file_previewImage",
            "file_size", "file_trans_id" };

    /**
     * Returns the _id of the new favourite row, or 0 when any lookup fails, in which case nothing
     * is inserted. A chatType other than 1, 2 or 3 passes both branches, so a row holding only
     * collectdate and chat_type is inserted; for example chatType 5 gives a two-column row and a
     * non-zero _id.
     */
    public static long addFavoriteMessage(ContentResolver cr, Context ct,
            long id, int chatType, long collectDate) {
        long _id = 0;
        // The capacity of 1 is only a starting size; ContentValues grows as more columns are put.
        ContentValues values = new ContentValues(1);
        values.put("collectdate", collectDate);
        values.put("chat_type", (long) chatType);

        // This general lookup supplies the sender flag, service kind and, for single chats, the
        // message type and contribution id; without it nothing is inserted.
        Message msg = MessageTable.getInstance().getMessageByMessageId(id,
                chatType);
        if (msg == null) {
            LogApi.d(TAG, "addFavoriteMessage: failed to find msg");
            return 0;
        }
        // chat types 2 and 3 are group chats, 1 is a single chat
        if(chatType == 2 ||
       		 chatType == 3) {
            // The group message supplies the thread id, date, address and body for group
            // favourites.
            GroupMessage gMsg= GroupMessageTable.getGroupMessage(ct, id);
            if (gMsg == null) {
                LogApi.d(TAG, "addFavoriteMessage: failed to find GroupMessage");
                return 0;
            }
            long threadId = gMsg.threadId;
            LogApi.d(TAG, "getMessageList threadId =" + threadId);
            // The group conversation found by thread id supplies the subject, group name, group
            // chat URI and both conversation and contribution ids.
            ChatGroupEntry groupConv = MessageTable.getInstance()
              					 .getChatGroupEntryByThreadId(threadId);
            if (groupConv == null) {
                LogApi.d(TAG, "addFavoriteMessage: failed to find groupchat");
                return 0;
            }
            values.put("date", gMsg.getDate());
            values.put("thread_id", threadId);
            values.put("service_kind", msg.getServiceKind());
            values.put("subject", groupConv.getSubject());
            values.put("group_name", groupConv.getGroupName());
            values.put("group_chat_uri", groupConv.getGroupChatUri());
            values.put("address", gMsg.getAddress());
            values.put("body", gMsg.getBody());
            if (true == msg.isSender()) {
                values.put("issender", 1);
            } else {
                values.put("issender", 0);
            }

            values.put("conversation_id",
                    groupConv.getConversationId());
            values.put("contribution_id",
                           groupConv.getContributionId());
            // The group message type is mapped to the common message type and only the first
            // mapped value is stored and tested.
            int[] types = MessageTable.mapGroupMsgTypeToMessageType(gMsg
                           .getGroupMsgType());
            values.put("type", types[0]);

            // message types backed by a file transfer entry
            if (types[0] == 4
                        || types[0] == 6
                        || types[0] == 7
                        || types[0] == 5
                        || types[0] == 3
                        || types[0] == 8) {
                    // File details are looked up by the original message id and chat type; a
                    // missing entry aborts the whole add with 0 instead of storing a file message
                    // without its file columns.
                    FileTransferEntry fileTrans = MessageTable.getInstance()
                                .getFileTransferEntryByMsgId(
                                id, chatType);
                    if (fileTrans == null) {
                        LogApi.d(TAG, "transferFile fileTransferEntry is null");
                        return 0;
                    }

                    values.put("file_name",
                               fileTrans.getFileName());
                    values.put("file_type",
                               fileTrans.getFileType());
                    values.put("file_previewImage",
                               fileTrans.getPreviewImage());
                    values.put("file_size",
                               fileTrans.getFileSize());
                    values.put("file_trans_id",
                               fileTrans.getTransId());
                }
        } else if (chatType == 1) {
            MessageEntry msgEntry = MessageTable.getMessageEntryByMessageId(ct,
                    id);

            // The single-chat conversation supplies only conversation_id; contribution_id comes
            // from the message itself, unlike the group branch.
            GroupChatEntry groupConv = SingleChatTable.getGroupChatEntryByThreadId(ct,
                    msgEntry.getThreadId());
            if (groupConv == null) {
                LogApi.d(TAG, "addFavoriteMessage: failed to find signlechat");
                return 0;
            }

            // Single chats use the message's own type with no mapping, and the file test below
            // checks that same value.
            values.put("type", msg.getType());
            values.put("service_kind", msg.getServiceKind());
            values.put("thread_id", msgEntry.getThreadId());

            if (true == msg.isSender()) {
                values.put("issender", 1);
            } else {
                values.put("issender", 0);
            }
            values.put("address", msgEntry.getAddress());
            values.put("date", msgEntry.getDate());
            values.put("body", msgEntry.getBody());

            values.put("conversation_id",
                    groupConv.getConversationId());
            values.put("contribution_id",
                    msg.getContributionId());

            if (msg.getType() == 4
                        || msg.getType() == 6
                        || msg.getType() == 7
                        || msg.getType() == 5
                        || msg.getType() == 3
                        || msg.getType() == 8) {
                    // As in the group branch, a missing file entry returns 0 before insert, so no
                    // partial row is written.
                    FileTransferEntry fileTrans = MessageTable.getInstance()
                                .getFileTransferEntryByMsgId(
                                id, chatType);
                    if (fileTrans == null) {
                        LogApi.d(TAG, "transferFile fileTransferEntry is null");
                        return 0;
                    }

                    values.put("file_name",
                               fileTrans.getFileName());
                    values.put("file_type",
                               fileTrans.getFileType());
                    values.put("file_previewImage",
                               fileTrans.getPreviewImage());
                    values.put("file_size",
                               fileTrans.getFileSize());
                    values.put("file_trans_id",
                               fileTrans.getTransId());
                }
        }

       // The _id is read back from the row named by the Uri returned by insert.
       Uri newUri = cr.insert(contentUri, values);
                    Cursor cursor = null;
                    try {
                        // ContentUris.parseId takes the numeric last path segment of the returned
                        // URI, so the query asks for exactly the row just inserted.
                        cursor = cr.query(contentUri, projection, "_id = ?",
                                new String[] { String.valueOf(ContentUris.parseId(newUri)) }, null);

                        // At most one row matches the id, so moving to the last row is the same as
                        // moving to the first.
                        if ((cursor != null) && cursor.moveToLast()) {
                            _id = cursor.getLong(cursor
                                    .getColumnIndex("_id"));
                        }
                    } catch (Exception e) {
                        // Any failure while reading back yields 0, the same result as a failed
                        // lookup, so callers cannot tell the two apart; the cursor is still closed
                        // in finally.
                        logger.error("getAllMessagesCount", e);
                        _id = 0;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
        return _id;
    }
     /**
      * Fills the caller's ContentValues in place from the message and returns the URI from insert;
      * unlike the id-based overload it does no lookups and no read-back.
      */
     public static Uri addFavoriteMessage(ContentResolver cr, Context ct,
                 ContentValues values, FavoriteMessage message) {
         fillFavoriteValues(values, message);
         return cr.insert(contentUri, values);
     }

    /**
     * Copies a FavoriteMessage into the columns used by the id-based add, choosing columns by chat
     * type. For chat types 1, 2 and 3 the peer must be non-null because its number is read; for
     * any other chat type only collectdate, chat_type and service_kind are put.
     */
    public static void fillFavoriteValues(ContentValues values,
            FavoriteMessage message) {
        values.put("collectdate", message.getCollectDate());
        values.put("chat_type", (long) message.getChatType());
        // service_kind is written before the branch, so it is stored for every chat type,
        // including ones the branches do not handle.
        values.put("service_kind", message.getServiceKind());
        if((message.getChatType() == 2)
                    || (message.getChatType() == 3)) {
            values.put("date", message.getDateTime());
            // The boxed Long is stored as is here, while the single-chat branch unboxes it; both
            // store the same number.
            values.put("thread_id", message.getThreadId());
            values.put("subject", message.getSubject());
            values.put("group_name", message.getGroupName());
            values.put("group_chat_uri", message.getGroupChatUri());
            values.put("address", message.getPeer().getNumber());
            values.put("body", message.getBody());
            if (true == message.isSender()) {
                values.put("issender", 1);
            } else {
                values.put("issender", 0);
            }

            values.put("conversation_id",
                    message.getConversationId());
            values.put("contribution_id",
                           message.getContributionId());
            values.put("type", message.getType());

            // Only message types 3 to 8 get file columns; for other types these keys are left
            // absent from the values.
            if (message.getType() == 4
                        || message.getType() == 6
                        || message.getType() == 7
                        || message.getType() == 5
                        || message.getType() == 3
                        || message.getType() == 8) {
                    values.put("file_name",
                               message.getFileName());
                    values.put("file_type",
                               message.getFileType());
                    values.put("file_previewImage",
                               message.getPreviewImage());
                    values.put("file_size",
                               message.getFileSize());
                    values.put("file_trans_id",
                               message.getFileTransId());
                }
        } else if (message.getChatType() == 1) {
            values.put("type", message.getType());
            // Unboxes the thread id; getThreadId boxes a primitive, so this cannot be null.
            values.put("thread_id", message.getThreadId().longValue());

            if (true == message.isSender()) {
                values.put("issender", 1);
            } else {
                values.put("issender", 0);
            }
            values.put("address", message.getPeer().getNumber());
            values.put("date", message.getDateTime());
            values.put("body", message.getBody());
            values.put("conversation_id",
                    message.getConversationId());
            values.put("contribution_id",
                    message.getContributionId());

            // The same six types as the group branch select the file columns.
            if (message.getType() == 4
                        || message.getType() == 6
                        || message.getType() == 7
                        || message.getType() == 5
                        || message.getType() == 3
                        || message.getType() == 8) {
                    values.put("file_name",
                               message.getFileName());
                    values.put("file_type",
                               message.getFileType());
                    values.put("file_previewImage",
                               message.getPreviewImage());
                    values.put("file_size",
                               message.getFileSize());
                    values.put("file_trans_id",
                               message.getFileTransId());
                }
        }
    }

    /**
     * Deletes by the row's _id, not the original message id, and returns the number of rows the
     * provider reports deleted. The id is a long, so the quoted where value holds only digits and
     * an optional minus sign.
     */
    public static int deleteFavoriteMessage(ContentResolver cr, long messageId) {
        String where = "_id" + "='" + messageId + "'";
        return cr.delete(contentUri, where, null);
    }

    /**
     * Reads every favourite row; numbers only sizes the list's starting capacity (100 when zero or
     * negative) and does not limit how many rows are returned. Returns null only when contentUri
     * is null, and an empty list when the query returns no cursor or no rows.
     */
    protected static List<FavoriteMessage> getFavoriteMessages(Context context, int numbers) {
        List<FavoriteMessage> list = new ArrayList<FavoriteMessage>(
                numbers <= 0 ? 100 : numbers);

        // This local array hides the static projection, so all columns are requested.
        String[] projection = new String[] { "*" };

        ContentResolver resolver = context.getContentResolver();
        if (contentUri == null) {
            return null;
        }
        Cursor cursor = resolver.query(contentUri, projection, null,
                null, null);
        if (cursor != null) {

            // Starting at the last row and stepping back reverses the provider's row order in the
            // returned list.
            if (cursor.moveToLast()) {
                // Column indexes are looked up once before the loop and reused for every row.
                int iID = cursor.getColumnIndex("_id");
                int iThreadId = cursor.getColumnIndex("thread_id");
                int iChatId = cursor.getColumnIndex("conversation_id");
                int iDate = cursor.getColumnIndex("date");
                int iSubject = cursor.getColumnIndex("subject");
                int iType = cursor.getColumnIndex("type");
                int iServiceKind = cursor.getColumnIndex("service_kind");
                int iChatType = cursor.getColumnIndex("chat_type");
                int iIsSender = cursor.getColumnIndex("issender");
                int iPeer = cursor.getColumnIndex("address");
                int iBody = cursor.getColumnIndex("body");
                int iContributId = cursor.getColumnIndex("contribution_id");
                int iCollectDate = cursor.getColumnIndex("collectdate");
                int iGroupName = cursor.getColumnIndex("group_name");
                int iGroupChatUri = cursor.getColumnIndex("group_chat_uri");

                int iFileName = cursor.getColumnIndex("file_name");
                int iFileType = cursor.getColumnIndex("file_type");
                int iPreviewImage = cursor.getColumnIndex("file_previewImage");

                int iFileSize = cursor.getColumnIndex("file_size");
                int iFileTransId = cursor.getColumnIndex("file_trans_id");

                do {
                    Long id = cursor.getLong(iID);
                    Long threadId = cursor.getLong(iThreadId);
                    String peer = cursor.getString(iPeer);
                    String body = cursor.getString(iBody);
                    String chatId = cursor.getString(iChatId);
                    Long date = cursor.getLong(iDate);
                    Long collectData = cursor.getLong(iCollectDate);
                    String subject = cursor.getString(iSubject);
                    int serviceKind = cursor.getInt(iServiceKind);
                    int type = cursor.getInt(iType);
                    Boolean issender = false;
                    int chatType = cursor.getInt(iChatType);
                    // The sender flag is true only when the stored value is exactly 1; 0 or any
                    // other number reads as false.
                    Long sender = cursor.getLong(iIsSender);
                    if (1 == sender) {
                        issender = true;
                    }

                    String groupName = cursor.getString(iGroupName);
                    String groupChatUri = cursor.getString(iGroupChatUri);
                    String contributionId = cursor.getString(iContributId);

                    String fileName = cursor.getString(iFileName);
                    String fileType = cursor.getString(iFileType);
                    String previewImage = cursor.getString(iPreviewImage);

                    long fileSize = cursor.getLong(iFileSize);
                    String fileTransId = cursor.getString(iFileTransId);
                    LogApi.d(TAG, "getMessageList id =" + id
                            + " threadId = " + threadId + " addr = " + peer
                            + " body = " + body + " ConvId = " + chatId
                            + " Date = " + date
                            + " Subject = " + subject
                            + "ServiceKind = " + serviceKind
                            + " Type = " + type
                            + " chatType = " + chatType
                            + " ContributionId = " + contributionId
                            + " groupName = " + groupName
                            + "groupChatUri" + groupChatUri
                            + " CollectDate = " + collectData
                            + "isSender =" + issender
                            + "FileName =" + fileName
                            + "FileType =" + fileType
                            + "previewImage =" + previewImage
                            + "FileSize =" + fileSize
                            + "transid=" + fileTransId);

                    PeerInfo peerInfo = new PeerInfo(
                            peer);
                    // The constructor's sender flag and empty ids are placeholders: the setters
                    // below overwrite sender, conversation id and contribution id from the row.
                    FavoriteMessage message = new FavoriteMessage(id, true,
                            peerInfo, "", "", type,
                            chatType);
                    message.setKeyId(id);
                    message.setThreadId(threadId);
                    message.setPeer(peerInfo);
                    message.setBody(body);
                    message.setConversationId(chatId);
                    message.setContributionId(contributionId);
                    message.setDateTime(date);
                    message.setChatType(chatType);
                    message.setType(type);
                    message.setServiceKind(serviceKind);
                    message.setCollectDate(collectData);
                    message.setGroupName(groupName);
                    message.setGroupChatUri(groupChatUri);
                    message.setSubject(subject);
                    message.setSender(issender);
                    message.setFileName(fileName);
                    message.setFileType(fileType);
                    message.setPreviewImage(previewImage);
                    message.setFileSize(fileSize);
                    message.setFileTransId(fileTransId);
                    // Each row becomes a new FavoriteMessage; the list is never deduplicated.
                    list.add(message);

                } while (cursor.moveToPrevious());
            }
        }
        // The cursor is closed once the loop ends, whether or not any row was read.
        if (cursor != null){
            cursor.close();
        }
        return list;
    }
    /**
     * Loads one favourite by its row _id. Returns null when contentUri is null, when no row
     * matches, or when the query throws, since every exception is caught and logged.
     */
    public static FavoriteMessage getFavoriteMessageByMessageId(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        FavoriteMessage message = null;
        Cursor cursor = null;
        logger.debug("getFavoriteMessageEntryByMessageId message ID: " + id);
        String where = "_id" + "='" + id + "'";
        String[] projection = new String[] { "*" };
        String sortOrder = null;

        if (contentUri != null) {
            try {
                cursor = resolver.query(contentUri, projection,
                        where, null, sortOrder);

                // Only the first matching row is read; the _id match allows at most one.
                if ((cursor != null) && (cursor.moveToFirst())) {
                    int iID = cursor.getColumnIndex("_id");
                    int iThreadId = cursor.getColumnIndex("thread_id");
                    int iChatId = cursor.getColumnIndex("conversation_id");
                    int iDate = cursor.getColumnIndex("date");
                    int iSubject = cursor.getColumnIndex("subject");
                    int iType = cursor.getColumnIndex("type");
                    int iServiceKind = cursor.getColumnIndex("service_kind");
                    int iChatType = cursor.getColumnIndex("chat_type");
                    int iPeer = cursor.getColumnIndex("address");
                    int iBody = cursor.getColumnIndex("body");
                    int iContributId = cursor.getColumnIndex("contribution_id");
                    int iCollectDate = cursor.getColumnIndex("collectdate");
                    int iGroupName = cursor.getColumnIndex("group_name");
                    int iGroupChatUri = cursor.getColumnIndex("group_chat_uri");
                    int iIsSender = cursor.getColumnIndex("issender");
                    int iFileName = cursor.getColumnIndex("file_name");
                    int iFileType = cursor.getColumnIndex("file_type");
                    int iPreviewImage = cursor.getColumnIndex("file_previewImage");
                    int iFileSize = cursor.getColumnIndex("file_size");
                    int iFileTransId = cursor.getColumnIndex("file_trans_id");
                    int sender = cursor.getInt(iIsSender);
                    // As in the list reader, only the value 1 means this side sent the message.
                    boolean issender = (1 == sender) ? true : false;
                    PeerInfo peerInfo = new PeerInfo(cursor.getString(iPeer));
                    // Unlike the list reader, the real sender flag is passed in here, and the
                    // setters after it repeat the same values.
                    message = new FavoriteMessage(cursor.getLong(iID),
                            issender, peerInfo, "", "", cursor
                                    .getInt(iType), cursor.getInt(iChatType));
                    message.setConversationId(cursor.getString(iChatId));
                    message.setContributionId(cursor.getString(iContributId));
                    message.setDateTime(cursor.getLong(iDate));
                    message.setBody(cursor.getString(iBody));

                    message.setKeyId(cursor.getLong(iID));
                    message.setThreadId(cursor.getLong(iThreadId));
                    message.setPeer(peerInfo);
                    message.setChatType(cursor.getInt(iChatType));
                    message.setType(cursor.getInt(iType));
                    message.setServiceKind(cursor.getInt(iServiceKind));
                    message.setCollectDate(cursor.getLong(iCollectDate));
                    message.setGroupName(cursor.getString(iGroupName));
                    message.setGroupChatUri(cursor.getString(iGroupChatUri));
                    message.setSubject(cursor.getString(iSubject));
                    message.setSender(issender);
                    message.setFileType(cursor.getString(iFileType));
                    message.setFileName(cursor.getString(iFileName));
                    message.setPreviewImage(cursor.getString(iPreviewImage));
                    message.setFileSize(cursor.getLong(iFileSize));
                    message.setFileTransId(cursor.getString(iFileTransId));
                }
            } catch (NullPointerException e) {
                logger.error("getFavoriteMessageEntryByMessageId catch NullPointerException", e);
            } catch (Exception e) {
                logger.error("getFavoriteMessageEntryByMessageId", e);
            } finally {
                // Closing in finally releases the cursor on the success, empty and exception paths
                // alike.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return message;
    }
}
