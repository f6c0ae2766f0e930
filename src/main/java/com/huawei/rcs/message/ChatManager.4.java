package com.huawei.rcs.message;

import android.content.Context;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Group chat operations keyed by group name. Nearly every call first resolves the group and does
 * nothing if it is unknown. If the group's session is active it acts at once; otherwise it stores
 * the change per thread and asks for a rejoin.
 */
public class ChatManager implements ChatEventListener {

	/**
	 * Static, so every ChatManager instance notifies the same listeners.
	 */
	private static final List<ChatGroupListener> listeners = new ArrayList<ChatGroupListener>();

	private static MessageResendManager imEventListener = null;

	private static boolean autoCreateGroupChat = false;

	private static boolean debugEnabled = false;

	private Context context;

	private Logger logger = Logger.getLogger("IM_ChatManager");

	// returned as message id when a group message cannot be sent right away
	private long pendingThreadId = -1;

	/**
	 * Active sessions keyed by sc group id. An entry counts as active for a group only when its
	 * thread id equals the group's thread id; every caller checks both.
	 */
	HashMap<Long, ChatGroupEntry> groupEntries = new HashMap<Long, ChatGroupEntry>();

	/**
	 * Messages queued per thread while a permanent group waits to be rejoined.
	 */
	HashMap<Long, GroupMessageList> groupMessageLists = new HashMap<Long, GroupMessageList>();

	// members to remove, kept per thread while the group session is not active
	HashMap<Long, GroupSession> groupSessions = new HashMap<Long, GroupSession>();

	private ChatNotifier groupChatRequester = null;

	private boolean isLocalDevice = true;

	private HashMap<String, String> convIds = new HashMap<String, String>();

	/**
	 * Holds the new subject per thread while the session is not active, set before a rejoin is
	 * requested.
	 */
	private HashMap<Long, String> addressByThreadId = new HashMap<Long, String>();

	/**
	 * Holds the new display name per thread while the session is not active.
	 */
	private HashMap<Long, String> displayNames = new HashMap<Long, String>();

	/**
	 * Holds the new chairman uri per thread while the session is not active.
	 */
	private HashMap<Long, String> groupContributionIds = new HashMap<Long, String>();

	private String asUriPath = "./IM/RCS/AS_URI";

	protected static final HashMap<String, String> paramCache = new HashMap<String, String>();

	
	/**
	 * msg_id > 0 resends a stored message; otherwise a new one is stored. Returns 0 when the group
	 * or the stored message is missing, and pendingThreadId (-1) when sending must wait for a
	 * rejoin.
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

			// Status is reset before the resend so the stored row no longer shows the old result.
			MessageTable.getInstance().markGroupMessageStatus(msg_id, 0);
			broadCastMessageStatusChangeEvent2(temp_msg_id, 2);

			// Only groups with a global group id go on the resend list; temporary groups are not
			// retried.
			if (!TextUtils.isEmpty(info.getGlobalGroupId()) && (imEventListener != null)) {
		    	imEventListener.addToResendList(strGlobalMsgId, 3, 2);
			}
			MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);

			logger.error("sa_SendGroupLocation: globalmsgId = " + info.getGlobalGroupId() + "msgId = " + temp_msg_id
					+ "thread_id = " + info.getThreadId());
			temp_msg_id = sendGroupTextMessageByEntry(info, temp_msg_id, message, strGlobalMsgId, 0);
			return temp_msg_id;
		}

		long threadId = info.getThreadId();
		String strGlobalMsgId = SciIm.imGenerateGlobalMsgId();
		// The "[Location]" prefix is only in the stored text; the text sent below is the bare
		// message.
		temp_msg_id = MessageTable.getInstance().addOutgoingLocationGroupMessage(
				threadId,
				new StringBuilder().append("[Location]").append(message).toString(),
				0, strGlobalMsgId, 0, null);

		if (!TextUtils.isEmpty(info.getGlobalGroupId()) && (imEventListener != null)) {
	    	imEventListener.addToResendList(strGlobalMsgId, 3, 2);
		}
		MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);

		logger.error("sa_SendGroupLocation: globalmsgId = " + info.getGlobalGroupId() + "msgId = " + temp_msg_id
				+ "thread_id = " + info.getThreadId());
		temp_msg_id = sendGroupTextMessageByEntry(info, temp_msg_id, message, strGlobalMsgId, 0);

		return temp_msg_id;
	}
	/**
	 * Stores the message with status 4 and never sends it. Returns 0 if the group is unknown.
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
	 * Empty global group id means a temporary group, which is sent directly with no queue or
	 * rejoin. For a permanent group, an existing queue means a rejoin is already under way, so the
	 * message is only queued. Returns msg_id, or pendingThreadId if no rejoin could be started.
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
				groupMessageList.addMessage(0,
						temp_msg_id, strContent, strGlobalMsgId);
				logger.debug("sendGroupTextMessageByEntry wait msg_id=" + temp_msg_id);
				imEventListener.addToReCreateGroupList(Long.valueOf(threadId), info);
			} else {
				logger.debug("sendGroupTextMessageByEntry permanent GlobalGroupId = " + strGlobalGroupId);
				// A pendingThreadId result means no matching active session, so the message is
				// queued before rejoining. It is then sent after the rejoin instead of being lost.
				if (this.pendingThreadId == sendGroupTextMsgByScGroupId(info, groupId, msg_id, strContent,
						strGlobalMsgId, iServiceKind)) {
					groupMessageList = new GroupMessageList(threadId);
					groupMessageList.addMessage(0,
							temp_msg_id, strContent, strGlobalMsgId);
					this.groupMessageLists.put(Long.valueOf(threadId), groupMessageList);
					logger.debug("sendGroupTextMessageByEntry retrieve Group Chat msg_id=" + temp_msg_id);
					// The queue stays in the map even when the rejoin returns null.
					if (rejoinGroupChat(info, null) == null) {
						temp_msg_id = this.pendingThreadId;
					}
				}
			}
		}
		return temp_msg_id;
	}

	
	/**
	 * Sends through the server address read from the DM parameter, to the member addresses stored
	 * for the thread. The id is returned unchanged.
	 */
	private long sendGroupMessageToRecipients(ChatGroupEntry info, long msg_id, String strContent,
			String strGlobalMsgId, int iServiceKind) {
		long temp_msg_id = msg_id;
		long threadId = info.getThreadId();
		String strImServerAS = null;
		strImServerAS = SciCfg.getDmParam(asUriPath);
		List<String> sufAddressesList = GroupMessageTable.getGroupMemberAddresses(threadId);
		groupChatRequester.sendGroupMessageViaServer(temp_msg_id, strImServerAS, sufAddressesList, strContent,
				strGlobalMsgId, (String) null, (String) null, (String) null, (String) null, iServiceKind);

		return temp_msg_id;
	}
	
	/**
	 * Unlike sendGroupTextMessageByEntry, a pending result here is only logged. Nothing is queued
	 * or rejoined, and msg_id is returned either way.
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
	 * Returns pendingThreadId when there is no session for groupId or it belongs to another
	 * thread. When the network or IMS is not ready, nothing is sent but msg_id is still returned,
	 * so callers treat it as sent.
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
	 * Does not look at groupEntries; it sends by group uri whenever the network and IMS are ready,
	 * and always returns msg_id.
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
	 * Returns true when the file must wait, because a queue already exists or a rejoin was
	 * started. Returns false for an unknown group, a pub group or an active session, where the
	 * caller sends directly.
	 */
	public boolean setWaitGroupFileMessage(String groupName, String fileName) {
		boolean result = false;
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (info == null) {
			return result;
		}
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

	public void modifyGroupSubject(String groupName, String newSubject) {
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (info == null) {
			return;
		}
		long threadId = info.getThreadId();
		// The database is updated before the session check, so the new subject is kept even if the
		// rejoin fails.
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
			
			// Only conversations shown in the chat list trigger the contact-changed broadcast.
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
			// Despite its name, this map holds the pending subject for the thread.
			this.addressByThreadId.put(Long.valueOf(threadId), newSubject);
			logger.debug("modifyGroupSubject resend server subject : " + newSubject);
			rejoinGroupChat(info, null);
		}
	}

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
	 * Updates only the local subject: no server request, no rejoin, and the server subject is left
	 * alone.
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

	public void addGroupChatMember(String groupName, List<GroupMember> memberList) {
		ChatGroupEntry info = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (info == null) {
			return;
		}

		long threadId = info.getThreadId();
		long groupId = info.getScGroupId();
		
		String[] memberUris = new String[memberList.size()];
		// Comma-joined member uris, e.g. "a,b,c", used for the join notice and the queued
		// add-member entry.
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
				
				// Inside the loop, so a displayed group is broadcast once per added member.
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

		// A temporary group is only sent to while active; if inactive the request is dropped after
		// logging, with no rejoin.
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
			// Uses the static MessageResendManager map, not groupMessageLists, to find a pending
			// rejoin.
			GroupMessageList groupMessageList = (GroupMessageList) MessageResendManager.getGroupMessageMap().get(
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
					// The new member uris go with the rejoin request, and the add-member entry is
					// queued for after it.
					rejoinGroupChat(info, memberUris);
				}
			}
		}
	}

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
		// An active session tied to another thread sends nothing and starts no rejoin.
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
			// Removals are collected per thread until the session is active again. New members are
			// checked against stored ones by record id, so earlier requests are not stored twice.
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
				for (GroupMember groupMember1 : memberList) {
					boolean flag = false;
					for (GroupMember groupMember : oldChairRightMember) {
						if (groupMember1.getRecordId() == groupMember.getRecordId()) {
							flag = true;
						}
					}

					if (!flag)
						groupSession.addMember(groupMember1);
				}
				logger.debug("removeGroupChatMemberList group is not active :removeMemberList is not null.");
				this.groupSessions.put(Long.valueOf(threadId), groupSession);
			}

			rejoinGroupChat(info, null);
		}
	}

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
		// The database chairman and member role change before any session check, so they persist
		// even if nothing reaches the server.
		MessageTable.getInstance().updateChatGroupChairMan(threadId, memberUri);
		HashMap<String, GroupMember> groupMemberMap = MessageTable.getInstance().getGroupMemberHashByThreadId(
				threadId);
		// Members are keyed by the normalized address, so the raw uri is reduced with getOnlyUri
		// before the lookup.
		String addr = SysApi.PhoneUtils.getOnlyUri(memberUri);
		if (groupMemberMap.containsKey(addr)) {
			GroupMember groupMember = (GroupMember) groupMemberMap.remove(addr);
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
					// The chairman-changed notice is only written when the request was actually
					// sent.
					if (getMsgTypeFilter(23) &&
			    			!TextUtils.isEmpty(memberUri)) {
			    		MessageTable.getInstance().addChairManChangedNotify(threadId, memberUri);
			    	}
				}
				return;
			}
		}

		// Reached only when an active session belongs to another thread; nothing is sent or stored
		// then.
		logger.debug("transferGroupRight resend groupName=" + groupName);

	}
}
