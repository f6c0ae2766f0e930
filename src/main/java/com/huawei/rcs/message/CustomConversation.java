/*
 * Represents a conversation of chat type 4 that carries its own display name and relies on the
 * inherited queries for reading messages. Its draft, read, bulk-removal and send methods do
 * nothing beyond returning a fixed value. Removal deletes the whole thread from MessageTable when
 * the thread id is known.
 */
package com.huawei.rcs.message;

import android.content.Intent;

public class CustomConversation extends Conversation
{
    private String displayName;

    /**
     * Fields are set directly, so unlike setNumbers no country code is added to number. A thread
     * id of zero or less is looked up by number on the first message query, since type 4 is not
     * treated as a group.
     */
    protected CustomConversation(String number, String displayName, long threadId)
    {
        this.displayName = displayName;
        this.number = number;
        this.threadId = threadId;
        this.chatType = 4;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    @Override
    public void remove()
    {
        // With no known thread id nothing is deleted, even though loadMessages could still find
        // the thread by number.
        if (threadId > 0)
        {
            MessageTable.getInstance().deleteCustomChatAllByThreadId(threadId);
        }
    }

    /**
     * Drafts are not kept: saving and removing report false, and getDraft gives null.
     */
    @Override
    public boolean saveDraft(String draft)
    {
        return false;
    }

    @Override
    public String getDraft()
    {
        return null;
    }

    @Override
    public boolean removeDraft()
    {
        return false;
    }

    /**
     * Nothing is marked read.
     */
    @Override
    public void read()
    {

    }

    /**
     * Reports zero removed without touching the table; remove() is the only deletion in this
     * class.
     */
    @Override
    public int removeAllMessage()
    {
        return 0;
    }

    /**
     * Every send method here returns null without sending, so callers must check the result before
     * using it.
     */
    @Override
    public TextMessage sendText(String text)
    {
        return null;
    }

    @Override
    public TextMessage sendText(String text, Intent data)
    {
        return null;
    }

    @Override
    public TextMessage sendTextAsFailed(String text)
    {
        return null;
    }

    @Override
    public ImageMessage sendImage(String imagePath)
    {
        return null;
    }

    @Override
    public ImageMessage shareImage(String imagePath)
    {
        return null;
    }

    @Override
    public ImageMessage sendImage(String imagePath, String text)
    {
        return null;
    }

    @Override
    public ImageMessage sendImage(String imagePath, String text, Intent data)
    {
        return null;
    }

    @Override
    public ImageMessage sendImageAsFailed(String imagePath)
    {
        return null;
    }

    @Override
    public VideoMessage sendVideo(String videoPath, String text)
    {
        return null;
    }

    @Override
    public VideoMessage sendVideo(String videoPath, String text, Intent data)
    {
        return null;
    }

    @Override
    public VideoMessage sendVideoAsFailed(String videoPath)
    {
        return null;
    }

    @Override
    public VideoMessage sendVideo(String videoPath)
    {
        return null;
    }

    @Override
    public VoiceMessage sendVoice(String voicePath, int duration)
    {
        return null;
    }

    @Override
    public VoiceMessage sendVoice(String filePath, int duration, Intent data)
    {
        return null;
    }

    @Override
    public VoiceMessage sendVoiceAsFailed(String voicePath, long duration)
    {
        return null;
    }

    @Override
    public FileMessage sendFile(String filePath)
    {
        return null;
    }

    @Override
    public FileMessage sendFile(String filePath, String caption)
    {
        return null;
    }

    @Override
    public FileMessage sendFile(String filePath, String caption, Intent data)
    {
        return null;
    }

    @Override
    public FileMessage sendFileAsFailed(String filePath)
    {
        return null;
    }

    @Override
    public FileMessage sendFileAsFailed(String filePath, String caption)
    {
        return null;
    }

    @Override
    public VcardMessage sendVcard(String vcardPath)
    {
        return null;
    }

    @Override
    public VcardMessage sendVcardAsFailed(String vcardPath)
    {
        return null;
    }

    @Override
    public LocationMessage sendLocation(double longitude, double latitude, String address, String url)
    {
        return null;
    }

    @Override
    public LocationMessage sendLocation(double longitude, double latitude, String address, String url, Intent data)
    {
        return null;
    }

    @Override
    public LocationMessage sendLocationAsFailed(double longitude, double latitude, String address, String url)
    {
        return null;
    }

}
