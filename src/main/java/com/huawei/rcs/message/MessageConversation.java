package com.huawei.rcs.message;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.message.provider.MessageProvider;

/**
 * 一对一会话（短信表中的一个 thread）. 草稿是该会话中信箱为 3 的一行.
 */
public class MessageConversation extends Conversation
{
    private static final long serialVersionUID = 1L;

    /** 一对一消息所在的内容 URI（系统短信或本地 MessageProvider），由 SmsTable 设定 */
    private static Uri messageContentUri = MessageProvider.BASE_URI;

    private String peerName;

    protected MessageConversation()
    {
        chatType = 1;
    }

    protected MessageConversation(String number, Message lastMsg, int messageCount, int unreadCount, long threadId)
    {
        chatType = 1;
        setNumbers(number);
        this.lastMsg = lastMsg;
        this.messageCount = messageCount;
        this.unreadMessageCount = unreadCount;
        this.threadId = threadId;
    }

    public static Uri getMessageContentUri()
    {
        return messageContentUri;
    }

    static void setMessageContentUri(Uri uri)
    {
        messageContentUri = uri;
    }

    public String getPeerName()
    {
        return peerName;
    }

    protected void setPeerName(String name)
    {
        peerName = name;
    }

    private long thread()
    {
        if (threadId <= 0)
        {
            threadId = MessageTable.getConversationIdByAddress(number);
        }
        return threadId;
    }

    /**
     * 文件扩展消息（短信行与扩展表的正文、文件号）；不是文件扩展消息时为 null.
     */
    public static FileMessageExt getFileMsgExtFromMsgId(long msgId)
    {
        Message message = MessageTable.getInstance().getMessageByMessageId(msgId, 1);
        MessageEntry ext = MessageTable.querySingleMessageExtParambyMsgId(msgId);
        if (message == null || !"rcs.file_ext".equals(ext.getType()))
        {
            return null;
        }
        Cursor c = MessageTable.resolver.query(MessageExtTable.msgExtUri, new String[] { "file_id" }, "msg_id = ?",
                new String[] { String.valueOf(msgId) }, null);
        String fileId = null;
        if (c != null)
        {
            try
            {
                fileId = c.moveToFirst() ? c.getString(0) : null;
            }
            finally
            {
                c.close();
            }
        }
        FileMessageExt fileMsg = new FileMessageExt(msgId, message.isSender(), message.getPeer(),
                message.getGlobalMsgId(), message.getGlobalMsgTime(), fileId);
        fileMsg.setBody(MessageTable.queryInstaneId(msgId));
        fileMsg.setDateTime(message.getDateTime());
        fileMsg.setLocalDateTime(message.getLocalDateTime());
        fileMsg.setStatus(message.getStatus());
        return fileMsg;
    }

    // ---- 草稿、已读、删除 ----

    @Override
    public boolean removeDraft()
    {
        return MessageTable.resolver.delete(SmsTable.Sms.contentUri, "thread_id = ? AND type = 3",
                new String[] { String.valueOf(thread()) }) > 0;
    }

    @Override
    public String getDraft()
    {
        Cursor c = MessageTable.resolver.query(SmsTable.Sms.contentUri, new String[] { "date", "body" },
                "thread_id = ? AND type = 3", new String[] { String.valueOf(thread()) }, "_id DESC");
        if (c == null)
        {
            return null;
        }
        try
        {
            if (!c.moveToFirst())
            {
                return null;
            }
            timeStamp = c.getLong(0);
            return c.getString(1);
        }
        finally
        {
            c.close();
        }
    }

    @Override
    public boolean saveDraft(String draft)
    {
        removeDraft();
        if (TextUtils.isEmpty(draft))
        {
            return true;
        }
        ContentValues values = new ContentValues();
        values.put("thread_id", thread());
        values.put("address", number);
        values.put("body", draft);
        values.put("type", 3);
        values.put("status", MessageTable.MSG_SENDING);
        values.put("date", System.currentTimeMillis());
        values.put("read", 1);
        return MessageTable.resolver.insert(SmsTable.Sms.contentUri, values) != null;
    }

    @Override
    public void read()
    {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        values.put("seen", 1);
        String[] args = new String[] { String.valueOf(thread()) };
        MessageTable.resolver.update(SmsTable.Sms.contentUri, values, "thread_id = ? AND read = 0", args);
        ContentValues ext = new ContentValues();
        ext.put("read", 1);
        MessageTable.resolver.update(MessageExtTable.msgExtUri, ext, "thread_id = ? AND read = 0", args);
    }

    @Override
    public void remove()
    {
        removeAllMessage();
        TopConversations.removeTop(getExtType(), threadId);
    }

    @Override
    public int removeAllMessage()
    {
        String[] args = new String[] { String.valueOf(thread()) };
        MessageTable.resolver.delete(FileTransferTable.CONTENT_URI, "thread_id = ? AND chat_type = 1", args);
        MessageTable.resolver.delete(MessageExtTable.msgExtUri, "thread_id = ?", args);
        return MessageTable.resolver.delete(SmsTable.Sms.contentUri, "thread_id = ? AND type <> 3", args);
    }

    // ---- 发送 ----

    private static Message load(long msgId)
    {
        return msgId > 0 ? MessageTable.getInstance().getMessageByMessageId(msgId, 1) : null;
    }

    private static FileMessage loadRecord(long recordId)
    {
        return recordId > 0 ? MessageTable.getInstance().getFileMessageByRecordId(recordId) : null;
    }

    private static <T> T as(Object value, Class<T> type)
    {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    private static int serviceKind(Intent data)
    {
        return data == null ? 0 : data.getIntExtra(PARAM_SERVICE_KIND, 0);
    }

    @Override
    public TextMessage sendText(String text)
    {
        return sendText(text, null);
    }

    @Override
    public TextMessage sendText(String text, Intent data)
    {
        Messaging messaging = Messaging.getInstance();
        if (messaging == null)
        {
            return null;
        }
        String location = getTextLocationJson(text, data);
        long msgId = location != null ? messaging.sendLocationMessage(number, location, data)
                : messaging.sendTextMessageNew(number, text, data);
        return as(load(msgId), TextMessage.class);
    }

    @Override
    public TextMessage sendTextAsFailed(String text)
    {
        long msgId = MessageTable.getInstance().addOutgoingTextMessage(thread(), number, text, null, "rcs.im", null,
                null, null, -1L, 0);
        MessageTable.markOutgoingTextMessageStatusAsFailure(msgId);
        return as(load(msgId), TextMessage.class);
    }

    @Override
    public ImageMessage sendImage(String imagePath)
    {
        return sendImage(imagePath, null, null);
    }

    @Override
    public ImageMessage shareImage(String imagePath)
    {
        return sendImage(imagePath, null, null);
    }

    @Override
    public ImageMessage sendImage(String imagePath, String text)
    {
        return sendImage(imagePath, text, null);
    }

    @Override
    public ImageMessage sendImage(String imagePath, String text, Intent data)
    {
        if (TextUtils.isEmpty(imagePath))
        {
            return null;
        }
        long recordId = ManagerRegistry.getMessageManager().transferImageFile2(number, imagePath, new long[1], -1L,
                text, serviceKind(data), null);
        return as(loadRecord(recordId), ImageMessage.class);
    }

    @Override
    public ImageMessage sendImageAsFailed(String imagePath)
    {
        return as(failed(imagePath, 0), ImageMessage.class);
    }

    private FileMessage failed(String path, int duration)
    {
        long recordId = ManagerRegistry.getMessageManager().transferShareFileAsFailed(number, path, duration, 0,
                null);
        return loadRecord(recordId);
    }

    @Override
    public VideoMessage sendVideo(String videoPath)
    {
        return sendVideo(videoPath, null, null);
    }

    @Override
    public VideoMessage sendVideo(String videoPath, String text)
    {
        return sendVideo(videoPath, text, null);
    }

    @Override
    public VideoMessage sendVideo(String videoPath, String text, Intent data)
    {
        if (TextUtils.isEmpty(videoPath))
        {
            return null;
        }
        long recordId = ManagerRegistry.getMessageManager().transferVideoFile2(number, videoPath, new long[1], -1L,
                text, serviceKind(data));
        return as(loadRecord(recordId), VideoMessage.class);
    }

    @Override
    public VideoMessage sendVideoAsFailed(String videoPath)
    {
        return as(failed(videoPath, 0), VideoMessage.class);
    }

    @Override
    public VoiceMessage sendVoice(String voicePath, int duration)
    {
        return sendVoice(voicePath, duration, null);
    }

    @Override
    public VoiceMessage sendVoice(String voicePath, int duration, Intent data)
    {
        if (TextUtils.isEmpty(voicePath))
        {
            return null;
        }
        long recordId = ManagerRegistry.getMessageManager().transferPttFile2(number, voicePath, new long[1], duration,
                -1L, serviceKind(data));
        return as(loadRecord(recordId), VoiceMessage.class);
    }

    @Override
    public VoiceMessage sendVoiceAsFailed(String voicePath, long duration)
    {
        return as(failed(voicePath, (int) duration), VoiceMessage.class);
    }

    @Override
    public FileMessage sendFile(String filePath)
    {
        return sendFile(filePath, null, null);
    }

    @Override
    public FileMessage sendFile(String filePath, String caption)
    {
        return sendFile(filePath, caption, null);
    }

    @Override
    public FileMessage sendFile(String filePath, String caption, Intent data)
    {
        Messaging messaging = Messaging.getInstance();
        if (messaging == null || TextUtils.isEmpty(filePath))
        {
            return null;
        }
        FileTransferSession session = messaging.transferFile(number, filePath, -1L, caption, serviceKind(data), 0);
        try
        {
            return session == null ? null : loadRecord(session.getSessionId());
        }
        catch (android.os.RemoteException e)
        {
            return null;
        }
    }

    @Override
    public FileMessage sendFileAsFailed(String filePath)
    {
        return failed(filePath, 0);
    }

    @Override
    public FileMessage sendFileAsFailed(String filePath, String caption)
    {
        return failed(filePath, 0);
    }

    @Override
    public VcardMessage sendVcard(String vcardPath)
    {
        if (TextUtils.isEmpty(vcardPath))
        {
            return null;
        }
        long recordId = ManagerRegistry.getMessageManager().transferVcardFile2(number, vcardPath, new long[1], -1L,
                null);
        return as(loadRecord(recordId), VcardMessage.class);
    }

    @Override
    public VcardMessage sendVcardAsFailed(String vcardPath)
    {
        return as(failed(vcardPath, 0), VcardMessage.class);
    }

    @Override
    public LocationMessage sendLocation(double longitude, double latitude, String address, String url)
    {
        return sendLocation(longitude, latitude, address, url, null);
    }

    @Override
    public LocationMessage sendLocation(double longitude, double latitude, String address, String url, Intent data)
    {
        Messaging messaging = Messaging.getInstance();
        if (messaging == null)
        {
            return null;
        }
        String location = getTextLocationJson(address, String.valueOf(longitude), String.valueOf(latitude), null);
        return as(load(messaging.sendLocationMessage(number, location, data)), LocationMessage.class);
    }

    @Override
    public LocationMessage sendLocationAsFailed(double longitude, double latitude, String address, String url)
    {
        long msgId = MessageTable.getInstance().addOutgoingLocationMessage(thread(), number,
                getTextLocationJson(address, String.valueOf(longitude), String.valueOf(latitude), null), null, null,
                null, null, 0);
        MessageTable.markOutgoingTextMessageStatusAsFailure(msgId);
        return as(load(msgId), LocationMessage.class);
    }
}
