/*
 * Stores, sends and tracks single, mass and group chat messages, file offers and group membership,
 * sitting between the app, the local message tables and the IMS stack reached through
 * ChatNotifier. Most outgoing calls store a row first, register its global id with the shared
 * MessageResendManager, and call the stack only when isNetworkAndImsReady holds. Replies arrive as
 * ChatEventListener callbacks, which update rows, tell ChatGroupListeners and send local
 * broadcasts. A group counts as live when groupEntries holds its entry for the same thread;
 * otherwise texts, member changes, subject, display-name and chairman changes are parked in
 * per-thread maps, a rejoin is started, and onGroupChatCreated replays them. setContext and
 * attachResendManager must run before the send and group methods.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciLog;
import com.huawei.sci.SciPartp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatManager implements ChatEventListener
{
    // The location message text
    public static final String SMS_TEXT_LOCATION = "[Location]";
    
    /**
     * Static map from a peer's user part to the full URI it was last seen with. setContactUri
     * fills it on each incoming single-chat text or file message, initContactUriMap rebuilds it
     * from the stored single-chat URIs, and getContactUri reads it. Being static, it is shared by
     * every ChatManager instance.
     */
    protected static final HashMap<String, String> contactUriByNumber = new HashMap<String, String>();

    // The context
    private Context context;
    // The logger
    private Logger logger = Logger.getLogger("IM_ChatManager");
    
    // Constant for chat group type
    public static final int GROUP_TYPE_TEMPORARY = 0;
    /**
     * Group type values. RecreateGroupChatExt and onGroupChatInvited pass the same values as
     * literals 1 and 0 to addIncomingChatGroupEntry, choosing 1 when isPubGroup accepts the chat
     * URI.
     */
    public static final int GROUP_TYPE_PUBGROUP = 1;
    
    // returned as message id when a group message cannot be sent right away
    private long pendingThreadId = -1;
    
    /**
     * Live group sessions, keyed by the group id the stack reports (the sc group id). A lookup
     * that returns an entry whose thread id matches the stored entry is the test used throughout
     * for "the session is active". A missing key, or an entry for a different thread, sends
     * callers down the queue-and-rejoin path. sendGroupTextMessageExt and RecreateGroupChatExt key
     * entries by thread id instead, after saving the thread id as the sc group id.
     */
    HashMap<Long, ChatGroupEntry> groupEntries = new HashMap<Long, ChatGroupEntry>();
    /**
     * Group messages waiting, per thread id, for a session to come up. sendGroupTextMessageByEntry
     * creates a list when a permanent group is not active. reSendGroupMessageInList sends and
     * drops the list once onGroupChatCreated (or, on a non-local device, onGroupChatInvited)
     * reports the session.
     */
    HashMap<Long, GroupMessageList> groupMessageLists = new HashMap<Long, GroupMessageList>();
    // members to remove, kept per thread while the group session is not active
    HashMap<Long, GroupSession> groupSessions = new HashMap<Long, GroupSession>();

    // 待重新请求客户端
    private ChatNotifier groupChatRequester = null;
    /**
     * Name of the group the UI reported as on screen through registerActiveGroup. isActiveGroup
     * compares against it to set the display flag of stored group messages and tips; only one
     * group is tracked at a time.
     */
    private String activeGroupName = null;
    /**
     * Shared resend manager, set by attachResendManager. Single-chat and mass paths check it for
     * null. Group creation, rejoin, queueing in sendGroupTextMessageByEntry and onGroupChatDeleted
     * call it directly, so attachResendManager has to run before those are used.
     */
    private static MessageResendManager resendManager = null;
    
    /**
     * Set by setMemberEnterInfoEnable. When true, updateGroupPartpLstMember writes the
     * member-entered notice even on a group's first participant update, when the database had no
     * members yet.
     */
    private static boolean groupSchemeEnabled = false;
    /**
     * Set by setInsertMemberEnterMsgForManualAccept. When true, addGroupPartpLstMember writes the
     * plain member-entered notice instead of the peer variant, and createGroupInvite loads the
     * participant list into the new group.
     */
    private static boolean autoCreateGroupChat = false;
    /**
     * Set by setImIsSupportUndelivered. Together with the DM node reading "0" and a sent (status
     * 1) report, it keeps a single message in the resend list in onMessageDeliveryStatusUpdate, so
     * a later report can still act on it.
     */
    private static boolean debugEnabled = false;
    /**
     * When false, outgoing and incoming location strings are cut at "&subTitle=" and passed
     * through MessageUtil.reverseLocation. Incoming ones containing "&version=1.0" are left as
     * they are. The field starts true.
     */
    private boolean autoResendEnabled = true;
    /**
     * Selects between the two group flows. True stores members locally and creates the group with
     * createGroup; false posts an invite notice and uses createAdHocGroup. It also changes which
     * queued operations onGroupChatCreated and onGroupChatInvited replay. It is set through
     * setbIsNewGroupScheme.
     */
    private boolean isLocalDevice = true;
    /**
     * Read through getIdleExitGrpSendBye. In exitGroupChat, false together with no session entry
     * marks the group with status 6 instead of ending it. In onReceiveGroupInvite, false makes an
     * invite for a group in state 6 be rejected.
     */
    private boolean idleExitGrpSendBye = true;
    private boolean isSuptPrvImExt = false;
    private boolean isSuptHtmlFilter = false;
    private boolean isNeedToAdjustUri = true;

    /**
     * Backs get/setIsNeedToRejectInvitationWhenExitGroup, which onReceiveGroupInvite reads through
     * Messaging to reject invites to groups the user has left.
     */
    private boolean fallbackEnabled = false;
    /**
     * When true, rejoinGroupChat uses createGroup and handleGroupReJoin uses
     * rejoinGroupWithRecipientList. When false they use rejoinGroup, except that rejoinGroupChat
     * still uses createGroup for a default or empty chat URI.
     */
    private boolean groupRejoinWithRecipientList = true;

    /**
     * Static and shared by all instances. addListener does not check for duplicates, so a listener
     * added twice is called twice, and removeListener drops one copy.
     */
    private static final List<ChatGroupListener> listeners = new ArrayList<ChatGroupListener>();
    
    /**
     * Pending invitation session ids. They are keyed by the invitor's normalised URI for
     * single-chat invites (onReceiveSingleInvite) and by global group id for group invites
     * (onReceiveGroupInvite). The accept and decline methods remove the key whether or not they
     * send anything.
     */
    private HashMap<String, Long> globalGroupIds = new HashMap<String, Long>();
    /**
     * Conversation id of a pending single-chat invite, keyed by the invitor's normalised URI.
     */
    private HashMap<String, String> convIds = new HashMap<String, String>();
    /**
     * Holds the chat URI of a pending single invite keyed by invitor, or the inviter URI of a
     * pending group invite keyed by global group id.
     */
    private HashMap<String, String> chatUriByKey = new HashMap<String, String>();
    /**
     * Group id of a pending group invite, keyed by global group id. groupInviteAccept also uses it
     * as the participant-list handle for compareGroupPartpLstMember.
     */
    private HashMap<String, Long> conversationGroupIds = new HashMap<String, Long>();

    /**
     * Conversation id of a pending group invite, keyed by global group id.
     */
    private HashMap<String, String> addressByGlobalId = new HashMap<String, String>();
    /**
     * Subject changes waiting, per thread id, for the group session. modifyGroupSubject fills it
     * and reUpdateServerTopic applies it.
     */
    private HashMap<Long, String> addressByThreadId = new HashMap<Long, String>();
    /**
     * Own display-name changes waiting per thread id. modifyGroupMyDispName fills it and
     * reModifyDispName applies it.
     */
    private HashMap<Long, String> displayNames = new HashMap<Long, String>();
    /**
     * Chairman URI transfers waiting per thread id. transferGroupRight fills it and
     * reTransferGrpRight applies it.
     */
    private HashMap<Long, String> groupContributionIds = new HashMap<Long, String>();

    /**
     * Created on first use by getConvFolderList. It maps a conversation key to its folder holder;
     * exitGroupChat passes the global group id as the key.
     */
    private static HashMap<String, Conversation.Holder> convFolderList = null;

    /**
     * Per-message-type switches read by getMsgTypeFilter; a type with no entry counts as off. Type
     * 23 starts off and gates the chairman-changed notices in transferGroupRight and
     * updateGroupPartpLstMember.
     */
    private HashMap<Integer, Boolean> featureFlags = new HashMap<Integer, Boolean>()
    {
        {
                put(23, false);
        }
    };

    /**
     * Reference number that ties together the parts of one multi-part page-mode text. It is set
     * from the row id when part index 0 is stored and reused for the parts that follow. Because
     * the cast binds before %, msg_id 70000 gives 70000 % 65535 = 4465.
     */
    private int lastMsgRef = 0;
    /**
     * One worker thread, so incoming group text messages are stored and announced in the order the
     * stack delivered them, off the calling thread.
     */
    private ExecutorService eventExecutor = Executors.newSingleThreadExecutor();

    // Configuration node paths
    private String confFactoryUriPath = "./IM/RCS/CONF-FCTY-URI";
    /**
     * DM node holding the server URI used for mass sends and via-server group sends.
     * sendMassTextMsg and resendMassTextMsg fall back to a fixed URI when it is empty.
     */
    private String asUriPath = "./IM/RCS/AS_URI";
    private String[] configNodeValues = null;
    /**
     * Numbers the database knows for a group but the participant list did not report.
     * compareGroupPartpLstMember fills it, and onGroupChatInvited invites those numbers once and
     * resets the field to null.
     */
    private String[] groupMembersArray = null;

    /**
     * Package-private. It registers this instance as the ChatNotifier singleton's listener, so
     * callbacks reach it from construction on. setContext must still be called before any method
     * that broadcasts or checks the network.
     */
    ChatManager()
    {
        logger.info("Chat Manager is loaded.");
        groupChatRequester = ChatNotifier.getInstance();
        groupChatRequester.setListener(this);
    }

    /**
     * The context feeds LocalBroadcastManager, the network check and table queries; until it is
     * set, those calls receive null.
     */
    public void setContext(Context newContext)
    {
        context = newContext;
    }

    /**
     * Despite its name, this sets isLocalDevice, which picks the local-member group flow or the ad
     * hoc one.
     */
    public void setbIsNewGroupScheme(boolean bIsLocalDevice)
    {
        isLocalDevice = bIsLocalDevice;
    }

    /**
     * Needs context set first, because the manager is initialised with it. Afterwards, resend
     * events come back through resendCallback.
     */
    public void attachResendManager()
    {
        resendManager = ManagerRegistry.getEventManager();
        resendManager.init(context);
        resendManager.setChatSender(resendCallback);
    }

    public void addListener(ChatGroupListener listener)
    {
        logger.debug("Add ChatManagerListener: " + listener);
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChatGroupListener listener)
    {
        logger.debug("Remove ChatManagerListener: " + listener);
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * The intent flag "isIpMessage" switches to SMS-over-IP mode. True passes isSmsMode true with
     * chat type and IM mode 1; otherwise all three are false or 0. Returns the stored row id, or
     * -1 when nothing was stored.
     */
    protected long sendTextMessage(String address, String body, Intent intent)
    {
        boolean isIpMessage = false;
        if (intent != null) {
            isIpMessage = intent.getBooleanExtra("isIpMessage", false);
        }
        if (isIpMessage) {
            return sendTextMessageWithOptions(address, intent, isIpMessage, body, 1, 1);
        }
        return sendTextMessageWithOptions(address, intent, isIpMessage, body, 0, 0);
    }

    /**
     * Uses the page-mode path with a single part, so both the part total and the part index are 0.
     */
    protected long sendTextMessageExt(String address, String body, Intent intent) 
    {
        return sendSingleTextMsg(address, intent, false, body, 0, 0);
    }
    
    /**
     * Stores the outgoing text, registers it for resend and hands it to the stack. With isSaveDB
     * false nothing is stored or registered: msg_id stays -1, and null conversation and
     * contribution ids are sent.
     */
    private long sendTextMessageWithOptions(String address, Intent intent, boolean isSmsMode, String body, int chatType, int imMode)
    {
        boolean isSaveDB = true;
        boolean bIsPageMode = false;
        String replyTo = null;
        String replyToContributionID = null;
        int serviceKind = 0;
        long msgId = -1;
        
        // Extras override the defaults: save to the DB, no page mode, no reply data, service kind
        // 0 and no preset message id.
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
        
        // Generated before anything is stored, so the same id keys the row, the resend entry and
        // the send; status callbacks map it back to the row.
        String globalMsgId = SciIm.imGenerateGlobalMsgId();

        // Note the argument order: bIsPageMode goes to isChat and isSmsMode goes to isPageMode.
        // Page mode yields send mode 1 with type "rcs.im", SMS mode yields 2 with "rcs.ipsms", and
        // otherwise the intent's textSendMode decides.
        Object[] data = this.getSendModeAndSmsType(bIsPageMode, isSmsMode, intent);

        String convId = null;
        String globalGrpId =  null;
        long msg_id = -1;
        
        // Storage also requires Messaging.getSupDb(). When that is false, the resend registration
        // below still happens but msg_id stays -1.
        if(isSaveDB){
            // Save message in data base
            if(Messaging.getSupDb()){
                // Ensures the single-chat conversation row has a conversation id. A new row gets a
                // fresh id, an existing row without one has it filled in, and an existing id is
                // reused.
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
                // A fresh id for each message, stored and sent as the message's contribution id.
                globalGrpId = SciIm.imGenerateGlobalGrpId();
                msg_id = MessageTable.getInstance().addOutgoingTextMessage(threadId,
                    address, body, globalMsgId, (String)data[1], globalGrpId, replyToContributionID,
                    replyTo, msgId, serviceKind);
    
                // Only the first part (IM mode 0) fixes the shared reference number; later parts
                // reuse it. The caller passes the same value as chat type and IM mode, so for an
                // IP message both are 1.
                if(imMode == 0)
                    lastMsgRef = (int) msg_id % 65535;
    
                // SMS-over-IP rows also get their part index, part total and reference number in
                // the extension table, which resendTextMessageCore reads back.
                if(isSmsMode){
                    MessageExtTable.updateIndexInfo(msg_id, imMode, chatType, lastMsgRef);
                }
            }
    
            // Messages of the through-send service kind are not retried by the resend manager. The
            // resend type is derived from the SMS type string.
            if(resendManager != null && serviceKind != Conversation.SERVICE_KIND_THROUGH_SEND_MSG)
            {
                resendManager.addToResendList(globalMsgId, MessageTable.mapServiceToMessageType((String)data[1]), 1);
            }
        }

        // Without network or IMS the send is skipped silently; the stored row and the resend entry
        // remain.
        if(isNetworkAndImsReady()) 
            groupChatRequester.sendTextMessage(msg_id,address, body, globalMsgId, ((Integer)data[0]).intValue(),
                    imMode, chatType, lastMsgRef, convId, globalGrpId,
                    replyToContributionID, replyTo, serviceKind);
        
        return msg_id;
    }
    
    /**
     * Sends a file offer. It stores an outgoing file row whose body is the marker "rcs.file_ext"
     * and passes the file path, size and file id to the stack. Returns the row id, or -1 when the
     * DB is not supported.
     */
    protected long sendFileMsgExt(String address, String filePath, long fileSize, Intent intent)
    {
        // get global msg id
        String globalMsgId = SciIm.imGenerateGlobalMsgIdExt();
        
        // get global file id
        String strGlobalFileId = SciIm.imGenerateGlobalMsgIdExt();
        // the file id is the global file id without its first two characters
        String strFileId = null;
        // The file id is the second generated id with its first two characters dropped, so "XY123"
        // becomes "123". A null or too-short id leaves it null.
        if(null != strGlobalFileId && strGlobalFileId.length() > 2)
        {
            strFileId = strGlobalFileId.substring(2);
        }
        
        long msgId = -1;
        if(Messaging.getSupDb()){
            // get thread id
            long threadId = MessageTable.getInstance().getOrCreateThreadId(address);

            // Addresses containing '@' are reduced to their user part for the conversation's
            // number column.
            String number = address;
            if (address.indexOf("@") != -1) {
                number = MessageUtil.getUriUserPart(address);
            }
            LogApi.i("IM_ChatManager", "sendFileMsgExt recipient : " + address);
            LogApi.i("IM_ChatManager", "sendFileMsgExt number : " + number);
            boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(threadId,false);
            logger.debug("sendFileMsgExt from db thread_id:" + threadId + " existConv = " + existConv);
            // Creates the conversation with a fresh id, or gives an existing conversation an id if
            // it lacks one.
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
            String body = "rcs.file_ext";
            msgId = MessageTable.getInstance().addOutgoingFileMsgExt(threadId, address, body, globalMsgId, true, 
                    false, filePath, fileSize, strFileId); 
        }
        
        if(isNetworkAndImsReady())
        {
            // The session argument is null, and the row id is -1 when nothing was stored.
            groupChatRequester.sendFile(null, address, msgId, filePath, strFileId, globalMsgId, fileSize);
        }
        
        return msgId;
    }

    /**
     * Accepts an incoming file offer. With DB support it returns 1 when the row is missing, is not
     * in status 0 (a pending request), or its stored descriptor cannot be parsed; it also returns
     * 1 for an empty file id. Otherwise it marks the file status 1 and returns 0, even if the
     * network check then skips the send.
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
            
            // The stored descriptor has the form "<path> size:<bytes>". For example, "/data/a.png
            // size:2048" splits at index 11 into the path "/data/a.png" and the size text "2048".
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
            
            // Status 1 is recorded before the stack is told, so a repeated accept fails the
            // status-0 check.
            MessageTable.getInstance().saveFileStatusByMsgId(msgId, 1);
            globalMsgId = SciIm.imGenerateGlobalMsgIdExt();
        }
        
        // Without DB support the send still happens, with a null file name, a null global id and
        // size 0.
        if(isNetworkAndImsReady())
        {
            groupChatRequester.acceptFile(null, address, 0L, fileName, fileId, globalMsgId, fileSize);
        }

        return 0;
    }
    
    /**
     * Mirrors acceptFileExt, with the same checks returning 1, but records status 2 and sends a
     * rejection.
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

            // Status 2 blocks a later accept or reject, which need 0, and a cancel, since
            // cancelFileExt refuses statuses 2 and 3.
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
     * Callback given to the resend manager; the event code picks the action. 1 is a failed single
     * send; 3 and 14 are failed group or mass sends; 5 and 6 resend a single text or location; 8,
     * 11 and 16 resend a group text, a group location or a via-server message; 10 re-creates a
     * group, 13 rejoins one and 12 fails a whole group. For 10, 12 and 13, msgid carries the
     * thread id.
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
                    // Only a found row (id > 0) is updated: status 32 becomes a failure and 16
                    // becomes undelivered. Any other status is left alone, but the change
                    // broadcast and the analysis still run.
                    long messageId = MessageTable.queryMsgId(strMsgGlobalId);
                    if(messageId > 0) {
                        Message msg = MessageTable.getInstance().getMessageByMessageId(messageId, 1);

                        if(32 == msg.getStatus()) {
                            MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(messageId);
                        } else if(16 == msg.getStatus()) {
                            MessageTable.markOutgoingTextMessageStatusAsUndelivered(messageId);
                        }
                        
                        broadCastMessageStatusChangeEvent(messageId, 1);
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

                    // Status 4 is the same value this file writes for a failed mass report; chat
                    // type 3 only changes the log text.
                    GroupMessage grpMsg = GroupMessageTable.getGroupMessageByGlobalMsgId(context, (String)data);
                    if(null != grpMsg){
                        MessageTable.getInstance().markGroupMessageStatus(grpMsg.getMessageId(), 4);
                        if(3 == grpMsg.getChatType()){
                            logger.debug("STATUS_MASS_MESSAGE_SEND_FAIL msgId = " + grpMsg.getMessageId() + "chatType = " + grpMsg.getChatType());
                        } else {
                            logger.debug("STATUS_GROUP_MESSAGE_SEND_FAIL msgId = " + grpMsg.getMessageId() + "chatType = " + grpMsg.getChatType());
                        }
                        
                        broadCastMessageStatusChangeEvent(grpMsg.getMessageId(), grpMsg.getChatType());
                        MessagingApi.ananlysis(grpMsg.getMessageId(), grpMsg.getType());
                    }
                    break;
                }
                case 5:
                {
                    MessageDetails messageInfo = (MessageDetails)data;
                    if (null != messageInfo)
                    {
                        // The resend manager's IM mode is passed on as the resend flag; a value of
                        // 8 forces send mode 8 in the core method.
                        if(Messaging.getInstance().getIsSuptPrvImExt()){
                            resendTextMessageExtCore(messageInfo.address,messageInfo.getBody(),messageInfo.messageId,
                                messageInfo.getContributionId(), messageInfo.getGlobalMsgId(),(int)useImMode);
                        } else {
                            resendTextMessageCore(messageInfo.address,messageInfo.getBody(),messageInfo.messageId,
                                messageInfo.getContributionId(), messageInfo.getGlobalMsgId(),(int)useImMode);
                        }
    
                        logger.debug("CMD_SINGLE_RESEND_MESSAGE address=" + messageInfo.address
                                + ",body=" + messageInfo.getBody() + ",mId=" + messageInfo.messageId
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
                        if (null != messageInfo.getBody())
                        {
                            // The location URL is taken from the first "http:" in the stored body
                            // to the end.
                            int tempIndex = messageInfo.getBody().indexOf("http:");
                            geolocUrl = messageInfo.getBody().substring(tempIndex);
                        }

                        if (isNetworkAndImsReady()) {
                            groupChatRequester.sendLocation(messageInfo.messageId, messageInfo.address, geolocUrl,
                                    messageInfo.getGlobalMsgId(), messageInfo.getSendMode());
                        }
                        logger.debug("CMD_SINGLE_RESEND_LOCATION address = " + messageInfo.address
                                + ",body = " + messageInfo.getBody() + ",mId = " + messageInfo.messageId);
                    }
                    break;
                }
                case 8:
                {
                    GroupMessage grpMessageInfo = (GroupMessage)data;
                    if (null != grpMessageInfo)
                    {
                        // Resends only while the group still has a stored entry. The ext path
                        // sends by group URI; the other path may queue the message and rejoin.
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
                    handleGroupReCreate(msgid,false);
                    break;
                }
                case 11:
                {
                    GroupMessage grpMessageInfo = (GroupMessage)data;
                    if (null != grpMessageInfo)
                    {
                        // The body is cut at its first "http:" and sent as a plain group text with
                        // service kind 0.
                        int tempIndex = grpMessageInfo.getBody().indexOf("http:");
                        String geolocUrl = grpMessageInfo.getBody().substring(tempIndex);

                        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(grpMessageInfo.getThreadId());
                        if (null != entry)
                        {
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
                    // Drops the group's pending resends, closes the session, fails every outgoing
                    // message still sending, forgets the live session, and tells listeners the
                    // group was deleted with reason 1.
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
                        groupEntries.remove(re.getId());
                        for(ChatGroupListener l : listeners) {
                            l.onChatGroupDeleted(re.getGroupName(), re.getGlobalGroupId(), false, 1);
                        }
                        logger.debug("CMD_GROUP_MESSAGE_ALL_FAIL threadId = " + threadId);
                    }
                    break;
                }
                case 13: {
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
                            // Sends through the server URI to the stored member list instead of
                            // through the group session.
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


    /**
     * Cancels a file transfer; body is the file id. Returns 1 for an empty id or, with DB support,
     * a missing row, a transfer already in status 2 or 3, or an empty descriptor. Otherwise it
     * records status 3 and returns 0. The stack receives only the file name taken from the stored
     * path.
     */
    protected int cancelFileExt(String contact, String body, Intent intent) {
        int status = -1;
        if (TextUtils.isEmpty(body)) {
            LogApi.e("IM_ChatManager", "cancelFileExt fileId is empty");
            status = 1;
        } else {
            long msg_id = -1;
            String filePath = null;
            String strGlobalMsgId = null;
            long fileSize = 0l;
            if (Messaging.getSupDb()) {
                msg_id = MessageTable.queryMsgIdByFileId(body);
                if (msg_id < 0) {
                    LogApi.e("IM_ChatManager", "cancelFileExt msg_id is error");
                    status = 1;
                    return status;
                }
                int fileStatus = MessageTable.getInstance().queryFileStatusByFileId(body);
                if (fileStatus == 2 || fileStatus == 3) {
                    LogApi.e("IM_ChatManager",
                            "cancelFileExt the file is already deal with, should not cancel, fileStatus : "
                                    + fileStatus);
                    status = 1;
                    return status;
                }

                String FileInfo = MessageTable.queryInstaneId(msg_id);
                if (TextUtils.isEmpty(FileInfo)) {
                    LogApi.e("IM_ChatManager", "cancelFileExt body is empty");
                    status = 1;
                    return status;
                }
                filePath = FileMessageExt.getFileNameFromFilePath(FileMessageExt
                        .getFilePathFromBody(FileInfo));
                fileSize = FileMessageExt.getFileSizeFromBody(FileInfo);
                MessageTable.getInstance().saveFileStatusByMsgId(msg_id, 3);
                strGlobalMsgId = SciIm.imGenerateGlobalMsgIdExt();
            }
            if (isNetworkAndImsReady()) {
                groupChatRequester.cancelFileTransfer(null, contact, 0L, filePath, body, strGlobalMsgId,
                        fileSize);
            }
            status = 0;
        }
        return status;
    }

    /**
     * Page-mode single text. Passing true as isChat to getSendModeAndSmsType always yields send
     * mode 1 and type "rcs.im", whatever imodeFlag is. Service kind defaults to 1 here, every kind
     * is fed to the resend list, and maxno and currentno give the part total and index. Returns
     * the row id or -1.
     */
    private long sendSingleTextMsg(String to, Intent intent,
            boolean imodeFlag, String text, int maxno, int currentno) {
        long msg_id = -1;
        boolean isSaveDB = true;
        String replyTo = null;
        String replyToContributionId = null;
        String strConversationId = null;
        String strContributionId = null;
        int serviceKind = 0;
        if (intent != null) {
            isSaveDB = intent.getBooleanExtra("isSaveDB", true);
            replyTo = intent.getStringExtra("replyTo");
            replyToContributionId = intent.getStringExtra("replyToContributionId");
            serviceKind = intent.getIntExtra("serviceKind", 1);
        }
        LogApi.d("IM_ChatManager", "sendSingleTextMsgExt recipient:" + to + ",text:" +
                text + ",isSaveDB:" + isSaveDB + ",isPageMode:" + true + ",isSmsMode:"
                + imodeFlag);
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgIdExt();

        Object[] result = getSendModeAndSmsType(true, imodeFlag, intent);
        int sendMode = (Integer) result[0];
        String smsType = (String) result[1];

        if (isSaveDB) {
            if (Messaging.getSupDb()) {
                long threadId = MessageTable.getInstance().getOrCreateThreadId(to);
                String number = to;
                String address = null;
                // For a URI recipient, the user part is stored as the conversation's number while
                // the full URI stays as the address.
                if (to.indexOf("@") != -1) {
                    address = MessageUtil.getUriUserPart(to);
                    number = address;
                }
                LogApi.i("IM_ChatManager", "sendSingleTextMsgExt recipient : " + to);
                LogApi.i("IM_ChatManager", "sendSingleTextMsgExt number : " + number);
                boolean sConvExist = MessageTable.getInstance()
                        .checkChatConversationByThreadId(threadId, false);
                logger.debug("sendSingleTextMsgExt from db thread_id:" +
                        threadId + " existConv = " + sConvExist);
                if (!sConvExist) {
                    strConversationId = SciIm.imGenerateGlobalGrpId();
                    MessageTable.getInstance().addSingleChatConversation(threadId,
                            strConversationId, to, null,
                            System.currentTimeMillis(), 0, number,
                            to);
                } else {
                    strConversationId = MessageTable.getInstance()
                            .getChatConversationIdByThreadId(threadId);
                    if (TextUtils.isEmpty(strConversationId)) {
                        strConversationId = SciIm.imGenerateGlobalGrpId();
                        MessageTable.getInstance().updateSingleChatConversationId(threadId,
                                strConversationId);
                    }
                }
                strContributionId = SciIm.imGenerateGlobalGrpId();
                msg_id = MessageTable.getInstance().addOutgoingTextMessage(threadId, to, text,
                        strGlobalMsgId,
                        smsType, strContributionId, replyToContributionId, replyTo, -1L,
                        serviceKind);
                // Part index 0 fixes lastMsgRef for the parts that follow.
                if (currentno == 0) {
                    lastMsgRef = (int) msg_id % 65535;
                }
                if (imodeFlag) {
                    MessageExtTable.updateIndexInfo(msg_id, currentno, maxno, lastMsgRef);
                }
            }
            if (resendManager != null) {
                resendManager.addToResendList(strGlobalMsgId, MessageTable
                        .mapServiceToMessageType(smsType), 1);
            }
        }

        if (isNetworkAndImsReady()) {
            groupChatRequester.sendTextMessage(msg_id, to, text, strGlobalMsgId, sendMode, currentno,
                    maxno, lastMsgRef, strConversationId, strContributionId,
                    replyToContributionId, replyTo, serviceKind);
        }
        return msg_id;
    }

    /**
     * get 'sendMode' and 'smsType' when sending a new message
     *
     * @return sendMode smsType
     */
    private Object[] getSendModeAndSmsType(boolean isChat, boolean isPageMode, Intent intent) {
        // Priority order: isChat wins (mode 1, "rcs.im"), then isPageMode (mode 2, "rcs.ipsms"),
        // then the intent's textSendMode. textSendMode 1 gives mode 0 with "rcs.im.offline_store",
        // 2 gives 6 with "rcs.im.offline_sms", 3 gives 5 with "rcs.im.force_sms", and any other
        // value gives mode 0 with "rcs.im". No intent also gives 0 and "rcs.im".
        String smsType = "rcs.im";
        int sendMode = 0;
        if (isChat) {
            sendMode = 1;
        } else if (isPageMode) {
            sendMode = 2;
            smsType = "rcs.ipsms";
        } else if (intent != null) {
            int textSendMode = intent.getIntExtra("textSendMode", -1);
            switch (textSendMode) {
                case 1:
                    sendMode = 0;
                    smsType = "rcs.im.offline_store";
                    break;
                case 2:
                    sendMode = 6;
                    smsType = "rcs.im.offline_sms";
                    break;
                case 3:
                    sendMode = 5;
                    smsType = "rcs.im.force_sms";
                    break;
                default:
                    sendMode = 0;
                    break;
            }
        }
        LogApi.d("IM_ChatManager", "getTextSendModeAndSmsType sendMode:" + sendMode +
                ",smsType:" + smsType);
        // Element 0 is a boxed Integer and element 1 is a String; callers cast them back in that
        // order.
        return new Object[] {
                sendMode, smsType
        };
    }

    /**
     * Puts a failed single text back into sending. Status, date and broadcast come first, so the
     * UI shows the message as sending before the attempt. It re-registers the stored global id
     * with the given resend type and sends through resendTextMessageCore with flag 1.
     */
    protected void resendTextMessageExt(String toIdentify, String strText, long msg_id,
            int resendFlag) {
        MessageTable.markOutgoingTextMessageStatusAsSending(msg_id);
        MessageTable.getInstance().updateSmsDate(msg_id, System.currentTimeMillis());
        broadCastMessageStatusChangeEvent(msg_id, 1);
        String strGlobalMsgId = MessageTable.getInstance().queryGlobalMsgId(msg_id);
        if (resendManager != null) {
            resendManager.addToResendList(strGlobalMsgId, resendFlag, 1);
        }
        // get smsType
        String smsType = MessageTable.getMessageEntryByMessageId(context, msg_id).getSmsType();
        resendTextMessageCore(toIdentify, strText, msg_id, smsType, strGlobalMsgId, 1);
    }

    /**
     * Same steps as resendTextMessageCore. The send mode comes from the stored SMS type, flag 8
     * overrides it with 8, and the extension row supplies thread, contribution, reply and service
     * data. Part numbers are read only for "rcs.ipsms"; for other types they stay 0.
     */
    private void resendTextMessageExtCore(String toIdentify, String strText, long msg_id,
            String smsType, String strGlobalMsgId, int resendFlag) {
        int maxno = 0;
        int currentno = 0;
        int lastno = 0;
        int threadId = 0;
        String contributionId = null;
        String replyToContributionId = null;
        String replyTo = null;
        int serviceKind = 0;

        int sendMode = getSendMode(smsType);
        if (8 == resendFlag) {
            sendMode = 8;
        }
        // Only the first extension row is read. A missing row or a read error leaves every value
        // at its default (0 or null), and the cursor is closed in every case.
        Cursor c = MessageExtTable.queryByMsgId(MessageTable.resolver, msg_id);
        try {
            if (c != null && c.moveToNext()) {
                if (smsType.equals("rcs.ipsms")) {
                    currentno = c.getInt(c.getColumnIndex("currentNumber"));
                    maxno = c.getInt(c.getColumnIndex("totalNumber"));
                    lastno = c.getInt(c.getColumnIndex("RefNumber"));
                }
                threadId = c.getInt(c.getColumnIndex("thread_id"));
                contributionId = c.getString(c.getColumnIndex("contribution_id"));
                replyToContributionId = c.getString(c.getColumnIndex("reply_to_contribution_id"));
                replyTo = c.getString(c.getColumnIndex("reply_to"));
                serviceKind = c.getInt(c.getColumnIndex("service_kind"));
            }
        } catch (Exception e) {
            LogApi.e("IM_ChatManager", "resendTextMessage get currentNumber error", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        String conversationId = MessageTable.getInstance().getChatConversationIdByThreadId(
                threadId);
        LogApi.d("IM_ChatManager", "resendTextMessage msgId:" +
                msg_id + " , sendMode:" + sendMode + " , threadId:" + threadId
                + " , contributionId:" + contributionId + " , replyToContributionId:"
                + replyToContributionId + " , replyTo:" + replyTo + " , conversationId:"
                + conversationId);
        if (isNetworkAndImsReady()) {
            groupChatRequester.sendTextMessage(msg_id, toIdentify, strText, strGlobalMsgId,
                    sendMode, currentno, maxno, lastno, conversationId, contributionId,
                    replyToContributionId, replyTo, serviceKind);
        }
    }

    /**
     * Like resendTextMessageExt, but passes flag 0, so the send mode comes from the SMS type
     * alone.
     */
    protected void resendTextMessage(String toIdentify, String strText, long msg_id,
            int resendFlag) {
        MessageTable.markOutgoingTextMessageStatusAsSending(msg_id);
        MessageTable.getInstance().updateSmsDate(msg_id, System.currentTimeMillis());
        broadCastMessageStatusChangeEvent(msg_id, 1);
        String strGlobalMsgId = MessageTable.getInstance().queryGlobalMsgId(msg_id);
        if (resendManager != null) {
            resendManager.addToResendList(strGlobalMsgId, resendFlag, 1);
        }

        // get smsType
        String smsType = MessageTable.getMessageEntryByMessageId(context, msg_id).getSmsType();
        resendTextMessageCore(toIdentify, strText, msg_id, smsType, strGlobalMsgId, 0);
    }

    /**
     * Resends a stored single text with its original parts, reply data and conversation. For
     * example, type "rcs.ipsms" with flag 0 gives send mode 2 with the stored current, total and
     * reference numbers. Type "rcs.im.force_sms" gives mode 5 with parts 0/0/0.
     */
    private void resendTextMessageCore(String toIdentify, String strText, long msg_id,
            String smsType, String strGlobalMsgId, int resendFlag) {
        int maxno = 0;
        int currentno = 0;
        int lastno = 0;
        int threadId = 0;
        String contributionId = null;
        String replyToContributionId = null;
        String replyTo = null;
        int serviceKind = 0;

        int sendMode = getSendMode(smsType);
        if (8 == resendFlag) {
            sendMode = 8;
        }
        Cursor c = MessageExtTable.queryByMsgId(MessageTable.resolver, msg_id);
        try {
            if (c != null && c.moveToNext()) {
                if (smsType.equals("rcs.ipsms")) {
                    currentno = c.getInt(c.getColumnIndex("currentNumber"));
                    maxno = c.getInt(c.getColumnIndex("totalNumber"));
                    lastno = c.getInt(c.getColumnIndex("RefNumber"));
                }
                threadId = c.getInt(c.getColumnIndex("thread_id"));
                contributionId = c.getString(c.getColumnIndex("contribution_id"));
                replyToContributionId = c.getString(c.getColumnIndex("reply_to_contribution_id"));
                replyTo = c.getString(c.getColumnIndex("reply_to"));
                serviceKind = c.getInt(c.getColumnIndex("service_kind"));
            }
        } catch (Exception e) {
            LogApi.e("IM_ChatManager", "resendTextMessage get currentNumber error", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // The conversation id is looked up by the thread id read from the extension row; with no
        // row, that is thread 0.
        String conversationId = MessageTable.getInstance().getChatConversationIdByThreadId(
                threadId);
        LogApi.d("IM_ChatManager", "resendTextMessage msgId:" +
                msg_id + " , sendMode:" + sendMode + " , threadId:" + threadId
                + " , contributionId:" + contributionId + " , replyToContributionId:"
                + replyToContributionId + " , replyTo:" + replyTo + " , conversationId:"
                + conversationId + " , serviceKind:" + serviceKind);
        if (isNetworkAndImsReady()) {
            groupChatRequester.sendTextMessage(msg_id, toIdentify, strText, strGlobalMsgId,
                    sendMode, currentno, maxno, lastno, conversationId, contributionId,
                    replyToContributionId, replyTo, serviceKind);
        }
    }

    /**
     * Maps a stored SMS type back to a send mode: "rcs.ipsms" gives 2, "rcs.im.force_sms" gives 5
     * and "rcs.im.offline_sms" gives 6. "rcs.im", "rcs.im.offline_store", null or anything else
     * gives 0. Mode 1, which new page-mode sends use, is never returned.
     */
    private int getSendMode(String smsType) {
        int sendMode = 0;
        if ("rcs.ipsms".equals(smsType)) {
            sendMode = 2;
        } else if ("rcs.im".equals(smsType)) {
            sendMode = 0;
        } else if ("rcs.im.force_sms".equals(smsType)) {
            sendMode = 5;
        } else if ("rcs.im.offline_sms".equals(smsType)) {
            sendMode = 6;
        } else if ("rcs.im.offline_store".equals(smsType)) {
            sendMode = 0;
        }
        LogApi.d("IM_ChatManager", "getSendMode smsType:" + smsType
                + ",sendMode:" + sendMode);
        return sendMode;
    }

    /**
     * Stores and sends a single-chat location. The row body is "[Location] " plus the raw string,
     * while the text sent may be reversed when autoResendEnabled is false. The row is stored
     * without checking getSupDb and registered for resend with type 3. The service kind goes to
     * the stack's last sendLocation argument.
     */
    public long sendLocation(String toIdentify, String strLocation, Intent intent) {
        String strContributionId = null;
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        long threadId = MessageTable.getInstance().getOrCreateThreadId(toIdentify);
        int serviceKind = 0;
        if (intent != null) {
            serviceKind = intent.getIntExtra("serviceKind", 0);
        }
        String strConversationId = MessageTable.getInstance().getChatConversationIdByThreadId(
                threadId);
        // Only a thread with no conversation id gets a new conversation row, and only then is a
        // contribution id made. Otherwise the row is stored with a null contribution id.
        if (TextUtils.isEmpty(strConversationId)) {
            strConversationId = SciIm.imGenerateGlobalGrpId();
            MessageTable.getInstance().addSingleChatConversation(threadId, strConversationId,
                    toIdentify, null, System.currentTimeMillis(),
                    0, null, null);
            strContributionId = SciIm.imGenerateGlobalGrpId();
        }
        long msg_id = MessageTable.getInstance().addOutgoingLocationMessage(threadId,
                toIdentify,
                "[Location] " + strLocation, strGlobalMsgId,
                strContributionId, null, null, serviceKind);
        if (!autoResendEnabled) {
            // Only the part before "&subTitle=" is reversed; if that part is empty, the whole
            // string is reversed.
            final String[] subStr = strLocation.split("&subTitle=");
            if (!TextUtils.isEmpty(subStr[0])) {
                strLocation = MessageUtil.reverseLocation(subStr[0]);
            } else {
                strLocation = MessageUtil.reverseLocation(strLocation);
            }
        }

        logger.debug("sendLocation msgid =" + msg_id
                + " strGlobalMsgId = " + strGlobalMsgId);
        if (resendManager != null) {
            resendManager.addToResendList(strGlobalMsgId, 3, 1);
        }
        if (isNetworkAndImsReady()) {
            groupChatRequester.sendLocation(msg_id, toIdentify, strLocation, strGlobalMsgId,
                    serviceKind);
        }
        return msg_id;
    }

    /**
     * Re-sends a stored location under its original global id, or a new one if none was stored,
     * after marking it sending. resendFlag goes where sendLocation takes the service kind. Returns
     * the same msgId.
     */
    public long reSendLocation(String toIdentify, String strLocation, long msgId,
            int resendFlag) {
        MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
        MessageTable.getInstance().updateSmsDate(msgId, System.currentTimeMillis());
        broadCastMessageStatusChangeEvent(msgId, 1);

        String strGlobalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);
        if (TextUtils.isEmpty(strGlobalMsgId)) {
            strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        }
        if (!autoResendEnabled) {
            final String[] subStr = strLocation.split("&subTitle=");
            if (!TextUtils.isEmpty(subStr[0])) {
                strLocation = MessageUtil.reverseLocation(subStr[0]);
            } else {
                strLocation = MessageUtil.reverseLocation(strLocation);
            }
        }

        if (resendManager != null) {
            resendManager.addToResendList(strGlobalMsgId, 3, 1);
        }

        if (isNetworkAndImsReady()) {
            groupChatRequester.sendLocation(msgId, toIdentify, strLocation, strGlobalMsgId,
                    resendFlag);
        }
        return msgId;
    }

    /**
     * Returns null when resetGroupThreadId fails. Members are added only after it succeeds.
     */
    protected MassConversation initiateMassChat(List<String> submitAddresses)
    {
        // The mass entry's thread id is first stored as 0 and then reset to the row id it
        // received, so later lookups by thread id work. Members are stored with status 0.
        MassConversation conversation = null;
        String strMassName = MessageTable.getInstance().generateMassName();
        long msgdate = System.currentTimeMillis();
        String strConversationId = SciIm.imGenerateGlobalGrpId();
        String strSessionId = SciIm.imGenerateGlobalGrpId();
        long threadId = MessageTable.getInstance().addChatMassEntry(0L, msgdate, strConversationId,
                strSessionId, null, strMassName);
        // A failed reset returns null and stores no members, but the mass entry row itself stays.
        boolean result = MessageTable.getInstance().resetGroupThreadId(threadId, threadId);

        if (!result) {
            logger.debug(" initiateMassChat fail to set threadid:" + threadId);
        } else {
            for (String member : submitAddresses) {
                MessageTable.getInstance().addMassChatMember(threadId, member, 0);
            }
            conversation = new MassConversation(submitAddresses, null, threadId, strMassName);
            logger.debug("initiateMassChat threadid:" + threadId);
        }
        return conversation;
    }

    /**
     * Marks an incoming single message read in both tables. When display reports are allowed and
     * doSend is true, it then sends a display report with the stored global id, date, instance id,
     * conversation id and contribution id. Everything, including the local read marking, is
     * skipped when network or IMS is down.
     */
    protected void sendDisplayIndicator(String recipientNumber, long msgId,
            boolean doSend) {
        if (isNetworkAndImsReady()) {
            MessageTable.getInstance().markIncomingTextMessageAsRead(msgId);
            boolean result = MessageTable.getInstance().markSmsExtMessageAsRead(msgId);
            logger.debug("sendDisplayIndicator id = " + msgId + ", read=YES, result="
                    + result + ",isNeedSend:" + doSend);
            if (MessagingApi.getAllowSendDisplayStatus() && doSend) {
                String globalMsgId = MessageTable.getInstance().queryGlobalMsgId(msgId);
                if (!TextUtils.isEmpty(globalMsgId)) {
                    String strDateTime = MessageTable.queryGlobalDateTime(msgId);
                    String strInstanceID = MessageTable.queryInstaneId(msgId);
                    Message message = MessageTable.queryGroupMessageExtParambyMsgId(msgId);
                    // The conversation id comes from the thread found by the recipient's address,
                    // not from the message's own row.
                    long threadId = MessageTable.getConversationIdByAddress(recipientNumber);
                    String conversationID = MessageTable.getInstance()
                            .getChatConversationIdByThreadId(threadId);
                    String contributionId = message.getContributionId();
                    logger.debug("sendDisplayIndicator contributionId = "
                            + contributionId);
                    // A message with no stored contribution id gets a fresh one just for this
                    // report.
                    if (TextUtils.isEmpty(contributionId)) {
                        contributionId = SciIm
                                .imGenerateGlobalGrpId();
                    }
                    logger.debug("sendDisplayIndicator globalMsgId=" +
                            globalMsgId + ", globalDateTime = " + strDateTime
                            + "convId = " + conversationID + " contributionId = "
                            + contributionId + " instanceId = " + strInstanceID);

                    groupChatRequester.sendDisplayReport(msgId, recipientNumber, globalMsgId, strDateTime,
                            strInstanceID, conversationID, contributionId);
                }
            }
        }
    }

    /**
     * Sends one text to a mass-chat recipient list through the server URI. Returns 0 when the
     * thread has no group entry, -1 when the DB is unsupported, and otherwise the new row id. The
     * intent's "messageId" extra is stored as the broadcast time.
     */
    protected long sendMassTextMsg(long groupId, List<String> recipients, String strText,
            Intent intent) {
        long msg_id = -1;
        String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
        String strConferenceFactoryUri = SciCfg.getDmParam(asUriPath);
        int serviceKind = 0;
        long broadcastTime = -1;
        if (intent != null) {
            serviceKind = intent.getIntExtra("serviceKind", 0);
            broadcastTime = intent.getLongExtra("messageId", -1L);
        }
        // An empty DM value falls back to a fixed URI.
        if (strConferenceFactoryUri == null || strConferenceFactoryUri.equals("")) {
            strConferenceFactoryUri = "sip:msg.psi.operator.example";
        }
        ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(
                groupId);
        if (groupEntry == null) {
            return 0;
        } else {
            String strConversationID = groupEntry.getConversationId();
            LogApi.d("IM_ChatManager", "sendMassTextMsg conversationId: "
                    + strConversationID);
            // A mass entry with no conversation id gets a fresh one for this send only; it is not
            // saved.
            if (TextUtils.isEmpty(strConversationID)) {
                strConversationID = SciIm.imGenerateGlobalGrpId();
            }
            String strContributionId = SciIm.imGenerateGlobalGrpId();

            if (Messaging.getSupDb()) {
                msg_id = MessageTable.getInstance().addTextMassMessage(groupId, strText,
                        strGlobalMsgId, 0,
                        strContributionId, null, null, broadcastTime, serviceKind);
            }
            if (resendManager != null) {
                // Resend type 1 with chat type 3, the mass chat type the status callbacks use.
                resendManager.addToResendList(strGlobalMsgId, 1, 3);
            }

            if (isNetworkAndImsReady()) {
                groupChatRequester.sendMassTextMessage(msg_id, strConferenceFactoryUri,
                        recipients, strText, strGlobalMsgId, strConversationID,
                        strContributionId, null, null, serviceKind);
            }
            return msg_id;
        }
    }

    /**
     * Resets a mass message to status 0 with a new date, broadcasts the change as chat type 3,
     * re-registers it and sends it again. Conversation and contribution ids are sent as null.
     */
    protected long resendMassTextMsg(long groupId, long msg_id, String strGlobalMsgId,
            List<String> recipients, String strText) {
        String strConferenceFactoryUri = SciCfg.getDmParam(asUriPath);
        if (strConferenceFactoryUri == null || strConferenceFactoryUri.equals("")) {
            strConferenceFactoryUri = "sip:msg.psi.operator.example";
        }
        MessageTable.getInstance().markGroupMessageStatus(msg_id, 0);
        MessageTable.getInstance().markGroupMessageDataTime(msg_id, System.currentTimeMillis());
        broadCastMessageStatusChangeEvent(msg_id, 3);
        if (resendManager != null) {
            resendManager.addToResendList(strGlobalMsgId, 1, 3);
        }

        // The service kind is read back from the stored group row.
        int serviceKind = MessageTable.getInstance().getGroupServiceKind(msg_id);
        logger.debug(" resendMassTextMessage get serviceKind:" + serviceKind);
        if (isNetworkAndImsReady()) {
            groupChatRequester.sendMassTextMessage(msg_id, strConferenceFactoryUri,
                    recipients, strText, strGlobalMsgId, null, null, null, null,
                    serviceKind);
        }
        return msg_id;
    }

    /**
     * Sent without checking the network, unlike the group variant.
     */
    public void sendComposingStatus(String identify) {
        groupChatRequester.sendComposingStatus(identify);
    }

    /**
     * Needs a stored entry for the group name; the stack receives the entry's group identity.
     */
    public void sendGroupComposingStatus(String groupName) {
        ChatGroupEntry chatGroupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(
                groupName);
        if (chatGroupEntry == null) {
            logger.debug(" sendGroupComposingStatus fail to  groupName:" + groupName);
        } else {
            if (isNetworkAndImsReady()) {
                groupChatRequester.sendGroupComposingStatus(chatGroupEntry.getGroupIdentity());
            }
        }
    }
    
    /**
     * Creates a new outgoing group and returns its generated name, or null when the thread id
     * cannot be reset. With isLocalDevice, the members, the global id, the ready status and a
     * clear mark are stored, and createGroup is called. Otherwise an invite notice is stored and
     * createAdHocGroup is called. Both paths register the entry for re-creation.
     */
    public String initiateGroupChat(String groupTopic, List<GroupMember> listMember)
    {
        String name = MessageTable.getInstance().generateGroupName();
        long date = System.currentTimeMillis();
        String globalGrpId = SciIm.imGenerateGlobalGrpId();
        String pcGlobalGrpId = SciIm.imGenerateGlobalGrpId();
        long thread_id = MessageTable.getInstance().addOutgoingChatGroupEntry(0, name, groupTopic,
                date, globalGrpId, pcGlobalGrpId, null,
                0, null, null);        
        // The entry is inserted with thread id 0 and then pointed at its own row id; every later
        // call keys on that id.
        if (!MessageTable.getInstance().resetGroupThreadId(thread_id, thread_id))
        {
            logger.debug(" initiateGroupChat fail to set threadid:"+thread_id);
            return null;
        }
        
        String member = "";
        String[] toArray = new String[listMember.size()];
        int i = 0;
        
        // Members with URIs A and B give member "A,B" and toArray {A, B}.
        for (GroupMember p : listMember) {
            if(i==0)
            {
                member=p.getRcsUri();   
            }
            else
            {
                member=member+","+p.getRcsUri();
            }
            
            toArray[i] = p.getRcsUri();
            i++;  
            if (isLocalDevice) 
            {
                MessageTable.getInstance().addGroupChatMember(thread_id, null, p.getRcsUri(), 0, 0);
            }
        }
        
        if (isLocalDevice) {
            long res = 0;
            // The second generated id is saved as the group's global id, which makes this a
            // permanent group for later sends.
            MessageTable.getInstance().saveGroupGlobalGroupId(thread_id, pcGlobalGrpId, null);
            MessageTable.getInstance().markChatGroupStatusAsReady(thread_id);
            // A clear mark timestamped now starts the group's visible history.
            MessageTable.getInstance().addClearMarkTextGroupMessage(thread_id, System.currentTimeMillis());

            if (isNetworkAndImsReady()) 
            {
                groupChatRequester.createGroup(thread_id, groupTopic, pcGlobalGrpId, null, toArray, globalGrpId, pcGlobalGrpId, res);
            }


            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(thread_id);
            if (res > 0) {
                MessageTable.getInstance().saveScGroupId(thread_id, res);
            }


            if(entry != null)
            {
                MessageTable.getInstance().updateChatGroupChairMan(entry.getThreadId(),entry.getChairMan());
                // Registers the entry so the resend manager can create it again if creation does
                // not complete; resendManager must be attached.
                resendManager.addToReCreateGroupList(thread_id, entry);
            }
        }
        else
        {

            MessageTable.getInstance().addMemberInviteTextGroupMessage(thread_id,member);
            if (isNetworkAndImsReady()) 
            {
                groupChatRequester.createAdHocGroup(thread_id, groupTopic, toArray);
            }
            

            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(thread_id);

            if(entry != null) 
            {
                resendManager.addToReCreateGroupList(thread_id, entry);
            }
            // Only the log line sees the cleared global id; the ad hoc path stores none.
            pcGlobalGrpId = null;
        }

        logger.debug("initiateGroupChat groupname" + name + " threadid:"+thread_id + " member = "+member + " globalGrpId = "+ pcGlobalGrpId
                + " scGroupId =0");
        return name;

    }
    
    /**
     * Returns the group name when a session is live or a rejoin was started. Returns null when the
     * group is unknown, is in status 3 or 6, or has no global id.
     */
    public String retrieveGroupChat(String groupName)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if ( null == entry)
        {
            return null;
        }
        if((3 == entry.getStatus())||(6 == entry.getStatus()))
        {
            return null;
        }

        String topic = entry.getGlobalGroupId();
        if ((topic == null)||("".equals(topic)))
        {
            return null; 
        }

        boolean bRejoinGroup = true;        

        // groupEntries is keyed by sc group id, so the entry's stored sc id is the lookup key; a
        // match must also be for the same thread.
        ChatGroupEntry exsitgroup = groupEntries.get(entry.getScGroupId());
        if (null != exsitgroup)
        {
            if(exsitgroup.getThreadId() == entry.getThreadId())
            {
                bRejoinGroup = false;
            }
        }  

        if (bRejoinGroup)
        {
            String[] rcsMembers = null;
            return rejoinGroupChat(entry,rcsMembers);
        }

        // group session is still active
        return groupName;    
    }  
    
    /**
     * Re-establishes a permanent group's session and returns its name. It returns null for a null
     * entry or, on a non-local device, a missing chat URI. The subject sent is the server subject
     * when the table has one, else the local subject. Either way the entry is registered for
     * re-creation, even when the network is down.
     */
    private String rejoinGroupChat(ChatGroupEntry entry,String[] rcsMembers)
    {
    	String groupName;
        
        if(null == entry)
        {
            return null;
        }
        groupName = entry.getGroupName();
        long threadId = entry.getThreadId();
        
        String servertopic = null;
  
        String tmpServerSubject = MessageTable.getInstance().getServerSubjectByThreadId(threadId);
        if (tmpServerSubject == null) {
            servertopic = entry.getSubject();
        } else {
            servertopic = entry.getServerSubject();
        }
      
        String pcChatUri = entry.getChatUri();
        String pcGlobalGrpId = entry.getGlobalGroupId();
        String contId = entry.getContributionId();
        String conversationId = entry.getConversationId();
        if(!isLocalDevice)
        {
            // Without a chat URI there is nothing to rejoin, so every sending message fails and
            // the queued list is dropped.
            if (TextUtils.isEmpty(pcChatUri)) {
                    MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
                    removeGroupMessageList(threadId);

                    logger.debug("retrieveGroupChat failed groupname:"+groupName+" no chatUri:"+pcChatUri);
                    return null;
            }
        }

        logger.debug("retrieveGroupChat conversationId:"+conversationId+" contributionId:"+contId );
        
        // Only members with status 0 are listed. When there are none, the caller's rcsMembers
        // array (possibly null) is sent instead; when there are some, that array is ignored.
        List<GroupMember> member_list = MessageTable.getInstance().getGroupMemberListByThreadId(threadId, 0);
        
        int i = 0;
        String member = "";

        if (1 > member_list.size()) 
        {
            long res = 0;
            if (isNetworkAndImsReady()) {
            	   boolean isDefaultUri = isDefaultGroupChatUri(entry.getChatUri());
            	   
                 if (getGroupRejoinWithRecipientList() || isDefaultUri)
                 {
                	   groupChatRequester.createGroup(threadId, servertopic, pcGlobalGrpId, pcChatUri, rcsMembers, conversationId, contId, res);
                 }
                 else
                 {
                     groupChatRequester.rejoinGroup(threadId, servertopic, pcGlobalGrpId, pcChatUri, rcsMembers, conversationId, contId, res);
                 }
            }
            if (res > 0) {
                MessageTable.getInstance().saveScGroupId(threadId, res);
            }
            logger.debug("retrieveGroupChat groupname:"+groupName+" threadid:"+threadId+" scGroupId:"+res+" no member");            
            resendManager.addToReCreateGroupList(threadId, entry);
        }
        else
        {
            String[] toArray = new String[member_list.size()];
            for (GroupMember p : member_list) 
            {
                if(i==0)
                {
                    member=p.getRcsUri();   
                }
                else
                {
                    member=member+","+p.getRcsUri();
                }
                toArray[i] = p.getRcsUri();
                logger.debug("retrieveGroupChat member.getRcsUri():"+p.getRcsUri());
                i++;
            }  
            
            logger.debug("retrieveGroupChat index:"+i+" globalGroupId = "+pcGlobalGrpId+" chatUri = "+pcChatUri);                      
            logger.debug("sa_createGroup: pcGlobalGrpId = "+pcGlobalGrpId+" serverSubject = "+servertopic+" pcChatUri = "+pcChatUri+" thread_id = "+threadId+" member:"+member);
            
            if (isNetworkAndImsReady()) {
                logger.debug("retrieveGroupChat conversationId:"+conversationId+" contId:"+contId);                     
                boolean isDefaultUri = isDefaultGroupChatUri(entry.getChatUri()); 

                long res = 0;
                // createGroup is used when recipient-list rejoin is on or the chat URI is the
                // default factory URI; otherwise rejoinGroup is used.
                if (getGroupRejoinWithRecipientList() || isDefaultUri)
                {
                    groupChatRequester.createGroup(threadId, servertopic, pcGlobalGrpId, pcChatUri, toArray, conversationId, contId, res);
                }
                else
                { 
                    groupChatRequester.rejoinGroup(threadId, servertopic, pcGlobalGrpId, pcChatUri, toArray, conversationId, contId, res);
                }
                if (res > 0) {
                    MessageTable.getInstance().saveScGroupId(threadId, res);
                }
            }       
            
            resendManager.addToReCreateGroupList(threadId, entry);
            logger.debug("retrieveGroupChat groupname:"+groupName+" threadid:"+threadId+" member:"+member+" scGroupId:"+0);     
        }
        return groupName;
    }

    /**
     * An empty chat URI counts as the default; otherwise it must equal the DM factory URI,
     * ignoring case.
     */
    private boolean isDefaultGroupChatUri(String pcChatUri)
    {
    	  String defaultUri = SciCfg.getDmParam(confFactoryUriPath);
        
        boolean bDefaultUri = true;
        
        if (TextUtils.isEmpty(pcChatUri))
        {
            bDefaultUri = true;
        }
        else
        {
        	   bDefaultUri = pcChatUri.equalsIgnoreCase(defaultUri);
        }
        
        logger.debug("isDefaultGroupChatUri defaultUri:"+defaultUri+" chatUri = "+pcChatUri+" bDefaultUri:"+bDefaultUri);   
        return bDefaultUri;
    }    
    
    public void registerActiveGroup(String groupName)
    {
        activeGroupName = groupName;        
    }
    
    /**
     * Clears the active group regardless of the name passed.
     */
    public void removeActiveGroup(String groupName)
    {
        activeGroupName = null;
    }
    
    private boolean isActiveGroup(String groupName)
    {
        if ( null != activeGroupName )
        {
            return activeGroupName.equals(groupName);
        }
        return false;
    }
    
    
    /**
     * Maps a group to a state code. For stored status 0, 1 or 2 it returns 1 when a live session
     * under the entry's group id belongs to the same thread. Otherwise it returns 2 for a
     * permanent group (global id set) or 4 for a temporary one. Stored statuses 3, 4 and 6 are
     * returned as they are; a null entry or any other value gives 0. Example: status 2, no session
     * and a global id set gives 2.
     */
    public int getGroupChatStateByGroupEntry(ChatGroupEntry entry)
    {
        int ret = 0;

        if(null == entry)
        {
            return ret;
        }

        switch(entry.getStatus())
        {
            case 0:
            case 1:
            case 2:   // ready state
            {
                long groupId = entry.getGroupId();
                ChatGroupEntry exsitgroup = groupEntries.get(groupId);
                if (null != exsitgroup && exsitgroup.getThreadId() == entry.getThreadId())
                {
                    ret = 1;
                }
                else
                {
                    String topic = entry.getGlobalGroupId();
                    if (topic == null || "".equals(topic)) 
                    {
                        ret = 4;
                    }
                    else
                    {
                        ret = 2;
                    }
                }
            }
            break;         
            case 3:   // end state
                ret = 3;
            break;        
            case 4:
                ret = 4;
            break;         
            case 6:   // dummy end state
                ret = 6;
            break;                     
            default:
                ret = 0;
        }
       
        return ret;
    }
   

    
    /**
     * True when the group has a non-empty global id, the test used elsewhere to tell permanent
     * groups from temporary ones.
     */
    public boolean isPremanentGroup(String groupName)
    {
        boolean bPremanent = false;

        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        
        if (entry != null)
        {
            String topic = entry.getGlobalGroupId();
            if (topic != null && !"".equals(topic)) 
            {
                bPremanent = true;
            }            
        }        
        return bPremanent;
    }    
    
    /**
     * Leaves a group without deleting its history. A live session for the same thread is left and
     * forgotten, sending messages are failed, and the queue is dropped. Only a temporary group not
     * already ended is marked ended with an end notice; a permanent group keeps its status so it
     * can be rejoined.
     */
    public void leaveGroupChat(String groupName)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);

        if (entry == null)
        {
            return;
        }
        long threadId = entry.getThreadId();
        
        long groupId = entry.getGroupId();
        ChatGroupEntry exsitgroup = groupEntries.get(groupId);
        if (null != exsitgroup)
        {
            if(exsitgroup.getThreadId() == entry.getThreadId())
            {
                if (isNetworkAndImsReady()) 
                {
                    groupChatRequester.leaveGroup(threadId, groupId, entry.getConversationId());
                }
                groupEntries.remove(groupId);               
            }
        }        
        // Fails both the table rows and the resend manager's copies, so nothing is retried after
        // leaving.
        MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
        MessageResendManager.markAllSendingFailed(threadId);
        removeGroupMessageList(threadId); 
        if (entry.getStatus() != 3) 
        {
            String GlobalGroupId = entry.getGlobalGroupId();
            if (GlobalGroupId == null || "".equals(GlobalGroupId)) 
            {
                // The end notice's display flag depends on whether this group is on screen.
                boolean isActiveGroup = isActiveGroup(groupName);
                MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
                MessageTable.getInstance().addGroupEndTextGroupMessage(threadId, isActiveGroup);
            }
        }     
 
    }
    
    /**
     * Exits a group. bClearData deletes all its rows and its folder; otherwise sending messages
     * fail and an end notice is added. When idle exit sends BYE or a session entry exists, the
     * group is ended and the server is told. With bNotifySA, that is exitGroup on a matching live
     * session or else exitGroupByGlobalId. Without it, permanent groups get
     * syncExitGroupByGlobalId and temporary ones closeGroup. Otherwise status 6 is stored and
     * nothing is sent.
     */
    public void exitGroupChat(String groupName, boolean bClearData, boolean bNotifySA)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        
        if (entry == null) {
            return;
        }
        long threadId = entry.getThreadId();
        long groupId = entry.getGroupId();
        String GlobalGroupId = entry.getGlobalGroupId();
        
        ChatGroupEntry exsitgroup = groupEntries.get(groupId);
        LogApi.i("IM_ChatManager", "sa_exitGroup threadId = "+threadId+" groupId = "+groupId+" topic = "+entry.getSubject()+
                " globalGroupId = "+GlobalGroupId+ " exsitgroup = "+exsitgroup+" bClearData = "+bClearData);
        
        // Clearing deletes every row of the thread and the folder kept under the global id.
        if (bClearData)
        {
            MessageTable.getInstance().deleteGroupChatAllByThreadId(threadId);
            LogApi.i("IM_ChatManager", "exitGroupChat romoveFolder globalGrpId : "+GlobalGroupId);
            romoveFolder(GlobalGroupId);
        } else {
            MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
            MessageTable.getInstance().addGroupEndTextGroupMessage(threadId, true);
            MessageResendManager.markAllSendingFailed(threadId);
        }
        
        if (entry.getDisplayFlag() == 1) {
            Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
        } 
        
        
        removeGroupMessageList(threadId);
        
        // With idle-exit BYE off and no session entry, the else branch only records status 6, and
        // onGroupChatCreated later exits such a group.
        if (getIdleExitGrpSendBye() || (exsitgroup!= null))
        {
            if (entry.getStatus() != 3) {
                MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
            } 
            
         
            if(bNotifySA)
            {
                if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId())
                {
                    if (isNetworkAndImsReady()) 
                    {
                        groupChatRequester.exitGroup(threadId, groupId, entry.getConversationId());
                    }
                    groupEntries.remove(groupId);               
                } 
                else
                {
                    // The server subject is preferred; the local subject is used when none is
                    // stored.
                    if (null == entry.getServerSubject())
                    {
                        groupChatRequester.exitGroupByGlobalId(threadId, entry.getSubject(), GlobalGroupId, entry.getChatUri(), entry.getConversationId());
                    }
                    else
                    {
                        groupChatRequester.exitGroupByGlobalId(threadId, entry.getServerSubject(), GlobalGroupId, entry.getChatUri(), entry.getConversationId());
                    }
                    groupEntries.remove(groupId);                           
                }                
            }
            else
            {
                if (!TextUtils.isEmpty(GlobalGroupId))
                {
                    if (isNetworkAndImsReady()) 
                    {
                        logger.debug("exitGroupChat getServerSubject = "+entry.getServerSubject());
                        if (null == entry.getServerSubject())
                        {
                            groupChatRequester.syncExitGroupByGlobalId(threadId, entry.getSubject(), GlobalGroupId, entry.getChatUri(), entry.getConversationId());
                        }
                        else
                        {
                            groupChatRequester.syncExitGroupByGlobalId(threadId, entry.getServerSubject(), GlobalGroupId, entry.getChatUri(), entry.getConversationId());
                        }
                    }
                }
                else
                {
                    if (exsitgroup != null)
                    {
                        if(exsitgroup.getThreadId() == entry.getThreadId())
                        {
                            if (isNetworkAndImsReady()) 
                            {
                                groupChatRequester.closeGroup(threadId, groupId, entry.getConversationId());
                            }
                            groupEntries.remove(groupId);               
                        }                          
                    }                                           
                }                
            }        
        } 
        else
        {
            // Status 6 records that the user left while no session existed; onGroupChatCreated and
            // onReceiveGroupInvite act on it.
            if (entry.getStatus() != 6) {
                MessageTable.getInstance().updateChatGroupStatus(threadId, 6);
            }
            logger.debug("sa_exitGroup STATUS_DUMMY_END getStatus = "+entry.getStatus());
        }       
    }
    
    /**
     * Leaves a live session for the same thread, then deletes every row of the group and drops its
     * queue. An unknown thread does nothing.
     */
    public void deleteGroupChat(long threadId)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (null != entry)
        {
            long groupId = entry.getGroupId();
            ChatGroupEntry exsitgroup = groupEntries.get(groupId);
            if (null != exsitgroup)
            {
                if(exsitgroup.getThreadId() == entry.getThreadId())
                {
                    if (isNetworkAndImsReady()) 
                    {
                        groupChatRequester.leaveGroup(threadId, groupId, entry.getConversationId());
                    }
                    groupEntries.remove(groupId);               
                } 
            }
            MessageTable.getInstance().deleteGroupChatAllByThreadId(threadId); 
            removeGroupMessageList(threadId);    
        }
    }    
 
    
    /**
     * The queue is dropped first. The clear mark is stamped with the latest message time, or with
     * now when the table reports -1.
     */
    public void clearGroupChatHistory(long threadId)
    {
        removeGroupMessageList(threadId);
        long time = GroupMessageTable.getLatestMessageTime(context, threadId);
        LogApi.d("IM_ChatManager", "clearGroupChatHistory() latestTime: " + time);
        MessageTable.getInstance().clearGroupChatHistory(threadId); 
        MessageTable.getInstance().addClearMarkTextGroupMessage(threadId, time == -1 ? System.currentTimeMillis() : time);
    }    
    
    /**
     * Returns the removed queue or null; onGroupChatCreatedError and onGroupChatDeleted use this
     * to tell whether anything was waiting.
     */
    public  GroupMessageList removeGroupMessageList(long threadId)
    {
        GroupMessageList ret = null;
        LogApi.d("IM_ChatManager", "removeGroupMessageList() threadId = "+threadId+" mGroupMessageList.size() = "+groupMessageLists.size());
        ret = groupMessageLists.remove(threadId);        
        return ret;
    }
    
    /**
     * Reports each queued item whose status is not 1 as failed (-1) through
     * onMessageDeliveryStatusUpdate, then clears and drops the queue. Returns false when there is
     * no queue.
     */
    public  boolean removeGroupResendMessageList(long threadId)
    {
        LogApi.d("IM_ChatManager", "removeGroupResendMessageList()");
        GroupMessageList groupMessageList = groupMessageLists.get(threadId);
        if (groupMessageList == null)
        {
            return false;
        }
    
        List<GroupMessageList.GroupMessageItem> list = groupMessageList.getItems();
        if(list != null && list.size() > 0)
        {
            for(GroupMessageList.GroupMessageItem groupMessageItem:list){
                if(1 != groupMessageItem.getStatus()){  
                    onMessageDeliveryStatusUpdate(groupMessageItem.getMsgId(), -1);
                    logger.debug("reSendGroupMessageInList: broadcast failed msgId="+groupMessageItem.getMsgId());
                }
            }
        }
        
        groupMessageList.clear();
        removeGroupMessageList(threadId);

        return true;
    }    
    
    /**
     * Stores and sends a group text. Returns 0 for an unknown group; otherwise it returns what
     * sendGroupTextMessageByEntry returns. That is the row id, or -1 when a temporary group has no
     * live session or a rejoin could not start. Location extras turn the text into a location JSON
     * body.
     */
    public long sendGroupTextMessage(String groupName, String msg,Intent intent)
    {
        int serviceKind = 0;
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
    
        if (entry == null)
        {
            return 0;
        }
        long thread_id = entry.getThreadId();
        long msgId = -1;
        if(null != intent)
        {
            serviceKind = intent.getIntExtra("serviceKind", 0);
            msgId = intent.getLongExtra("messageId", -1);
        }
       
        String global_msgId = SciIm.imGenerateGlobalMsgId();

        String location = Conversation.getTextLocationJson(msg, intent);
        final String subject = (location != null) ? location : msg;
        // An intent "messageId" is passed to the table as a preset id; -1 means none.
        msgId = MessageTable.getInstance().addOutgoingTextGroupMessage(
                thread_id, subject,
                global_msgId, 0, msgId, serviceKind,0,null);
        
        // Only a permanent group (global id set) goes into the resend list; temporary groups end
        // with their session.
        if (!TextUtils.isEmpty(entry.getGlobalGroupId()) && null !=resendManager)
        {
        	resendManager.addToResendList(global_msgId, 1, 2);
        }
        // Marks the group to be listed in the chat list from now on.
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);
        return sendGroupTextMessageByEntry(entry, msgId, subject, global_msgId,serviceKind);      
    }
    
    /**
     * Sends a group text by chat URI. The group is found by name, or else by chat URI. If its
     * thread id differs from its group id, it is bound as a live session under the thread id, and
     * the chat URI is saved as both global id and chat URI. Returns 0 when no group is found,
     * otherwise the row id.
     */
    public long sendGroupTextMessageExt(String groupName,String chatUri, String msg,Intent intent)
    {
        
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if (entry == null)
        {
        	entry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
        }
    
        if (entry == null)
        {
            return 0;
        }
        long thread_id = entry.getThreadId();
        // Binding under the thread id lets later lookups by the stored sc group id find this
        // session.
        if (thread_id != entry.getGroupId()) {
            groupEntries.put(thread_id, entry);
            MessageTable.getInstance().saveScGroupId(thread_id, thread_id);
            MessageTable.getInstance().saveGroupGlobalGroupId(thread_id, chatUri, chatUri);
        }
        long msgId = -1;
       
        String global_msgId = SciIm.imGenerateGlobalMsgIdExt();

        String location = Conversation.getTextLocationJson(msg, intent);
        final String subject = (location != null) ? location : msg;
        msgId = MessageTable.getInstance().addOutgoingTextGroupMessageExt(
                thread_id, subject,
                global_msgId, 0, chatUri,0);

        if (!TextUtils.isEmpty(entry.getGlobalGroupId()) && null !=resendManager)
        {
        	resendManager.addToResendList(global_msgId, 1, 2);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);
      
        return sendGroupTextMessageByEntryExt(entry, msgId, subject, global_msgId);
      
    }
    
    
    /**
     * Stores a group text directly with status 4, the failed status, without sending it.
     */
    public long sendGroupTextMessageAsFail(String groupName, String msg)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
    
        if (entry == null)
        {
            return 0;
        } 
        long thread_id = entry.getThreadId(); 
        String global_msgId = SciIm.imGenerateGlobalMsgId();
        long res = queryMsgId(global_msgId);
        int serviceKind = MessageTable.getInstance().getGroupServiceKind(res);
        return  MessageTable.getInstance().addOutgoingTextGroupMessage(
            thread_id, msg, global_msgId, 4, -1, serviceKind, 0, null);
    }
    
    /**
     * Resends a stored group text under its original global id with the stored service kind.
     * Returns 0 when the group or the message is missing.
     */
    public long resendGroupTextMessage(String groupName, long msgId, String messageContent)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        GroupMessage message = GroupMessageTable.getGroupMessage(context, msgId);
    
        if (entry == null)
        {
            return 0;
        }
    
        if(message == null)
        {
            logger.error("resendGroupTextMessage groupName("+groupName+") can't found msg("+msgId+")");
            return 0;
        }
        
        int serviceKind = MessageTable.getInstance().getGroupServiceKind(msgId);
        
        logger.debug(" resendGroupTextMessage get serviceKind:"+serviceKind);
        
        // Status 0 puts the row back into sending before the broadcast; chat type 2 is the group
        // type.
        MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
        broadCastMessageStatusChangeEvent(msgId, 2); 
        if (null != resendManager)
        {
        	resendManager.addToResendList(message.getGlobalMsgId(), 1, 2);
        }
        return sendGroupTextMessageByEntry(entry, msgId, messageContent, message.getGlobalMsgId(),serviceKind);
    }
 
    
    /**
     * Same as resendGroupTextMessage, but sends by group URI and with no service kind.
     */
    public long resendGroupTextMessageExt(String groupName, long msgId, String messageContent)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        GroupMessage message = GroupMessageTable.getGroupMessage(context, msgId);
    
        if (entry == null)
        {
            return 0;
        }
    
        if(message == null)
        {
            logger.error("resendGroupTextMessage groupName("+groupName+") can't found msg("+msgId+")");
            return 0;
        }
        
      
        MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
        broadCastMessageStatusChangeEvent(msgId, 2); 
        if (null != resendManager)
        {
        	resendManager.addToResendList(message.getGlobalMsgId(), 1, 2);
        }
        return sendGroupTextMessageByEntryExt(entry, msgId, messageContent, message.getGlobalMsgId());
    }


	
	/**
	 * A msg_id above 0 resends that stored location; otherwise a new row is stored with body
	 * "[Location]" plus the text, with no space, unlike single-chat locations. Both paths register
	 * resend type 3 for permanent groups and send the plain text through
	 * sendGroupTextMessageByEntry with service kind 0. Returns 0 for an unknown group or a missing
	 * message.
	 */
	public long sendGroupLocationMessage(String recipient, String message, long msg_id) {
		long temp_msg_id = 0;
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(recipient);
		if (info == null) {
			return 0;
		}
		if (msg_id > 0) { // if is resend
			GroupMessage groupMessage = GroupMessageTable.getGroupMessage(context, msg_id);
			if (groupMessage == null) {
				logger.error("sendGroupLocationMessage groupName(" + recipient + ") can't found msg(" + msg_id + ")");
				return 0;
			}
			temp_msg_id = msg_id;
			long threadId = groupMessage.getThreadId();
			String strGlobalMsgId = groupMessage.getGlobalMsgId();

			MessageTable.getInstance().markGroupMessageStatus(msg_id, 0);
			broadCastMessageStatusChangeEvent(temp_msg_id, 2);

			if (!TextUtils.isEmpty(info.getGlobalGroupId()) && (resendManager != null)) {
		    	resendManager.addToResendList(strGlobalMsgId, 3, 2);
			}
			MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);

			logger.error("sa_SendGroupLocation: globalmsgId = " + info.getGlobalGroupId() + "msgId = " + temp_msg_id
					+ "thread_id = " + info.getThreadId());
			temp_msg_id = sendGroupTextMessageByEntry(info, temp_msg_id, message, strGlobalMsgId, 0);
			return temp_msg_id;
		}

		long threadId = info.getThreadId();
		String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
		temp_msg_id = MessageTable.getInstance().addOutgoingLocationGroupMessage(
				threadId,
				new StringBuilder().append("[Location]").append(message).toString(),
				0, strGlobalMsgId, 0, null);

		if (!TextUtils.isEmpty(info.getGlobalGroupId()) && (resendManager != null)) {
	    	resendManager.addToResendList(strGlobalMsgId, 3, 2);
		}
		MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);

		logger.error("sa_SendGroupLocation: globalmsgId = " + info.getGlobalGroupId() + "msgId = " + temp_msg_id
				+ "thread_id = " + info.getThreadId());
		temp_msg_id = sendGroupTextMessageByEntry(info, temp_msg_id, message, strGlobalMsgId, 0);

		return temp_msg_id;
	}
	/**
	 * Stores a group location with status 4 without sending it; returns 0 for an unknown group.
	 */
	public long sendGroupLocationMessageAsFail(String recipient, String message) {
		long msgId = 0L;
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(recipient);
		String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
		if (info == null) {
			return 0;
		}

		long threadId = info.getThreadId();
		msgId = MessageTable.getInstance().addOutgoingLocationGroupMessage(
				threadId,
				new StringBuilder().append("[Location]").append(message).toString(),
				4, strGlobalMsgId, 0, null);
		return msgId;
	}

	
	/**
	 * Sends a group text or queues it. A temporary group (no global id) is sent only on a live
	 * session; otherwise -1 is returned. For a permanent group, an existing queue gets the message
	 * appended and the group is re-registered for creation. With no queue, a direct send is tried;
	 * if that reports no session (-1), a new queue holding the message is stored and a rejoin is
	 * started. Returns msg_id, or -1 if the rejoin fails.
	 */
	private long sendGroupTextMessageByEntry(ChatGroupEntry info, long msg_id, String strContent,
			String strGlobalMsgId, int iServiceKind) {
		long temp_msg_id = msg_id;
		long threadId = info.getThreadId();
		long groupId = info.getScGroupId();
		String strGlobalGroupId = info.getGlobalGroupId();
		GroupMessageList groupMessageList = null;
		logger.debug("sendGroupTextMessageByEntry msg_id=" + temp_msg_id + ", strGlobalMsgId="
				+ strGlobalMsgId + " GlobalGroupId = " + strGlobalGroupId + " iServiceKind = " + iServiceKind);
		if (TextUtils.isEmpty(strGlobalGroupId)) {
			logger.debug("sendGroupTextMessageByEntry send temporary group chat message");
			temp_msg_id = sendGroupTextMsgByScGroupId(info, groupId, msg_id, strContent, strGlobalMsgId, iServiceKind);
		} else {
			groupMessageList = groupMessageLists.get(threadId);
			if (groupMessageList != null) {
				logger.debug("sa_sendGroupMsg and location is not active and create it : msg_id=" + temp_msg_id + ", GlobalMsgId="
						+ strGlobalMsgId + " GlobalGroupId = " + strGlobalGroupId + " threadId = " + threadId);
				// The first argument 0 marks an ordinary message; addGroupChatMember uses 1 for
				// member additions, which reAddGroupMemberInList picks out.
				groupMessageList.addMessage(0,
						temp_msg_id, strContent, strGlobalMsgId);
				logger.debug("sendGroupTextMessageByEntry wait msg_id=" + temp_msg_id);
				resendManager.addToReCreateGroupList(Long.valueOf(threadId), info);
			} else {
				logger.debug("sendGroupTextMessageByEntry permanent GlobalGroupId = " + strGlobalGroupId);
				// The direct attempt returns pendingThreadId (-1) when no live session belongs to
				// this thread.
				if (this.pendingThreadId == sendGroupTextMsgByScGroupId(info, groupId, msg_id, strContent,
						strGlobalMsgId, iServiceKind)) {
					groupMessageList = new GroupMessageList(threadId);
					groupMessageList.addMessage(0,
							temp_msg_id, strContent, strGlobalMsgId);
					this.groupMessageLists.put(Long.valueOf(threadId), groupMessageList);
					logger.debug("sendGroupTextMessageByEntry retrieve Group Chat msg_id=" + temp_msg_id);
					if (rejoinGroupChat(info, null) == null) {
						temp_msg_id = this.pendingThreadId;
					}
				}
			}
		}
		return temp_msg_id;
	}

	
	/**
	 * Sends to the stored member list through the configured server URI, with no network check;
	 * returns msg_id unchanged.
	 */
	private long sendGroupMessageToRecipients(ChatGroupEntry info, long msg_id, String strContent,
			String strGlobalMsgId, int iServiceKind) {
		long temp_msg_id = msg_id;
		long threadId = info.getThreadId();
		String strImServerAS = null;
		strImServerAS = SciCfg.getDmParam(asUriPath);
		List<String> sufAddressesList = GroupMessageTable.getMembers(threadId);
		groupChatRequester.sendGroupMessageViaServer(temp_msg_id, strImServerAS, sufAddressesList, strContent,
				strGlobalMsgId, (String) null, (String) null, (String) null, (String) null, iServiceKind);

		return temp_msg_id;
	}
	
	/**
	 * Both branches send by group URI through sendGroupTextMsgByScGroupIdExt, which returns
	 * msg_id. The -1 comparison therefore only logs when msg_id is itself -1. Returns msg_id.
	 */
	private long sendGroupTextMessageByEntryExt(ChatGroupEntry info, long msg_id, String strContent,
			String strGlobalMsgId) {
		long temp_msg_id = msg_id;
		long groupId = info.getScGroupId();
		String strGlobalGroupId = info.getGlobalGroupId();
		String groupUri = info.getGroupUri();
		logger.debug("sendGroupTextMessageByEntryExt msg_id=" + temp_msg_id + ", strGlobalMsgId="
				+ strGlobalMsgId + " GlobalGroupId = " + strGlobalGroupId + "groupUri" + groupUri);
		if (TextUtils.isEmpty(strGlobalGroupId)) {
			logger.debug("sendGroupTextMessageByEntry send temporary group chat message");
			temp_msg_id = sendGroupTextMsgByScGroupIdExt(info, groupId, groupUri, msg_id, strContent,
					strGlobalMsgId);
		} else {
			logger.debug("sendGroupTextMessageByEntryExt permanent GlobalGroupId = " + strGlobalGroupId);
			if (this.pendingThreadId == sendGroupTextMsgByScGroupIdExt(info, groupId, groupUri, msg_id,
					strContent, strGlobalMsgId)) {
				logger.debug("sendGroupTextMessageByEntryExt retrieve Group Chat msg_id=" + temp_msg_id);
			}
		}
		return temp_msg_id;
	}

	
	/**
	 * Sends on a live session and returns msg_id. Returns pendingThreadId (-1) when groupEntries
	 * has no session under groupId or the session belongs to another thread. A down network still
	 * returns msg_id.
	 */
	private long sendGroupTextMsgByScGroupId(ChatGroupEntry info, long groupId, long msg_id,
			String strContent, String strGlobalMsgId, int iServiceKind) {
		long temp_msg_id = msg_id;
		ChatGroupEntry exsitgroup = this.groupEntries.get(groupId);
		logger.debug("sendGroupTextMsgByScGroupId scGroupId = " + groupId + " existGroup = " + exsitgroup
				+ " msg_id = "+ msg_id+" iServiceKind = "+ iServiceKind);
				
		if (exsitgroup == null) {
			temp_msg_id = this.pendingThreadId;
		} else {
			logger.debug("sa_sendGroupMsg and location is active : msg_id=" + temp_msg_id + ", GlobalMsgId="
					+ strGlobalMsgId + " GlobalGroupId = " + info.getGlobalGroupId() + "threadId = " + info.getThreadId() + "" +
							" iServiceKind = "+ iServiceKind);
			if (exsitgroup.getThreadId() == info.getThreadId()) {
				if (isNetworkAndImsReady()) {
					this.groupChatRequester.sendGroupMessage(temp_msg_id, groupId, strContent,
							strGlobalMsgId, iServiceKind);
				}
			} else {
				temp_msg_id = this.pendingThreadId;
			}
		}

		return temp_msg_id;
	}

	
	/**
	 * Sends by group URI with no session check; returns msg_id.
	 */
	private long sendGroupTextMsgByScGroupIdExt(ChatGroupEntry info, long groupId, String groupUri,
			long msg_id, String strContent, String strGlobalMsgId) {
		long temp_msg_id = msg_id;
				
		logger.debug("sendGroupTextMsgByScGroupIdExt scGroupId = " + groupId + " msg_id = " + temp_msg_id
				+ " scGroupUri" + groupUri);
		logger.debug("sa_sendGroupMsgExt and location is active : msg_id=" + temp_msg_id + ", GlobalMsgId="
				+ strGlobalMsgId + " GlobalGroupId = " + info.getGlobalGroupId() + "threadId = " + info.getThreadId());
		if (isNetworkAndImsReady()) {
			this.groupChatRequester.sendGroupMessageByUri(temp_msg_id, groupId, groupUri, strContent,
					strGlobalMsgId);
		}
		return temp_msg_id;
	}

	
	/**
	 * Tells the file sender whether to wait for a group session. Returns true when a queue already
	 * exists, or when a rejoin was started with a new empty queue. Returns false for an unknown
	 * group, a public group, a live session, or a rejoin that could not start.
	 */
	public boolean setWaitGroupFileMessage(String groupName, String fileName) {
		boolean result = false;
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (info == null) {
			return result;
		}
		// Public groups send files with an invite and need no session, so nothing waits.
		if (ChatManager.isPubGroup(info.getGroupUri())) {
			LogApi.i("IM_ChatManager", "setWaitGroupFileMessage bIsPubGroup, file transfer in PubGroup does not need to make a new session, just send a invite to sned file");
			return false;
		}
		long threadId = info.getThreadId();
		long groupId = info.getScGroupId();
		GroupMessageList groupMessageList = null;
		groupMessageList = groupMessageLists.get(threadId);
		if (groupMessageList != null) {
			logger.debug("sa_seng goupfile group is not active and create it globalGroupId = "
					+ info.getGlobalGroupId() + " file = " + fileName + " topic = " + info.getTopic());
			logger.debug("setWaitGroupFileMessage wait file=" + fileName);
			return true;
		}
		ChatGroupEntry exsitgroup = null;
		exsitgroup = groupEntries.get(groupId);
		// No session, or a session of another thread, starts a rejoin with an empty queue that
		// later group messages join.
		if ((exsitgroup == null) || (exsitgroup.getThreadId() != info.getThreadId())) {
			groupMessageList = new GroupMessageList(threadId);
			groupMessageLists.put(threadId, groupMessageList);
			logger.debug("setWaitGroupFileMessage retrieve Group Chat file=" + fileName);
			if (rejoinGroupChat(info, null) != null) {
				result=true;
			}
		} else {
			logger.debug("sa_seng goupfile group is active globalGroupId = " + info.getGlobalGroupId() + " file = " + fileName + " topic = " + info.getTopic());
			result=false;
		}

		return result;
	}

	/**
	 * Writes the new subject to both subject columns first. On a live session it updates the
	 * session entry, notifies the server and listeners, and stores a change notice. Otherwise it
	 * parks the subject in addressByThreadId and rejoins; reUpdateServerTopic sends it once
	 * onGroupChatCreated runs.
	 */
	public void modifyGroupSubject(String groupName, String newSubject) {
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (info == null) {
			return;
		}
		long threadId = info.getThreadId();
		MessageTable.getInstance().updateServerGroupSubject(threadId, newSubject);
		MessageTable.getInstance().updateGroupSubject(threadId, newSubject);
		
		long groupId = info.getScGroupId();
		logger.debug("modifyGroupSubject groupName = " + groupName + " thread_id = " + threadId
				+ " scGroupId = " + groupId + " newSubject = " + newSubject);

		ChatGroupEntry exsitgroup = this.groupEntries.get(groupId);
		if (exsitgroup == null) {
			logger.debug("modifyGroupSubject exsitgroup == null");
		} else {
			logger.debug("modifyGroupSubject exsitgroup.getThreadId() = " + exsitgroup.getThreadId()
					+ ", info.getThreadId() = " + info.getThreadId());
		}
		if ((exsitgroup != null) && (exsitgroup.getThreadId() == info.getThreadId())) {
			exsitgroup.setServerSubject(newSubject);
			exsitgroup.setSubject(newSubject);
			
			// Group conversations shown in the chat list also get the contact-changed broadcast.
			if(info.getDispInChatList() == 1)
				Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
			
			if(isNetworkAndImsReady()) {
				this.groupChatRequester.modifySubject(threadId, groupId, newSubject);
			}

			for (ChatGroupListener listener: listeners) {
				listener.onChatGroupSubjectChange(groupName, newSubject);
			}
			MessageTable.getInstance().addSubjectChangeNotify(threadId, info.getOwnerUri(), newSubject);
		} else {
			this.addressByThreadId.put(Long.valueOf(threadId), newSubject);
			logger.debug("modifyGroupSubject resend server subject : " + newSubject);
			rejoinGroupChat(info, null);
		}
	}

	/**
	 * Saves the own display name, then either sends it on a live session or parks it in
	 * displayNames and rejoins, for reModifyDispName to send later.
	 */
	public void modifyGroupMyDispName(String groupName, String newMyDispName) {
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (info == null) {
			return;
		}
		long threadId = info.getThreadId();
		MessageTable.getInstance().udpateChatGroupMyDispName(threadId, newMyDispName);
		long groupId = info.getScGroupId();
		ChatGroupEntry exsitgroup = this.groupEntries.get(Long.valueOf(groupId));
		if (exsitgroup == null) {
			logger.debug("exsitgroup == null");
		}
		if ((exsitgroup != null) && (exsitgroup.getThreadId() == info.getThreadId())) {
			exsitgroup.setMyDispName(newMyDispName);
			if (isNetworkAndImsReady()) {
				this.groupChatRequester.modifyMyDispName(threadId, groupId, newMyDispName);
			}

		} else {
			this.displayNames.put(threadId, newMyDispName);
			logger.debug("modifyGroupMyDispName resend server newMyDispName : " + newMyDispName);
			rejoinGroupChat(info, null);
		}
	}

	/**
	 * A local change only: the stored subject and a live session entry are updated, and nothing is
	 * sent.
	 */
	public void updateGroupSubject(String groupName, String newSubject) {
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);

		if (info == null) {
			return;
		}
		long threadId = info.getThreadId();
		MessageTable.getInstance().updateGroupSubject(threadId, newSubject);

		long groupId = info.getScGroupId();
		ChatGroupEntry exsitgroup = this.groupEntries.get(Long.valueOf(groupId));
		if ((exsitgroup != null) && (exsitgroup.getThreadId() == info.getThreadId())) {
			exsitgroup.setSubject(newSubject);
			if(info.getDispInChatList() == 1)
				Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();

		}
	}

	/**
	 * Adds members, building a notice string of comma-joined URIs ("A,B"). A local device stores
	 * each member and notifies listeners; otherwise a joined notice is stored. A temporary group
	 * sends only on a live session. A permanent group on a non-local device, or one with a group
	 * URI, appends to a pending list, sends on a live session, or creates the list and rejoins. A
	 * local device with a permanent group but no group URI sends nothing.
	 */
	public void addGroupChatMember(String groupName, List<GroupMember> memberList) {
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (info == null) {
			return;
		}

		long threadId = info.getThreadId();
		long groupId = info.getScGroupId();
		
		String[] memberUris = new String[memberList.size()];
		String notify="";
		int index = 0;
		for (GroupMember member : memberList) {
			if(0==index){
				notify = member.getUri();
			}else{
				notify += "," + member.getUri();
			}

			memberUris[index++] = member.getUri();

			if (isLocalDevice) {
				MessageTable.getInstance().addGroupChatMember(threadId, null, member.getUri(), 0, 0);
				
				if(info.getDispInChatList() == 1)
						Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
			}
		}
		if (isLocalDevice) {
			for (ChatGroupListener listener : listeners) {
				listener.onChatGroupMemberUpdate(groupName, -1L);
			}
		}else {
			MessageTable.getInstance().addMembersJoinedNotify(threadId,
					notify);
		}

		// For a temporary group only a live session can take the request; otherwise the request is
		// only logged.
		if (TextUtils.isEmpty(info.getGlobalGroupId())) {
			ChatGroupEntry exsitgroup = this.groupEntries.get(groupId);
			if ((exsitgroup != null) && (exsitgroup.getThreadId() == info.getThreadId())) {
				if (isNetworkAndImsReady()) {
					this.groupChatRequester.addMembers(threadId, groupId, memberUris);
				}
			} else {
				logger.debug("addGroupChatMember error groupName=" + groupName);
			}
		} else if (!isLocalDevice || !TextUtils.isEmpty(info.getGroupUri())) {
			// The pending list lives in the resend manager's map, not in groupMessageLists;
			// reAddGroupMemberInList drains it.
			GroupMessageList groupMessageList = MessageResendManager.getGroupMessageMap().get(
					Long.valueOf(threadId));			
			if (groupMessageList != null) {
				groupMessageList.addMessage(1,
						0L, notify, "");
				logger.debug("sa_AddMember group is not active and create it :globalGropId = "
						+ info.getGlobalGroupId() + "topic = " + info.getTopic() + "membercount = "
						+ memberUris.length + "thread_id = " + threadId);
			} else {
				ChatGroupEntry exsitgroup = this.groupEntries.get(groupId);
				if ((exsitgroup != null) && (exsitgroup.getThreadId() == info.getThreadId())) {
					if (isNetworkAndImsReady()) {
						this.groupChatRequester.addMembers(threadId, groupId, memberUris);
					}

					logger.debug("sa_AddMember group is active :globalGropId = " + info.getGlobalGroupId()
							+ "topic = " + info.getTopic() + "membercount = " + memberUris.length
							+ "thread_id = " + threadId);
				} else {
					groupMessageList = new GroupMessageList(threadId);
					groupMessageList.addMessage(
							1,
							0L, notify, "");
					MessageResendManager.getGroupMessageMap().put(Long.valueOf(threadId),
							groupMessageList);
					logger.debug("addGroupChatMember retrieve Group Chat groupName=" + groupName);
					rejoinGroupChat(info, memberUris);
				}
			}
		}
	}

	/**
	 * Removes members. On a live session for the same thread the request is sent; a session
	 * belonging to another thread does nothing. With no session, the members are merged into
	 * groupSessions and a rejoin starts; reRemoveGroupMemberInList sends them later.
	 */
	public void removeGroupChatMember(String groupName, List<GroupMember> memberList) {
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (info == null) {
			return;
		}

		long threadId = info.getThreadId();
		long groupId = info.getScGroupId();

		String[] memberUris = new String[memberList.size()];
		int index = 0;
		for (GroupMember groupMember : memberList) {
			memberUris[index++] = groupMember.getUri();
		}

		ChatGroupEntry exsitgroup = this.groupEntries.get(groupId);
		if (exsitgroup != null) {
			if (exsitgroup.getThreadId() == info.getThreadId()) {
				if (isNetworkAndImsReady()) {
					this.groupChatRequester.removeMembers(threadId, groupId, memberUris);
				}
				logger.debug("removeGroupChatMember group is active :globalGropId = " + info.getGlobalGroupId()
						+ "topic = " + info.getTopic() + "membercount = " + memberUris.length
						+ "thread_id = " + threadId);
			}
		} else {
			GroupSession groupSession = this.groupSessions.get(Long.valueOf(threadId));
			if (groupSession == null) {
				GroupSession session = new GroupSession(threadId);

				for (GroupMember groupMember : memberList) {
					session.addMember(groupMember);
				}
				logger.debug("removeGroupChatMemberList group is not active :removeMemberList is null.");
				this.groupSessions.put(Long.valueOf(threadId), session);
			} else {
				List<GroupMember> oldChairRightMember = groupSession.getMembers();
				// A member is added only if no queued member has the same record id, so repeated
				// removals queue each member once.
				for (GroupMember newMember : memberList) {
					boolean flag = false;
					for (GroupMember groupMember : oldChairRightMember) {
						if (newMember.getRecordId() == groupMember.getRecordId()) {
							flag = true;
						}
					}

					if (!flag)
						groupSession.addMember(newMember);
				}
				logger.debug("removeGroupChatMemberList group is not active :removeMemberList is not null.");
				this.groupSessions.put(Long.valueOf(threadId), groupSession);
			}

			rejoinGroupChat(info, null);
		}
	}

	/**
	 * Transfers the chairman role. The new chairman and, when stored, the member's role 2 are
	 * saved before anything is sent. No session parks the URI in groupContributionIds and rejoins.
	 * A live session for the same thread sends the transfer and, with filter 23 on, stores a
	 * chairman-changed notice. A session of another thread only logs.
	 */
	public void transferGroupRight(String groupName, GroupMember member) {
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (info == null) {
			logger.debug("transferGroupRight info == null !");
			return;
		}
		long threadId = info.getThreadId();
		long groupId = info.getScGroupId();
		String strGlobalGroupId = info.getGlobalGroupId();
		String memberUri = member.getUri();
		logger.debug("sa_transferGroupRight globalId = " + strGlobalGroupId + " groupId = "
				+ groupId);
		MessageTable.getInstance().updateChatGroupChairMan(threadId, memberUri);
		HashMap<String, GroupMember> groupMemberMap = MessageTable.getInstance().getGroupMemberHashByThreadId(
				threadId);
		// Members are keyed by their normalised URI, so the same normalisation is applied before
		// the lookup.
		String addr = SysApi.PhoneUtils.getOnlyUri(memberUri);
		if (groupMemberMap.containsKey(addr)) {
			GroupMember groupMember = groupMemberMap.remove(addr);
			logger.debug("transferGroupRight memberUri is exist! memberUri = " + memberUri
					+ " address =" + addr + " recordId = " + groupMember.getRecordId());
			MessageTable.getInstance().updateGroupChatMemberRole(
					groupMember.getRecordId(),
					2);
		}
		ChatGroupEntry exsitgroup = this.groupEntries.get(Long.valueOf(groupId));
		logger.debug("sa_transferGroupRight threadId = " + threadId + " groupId = " + groupId
				+ " topic = " + info.getTopic() + " globalGroupId = " + strGlobalGroupId + " exsitgroup = "
				+ exsitgroup);
		if (exsitgroup == null) {
			this.groupContributionIds.put(threadId, memberUri);
			logger.debug("sa_transferGroupRight resend server right transfer to: " + memberUri);
			rejoinGroupChat(info, null);
		} else {
			if (exsitgroup.getThreadId() == info.getThreadId()) {
				exsitgroup.setChairMan(memberUri);
				if (isNetworkAndImsReady()) {
					this.groupChatRequester.transferChairMan(threadId, groupId, memberUri);
					if (getMsgTypeFilter(23) &&
			    			!TextUtils.isEmpty(memberUri)) {
			    		MessageTable.getInstance().addChairManChangedNotify(threadId, memberUri);
			    	}
				}
				return;
			}
		}

		logger.debug("transferGroupRight resend groupName=" + groupName);

	}


    /**
     * Handles a single message status report; incoming rows (direction 0) are ignored. Mapping: -1
     * is failed (64); 1 is sent (16); 2 is delivered (8, file status 8); 3 is displayed (file
     * status 9, broadcast status 0). Other values give 2 with no table update. The change is
     * broadcast only when the table update succeeded.
     */
    @Override
    public void onMessageDeliveryStatusUpdate(long msgId, final int status) {
        Message msg = MessageTable.getInstance().getMessageByMessageId(msgId, 1);
        if (msg == null) {
            this.logger.debug("Update message Message msg == null error");
            return;
        }
        String dmSupOffline = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onMessageDeliveryStatusUpdate msg type:");
        stringBuilder.append(msg.getType());
        stringBuilder.append(" msgid = ");
        stringBuilder.append(msgId);
        stringBuilder.append(",globalmsgid = ");
        stringBuilder.append(msg.getGlobalMsgId());
        stringBuilder.append(",status = ");
        stringBuilder.append(status);
        stringBuilder.append(" dmSupOffline = ");
        stringBuilder.append(dmSupOffline);
        logger.debug(stringBuilder.toString());
        if (msg.msgDirect == 0) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("onMessageDeliveryStatusUpdate msg type:");
            stringBuilder2.append(msg.getType());
            stringBuilder2.append(" msgid = ");
            stringBuilder2.append(msgId);
            stringBuilder2.append(",globalmsgid = ");
            stringBuilder2.append(msg.getGlobalMsgId());
            stringBuilder2.append(",status = ");
            stringBuilder2.append(status);
            stringBuilder2.append(",msg.status = ");
            stringBuilder2.append(msg.msgDirect);
            logger.debug(stringBuilder2.toString());
            return;
        }
        int new_status = 0;
        boolean bResult = false;
        boolean bResend = false;
        boolean bNotRemove = false;
        if (resendManager != null) {
            // A failure is first offered to retrySend with the message type and chat type 1; if a
            // retry was started, the report is dropped.
            bResend = -1 == status ? MessageResendManager.retrySend(msg.getGlobalMsgId(), msg.getType(), 1) : false;
            if (bResend) {
                return;
            }
            // A sent report stays in the resend list when the DM node reads "0" and undelivered
            // support is on, so a later failure can still be retried; otherwise the entry is
            // removed.
            if ("0".equals(dmSupOffline) && status == 1 && debugEnabled) {
                bNotRemove = true;
            }
            this.logger.debug("onMessageDeliveryStatusUpdate: bNotRemove = " + bNotRemove);
            if (!bNotRemove) {
                MessageResendManager.removeFromResendList(msg.getGlobalMsgId());
            }
        }
        // The file record linked to this message, if any, follows the delivered and displayed
        // states.
        final long fileId = MessageTable.queryFileRecordIdByMsgId(Long.toString(msgId), 1);
        if (Messaging.getSupDb()) {
            switch (status) {
                case -1:
                    new_status = 64;
                    bResult = MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(msgId);
                    break;
                case 1:
                    new_status = 16;
                    bResult = MessageTable.markOutgoingTextMessageStatusAsSent(msgId);
                    break;
                case 2:
                    new_status = 8;
                    bResult = MessageTable.markOutgoingTextMessageStatusAsDelivered(msgId);
                    MessageTable.getInstance().updateFileTransferStatus(fileId, 8);
                    break;
                case 3:
                    bResult = MessageTable.getInstance().markOutgoingTextMessageStatusAsDisplayed(msgId);
                    MessageTable.getInstance().updateFileTransferStatus(fileId, 9);
                    break;
                default:
                    new_status = 2;
                    break;
            }
        } else {
            new_status = 2;
        }
        this.logger.debug("Update message status: _id=" + msgId + ", status=" + status + ", result=" + bResult);
        msg.setStatus(new_status);
        // Only sent reports are passed to the analysis call.
        if (status == 1) {
            MessagingApi.ananlysis(msg);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        if (bResult) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("broadCastMessageStatusChangeEvent msgId = ");
            stringBuilder3.append(msgId);
            logger.debug(stringBuilder3.toString());
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    /**
     * Mass-message version. It looks up type 3 rows and maps -1, 1, 2 and 3 to group statuses 4,
     * 1, 2 and 3, with file status 3 on delivery. The sent-report exception needs only the DM node
     * reading "0".
     */
    @Override
    public void onMassMessageDeliveryStatusUpdate(long msgId, String pcPeerUri, int status) {
        Message msg;
        boolean bResult = false;
        int new_status = 0;
        String dmSupOffline = SysApi.getDMConfig("./IM/RCS/Ext/RCS-e/imCapAlwaysON");
        msg = MessageTable.getInstance().getMessageByMessageId(msgId, 3);
        if (msg == null) {
            this.logger.debug("Update mass Message msg == null error");
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onMassMessageDeliveryStatusUpdate msg type:");
        stringBuilder.append(msg.getType());
        stringBuilder.append(" msgid = ");
        stringBuilder.append(msgId);
        stringBuilder.append(",globalmsgid = ");
        stringBuilder.append(msg.getGlobalMsgId());
        stringBuilder.append(",status = ");
        stringBuilder.append(status);
        logger.debug(stringBuilder.toString());
        String uriUserPart;
        Intent intent;
        if (resendManager != null) {
            boolean bNotRemove = false;
            if (-1 == status) {
                boolean bResend = MessageResendManager.retrySend(msg.getGlobalMsgId(), msg.getType(), 3);
                if (bResend) {
                    return;
                }
            }
            if ("0".equals(dmSupOffline) && status == 1) {
                bNotRemove = true;
            }
            stringBuilder = new StringBuilder();
            stringBuilder.append("onMassMessageDeliveryStatusUpdate: bNotRemove = ");
            stringBuilder.append(bNotRemove);
            logger.debug(stringBuilder.toString());
            if (!bNotRemove) {
                MessageResendManager.removeFromResendList(msg.getGlobalMsgId());
            }
        }
        long fileId = MessageTable.queryFileRecordIdByMsgId(Long.toString(msgId), 2);
        if (Messaging.getSupDb()) {
            switch (status) {
                case -1:
                    new_status = 64;
                    bResult = MessageTable.getInstance().markGroupMessageStatus(msgId, 4);
                    break;
                case 1:
                    new_status = 16;
                    bResult = MessageTable.getInstance().markGroupMessageStatus(msgId, 1);
                    break;
                case 2:
                    new_status = 8;
                    bResult = MessageTable.getInstance().markGroupMessageStatus(msgId, 2);
                    MessageTable.getInstance().updateFileTransferStatus(fileId, 3);
                    break;
                case 3:
                    bResult = MessageTable.getInstance().markGroupMessageStatus(msgId, 3);
                    break;
                default:
                    new_status = 2;
                    break;
            }
        } else {
            new_status = 2;
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append("Update mass message status: _id=");
        stringBuilder.append(msgId);
        stringBuilder.append(", status=");
        stringBuilder.append(status);
        stringBuilder.append(", result=");
        stringBuilder.append(bResult);
        logger.debug(stringBuilder.toString());
        // The broadcast message's peer becomes the reporting recipient's user part, so the UI
        // knows whose report it is.
        if (pcPeerUri != null) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("Update mass message pcPeerUri: ");
            stringBuilder.append(pcPeerUri);
            logger.debug(stringBuilder.toString());
            uriUserPart = MessageUtil.getUriUserPart(pcPeerUri);
            msg.setPeer(new PeerInfo("", uriUserPart, uriUserPart));
        }
        msg.setStatus(new_status);
        intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        if (bResult) {
            SciLog.logNty("IM_ChatManager", "send broadcast EVENT_MESSAGE_STATUS_CHANGED pcPeerUri: " + pcPeerUri + " new_status = " + new_status);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    /**
     * Handles an incoming single-chat text. Service kind 1 keeps the full sender URI as the peer;
     * other kinds use its user part. With DB support and a global id, a message already stored is
     * not stored again. Storing also ensures the conversation row and adds part data for
     * SMS-over-IP. Listeners get the row id, or -1 and thread -1 without DB.
     */
    @Override
    public void onReceiveIncomingMessage(String globalMsgId, String sender, String senderUri, String body, String msgDatetime, boolean onIm, int currentNo, int totalNo, int refNo, String contributionId, String conversationId, String reportUri, String is_composing, boolean bNeedDisp, int serviceKind, int senderType) {
        Message msg;
        String databodyText;
        long threadId;
        long msgId = this.pendingThreadId;
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("onReceiveIncomingMessage: globalMsgId=");
        stringBuilder2.append(globalMsgId);
        stringBuilder2.append(", senderUri=");
        stringBuilder2.append(senderUri);
        stringBuilder2.append(", text=");
        stringBuilder2.append(body);
        stringBuilder2.append(", msgDatetime=");
        stringBuilder2.append(msgDatetime);
        stringBuilder2.append(", isIpMessage:");
        stringBuilder2.append(onIm);
        stringBuilder2.append(",currentNumber:");
        stringBuilder2.append(currentNo);
        stringBuilder2.append(",totalNumber:");
        stringBuilder2.append(totalNo);
        stringBuilder2.append(",refNumber:");
        stringBuilder2.append(refNo);
        stringBuilder2.append(",bNeedDisp:");
        stringBuilder2.append(bNeedDisp);
        stringBuilder2.append(",serviceKind:");
        stringBuilder2.append(serviceKind);
        stringBuilder2.append(",peerType:");
        stringBuilder2.append(senderType);
        LogApi.d("IM_ChatManager", stringBuilder2.toString());
        if (TextUtils.isEmpty(senderUri)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingMessage is Failed: inSsenderUri== null");
            return;
        }
        String uriUserPart;
        if (1 == serviceKind) {
            uriUserPart = senderUri;
        } else {
            uriUserPart = MessageUtil.getUriUserPart(senderUri);
        }
        setContactUri(uriUserPart, senderUri);
        // The in-memory message is broadcast only when the DB is unsupported. With DB support and
        // an empty global id it is still built, but the row stored below is what gets broadcast,
        // and no duplicate check is made.
        if (!Messaging.getSupDb() || TextUtils.isEmpty(globalMsgId)) {
            String serviceName;
            if (onIm) {
                serviceName = "rcs.ipsms";
            } else if (senderType == 7) {
                serviceName = "rcs.enterprise_bulletin";
            } else {
                serviceName = "rcs.im";
            }
            int type = MessageTable.mapServiceToMessageType(serviceName);
            msg = MessageTable.createMessage(1, -1, false, new PeerInfo(uriUserPart), type, null, -1);
            msg.setBody(body);
        } else {
            msgId = queryMsgId(globalMsgId);
            if (this.pendingThreadId != msgId) {
                // The message is already stored
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("onReceiveIncomingMessage 1-1 msg is exist pcGlobalMsgId = ");
                stringBuilder3.append(globalMsgId);
                stringBuilder3.append(",pcMsgDateTime = ");
                stringBuilder3.append(msgDatetime);
                logger.debug(stringBuilder3.toString());
                // Read status 1 means the user already saw the message, so the display report is
                // sent again for the repeated delivery.
                if (1 == MessageTable.getReadStatusByMsgId(msgId)) {
                    String instanceId = MessageTable.queryInstaneId(msgId);
                    this.groupChatRequester.resendDisplayNotification(msgId, uriUserPart, globalMsgId, msgDatetime, instanceId, contributionId, conversationId);
                }
                return;
            }
            msg = null;
        }
        if (Messaging.getSupDb()) {
            threadId = MessageTable.getInstance().getOrCreateThreadId(uriUserPart);
            if (threadId <= 0) {
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append("onReceiveIncomingMessage exception thread_id:");
                stringBuilder4.append(threadId);
                logger.debug(stringBuilder4.toString());
                return;
            }
            // The sender's contribution id becomes the conversation id of the single-chat
            // conversation, replacing any stored one.
            if (!TextUtils.isEmpty(contributionId)) {
                boolean existConv = MessageTable.getInstance().checkChatConversationByThreadId(threadId, false);
                StringBuilder stringBuilder5 = new StringBuilder();
                stringBuilder5.append("onReceiveIncomingMessage from db thread_id:");
                stringBuilder5.append(threadId);
                stringBuilder5.append(" existConv = ");
                stringBuilder5.append(existConv);
                logger.debug(stringBuilder5.toString());
                if (!existConv) {
                    LogApi.i("IM_ChatManager", "onReceiveIncomingMessage contact : " + uriUserPart);
                    LogApi.i("IM_ChatManager", "onReceiveIncomingMessage inSsenderUri : " + senderUri);
                    MessageTable.getInstance().addSingleChatConversation(threadId, contributionId, uriUserPart, null, System.currentTimeMillis(), 0, uriUserPart, senderUri);
                } else {
                    MessageTable.getInstance().updateSingleChatConversationId(threadId, contributionId);
                }
            }
            // Multi-part SMS-over-IP texts get a part prefix, so part 2 of 3 with body "hi" is
            // stored as "2/3 hi". Single parts are stored unchanged.
            if (!onIm || totalNo <= 1) {
                databodyText = body;
            } else {
                databodyText = currentNo + "/" + totalNo + " " + body;
            }
            msgId = MessageTable.getInstance().addIncomingTextMessage(threadId, uriUserPart, databodyText, globalMsgId, msgDatetime, onIm ? "rcs.ipsms" : senderType == 7 ? "rcs.enterprise_bulletin" : "rcs.im", conversationId, reportUri, is_composing, bNeedDisp, serviceKind, sender);
            if (onIm) {
                MessageExtTable.updateIndexInfo(msgId, currentNo, totalNo, refNo);
            }
            StringBuilder stringBuilder6 = new StringBuilder();
            stringBuilder6.append("onReceiveIncomingMessage thread_id:");
            stringBuilder6.append(threadId);
            stringBuilder6.append(" msg_id:");
            stringBuilder6.append(msgId);
            logger.debug(stringBuilder6.toString());
        } else {
            databodyText = body;
            threadId = -1;
        }
        for (ChatGroupListener listener : listeners) {
            listener.onReceiveIncomingMessage(msgId, threadId, uriUserPart, sender, databodyText, globalMsgId, msgDatetime);
        }
        StringBuilder stringBuilder7 = new StringBuilder();
        stringBuilder7.append("broascast Receive text message from ");
        stringBuilder7.append(uriUserPart);
        stringBuilder7.append(" senderName = ");
        stringBuilder7.append(sender);
        logger.info(stringBuilder7.toString());
        if (Messaging.getSupDb()) {
            broadcastIncomingMessage(sender, msgId, 1);
        } else {
            broadcastIncomingMessageWithSender(sender, msg, 1);
        }
    }

    /**
     * Handles file-transfer state from a peer. Status 0 is a new offer and stores a row unless the
     * file id exists; 3 needs an existing row. Any other status needs an existing row still in
     * state 0, and status 1 starts the upload from the stored path. The new status is saved and
     * broadcast only when the old status was 0, 1 or -1. Without DB nothing is saved or broadcast.
     */
    @Override
    public void onReceiveIncomingFileMsgExt(String globalMsgId, String pcPeerUri, String senderName, boolean bIsread, String globalChatUri, String contributionId, String chatortalFile, String conversationId, long msgDatetime, String pcFileId, int status) {
        boolean isNeedSaveFileStatus;
        if (TextUtils.isEmpty(pcPeerUri)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt pcPeerUri is empty");
        } else if (TextUtils.isEmpty(pcFileId)) {
            LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt pcFileId is empty");
        } else {
            boolean isExistFile = false;
            long msgId = MessageTable.queryMsgIdByFileId(pcFileId);
            if (msgId >= 0) {
                LogApi.i("IM_ChatManager", "onReceiveIncomingFileMsgExt pcFileId is exist");
                isExistFile = true;
            }
            // The old status is read before any insert, so the save rule below compares against
            // the state before this event.
            int iOldFileStatus = MessageTable.getInstance().queryFileStatusByFileId(pcFileId);
            String peer_uri = MessageUtil.getUriUserPart(pcPeerUri);
            setContactUri(peer_uri, pcPeerUri);
            if (Messaging.getSupDb()) {
                long thread_id = MessageTable.getInstance().getOrCreateThreadId(peer_uri);
                if (thread_id <= 0) {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt exception thread_id:" + thread_id);
                    return;
                }
                if (status == 0) {
                    if (isExistFile) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt FILE_TYPE_REQUEST fileId is already exist");
                        return;
                    }
                    msgId = MessageTable.getInstance().addIncomingFileMsgExt(thread_id, peer_uri, globalChatUri, contributionId, "rcs.file_ext", bIsread, conversationId, msgDatetime, pcFileId, status);
                } else if (3 == status) {
                    if (!isExistFile) {
                        LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt fileId not found");
                        return;
                    }
                } else if (!isExistFile) {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt fileId not found");
                    return;
                } else if (MessageTable.getInstance().queryFileStatusByFileId(pcFileId) != 0) {
                    LogApi.e("IM_ChatManager", "onReceiveIncomingFileMsgExt iOldFileStatus is not request");
                    return;
                } else if (1 == status) {
                    FileMessageExt.sendFileExt(pcPeerUri, FileMessageExt.getFilePathFromBody(MessageTable.queryInstaneIdByFileId(pcFileId)), pcFileId);
                }
                LogApi.d("IM_ChatManager", "onReceiveIncomingFileMsgExt thread_id : " + thread_id + " msg_id : " + msgId);
                if (iOldFileStatus == 0 || 1 == iOldFileStatus || -1 == iOldFileStatus) {
                    MessageTable.getInstance().saveFileStatusByFileId(pcFileId, status);
                    isNeedSaveFileStatus = true;
                } else {
                    isNeedSaveFileStatus = false;
                }
            } else {
                isNeedSaveFileStatus = false;
            }
            if (isNeedSaveFileStatus) {
                broadcastIncomingFileMsgExt(pcPeerUri, msgId);
            }
        }
    }

    /**
     * Listeners receive the raw peer URI, while the broadcast carries its user part when one can
     * be extracted. For a group session (type 1) with a live entry, the group name is added as
     * "group_id".
     */
    @Override
    public void onReceiveComposingStatus(String pcPeerUri, final boolean composingStatus, int sessType, long scGroupId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onReceiveComposingStatus: senderUri=");
        stringBuilder.append(pcPeerUri);
        stringBuilder.append(", isComposing = ");
        stringBuilder.append(composingStatus);
        stringBuilder.append(", sessType = ");
        stringBuilder.append(sessType);
        stringBuilder.append(" scGroupId = ");
        stringBuilder.append(scGroupId);
        logger.debug(stringBuilder.toString());
        for (ChatGroupListener listener : listeners) {
            listener.onReceiveComposingStatus(pcPeerUri, composingStatus);
        }
        String peer_uri = SciCfg.getUriUserPart(pcPeerUri);
        if (!TextUtils.isEmpty(peer_uri)) {
            pcPeerUri = peer_uri;
        }
        Intent intent = new Intent("com.huawei.rcs.message.COMPOSING");
        intent.putExtra("peer_info", new PeerInfo(pcPeerUri));
        intent.putExtra("composing_status", composingStatus);
        String groupName = null;
        if (1 == sessType) {
            ChatGroupEntry entry = this.groupEntries.get(scGroupId);
            if (entry != null) {
                groupName = entry.getGroupName();
                intent.putExtra("group_id", groupName);
            }
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("onReceiveComposingStatus: number = ");
        stringBuilder2.append(pcPeerUri);
        stringBuilder2.append(" groupName = ");
        stringBuilder2.append(groupName);
        logger.debug(stringBuilder2.toString());
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Callers treat a result equal to pendingThreadId (-1) as "not stored".
     */
    @Override
    public long queryMsgId(String globalMsgId) {
        long result = MessageTable.queryMsgId(globalMsgId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("queryMsgId: globalMsgId=");
        stringBuilder.append(globalMsgId);
        stringBuilder.append(", result message id = ");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    @Override
    public boolean saveGlobalMsgId(long msgId, String globalMsgId) {
        boolean result = MessageTable.getInstance().saveGlobalMsgId(msgId, globalMsgId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("saveGlobalMsgId: msgId=");
        stringBuilder.append(msgId);
        stringBuilder.append(", globalMsgId=");
        stringBuilder.append(globalMsgId);
        stringBuilder.append(", result=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    @Override
    public long queryGroupMsgId(String globalMsgId) {
        long result = MessageTable.queryGroupMsgId(globalMsgId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("queryGroupMsgId: globalMsgId=");
        stringBuilder.append(globalMsgId);
        stringBuilder.append(", result message id=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    public boolean updateSingleMsgContributionId(long msgId, String contributionId) {
        boolean result = MessageTable.getInstance().updateSingleChatMsgContributionId(msgId, contributionId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("saveSingleMsgContributionId: msgId=");
        stringBuilder.append(msgId);
        stringBuilder.append(", contributionId=");
        stringBuilder.append(contributionId);
        stringBuilder.append(", result=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    public boolean updateSingleChatConversationId(long threadId, String conversationId) {
        boolean result = MessageTable.getInstance().updateSingleChatConversationId(threadId, conversationId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("saveSingleMsgContributionId: threadId=");
        stringBuilder.append(threadId);
        stringBuilder.append(", contributionId=");
        stringBuilder.append(conversationId);
        stringBuilder.append(", result=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    /**
     * Finds the message's thread first; a thread id of -1 means the message is unknown, and
     * nothing is updated.
     */
    public boolean updateSingleChatConversationIdByMsgId(long msgId, String conversationId) {
        long threadId = MessageTable.getInstance().querySingleChatMsgThreadId(msgId);
        boolean result = false;
        if (threadId == -1) {
            this.logger.debug("updateSingleChatConversationIdByMsgId threadId is null");
        } else {
            result = MessageTable.getInstance().updateSingleChatConversationId(threadId, conversationId);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("updateSingleChatConversationIdByMsgId: threadId=");
            stringBuilder.append(threadId);
            stringBuilder.append(", conversationId=");
            stringBuilder.append(conversationId);
            stringBuilder.append(", result=");
            stringBuilder.append(result);
            logger.debug(stringBuilder.toString());
        }
        return result;
    }

    @Override
    public boolean saveGroupGlobalMsgId(long msgId, String globalMsgId) {
        boolean result = MessageTable.getInstance().saveGroupGlobalMsgId(msgId, globalMsgId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("saveGroupGlobalMsgId: msgId=");
        stringBuilder.append(msgId);
        stringBuilder.append(", globalMsgId=");
        stringBuilder.append(globalMsgId);
        stringBuilder.append(", result=");
        stringBuilder.append(result);
        logger.debug(stringBuilder.toString());
        return result;
    }

    /**
     * Finds or creates the group behind a chat URI. The lookup tries the global id, then the chat
     * URI, then the conversation id. Otherwise a new incoming entry is made (type 1 for a public
     * group), reset to its own thread id, bound as live and marked ready. Returns null for a null
     * URI or a failed creation.
     */
    public ChatGroupEntry RecreateGroupChatExt(String pcChatUri, String conversationId, String pcContId, String pcReplyToContId) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RecreateGroupChatExt:  pcChatUri = ");
        stringBuilder.append(pcChatUri);
        stringBuilder.append(" pcContId = ");
        stringBuilder.append(pcContId);
        stringBuilder.append(" pcReplyToContId = ");
        stringBuilder.append(pcReplyToContId);
        logger.debug(stringBuilder.toString());
        if (pcChatUri == null) {
            return null;
        }
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcChatUri);
        stringBuilder = new StringBuilder();
        stringBuilder.append("RecreateGroupChatExt:  getChatGroupEntryGlobalGroupId info =");
        stringBuilder.append(info);
        logger.debug(stringBuilder.toString());
        if (info == null) {
            info = MessageTable.getInstance().getChatGroupEntryChatUri(pcChatUri);
            stringBuilder = new StringBuilder();
            stringBuilder.append("RecreateGroupChatExt:  getChatGroupEntryChatUri info =");
            stringBuilder.append(info);
            logger.debug(stringBuilder.toString());
        }
        if (info == null) {
            info = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
        }
        if (info != null) {
            long thread_id = info.getThreadId();
            // A found entry whose group id differs from its thread id is bound as live under the
            // thread id, with the chat URI saved as its global id.
            if (thread_id != info.getScGroupId()) {
                this.groupEntries.put(Long.valueOf(thread_id), info);
                MessageTable.getInstance().saveScGroupId(thread_id, thread_id);
                MessageTable.getInstance().saveGroupGlobalGroupId(thread_id, pcChatUri, pcChatUri);
            }
            return info;
        }
        String name = MessageTable.getInstance().generateGroupName();
        int type = 0;
        boolean bPub = false;
        if (isPubGroup(pcChatUri)) {
            type = 1;
            bPub = true;
        }
        if (bPub && !TextUtils.isEmpty(pcChatUri)) {
            info = MessageTable.getInstance().getChatGroupEntryChatUri(pcChatUri);
            if (info != null) {
                LogApi.i("IM_ChatManager", "RecreateGroupChatExt has found a GroupConversation with the same chatUri");
                return info;
            }
        }
        long newThreadId = MessageTable.getInstance().addIncomingChatGroupEntry(0, 0, name, pcChatUri, pcChatUri, name, System.currentTimeMillis(), conversationId, pcContId, pcReplyToContId, type);
        if (MessageTable.getInstance().resetGroupThreadId(newThreadId, newThreadId)) {
            MessageTable.getInstance().saveScGroupId(newThreadId, newThreadId);
            MessageTable.getInstance().saveGroupGlobalGroupId(newThreadId, pcChatUri, pcChatUri);
            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(newThreadId);
            if (entry == null) {
                this.logger.debug("RecreateGroupChatExt: canot get entry");
                return null;
            }
            this.groupEntries.put(Long.valueOf(newThreadId), entry);
            if (entry.getStatus() != 1) {
                MessageTable.getInstance().markChatGroupStatusAsReady(newThreadId);
                entry.setStatus(1);
            }
            return entry;
        }
        stringBuilder = new StringBuilder();
        stringBuilder.append(" RecreateGroupChatExt fail to set threadid:");
        stringBuilder.append(newThreadId);
        logger.debug(stringBuilder.toString());
        return null;
    }


    /**
     * Queued on eventExecutor so messages are handled in order, off the caller's thread. With the
     * private extension on and a referring URI, the ext handler resolves the group by that URI.
     * Otherwise a live session is required, and the message is dropped without one. A sender name
     * updates the member's nickname, and listeners are told of any changed members.
     */
    @Override
    public void onReceiveIncomingGroupMessage(final long scGroupId, final String senderName, final String senderNum, final String text, final String globalMsgId, final String pcMsgDateTime, final String referredByUri, final int msgStatus) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if ((Messaging.getInstance().getIsSuptPrvImExt()) && (referredByUri != null)) {
                    onReceiveIncomingGroupMessageExt(scGroupId, senderName, senderNum, text, globalMsgId, pcMsgDateTime, referredByUri);
                } else {
                    logger.debug("onReceiveIncomingGroupMessage : scGroupId = " + scGroupId +
                            ", senderName = " + senderName + ", senderNum = " + senderNum);
                    ChatGroupEntry entry = groupEntries.get(scGroupId);
                    if (entry == null) {
                        logger.debug("onReceiveIncomingGroupMessage: dwGroupId=" + scGroupId + " Entry is null");
                        return;
                    }
                    logger.debug("sa_ImReceiveGrouopMsgOk: globalMsgId= " + globalMsgId + " groupId = " + scGroupId + " topic = " + entry.getTopic());
                    String groupName = entry.getGroupName();
                    String topic = entry.getTopic();
                    long threadId = entry.getThreadId();
                    // The active-group test sets the stored message's display flag.
                    boolean isDisplayInChatList = isActiveGroup(groupName);

                    if ((!TextUtils.isEmpty(senderName)) && (!TextUtils.isEmpty(senderNum))) {
                        List<PeerInfo> infos = MessageTable.getInstance().updateSingleGroupMemberNickName(threadId, senderNum, senderName);

                        if (infos != null) {
                            for (ChatGroupListener listener : listeners) {
                                listener.onChatGroupPartpInfoChange(groupName, 2, infos);
                            }
                        }
                    }
                    long now = System.currentTimeMillis();
                    long messageId = MessageTable.getInstance().addIncomingTextGroupMessage(threadId, senderNum, text, globalMsgId, now, isDisplayInChatList, pcMsgDateTime, referredByUri, msgStatus, 0);
                    for (ChatGroupListener listener : listeners) {
                        listener.onReceiveIncomingGroupMessage(messageId, entry.getThreadId(), groupName, topic, senderNum, senderName, text, now);
                    }
                    MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);

                    broadcastIncomingMessage(null, messageId, 2);
                }
            }
        };
        this.eventExecutor.execute(task);
    }

    /**
     * Resolves or creates the group from referredByUri, so no live session is needed. peerUri is
     * stored as the sender, and listeners get senderNum and peerUri in the sender-number and
     * sender-name positions.
     */
    public void onReceiveIncomingGroupMessageExt(final long scGroupId, final String peerUri, final String senderNum, final String text, final String pcGlobalMsgId, final String pcMsgDateTime, final String referredByUri) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                logger.debug("onReceiveIncomingGroupMessageExt : scGroupId = " + scGroupId + ", peerUri = " + peerUri + ", senderNum = " + senderNum + ", text = " + text + ", pcGlobalMsgId = " + pcGlobalMsgId + ", pcMsgDateTime = " + pcMsgDateTime + ", refferedByUri = " + referredByUri);
                ChatGroupEntry info = RecreateGroupChatExt(referredByUri, null, null, null);
                if (info == null) {
                    logger.error("onReceiveIncomingGroupMessageExt: info is null");
                    return;
                }

                String groupName = info.getGroupName();
                String topic = info.getTopic();
                long threadId = info.getThreadId();

                boolean isDisplayInChatList = isActiveGroup(groupName);
                long now = System.currentTimeMillis();
                long messageId = MessageTable.getInstance().addIncomingTextGroupMessage(threadId, peerUri, text, pcGlobalMsgId, now, isDisplayInChatList, pcMsgDateTime, referredByUri, 0, 0);
                for (ChatGroupListener listener : listeners) {
                    listener.onReceiveIncomingGroupMessage(messageId, threadId, groupName, topic, senderNum, peerUri, text, now);
                }
                MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
                broadcastIncomingMessage(null, messageId, 2);
            }
        };
        this.eventExecutor.execute(task);
    }

    /**
     * Handled on the caller's thread, unlike group texts. It requires a live session and stores
     * the location as a group location row.
     */
    @Override
    public void onReceiveIncomingGroupLocationMessage(long scGroupId, String senderName, String senderNum, String latlongAddr, String globalMsgId, String pcMsgDateTime) {
        logger.debug("onReceiveIncomingGroupLocationMessage : scGroupId = " + scGroupId + ", senderName = " + senderName + ", senderNum = " + senderNum + ", text = " + latlongAddr + "pcMsgDateTime = " + pcMsgDateTime);
        ChatGroupEntry entry = this.groupEntries.get(scGroupId);
        if (entry == null) {
            logger.debug("onReceiveIncomingGroupLocationMessage: dwGroupId=" + scGroupId + " Entry is null");
            return;
        }
        logger.debug("sa_ImReceiveGrouopLocationOk: globalMsgId= " + globalMsgId + " groupId = " + scGroupId + " topic = " + entry.getTopic());

        String groupName = entry.getGroupName();
        String topic = entry.getTopic();
        long threadId = entry.getThreadId();
        boolean isDisplayInChatList = isActiveGroup(groupName);
        long now = System.currentTimeMillis();
        long messageId = MessageTable.getInstance().addIncomingLocationGroupMessage(threadId, senderNum, latlongAddr, globalMsgId, now, isDisplayInChatList, pcMsgDateTime, 0);
        for (ChatGroupListener listener : listeners) {
            listener.onReceiveIncomingGroupLocationMessage(messageId, entry.getThreadId(), groupName, topic, senderNum, senderName, latlongAddr, now);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);

        broadcastIncomingMessage(null, messageId, 2);
    }

    /**
     * Binds a newly created session. With a global id, the entry is found by global id,
     * conversation id or chat URI and the ids are saved. With an empty global id no lookup
     * happens, null is stored under the id, and nothing else runs. Then queued work for the thread
     * is replayed and the group is marked ready or, if the user left meanwhile (status 6), exited.
     */
    @Override
    public void onGroupChatCreated(long scGroupId, long errCode, String globalGroupId, String chatUri, String conversationId, String contributionId, String replyToContributionId) {
        this.logger.debug("onGroupChatCreated: dwGroupId = " + scGroupId + " pcGlobalGrpId = " + globalGroupId + " pcChatUri = " + chatUri + " pcContId = " + contributionId + " pcReplyToContId = " + replyToContributionId);
        ChatGroupEntry entry = null;
        if (!TextUtils.isEmpty(globalGroupId)) {
            entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGroupId);
            if (entry == null) {
                entry = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
            }
            if (entry == null) {
                entry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
            }
            if (entry == null) {
                this.logger.error("onGroupChatCreated: dwGroupId=" + scGroupId + " info is null error");
                return;
            }
        }
        // From here on, groupEntries lookups under this sc id treat the group as live.
        this.groupEntries.put(scGroupId, entry);
        if (entry != null) {
            long threadId = entry.getThreadId();
            MessageTable.getInstance().saveScGroupId(threadId, scGroupId);

            this.logger.debug("onGroupChatCreated: dwGroupId=" + scGroupId + " get ChatGroupEntry OK");
            if (!TextUtils.isEmpty(globalGroupId)) {
                MessageTable.getInstance().saveGroupGlobalGroupId(threadId, globalGroupId, chatUri);
                MessageTable.getInstance().saveGroupContributionId(threadId, contributionId);
                MessageTable.getInstance().saveGroupReplyToContributionId(threadId, replyToContributionId);

                entry.setContributionId(contributionId);
                entry.setReplyToContributionId(replyToContributionId);
                entry.setGlobalGroupId(globalGroupId);
                entry.setChatUri(chatUri);

                // On a non-local device, a group not yet ready loads its participant list from the
                // stack.
                if ((!this.isLocalDevice) && (entry.getStatus() != 1)) {
                    long memberListId = SciIm.imGetPartpLstIdC(scGroupId);
                    if (0L < memberListId) {
                        addGroupPartpLstMember(entry, memberListId, 0, false);
                    }
                }
            }
            // The group no longer needs re-creation once a session exists.
            MessageResendManager.removeReCreateGroupList(threadId);
            // Replay operations that were queued while the group session was being set up
            if (this.isLocalDevice) {
                // With no queued texts at all, the resend manager resends what it holds; otherwise
                // only this thread's queue is sent. Pending member additions, subject, display
                // name, chairman and removals follow. Each runs only when its map is non-empty,
                // and each is sent on the new session.
                if (this.groupMessageLists.size() == 0) {
                    resendManager.reSendGroupMsgsForCreated();
                } else {
                    reSendGroupMessageInList(threadId, scGroupId);
                }
                if (MessageResendManager.getGroupMessageMap().size() != 0) {
                    reAddGroupMemberInList(threadId, scGroupId);
                }
                if (this.addressByThreadId.size() != 0) {
                    reUpdateServerTopic(threadId, scGroupId);
                }
                if (this.displayNames.size() != 0) {
                    reModifyDispName(threadId, scGroupId);
                }
                if (this.groupContributionIds.size() != 0) {
                    reTransferGrpRight(threadId, scGroupId);
                }
                reRemoveGroupMemberInList(threadId);
            } else {
                reSendGroupMessageInList(threadId, scGroupId);
                reAddGroupMemberInList(threadId, scGroupId);
                reRemoveGroupMemberInList(threadId);
            }
            // Status 6 means the user left while the session was down. The group is exited without
            // clearing data or notifying the server, then marked ready, and listeners are not told
            // of the creation.
            if (entry.getStatus() == 6) {
                this.logger.debug("The user has exited this group, so need to send BYE");
                exitGroupChat(entry.getGroupName(), false, false);
                MessageTable.getInstance().markChatGroupStatusAsReady(entry.getThreadId());
                entry.setStatus(1);
            } else {
                if (entry.getStatus() != 1) {
                    MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
                    entry.setStatus(1);
                }
                for (ChatGroupListener listener : listeners) {
                    listener.onChatGroupCreated(entry.getGroupName(), entry.getGlobalGroupId());
                }
                this.logger.debug("onGroupChatCreated: dwGroupId=" + scGroupId + " function end ok");
            }
        }
    }

    /**
     * Creation failed for a thread. It drops the thread's re-creation entry and both queues and
     * fails outgoing messages. Listeners get a re-creation error only when a queue existed, then a
     * deletion with reason 1.
     */
    @Override
    public void onGroupChatCreatedError(long threadId) {
        this.logger.debug("onGroupChatCreatedError: threadId = " + threadId);
        ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (info == null) {
            this.logger.debug("onGroupChatCreatedError: threadId = " + threadId + " Entry is null");
            return;
        }

        MessageResendManager.removeReCreateGroupList(threadId);
        boolean queRemoved = false;
        if (this.removeGroupMessageList(threadId) != null) {
            queRemoved = true;
        }
        // Pending member additions in the resend manager's map count as a queue too.
        if ((MessageResendManager.getGroupMessageMap().remove(Long.valueOf(threadId)) != null)) {
            queRemoved = true;
        }
        MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(threadId);
        for (ChatGroupListener listener : listeners) {
            if (queRemoved) {
                listener.onChatGroupReCreatedError(info.getGroupName(), info.getGlobalGroupId());
            }
            listener.onChatGroupDeleted(info.getGroupName(), info.getGlobalGroupId(), false, 1);
        }
    }

    /**
     * Like onGroupChatCreatedError but starting from an entry; listeners get only the re-creation
     * error.
     */
    public void onGroupChatCreatedFailed(ChatGroupEntry entry) {
        if (entry == null) {
            this.logger.error("onGroupChatCreatedFailed: entry == null error.");
            return;
        }
        this.logger.debug("onGroupChatCreatedFailed: threadId = " + entry.getThreadId());
        MessageResendManager.removeReCreateGroupList(entry.getThreadId());
        removeGroupMessageList(entry.getThreadId());
        MessageResendManager.getGroupMessageMap().remove(Long.valueOf(entry.getThreadId()));
        MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(entry.getThreadId());
        for (ChatGroupListener listener : listeners) {
            listener.onChatGroupReCreatedError(entry.getGroupName(), entry.getGlobalGroupId());
        }
    }

    /**
     * Handles a session end or a creation failure; the entry is found by session, global id or
     * conversation id. Error 25 or 26 ends the group with reason 2 or 3. Otherwise, a no-rejoin
     * flag on a multi-device setup gives reason 4. Failing that, a successful re-create request
     * parks the entry and returns, and 24 or 10 fail creation and return. Errors 0, 25 and 26
     * count as normal deletion.
     */
    @Override
    public void onGroupChatDeleted(long scGroupId, long reserved, long errCode, long dwNotAllowReJoin, String globalGroupId, String conversationId) {
        this.logger.debug("onGroupChatDeleted: dwGroupId = " + scGroupId + " errCode = " + errCode + " dwNotAllowReJoin : " + dwNotAllowReJoin);
        ChatGroupEntry entry = this.groupEntries.get(scGroupId);
        if ((entry == null) && (!TextUtils.isEmpty(globalGroupId))) {
            entry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGroupId);
        }
        if ((entry == null) && (!TextUtils.isEmpty(conversationId))) {
            entry = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
        }
        if (entry == null) {
            this.logger.debug("onGroupChatDeleted: dwGroupId=" + scGroupId + " Entry is null");
            return;
        }

        long threadId = entry.getThreadId();

        boolean queRemoved = false;
        if (removeGroupMessageList(threadId) != null) {
            queRemoved = true;
        }
        // A temporary group not already ended is ended with a creation-failed tip, since it cannot
        // be rejoined.
        if (entry.getStatus() != 3) {
            String entryGlobalId = entry.getGlobalGroupId();
            if ((entryGlobalId == null) || ("".equals(entryGlobalId))) {
                boolean isDisplayInChatList = isActiveGroup(entry.getGroupName());
                MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
                MessageTable.getInstance().addGroupCreateFailedTip(threadId, isDisplayInChatList);
            }
        }

        // The session, and any pending invite data under its id, are forgotten before deciding
        // what to do next.
        this.groupEntries.remove(Long.valueOf(scGroupId));
        onGroupChatRemoveSession(String.valueOf(scGroupId));

        int failReason;
        if ((25L != errCode) && (26L != errCode)) {
            // The multi-device flag comes from MessageConfig, so it is false until initConfig and
            // loadConfig have run.
            if ((1L == dwNotAllowReJoin) && (MessageConfig.getBoolConfig("CFG_IS_SUPT_MULTI_DEV"))) {
                failReason = 4;
            } else {
                if (resendManager.reCreateGroup(threadId)) {
                    MessageResendManager.getGroupWaitCreateMap().put(threadId, entry);
                    this.logger.debug("onGroupChatDeleted: resend reCreate group = " + scGroupId + ", threadId = " + threadId);
                    return;
                }
                if (MessageResendManager.autoCreateGroupMap == null) {
                    MessageResendManager.autoCreateGroupMap = new ConcurrentHashMap<>();
                }
                // Error 23 records the entry in the auto-create map, which handleGroupReCreate and
                // handleGroupReJoin later clear.
                if ((23L == errCode) && (MessageResendManager.autoCreateGroupMap != null)) {
                    MessageResendManager.autoCreateGroupMap.put(entry.getThreadId(), entry);
                }
                if ((24L == errCode) || (10L == errCode)) {
                    onGroupChatCreatedFailed(entry);
                    return;
                }
                failReason = 1;
            }
        } else {
            boolean isDisplayInChatList = isActiveGroup(entry.getGroupName());
            MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
            MessageTable.getInstance().addGroupEndedTip(threadId, isDisplayInChatList);
            // A normal end does not report the queue as a re-creation error.
            queRemoved = false;
            failReason = 25L == errCode ? 2 : 26L == errCode ? 3 : 1;
        }
        boolean isDeletedNormally = (errCode == 0L) || (errCode == 25L) || (errCode == 26L);
        MessageTable.getInstance().markAllOutboxSendingGroupMessageStatusAsFailed(threadId);
        for (ChatGroupListener listener : listeners) {
            if (queRemoved) {
                listener.onChatGroupReCreatedError(entry.getGroupName(), entry.getGlobalGroupId());
            }
            listener.onChatGroupDeleted(entry.getGroupName(), entry.getGlobalGroupId(), isDeletedNormally, failReason);
        }
        this.logger.debug("sa_GroupCreate Failed or Deleted: dwGroupId = " + scGroupId + " globalGroupId = " + entry.getGlobalGroupId());
        // The pending member additions for the thread are discarded at the end.
        MessageResendManager.getGroupMessageMap().remove(Long.valueOf(threadId));
    }

    /**
     * Removes pending-invite data stored under sessionKey from three invite maps; each removal is
     * skipped when the key is absent.
     */
    public void onGroupChatRemoveSession(String sessionKey) {
        if ((this.globalGroupIds != null) && (this.globalGroupIds.containsKey(sessionKey))) {
            this.globalGroupIds.remove(sessionKey);
        }
        if ((this.conversationGroupIds != null) && (this.conversationGroupIds.containsKey(sessionKey))) {
            this.conversationGroupIds.remove(sessionKey);
        }
        if ((this.chatUriByKey != null) && (this.chatUriByKey.containsKey(sessionKey))) {
            this.chatUriByKey.remove(sessionKey);
        }
    }

    @Override
    public void onGroupChatCanceled(long scGroupId, String globalGroupId) {
        onGroupChatRemoveSession(String.valueOf(scGroupId));
        onGroupChatCanceled(globalGroupId);
    }

    /**
     * Broadcasts a cancelled group invite to the UI as a conversation that carries only the global
     * id and the current time.
     */
    public void onGroupChatCanceled(String pcGlobalGrpId) {
        this.logger.debug("onGroupChatCanceled  sendBroadcast pcGlobalGrpId:" + pcGlobalGrpId);
        GroupConversation conversation = new GroupConversation();
        conversation.setGlobalGroupId(pcGlobalGrpId);
        conversation.setTime(System.currentTimeMillis());
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_CANCELED");
        intent.putExtra("conversion", conversation);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Handles being invited into a group session. A known group is updated, bound as live and
     * marked ready, as are any members whose participant list it merges. On a non-local device it
     * also replays queued work and invites leftover members. An unknown or temporary group gets a
     * new incoming entry with its members, returning early if the thread id cannot be reset or
     * reloaded.
     */
    @Override
    public void onGroupChatInvited(long scGroupId, String topic, String globalGroupId, String chatUri, String conversationId, String contributionId, String replyToContributionId) {
        this.logger.debug("onGroupChatInvited: groupId = " + scGroupId + " topic = " + topic + " globalGroupId = " + globalGroupId + " chatUri = " + chatUri + " conversationId = " + conversationId);
        if (!TextUtils.isEmpty(globalGroupId)) {
            ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGroupId);
            if (globalEntry == null) {
                globalEntry = MessageTable.getInstance().getChatGroupEntryConversationId(conversationId);
            }
            if (globalEntry == null) {
                globalEntry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
            }
            if (globalEntry != null) {
                long threadId = globalEntry.getThreadId();
                String groupName = globalEntry.getGroupName();

                MessageTable.getInstance().saveScGroupId(threadId, scGroupId);
                if (TextUtils.isEmpty(globalEntry.getServerSubject())) {
                    MessageTable.getInstance().updateServerGroupSubject(threadId, topic);
                }
                if (TextUtils.isEmpty(globalEntry.getTopic())) {
                    MessageTable.getInstance().updateGroupSubject(threadId, topic);
                }
                // The chat URI and contribution ids from the invite replace the stored ones;
                // subjects are only filled when empty.
                MessageTable.getInstance().saveGroupChatUri(threadId, chatUri);
                MessageTable.getInstance().saveGroupContributionId(threadId, contributionId);
                if (!TextUtils.isEmpty(conversationId)) {
                    MessageTable.getInstance().saveGroupConversationId(threadId, conversationId);
                }
                MessageTable.getInstance().saveGroupReplyToContributionId(threadId, replyToContributionId);

                this.groupEntries.put(scGroupId, globalEntry);
                // Receives the id of the last notice written by updateGroupPartpLstMember; the
                // value is not read here.
                long[] pDwInvalidIdx = {0};

                long memberListId = SciIm.imGetPartpLstIdS(scGroupId);
                if (0L < memberListId) {
                    // Conference state -1 matches none of the full, partial or deleted cases, so
                    // database members missing from the list are kept.
                    updateGroupPartpLstMember(globalEntry, memberListId, -1, pDwInvalidIdx);
                }
                if (!this.isLocalDevice) {
                    reSendGroupMessageInList(threadId, scGroupId);
                    reRemoveGroupMemberInList(threadId);
                }
                this.logger.debug("null != globalEntry onGroupChatInvited:dwGroupId = " + scGroupId + " groupName=" + groupName);
                for (ChatGroupListener listener : listeners) {
                    listener.onChatGroupInvited(groupName, globalGroupId);
                }
                // Members found by compareGroupPartpLstMember during groupInviteAccept but absent
                // from the server list are invited once, then the array is cleared.
                if ((this.groupMembersArray != null) && (this.groupMembersArray.length > 0)) {
                    this.logger.debug("onGroupChatInvited:groupMembersArray.length=" + this.groupMembersArray.length);

                    if (isNetworkAndImsReady()) {
                        this.groupChatRequester.inviteMembers(threadId, globalEntry.getGroupAddress(), this.groupMembersArray);
                    }
                    this.groupMembersArray = null;
                }
                if (globalEntry.getStatus() != 1) {
                    MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
                    globalEntry.setStatus(1);
                }
                return;
            }
            this.logger.debug("onGroupChatInvited:dwGroupId = " + scGroupId + " pcGlobalGrpId=" + globalGroupId);
        }
        String groupName = MessageTable.getInstance().generateGroupName();
        boolean isPublic = isPubGroup(chatUri);
        long timestamp = System.currentTimeMillis();
        // Public groups get type 1; the sc group id is stored on creation.
        long threadId = MessageTable.getInstance().addIncomingChatGroupEntry(0L, scGroupId, groupName, globalGroupId, chatUri, topic, timestamp, conversationId, contributionId, replyToContributionId, isPublic ? 1 : 0);

        boolean isSucceedResetGroupThreadId = MessageTable.getInstance().resetGroupThreadId(threadId, threadId);
        if (!isSucceedResetGroupThreadId) {
            this.logger.debug(" onGroupChatInvited fail to set threadid:" + threadId);
            return;
        }
        ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (globalEntry == null) {
            this.logger.debug("onGroupChatInvited: canot get entry");
            return;
        }

        long memberListId = SciIm.imGetPartpLstIdS(scGroupId);

        // A local device records members without checking the list. Otherwise an empty or
        // unloadable list adds a no-member tip.
        if (this.isLocalDevice) {
            addGroupPartpLstMember(globalEntry, memberListId, 1, true);
        } else if (0L < memberListId) {
            if (!addGroupPartpLstMember(globalEntry, memberListId, 1, true)) {
                MessageTable.getInstance().addGroupNoMemberTip(threadId, "", false);
            }
        } else {
            MessageTable.getInstance().addGroupNoMemberTip(threadId, "", false);
        }
        this.groupEntries.put(scGroupId, globalEntry);
        if (globalEntry.getStatus() != 1) {
            MessageTable.getInstance().markChatGroupStatusAsReady(threadId);
            globalEntry.setStatus(1);
        }
        for (ChatGroupListener listener : listeners) {
            listener.onChatGroupInvited(groupName, globalGroupId);
        }
        LogApi.d("IM_ChatManager", "onGroupChatInvited:end");
    }

    /**
     * Merges an updated participant list into a live group. The int passed as msgId is handed on
     * as the conference state (0 full, 1 partial, 2 deleted). Listeners get the id of the last
     * notice written, and a group with the contact flag also triggers the contact-changed
     * broadcast.
     */
    @Override
    public void onGroupChatUpdate(long scGroupId, long errCode, long partpLstIdS, int msgId) {
        this.logger.debug("onGroupChatUpdate: dwGroupId = " + scGroupId + " dwPartpLstIdS = " + partpLstIdS);
        ChatGroupEntry entry = this.groupEntries.get(scGroupId);
        if (entry == null) {
            this.logger.debug("onGroupChatUpdate: dwGroupId=" + scGroupId + " Entry is null");
            return;
        }

        long[] pDwInvalidPartpLst = {0};
        // A zero or negative list id carries no participants, so nothing is updated.
        if (0L < partpLstIdS) {
            String groupName = entry.getGroupName();
            if (updateGroupPartpLstMember(entry, partpLstIdS, msgId, pDwInvalidPartpLst)) {
                this.logger.debug("onGroupChatUpdate: groupName = " + groupName);
                if (entry.getContactFlag() == 1) {
                    Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
                }
                for (ChatGroupListener listener : listeners) {
                    listener.onChatGroupMemberUpdate(groupName, pDwInvalidPartpLst[0]);
                }
            }
        }
    }


    /**
     * Applies a subject pushed by the server. Only a changed subject is stored, in the server
     * subject column; it is then set on the live entry, announced to listeners with the group
     * name, and recorded as a notice from the chairman.
     */
    @Override
    public void onGroupChatSubjectChange(long dwGroupId, String pcSubject) 
    {
        ChatGroupEntry entry = groupEntries.get(dwGroupId);
        if (entry == null)
        {
            logger.debug("onGroupChatUpdate: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }

        logger.debug("onGroupChatSubjectChange: dwGroupId = " + dwGroupId + ", groupName = " + entry.getGroupName()
                + ", new pcSubject = " + pcSubject + ", old Subject in db = " + entry.getSubject());

        // TextUtils.equals treats two nulls as equal, so a null subject replacing a null one is
        // ignored.
        if (!TextUtils.equals(entry.getSubject(), pcSubject))
        {
            logger.debug("onGroupChatUpdate the old subject not null and not equals new subject");
            String oldMDispName = entry.getGroupName();

            MessageTable.getInstance().updateServerGroupSubject(entry.getThreadId(), pcSubject);
            entry.setSubject(pcSubject);

            if (entry.getConversationType() == 1)
            {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }

            for (ChatGroupListener listener : listeners)
            {
                listener.onChatGroupSubjectChange(oldMDispName, pcSubject);
            }
            MessageTable.getInstance().addSubjectChangeGroupMessage(entry.getThreadId(), entry.getChairman(), pcSubject);
        }

        logger.debug("onGroupChatUpdate the old subject is null or equals new subject");
    }

    /**
     * Reports the result of our own subject change to listeners; this needs a live session.
     */
    @Override
    public void onGroupSubjectModifyStat(long dwGroupId, boolean bModifyResult) {
        logger.debug("onGroupSubjectModifyStat: dwGroupId = " + dwGroupId + " ModifyResult = " + bModifyResult);

        ChatGroupEntry entry = groupEntries.get(dwGroupId);
        if (entry == null)
        {
            logger.debug("onGroupSubjectModifyStat: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        String groupName = entry.getGroupName();
        logger.debug("onGroupSubjectModifyStat: groupName = " + groupName);

        for (ChatGroupListener listener : listeners)
        {
            listener.onChatGroupSubjectModifyStat(groupName, bModifyResult);
        }
    }

    /**
     * Stores every participant except the owner, with the given status and the role converted from
     * field 3. Then it writes an entered notice: with autoCreateGroupChat, a plain one if anyone
     * was added. Otherwise it writes the peer variant when onGroupPopup is true, even with no
     * members, and the plain one when false. Returns false only for an empty list.
     */
    private boolean addGroupPartpLstMember(ChatGroupEntry entry, long dwPartpLstId, int status, boolean onGroupPopup)
    {
        long threadId = entry.getThreadId(); 
        String mDispName = entry.getGroupName();
        boolean isActive = isActiveGroup(mDispName);
        String ownerNum = entry.getOwnerAddress();
        if (ownerNum == null)
        {
            ownerNum = "";
        }

        boolean ret = false;
        int lstSize = SciPartp.lstGetSize(dwPartpLstId);
        if (0 >= lstSize)
        {
            return ret;
        }
        String groupmember = "";

        ret = true;
        String[] arrPartp = new String[4];

        for (int i = 0; i < lstSize; i++)
        {
            // Each participant fills four fields; this file reads field 0 as the display name, 1
            // as the full URI, 2 as the status and 3 as the role.
            SciPartp.lstGetPartp(dwPartpLstId, i, arrPartp);

            String fullNum = arrPartp[1];
            String strNum = SciCfg.getUriUserPart(fullNum);

            int partpstate = Integer.parseInt(arrPartp[3]);
            int role = GroupMemberTable.toPartpRole(partpstate);
            // The owner is compared by URI, so a differently formatted owner number still matches.
            boolean isOwner = SysApi.PhoneUtils.compareUri(ownerNum, strNum);
            if (!isOwner)
            {
                if ("".equals(groupmember))
                {
                    groupmember = strNum;
                }
                else
                {
                    groupmember = groupmember + "," + strNum;
                }
                MessageTable.getInstance().addGroupChatMember(threadId, null, strNum, status, role);
            }
        }

        // The comma list, such as "A,B", names every stored participant in one notice.
        if (autoCreateGroupChat)
        {
            // add partipate texting group message
            if (!"".equals(groupmember))
            {
                MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, groupmember, isActive);
            }
        }
        else
        {
            if (!"".equals(groupmember))
            {
                if (onGroupPopup)
                {
                    // add partipate join texting group Peer message
                    MessageTable.getInstance().addMemberEnterTextGroupPeerMessage(threadId, groupmember, isActive);
                }
                else
                {
                    // add partipate texting group message
                    MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, groupmember, isActive);
                }
                logger.debug("addGroupPartpLstMember groupname" + mDispName + " enter member:" + groupmember);
            }
            else
            {
                if (onGroupPopup)
                {
                    // add text group message account is null
                    MessageTable.getInstance().addMemberEnterTextGroupPeerMessage(threadId, "", isActive);
                }
                logger.debug("addGroupPartpLstMember groupname" + mDispName + " no member");
            }
        }

        return ret;
    }
    
    /**
     * Only logs; listeners are not notified of successful additions.
     */
    @Override
    public void onGroupChatPartpAddOk(long dwGroupId, long dwAddPartpId, long dwPartpLstId)
    {
        logger.debug("onGroupChatPartpAddOk: dwGroupId = " + dwGroupId + " dwPartpLstId = " + dwPartpLstId);

        ChatGroupEntry entry = groupEntries.get(dwGroupId);
        if (entry == null)
        {
            logger.debug("onGroupChatPartpAddOk: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        String groupName = entry.getGroupName();
        logger.debug("onGroupChatPartpAddOk: groupName = " + groupName);

        for (ChatGroupListener listener : listeners)
        {
        }
    }
    /**
     * Tells listeners that adding pcFullUri failed.
     */
    @Override
    public void onGroupChatPartpAddFailed(long dwGroupId, long dwPartpLstId, String pcFullUri, long dwStatCode)
    {
        logger.debug("onGroupChatPartpAddFailed: dwGroupId = " + dwGroupId + " pcUri = " + pcFullUri + " dwStatCode = "
                + dwStatCode);

        ChatGroupEntry entry = groupEntries.get(dwGroupId);
        if (entry == null)
        {
            logger.debug("onGroupChatPartpAddFailed: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }

        String mDispName = entry.getGroupName();
        logger.debug("onGroupChatPartpAddOk: groupName = " + mDispName);

        for (ChatGroupListener listener : listeners)
        {
            listener.onChatGroupMemberAdded(mDispName, pcFullUri, false);
        }
    }
    @Override
    public void onGroupChatPartpRemoveOk(long dwGroupId, long dwDeletePartpId, long dwPartpLstId)
    {
        logger.debug("onGroupChatPartpRemoveOk: dwGroupId = " + dwGroupId + " dwPartpLstId = " + dwPartpLstId);

        ChatGroupEntry entry = groupEntries.get(dwGroupId);
        if (entry == null)
        {
            logger.debug("onGroupChatPartpRemoveOk: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        String groupName = entry.getGroupName();
        logger.debug("onGroupChatPartpRemoveOk: groupName = " + groupName);

        for (ChatGroupListener listener : listeners)
        {
        }
    }
    /**
     * Tells listeners that removing pcFullUri failed.
     */
    @Override
    public void onGroupChatPartpRemoveFailed(long dwGroupId, long dwPartpLstId, String pcFullUri, long dwStatCode)
    {
        logger.debug("onGroupChatPartpRemoveFailed: dwGroupId = " + dwGroupId + " pcUri = " + pcFullUri
                + " dwStatCode = " + dwStatCode);
        ChatGroupEntry entry = groupEntries.get(dwGroupId);
        if (entry == null)
        {
            logger.debug("onGroupChatPartpRemoveFailed: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }
        String mDispName = entry.getGroupName();
        logger.debug("onGroupChatPartpRemoveFailed: groupName = " + mDispName);

        for (ChatGroupListener listener : listeners)
        {
            listener.onChatGroupMemberDeleted(mDispName, pcFullUri, false);
        }
    }
    @Override
    public void onGroupChatPartpEnter(long dwGroupId, long dwEntrypartpId, String pcFullUri, String pcDispName)
    {
        logger.debug("onGroupChatPartpEnter: dwGroupId = " + dwGroupId);
    }
    @Override
    public void onGroupChatPartpLeave(long dwGroupId, long dwLeavePartpId, String pcFullUri, String pcDispName)
    {
        logger.debug("onGroupChatPartpLeave: dwGroupId = " + dwGroupId);
    }
    /**
     * The request id is the group message id. It leaves the resend list and is marked status 1.
     * reSendGroupMessageInList is then called with it as the queue key and 2 as the group request
     * id, before the result is analysed.
     */
    @Override
    public void onGroupChatSendMsgOk(long dwRequestId)
    {
        GroupMessage msg = GroupMessageTable.getGroupMessage(context, dwRequestId);
        if (msg != null && resendManager != null)
        {
            MessageResendManager.removeFromResendList(msg.getGlobalMsgId());
        }

        MessageTable.getInstance().markGroupMessageStatus(dwRequestId, 1);
        reSendGroupMessageInList(dwRequestId, 2);
        MessagingApi.ananlysis(MessageTable.getInstance().getMessageByMessageId(dwRequestId, 2));
    }
    /**
     * A group text with no queue for its thread is offered to retrySend first and dropped if a
     * retry starts; queued threads skip the retry. Otherwise the message is marked 4, failed.
     */
    @Override
    public void onGroupChatSendMsgFailed(long dwRequestId)
    {
        logger.debug("onGroupChatSendMsgFailed: dwMsgId = " + dwRequestId);

        logger.debug("sa_ImSendGroupMsgFailed: msgId = " + dwRequestId);
        GroupMessage msg = GroupMessageTable.getGroupMessage(context, dwRequestId);
        if (msg == null)
        {
            logger.error("onGroupChatSendMsgFailed: groupMessage is null");
            return;
        }

        long mThreadId = msg.getThreadId();
        logger.debug("onGroupChatSendMsgFailed: threadId = " + mThreadId);

        GroupMessageList mGroupMessageList = groupMessageLists.get(mThreadId);
        if (mGroupMessageList == null)
        {
            // is text or location msg.
            if (resendManager != null)
            {
                if (MessageResendManager.retrySend(msg.getGlobalMsgId(), 1, 2))
                {
                    return;
                }
            }
        }
        else
        {
            logger.debug("mGroupMessageList not null,no try reSend text or location");
        }

        MessageTable.getInstance().markGroupMessageStatus(dwRequestId, 4);
        reSendGroupMessageInList(dwRequestId, 2);
        MessagingApi.ananlysis(MessageTable.getInstance().getMessageByMessageId(dwRequestId, 2));
    }
    /**
     * Handles a file sent over HTTP to a group. The transfer id is mapped to its message row to
     * save the global id. A group message is then sent with pcContribId as content, the original
     * dwMsgId and service kind 0, which needs an entry with the given global group id.
     */
    @Override
    public void onGroupChatSendFtHttpMsg(long dwMsgId, String pcGrpId, String pcImdnId, String pcContribId)
    {
        logger.debug("onGroupChatSendFtHttpMsg pcGlobalGrpId = " + pcGrpId + " pcGlobalMsgId = " + pcImdnId
                + " dwShareId = " + dwMsgId);

        long requestId = dwMsgId;
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByTransferId(dwMsgId);
        if (entry != null)
        {
            requestId = entry.getMessageId();
            saveGroupGlobalMsgId(requestId, pcImdnId);
        }
        logger.debug("onGroupChatSendFtHttpMsg dwMsgId = " + requestId);

        ChatGroupEntry grpEntry;
        grpEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(pcGrpId);

        if (grpEntry == null)
        {
            logger.error("onGroupChatSendFtHttpMsg getChatGroupEntryGlobalGroupId [id: " + pcGrpId + "] failed.");
            return;
        }
        sendGroupTextMessageByEntry(grpEntry, dwMsgId, pcContribId, pcImdnId, 0);
    }

    /**
     * Query group chat thread id.
     * 
     * @param groupId
     *            the group id
     * @return the long
     */

    public long queryGroupChatThreadId(long groupId)
    {
        // Returns 0 when no live session is registered under groupId.
        ChatGroupEntry entry = groupEntries.get(groupId);
        return entry != null ? entry.getThreadId() : 0;
    }
    
    /**
     * Merges a participant list into the group's members; an owner update sets my display name.
     * Other participants are matched by normalised URI: status 3 removes a member not in state 0,
     * 6 removes it as rejected, and other statuses update status, role and name. Unknown
     * participants not in 3 or 6 are added. In full state (0), database members not reported are
     * removed unless in state 0. Returns true when anything changed.
     */
    private boolean updateGroupPartpLstMember(final ChatGroupEntry entry, long dwPartpLstId, int conferenceState, long[] resultId)
    {
        logger.debug("sa_ImGroupUpdate: globalGroupId = " + entry.getGlobalGroupId() + "chatUri = " + entry.getChatUri()
                        + "membetcount = " + entry.getMemberCount() + "topic = " + entry.getTopic()
                        + "ownerAddr = " + entry.getOwnerAddress()); 

        if (conferenceState == 1)
        {
            logger.debug("conference state is partial");
        }
        else if (conferenceState == 0)
        {
            logger.debug("conference state is full");
        }
        else if (conferenceState == 2)
        {
            logger.debug("conference state is deleled");
        }

        String mDispName = entry.getGroupName();
        boolean isActive = isActiveGroup(mDispName);
        long threadId = entry.getThreadId(); 
        
        boolean ret = false;
        String ownerNum = entry.getOwnerAddress();
        if (ownerNum == null)
        {
            ownerNum = "";
        }

        String mentryCode = "";

        int lstSize = SciPartp.lstGetSize(dwPartpLstId);
        if (0 >= lstSize)
        {
            return ret;
        }

        String groupmember = "";
        String memberupdate = "";
        String groupout = "";
        String deletedmember = "";
        // status and role keep the previous participant's values when not reported
        int partpStatus = 0;
        int partpRole = 0;

        String[] arrPartp = new String[4];
        // An empty member hash marks the group's first participant update.
        boolean bNotFirstCeated = false;
        HashMap<String, GroupMember> memberHash = MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
        List<PeerInfo> memberupdateChairman = new ArrayList<PeerInfo>();
        List<PeerInfo> memberupdatePartName = new ArrayList<PeerInfo>();
        boolean chairmanupdate = false;
        boolean partUpdatePartName = false;
        List<Long> rmvPartpLstId = new ArrayList<Long>();

        if (memberHash.size() == 0)
        {
            bNotFirstCeated = false;
        }
        else
        {
            bNotFirstCeated = true;
        }
        logger.debug("updateGroupPartpLstMember (include me) lstSize = " + lstSize);
        for (int i = 0; i < lstSize; i++)
        {
            long param = SciPartp.lstGetPartp(dwPartpLstId, i, arrPartp);
            if (!TextUtils.isEmpty(arrPartp[0]))
            {

                mentryCode = arrPartp[0];
            }
            else
            {
                logger.debug("onGroupChatPartpInfoChange partpDispName == null");
                mentryCode = "";
            }

            if (!TextUtils.isEmpty(arrPartp[1]))
            {

                String fullNum = arrPartp[1];
                String userNum = SciCfg.getUriUserPart(fullNum);

                if (!TextUtils.isEmpty(arrPartp[2]))
                {
                    partpStatus = GroupMemberTable.toPartpStatus(Integer.parseInt(arrPartp[2]));
                }

                if (!TextUtils.isEmpty(arrPartp[3]))
                {
                    partpRole = GroupMemberTable.toPartpRole(Integer.parseInt(arrPartp[3]));
                }

                // role 2 is the chairman
                if (partpRole == 2)
                {
                    // A chairman that differs from the one the conversation records is reported to
                    // listeners; the table's chairman is updated either way.
                    GroupConversation groupConversation = GroupConversation.getConversationByGroupId(mDispName);

                    if (null != groupConversation)
                    {
                        String recoredChairman = groupConversation.getChairMan();
                        if (!TextUtils.isEmpty(recoredChairman)
                                && !SysApi.PhoneUtils.compareUri(recoredChairman, userNum))
                        {
                            logger.debug("onGroupChatPartpInfoChange oldChairman = " + recoredChairman
                                    + " newChairman = " + userNum);
                            memberupdateChairman.add(new PeerInfo(null, userNum));
                            chairmanupdate = true;
                        }

                        MessageTable.getInstance().updateChatGroupChairMan(entry.getThreadId(), userNum);
                    }
                }

                logger.debug("updateGroupPartpLstMember number = " + userNum + ",SDK status:" + arrPartp[2]
                        + ",SA status:" + partpStatus + " role:" + partpRole + " displayname:" + mentryCode);
                // For our own entry only the display name matters; it is saved as my display name
                // when present.
                boolean isOwer = SysApi.PhoneUtils.compareUri(ownerNum, userNum);
                if (isOwer)
                {
                    if (!TextUtils.isEmpty(mentryCode))
                    {
                        MessageTable.getInstance().udpateChatGroupMyDispName(entry.getThreadId(), mentryCode);
                    }
                }
                else
                {
                    // if not self
                    String address = SysApi.PhoneUtils.getOnlyUri(userNum);
                    logger.debug("updateGroupPartpLstMember userNum = " + userNum + " getOnlyUri address = "
                            + address);

                    for (String key : memberHash.keySet())
                    {
                        logger.debug("hehe" + key);
                    }

                    // Removing each matched member from the hash leaves only unreported members
                    // for the full-state pass below.
                    if (memberHash.containsKey(address))
                    {
                        logger.debug("updateGroupPartpLstMember containsKey address = " + address);

                        GroupMember member = memberHash.remove(address);

                        if (null == member)
                        {
                            logger.debug("updateGroupPartpLstMember member is null for memberHash");
                        }
                        else
                        {
                            
                            LogApi.i("IM_ChatManager", "updateGroupPartpLstMember memberUri : " + address 
                                    + ", memberStatus of DB : " + member.getStatus() + ", memberStatus of Notify : " + partpStatus); 
                            
                            // status 3 is deleted
                            if (partpStatus == 3)
                            {
                                logger.debug("updateGroupChatMemberStatus status == deleted containsKey userNum = "
                                        + userNum + " dbStauts = " + member.getStatus());
                                if (member.getStatus() != 0)
                                {
                                    // delete it
                                    boolean falg = MessageTable.getInstance().removeGroupChatMember(threadId,
                                            member.getId());
                                    if (falg)
                                    {
                                        if ("".equals(groupout))
                                        {
                                            groupout = member.getAddress();
                                        }
                                        else
                                        {
                                            groupout = groupout + "," + member.getAddress();
                                        }
                                        rmvPartpLstId.add(param);
                                    }
                                }
                            }
                            // status 6 is rejected
                            else if (partpStatus == 6)
                            {
                                logger.debug("updateGroupChatMemberStatus status == rejected containsKey userNum = "
                                        + userNum + " dbStauts = " + member.getStatus());
                                boolean falg = MessageTable.getInstance().removeGroupChatMember(threadId, member.getId());
                                if (falg)
                                {
                                    if ("".equals(deletedmember))
                                    {
                                        deletedmember = member.getAddress();
                                    }
                                    else
                                    {
                                        deletedmember = deletedmember + "," + member.getAddress();
                                    }
                                    rmvPartpLstId.add(param);
                                }
                            }
                            else
                            {
                                // A member still at status 0 in the database that now reports
                                // another status is treated as having joined.
                                if ((member.getStatus() == 0)
                                        && (partpStatus != member.getStatus()))
                                {
                                    logger.debug("updateGroupPartpLstMember user join the group, userNum : " + userNum + "address : " + address);
                                    if ("".equals(memberupdate))
                                    {
                                        memberupdate = userNum;
                                    }
                                    else
                                    {
                                        memberupdate = memberupdate + "," + userNum;
                                    }
                                }

                                if (partpStatus != member.getStatus())
                                {
                                    logger.debug("updateGroupChatMemberStatus userNum = " + userNum);
                                    MessageTable.getInstance().updateGroupChatMemberStatus(member.getId(), partpStatus);
                                    if ("".equals(groupmember))
                                    {
                                        groupmember = userNum;
                                    }
                                    else
                                    {
                                        groupmember = groupmember + "," + userNum;
                                    }
                                }

                                if (partpRole != member.getRole())
                                {
                                    logger.debug("userNum = " + userNum + " partpRole = " + partpRole);

                                    MessageTable.getInstance().updateGroupChatMemberRole(member.getId(), partpRole);
                                }

                                if (!TextUtils.isEmpty(mentryCode))
                                {
                                    if (!TextUtils.equals(mentryCode, member.getDisplayName()))
                                    {
                                        logger.debug("onGroupChatPartpInfoChange partpDispName = " + mentryCode + " oldDispName = "
                                                                + member.getDisplayName() + " userNum = " + userNum); 
                                        
                                        memberupdatePartName.add(new PeerInfo(mentryCode, userNum));
                                        
                                        logger.debug("userNum = " + userNum + " partpDispName = " + mentryCode);
                                        MessageTable.getInstance().udpateChatMemberDisplayName(member.getId(), mentryCode);  
                                        partUpdatePartName = true;
                                    }
                                }
                            }
                        }
                    }
                    else if ((partpStatus != 3)
                            && (partpStatus != 6))
                    {
                        logger.debug("addGroupChatMember status != deleted userNum = " + userNum
                                + "address = " + address);
                        // A participant is added only when GroupMessageTable has no number for it
                        // in this group.
                        if (TextUtils.isEmpty(GroupMessageTable.getGroupMember(threadId, userNum)))
                        {
                            if ("".equals(memberupdate))
                            {
                                memberupdate = userNum;
                            }
                            else
                            {
                                memberupdate = memberupdate + "," + userNum;
                            }
                            MessageTable.getInstance().addGroupChatMember(threadId, null, userNum, partpStatus,
                                    partpRole);
                        }
                    }
                }
            }
            else
            {
                logger.debug("updateGroupPartpLstMember userNum == null");
            }
        }

        // Handled removals are deleted from the stack's list only after the loop, so the indexes
        // used while reading stay valid.
        int deletedMemberCount = rmvPartpLstId.size();
        for (int i = 0; i < deletedMemberCount; i++)
        {
            SciPartp.lstRmvPartp(dwPartpLstId, rmvPartpLstId.get(i));
        }

        if (!"".equals(memberupdate))
        {
            // add partipate texting group message
            logger.debug("updateGroupPartpLstMember bNotFirstCeated = " + bNotFirstCeated
                    + " bMemberEnterInfoEnable = " + groupSchemeEnabled);
            // Entered notices need a group that already had stored members, or groupSchemeEnabled;
            // the notice's id becomes the result for listeners.
            if (bNotFirstCeated || groupSchemeEnabled)
            {
                resultId[0] = MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, memberupdate, isActive);
                logger.debug("updateGroupPartpLstMember groupname" + mDispName + " enter member:" + memberupdate);
            }

            ret = true;
        }

        if (!"".equals(groupmember))
        {
            logger.debug("updateGroupPartpLstMember groupname" + mDispName + " member status changed:" + groupmember);
            ret = true;
        }
        // Stored members are A (state 0) and B (state 1), and the list reports only A with state
        // 1. A counts as joined and changed. In full state B, which is unreported and not in state
        // 0, is removed and named in the left notice.
        if ((conferenceState == 0))
        {
            // not include me
            logger.debug("conference state is full, size = " + memberHash.entrySet().size());
            for (Map.Entry<String, GroupMember> entryHash : memberHash.entrySet())
            {
                GroupMember member = entryHash.getValue();
                if (member == null)
                {
                    logger.debug("updateGroupPartpLstMember member is null");
                    continue;
                }
                logger.debug("updateGroupPartpLstMember member getStatus :  " + member.getStatus());
                if (member.getStatus() == 0)
                {
                    logger.debug("updateGroupPartpLstMember member getStatus is PARTCP_STATUS_DEFAULT, should not be deleted");
                    continue;
                }

                logger.debug("conference state is full,delete DB address = " + member.getAddress());
                boolean falg = MessageTable.getInstance().removeGroupChatMember(threadId, member.getId());
                if (falg)
                {
                    if ("".equals(groupout))
                    {
                        groupout = member.getAddress();
                    }
                    else
                    {
                        groupout = groupout + "," + member.getAddress();
                    }
                }
            }

        }
        if (!"".equals(groupout))
        {
            // add partipate texting group message
            resultId[0] = MessageTable.getInstance().addMemberLeaveTextGroupMessage(threadId, groupout, isActive);
            logger.debug("updateGroupPartpLstMember groupname " + mDispName + " leave member:" + groupout);
            ret = true;
        }

        if (!"".equals(deletedmember))
        {
            // add partipate texting group message
            MessageTable.getInstance().addMemberRejectedTextGroupMessage(threadId, deletedmember, isActive);
            logger.debug("updateGroupPartpLstMember groupname " + mDispName + " rejected member:" + deletedmember);
            ret = true;
        }

        // Only the first recorded chairman change is written as a notice, and only when filter 23
        // is on. Listeners get the whole chairman list with type 1 and display-name changes with
        // type 2.
        if (chairmanupdate)
        {
            String chairman = memberupdateChairman.get(0).getNumber();
            if (getMsgTypeFilter(23) && TextUtils.isEmpty(chairman) == false)
            {
                MessageTable.getInstance().addChairmanChangeGroupMessage(threadId, chairman);
            }

            for (ChatGroupListener listener : listeners)
            {
                listener.onChatGroupPartpInfoChange(mDispName, 1, memberupdateChairman);
            }
        }

        if (partUpdatePartName)
        {
            for (ChatGroupListener listener : listeners)
            {
                listener.onChatGroupPartpInfoChange(mDispName, 2, memberupdatePartName);
            }
        }

        return ret;
    }

    /**
     * Sends every queued item not in state 1 for the key, with its content type and the message's
     * stored service kind. It then clears and drops the queue even if the network was down.
     * Returns false when there is no queue.
     */
    private boolean reSendGroupMessageInList(long dwRequestId, long groupChatdwRequestId)
    {
        GroupMessageList mGroupMessageList = groupMessageLists.get(dwRequestId);
        if (mGroupMessageList == null)
        {
            return false;
        }
        List<GroupMessageList.GroupMessageItem> list = mGroupMessageList.getItems();
        if (list.size() > 0)
        {
            for (GroupMessageList.GroupMessageItem item : list)
            {
                // Items in state 1 are skipped.
                if (1L == item.getState())
                {
                    continue;
                }
                Message mess = MessageTable.queryGroupMessageExtParambyMsgId(item.getMessageId());
                logger.debug("reSendGroupMessageInList: resend msgId=" + item.getMessageId() + " serviceKind="
                        + mess.serviceKind);

                if (this.isNetworkAndImsReady())
                {
                    groupChatRequester.resendGroupMessage(item.getMessageId(), groupChatdwRequestId, item.getContent(),
                            item.getContentType(), mess.serviceKind);
                }
            }
        }

        mGroupMessageList.clear();
        this.removeGroupMessageList(dwRequestId);

        return true;
    }

    /**
 * Keeps pending single invites keyed by invitor URI and pending group invites keyed by global
 * group id until accepted or rejected; pending group changes are keyed by thread id.
 *///key=ThreadId

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean reAddGroupMemberInList(long threadId, long dwGroupId) {
        // Sends queued member additions (reason 1) for the thread from the resend manager's map,
        // splitting each comma list so that "A,B" becomes {A, B}. Other items are ignored, and the
        // whole list is cleared and dropped. Returns false only when nothing was queued.
        boolean bRet = false;
        GroupMessageList messageList = MessageResendManager.getGroupMessageMap().get(threadId);
        if (messageList == null) {
            return bRet;
        }

        List<GroupMessageList.GroupMessageItem> listRemoveList = messageList.getItems();
        if (listRemoveList.size() > 0) {
            Iterator iterator = listRemoveList.iterator();

            while (iterator.hasNext()) {
                GroupMessageList.GroupMessageItem GroupMessageItem = (GroupMessageList.GroupMessageItem) iterator.next();
                if (1L == GroupMessageItem.getReason()) {
                    String memberUri = GroupMessageItem.getMemberUri();
                    if (memberUri != null) {
                        if (isNetworkAndImsReady()) {
                            groupChatRequester.addGroupMembers(threadId, dwGroupId, memberUri.split(","));
                        }
                    }
                    logger.debug("reAddGroupMemberInList: readd member=" + memberUri);
                }
            }

        }
        messageList.clear();
        MessageResendManager.getGroupMessageMap().remove(Long.valueOf(threadId));
        bRet = true;
        return bRet;
    }

    /**
     * Applies a parked subject to the new live session, then notifies the server and listeners and
     * stores the chairman's subject change. A missing subject or session returns false; in the
     * second case the subject stays parked.
     */
    private boolean reUpdateServerTopic(long threadId, long dwGroupId) {
        boolean bRet = false;
        String serverSubject = addressByThreadId.get(Long.valueOf(threadId));
    	logger.debug("reUpdateServerTopic: threadId=" + threadId + ",serverSubject=" + serverSubject);

        if (null == serverSubject) {
            return bRet;
        }

        ChatGroupEntry exsitgroup = groupEntries.get(dwGroupId);
        if (null == exsitgroup) {
            logger.debug("reUpdateServerTopic exsitgroup == null");
            return bRet;
        } else {
        	logger.debug("reUpdateServerTopic exsitgroup.getName()" + exsitgroup.getName() + "exsitgroup.getChairMan()" + exsitgroup.getChairMan());
            exsitgroup.setServerSubject(serverSubject);
            exsitgroup.setSubject(serverSubject);

            // Type 1 entries also trigger the contact-changed broadcast.
            if (1 == exsitgroup.getType()) {
                Messaging.getInstance().broadCastMessageGroupConversationContactChangedEvent();
            }

            if (isNetworkAndImsReady()) {
                groupChatRequester.modifyGroupSubject(threadId, dwGroupId, serverSubject);
            }

            for (ChatGroupListener listener : listeners) {
                listener.onChatGroupSubjectChange(exsitgroup.getName(), serverSubject);
            }
            MessageTable mtb = MessageTable.getInstance();
            mtb.updateGroupSubject(threadId, exsitgroup.getChairMan(), serverSubject);

            bRet = true;
        }

        addressByThreadId.remove(Long.valueOf(threadId));
        return bRet;
    }

    /**
     * Applies a parked own display name to the live session and sends it. An empty name or a
     * missing session returns false and leaves the name parked.
     */
    private boolean reModifyDispName(long threadId, long dwGroupId) {
        boolean bRet = false;
        String displayName = displayNames.get(Long.valueOf(threadId));

        logger.debug("reModifyDispName: threadId=" + threadId + ",displayName=" + displayName);
        if (TextUtils.isEmpty(displayName)) {
            return bRet;
        }

        ChatGroupEntry exsitgroup = groupEntries.get(dwGroupId);
        if (null == exsitgroup) {
            logger.debug("reModifyDispName exsitgroup == null");
            return bRet;
        } else {
            exsitgroup.setDisplayName(displayName);

            if (isNetworkAndImsReady()) {
                groupChatRequester.modifyDisplayName(threadId, dwGroupId, displayName);
            }

            bRet = true;
        }

        displayNames.remove(Long.valueOf(threadId));
        return bRet;
    }

    /**
     * Applies a parked chairman transfer. An empty value or a missing session returns false and
     * leaves the transfer parked.
     */
    private boolean reTransferGrpRight(long threadId, long dwGroupId) {
        boolean bRet = false;
        String newContri = groupContributionIds.get(Long.valueOf(threadId));
        logger.debug("reTransferGrpRight: threadId=" + threadId + ",nextChairman=" + newContri);
        if (TextUtils.isEmpty(newContri)) {
            return bRet;
        }

        ChatGroupEntry exsitgroup = groupEntries.get(dwGroupId);
        if (null == exsitgroup) {
            logger.debug("reTransferGrpRight exsitgroup == null");
            return bRet;
        } else {
            logger.debug("reTransferGrpRight exsitgroup != null");
            exsitgroup.setChairMan(newContri);

            if (isNetworkAndImsReady()) {
                groupChatRequester.transferChairman(threadId, dwGroupId, newContri);
            }

            bRet = true;
        }

        groupContributionIds.remove(Long.valueOf(threadId));
        return bRet;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean reRemoveGroupMemberInList(long threadId) {
        // Sends the queued removals for the thread, then clears the queue even when the network is
        // down. Returns false when nothing is queued, or when the thread has no entry, in which
        // case the queue stays.
        boolean bRet = false;
        GroupSession groupSession = groupSessions.get(threadId);

        if (null != groupSession) {
            MessageTable mtb = MessageTable.getInstance();
            ChatGroupEntry ccgEntry = mtb.getChatGroupEntryByThreadId(threadId);
            if (null == ccgEntry)
                return bRet;

            // Uses the group id stored on the entry, while the other replay methods receive the sc
            // group id from onGroupChatCreated.
            long dwGroupId = ccgEntry.getGroupId();

            List memberlist = groupSession.getMembers();
            if ((null != memberlist)) {
                logger.debug("reRemoveGroupMemberInList: memberList.size() = " + memberlist.size());
            }
            if ((null != memberlist) && (memberlist.size() > 0)) {
                String members[] = new String[memberlist.size()];

                int i = 0;
                for (Iterator it = memberlist.iterator(); it.hasNext(); i++) {
                    GroupMember gpMem = (GroupMember) it.next();
                    logger.debug("reRemoveGroupMemberInList: member.getRcsUri() = " + gpMem.getRcsUri());
                    members[i] = gpMem.getRcsUri();
                }
                if (isNetworkAndImsReady()) {
                    groupChatRequester.removeGroupMembers(threadId, dwGroupId, members);
                }
            }
            groupSession.clear();
            groupSessions.remove(Long.valueOf(threadId));
            bRet = true;
        }
        return bRet;
    }

    // add to local-db
    @Override
    public void onReceiveLocationMessage(String pcRemoteUri, String pcLocalId, String pcFilePath, String scLocalFilePath, String bResult, boolean scContenType) {
    	// Parameter roles as used here: pcRemoteUri is the global message id, pcLocalId the sender
    	// URI and scLocalFilePath the location text. pcFilePath is the sender name given to
    	// listeners and to the broadcast.
    	String senderUri = MessageUtil.getUriUserPart(pcLocalId);
        logger.debug("Receive Location MessageEntry: globalMsgId=" + pcRemoteUri + ", InSenderUri=" + pcLocalId + ", pcLocation =" + scLocalFilePath + ",senderUri =" + senderUri);
        String pcLocaltion = scLocalFilePath;
        // Text containing "&version=1.0" is never reversed.
        int end = scLocalFilePath.indexOf("&version=1.0");

        if (!autoResendEnabled && end < 0) {
            String[] loc = scLocalFilePath.split("&subTitle=");
            if(!TextUtils.isEmpty(loc[0])) {
                pcLocaltion = MessageUtil.reverseLocation(loc[0]);
            } else {
                pcLocaltion = MessageUtil.reverseLocation(scLocalFilePath);
            }
        }

        logger.debug("Receive Location: content=" + pcLocaltion + ", end=" + end + ", bIsNewVersion =" + autoResendEnabled);
        MessageTable mtb = MessageTable.getInstance();

        long threadId = mtb.getOrCreateThreadId(senderUri);
        final long msgId = mtb.addIncomingLocationMessage(threadId, senderUri, "[Location]" + pcLocaltion,
                pcRemoteUri, bResult, scContenType);
        for (final ChatGroupListener l : listeners) {
            l.onReceiveLocationMessage(msgId, threadId, senderUri, pcFilePath, pcLocaltion, bResult);
        }
        broadcastIncomingMessage(pcFilePath, msgId, 1);
    }

    /**
     * Forwards a missed-call notice to every listener unchanged.
     */
    @Override
    public void onReceiveMissCall(final int sessionId, final String rcsUri,
            final String displayName, final String faxFilePath,
            final String timeString, final long callTime) {
        for (final ChatGroupListener l : listeners) {
            l.onReceiveMissCall(sessionId, rcsUri, displayName, faxFilePath, timeString, callTime);
        }
    }

    /**
     * Reloads the row by id and chat type (1 single, 2 group, 3 mass, as the callers use them) and
     * broadcasts it locally; a missing row is broadcast as null.
     */
    private void broadCastMessageStatusChangeEvent(long msgId, int chatType) {
        LogApi.d("IM_ChatManager",
                "broadCastMessageStatusChangeEvent() msg_id:" + msgId + ", chatType:" + chatType);

        MessageTable messageTable = MessageTable.getInstance();

        Message msg = messageTable.getMessageByMessageId(msgId, chatType);
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
        intent.putExtra("message", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Reloads the row and, when a sender name is given, sets it as the peer's name before
     * broadcasting the message as incoming.
     */
    private void broadcastIncomingMessage(String scSenderName, long msgId, int scChatType) {
        LogApi.d("IM_ChatManager",
                "broadcastIncomingMessage() msgId:" + msgId + ", chatType:" + scChatType);

        MessageTable messageTable = MessageTable.getInstance();
        Message msg = messageTable.getMessageByMessageId(msgId, scChatType);
        if (!TextUtils.isEmpty(scSenderName) && null != msg && null != msg.getPeer()) {
            msg.getPeer().setName(scSenderName);
        }

        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", msg);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void broadcastIncomingMessageWithSender(String scSenderName, Message msg, int scChatType) {
        LogApi.d("IM_ChatManager",
                "broadcastIncomingMessage() senderName:" + scSenderName + ", chatType:" + scChatType);

        if (!TextUtils.isEmpty(scSenderName) && null != msg) {
            msg.getPeer().setName(scSenderName);
        }

        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Starts the file message's timer before the incoming broadcast; nothing is sent when the row
     * cannot be read.
     */
    private void broadcastIncomingFileMsgExt(String senderName, long msgId) {
        LogApi.d("IM_ChatManager",
                "broadcastIncomingFileMsgExt() msgId:" + msgId);

        FileMessageExt fileMsgExt = MessageConversation.getFileMsgExtFromMsgId(msgId);
        if (null == fileMsgExt) {
            LogApi.e("IM_ChatManager", "broadcastIncomingFileMsgExt fielMsgExt is null");
            return;
        }
        fileMsgExt.setFileTimerTask();
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
        intent.putExtra("message", fileMsgExt);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Takes the pending single invite from all three maps by the normalised inviter URI. It
     * accepts only when a positive session id and a chat URI were stored and the network is up;
     * otherwise the invite is dropped.
     */
    public void singleInviteAccept(String address) {
        String invitor = SysApi.PhoneUtils.getOnlyUri(address);

        long sessionId = 0;
        if (this.globalGroupIds != null && this.globalGroupIds.containsKey(invitor)) {
            sessionId = this.globalGroupIds.remove(invitor).longValue();
        }
        String convId = null;
        if (this.convIds != null && this.convIds.containsKey(invitor)) {
            convId = this.convIds.remove(invitor);
        }
        String uri = null;
        if (this.chatUriByKey != null && this.chatUriByKey.containsKey(invitor)) {
            uri = this.chatUriByKey.remove(invitor);
        }
        logger.debug("singleInviteAccept pcUri:" + uri + " dwSessId = " + sessionId);
        if ((sessionId > 0) && (!TextUtils.isEmpty(uri))
                && isNetworkAndImsReady()) {
            this.groupChatRequester.acceptSingleInvite(sessionId, uri, convId);
        }
    }

    /**
     * Same as singleInviteAccept, but declines.
     */
    public void singleInviteDecline(String address) {
        String invitor = SysApi.PhoneUtils.getOnlyUri(address);

        long sessionId = 0;
        if (this.globalGroupIds != null && this.globalGroupIds.containsKey(invitor)) {
            sessionId = this.globalGroupIds.remove(invitor).longValue();
        }
        String convId = null;
        if (this.convIds != null && this.convIds.containsKey(invitor)) {
            convId = this.convIds.remove(invitor);
        }
        String uri = null;
        if (this.chatUriByKey != null && this.chatUriByKey.containsKey(invitor)) {
            uri = this.chatUriByKey.remove(invitor);
        }
        logger.debug("singleInviteDecline pcUri:" + uri + " dwSessId = " + sessionId);
        if ((sessionId > 0) && (!TextUtils.isEmpty(uri))) {
            logger.debug("singleInviteDecline 00 mChatUri:" + this.chatUriByKey + " dwSessId = " + sessionId);
            if (isNetworkAndImsReady()) {
                this.groupChatRequester.declineSingleInvite(sessionId, uri, convId);
            }
        }
    }

    /**
     * Accepts a pending group invite stored under its global id; both the session id and the group
     * id must be positive. The group is found by global id, conversation id or chat URI, or else
     * created, and is then reloaded by global id. The inviter is stored as a member unless already
     * present or ourselves, the participant list is compared, and the acceptance is sent. An
     * invite that is not pending triggers the cancelled broadcast.
     */
    public void groupInviteAccept(String groupId) {
        Long sessionId = Long.valueOf(0L);
        Long group_Id = Long.valueOf(0L);
        String chatUri = null;
        String address = null;
        if (this.globalGroupIds != null && this.globalGroupIds.containsKey(groupId)) {
            sessionId = this.globalGroupIds.remove(groupId);
            if (this.conversationGroupIds != null && this.conversationGroupIds.containsKey(groupId)) {
                group_Id = this.conversationGroupIds.remove(groupId);
            }
            if (this.chatUriByKey != null && this.chatUriByKey.containsKey(groupId)) {
                chatUri =this.chatUriByKey.remove(groupId);
            }
            // The value kept under the global id is the invite's conversation id, although the
            // local variable is named address.
            if (this.addressByGlobalId != null && this.addressByGlobalId.containsKey(groupId)) {
                address =this.addressByGlobalId.remove(groupId);
            }
            logger.info("groupInviteAccept groupId:" + groupId + " dwSessId = " + sessionId + " convId = " + address + "chatUri = " + chatUri);

            if ((sessionId.longValue() > 0) && (group_Id.longValue() > 0)
                    && (!TextUtils.isEmpty(groupId))) {
                ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(groupId);
                logger.debug("groupInviteAccept pcGlobalGrpId:" + groupId);
                if (null == globalEntry) {
                    globalEntry = MessageTable.getInstance().getChatGroupEntryConversationId(address);
                }
                if (null == globalEntry) {
                    globalEntry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
                }

                if (null == globalEntry) {
                    //创建threadid
                    long threadId = createGroupInvite(sessionId.longValue(),
                            group_Id.longValue(), groupId);
                    // The new thread gets the current time so it sorts as recent.
                    MessageTable.getInstance().updateThreadTime(threadId, System.currentTimeMillis());

                }
              //重新return去更新一下
                globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(groupId);
                if (null == globalEntry) {
                    logger.debug("groupInviteAccept null == globalEntry error");
                    return;
                } else {
                    String scInvitor = "";
                    if(!TextUtils.isEmpty(chatUri)) {
                        scInvitor = SciCfg.getUriUserPart(chatUri);
                    }
                    HashMap<String, GroupMember> memberHash = MessageTable
                            .getInstance().getGroupMemberHashByThreadId(globalEntry.getThreadId());
                    String initorTmp = SysApi.PhoneUtils.getOnlyUri(scInvitor);
                    String myAddress = MessageTable.getInstance()
                            .getMyAddress();
                    // The inviter is looked up under the normalised form of the URI's user part.
                    if ((!memberHash.containsKey(initorTmp))
                            && (!SciCfg.compareUri(myAddress, scInvitor))) {
                        logger.debug("groupInviteAccept scInvitor = " + chatUri + ",after adjust number = " + scInvitor);
                        MessageTable.getInstance().addGroupChatMember(
                                globalEntry.getThreadId(), null, scInvitor, 0, 0);
                    }
                    logger.debug("groupInviteAccept getOnlyUri initorTmp = " + initorTmp);
                    // The stored group id is handed over as the participant-list handle; this also
                    // fills groupMembersArray for onGroupChatInvited.
                    compareGroupPartpLstMember(globalEntry,
                            group_Id.longValue(), initorTmp);
                    if (isNetworkAndImsReady()) {
                        this.groupChatRequester.acceptGroupInvite(sessionId.longValue(),
                            group_Id.longValue(), groupId, address);
                    }
                }
            } else {
                logger.info("groupInviteAccept return,abort accept");
                return;
            }
        } else {
            logger.debug("groupInviteAccept not containsKey groupId:" + groupId);
            if (!TextUtils.isEmpty(groupId)) {
                onGroupChatCanceled(groupId);
            }
        }

    }

    /**
     * Pops the pending invite's data and sends the rejection with the reason code only when both
     * ids are positive.
     */
    public void groupInviteReject(String globalGrpId, long u4Reasoncode) {

        Long sessionId = 0L;
        Long group_Id = 0L;
        String convId = null;
        if (this.globalGroupIds != null && this.globalGroupIds.containsKey(globalGrpId)) {
            sessionId = this.globalGroupIds.remove(globalGrpId);
        }
        if (this.conversationGroupIds != null && this.conversationGroupIds.containsKey(globalGrpId)) {
            group_Id = this.conversationGroupIds.remove(globalGrpId);
        }
        if (this.addressByGlobalId != null && this.addressByGlobalId.containsKey(globalGrpId)) {
            convId = this.addressByGlobalId.remove(globalGrpId);
        }
        logger.debug("groupInviteReject groupId:" + globalGrpId + " dwSessId = " + sessionId + "reason =" + u4Reasoncode + " convId = " + convId);

        if ((sessionId > 0) && (group_Id > 0) && (!TextUtils.isEmpty(globalGrpId))) {
            if (isNetworkAndImsReady()) {
                this.groupChatRequester.rejectGroupInvite(sessionId.longValue(), group_Id.longValue(), globalGrpId, u4Reasoncode, convId);
            }
        }

    }

    /**
     * With multi-device support and the DB, an invite whose message already exists locally is
     * accepted at once through the stack. Otherwise it is parked under the normalised invitor URI
     * for singleInviteAccept or singleInviteDecline.
     */
    @Override
    public void onReceiveSingleInvite(long sessionId, String chatUri, String convId) {
        boolean supportMultiDev = false;
        if (MessageConfig.getBoolConfig("CFG_IS_SUPT_MULTI_DEV")) {
            LogApi.i("IM_ChatManager", "onReceiveSingleInvite support Multi-Dev");
            supportMultiDev = true;
        }
        String globalMsgId = SciIm.getGlobalMsgIdBySessId(sessionId);
        if (supportMultiDev && Messaging.getSupDb() && !TextUtils.isEmpty(globalMsgId)) {
            long msgId = queryMsgId(globalMsgId);
            // the message already exists locally, so the invitation is accepted at once
            if (pendingThreadId != msgId) {
                LogApi.e("IM_ChatManager",
                        "onReceiveSingleInvite there is already a message with the same globalMsgId : "
                        + globalMsgId + " SDK should accept the invitation");
                SciIm.imInviteAccept(sessionId, chatUri, convId);
                return;
            }
        }
        String invitor = SysApi.PhoneUtils.getOnlyUri(chatUri);
        this.globalGroupIds.put(invitor, sessionId);
        this.convIds.put(invitor, convId);
        this.chatUriByKey.put(invitor, chatUri);
    }

    /**
     * Parks a group invite under its global id, then decides what to do. With reject-after-exit
     * on, an invite to a group the user exited is rejected, and any other invite is accepted at
     * once when the network is up. Multi-device support saves the session id, or creates the group
     * with an invitation notice. Finally the UI gets an invite broadcast.
     */
    @Override
    public void onReceiveGroupInvite(long sessionId, long groupId, String globalGrpId, String subject,
            String inviterUri, String convId, String chatUri) {
        logger.debug("onReceiveGroupInvite sendBroadcast pcGlobalGrpId:" + globalGrpId + ", pcUri" + inviterUri + " chatUri : " + chatUri);
        this.globalGroupIds.put(globalGrpId, sessionId);
        this.conversationGroupIds.put(globalGrpId, groupId);
        this.addressByGlobalId.put(globalGrpId, convId);
        if (Messaging.getInstance().getIsNeedToRejectInvitationWhenExitGroup()) {
            LogApi.i("IM_ChatManager", "onReceiveGroupInvite isAlreadyExitTheGroup");
            if (isAlreadyExitTheGroup(globalGrpId)) {
                LogApi.e("IM_ChatManager",
                        "onReceiveGroupInvite isAlreadyExitTheGroup, just reject the invite, pcGlobalGrpId + " + globalGrpId
                        + " pcSubject : " + subject + " pcUri : " + inviterUri);
                groupInviteReject(globalGrpId, 1L);
                return;
            }
            if (isNetworkAndImsReady()) {
                this.groupChatRequester.acceptGroupInvite(sessionId, groupId, globalGrpId, convId);
                return;
            }
        }
        if (!getIdleExitGrpSendBye()) {
            ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
            // With idle-exit BYE off, an invite for a group in state 6 is rejected and the group
            // is marked ready again.
            if (getGroupChatStateByGroupEntry(globalEntry) == 6) {
                groupInviteReject(globalGrpId, 1L);
                MessageTable.getInstance().markChatGroupStatusAsReady(globalEntry.getThreadId());
                return;
            }
        }
        boolean supportMultiDev = false;
        String groupName = null;
        if (MessageConfig.getBoolConfig("CFG_IS_SUPT_MULTI_DEV")) {
            supportMultiDev = true;
            LogApi.i("IM_ChatManager", "onReceiveGroupInvite support Multi-Dev, need save Group Info");
            ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
            if (globalEntry != null) {
                long threadId = globalEntry.getThreadId();
                MessageTable.getInstance().saveScGroupId(threadId, sessionId);
            } else {
                LogApi.i("IM_ChatManager", "onReceiveGroupInvite save Group Info");
                groupName = MessageTable.getInstance().generateGroupName();
                long threadId = MessageTable.getInstance()
                        .addIncomingChatGroupEntry(0L, sessionId, groupName, globalGrpId, chatUri, subject,
                        System.currentTimeMillis(), null, null, null, 0);
                // The new entry's thread id is pointed at itself; the invitation notice is stored
                // with status 27 and flagged for display.
                MessageTable.getInstance().resetGroupThreadId(threadId, threadId);
                long currentTime = System.currentTimeMillis();
                MessageTable.getInstance()
                        .addIncomingTextGroupMessage(threadId, "", "receive a group invitation", null,
                        currentTime, true, null, null, 27, 0);
            }
        }
        // The inviter URI is stored under the global id, and groupInviteAccept later reads it as
        // the chat URI.
        this.chatUriByKey.put(globalGrpId, inviterUri);
        String chairMan = MessageUtil.getUriUserPart(inviterUri);
        GroupConversation conversation = new GroupConversation();
        conversation.setGlobalGroupId(globalGrpId);
        conversation.setServerSubject(subject);
        conversation.setSubject(subject);
        conversation.setChairMan(chairMan);
        conversation.setTime(System.currentTimeMillis());
        // The generated group name is set only for a newly created group; for a known group it
        // stays null.
        if (supportMultiDev) {
            conversation.setGroupID(groupName);
        }
        Intent intent = new Intent("com.huawei.rcs.message.EVENT_GROUP_INVITE");
        intent.putExtra("conversion", conversation);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A session the server no longer knows is re-created. The entry is found by session, global id
     * or conversation id and handed to handleGroupReCreate in not-found mode.
     */
    @Override
    public void onGroupChatNotFound(long dwGroupId, long sessionId, String globalGrpId, String convId) {
        LogApi.d("IM_ChatManager", "onGroupChatNotFound: dwGroupId = " + dwGroupId + " pcGlobalGrpId = " + globalGrpId);
        ChatGroupEntry groupEntry = groupEntries.get(dwGroupId);
        if (groupEntry == null && !TextUtils.isEmpty(globalGrpId)) {
            groupEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
        }
        if (groupEntry == null && !TextUtils.isEmpty(convId)) {
            groupEntry = MessageTable.getInstance().getChatGroupEntryConversationId(convId);
        }
        if (groupEntry == null) {
            LogApi.d("IM_ChatManager", "onGroupChatNotFound: dwGroupId=" + dwGroupId + " Entry is null");
        } else {
            long threadId = groupEntry.getThreadId();
            LogApi.d("IM_ChatManager", "onGroupChatNotFound threadId = " + threadId);
            handleGroupReCreate(threadId, true);
        }
    }

    /**
     * Creates an incoming group entry for an accepted invite with fresh ids and points its thread
     * id at itself. With autoCreateGroupChat, the participant list under groupId is stored.
     * Returns the thread id even when the reset fails.
     */
    private long createGroupInvite(long sessionId, long groupId, String globalGrpId) {
        String groupName = MessageTable.getInstance().generateGroupName();
        String conversationId = SciIm.imGenerateGlobalGrpId();
        String contributionId = SciIm.imGenerateGlobalGrpId();
        long threadId = MessageTable.getInstance()
                .addIncomingChatGroupEntry(0L, sessionId, groupName, globalGrpId, "", "", System.currentTimeMillis(),
                contributionId, conversationId, null, 0);
        if (!MessageTable.getInstance().resetGroupThreadId(threadId, threadId)) {
            LogApi.d("IM_ChatManager", " createGroupInvite fail hreadid:" + threadId);
        } else {
            if (autoCreateGroupChat) {
                ChatGroupEntry globalEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(globalGrpId);
                if (globalEntry != null) {
                    addGroupPartpLstMember(globalEntry, groupId, 0, false);
                }
            }
            LogApi.d("IM_ChatManager", "createGroup thread_id:" + threadId);
        }
        return threadId;
    }

  
  private void handleGroupReCreate(long threadId, boolean bIsNotFound)
  {
    ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
    if (entry != null)
    {
      String currentUserNum = MessageTable.getInstance().getMyAddress();
      LogApi.d("IM_ChatManager", "onGroupReCreate curUser = " + currentUserNum + " OwnerAddr = " + entry.getOwnerAddress() + " bIsNotFound = " + bIsNotFound);
      
      // only the group owner re-creates the group
      if (SciCfg.compareUri(currentUserNum, entry.getOwnerAddress()))
      {
        // The live session is dropped first, so sends queue until the rejoin completes. A
        // not-found re-create resets the conference factory URI; a resend-driven one clears the
        // auto-create mark. Then the group is rejoined.
        long scGroupId = entry.getScGroupId();
        this.groupEntries.remove(Long.valueOf(scGroupId));
        
        if (bIsNotFound)
        {
          String confFactoryUri = SciCfg.getDmParam(this.confFactoryUriPath);
          entry.setConfFactoryUri(confFactoryUri);
        }
        else
        {
          MessageResendManager.autoCreateGroupMap.remove(Long.valueOf(threadId));
        }
        
        rejoinGroupChat(entry, null);
        
        LogApi.d("IM_ChatManager", "onGroupReCreate scGroupId = " + scGroupId);
      }
    }
  }
  
  /**
   * Rejoins as owner with the status-0 member numbers, or with a null array when there are none;
   * the thread id is passed as the group id. Does nothing for non-owners or unknown threads.
   */
  private void handleGroupReJoin(long threadId)
  {
    ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
    if (entry != null)
    {
      String currentUserNum = MessageTable.getInstance().getMyAddress();
      logger.debug("onGroupReJoin curUser = " + currentUserNum + " OwnerAddr = " + entry.getOwnerAddress());
      
      if (SciCfg.compareUri(currentUserNum, entry.getOwnerAddress()))
      {
        long scGroupId = entry.getScGroupId();
        this.groupEntries.remove(Long.valueOf(scGroupId));
        
        MessageResendManager.autoCreateGroupMap.remove(Long.valueOf(threadId));
        
        long groupId = entry.getThreadId();
        String groupName = entry.getGroupName();
        String chatUri = entry.getChatUri();
        String globalGroupId = entry.getGlobalGroupId();
        
        String conversationId = entry.getConversationId();
        String contributionId = entry.getContributionId();
        
        String[] membersArray = null;
        
        List<GroupMember> groupMemberList = MessageTable.getInstance().getGroupMemberListByThreadId(threadId, 0);
        
        // Members are sent by number here, while rejoinGroupChat sends their RCS URIs.
        if (groupMemberList.size() > 0)
        {
          membersArray = new String[groupMemberList.size()];
          int i = 0;
          for (Iterator<GroupMember> iterator = groupMemberList.iterator(); iterator.hasNext(); i++)
          {
            GroupMember memberInfo = iterator.next();
            String number = memberInfo.getNumber();
            membersArray[i] = number;
          }
        }
        
        long newScGroupId = 0L;
        
        logger.debug("onGroupReJoin scGroupId = " + scGroupId + " threadId = " + threadId);
        
        if (isNetworkAndImsReady())
        {
          logger.debug("onGroupReJoin conversationId:" + conversationId + " contributionId:" + contributionId + " membersArray:" + Arrays.toString(membersArray));
          
          if (getGroupRejoinWithRecipientList())
          {
            this.groupChatRequester.rejoinGroupWithRecipientList(groupId, groupName, globalGroupId, chatUri, membersArray, conversationId, contributionId, 0L);
          }
          else
          {
            this.groupChatRequester.rejoinGroup(groupId, groupName, globalGroupId, chatUri, membersArray, conversationId, contributionId, 0L);
          }
        }
        
        if (newScGroupId > 0L)
        {
          logger.debug("onGroupReJoin newScGroupId = " + newScGroupId + " threadId = " + threadId);
          
          MessageTable.getInstance().saveScGroupId(groupId, newScGroupId);
        }
      }
    }
  }
  
  /**
   * Compares a participant list with stored members, skipping the creator. Known members get their
   * converted role updated; unknown ones are added unless GroupMessageTable already has a number
   * for them. The inviter (creatorUri) is then removed, and whoever remains in the stored map
   * becomes groupMembersArray.
   */
  private void compareGroupPartpLstMember(ChatGroupEntry entry, long groupPartpLstHandle, String creatorUri)
  {
    if (entry == null)
    {
      LogApi.d("IM_ChatManager", "compareGroupPartpLstMember: null == entry");
      return;
    }
    
    LogApi.d("IM_ChatManager", "compareGroupPartpLstMember: globalGroupId = " + entry.getGlobalGroupId() + "chatUri = " + entry.getChatUri() + "membetcount = " + entry.getMemberCount() + "topic = " + entry.getTopic());
    
    String[] oneParpInfo = new String[4];
    int partpCount = SciPartp.lstGetSize(groupPartpLstHandle);
    
    if (partpCount > 0)
    {
      long groupId = entry.getThreadId();
      
      String creator = entry.getOwnerAddress();
      if (null == creator) {
        creator = "";
      }
      
      HashMap<String, GroupMember> members = MessageTable.getInstance().getGroupMemberHashByThreadId(groupId);
      for (int i = 0; i < partpCount; i++)
      {
        SciPartp.lstGetPartp(groupPartpLstHandle, i, oneParpInfo);
        String userNum = SciCfg.getUriUserPart(oneParpInfo[1]);
        // Roles are converted with convertRole here, while the other list readers use toPartpRole.
        int role = Integer.parseInt(oneParpInfo[3]);
        role = GroupMemberTable.convertRole(role);
        String phoneNumber = SysApi.PhoneUtils.getOnlyUri(userNum);
        LogApi.d("IM_ChatManager", "compareGroupPartpLstMember number = " + userNum + ", SDK status:" + oneParpInfo[2]);
        
        if (!SciCfg.compareUri(creator, phoneNumber))
        {
          if (members.containsKey(phoneNumber))
          {
            GroupMember memberInfo = members.remove(phoneNumber);
            int oldRole = memberInfo.getRole();
            if (role != oldRole)
            {
              logger.debug("userNum = " + userNum + " partpRole = " + role);
              MessageTable.getInstance().updateGroupChatMemberRole(memberInfo.getId(), role);
            }
          }
          else
          {
            LogApi.d("IM_ChatManager", "compareGroupPartpLstMember addGroupChatMember userNum = " + userNum);
            
            // A new member is stored only when GroupMessageTable finds no number for it in this
            // group.
            String chatUri = GroupMessageTable.getGroupMember(groupId, userNum);
            if (TextUtils.isEmpty(chatUri)) {
              MessageTable.getInstance().addGroupChatMember(groupId, null, userNum, 0, role);
            }
          }
        }
      }
      
      // The inviter counts as reported even when absent from the list, so it is not re-invited.
      if (members.containsKey(creatorUri))
      {
        GroupMember mem = members.remove(creatorUri);
        LogApi.d("IM_ChatManager", "compareGroupPartpLstMember include chairMan = " + creatorUri);
      }
      
      // members left in the map were not reported by the participant list
      this.groupMembersArray = new String[members.size()];
      // Null map values are skipped without advancing index, so their slots stay null at the end
      // of the array.
      int index = 0;
      for (Map.Entry<String, GroupMember> member : members.entrySet())
      {
        GroupMember mem = member.getValue();
        
        if (mem != null)
        {
          this.groupMembersArray[index++] = mem.getNumber();
          LogApi.d("IM_ChatManager", "compareGroupPartpLstMember member number = " + mem.getNumber() + " index = " + index);
        }
        else
        {
          LogApi.d("IM_ChatManager", "compareGroupPartpLstMember member is null");
        }
      }
      LogApi.d("IM_ChatManager", "compareGroupPartpLstMember groupMembersArray length = " + this.groupMembersArray.length);
    }
  }
  
  /**
   * Both the platform network check and the login IMS state must be true. Most send paths ask this
   * right before calling the stack and skip the call otherwise.
   */
  private boolean isNetworkAndImsReady()
  {
    boolean networkStatus = SysApi.NetUtils.isNetworkAvailable(this.context);
    
    boolean isNetAndImsReady = (networkStatus) && (LoginApi.isImsConnected());
    
    this.logger.debug("getNetAndImsStatus imsStatus = " + isNetAndImsReady);
    
    return isNetAndImsReady;
  }
  
  /**
   * A null number is ignored; a null URI is stored as it is.
   */
  protected static void setContactUri(String number, String uri)
  {
    if (number != null) {
      contactUriByNumber.put(number, uri);
    }
  }
  
  protected static String getContactUri(String number)
  {
    if (number == null) {
      return null;
    }
    return contactUriByNumber.get(number);
  }
  
  /**
   * Clears the map and reloads it from the stored single-chat URIs, keyed by user part. Empty URIs
   * are skipped, and the last URI for a repeated user part wins.
   */
  protected static void initContactUriMap(Context mContext)
  {
    contactUriByNumber.clear();
    
    String number = null;
    for (String uri : SingleChatTable.getUriList(mContext))
    {
      if (!TextUtils.isEmpty(uri))
      {
        number = MessageUtil.getUriUserPart(uri);
        LogApi.i("IM_ChatManager", "initContactUriMap uri : " + uri);
        LogApi.i("IM_ChatManager", "initContactUriMap number : " + number);
        contactUriByNumber.put(number, uri);
      }
    }
  }
  
  public boolean getIdleExitGrpSendBye()
  {
    LogApi.d("IM_ChatManager", "getIdleExitGrpSendBye bIdleExitGrpSendBye = " + this.idleExitGrpSendBye);
    return this.idleExitGrpSendBye;
  }
  
  public void setIdleExitGrpSendBye(boolean bIdleExitGrpSendBye)
  {
    this.idleExitGrpSendBye = bIdleExitGrpSendBye;
  }
  
  public boolean getIsSuptPrvImExt()
  {
    LogApi.d("IM_ChatManager", "getIsSuptPrvImExt bSuptPrvImExt = " + this.isSuptPrvImExt);
    return this.isSuptPrvImExt;
  }
  
  public void setIsSuptPrvImExt(boolean bSuptPrvImExt)
  {
    this.isSuptPrvImExt = bSuptPrvImExt;
  }
  
  public void setIsSuptHtmlFilter(boolean bSuptHtmlFilter)
  {
    this.isSuptHtmlFilter = bSuptHtmlFilter;
  }
  
  public boolean getIsSuptHtmlFilter()
  {
    return this.isSuptHtmlFilter;
  }
  
  protected void setIsNeedToAdjustUri(boolean flag)
  {
    this.isNeedToAdjustUri = flag;
  }
  
  protected boolean getIsNeedToAdjustUri()
  {
    return this.isNeedToAdjustUri;
  }
  
  protected void setIsNeedToRejectInvitationWhenExitGroup(boolean flag)
  {
    this.fallbackEnabled = flag;
  }
  
  protected boolean getIsNeedToRejectInvitationWhenExitGroup()
  {
    return this.fallbackEnabled;
  }
  
  public boolean getGroupRejoinWithRecipientList()
  {
    LogApi.d("IM_ChatManager", "getGroupAutoRejoinWithRecipientList bWithRecipientList = " + this.groupRejoinWithRecipientList);
    return this.groupRejoinWithRecipientList;
  }
  
  public void setGroupRejoinWithRecipientList(boolean bWithRecipientList)
  {
    this.groupRejoinWithRecipientList = bWithRecipientList;
  }
  
  /**
   * Broadcasts a session release with the status code and the peer URI.
   */
  @Override
  public void onImSessChangeStatus(int reason, String uri)
  {
    LogApi.d("IM_ChatManager", "onImSessChangeStatus() statusCode:" + reason + ", peerUri:" + uri);
    Intent intent = new Intent("com.huawei.rcs.message.EVENT_SESSION_RELEASED");
    intent.putExtra("status", reason);
    intent.putExtra("number", uri);
    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
  }
  
  /**
   * Only a non-empty invite text is broadcast.
   */
  @Override
  public void onReceiveIncomingConfInviteMsg(String msg)
  {
    LogApi.d("IM_ChatManager", "onReceiveIncomingConfInviteMsg() msg:" + msg);
    if (!TextUtils.isEmpty(msg))
    {
      Intent intent = new Intent("com.huawei.rcs.message.MEETING_INVITE_INCOMING");
      intent.putExtra("message", msg);
      LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }
  }
  
  /**
   * Types with no entry count as off.
   */
  public boolean getMsgTypeFilter(int msgType)
  {
    Boolean filter = this.featureFlags.get(Integer.valueOf(msgType));
    return filter != null && filter.booleanValue();
  }
  
  public void setMsgTypeFilter(int msgType, boolean on)
  {
    this.featureFlags.put(Integer.valueOf(msgType), Boolean.valueOf(on));
  }
  
  public void setMemberEnterInfoEnable(boolean b)
  {
    groupSchemeEnabled = b;
  }
  
  public void setInsertMemberEnterMsgForManualAccept(boolean b)
  {
    autoCreateGroupChat = b;
  }
  
  public void setImIsSupportUndelivered(boolean b)
  {
    debugEnabled = b;
  }
  
  /**
   * A static string map of "YES"/"NO" flags. initConfig resets both flags to off and must run
   * first; loadConfig then turns both on when login config 72 reads "1". Before initConfig,
   * setConfigBool only logs and getBoolConfig returns false.
   */
  protected static class MessageConfig
  {
    private static HashMap<String, String> configMap = null;
    
    protected static void initConfig()
    {
      if (configMap != null) {
        configMap.clear();
      } else {
        configMap = new HashMap();
      }
      setDefaultConfig();
    }
    
    /**
     * Returns false for an uninitialised map, an empty name, a missing name, or any value other
     * than "YES".
     */
    protected static boolean getBoolConfig(String configName)
    {
      boolean result = false;
      if (configMap == null)
      {
        LogApi.e("IM_ChatManager", "getBoolFromConfigMap mMessageConfigMap is null");
      }
      else if (TextUtils.isEmpty(configName))
      {
        LogApi.e("IM_ChatManager", "getBoolFromConfigMap configName is null");
      }
      else
      {
        String configValue = configMap.get(configName);
        if (configValue == null)
        {
          LogApi.e("IM_ChatManager", "getBoolFromConfigMap configName not exist, configName : " + configName);
        }
        else
        {
          if (configValue.equals("YES")) {
            result = true;
          }
          LogApi.i("IM_ChatManager", "getBoolFromConfigMap configName : " + configName + " value : " + configValue);
        }
      }
      return result;
    }
    
    protected static void loadConfig()
    {
      // A null or non-"1" value leaves both flags as initConfig set them.
      String configFromService = LoginApi.getConfig(72, Integer.MAX_VALUE);
      if (configFromService != null) {
        if (configFromService.equals("1"))
        {
          setConfigBool("CFG_IS_SUPT_MULTI_DEV", true);
          setConfigBool("CFG_IS_SUPT_CMS_BACKUP", true);
        }
      }
    }
    
    private static void setDefaultConfig()
    {
      setConfigBool("CFG_IS_SUPT_MULTI_DEV", false);
      setConfigBool("CFG_IS_SUPT_CMS_BACKUP", false);
    }
    
    private static void setConfigBool(String configName, boolean value)
    {
      if (configMap == null)
      {
        LogApi.e("IM_ChatManager", "setConfigMapBool mMessageConfigMap is null");
      }
      else if (TextUtils.isEmpty(configName))
      {
        LogApi.e("IM_ChatManager", "setConfigMapBool configName is null");
      }
      else
      {
        String configValue = value ? "YES" : "NO";
        configMap.put(configName, configValue);
        LogApi.i("IM_ChatManager", "setConfigMapBool configName : " + configName + " value : " + value);
      }
    }
  }
  
  /**
   * Converts HTML to plain text and drops everything from the last newline on, so converted text
   * "one\ntwo" becomes "one". Empty input and conference notifications are returned unchanged.
   */
  protected static String htmlToText(String html)
  {
    if (TextUtils.isEmpty(html))
    {
      LogApi.e("IM_ChatManager", "htmlToText html is empty");
    }
    else if (html.indexOf("conferenceNotify") != -1)
    {
      LogApi.i("IM_ChatManager", "htmlToText html is conference notification");
    }
    else
    {
      String text = Html.fromHtml(html).toString();
      int index = text.lastIndexOf("\n");
      if (index != -1) {
        text = text.substring(0, index);
      }
      LogApi.i("IM_ChatManager", "htmlToText text len : " + text.length());
      html = text;
    }
    return html;
  }
  
  public static boolean isPubGroup(String chatUri)
  {
    boolean result = false;
    LogApi.e("IM_ChatManager", "isPubGroup chatUri : " + chatUri);
    if (TextUtils.isEmpty(chatUri)) {
      LogApi.e("IM_ChatManager", "isPubGroup chatUri is empty");
    } else if ((chatUri.startsWith("sip:group")) || (chatUri.contains("@gm"))) {
      LogApi.i("IM_ChatManager", "isPubGroup chatUri is pubGroup");
      result = true;
    }
    return result;
  }
  
  /**
   * True when the group's global id is in GroupConversation's exit list; an empty id or a missing
   * list gives false.
   */
  private boolean isAlreadyExitTheGroup(String globalGrpId)
  {
    boolean result = false;
    if (TextUtils.isEmpty(globalGrpId))
    {
      LogApi.e("IM_ChatManager", "isAlreadyExitTheGroup globalGrpId is empty");
    }
    else
    {
      HashMap<String, String> exitGroupTempList = GroupConversation.getExitGroupTempList();
      if (exitGroupTempList == null)
      {
        LogApi.e("IM_ChatManager", "isAlreadyExitTheGroup exitGroupTempList is empty");
      }
      else if (exitGroupTempList.containsKey(globalGrpId))
      {
        LogApi.i("IM_ChatManager", "isAlreadyExitTheGroup user has exit the group, globalGrpId : " + globalGrpId);
        result = true;
      }
    }
    return result;
  }
  
  /**
   * Created on first use, so callers always get a map. It is static and unsynchronised.
   */
  protected static HashMap<String, Conversation.Holder> getConvFolderList()
  {
    if (convFolderList == null)
    {
      LogApi.i("IM_ChatManager", "getConvFolderList get mConvFolderList");
      convFolderList = new HashMap();
    }
    return convFolderList;
  }
  
  /**
   * Empty keys and null holders are ignored with a log line.
   */
  public static void setConvFolderList(String convKey, Conversation.Holder folderPath)
  {
    if (TextUtils.isEmpty(convKey)) {
      LogApi.e("IM_ChatManager", "setConvFolderList ConvKey is empty");
    } else if (folderPath == null) {
      LogApi.e("IM_ChatManager", "setConvFolderList folderPath is null");
    } else {
      getConvFolderList().put(convKey, folderPath);
    }
  }
  
  public static Conversation.Holder getFolderByConvKey(String convKey)
  {
    Conversation.Holder currentFolder = null;
    if (TextUtils.isEmpty(convKey)) {
      LogApi.e("IM_ChatManager", "getFolderByConvKey ConvKey is empty");
    } else {
      currentFolder = getConvFolderList().get(convKey);
    }
    return currentFolder;
  }
  
  /**
   * Removes the folder for convKey; exitGroupChat calls this with the global group id when
   * clearing data.
   */
  public static void romoveFolder(String convKey)
  {
    if (TextUtils.isEmpty(convKey)) {
      LogApi.e("IM_ChatManager", "romove ConvKey is empty");
    } else {
      getConvFolderList().remove(convKey);
    }
  }
  
  /**
   * Empties the shared folder map for every conversation at once.
   */
  public static void cleanFolderList()
  {
    getConvFolderList().clear();
  }
}
