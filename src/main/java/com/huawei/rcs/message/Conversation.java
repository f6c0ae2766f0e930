/*
 * Holds the shared state of a chat thread (thread id, chat type, number, counts and last message).
 * It also offers the message queries, pinning and push-to-talk recording that every concrete
 * conversation inherits, while drafts, removal and each send operation are left to subclasses.
 * Every message query picks query mode 1 or 0 from the CFG_IS_SUPT_CMS_BACKUP config and fills a
 * MessageTable.ModeInfo with an anchor row id, timestamp and count. It then goes through
 * loadMessages, which resolves the thread id from the number if it is still unset and attaches
 * peer names. Voice recording expects startRecordVoice first, then either stopRecordVoice or
 * cancelRecordVoice with the path it returned.
 */
package com.huawei.rcs.message;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.CountryCodeUtil;
import com.huawei.rcs.utils.PushToTalkUtil;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Conversation implements Serializable
{
    /**
     * Keys for extras carried in the Intent given to the send methods. Of these, only the
     * accuracy, latitude and longitude keys are read in this class, where they also name the JSON
     * fields built by getTextLocationJson.
     */
    public static final String PARAM_SERVICE_KIND = "serviceKind";

    public static final String PARAM_SEND_LOCATION_TYPE = "location_type";

    public static final String PARAM_SEND_TEXT_ACCURACY = "accuracy";

    public static final String PARAM_SEND_TEXT_LATITUDE = "latitude";

    public static final String PARAM_SEND_TEXT_LONGITUDE = "longitude";

    public static final String PARAM_TEXT_IN_IMAGE = "textInImage";

    /**
     * Values for the extra named by PARAM_SERVICE_KIND.
     */
    public static final int SERVICE_KIND_DEFAULT = 0;

    public static final int SERVICE_KIND_PUBLIC_MSG = 1;

    public static final int SERVICE_KIND_MCLOUD_MSG = 2;

    public static final int SERVICE_KIND_BARCYCLE_MSG = 3;

    public static final int SERVICE_KIND_VEMOTICON_MSG = 5;

    public static final int SERVICE_KIND_LOCATION_MSG = 6;

    public static final int SERVICE_KIND_PUBLIC_LOCATION_MSG = 7;

    public static final int SERVICE_KIND_THROUGH_SEND_MSG = 8;

    /**
     * Values for the extra named by PARAM_SEND_LOCATION_TYPE.
     */
    public static final int LOCATION_TYPE_TEXT = 0;

    public static final int LOCATION_TYPE_FILE = 1;

    protected String subject;

    protected int messageCount;

    protected int unreadMessageCount;

    protected Message lastMsg;

    protected long timeStamp;

    /**
     * Kept apart from timeStamp; only getTime and setTime touch it in this class.
     */
    private long time;

    protected String number;

    /**
     * Zero or less means the thread is not known yet. loadMessages then looks it up by number and
     * stores the result here, while isTop and toggleTop do nothing.
     */
    protected long threadId = 0;

    /**
     * The value 2 marks a group, which isGroup and getExtType test; CustomConversation sets 4.
     */
    protected int chatType = 1;// 1:one, 2:group

    private String folderPath;

    protected void setThreadId(long value)
    {
        threadId = value;
    }

    protected long getThreadId()
    {
        return threadId;
    }

    /**
     * Returns the thread id as the key, so it stays zero or less until the thread is known.
     */
    public long getKeyId()
    {
        return threadId;
    }

    public int getChatType()
    {
        return this.chatType;
    }

    /**
     * Builds the text-with-location JSON from the coordinates in the Intent. It returns null when
     * data is null or carries no longitude, so a send without coordinates produces no JSON. Text
     * longer than 200 UTF-8 bytes is cut first: for example, 250 bytes of ASCII become 200
     * characters, and the last two are then dropped, leaving 198.
     */
    protected static String getTextLocationJson(String text, Intent data)
    {
        String result = null;
        String body = text;
        if (data != null)
        {
            String longitude = data.getStringExtra(PARAM_SEND_TEXT_LONGITUDE);
            if (!TextUtils.isEmpty(longitude))
            {
                String latitude = data.getStringExtra(PARAM_SEND_TEXT_LATITUDE);
                String accuracy = data.getStringExtra(PARAM_SEND_TEXT_ACCURACY);
                try
                {
                    // The cut is made on bytes, so when it falls inside a multi-byte character,
                    // that partly decoded character is among what the two-character removal acts
                    // on.
                    byte[] bodyBytes = body.getBytes("UTF-8");
                    if (bodyBytes.length > 200)
                    {
                        byte[] byteLen = new byte[200];
                        for (int i = 0; i < byteLen.length; i++)
                        {
                            byteLen[i] = bodyBytes[i];
                        }
                        body = new String(byteLen, "UTF-8");
                        body = body.substring(0, body.length() - 2);
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    // UTF-8 is always supported by the platform, so this branch is not reached; if
                    // it were, the text would go out uncut.
                    LogApi.d("IMConversation", "getTextLocationJson error e:" + e.getMessage());
                }
                result = getTextLocationJson(body, longitude, latitude, accuracy);
            }
        }
        return result;
    }

    /**
     * Only non-empty values are added, so an empty latitude yields JSON without that field. The
     * keys are body plus the three coordinate names, and a JSONException gives null.
     */
    protected static String getTextLocationJson(String body, String longitude, String latitude, String accuracy)
    {
        JSONObject jo = new JSONObject();
        try
        {
            if (!TextUtils.isEmpty(body))
            {
                jo.put("body", body);// text
            }
            if (!TextUtils.isEmpty(longitude))
            {
                jo.put(PARAM_SEND_TEXT_LONGITUDE, longitude);// longitude
            }
            if (!TextUtils.isEmpty(latitude))
            {
                jo.put(PARAM_SEND_TEXT_LATITUDE, latitude);// latitude
            }
            if (!TextUtils.isEmpty(accuracy))
            {
                jo.put(PARAM_SEND_TEXT_ACCURACY, accuracy);// accuracy
            }
            return jo.toString();
        }
        catch (JSONException e)
        {
            LogApi.d("IMConversation", "getTextLocationJson error e:" + e.getMessage());
        }
        return null;
    }

    /**
     * Uses no anchor message: row id -1 and timestamp 0, with maxNum carried in the status field
     * of ModeInfo.
     */
    public List<Message> getMessageList(int maxNum)
    {
        MessageTable.ModeInfo modeInfo;
        // query mode 1 when CMS backup is supported, else mode 0
        if (ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_CMS_BACKUP")) {
            modeInfo = MessageTable.ModeInfo.obtain(1, -1L);
        } else {
            modeInfo = MessageTable.ModeInfo.obtain(0, -1L);
        }
        modeInfo.timestamp = 0L;
        modeInfo.status = maxNum;
        return loadMessages(modeInfo);
    }

    /**
     * Anchored on the given message's row id and timestamp with no count set. from must not be
     * null, since its fields are read directly.
     */
    public List<Message> getMessageList(Message from)
    {
        MessageTable.ModeInfo modeInfo;
        // query mode 1 when CMS backup is supported, else mode 0
        if (ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_CMS_BACKUP")) {
            modeInfo = MessageTable.ModeInfo.obtain(1, from.rowId);
        } else {
            modeInfo = MessageTable.ModeInfo.obtain(0, from.rowId);
        }
        modeInfo.timestamp = from.timestamp;
        return loadMessages(modeInfo);
    }

    /**
     * No anchor row (-1) and no count; timestamp and status are left as ModeInfo.obtain returns
     * them.
     */
    public List<Message> getAllMessageList()
    {
        MessageTable.ModeInfo modeInfo;
        // query mode 1 when CMS backup is supported, else mode 0
        if (ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_CMS_BACKUP")) {
            modeInfo = MessageTable.ModeInfo.obtain(1, -1L);
        } else {
            modeInfo = MessageTable.ModeInfo.obtain(0, -1L);
        }
        return loadMessages(modeInfo);
    }
    
    /**
     * Same anchor as getMessageList(Message), plus maxNum carried in status.
     */
    public List<Message> getMoreMessageList(Message from, int maxNum)
    {
        MessageTable.ModeInfo modeInfo;
        // query mode 1 when CMS backup is supported, else mode 0
        if (ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_CMS_BACKUP")) {
            modeInfo = MessageTable.ModeInfo.obtain(1, from.rowId);
        } else {
            modeInfo = MessageTable.ModeInfo.obtain(0, from.rowId);
        }
        modeInfo.timestamp = from.timestamp;
        modeInfo.status = maxNum;
        return loadMessages(modeInfo);
    }

    /**
     * Unlike the other queries, returns null rather than an empty list for a non-positive maxNum
     * or a null anchor. Otherwise it sets isLatest on top of the anchored, counted query.
     */
    public List<Message> getLatestMessages(Message from, int maxNum)
    {
        if (maxNum <= 0 || from == null)
        {
            return null;
        }
        MessageTable.ModeInfo modeInfo;
        // query mode 1 when CMS backup is supported, else mode 0
        if (ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_CMS_BACKUP")) {
            modeInfo = MessageTable.ModeInfo.obtain(1, from.rowId);
        } else {
            modeInfo = MessageTable.ModeInfo.obtain(0, from.rowId);
        }
        modeInfo.timestamp = from.timestamp;
        modeInfo.status = maxNum;
        modeInfo.isLatest = true;
        return loadMessages(modeInfo);
    }

    public static class Holder
    {
        public String value;
    }

    protected void setLastMsg(Message value)
    {
        lastMsg = value;
    }

    public Message getLastMsg()
    {
        return lastMsg;
    }

    protected void setMessageCount(int value)
    {
        messageCount = value;
    }

    public int getMessageCount()
    {
        return messageCount;
    }

    protected void setUnreadMessageCount(int value)
    {
        unreadMessageCount = value;
    }

    public int getUnreadMessageCount()
    {
        return unreadMessageCount;
    }

    /**
     * Counted by MessageTable for this thread id and the given uri, without the thread lookup that
     * loadMessages makes.
     */
    public int getCustomMessageUnReadCount(String uri)
    {
        return MessageTable.getCustomMessagesUnreadCount(threadId, uri);
    }

    public long getTime()
    {
        return time;
    }

    protected void setTime(long value)
    {
        time = value;
    }

    public String getNumber()
    {
        return number;
    }

    /**
     * Stores the number after CountryCodeUtil.addCountryCodeToNumber, so getNumber returns the
     * converted form, and loadMessages looks up the thread with that form.
     */
    protected void setNumbers(String value)
    {
        value = CountryCodeUtil.addCountryCodeToNumber(value);
        number = value;
    }

    public String getFolderPath()
    {
        return folderPath;
    }

    protected void setFolderPath(String value)
    {
        folderPath = value;
    }

    public boolean isGroup()
    {
        if (chatType == 2)
        {
            return true;
        }
        return false;
    }

    /**
     * Pinned when TopConversations holds a weight other than -1 for this ext type and thread. A
     * conversation with thread id 0 or less is never pinned.
     */
    public boolean isTop()
    {
        return threadId > 0 && TopConversations.getWeight(getExtType(), threadId) != -1;
    }

    /**
     * Flips the pinned state; does nothing until the thread id is known.
     */
    public void toggleTop()
    {
        if (threadId > 0)
        {
            TopConversations.toggleTop(getExtType(), threadId);
        }
    }

    /**
     * Maps chat type to the type passed to TopConversations: a group (2) gives 1, and every other
     * type, including one-to-one (1) and 4, gives 0.
     */
    protected int getExtType()
    {
        if (chatType == 2)
        {
            return 1;
        }
        return 0;
    }

    /**
     * Queried with the current thread id and chat type, without the lazy lookup loadMessages does,
     * so an unset thread id goes straight to MessageTable.
     */
    public List<ImageMessage> getImageList()
    {
        return MessageTable.getInstance().getImageMessageByRecordId(threadId, chatType);
    }

    /**
     * Draft, read-state and removal operations are left to each conversation kind.
     */
    public abstract boolean removeDraft();

    public abstract String getDraft();

    public abstract boolean saveDraft(String draft);

    public abstract void read();

    public abstract void remove();

    public abstract int removeAllMessage();

    // ----------------------------send message------------------------------
    public abstract TextMessage sendText(String text);

    /**
     * Each content kind has plain and Intent-taking send overloads plus an AsFailed variant, all
     * left to subclasses.
     */
    public abstract TextMessage sendText(String text, Intent data);

    public abstract TextMessage sendTextAsFailed(String text);

    public abstract ImageMessage sendImage(String imagePath);

    public abstract ImageMessage shareImage(String imagePath);

    public abstract ImageMessage sendImage(String imagePath, String text);

    public abstract ImageMessage sendImage(String imagePath, String text, Intent data);

    public abstract ImageMessage sendImageAsFailed(String imagePath);

    public abstract VideoMessage sendVideo(String videoPath);

    public abstract VideoMessage sendVideo(String videoPath, String text);

    public abstract VideoMessage sendVideo(String videoPath, String text, Intent data);

    public abstract VideoMessage sendVideoAsFailed(String videoPath);

    public abstract VoiceMessage sendVoice(String voicePath, int duration);

    public abstract VoiceMessage sendVoice(String voicePath, int duration, Intent data);

    public abstract VoiceMessage sendVoiceAsFailed(String voicePath, long duration);

    public abstract FileMessage sendFile(String filePath);

    public abstract FileMessage sendFile(String filePath, String caption);

    public abstract FileMessage sendFile(String filePath, String caption, Intent data);

    public abstract FileMessage sendFileAsFailed(String filePath);

    public abstract FileMessage sendFileAsFailed(String filePath, String caption);

    public abstract VcardMessage sendVcard(String vcardPath);

    public abstract VcardMessage sendVcardAsFailed(String vcardPath);

    public abstract LocationMessage sendLocation(double longitude, double latitude, String address, String url);

    public abstract LocationMessage sendLocationAsFailed(double longitude, double latitude, String address, String url);

    public abstract LocationMessage sendLocation(double longitude, double latitude, String address, String url,
            Intent data);

    /**
     * Shared back end of every query. For a non-group with no thread id, it looks the thread up by
     * number and keeps the result in threadId, so later calls skip the lookup. The list returned
     * is the one from MessageTable, edited in place.
     */
    private List<Message> loadMessages(MessageTable.ModeInfo modeInfo)
    {
        if (threadId <= 0)
        {
            if (!isGroup())
            {
                threadId = MessageTable.getConversationIdByAddress(number);
            }
            // Groups are never looked up, so a group without a thread id, like a failed lookup,
            // gets an empty list.
            if (threadId <= 0)
            {
                LogApi.d("IMConversation", "getMessages threadId is -1");
                return new ArrayList<Message>();
            }
        }
        if (modeInfo == null) {
            LogApi.i("IMConversation", "getMessages modeInfo is null");
            return new ArrayList<Message>();
        }
        List<Message> list = MessageTable.getMessageList(threadId, chatType, modeInfo);
        // fill in the display name of each peer from its uri
        for (Message msg : list)
        {
            if (msg != null)
            {
                // Peers with an empty uri keep their stored name; for the others, the name is
                // replaced with whatever queryPeerNameByUri returns.
                String uriString = msg.getPeer().getUri();
                if (!TextUtils.isEmpty(uriString)) {
                    String DisplayName = MessageTable.queryPeerNameByUri(uriString);
                    msg.getPeer().setName(DisplayName);
                }
                // Copies getMsgId into the message id for every non-null message, whether or not
                // it has a uri.
                msg.setMessageId(msg.getMsgId());
            }
        }
        return list;
    }

    /**
     * 返回音量
     */
    public int getVoiceRecordVolume()
    {
        // Reads the max amplitude from the shared PushToTalkUtil instance, the same one that
        // startRecordVoice starts.
        return PushToTalkUtil.getInstance(MessagingApi.getContext()).getMaxAmplitude();
    }

    /**
     * Starts a recording into a new file named after the current time in milliseconds, as in
     * <stored location>/receivedPtt/<millis>.amr. Returns that path, or null if the recorder does
     * not start.
     */
    public String startRecordVoice()
    {
        String strTime = Long.toString(System.currentTimeMillis());
        String fileName = strTime + ".amr";
        String strPath = SysApi.DEFAULT_FILE_STORED_LOCATION + "/" + "receivedPtt" + "/" + fileName;

        File fil = new File(strPath);

        if (!fil.exists())
        {
            // mkdirs also returns false when the folder already exists, so the result is only
            // logged and recording goes ahead.
            if (!fil.getParentFile().mkdirs())
            {
                LogApi.i("IMConversation", "startRecordVoice() mkdirs");
            }
        }

        if (!PushToTalkUtil.getInstance(MessagingApi.getContext()).rec4PttStart(strPath))
        {
            return null;
        }
        return strPath;
    }

    /**
     * Stops the recording and deletes the file at strPath, which should be the path
     * startRecordVoice returned.
     */
    public void cancelRecordVoice(String strPath)
    {
        PushToTalkUtil.getInstance(MessagingApi.getContext()).rec4PttStopAndDelete(strPath);
    }

    /**
     * Ends the recording; unlike cancelRecordVoice, it takes no path and asks for no delete.
     */
    public void stopRecordVoice()
    {
        PushToTalkUtil.getInstance(MessagingApi.getContext()).rec4PttStop();
    }
}
