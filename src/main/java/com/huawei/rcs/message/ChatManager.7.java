package com.huawei.rcs.message;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciPartp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives group chat events, keeps per-instance maps keyed by group id or thread id, writes
 * changes to MessageTable and forwards them to ChatGroupListener instances.
 */
public class ChatManager implements ChatEventListener
{
    /**
     * Static, so every ChatManager instance notifies the same listeners.
     */
    private static final List<ChatGroupListener> listeners = new ArrayList<ChatGroupListener>();
    private static MessageResendManager imEventListener = null;
    private static boolean groupSchemeEnabled = false;
    private static boolean groupChatInitialized = false;
    private static boolean groupChatRegistered = false;
    protected static final HashMap<String, String> paramCache = new HashMap<String, String>();

    private Context context;
    private Logger logger = Logger.getLogger("IM_ChatManager");
    private long lastGroupId = -1L;
    HashMap<Long, ChatGroupEntry> groupEntries = new HashMap<Long, ChatGroupEntry>();
    HashMap<Long, GroupMessageList> groupMessageLists = new HashMap<Long, GroupMessageList>();
    HashMap<Long, GroupChatSession> groupChatSessions = new HashMap<Long, GroupChatSession>();
    private GroupChatRequester groupChatRequester = null;
    private boolean resendEnabled = true;
    private boolean autoCreateGroupChat = true;
    private boolean groupChatReady = false;
    private boolean imsRegistered = false;

    @Override
    public void onGroupChatSubjectChange(long dwGroupId, String pcSubject) 
    {
        // Events for a group id missing from groupEntries are dropped without notifying anyone.
        ChatGroupEntry entry = groupEntries.get(dwGroupId);
        if (entry == null)
        {
            logger.debug("onGroupChatUpdate: dwGroupId=" + dwGroupId + " Entry is null");
            return;
        }

        logger.debug("onGroupChatSubjectChange: dwGroupId = " + dwGroupId + ", groupName = " + entry.getGroupName()
                + ", new pcSubject = " + pcSubject + ", old Subject in db = " + entry.getSubject());

        // TextUtils.equals treats two nulls as equal, so an unchanged or still-absent subject
        // writes nothing.
        if (!TextUtils.equals(entry.getSubject(), pcSubject))
        {
            logger.debug("onGroupChatUpdate the old subject not null and not equals new subject");
            // The group name is read before the store and entry are updated, so listeners get the
            // name as it was before the change.
            String oldMDispName = entry.getGroupName();

            MessageTable.getInstance().updateServerGroupSubject(entry.getThreadId(), pcSubject);
            entry.setSubject(pcSubject);

            // Only conversation type 1 broadcasts a contact change; other types go straight to the
            // listeners.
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

        // Logged on both paths, including after a real subject change.
        logger.debug("onGroupChatUpdate the old subject is null or equals new subject");
    }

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
     * Stores every non-owner participant of the list as a member of the thread with the given
     * status, then writes one comma-joined enter message.
     */
    private boolean addGroupPartpLstMember(ChatGroupEntry entry, long dwPartpLstId, int status, boolean onGroupPopup)
    {
        long threadId = entry.getThreadId(); 
        String mDispName = entry.getGroupName();
        boolean isActive = isActiveGroup(mDispName);
        String ownerNum = entry.getOwnerAddress();
        // A null owner becomes "" so compareUri always gets a string.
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

        // Returns true for any non-empty list, even one holding only the owner, in which case no
        // member or message is added.
        ret = true;
        String[] arrPartp = new String[4];

        for (int i = 0; i < lstSize; i++)
        {
            SciPartp.lstGetPartp(dwPartpLstId, i, arrPartp);

            String fullNum = arrPartp[1];
            String strNum = SciCfg.getUriUserPart(fullNum);

            // arrPartp[3] must hold a decimal integer; null or non-numeric text throws
            // NumberFormatException here, because no emptiness check is made.
            int partpstate = Integer.parseInt(arrPartp[3]);
            int role = GroupMemberTable.toPartpRole(partpstate);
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

        // With autoCreateGroupChat set, the ordinary enter message is always used. Otherwise
        // onGroupPopup chooses the peer variant, and a popup with no members still writes a peer
        // message with an empty member string.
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
            // A failed add is reported to listeners as an add with result false.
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
            // A failed removal is reported to listeners as a delete with result false.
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
    @Override
    public void onGroupChatSendMsgOk(long dwRequestId)
    {
        // The resend task is cleared only when the message is found and a resend manager is set;
        // the status update below runs regardless.
        GroupMessage msg = ConversationStore.getGroupMessage(context, dwRequestId);
        if (msg != null && imEventListener != null)
        {
            MessageResendManager.removeResendTask(msg.getMessageId());
        }

        MessageTable.getInstance().markGroupMessageStatus(dwRequestId, 1);
        reSendGroupMessageInList(dwRequestId, 2);
        MessagingApi.ananlysis(MessageTable.getInstance().getMessageByMessageId(dwRequestId, 2));
    }
    @Override
    public void onGroupChatSendMsgFailed(long dwRequestId)
    {
        logger.debug("onGroupChatSendMsgFailed: dwMsgId = " + dwRequestId);

        logger.debug("sa_ImSendGroupMsgFailed: msgId = " + dwRequestId);
        GroupMessage msg = ConversationStore.getGroupMessage(context, dwRequestId);
        if (msg == null)
        {
            logger.error("onGroupChatSendMsgFailed: groupMessage is null");
            return;
        }

        long mThreadId = msg.getThreadId();
        logger.debug("onGroupChatSendMsgFailed: threadId = " + mThreadId);

        GroupMessageList mGroupMessageList = groupMessageLists.get(mThreadId);
        // A retry through MessageResendManager is tried only when no pending message list exists
        // for the thread. If tryResend returns true, the message is not marked failed here.
        if (mGroupMessageList == null)
        {
            // is text or location msg.
            if (imEventListener != null)
            {
                if (MessageResendManager.tryResend(msg.getMessageId(), 1, 2))
                {
                    return;
                }
            }
        }
        else
        {
            logger.debug("mGroupMessageList not null,no try reSend text or location");
        }

        // Status 4 is recorded before the pending list is replayed, so the failed message is
        // settled before others are resent.
        MessageTable.getInstance().markGroupMessageStatus(dwRequestId, 4);
        reSendGroupMessageInList(dwRequestId, 2);
        MessagingApi.ananlysis(MessageTable.getInstance().getMessageByMessageId(dwRequestId, 2));
    }
    @Override
    public void onGroupChatSendFtHttpMsg(long dwMsgId, String pcGrpId, String pcImdnId, String pcContribId)
    {
        logger.debug("onGroupChatSendFtHttpMsg pcGlobalGrpId = " + pcGrpId + " pcGlobalMsgId = " + pcImdnId
                + " dwShareId = " + dwMsgId);

        // requestId switches to the stored message id when a transfer entry exists; it keys the
        // saved global message id.
        long requestId = dwMsgId;
        FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByTransferId(dwMsgId);
        if (entry != null)
        {
            requestId = entry.getMessageId();
            saveGroupGlobalMsgId(requestId, pcImdnId);
        }
        logger.debug("onGroupChatSendFtHttpMsg dwMsgId = " + requestId);

        ChatGroupEntry grpEntry;
        // The group is found by its global id through MessageTable, not through groupEntries.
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
        ChatGroupEntry entry = groupEntries.get(groupId);
        // Returns 0 for a group id not in groupEntries.
        return entry != null ? entry.getThreadId() : 0;
    }
    
    /**
     * Applies one participant-list notification to the stored members and writes enter, leave and
     * rejected messages. Returns true if anything changed. resultId needs at least one slot and
     * gets the id of the last enter or leave message written.
     */
    private boolean updateGroupPartpLstMember(final ChatGroupEntry entry, long dwPartpLstId, int conferenceState, long[] resultId)
    {
        logger.debug("sa_ImGroupUpdate: globalGroupId = " + entry.getGlobalGroupId() + "chatUri = " + entry.getChatUri()
                        + "membetcount = " + entry.getMemberCount() + "topic = " + entry.getTopic()
                        + "ownerAddr = " + entry.getOwnerAddress()); 

        // conferenceState 0 is full, 1 partial and 2 deleted; only the full state changes
        // behaviour, through the sweep below.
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
        // An empty or negative list size returns false at once, and no member or message is
        // written.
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
        boolean bNotFirstCeated = false;
        HashMap<String, GroupMember> memberHash = MessageTable.getInstance().getGroupMemberHashByThreadId(threadId);
        List<PeerInfo> memberupdateChairman = new ArrayList<PeerInfo>();
        List<PeerInfo> memberupdatePartName = new ArrayList<PeerInfo>();
        boolean chairmanupdate = false;
        boolean partUpdatePartName = false;
        List<Long> rmvPartpLstId = new ArrayList<Long>();

        // bNotFirstCeated is true only when the store already held members for this thread. On
        // first population, joins add no enter message unless groupSchemeEnabled is set.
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
            // The returned id identifies this participant for lstRmvPartp after the loop. arrPartp
            // is filled as display name, full URI, status, role.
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

            // Entries without a URI are skipped entirely, but partpStatus and partpRole still
            // carry over to the next entry.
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
                    GroupConversation groupConversation = GroupConversation.getConversationByGroupId(mDispName);

                    if (null != groupConversation)
                    {
                        String recoredChairman = groupConversation.getChairMan();
                        // The stored chairman is always rewritten, but a change is reported only
                        // when a different, non-empty chairman was already recorded. Setting the
                        // first chairman raises no event.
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
                // The owner is never stored as a member; only their own display name is updated,
                // and only when one is reported.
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

                    if (memberHash.containsKey(address))
                    {
                        logger.debug("updateGroupPartpLstMember containsKey address = " + address);

                        // Removing the matched member from memberHash is what makes the full-state
                        // sweep below work: after the loop, memberHash holds only stored members
                        // that this notification did not mention.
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
                                // A deleted report removes the member only if the stored status is
                                // not 0, so a member never past the default state is kept.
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
                                // A join is a stored status of 0 moving to any other status. Such
                                // members are announced as entering; every status change also
                                // lands in groupmember, for example "1001,1002".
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

                                // Any status change is written to the store; groupmember only
                                // affects the return value and the log.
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

                                // An empty reported display name never overwrites the stored one.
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
                        // Adds a participant only if the store has no address for this number in
                        // the thread. This guards against duplicates when the getOnlyUri key did
                        // not match memberHash.
                        if (TextUtils.isEmpty(ConversationStore.getGroupMemberAddress(threadId, userNum)))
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

        // Removal from the participant list waits until the scan ends, so the list read by index i
        // is not changed while the loop walks it. Each id came back from lstGetPartp for a member
        // deleted in the store.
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
        // In full state the notification is the whole roster, so every stored member it left out
        // is deleted. Members still at status 0, the default, are kept because they may not have
        // been reported yet.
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

        if (chairmanupdate)
        {
            // Only the first collected chairman goes into the chat message; listeners still
            // receive the whole list when several participants report role 2.
            String chairman = memberupdateChairman.get(0).getNumber();
            // The chairman-change message is written only when getMsgTypeFilter(23) allows it and
            // the number is not empty. The listener callbacks below run either way.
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
     * Replays every pending item whose state is not 1, then clears and removes the list on any
     * call that finds it. Items are resent only while network and IMS are ready, so the list is
     * used once either way.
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

}
