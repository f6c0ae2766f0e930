package com.huawei.rcs.message;

/**
 * Manager registry class, used to manage and obtain various manager instances in the message module
 * Including chat manager, file transfer manager and message resend manager
 */
public class ManagerRegistry
{
    /** Chat manager instance */
    private static ChatManager chatManager = null;
    /** File transfer manager instance */
    private static FileTransferManager messageManager = null;
    /** Message resend manager instance */
    private static MessageResendManager eventManager = null;

    /**
     * Get chat manager instance
     * Use singleton pattern to ensure global uniqueness of the instance
     * 
     * @return ChatManager instance
     */
    public static synchronized ChatManager getChatManager()
    {
        // synchronized, so concurrent first calls still create a single instance.
        if (chatManager == null)
        {
            chatManager = new ChatManager();
        }
        return chatManager;
    }

    /**
     * Get message resend manager instance
     * If the instance does not exist, create a new instance
     * 
     * @return MessageResendManager instance
     */
    public static synchronized MessageResendManager getEventManager()
    {
        if (eventManager == null)
        {
            eventManager = new MessageResendManager();
        }
        return eventManager;
    }

    /**
     * Get file transfer manager instance
     * Use singleton pattern to ensure global uniqueness of the instance
     * 
     * @return FileTransferManager instance
     */
    public static synchronized FileTransferManager getMessageManager()
    {
        // The lock is the ManagerRegistry class, shared with getChatManager, so the two creations
        // never run at the same time.
        if (messageManager == null)
        {
            messageManager = new FileTransferManager();
        }
        return messageManager;
    }
}
