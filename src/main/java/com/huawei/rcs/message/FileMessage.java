package com.huawei.rcs.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.huawei.rcs.client.ClientApi;
import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.sci.SciLog;

/**
 * FileMessage
 *
 */
public class FileMessage extends Message {
	
	/**
	 * Differs from the -1 "not loaded" marker and the 0 reset, and passes through setFileValidity
	 * unchanged.
	 */
	public static final long FILE_VALIDITY_OVERTIME = -2L;

	public static final String FILE_MESSAGE_DURATION = "fileDuration";
	
	public static final int FILE_MESSAGE_DURATION_DEFAULT = -1;

	/**
	 * -1 marks a field not yet loaded; each getter calls init() while it still sees -1.
	 */
	private long fileTotalSize = -1;

	private long fileCurSize = -1;

	protected String fileName = null;

	private String previewFile = null;

	private int duration = -1;

	private int fileStatus = -1;

	private int readFlag = -1;

	private int transferMode = -1;

	private String fileId = null;

	private long stateCode = 0;

	private long fileValidity = -1;

	protected FileMessage(long keyid, boolean inComing, PeerInfo peer,
			String msgIdentification, String body, int status, int type) {
		super(keyid, inComing, peer, msgIdentification, body, status, type);
	}

	protected FileMessage(long keyid, boolean inComing, PeerInfo peer,
			String msgIdentification, String body, int status, int type,
			String flieId) {
		super(keyid, inComing, peer, msgIdentification, body, status, type);
		this.fileId = flieId;
	}

	/**
	 * Reloads the file attributes from the database, or resets them when no
	 * record exists
	 * 
	 * @return the stored file message, or null
	 */
	protected FileMessage init() {
		FileMessage storedMessage = MessageTable.getInstance()
				.getFileMessageByMessageId(getKeyId(), getChatType());
		LogApi.d(TAG, "init() keyid:" + getKeyId() + ", fileMessage:" + storedMessage);
		if (null != storedMessage) {
			LogApi.d(TAG, "init() fileMessage.getStatus:" + storedMessage.getStatus());
			setFileCurSize(storedMessage.fileCurSize);
			setFileTotalSize(storedMessage.fileTotalSize);
			setFileName(storedMessage.fileName);
			setFileValidity(storedMessage.fileValidity);
			setFileStatus(storedMessage.getStatus());
			setServiceKind(storedMessage.serviceKind);
			setPreViewfile(storedMessage.previewFile);

			// Duration is copied only for types 4, 6 and 7; other types keep their current value.
			if (type == 6 || type == 7 || type == 4) {
				setDuration(storedMessage.duration);
			}
		} else {
			// No record: sizes, validity and name are reset, but status and service kind are left
			// untouched, so if still unset their getters query again on each call.
			setFileCurSize(0);
			setFileTotalSize(0);
			setFileValidity(0);
			setFileName(null);

			if (type == 5 || type == 7) {
				setPreViewfile(null);
			}

			if (type == 6 || type == 7 || type == 4) {
				setDuration(0);
			}
		}
		return storedMessage;
	}

	/**
	 * get file service type
	 * 
	 * @return int
	 */
	@Override
	public int getServiceKind() {
		if (serviceKind == 0) {
			init();
		}
		return serviceKind;
	}

	@Override
	protected void setServiceKind(int type) {
		super.setServiceKind(type);
	}

	protected void setFileName(String name) {
		// Null is stored as "", and getFileName reloads whenever the name is empty, so a message
		// without a record queries the table on every call.
		this.fileName = (name == null ? "" : name);
	}

	/**
	 * This method is used to get file name
	 * 
	 * @return String
	 */
	public String getFileName() {
		if (TextUtils.isEmpty(fileName)) {
			init();
		}
		return fileName;
	}

	/**
	 * This method is used to get file transfer id
	 * 
	 * @return String
	 */
	public String getFileTransId() {
		return MessageTable.getFileTransferIddMessageId(keyId, chatType);
	}

	/**
	 * This method is used to get file transfer status
	 * 
	 * @return int
	 */
	@Override
	public int getStatus() {
		if (useBaseStatus) {
			return super.getStatus();
		}
		// Only setFileStatus moves fileStatus off -1, and it also sets the base status so both
		// stay equal.
		if (this.fileStatus == -1) {
			init();
		}
		return fileStatus;
	}

	protected void setFileStatus(int status) {
		super.setStatus(status);
		this.fileStatus = status;
	}

	protected void setFileTotalSize(long fileSize) {
		// Zero and negatives clamp to 0, so after a load the -1 marker cannot return; -5 becomes
		// 0.
		this.fileTotalSize = fileSize <= 0 ? 0 : fileSize;
	}

	/**
	 * This method is used to get file total size
	 * 
	 * @return long
	 */
	public long getFileTotalSize() {
		if (fileTotalSize == -1) {
			init();
		}
		return fileTotalSize;
	}

	protected void setFileCurSize(long fileSize) {
		this.fileCurSize = fileSize <= 0 ? 0 : fileSize;
	}

	/**
	 * This method is used to get file current size
	 * 
	 * @return long
	 */
	public long getFileCurSize() {
		if (fileCurSize == -1) {
			init();
		}
		return fileCurSize;
	}

	protected void setFileValidity(long fileValidity) {
		this.fileValidity = fileValidity;
	}

	/**
	 * This method is used to get file validity
	 * 
	 * @return long
	 */
	public long getFileValidity() {
		if (fileValidity == -1) {
			init();
		}
		return fileValidity;
	}

	/**
	 * This method is used to accept the file transfer
	 * 
	 */
	public void accept() {
		// Runs later on the ClientApi.mSAHandler thread; update() comes first so the status check
		// sees the refreshed record, and status 32 or 4 skips the accept.
		ClientApi.mSAHandler.post(new Runnable() {
			@Override
			public void run() {
				update();
				SciLog.logApi(TAG, "accept: messageId:" + getKeyId()
						+ ",chatType:" + chatType + ",getStatus():"
						+ getStatus());
				SciLog.logQoePrint("FileTransfer_downloadAccept");
				if (getStatus() == 32
						|| getStatus() == 4) {
					return;
				}
				Messaging.getInstance().acceptFileTransfer(keyId, chatType);
			}
		});
	}

	/**
	 * This method is used to reject the file transfer
	 */
	public void reject() {
		FileTransferManager manager = ManagerRegistry.getMessageManager();
		long uUATID = MessageTable.queryFileRecordIdByGlobalMsgId(
				getGlobalMsgId(), 1);
		SciLog.logApi(TAG, "reject: messageId:" + getKeyId() + ",chatType:"
				+ chatType + " recordId = " + uUATID);
		// -1 means no record matched the global id, so the reject goes through Messaging by key id
		// and chat type instead.
		if (-1 != uUATID) {
			manager.rejectFileTransferById(uUATID, getType());
			MessageTable.getInstance().updateFileTransferStatusBymsgId(
					getGlobalMsgId(), 5);
		} else {
			SciLog.logApi(TAG, "else reject() messageId:" + getKeyId()
					+ ",chatType:" + chatType);
			Messaging.getInstance().rejectFileTransfer(keyId, chatType);
		}

	}

	/**
	 * This method is used to cancel the file transfer
	 */
	public void cancel() {
		update();
		SciLog.logApi(TAG, "cancel() messageId:" + getKeyId() + ",chatType:"
				+ chatType + ",getStatus():" + getStatus());
		if (getStatus() == 32) {
			Messaging.getInstance().cancelFileTransferSession(keyId, chatType);
		}
	}

	@Override
	public void reSend(Context context) {
		SciLog.logApi(TAG, "reSend getChatType() = "+getChatType());
		if (getStatus() == 32) {
			SciLog.logApi(TAG, "reSend now is progressing, so return.");
			return;
		}
		long msgId = getMsgId();
		getGlobalMsgId();
		Messaging messaging = Messaging.getInstance();
		if (msgId > 0 && messaging != null) {
			switch (getChatType()) {
			case 1:
				// One-to-one chats send service kinds 6 and 7 through the location retransfer;
				// groups do so only for kind 6.
				if (getServiceKind() == Conversation.SERVICE_KIND_LOCATION_MSG
						|| getServiceKind() == Conversation.SERVICE_KIND_PUBLIC_LOCATION_MSG) {
					messaging.retransferLocationFile(getPeer().getNumber(),
							getFileName(), msgId, getPreviewfile(),
							getServiceKind(), getDuration());
				} else {
					messaging.transferFile(getPeer().getNumber(), getFileName(), msgId,
							getPreviewfile(), getServiceKind(), getDuration());
				}
				break;
			case 2:
				long conversationId = GroupMessageTable.getConversationIdByMsgId(context, msgId);
				String groupRoomId = ChatGroupEntries.getGroupIdByConversationId(context, conversationId);
				long uATID = MessageTable.queryFileRecordIdByMsgId(Long.toString(msgId), 2);
				// Without a group room id for the conversation, nothing is resent.
				if (groupRoomId != null) {
					if (getServiceKind() == Conversation.SERVICE_KIND_LOCATION_MSG) {
						messaging.retransferGroupLocationFile(groupRoomId, getFileName(), uATID,
								getPreviewfile(), getDuration());
					} else {
						messaging.transferGroupFile(groupRoomId, getFileName(), uATID,
								getPreviewfile(), getDuration());
					}
				}
				break;
			case 3:
				long massConversationId = GroupMessageTable.getConversationIdByMsgId(context, msgId);
				long uATIDHuge = MessageTable.queryFileRecordIdByMsgId(Long.toString(msgId), 3);
				messaging.transferMassFile(massConversationId,
						GroupMessageTable.getMembers(massConversationId), getFileName(),
						uATIDHuge, getPreviewfile(), getDuration());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * This method is used to check the file message is read or not
	 * 
	 * @return boolean
	 */
	public boolean isRead() {

		if (!useBaseStatus) {
			// Only chat type 1 loads the flag from the table; other types stay at -1 and report
			// unread until read() or setIsRead runs.
			if (readFlag == -1 && getChatType() == 1) {
				readFlag = MessageTable.getReadStatusByMsgId(getKeyId()) == 0 ? 0
						: 1;
			}
			return readFlag == 1 ? true : false;
		}

		return true;
	}

	@Override
	public void read() {
		SciLog.logQoePrint("FileTransfer_displayed");
		super.read();
		// Set locally after the base read so isRead returns true without another table query.
		setIsRead(true);
	}

	protected void setIsRead(boolean isRead) {
		readFlag = isRead ? 1 : 0;
	}

	/**
	 * This Method is used to get file duration
	 * 
	 * @return int
	 */
	public int getDuration() {
		if (this.duration == -1) {
			init();
		}
		return duration;
	}

	protected void setDuration(int duration) {
		this.duration = duration <= 0 ? 0 : duration;
	}

	protected void setStateCode(long stateCode) {
		this.stateCode = stateCode;
	}

	/**
	 * This method is used to get stateCode
	 * 
	 * @return long
	 */
	public long getStateCode() {
		return this.stateCode;
	}

	/**
	 * This mehod is used to get preview file path
	 * 
	 * @return String
	 */
	public String getPreviewfile() {
		if (null == previewFile) {
			init();
		}
		return previewFile;
	}

	/**
	 * This method is used to get fileid
	 * 
	 * @return String
	 */
	public String getFileId() {
		return fileId;
	}

	/**
	 * This method is used to get preview image
	 * 
	 * @return Bitmap
	 */
	public Bitmap getPreviewImage() {
		Bitmap bitmap = null;
		String path = getPreviewfile();
		boolean isExit = SysApi.FileUtils.isFileExist(path);
		// For type 5 the file itself is tried as the image when the preview is missing; null is
		// returned if neither exists.
		if (!isExit && getType() == 5) {
			path = getFileName();
			isExit = SysApi.FileUtils.isFileExist(path);
		}
		if (true == isExit) {
			bitmap = SysApi.BitmapUtils.createBitMap(MessagingApi.context,
					path);
		}

		return bitmap;
	}

	protected void setPreViewfile(String filePath) {
		previewFile = (filePath == null ? "" : filePath);
	}

	@Override
	public void update() {
		super.update();
		init();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
