// Stand-in for the Huawei RCS SDK's SciImCb: the callbacks of group chats and notices. Without a server
// nothing calls them.
package com.huawei.sci;

public class SciImCb {

	public interface GrpChatCallback {
		int sciImCbRecvGrpMsg(String pcGlobalMsgId, String pcMsgDateTime, long dwGroupId, String pcURI, String pcPrvURI,
				String pcDispName, byte[] pcMsg, String pcContId, int iServiceKind);

		int sciImCbGroupCreated(long dwGroupId, long dwPartpLstId, String pcGlobalGrpId, String pcChatUri,
				String pcReasonText, String pcContId, String pcReplyToContId);

		int sciImCbGroupInvited(long dwGroupId, String pcImSipCallId, String pcGlobalGrpId, String pcChatUri,
				String pcConvId, String pcContId, String pcReplyToContId);

		int sciImCbGroupUpdate(long dwGroupId, long dwTimestamp, long dwListId, int dwGrpConfState);

		int sciImCbGroupSubjectChange(long dwGroupId, String pcSubject);

		int sciImCbGroupSubjectModifyStat(long dwGroupId, boolean dwSuccess);

		int sciImCbGroupPartpAddOk(long dwGroupId, long dwTimestamp, long dwListId);

		int sciImCbGroupPartpAddFailed(long dwGroupId, long dwTimestamp, long dwStatCode, String pcReasonText);

		int sciImCbGroupPartpRemoveOk(long dwGroupId, long dwTimestamp, long dwListId);

		int sciImCbGroupPartpRemoveFailed(long dwGroupId, long dwTimestamp, long dwStatCode, String pcReasonText);

		int sciImCbGroupPartpEnter(long dwGroupId, long dwTimestamp, String pcURI, String pcDisp, String pcContId);

		int sciImCbGroupPartpLeave(long dwGroupId, long dwTimestamp, String pcURI, String pcDisp, String pcContId);

		int sciImCbGroupDeleted(long dwGroupId, long dwTimestamp, long dwStatusCode, long dwReasonClass,
				String pcGlobalGrpId, String pcChatUri);

		int sciImCbGroupCanceled(long dwGroupId, long dwTimestamp, String pcGlobalGrpId);

		int sciImCbGroupSendMsgOk(long dwMsgId);

		int sciImCbGroupSendMsgFailed(long dwMsgId);

		int sciImCbGroupSendFtHttpMsg(long dwUserMsgId, String pcGlobalGrpId, String pcGlobalMsgId, String pcFtUrl);

		int sciImCbGroupInvite(long dwSessId, long dwPartpLstId, String pcGlobalGrpId, String pcSubject, String pcUri,
				String convId, String pcChatUri);

		int sciImCbRecvGrpRcsLoc(String pcGlobalMsgId, String pcMsgDateTime, long dwGroupId, String pcURI,
				String pcPrvURI, String pcDispName, byte[] pcMsg, String pcLocName, String pcLatitude, String pcLongitude);

		int sciImCbGroupNotFound(long dwGroupId, long dwTimestamp, String pcGlobalGrpId, String pcChatUri);
	}

	public interface NoticeCallback {
		int sciImCbDeliverFailed(String pcUri);

		int sciImCbDeliverOk(String pcUri, String globalMsgId);

		int sciImCbDisplayOk(String pcUri, String pcGlobalMsgId);

		int sciImCbSendDisplayFailed(String pcGlobalMsgId);

		int sciImCbSendDisplayOk(String pcGlobalMsgId);
	}
}
