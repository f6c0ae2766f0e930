package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatManager  implements ChatEventListener
{
    private Logger logger = Logger.getLogger("IM_ChatManager");
    private Context context;
    private final static List<ChatGroupListener> mChatGroupListeners = new ArrayList<ChatGroupListener>();
    protected static final HashMap<String, String> sStringMap = new HashMap<String, String>();
    
    /**
     * Live group sessions, keyed by group id. A group counts as live only when the cached entry's
     * thread id matches the stored entry's thread id, so a stale entry under the same group id is
     * ignored.
     */
    HashMap<Long, ChatGroupEntry> scGrpList = new HashMap<Long, ChatGroupEntry>();
    /**
     * Pending outgoing message lists, keyed by thread id. The entry is dropped whenever a group is
     * left, exited, deleted or cleared.
     */
    HashMap<Long,GroupMessageList> mGroupList = new HashMap<Long, GroupMessageList>();
    HashMap<Long, GroupSession> mSessionList = new HashMap<Long, GroupSession>();

    
    private ChatNotifier mGroupChatRequester = null;
 
    
    private String activeGroupName = null;
    
    private static MessageResendManager imEventListener = null;
    private boolean PCIsMultiChat = true;
    private boolean mFeatureFlag = false;

    private String confFactoryUri = "./IM/RCS/CONF-FCTY-URI";

    
    private static boolean bCanAutoCreateGroupChat = false;   

    private static boolean enableDebug = false;
    
    public String initiateGroupChat(String groupTopic, List<GroupMember> listMember)
    {
        String name = MessageTable.getInstance().generateGroupName();
        long date = System.currentTimeMillis();
        String globalGrpId = SciIm.imGenerateGlobalGrpId();
        String pcGlobalGrpId = SciIm.imGenerateGlobalGrpId();
        long thread_id = MessageTable.getInstance().addOutgoingChatGroupEntry(0, name, groupTopic,
                date, globalGrpId, pcGlobalGrpId, null,
                0, null, null);        
        // The new thread must also become its own group thread id. If that fails, null is returned
        // before any member or request is recorded.
        if (!MessageTable.getInstance().resetGroupThreadId(thread_id, thread_id))
        {
            logger.debug(" initiateGroupChat fail to set threadid:"+thread_id);
            return null;
        }
        
        // Comma-joined URIs for the log and invite text, e.g. members a and b give "a,b". toArray
        // keeps the same order.
        String member = "";
        String[] toArray = new String[listMember.size()];
        int i = 0;
        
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
            if (PCIsMultiChat) 
            {
                MessageTable.getInstance().addGroupChatMember(thread_id, null, p.getRcsUri(), 0, 0);
            }
        }
        
        // Multi-chat mode stores members, the global id and ready status locally before any
        // network call, so the group exists even when the request is skipped offline.
        if (PCIsMultiChat) {
            long res = 0;
            MessageTable.getInstance().saveGroupGlobalGroupId(thread_id, pcGlobalGrpId, null);
            MessageTable.getInstance().markChatGroupStatusAsReady(thread_id);
            MessageTable.getInstance().addClearMarkTextGroupMessage(thread_id, System.currentTimeMillis());

            if (isNetworkAndImsReady()) 
            {
                mGroupChatRequester.createGroup(thread_id, groupTopic, pcGlobalGrpId, null, toArray, globalGrpId, pcGlobalGrpId, res);
            }


            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(thread_id);
            if (res > 0) {
                MessageTable.getInstance().saveScGroupId(thread_id, res);
            }


            if(entry != null)
            {
                MessageTable.getInstance().updateChatGroupChairMan(entry.getThreadId(),entry.getChairMan());
                imEventListener.onGroupStarted(thread_id, entry);
            }
        }
        else
        {

            MessageTable.getInstance().addMemberInviteTextGroupMessage(thread_id,member);
            if (isNetworkAndImsReady()) 
            {
                mGroupChatRequester.createAdHocGroup(thread_id, groupTopic, toArray);
            }
            

            ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(thread_id);

            if(entry != null) 
            {
                imEventListener.onGroupStarted(thread_id, entry);
            }
            // Ad hoc groups have no global group id. It is nulled so the log matches what was
            // stored.
            pcGlobalGrpId = null;
        }

        logger.debug("initiateGroupChat groupname" + name + " threadid:"+thread_id + " member = "+member + " globalGrpId = "+ pcGlobalGrpId
                + " scGroupId =0");
        // Callers get the generated group name, not the thread id.
        return name;

    }
    
    public String retrieveGroupChat(String groupName)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        if ( null == entry)
        {
            return null;
        }
        // Groups in end (3) or dummy end (6) state are never rejoined.
        if((3 == entry.getStatus())||(6 == entry.getStatus()))
        {
            return null;
        }

        String topic = entry.getGlobalGroupId();
        // Only permanent groups, those with a non-empty global group id, can be retrieved. Ad hoc
        // groups return null here.
        if ((topic == null)||("".equals(topic)))
        {
            return null; 
        }

        boolean bRejoinGroup = true;        

        ChatGroupEntry exsitgroup = scGrpList.get(entry.getGroupId());
        if (null != exsitgroup)
        {
            // A live session for the same thread means nothing needs signalling, and the name is
            // returned as is.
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
        // The entry's server subject is used only when the table holds one. Otherwise the locally
        // set subject is sent.
        if (tmpServerSubject == null) {
            servertopic = entry.getSubject();
        } else {
            servertopic = entry.getServerSubject();
        }
      
        String pcChatUri = entry.getChatUri();
        String pcGlobalGrpId = entry.getGlobalGroupId();
        String contId = entry.getContributionId();
        String conversationId = entry.getConversationId();
        // In ad hoc mode a rejoin needs the chat URI. Without one, pending messages are failed and
        // their cached list dropped before returning null.
        if(!PCIsMultiChat)
        {
            if (TextUtils.isEmpty(pcChatUri)) {
                    MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
                    removeGroupMessageList(threadId);

                    logger.debug("retrieveGroupChat failed groupname:"+groupName+" no chatUri:"+pcChatUri);
                    return null;
            }
        }

        logger.debug("retrieveGroupChat conversationId:"+conversationId+" contributionId:"+contId );
        
        List<GroupMember> member_list = MessageTable.getInstance().getGroupMemberListByThreadId(threadId, 0);
        
        int i = 0;
        String member = "";

        // With no stored members the request still goes out, carrying the caller's rcsMembers,
        // which retrieveGroupChat passes as null.
        if (1 > member_list.size()) 
        {
            long res = 0;
            if (isNetworkAndImsReady()) {
            	   boolean isDefaultUri = isDefaultGroupChatUri(entry.getChatUri());
            	   
                 // A new group is created when rejoin must carry the recipient list or when the
                 // stored chat URI is empty or equals the configured factory URI. Otherwise the
                 // existing chat URI is rejoined.
                 if (getGroupRejoinWithRecipientList() || isDefaultUri)
                 {
                	   mGroupChatRequester.createGroup(threadId, servertopic, pcGlobalGrpId, pcChatUri, rcsMembers, conversationId, contId, res);
                 }
                 else
                 {
                     mGroupChatRequester.rejoinGroup(threadId, servertopic, pcGlobalGrpId, pcChatUri, rcsMembers, conversationId, contId, res);
                 }
            }
            if (res > 0) {
                MessageTable.getInstance().saveScGroupId(threadId, res);
            }
            logger.debug("retrieveGroupChat groupname:"+groupName+" threadid:"+threadId+" scGroupId:"+res+" no member");            
            imEventListener.onGroupStarted(threadId, entry);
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
                if (getGroupRejoinWithRecipientList() || isDefaultUri)
                {
                    mGroupChatRequester.createGroup(threadId, servertopic, pcGlobalGrpId, pcChatUri, toArray, conversationId, contId, res);
                }
                else
                { 
                    mGroupChatRequester.rejoinGroup(threadId, servertopic, pcGlobalGrpId, pcChatUri, toArray, conversationId, contId, res);
                }
                if (res > 0) {
                    MessageTable.getInstance().saveScGroupId(threadId, res);
                }
            }       
            
            imEventListener.onGroupStarted(threadId, entry);
            logger.debug("retrieveGroupChat groupname:"+groupName+" threadid:"+threadId+" member:"+member+" scGroupId:"+0);     
        }
        return groupName;
    }

    private boolean isDefaultGroupChatUri(String pcChatUri)
    {
    	  String defaultUri = SciCfg.getDmParam(confFactoryUri);
        
        boolean bDefaultUri = true;
        
        // An empty chat URI counts as the default. Otherwise the match is case-insensitive against
        // the device-management value read from confFactoryUri.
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
     * Clears the active group whatever name is passed, since only one group is tracked.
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
     * Maps a stored entry to a chat state. For stored statuses 0 to 2 the result is 1 if the
     * session is live, 4 if the group is ad hoc, and 2 if it is permanent but not joined. A null
     * entry or an unknown status gives 0.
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
                ChatGroupEntry exsitgroup = scGrpList.get(groupId);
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
     * "Permanent" here means only that the entry has a non-empty global group id. An unknown name
     * gives false.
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
    
    public void leaveGroupChat(String groupName)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);

        if (entry == null)
        {
            return;
        }
        long threadId = entry.getThreadId();
        
        long groupId = entry.getGroupId();
        ChatGroupEntry exsitgroup = scGrpList.get(groupId);
        if (null != exsitgroup)
        {
            // The leave request is sent only for this thread's live session. The cache entry is
            // removed even when the network is down.
            if(exsitgroup.getThreadId() == entry.getThreadId())
            {
                if (isNetworkAndImsReady()) 
                {
                    mGroupChatRequester.leaveGroup(threadId, groupId, entry.getConversationId());
                }
                scGrpList.remove(groupId);               
            }
        }        
        MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
        MessageResendManager.markAllSendingFailed(threadId);
        removeGroupMessageList(threadId); 
        // Only ad hoc groups (no global group id) are marked ended here. Permanent groups keep
        // their status so retrieveGroupChat can rejoin them later.
        if (entry.getStatus() != 3) 
        {
            String GlobalGroupId = entry.getGlobalGroupId();
            if (GlobalGroupId == null || "".equals(GlobalGroupId)) 
            {
                boolean isActiveGroup = isActiveGroup(groupName);
                MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
                MessageTable.getInstance().addGroupEndTextGroupMessage(threadId, isActiveGroup);
            }
        }     
 
    }
    
    public void exitGroupChat(String groupName, boolean bClearData, boolean bNotifySA)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
        
        if (entry == null) {
            return;
        }
        long threadId = entry.getThreadId();
        long groupId = entry.getGroupId();
        String GlobalGroupId = entry.getGlobalGroupId();
        
        ChatGroupEntry exsitgroup = scGrpList.get(groupId);
        LogApi.i("IM_ChatManager", "sa_exitGroup threadId = "+threadId+" groupId = "+groupId+" topic = "+entry.getSubject()+
                " globalGroupId = "+GlobalGroupId+ " exsitgroup = "+exsitgroup+" bClearData = "+bClearData);
        
        // bClearData deletes every row of the thread and its folder. Otherwise history is kept and
        // an end notice is added.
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
        
        // Signalling happens only when idle exits are configured to send a bye or a live session
        // exists. Otherwise the group is just marked dummy end (6) locally and nothing is sent.
        if (getIdleExitGrpSendBye() || (exsitgroup!= null))
        {
            if (entry.getStatus() != 3) {
                MessageTable.getInstance().markChatGroupStatusAsEnd(threadId);
            } 
            
         
            // With bNotifySA and no live session, exitGroupByGlobalId is sent without checking
            // network readiness.
            if(bNotifySA)
            {
                if (exsitgroup != null && exsitgroup.getThreadId() == entry.getThreadId())
                {
                    if (isNetworkAndImsReady()) 
                    {
                        mGroupChatRequester.exitGroup(threadId, groupId, entry.getConversationId());
                    }
                    scGrpList.remove(groupId);               
                } 
                else
                {
                    if (null == entry.getServerSubject())
                    {
                        mGroupChatRequester.exitGroupByGlobalId(threadId, entry.getSubject(), GlobalGroupId, entry.getChatUri(), entry.getConversationId());
                    }
                    else
                    {
                        mGroupChatRequester.exitGroupByGlobalId(threadId, entry.getServerSubject(), GlobalGroupId, entry.getChatUri(), entry.getConversationId());
                    }
                    scGrpList.remove(groupId);                           
                }                
            }
            else
            {
                // Silent exit: permanent groups sync the exit by global id, while ad hoc groups
                // with a live session are closed.
                if (!TextUtils.isEmpty(GlobalGroupId))
                {
                    if (isNetworkAndImsReady()) 
                    {
                        logger.debug("exitGroupChat getServerSubject = "+entry.getServerSubject());
                        if (null == entry.getServerSubject())
                        {
                            mGroupChatRequester.syncExitGroupByGlobalId(threadId, entry.getSubject(), GlobalGroupId, entry.getChatUri(), entry.getConversationId());
                        }
                        else
                        {
                            mGroupChatRequester.syncExitGroupByGlobalId(threadId, entry.getServerSubject(), GlobalGroupId, entry.getChatUri(), entry.getConversationId());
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
                                mGroupChatRequester.closeGroup(threadId, groupId, entry.getConversationId());
                            }
                            scGrpList.remove(groupId);               
                        }                          
                    }                                           
                }                
            }        
        } 
        else
        {
            if (entry.getStatus() != 6) {
                MessageTable.getInstance().updateChatGroupStatus(threadId, 6);
            }
            logger.debug("sa_exitGroup STATUS_DUMMY_END getStatus = "+entry.getStatus());
        }       
    }
    
    public void deleteGroupChat(long threadId)
    {
        ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
        if (null != entry)
        {
            long groupId = entry.getGroupId();
            ChatGroupEntry exsitgroup = scGrpList.get(groupId);
            if (null != exsitgroup)
            {
                if(exsitgroup.getThreadId() == entry.getThreadId())
                {
                    // Leave is signalled before the rows are deleted, because the entry's
                    // conversation id is needed for the request.
                    if (isNetworkAndImsReady()) 
                    {
                        mGroupChatRequester.leaveGroup(threadId, groupId, entry.getConversationId());
                    }
                    scGrpList.remove(groupId);               
                } 
            }
            MessageTable.getInstance().deleteGroupChatAllByThreadId(threadId); 
            removeGroupMessageList(threadId);    
        }
    }    
 
    
    public void clearGroupChatHistory(long threadId)
    {
        removeGroupMessageList(threadId);
        // The latest message time is read before clearing, so the clear mark sorts at that time.
        // It falls back to now when the thread has no messages (-1).
        long time = GroupMessageTable.getLatestMessageTime(context, threadId);
        LogApi.d("IM_ChatManager", "clearGroupChatHistory() latestTime: " + time);
        MessageTable.getInstance().clearGroupChatHistory(threadId); 
        MessageTable.getInstance().addClearMarkTextGroupMessage(threadId, time == -1 ? System.currentTimeMillis() : time);
    }    
    
    public  GroupMessageList removeGroupMessageList(long threadId)
    {
        GroupMessageList ret = null;
        LogApi.d("IM_ChatManager", "removeGroupMessageList() threadId = "+threadId+" mGroupMessageList.size() = "+mGroupList.size());
        ret = mGroupList.remove(threadId);        
        return ret;
    }
    
    /**
     * Every cached item whose status is not 1 is reported as failed (-1) before the list is
     * dropped. Returns false when the thread has no cached list.
     */
    public  boolean removeGroupResendMessageList(long threadId)
    {
        LogApi.d("IM_ChatManager", "removeGroupResendMessageList()");
        GroupMessageList groupMessageList = mGroupList.get(threadId);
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
        // A messageId extra of -1, or a missing intent, leaves the id for
        // addOutgoingTextGroupMessage to assign.
        if(null != intent)
        {
            serviceKind = intent.getIntExtra("serviceKind", 0);
            msgId = intent.getLongExtra("messageId", -1);
        }
       
        String global_msgId = SciIm.imGenerateGlobalMsgId();

        String location = Conversation.getTextLocationJson(msg, intent);
        // Location JSON, when the intent carries one, replaces the plain text as the stored and
        // sent body.
        final String subject = (location != null) ? location : msg;
        msgId = MessageTable.getInstance().addOutgoingTextGroupMessage(
                thread_id, subject,
                global_msgId, 0, msgId, serviceKind,0,null);
        
        // The message state is pushed only for permanent groups, and only once a listener is set.
        if (!TextUtils.isEmpty(entry.getGlobalGroupId()) && null !=imEventListener)
        {
        	imEventListener.updateMessageState(global_msgId, 1, 2);
        }
        // Sending makes the group visible in the chat list.
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);
        return MakesendGroupTextMessageByEntry(entry, msgId, subject, global_msgId,serviceKind);      
    }
    
    public long sendGroupTextMessageExt(String groupName,String chatUri, String msg,Intent intent)
    {
        
        // Falls back to a lookup by chat URI when the name is unknown. Returns 0 when neither
        // matches.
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
        // When the thread id and group id differ, the entry is cached in scGrpList under its
        // thread id and the thread id is stored as its group id, with the chat URI as both global
        // ids. Later lookups by getGroupId() then find this session as live.
        if (thread_id != entry.getGroupId()) {
            scGrpList.put(thread_id, entry);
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

        if (!TextUtils.isEmpty(entry.getGlobalGroupId()) && null !=imEventListener)
        {
        	imEventListener.updateMessageState(global_msgId, 1, 2);
        }
        MessageTable.getInstance().updateChatGroupIsDispInChatList(thread_id, 1);
      
        return MakesendGroupTextMessageByEntryExt(entry, msgId, subject, global_msgId);
      
    }
    
    
    /**
     * Stores the message directly with status 4 and sends nothing. The service kind is looked up
     * by the id of a freshly generated global id.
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
        
        // Status is reset to 0 and a change event sent before re-sending, so the UI leaves the
        // failed state first.
        MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
        broadCastMessageStatusChangeEvent2(msgId, 2); 
        if (null != imEventListener)
        {
        	imEventListener.updateMessageState(message.getGlobalMsgId(), 1, 2);
        }
        // The original global message id is reused, so the resend stays the same message. The
        // caller's content is sent, not the stored body.
        return MakesendGroupTextMessageByEntry(entry, msgId, messageContent, message.getGlobalMsgId(),serviceKind);
    }
 
    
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
        broadCastMessageStatusChangeEvent2(msgId, 2); 
        if (null != imEventListener)
        {
        	imEventListener.updateMessageState(message.getGlobalMsgId(), 1, 2);
        }
        // Unlike resendGroupTextMessage, no service kind is looked up or passed.
        return MakesendGroupTextMessageByEntryExt(entry, msgId, messageContent, message.getGlobalMsgId());
    }    

}
