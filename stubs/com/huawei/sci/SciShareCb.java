// Stand-in for the Huawei RCS SDK's SciShareCb: the callbacks of files shared in group chats. Without a
// server nothing calls them.
package com.huawei.sci;

public class SciShareCb {

	public interface GrpShareCallback {
		int sciShareCbSetRecvGrpFile(long iShareId, String pcPeerDispName, String pcUri, String pcPeerAddr,
				String pcFileName, long dwFileSize, String pcFileType, String pcFileExt, String pcGlobalTransId,
				String pcGlobalGrpId, String pcFileId, String pcFileDisposition, long dwPartpLstId, long dwDuration,
				long previewType, String previewPage, long dwStopped, int dwReportAggregation, String pcPublicAccUri,
				String pcContId, String pcReplyToContId, String pcType);

		int sciShareCbSetRecvGrpImage(long iShareId, String pcPeerDispName, String pcUri, String pcPeerAddr,
				String pcFileName, long dwFileSize, String pcFileType, String pcFileExt, String pcGlobalTransId,
				String pcGlobalGrpId, String pcFileId, String pcFileDisposition, long dwPartpLstId, String pcPublicAccUri,
				String pcType, String pcContId, String pcReplyToContId);

		int sciShareCbSetRecvGrpPtt(long iShareId, String pcPeerDispName, String pcUri, String pcPeerAddr,
				String pcPttFileName, long dwFileSize, long dwTimeLen, String pcFileType, String pcFileExt,
				String pcGlobalTransId, String pcGlobalGrpId, String pcFileId, String pcFileDisposition, long dwPartpLstId,
				String pcPublicAccUri, String pcType, String pcContId, String pcReplyToContId);

		int sciShareCbSetRecvGrpVideo(long iShareId, String pcPeerDispName, String pcUri, String pcPeerAddr,
				String pcVideoFileName, long dwFileSize, long dwTimeLen, String pcFileType, String pcFileExt,
				String pcGlobalTransId, String pcGlobalGrpId, String pcFileId, String pcFileDisposition, long dwPartpLstId,
				String pcPublicAccUri, String pcType, String pcContId, String pcReplyToContId);
	}
}
