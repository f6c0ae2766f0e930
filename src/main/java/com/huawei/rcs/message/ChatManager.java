package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatManager implements ChatEventListener
{
    // The location message text
    public static final String SMS_TEXT_LOCATION = "[Location]";
    
    /**
     * This map is static, so every ChatManager instance shares it.
     */
    protected static final HashMap<String, String> paramCache = new HashMap<String, String>();

    // The context
    private Context context;
    // The logger
    private Logger logger = Logger.getLogger("IM_ChatManager");
    
    // Constant for chat group type
    public static final int GROUP_TYPE_TEMPORARY = 0;
    public static final int GROUP_TYPE_PUBGROUP = 1;
    
    private long pendingThreadId = -1;
    
    HashMap<Long, ChatGroupEntry> groupEntries = new HashMap<Long, ChatGroupEntry>();
    HashMap<Long, GroupMessageList> groupMessageLists = new HashMap<Long, GroupMessageList>();
    HashMap<Long, GroupSession> groupSessions = new HashMap<Long, GroupSession>();

    private ChatNotifier groupChatRequester = null;
    private String activeGroupName = null;
    private static MessageResendManager resendManager = null;
    
    private static boolean groupSchemeEnabled = false;
    private static boolean autoCreateGroupChat = false;
    private static boolean debugEnabled = false;
    private boolean autoResendEnabled = true;
    private boolean isLocalDevice = true;
    private boolean idleExitGrpSendBye = true;
    private boolean isSuptPrvImExt = false;
    private boolean isSuptHtmlFilter = false;
    private boolean isNeedToAdjustUri = true;

    private boolean fallbackEnabled = false;
    private boolean groupRejoinWithRecipientList = true;

    /**
     * This list is static and shared across instances. Listeners are called in the order they were
     * added.
     */
    private static final List<ChatGroupListener> listeners = new ArrayList<ChatGroupListener>();
    
    private HashMap<String, Long> globalGroupIds = new HashMap<String, Long>();
    private HashMap<String, String> convIds = new HashMap<String, String>();
    private HashMap<String, String> chatUriByKey = new HashMap<String, String>();
    private HashMap<String, Long> conversationGroupIds = new HashMap<String, Long>();

    private HashMap<String, String> addressByGlobalId = new HashMap<String, String>();
    private HashMap<Long, String> addressByThreadId = new HashMap<Long, String>();
    private HashMap<Long, String> displayNames = new HashMap<Long, String>();
    private HashMap<Long, String> groupContributionIds = new HashMap<Long, String>();

    private static HashMap<String, Conversation.Holder> convFolderList = null;

    private HashMap<Integer, Boolean> featureFlags = new HashMap<Integer, Boolean>()
    {
        {
                put(23, false);
        }
    };

    private int lastMsgRef = 0;
    private ExecutorService eventExecutor = Executors.newSingleThreadExecutor();

    // Configuration node paths
    private String confFactoryUriPath = "./IM/RCS/CONF-FCTY-URI";
    private String asUriPath = "./IM/RCS/AS_URI";
    private String[] configNodeValues = null;

    /**
     * Registers this instance as the event listener of the shared ChatNotifier, so a later
     * instance takes over its events.
     */
    ChatManager()
    {
        logger.info("Chat Manager is loaded.");
        groupChatRequester = ChatNotifier.getInstance();
        groupChatRequester.setListener(this);
    }

    public void setContext(Context paramContext)
    {
        context = paramContext;
    }

    /**
     * Only isLocalDevice is written here.
     */
    public void setbIsNewGroupScheme(boolean bIsLocalDevice)
    {
        isLocalDevice = bIsLocalDevice;
    }

    /**
     * Call setContext first, because the resend manager is initialised with the current context.
     * resendManager is static, so the last call decides the manager for every instance.
     */
    public void attachResendManager()
    {
        resendManager = ManagerRegistry.getEventManager();
        resendManager.init(context);
        resendManager.setChatSender(resendCallback);
    }

    /**
     * Adding the same listener twice means it is called twice.
     */
    public void addListener(ChatGroupListener paramChatGroupListener)
    {
        logger.debug("Add ChatManagerListener: " + paramChatGroupListener);
        if (listeners != null) {
            listeners.add(paramChatGroupListener);
        }
    }

    /**
     * Removes only one occurrence of a listener that was added more than once.
     */
    public void removeListener(ChatGroupListener paramChatGroupListener)
    {
        logger.debug("Remove ChatManagerListener: " + paramChatGroupListener);
        if (!listeners.contains(paramChatGroupListener)) {
            return;
        }
        listeners.remove(paramChatGroupListener);
    }

    protected long sendTextMessage(String address, String body, Intent intent)
    {
        boolean isIpMessage = false;
        if (intent != null) {
            isIpMessage = intent.getBooleanExtra("isIpMessage", false);
        }
        if (isIpMessage) {
            // The IP-message flag is passed on as isSmsMode, with chatType 1 and imMode 1; every
            // other message uses 0 and 0.
            return sendTextMessageWithOptions(address, intent, isIpMessage, body, 1, 1);
        }
        return sendTextMessageWithOptions(address, intent, isIpMessage, body, 0, 0);
    }

    protected long sendTextMessageExt(String address, String body, Intent intent) 
    {
        // Goes straight to the single-message path with a false flag and types 0 and 0; the
        // intent's IP-message flag is ignored.
        return sendSingleTextMsg(address, intent, false, body, 0, 0);
    }
    
    /**
     * Returns the database id of the stored message, or -1 when nothing was stored.
     */
    private long sendTextMessageWithOptions(String address, Intent intent, boolean isSmsMode, String body, int chatType, int imMode)
    {
        boolean isSaveDB = true;
        boolean bIsPageMode = false;
        String replyTo = null;
        String replyToContributionID = null;
        int serviceKind = 0;
        long msgId = -1;
        
        if (intent != null) {
            isSaveDB = intent.getBooleanExtra("isSaveDB", true);
            bIsPageMode = intent.getBooleanExtra("isPageMode", false);
            replyTo = intent.getStringExtra("replyTo");
            replyToContributionID = intent.getStringExtra("replyToContributionId");
            serviceKind = intent.getIntExtra("serviceKind", 0);
            msgId = intent.getLongExtra("messageId", -1);
        }

        LogApi.d("IM_ChatManager", "sendSingleTextMsg recipient:" + address + ",text:" + body + 
        ",isSaveDB:" + isSaveDB + ",isPageMode:" + bIsPageMode + ",isSmsMode:" + isSmsMode +
        ",serviceKind:" + serviceKind + ",msgId:" + msgId);
        
        String globalMsgId = SciIm.imGenerateGlobalMsgId();

        // data[0] is read as the Integer send mode for the network call, and data[1] as the String
        // type stored with the message and mapped for the resend list.
        Object[] data = this.getSendModeAndSmsType(bIsPageMode, isSmsMode, intent);

        String convId = null;
        String globalGrpId =  null;
        long msg_id = -1;
        
        if(isSaveDB){
            // Save message in data base
            if(Messaging.getSupDb()){
                // Every single chat needs a conversation id before the message is stored. A new
                // one is generated when the thread has no conversation, or when its conversation
                // has an empty id.
                long threadId = MessageTable.getInstance().getOrCreateThreadId(address);
    
                boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(threadId,false);
                logger.debug("sendSingleTextMsg from db thread_id:" + threadId + " existConv = " + existConv);
                if(!existConv) {
                    convId = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().addSingleChatConversation(threadId, convId, address,
                        null, System.currentTimeMillis(), 0, null, null);
                } else {
                    convId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
                    if(TextUtils.isEmpty(convId)) {
                        convId = SciIm.imGenerateGlobalGrpId();
                        MessageTable.getInstance().updateSingleChatConversationId(threadId, convId);
                    }
                }
                // Each outgoing message gets a fresh group id, separate from the conversation id.
                globalGrpId = SciIm.imGenerateGlobalGrpId();
                msg_id = MessageTable.getInstance().addOutgoingTextMessage(threadId,
                    address, body, globalMsgId, (String)data[1], globalGrpId, replyToContributionID,
                    replyTo, msgId, serviceKind);
    
                if(imMode == 0)
                    lastMsgRef = (int) msg_id % 65535;
    
                if(isSmsMode){
                    // The index is written with lastMsgRef as just set, or as left by an earlier
                    // imMode 0 message.
                    MessageIndexUtil.updateIndexInfo(msg_id, imMode, chatType, lastMsgRef);
                }
            }
    
            if(resendManager != null && serviceKind != 8)
            {
                // The message is queued for resend whenever isSaveDB is set, even without database
                // support. Service kind 8 is never queued.
                resendManager.addToResendList(globalMsgId, MessageTable.mapServiceToMessageType((String)data[1]), 1);
            }
        }

        // When the network or IMS is not ready, nothing is sent here. The saved row and the resend
        // entry are all that remain. With isSaveDB false, or without database support, the
        // returned id is -1.
        if(isNetworkAndImsReady()) 
            groupChatRequester.sendTextMessage(msg_id,address, body, globalMsgId, ((Integer)data[0]).intValue(),
                    imMode, chatType, lastMsgRef, convId, globalGrpId,
                    replyToContributionID, replyTo, serviceKind);
        
        return msg_id;
    }
    
    protected long sendFileMsgExt(String address, String filePath, long fileSize, Intent intent)
    {
        // get global msg id
        String globalMsgId = SciIm.imGenerateGlobalMsgIdExt();
        
        // get global file id
        String strGlobalFileId = SciIm.imGenerateGlobalMsgIdExt();
        // the file id is the global file id without its first two characters
        String strFileId = null;
        // The file id drops the first two characters of the generated id, so "ab1234" gives
        // "1234". A null id, or one of two characters or fewer, leaves the file id null.
        if(null != strGlobalFileId && strGlobalFileId.length() > 2)
        {
            strFileId = strGlobalFileId.substring(2);
        }
        
        long msgId = -1;
        if(Messaging.getSupDb()){
            // get thread id
            long threadId = MessageTable.getInstance().getOrCreateThreadId(address);

            String number = address;
            // Only an address containing "@" is reduced to its URI user part; any other address is
            // used as the number unchanged.
            if (address.indexOf("@") != -1) {
                number = MessageUtil.getUriUserPart(address);
            }
            LogApi.i("IM_ChatManager", "sendFileMsgExt recipient : " + address);
            LogApi.i("IM_ChatManager", "sendFileMsgExt number : " + number);
            boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(threadId,false);
            logger.debug("sendFileMsgExt from db thread_id:" + threadId + " existConv = " + existConv);
            if(!existConv) {
                String convId = SciIm.imGenerateGlobalGrpId();
                // save the single chat conversation info
                MessageTable.getInstance().addSingleChatConversation(threadId, convId, address,
                        null, System.currentTimeMillis(), 0, number, address);
            } else {
                // update the conv id if this conversation has none
                String convId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
                if(TextUtils.isEmpty(convId)) {
                    convId = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().updateSingleChatConversationId(threadId, convId);
                }
            }
            // Fixed body that marks the stored row as an extended file message.
            String body = "rcs.file_ext";
            msgId = MessageTable.getInstance().addOutgoingFileMsgExt(threadId, address, body, globalMsgId, true, 
                    false, filePath, fileSize, strFileId); 
        }
        
        // Without database support the file is still sent, with msgId -1.
        if(isNetworkAndImsReady())
        {
            groupChatRequester.sendFile(null, address, msgId, filePath, strFileId, globalMsgId, fileSize);
        }
        
        return msgId;
    }

    /**
     * Returns 0 on success and 1 on any failed check. A file can only be accepted while its stored
     * status is 0; accepting it moves the status to 1.
     */
    protected int acceptFileExt(String address, String sessionKey, String fileId, Intent intent)
    {
        int errorCode = 1;

        if (TextUtils.isEmpty(fileId))
        {
            LogApi.e("IM_ChatManager", "acceptFileExt fileId is empty");
            return errorCode;
        }

        long fileSize = 0;
        String fileName = null;
        String globalMsgId = null;

        if(Messaging.getSupDb())
        {
            long msgId = MessageTable.queryMsgIdByFileId(fileId);
            if(msgId < 0)
            {
                LogApi.e("IM_ChatManager", "acceptFileExt msg_id is error");
                return errorCode;
            }
            
            int fileStatus = MessageTable.getInstance().queryFileStatusByFileId(fileId);
            if(0 != fileStatus)
            {
                LogApi.e("IM_ChatManager", "acceptFileExt the fileSatus is not FILE_TYPE_REQUEST"
                        + ", should not accept, fileStatus : " + fileStatus);
                return errorCode;
            }
            
            // The stored text has the form "<path> size:<bytes>". For "/sdcard/a.jpg size:2048"
            // the path is "/sdcard/a.jpg" and the size is 2048.
            String body = MessageTable.queryInstaneId(msgId);
            if(TextUtils.isEmpty(body))
            {
                LogApi.e("IM_ChatManager", "acceptFileExt body is empty");
                return errorCode;
            }
            
            int tempIndex = body.indexOf(" size:");
            if(-1 == tempIndex)
            {
                LogApi.e("IM_ChatManager", "acceptFileExt body is error");
                return errorCode;
            }
            
            String oldFilePath = body.substring(0, tempIndex);
            if(TextUtils.isEmpty(oldFilePath))
            {
                LogApi.e("IM_ChatManager", "acceptFileExt oldFilePath is empty");
                return errorCode;
            }
            fileName = FileMessageExt.getFileNameFromFilePath(oldFilePath);
            
            // length of " size:" is 6
            String strFileSize = body.substring(tempIndex + 6);
            if(TextUtils.isEmpty(strFileSize))
            {
                LogApi.e("IM_ChatManager", "acceptFileExt strFileSize is empty");
                return errorCode;
            }
            
            try
            {
                fileSize = Long.parseLong(strFileSize);
            } catch (NumberFormatException e)
            {
                LogApi.e("IM_ChatManager", "acceptFileExt parseLong");
                return errorCode;
            }
            
            // The status changes before the network check, so the file stays marked as accepted
            // even when nothing is sent. The method still returns 0 in that case.
            MessageTable.getInstance().saveFileStatusByMsgId(msgId, 1);
            globalMsgId = SciIm.imGenerateGlobalMsgIdExt();
        }
        
        // Without database support the accept is sent with a null file name, a null global id and
        // size 0.
        if(isNetworkAndImsReady())
        {
            groupChatRequester.acceptFile(null, address, 0L, fileName, fileId, globalMsgId, fileSize);
        }

        return 0;
    }
    
    /**
     * Mirrors acceptFileExt: it only acts on status 0, parses the same "<path> size:<bytes>" text,
     * and returns 0 or 1 the same way.
     */
    protected int rejectFileExt(String address, String fileId, Intent intent)
    {
        int errorCode = 1;

        if (TextUtils.isEmpty(fileId))
        {
            LogApi.e("IM_ChatManager", "rejectFileExt fileId is empty");
            return errorCode;
        }

        long fileSize = 0;
        String fileName = null;
        String globalMsgId = null;
        
        if(Messaging.getSupDb())
        {
            long msgId = MessageTable.queryMsgIdByFileId(fileId);
            if(msgId < 0)
            {
                LogApi.e("IM_ChatManager", "rejectFileExt msg_id is error");
                return errorCode;
            }
            
            int fileStatus = MessageTable.getInstance().queryFileStatusByFileId(fileId);
            if(0 != fileStatus)
            {
                LogApi.e("IM_ChatManager", "rejectFileExt the fileSatus is not FILE_TYPE_REQUEST"
                        + ", should not reject, fileStatus : " + fileStatus);
                return errorCode;
            }
            
            String body = MessageTable.queryInstaneId(msgId);
            if(TextUtils.isEmpty(body))
            {
                LogApi.e("IM_ChatManager", "rejectFileExt body is empty");
                return errorCode;
            }
            
            int tempIndex = body.indexOf(" size:");
            if(-1 == tempIndex)
            {
                LogApi.e("IM_ChatManager", "rejectFileExt body is error");
                return errorCode;
            }
            
            String oldFilePath = body.substring(0, tempIndex);
            if(TextUtils.isEmpty(oldFilePath))
            {
                LogApi.e("IM_ChatManager", "rejectFileExt oldFilePath is empty");
                return errorCode;
            }
            fileName = FileMessageExt.getFileNameFromFilePath(oldFilePath);
            
            // length of " size:" is 6
            String strFileSize = body.substring(tempIndex + 6);
            if(TextUtils.isEmpty(strFileSize))
            {
                LogApi.e("IM_ChatManager", "rejectFileExt strFileSize is empty");
                return errorCode;
            }
            
            try
            {
                fileSize = Long.parseLong(strFileSize);
            } catch (NumberFormatException e)
            {
                LogApi.e("IM_ChatManager", "rejectFileExt parseLong");
                return errorCode;
            }

            // Status 2 is stored before the network check, so the file stays marked as rejected
            // even if the reject is not sent.
            MessageTable.getInstance().saveFileStatusByMsgId(msgId, 2);
            globalMsgId = SciIm.imGenerateGlobalMsgIdExt();
        } 
        
        if(isNetworkAndImsReady())
        {
            groupChatRequester.rejectFile(null, address, 0L, fileName, fileId, globalMsgId, fileSize);
        }

        return 0;
    }

    /**
     * Handles callbacks from the resend manager. The meaning of msgid and data depends on the
     * event: a global message id string, a MessageDetails, a GroupMessage, or a thread id carried
     * in msgid.
     */
    ChatEventHandler resendCallback = new ChatEventHandler(){
        
        @Override
        public void handleEvent(int event, long msgid, long useImMode, Object data) 
        {
            switch(event)
            {
                case 1:
                {
                    // single message send failure
                    String strMsgGlobalId = (String)data;
                    // Only ids above 0 are handled; the event is still logged for any id.
                    long messageId = MessageTable.queryMsgId(strMsgGlobalId);
                    if(messageId > 0) {
                        Message msg = MessageTable.getInstance().getMessageByMessageId(messageId, 1);

                        // A status of 32 becomes a failure and 16 becomes undelivered. Any other
                        // status is left unchanged, but the change broadcast is still sent.
                        if(32 == msg.getStatus()) {
                            MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(messageId);
                        } else if(16 == msg.getStatus()) {
                            MessageTable.markOutgoingTextMessageStatusAsUndelivered(messageId);
                        }
                        
                        // Single messages are always broadcast with chat type 1.
                        broadCastMessageStatusChangeEvent2(messageId, 1);
                        MessagingApi.ananlysis(messageId, 1);
                    }
                    logger.debug("STATUS_SINGLE_MESSAGE_SEND_FAIL strMsgGlobalId = " + strMsgGlobalId);
                    break;
                }
                case 3:
                case 14:
                {
                    // group or mass message send failure
                    logger.debug("STATUS_MESSAGE_SEND_FAIL globalMsgId = " + (String)data);

                    // Events 3 and 14 share this path. The group message is marked with status 4,
                    // and chat type 3 is logged as a mass message.
                    GroupMessage grpMsg = GroupMessageTable.queryByGlobalMsgId(context, (String)data);
                    if(null != grpMsg){
                        MessageTable.getInstance().markGroupMessageStatus(grpMsg.getMessageId(), 4);
                        if(3 == grpMsg.getChatType()){
                            logger.debug("STATUS_MASS_MESSAGE_SEND_FAIL msgId = " + grpMsg.getMessageId() + "chatType = " + grpMsg.getChatType());
                        } else {
                            logger.debug("STATUS_GROUP_MESSAGE_SEND_FAIL msgId = " + grpMsg.getMessageId() + "chatType = " + grpMsg.getChatType());
                        }
                        
                        broadCastMessageStatusChangeEvent2(grpMsg.getMessageId(), grpMsg.getChatType());
                        MessagingApi.ananlysis(grpMsg.getMessageId(), grpMsg.getType());
                    }
                    break;
                }
                case 5:
                {
                    MessageDetails messageInfo = (MessageDetails)data;
                    if (null != messageInfo)
                    {
                        // The extended or the plain resend path is chosen from the Messaging flag
                        // at the time of the event, not when the message was first sent. useImMode
                        // is narrowed to int.
                        if(Messaging.getInstance().getIsSuptPrvImExt()){
                            resendTextMessageExtCore(messageInfo.address,messageInfo.body,messageInfo.messageId,
                                messageInfo.getContributionId(), messageInfo.getGlobalMsgId(),(int)useImMode);
                        } else {
                            resendTextMessageCore(messageInfo.address,messageInfo.body,messageInfo.messageId,
                                messageInfo.getContributionId(), messageInfo.getGlobalMsgId(),(int)useImMode);
                        }
    
                        logger.debug("CMD_SINGLE_RESEND_MESSAGE address=" + messageInfo.address
                                + ",body=" + messageInfo.body + ",mId=" + messageInfo.messageId
                                +",GlobalMsgId:"+messageInfo.getGlobalMsgId() + ",imMode = " + useImMode);
                    }
                    break;
                }
                case 6:
                {
                    MessageDetails messageInfo = (MessageDetails) data;
                    if (null != messageInfo)
                    {
                        String geolocUrl = null;
                        if (null != messageInfo.body)
                        {
                            // The body must contain "http:". The location URL is everything from
                            // that point to the end of the body.
                            int tempIndex = messageInfo.body.indexOf("http:");
                            geolocUrl = messageInfo.body.substring(tempIndex);
                        }

                        // Without network or IMS, the location resend is skipped and only logged.
                        if (isNetworkAndImsReady()) {
                            groupChatRequester.sendLocation(messageInfo.messageId, messageInfo.address, geolocUrl,
                                    messageInfo.getGlobalMsgId(), messageInfo.getSendMode());
                        }
                        logger.debug("CMD_SINGLE_RESEND_LOCATION address = " + messageInfo.address
                                + ",body = " + messageInfo.body + ",mId = " + messageInfo.messageId);
                    }
                    break;
                }
                case 8:
                {
                    GroupMessage grpMessageInfo = (GroupMessage)data;
                    if (null != grpMessageInfo)
                    {
                        // The group resend only happens if the thread still has a group entry.
                        // Otherwise the message is dropped silently.
                        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(grpMessageInfo.getThreadId());
                        if (null != entry)
                        {
                            if(Messaging.getInstance().getIsSuptPrvImExt()){
                                sendGroupTextMessageByEntryExt(entry, grpMessageInfo.getMessageId(), grpMessageInfo.getBody(),grpMessageInfo.getGlobalMsgId());
                            } else {
                                sendGroupTextMessageByEntry(entry, grpMessageInfo.getMessageId(), grpMessageInfo.getBody(),grpMessageInfo.getGlobalMsgId(), grpMessageInfo.getImMode());
                            }
                            logger.debug("CMD_GROUP_RESEND_MESSAGE msgId = "
                                    + grpMessageInfo.getMessageId()
                                    + ",globalmsgid = "
                                    + grpMessageInfo.getGlobalMsgId());
                        }
                    }
                    break;
                }
                case 10: {
                    // msgid is passed through to the re-create handler unchanged, with false as
                    // its second argument.
                    handleGroupReCreate(msgid,false);
                    break;
                }
                case 11:
                {
                    GroupMessage grpMessageInfo = (GroupMessage)data;
                    if (null != grpMessageInfo)
                    {
                        // The group body must be non-null and contain "http:"; only the part from
                        // there on is resent.
                        int tempIndex = grpMessageInfo.getBody().indexOf("http:");
                        String geolocUrl = grpMessageInfo.getBody().substring(tempIndex);

                        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(grpMessageInfo.getThreadId());
                        if (null != entry)
                        {
                            // Group locations are resent through the text path with imMode 0,
                            // whatever mode the message first used.
                            sendGroupTextMessageByEntry(entry, grpMessageInfo.getMessageId(), geolocUrl, grpMessageInfo.getGlobalMsgId(),
                                    0);
                            logger.debug("CMD_GROUP_RESEND_MESSAGE msgId = "
                                    + grpMessageInfo.getMessageId()
                                    + ",globalmsgid = "
                                    + grpMessageInfo.getGlobalMsgId()
                                    + " body = "
                                    + geolocUrl);
                        }
                    }
                    break;
                }
                case 12:
                {
                    // For this event msgid carries the thread id, not a message id.
                    long threadId = msgid;

                    ChatGroupEntry re = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
                    if (null != re)
                    {
                        // Remove the group's messages waiting for re-send
                        MessageResendManager.removeGroupMsgFromList(threadId);
                        
                        if (isNetworkAndImsReady()) {
                            groupChatRequester.closeGroupSession(threadId, re.getId(), re.getGlobalGroupId());
                        }
    
                        // Mark all outgoing sending messages of the group as failed
                        MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(threadId);
                        // The cached entry is dropped before listeners run, so a listener no
                        // longer finds the group in groupEntries.
                        groupEntries.remove(re.getId());
                        for(ChatGroupListener l : listeners) {
                            l.onChatGroupDeleted(re.getGroupId(), re.getThreadId(), false, 1);
                        }
                        logger.debug("CMD_GROUP_MESSAGE_ALL_FAIL threadId = " + threadId);
                    }
                    break;
                }
                case 13: {
                    // msgid is handed to the rejoin handler as-is.
                    handleGroupReJoin(msgid);
                    break;
                }
                case 16:
                {
                    GroupMessage grpMessageInfo = (GroupMessage)data;

                    if (null != grpMessageInfo)
                    {
                        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(grpMessageInfo.getThreadId());
                        if (null != entry)
                        {
                            // This path sends the group message to the entry's recipients, using
                            // the message's own imMode.
                            sendGroupMessageToRecipients(entry, grpMessageInfo.getMessageId(), grpMessageInfo.getBody(), grpMessageInfo.getGlobalMsgId(), grpMessageInfo.getImMode());
                            logger.debug("CMD_GROUP_RESEND_MESSAGE msgId = "
                                    + grpMessageInfo.getMessageId()
                                    + ",globalmsgid = "
                                    + grpMessageInfo.getGlobalMsgId());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
