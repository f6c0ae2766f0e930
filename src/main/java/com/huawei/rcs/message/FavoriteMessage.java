/*
 * A message record for a favourited (collected) message: it adds group-chat details (URI, subject,
 * name), file-transfer details and a collect date to the inherited message fields. The table class
 * in this program fills one from a database row through the setters and reads it back through the
 * getters to build content values. Most accessors read or write an inherited field directly, so a
 * value set here is the same one the superclass sees.
 */
package com.huawei.rcs.message;

import com.huawei.rcs.common.PeerInfo;

public class FavoriteMessage extends Message {
    protected static final String TAG = "IM_" + Message.class.getSimpleName();

    /**
     * Group and file fields stay null until their setters run; the table code sets them from the
     * row's columns even when the row has no group or file data.
     */
    protected String groupChatUri;

    protected String subject;

    protected String groupName;

    protected String contributionId;

    protected String conversationId;

    protected String fileName;

    protected String previewImage;

    protected String fileType;

    protected String fileTransId;

    protected long fileSize;

    /**
     * Zero until setCollectDate is called; the table stores it in the collectdate column.
     */
    protected long collectDate = 0;

    /**
     * Zero by default; held as a primitive even though the accessors take and return Long.
     */
    protected long threadId = 0;

    protected int reserved = 0;

    /**
     * The contributionId and conversationId arguments go to super and to this class's own fields,
     * which its getters read.
     */
    public FavoriteMessage(long id, boolean sender, PeerInfo peer, String contributionId, String conversationId,
            int msgtype, int chatType) {
        super(id, sender, peer, contributionId, conversationId, msgtype, chatType);
        this.contributionId = contributionId;
        this.conversationId = conversationId;
    }

    public void setCollectDate(long date) {
        collectDate = date;
    }

    public long getCollectDate() {
        return collectDate;
    }

    /**
     * Returns the same keyId field as getKeyId, so changing the key with setKeyId also changes
     * this message id.
     */
    @Override
    protected long getMsgId() {
        return keyId;
    }

    @Override
    public PeerInfo getPeer() {
        return peer;
    }

    @Override
    public void setPeer(PeerInfo value) {
        peer = value;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int value) {
        type = value;
    }

    @Override
    public long getKeyId() {
        return keyId;
    }

    @Override
    public void setKeyId(long id) {
        keyId = id;
    }

    @Override
    public boolean isSender() {
        return sender;
    }

    @Override
    public void setSender(boolean value) {
        sender = value;
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public void setChatType(int type) {
        chatType = type;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void setBody(String value) {
        body = value;
    }

    @Override
    public long getDateTime() {
        return dateTime;
    }

    @Override
    public void setDateTime(long value) {
        dateTime = value;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String value) {
        conversationId = value;
    }

    @Override
    public String getContributionId() {
        return contributionId;
    }

    @Override
    public void setContributionId(String value) {
        contributionId = value;
    }

    public void setGroupName(String value) {
        groupName = value;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupChatUri(String value) {
        groupChatUri = value;
    }

    public String getGroupChatUri() {
        return groupChatUri;
    }

    public void setSubject(String value) {
        subject = value;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * The Long is unboxed into the primitive field, so passing null throws NullPointerException.
     */
    public void setThreadId(Long value) {
        threadId = value;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getThreadId() {
        return threadId;
    }

    public void setFileName(String value) {
        fileName = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileType(String value) {
        fileType = value;
    }

    public String getFileType() {
        return fileType;
    }

    public void setPreviewImage(String value) {
        previewImage = value;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setFileSize(long value) {
        fileSize = value;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileTransId(String value) {
        fileTransId = value;
    }

    public String getFileTransId() {
        return fileTransId;
    }

    @Override
    public int getServiceKind() {
        return serviceKind;
    }

    @Override
    public void setServiceKind(int value) {
        serviceKind = value;
    }
}
