/*
 * Coordinates file transfers for single chats, groups and mass sends. Outgoing calls write a
 * transfer record and its attached message through MessageTable, register the global transfer id
 * with the resend manager, and hand the send to the ChatNotifier engine wrapper when network and
 * IMS are both up. The engine reports back through the FileTransferCallback2 methods; each finds
 * the record by record id or transfer id, updates its status, copies that status onto the text or
 * group message, notifies listeners and sends local broadcasts. Incoming offers are filtered by
 * checkFileState, stored, and then either auto-accepted into a checked path under the
 * received-file folders or left for the user. Completion work runs on background threads and posts
 * to uiHandler; the listener list, resend manager and several flags are static, and setContext
 * must precede initSession.
 */
package com.huawei.rcs.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.FileTransUtils;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciLog;
import com.huawei.sci.SciPartp;
import com.huawei.sci.SciShare;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives engine callbacks because the constructor registers this instance with ChatNotifier. The
 * public methods start, accept, reject or cancel transfers, and the overridden on* methods react
 * to what the engine reports afterwards.
 */
public class FileTransferManager implements FileTransferCallback2 {
	/**
	 * Fallback preview for extractVideoPreview when no frame can be grabbed. setDefaultPreviewPath
	 * stores only a path that exists, so this is either null or a path that existed when it was
	 * set.
	 */
	private static String lastPreviewPath;
	private static final String baseDir = SysApi.DEFAULT_FILE_STORED_LOCATION;
	/**
	 * getAcceptFilePath places accepted incoming files in one of these folders according to the
	 * engine file type. Each path ends with a slash so a bare file name can be appended directly,
	 * for example receivedImageDir + "a.jpg".
	 */
	public static final String receivedImageDir = baseDir + "/receivedImage/";
	public static final String receivedPttDir = baseDir + "/receivedPtt/";
	public static final String receivedFileDir = baseDir + "/receivedFile/";
	public static final String receivedVcardDir = baseDir + "/receivedVcard/";
	public static final String receivedVideoDir = baseDir + "/receivedVideo/";

	/**
	 * Shared by every instance. Listeners are called from the accept, progress, reject, fail and
	 * cancel callbacks, and from uiHandler when a transfer completes. A listener added twice stays
	 * in the list twice and is notified twice.
	 */
	private static final List<FileTransferListener> fileTransferListeners = new ArrayList<FileTransferListener>();

	/**
	 * Resend manager installed by initSession. It is null before that call, so each
	 * addToResendList call in this file is guarded and is skipped until initSession has run.
	 */
	private static MessageResendManager sessionFactory = null;

	/**
	 * When true, an incoming file without a preview gets its visible message only after the
	 * transfer completes; when false, the message is created when the offer arrives. The receive,
	 * completion and incoming-broadcast paths all read it, so changing it mid-transfer changes
	 * when a message appears.
	 */
	private static boolean addAfterCompleted = true;
	/**
	 * Read only for group vCards (message type 107) in addIncomingGroupFileToDB and in
	 * broadcastVcardIncomingEvent. There it makes a vCard that came without a preview show only
	 * after completion.
	 */
	private static boolean autoAcceptGroupVcard = false;

	/**
	 * Controls resend-list cleanup. On completion, single-chat entries leave the list only while
	 * this is false. On failure, entries leave it here only while this is true and automatic
	 * resend is unsupported.
	 */
	private static boolean groupFileViaFt = false;

	private Context context;

	/**
	 * Device-management key read through SciCfg.getDmParam to find the destination URI for mass
	 * sends. Each mass-send method falls back to a fixed URI when the value is null or empty.
	 */
	private String asUriPath = "./IM/RCS/AS_URI";
	private Logger logger = Logger.getLogger("IM_FileTransferManager");

	/**
	 * Engine wrapper that performs every send, accept, reject, cancel and download. The
	 * constructor assigns it, so it is set before any other method runs.
	 */
	private ChatNotifier imService = null;

	/**
	 * isCurrentChat compares this against a group's name to decide which form of membership notice
	 * is written.
	 */
	private String currentChatUri = null;

	/**
	 * When true, .vcf files are handled as ordinary files in both the single-chat and group
	 * receive paths.
	 */
	private boolean vcardAnalysisDisabled = false;
	/**
	 * Refreshed from SciIm.imShareIsAutoAccept for each incoming single or group file.
	 * onFileCompletedThread also reads it to decide whether a message is added after completion.
	 */
	private boolean fileAutoAccept = false;

	/**
	 * Both flags default to true. With image auto-accept off, an incoming image is only announced
	 * and waits for the user. With video auto-accept off, an incoming video without a preview is
	 * not accepted automatically.
	 */
	private boolean imageShareAutoAccept = true;
	private boolean videoShareAutoAccept = true;

	/**
	 * addIncomingGroupFileToDB notifies listeners of an incoming group transfer when this flag,
	 * the SDK auto-accept setting or group vCard auto-accept is on.
	 */
	private boolean groupFileAutoAccept = true;
	private boolean groupLocationViaFt = false;

	/**
	 * Maps a global message id to the SIP instance read when the offer arrived, so the instance
	 * can be saved on the message once that message exists, possibly later in
	 * broadcastIncomingFile. Entries are removed when used. Access is synchronized because
	 * completion code runs on worker threads.
	 */
	private HashMap<String, String> sipInstanceMap = new HashMap<String, String>();

	/**
	 * Handler() binds to the Looper of the thread that constructs the manager, so completion work
	 * done on worker threads comes back to that thread. Each completion task posts what 2 before
	 * what 1, and the handler processes them in that order.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Posted after completion. arg1 is 1 when the entry had a usable preview, and
			// haveComplete is passed as true, so broadcastMessageIncomingEvent can decide whether
			// this is the moment to show the message.
			case 1: {
				long recordID = (Long) msg.obj;
				boolean isAutoAccept = (1 == msg.arg1);
				broadcastMessageIncomingEvent(recordID, true, isAutoAccept, null);
				break;
			}
			// Posted first on completion. arg1 carries the entry direction, and arg2 is 5 only
			// when posted from the location path.
			case 2: {
				long recordID = (Long) msg.obj;
				int type = msg.arg1;
				// 5 marks a location carried as a file
				int locationFlag = msg.arg2;

				// Listeners learn of the completion before any broadcast goes out, for every file
				// kind.
				for (FileTransferListener listener : fileTransferListeners) {
					listener.onFileTransferCompleted(recordID);
				}
				// Locations travel as files but are shown as text messages, so the text path does
				// the broadcast and the file-message lookup is skipped.
				if (locationFlag == 5) {
					onFileTransferCompletedText(recordID, type);
					break;
				}
				FileMessage message = MessageTable.getInstance().getFileMessageByRecordId(recordID);
				// The incoming paths store direction 1, so received files broadcast status 4 and
				// sent files broadcast 16. For messages that carry a file id, getFileMsgExtStatus
				// turns these into 6 and 4.
				if (1 == type) {
					broadcastMessageStatus(message, 4);
					break;
				}
				broadcastMessageStatus(message, 16);
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Registered with the resend manager by initSession. Events 2, 4 and 15 carry the global
	 * transfer id of a failed send. Commands 7, 9 and 17 carry the FileTransferEntry to resend for
	 * single, group and mass chats.
	 */
	ChatEventHandler statusCallback = new ChatEventHandler() {

		@Override
		public void handleEvent(int what, long arg1, long arg2, Object data) {
			switch (what) {
			// A record at status 3, the value written on completion, moves to 11 and its message
			// is broadcast with 9; markFileTransferStatus turns 11 into undelivered for outgoing
			// single chats. Statuses 0 to 2 and 10 become failed (7, broadcast 64). Any other
			// status above 3 is left alone. Example: status 2 gives 7 and 64, and status 5 gives
			// no change.
			case 2: {
				String pcGlobalTransId = (String) data;
				logger.debug("STATUS_SINGLE_FILE_SEND_FAIL globalTransId =" + pcGlobalTransId);
				FileTransferEntry fileTransferEntry = MessageTable.getInstance()
						.getFileTransferEntryByGlobalTransId(pcGlobalTransId);
				if (fileTransferEntry != null) {
					int newStatus;
					int status;
					if (3 == fileTransferEntry.getStatus()) {
						newStatus = 11;
						status = 9;
					} else {
						if (fileTransferEntry.getStatus() > 3 && fileTransferEntry.getStatus() != 10) {
							break;
						}
						newStatus = 7;
						status = 64;
					}
					// The message row is updated from the in-memory entry first, then the transfer
					// row. Both receive the same new status, so the two tables agree.
					markFileTransferStatus(fileTransferEntry, newStatus);
					MessageTable.getInstance().updateFileTransferStatus(fileTransferEntry.getRecordId(), newStatus);

					// Locations are sent as rcs.im files but displayed as text messages, so their
					// status goes out as a text-message broadcast. Every other type broadcasts the
					// file message.
					if (TextUtils.equals(fileTransferEntry.getFileType(), "rcs.im")) {
						logger.debug("STATUS_FILE_SEND_FAIL broadCastTextMessageStatusChangeEvent");
						Message textMessage = MessageTable.getInstance().getMessageByMessageId(
								fileTransferEntry.getMsgId(), fileTransferEntry.getChatType());
						if (textMessage instanceof TextMessage) {
							broadcastTextMessageStatus((TextMessage) textMessage, status);
						}
					} else {
						FileMessage fileMsg = getFileMessageByEntry(fileTransferEntry);
						broadcastMessageStatus(fileMsg, status);
					}
					logger.debug("STATUS_SINGLE_FILE_SEND_FAIL recordId = " + fileTransferEntry.getRecordId()
							+ ", transferId =" + fileTransferEntry.getTransferId());
				}
				break;
			}
			// Both events fail the transfer outright with status 7 and broadcast 64. Event 2
			// instead treats completed records differently.
			case 4:
			case 15: {
				String pcGlobalTransId = (String) data;

				logger.debug("STATUS_FILE_SEND_FAIL globalTransId =" + pcGlobalTransId);
				FileTransferEntry fileTransferEntry = MessageTable.getInstance()
						.getFileTransferEntryByGlobalTransId(pcGlobalTransId);
				if (fileTransferEntry != null) {
					int curStatus = fileTransferEntry.getStatus();
					// The engine session is cancelled only while online and only for status 1 or
					// 2: accepted, or in progress as written by updateProgress. Other statuses
					// have no running session to stop.
					if (isNetAndImsOnline() && (2 == curStatus || 1 == curStatus)) {
						SciShare.cancel(fileTransferEntry.getTransferId());
					}
					markFileTransferStatus(fileTransferEntry, 7);
					MessageTable.getInstance().updateFileTransferStatus(fileTransferEntry.getRecordId(), 7);
					if (TextUtils.equals(fileTransferEntry.getFileType(), "rcs.im")) {
						logger.debug("STATUS_FILE_SEND_FAIL broadCastTextMessageStatusChangeEvent");
						Message textMessage = MessageTable.getInstance().getMessageByMessageId(
								fileTransferEntry.getMsgId(), fileTransferEntry.getChatType());
						if (textMessage instanceof TextMessage) {
							broadcastTextMessageStatus((TextMessage) textMessage, 64);
						}
					} else {
						FileMessage fileMsg = getFileMessageByEntry(fileTransferEntry);
						broadcastMessageStatus(fileMsg, 64);
					}

					logger.debug("STATUS_FILE_SEND_FAIL recordId = " + fileTransferEntry.getRecordId()
							+ ", transferId =" + fileTransferEntry.getTransferId() + ", chatType ="
							+ fileTransferEntry.getChatType());
				}
				break;
			}
			// A single-chat resend reuses every stored field of the entry. The file is sent again
			// only when the private IM extension is not supported, but the log line runs either
			// way.
			case 7: {
				FileTransferEntry fileTransferEntry = (FileTransferEntry) data;
				if (null == fileTransferEntry) {
					logger.debug("CMD_SINGLE_RESEND_FILE null == fileTransferEntry");
					break;
				}

				// The compress path and duration come from the stored record, not from the event,
				// so a resend carries the same preview as the first attempt.
				if (!Messaging.getInstance().getIsSuptPrvImExt()) {
					sendFileTransfer(fileTransferEntry.getRecordId(), fileTransferEntry.getPeerUri(),
							fileTransferEntry.getFileName(), fileTransferEntry.getCompressPath(),
							fileTransferEntry.getDuration(), fileTransferEntry.getFileType(),
							fileTransferEntry.getServiceKind(), null);
				}
				logger.debug("CMD_SINGLE_RESEND_FILE reSendFileMsg PeerUri=" + fileTransferEntry.getPeerUri()
						+ ",Filename=" + fileTransferEntry.getFileName() + ",RecordId=" + fileTransferEntry.getRecordId()
						+ ",Filetype=" + fileTransferEntry.getFileType() + ",Duration=" + fileTransferEntry.getDuration()
						+ ",CompressPath=" + fileTransferEntry.getCompressPath() + ",ServiceKind="
						+ fileTransferEntry.getServiceKind());
				break;
			}
			// A group resend needs the group row for the entry's thread; without it nothing is
			// sent. getSciFileType turns the stored MIME label back into a share type, for example
			// rcs.video into 4.
			case 9: {
				FileTransferEntry fileTransferEntry = (FileTransferEntry) data;
				if (null == fileTransferEntry) {
					logger.debug("CMD_GROUP_RESEND_FILE null == fileTransferEntry");
					break;
				}
				ChatGroupEntry entry = MessageTable.getInstance()
						.getChatGroupEntryByThreadId(fileTransferEntry.getThreadId());
				int shareType = getSciFileType(fileTransferEntry.getFileType());
				if (null == entry) {
					logger.debug("CMD_GROUP_RESEND_FILE null == entry");
					break;
				}
				// The existing record id and global transfer id are reused, so the engine's
				// callbacks land on the same record and the same resend-list entry.
				transferGroupFileByEntry(entry, fileTransferEntry.getRecordId(), fileTransferEntry.getFileName(),
						shareType, fileTransferEntry.getDuration(), fileTransferEntry.getGlobalTransId(),
						fileTransferEntry.getCompressPath(), fileTransferEntry.getContributionId(),
						fileTransferEntry.getReplyToId());
				logger.debug("reSendGroupFile groupthreadid=" + fileTransferEntry.getThreadId() + ",Filename="
						+ fileTransferEntry.getFileName() + ",globaltransferid=" + fileTransferEntry.getGlobalTransId()
						+ ",RecordId=" + fileTransferEntry.getRecordId() + ",SciFileType=" + shareType + ",Duration="
						+ fileTransferEntry.getDuration() + ",CompressPath=" + fileTransferEntry.getCompressPath());
				break;
			}
			// A mass resend follows the group path but goes through transferMassFileByEntry, which
			// sends to the thread's member URIs instead of a group chat URI.
			case 17: {
				FileTransferEntry fileTransferEntry = (FileTransferEntry) data;

				if (null == fileTransferEntry) {
					logger.debug("CMD_MASS_RESEND_FILE null == fileTransferEntry");
					break;
				}
				ChatGroupEntry entry = MessageTable.getInstance()
						.getChatGroupEntryByThreadId(fileTransferEntry.getThreadId());
				int shareType = getSciFileType(fileTransferEntry.getFileType());
				if (null == entry) {
					logger.debug("CMD_MASS_RESEND_FILE null == entry");
					break;
				}
				transferMassFileByEntry(entry, fileTransferEntry.getRecordId(), fileTransferEntry.getFileName(),
						shareType, fileTransferEntry.getDuration(), fileTransferEntry.getGlobalTransId(),
						fileTransferEntry.getCompressPath(), fileTransferEntry.getContributionId(),
						fileTransferEntry.getReplyToId());
				logger.debug("reSendGroupFile groupthreadid=" + fileTransferEntry.getThreadId() + ",Filename="
						+ fileTransferEntry.getFileName() + ",globaltransferid=" + fileTransferEntry.getGlobalTransId()
						+ ",RecordId=" + fileTransferEntry.getRecordId() + ",SciFileType=" + shareType + ",Duration="
						+ fileTransferEntry.getDuration() + ",CompressPath=" + fileTransferEntry.getCompressPath());
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * Package-private, so only code in this package can create instances. Registering as the
	 * ChatNotifier callback routes every on* event to this instance, and the initial auto-accept
	 * value is read from the SDK.
	 */
	FileTransferManager() {
		logger.info("FileTransfer Manager is loaded.");
		imService = ChatNotifier.getInstance();
		imService.setCallback(this);
		fileAutoAccept = SciIm.imShareIsAutoAccept();
		logger.info("FileTransfer Manager mIsAutoAccept = " + fileAutoAccept);
	}

	/**
	 * Reads the boolean "autoaccept" from the private "setting_config" preferences. Returns false
	 * when context is null or the key is absent.
	 */
	private boolean readFileAutoAccept(Context context) {
		boolean autoaccept = false;
		if (context != null) {
			SharedPreferences mPreferences = context.getSharedPreferences("setting_config", Context.MODE_PRIVATE);
			autoaccept = mPreferences.getBoolean("autoaccept", false);
			logger.info("getFileAutoAccept autoAccept = " + autoaccept);
		}

		return autoaccept;
	}

	/**
	 * Static, so the setting applies to every instance and to transfers already in progress.
	 */
	public static void setAddAfterCompleted(boolean value) {
		addAfterCompleted = value;
	}

	/**
	 * Static. It affects the auto-accept and display decisions for group vCards only.
	 */
	protected static void setAutoAcceptGroupVcard(boolean autoAcceptGpVcard) {
		FileTransferManager.autoAcceptGroupVcard = autoAcceptGpVcard;
	}

	public void setVcardAnalysisDisabled(boolean disabled) {
		vcardAnalysisDisabled = disabled;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Must come after setContext because init receives the current context. Installing
	 * statusCallback lets failure and resend events reach this manager. Until this runs, no
	 * transfer is added to the resend list.
	 */
	public void initSession() {
		sessionFactory = ManagerRegistry.getEventManager();
		sessionFactory.init(context);
		sessionFactory.setFileSender(statusCallback);
	}

	/**
	 * Listeners are kept for the life of the process, because the list is static and has no remove
	 * method.
	 */
	public void addListener(FileTransferListener listener) {
		if (fileTransferListeners != null) {
			fileTransferListeners.add(listener);
		}
	}

	/**
	 * Sends (or resends) a single chat file.
	 */
	public void sendFileTransfer(long recordID, String peerUri, String fileName, String compressImage, int duration,
			String mimeType, int serviceKind, String extData) {
		// The MIME label becomes the engine's type, for example "rcs.video" becomes 6 and
		// "rcs.ptt" becomes 2. Unknown labels map to 1.
		int sciFileType = getShareFileType(mimeType);

		// Status 0 is written even when offline, so the record reads as pending. In that case
		// nothing is sent and no failure is recorded here.
		MessageTable.getInstance().updateFileTransferStatus(recordID, 0);
		if (isNetAndImsOnline()) {
			imService.sendFile(recordID, peerUri, fileName, compressImage, duration, sciFileType, serviceKind, extData);
		}
	}

	/**
	 * Variant for records created by transferFileExt. The engine receives the file path and URI
	 * info instead of a name, preview and MIME type.
	 */
	public void sendFileTransferExt(long recordID, String peerUri, String filePath, String uriInfo, String extData) {
		MessageTable.getInstance().updateFileTransferStatus(recordID, 0);
		if (isNetAndImsOnline()) {
			imService.sendFileExt(recordID, peerUri, filePath, uriInfo, extData);
		}
	}

	/**
	 * @param fileType
	 *            "rcs.file", "rcs.image", "rcs.vcard", "rcs.ptt", "rcs.video" or "rcs.im"
	 */
	public long transferFile(String peerUri, String fileName, long[] messageID, long prvMsgID, String fileType,
			String infoText, int duration, String subInfoText, String compressImage, String msgId, int serviceKind,
			String extData) {
		// A resend returns -1 when no transfer record matches the message id.
		long fileMsgID = -1;
		File file = new File(fileName);
		infoText = fileType.equals("rcs.im") ? subInfoText : infoText + " file:/" + fileName;
		LogApi.d("IM_FileTransferManager", "transferFile file:" + fileName + ", contact:" + peerUri + ", msgId:"
				+ prvMsgID);
		// A positive prvMsgID names an existing single-chat message (chat type 1), so its stored
		// record is reused and resent. Otherwise new conversation, message and record rows are
		// written.
		if (prvMsgID > 0) {
			FileTransferEntry fileTransferEntry;
			fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByMsgId(prvMsgID, 1);
			if (fileTransferEntry == null) {
				LogApi.d("IM_FileTransferManager", "transferFile fileTransferEntry is null");
				return -1;
			}
			// Marking the message as sending and refreshing its date moves it back to the end of
			// the conversation in a sending state.
			MessageTable.markOutgoingTextMessageStatusAsSending(prvMsgID);
			MessageTable.getInstance().updateSmsDate(prvMsgID, System.currentTimeMillis());
			FileMessage fileMessage = getFileMessageByEntry(fileTransferEntry);
			// The record found by message id is reset to status 0 before the broadcast. fileMsgID
			// is replaced below by the entry's own record id, which is what the caller receives.
			fileMsgID = MessageTable.queryFileRecordIdByMsgId(Long.toString(prvMsgID), 1);
			MessageTable.getInstance().updateFileTransferStatus(fileMsgID, 0);
			// Files broadcast status 32 on the file message. A location broadcasts its text
			// message as read from the table, without changing its status.
			if (!"rcs.im".equals(fileType)) {
				broadcastMessageStatus(fileMessage, 32);
			} else {
				Message textMessage = MessageTable.getInstance().getMessageByMessageId(prvMsgID, 1);
				Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
				intent.putExtra("message", textMessage);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}

			// The stored global transfer id is registered again, with type 4 and chat type 1, so a
			// failed attempt can be retried.
			if (sessionFactory != null)
				sessionFactory.addToResendList(fileTransferEntry.getGlobalTransId(), 4, 1);
			sendFileTransfer(fileTransferEntry.getRecordId(), peerUri, fileName, fileTransferEntry.getCompressPath(),
					fileTransferEntry.getDuration(), fileType, serviceKind, extData);
			fileMsgID = fileTransferEntry.getRecordId();
		} else {
			// Change notifications are off while the thread, conversation, message and transfer
			// rows are written. A single broadcastDbChanged follows the batch, so observers reload
			// once instead of once per row.
			MessagingApi.dbChangeNotifyEnabled = false;
			String realType = fileType;
			// With a non-zero SDK version, an image sent as a generic file is stored as rcs.image
			// so it displays as a picture. The engine is still given the caller's fileType.
			if (SciCfg.getSdkVersion() != 0 && "image/*".equals(FileTransUtils.getFileType(fileName))) {
				realType = "rcs.image";
			}
			// Makes sure the single-chat thread and its conversation id exist. A missing
			// conversation is created with a fresh id, and an existing one with an empty id is
			// given one.
			long threadId = MessageTable.getInstance().getOrCreateThreadId(peerUri);
			boolean chatConversationExisted = MessageTable.getInstance().checkChatConversationByThreadId(threadId,
					false);
			logger.debug("transferFile from db thread_id:" + threadId + " existConv = " + chatConversationExisted);
			String convId = null;

			if (!chatConversationExisted) {
				convId = SciIm.imGenerateGlobalGrpId();
				MessageTable.getInstance().addSingleChatConversation(threadId, convId, peerUri, null,
						System.currentTimeMillis(), 0, null, null);
			} else {
				String tmpConvId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
				if (TextUtils.isEmpty(tmpConvId)) {
					convId = SciIm.imGenerateGlobalGrpId();
					MessageTable.getInstance().updateSingleChatConversationId(threadId, convId);
				} else {
					convId = tmpConvId;
				}
			}

			// A fresh global message id ties the attached text message and the transfer record
			// together.
			String cGlobalMsgId = SciIm.imGenerateGlobalGrpId();
			LogApi.d("IM_FileTransferManager", "transferFile convId = " + convId + " contId = " + cGlobalMsgId);
			// The new message id is written to messageID[0] for the caller, so the array must have
			// at least one slot.
			prvMsgID = messageID[0] = MessageTable.getInstance().addOutgoingFileTransferAttachedTextMessage(threadId,
					peerUri, infoText, realType, cGlobalMsgId, null, null, serviceKind);

			// File.length() returns 0 for a missing file, so a bad path still produces a record
			// whose size field is 0.
			long fileValidity = file.length();

			// Stored with direction 2 (outgoing) and chat type 1. msgId is stored as the global
			// transfer id, which is also the key used for the resend list below.
			fileMsgID = MessageTable.getInstance().addFileTransferEntry(threadId, prvMsgID, peerUri, null, 2,
					fileName, compressImage, realType, fileValidity, subInfoText, duration, 0L, null,
					SysApi.TimeUtils.getGreenWichTime(System.currentTimeMillis()), msgId, 1, null, 0L, 2,
					cGlobalMsgId, null, null, null, false, serviceKind);
			MessagingApi.dbChangeNotifyEnabled = true;
			MessagingApi.broadcastDbChanged();

			if (sessionFactory != null)
				sessionFactory.addToResendList(msgId, 4, 1);
			sendFileTransfer(fileMsgID, peerUri, fileName, compressImage, duration, fileType, serviceKind, extData);
		}
		return fileMsgID;
	}

	/**
	 * Always creates a new outgoing record. prvMsgID is stored as the record's message id rather
	 * than triggering a resend, and no conversation row is created.
	 */
	public long transferFileExt(String peerUri, String previewPath, long prvMsgID, String fileType, String msgId,
			String uriInfo, String extData) {
		long fileMsgID = -1;
		File file = new File(previewPath);
		LogApi.d("IM_FileTransferManager", "transferFileExt filePath:" + previewPath + ", contact:" + peerUri
				+ ", msgId:" + prvMsgID);

		MessagingApi.dbChangeNotifyEnabled = false;
		long threadId = MessageTable.getInstance().getOrCreateThreadId(peerUri);
		long fileValidity = file.length();
		fileMsgID = MessageTable.getInstance().addFileTransferEntryExt(threadId, prvMsgID, peerUri, null, 2,
				previewPath, null, fileType, fileValidity, null, 0, 0L, null,
				SysApi.TimeUtils.getGreenWichTime(System.currentTimeMillis()), msgId, 1, null, 0L, 2, null, null,
				null, null, false, uriInfo);
		MessagingApi.dbChangeNotifyEnabled = true;
		MessagingApi.broadcastDbChanged();

		if (sessionFactory != null)
			sessionFactory.addToResendList(msgId, 4, 1);
		sendFileTransferExt(fileMsgID, peerUri, previewPath, uriInfo, extData);

		return fileMsgID;
	}

	/**
	 * Each call generates a new global transfer id, so calling again with prvMsgID 0 creates a
	 * separate record.
	 */
	public long transferRcsFile(String peerUri, String fileName, long[] messageID, long prvMsgID,
			String compressImage, int serviceKind, int duration) {
		String msgId = SciShare.genGlobalTransferId();
		return transferFile(peerUri, fileName, messageID, prvMsgID, "rcs.file", "[File]", duration, null, compressImage,
				msgId, serviceKind, null);
	}

	/**
	 * Uses the rcs.im type, which transferFile treats as a location: the attached message body is
	 * taken from subInfoText rather than from the label.
	 */
	public long transferLocationMessage(String peerUri, String fileName, long[] messageID, long prvMsgID,
			String compressImage, int serviceKind, int duration) {
		String pcGlobalTransId = SciShare.genGlobalTransferId();

		return transferFile(peerUri, fileName, messageID, prvMsgID, "rcs.im", "[Location]", duration, null,
				compressImage, pcGlobalTransId, serviceKind, null);
	}

	/**
	 * Creates a record through transferFileExt with a fresh global transfer id, and passes a
	 * freshly generated extended message id as extData.
	 */
	public long transferFileToContact(String peerUri, String filePath, long prvMsgID, String uriInfo) {
		return transferFileExt(peerUri, filePath, prvMsgID, "rcs.file", SciShare.genGlobalTransferId(), uriInfo,
				SciIm.imGenerateGlobalMsgIdExt());
	}

	/**
	 * The file is parsed as a vCard first; an unreadable file returns -1 before anything is
	 * stored. The parsed entry's toString becomes the record's sub info, and uriInfo serves as the
	 * preview.
	 */
	public long transferVcardFile2(String peerUri, String fileName, long[] messageID, long prvMsgID, String uriInfo) {
		long fileMsgID = -1;
		VCardEntry vCardEntry = MessageUtil.readVCard(fileName);
		logger.debug("transferVcardFile() vCardEntry = " + vCardEntry + ",file:" + fileName + ",previewImage:"
				+ uriInfo);
		if (vCardEntry != null) {
			String cGlobalMsgId = SciShare.genGlobalTransferId();
			int duration = 0;
			fileMsgID = transferFile(peerUri, fileName, messageID, prvMsgID, "rcs.vcard", "[vCard]", duration,
					vCardEntry.toString(), uriInfo, cGlobalMsgId, 0, null);
		} else {
			fileMsgID = -1;
		}
		return fileMsgID;
	}

	/**
	 * An empty path returns -1. A new send extracts the preview and duration from the video. A
	 * resend keeps uriInfo and passes duration 0, since transferFile's resend path takes the
	 * duration from the stored record.
	 */
	public long transferVideoFile2(String peerUri, String fileName, long[] messageID, long prvMsgID, String uriInfo,
			int serviceKind) {
		long fileMsgID = -1;
		logger.debug("transferVideoFile() msgId = " + prvMsgID + ",file:" + fileName);
		if (TextUtils.isEmpty(fileName)) {
			return -1;
		}
		int duration = 0;
		String previewImage = uriInfo;
		if (prvMsgID <= 0) {
			Object[] results = extractVideoPreview(context, fileName);
			duration = ((Integer) results[1]).intValue();
			previewImage = (String) results[0];
		}
		logger.debug("transferVideoFile() duration = " + duration + ",file:" + fileName + ",previewImage:"
				+ previewImage);

		String cGlobalMsgId = SciShare.genGlobalTransferId();
		fileMsgID = transferFile(peerUri, fileName, messageID, prvMsgID, "rcs.video", "[Video]", duration, null,
				previewImage, cGlobalMsgId, serviceKind, null);
		return fileMsgID;
	}

	/**
	 * cBody must be JSON with a "longitude" string; "body", "latitude" and "accuracy" default to
	 * "", "" and "0". Example: {"longitude":"10","latitude":"20"} gives body "" and accuracy "0".
	 * The location file is written to fileName under a new transfer id before sending.
	 */
	public long transferLocationFile2(String peerUri, String cBody, String fileName, long[] messageID, long prvMsgID,
			int serviceKind) {
		long fileMsgID = -1;

		String longitude = null;
		String body = null;
		String latitude = null;
		String accuracy = null;
		logger.debug("transferLocationFile() msgId = " + prvMsgID + ",file:" + fileName);

		try {
			JSONObject json = new JSONObject(cBody);
			// getString throws when the key is missing, so the fields read after it keep their
			// null values and the file is written with nulls.
			longitude = json.getString("longitude");
			if (TextUtils.isEmpty(longitude)) {
				LogApi.e("transferMassFile", "longitude is null");
			}
			body = json.optString("body", "");
			latitude = json.optString("latitude", "");
			accuracy = json.optString("accuracy", "0");
			LogApi.d("IM_FileTransferManager", "transferLocationFile longitude:" + longitude + ",latitude:" + latitude
					+ ",accuracy:" + accuracy);

		} catch (JSONException e) {
			LogApi.e("transferLocationFile", "longitude is null");
		}

		String cGlobalMsgId = SciShare.genGlobalTransferId();
		SciShare.saveRcsLocFile(body, longitude, latitude, accuracy, fileName, cGlobalMsgId);
		// cBody is passed as subInfoText, so under rcs.im it becomes the attached message body.
		fileMsgID = transferFile(peerUri, fileName, messageID, prvMsgID, "rcs.im", "[Location]", 0, cBody, null,
				cGlobalMsgId, serviceKind, null);
		return fileMsgID;
	}

	/**
	 * Static and shared by all instances. A path to a missing file leaves the previous fallback in
	 * place.
	 */
	public static void setDefaultPreviewPath(String previewPath) {
		if (SysApi.FileUtils.isFileExist(previewPath)) {
			lastPreviewPath = previewPath;
		}
	}

	/**
	 * @return the compressed preview path and the duration in seconds
	 */
	@SuppressLint("NewApi")
	protected static Object[] extractVideoPreview(Context context, String videoFilePath) {
		LogApi.d("IM_FileTransferManager", "getVideoImageAndDuration file:" + videoFilePath);
		Bitmap bitmap = null;
		int duration = 0;
		String compress_image = "";
		MediaMetadataRetriever rev = null;
		try {
			rev = new MediaMetadataRetriever();
			rev.setDataSource(videoFilePath);
			LogApi.d("IM_FileTransferManager", "getVideoImageAndDuration() setDataSource");
			String durationStr = rev.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

			LogApi.d("IM_FileTransferManager", "getVideoImageAndDuration() durationStr:" + durationStr);
			// The duration metadata is in milliseconds and integer division truncates, so "65432"
			// gives 65 seconds. A missing value makes parseInt throw; that is caught, leaving
			// duration 0 and the preview "".
			duration = Integer.parseInt(durationStr) / 1000;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
				// Asks for the sync frame closest to 1 microsecond, which in effect is the first
				// key frame. On API level 9 and below no frame is taken and the fallback path is
				// used.
				bitmap = rev.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
				LogApi.d("IM_FileTransferManager", "getVideoImageAndDuration() getFrameAtTime:" + bitmap);
			}
			// Without a frame the shared lastPreviewPath is used, which may be null.
			if (bitmap == null) {
				compress_image = lastPreviewPath;
			} else {
				compress_image = SysApi.BitmapUtils.createBitMapCompressFile(context, bitmap, videoFilePath);
			}
			// A null or empty result, or one equal to the video path, becomes "", so the caller
			// never receives the video itself as its preview.
			if (compress_image == null || TextUtils.isEmpty(compress_image) || compress_image.equals(videoFilePath)) {
				compress_image = "";
			}
		} catch (Exception e) {
			LogApi.e("IM_FileTransferManager", "getVideoImageAndDuration() SDK_INT:" + Build.VERSION.SDK_INT + ", file:"
					+ videoFilePath + ", error:" + e.getMessage());
		} finally {
			// The retriever is released on every path. A failure to release is logged and does not
			// change the result.
			if (rev != null) {
				try {
					rev.release();
				} catch (Exception e) {
					LogApi.e("IM_FileTransferManager", "getVideoImageAndDuration() release error:" + e.getMessage());
				}
			}
		}
		LogApi.d("IM_FileTransferManager", "getVideoImageAndDuration() previewImage:" + bitmap + ",duration:" + duration
				+ ",compress_image:" + compress_image);
		// Index 0 is the preview path string and index 1 the boxed duration in seconds; callers
		// cast results[1] to Integer.
		return new Object[] { compress_image, duration };
	}

	/**
	 * A compressed preview is generated only for a new send with no preview supplied and a
	 * serviceKind other than 4. cGlobalMsgId is forwarded as extData.
	 */
	public long transferImageFile2(String peerUri, String fileName, long[] messageID, long prvMsgID,
			String pcPreviewPath, int serviceKind, String cGlobalMsgId) {
		long fileMsgID = -1;
		String compressImage = pcPreviewPath;
		if (prvMsgID <= 0 && TextUtils.isEmpty(pcPreviewPath) && serviceKind != 4) {
			compressImage = SysApi.BitmapUtils.createBitMapCompressFile(context, fileName);
		}

		logger.debug("transferImageFile() previewImage = " + compressImage + ",file:" + fileName + ",msgId:"
				+ prvMsgID);
		String pcGlobalTransId = SciShare.genGlobalTransferId();
		fileMsgID = transferFile(peerUri, fileName, messageID, prvMsgID, "rcs.image", "[Image]", 0, null,
				compressImage, pcGlobalTransId, serviceKind, cGlobalMsgId);
		return fileMsgID;
	}

	/**
	 * Voice messages carry no preview; the caller's duration is stored as given.
	 */
	public long transferPttFile2(String peerUri, String fileName, long[] messageID, int duration, long prvMsgID,
			int serviceKind) {
		long fileMsgID = -1;
		logger.debug("transferPttFile() duration = " + duration + ",file:" + fileName);
		String pcGlobalTransId = SciShare.genGlobalTransferId();
		fileMsgID = transferFile(peerUri, fileName, messageID, prvMsgID, "rcs.ptt", "[Voice message]", duration,
				null, null, pcGlobalTransId, serviceKind, null);
		return fileMsgID;
	}

	/**
	 * Records an outgoing single-chat file that is never sent. The rows are written, the message
	 * is marked failed and the record set to 7. There is no resend registration and no engine
	 * call.
	 */
	public long transferShareFileAsFailed(String contactUri, String filename, int duration, int serviceKind,
			String fileUri) {
		File file = new File(filename);
		String info = "";
		logger.debug("transferShareFileAsFailed file = " + filename + " shareType = " + serviceKind
				+ " description =  contact = " + contactUri);
		switch (serviceKind) {
		case 4: {
			info = "[File]";
			break;
		}
		case 5: {
			info = "[Image]";
			break;
		}
		case 6: {
			info = "[Voice message]";
			break;
		}
		case 7: {
			info = "[Video]";
			break;
		}
		case 8: {
			info = "[vCard]";
			break;
		}
		default:
			break;
		}
		info = new StringBuilder().append(info).append(" file:/").append(filename).toString();
		MessagingApi.dbChangeNotifyEnabled = false;
		long threadId = MessageTable.getInstance().getOrCreateThreadId(contactUri);
		boolean chatConversationExisted = MessageTable.getInstance().checkChatConversationByThreadId(threadId, false);
		logger.debug("transferShareFileAsFailed from db thread_id:" + threadId + " existConv = "
				+ chatConversationExisted);
		// Makes sure the conversation exists with an id, as transferFile does, although the id is
		// not used later in this method.
		if (!chatConversationExisted) {
			String convId = SciIm.imGenerateGlobalGrpId();
			MessageTable.getInstance().addSingleChatConversation(threadId, convId, contactUri, null,
					System.currentTimeMillis(), 0, null, null);
		} else {
			String storedConvId = MessageTable.getInstance().getChatConversationIdByThreadId(threadId);
			if (TextUtils.isEmpty(storedConvId)) {
				String convId = SciIm.imGenerateGlobalGrpId();
				MessageTable.getInstance().updateSingleChatConversationId(threadId, convId);
			}
		}
		String cGlobalMsgId = SciIm.imGenerateGlobalGrpId();
		long prvMsgID = MessageTable.getInstance().addOutgoingFileTransferAttachedTextMessage(threadId, contactUri,
				info, MessageTable.mapMessageTypeToService(serviceKind), cGlobalMsgId, null, null, 0);
		long fileValidity = file.length();
		long fileMsgID = 0L;
		String subInfoText = null;
		// Only vCards (serviceKind 8) carry parsed content as sub info. A file that fails to parse
		// leaves it null.
		switch (serviceKind) {
		case 8: {
			VCardEntry vCardEntry = MessageUtil.readVCard(filename);
			if (vCardEntry != null) {
				subInfoText = vCardEntry.toString();
			}
			break;
		}
		default:
			break;
		}
		// fileUri is stored in the preview slot. The service-mapped MIME type is used for both the
		// message and the record.
		fileMsgID = MessageTable.getInstance().addFileTransferEntry(threadId, prvMsgID, contactUri, null, 2, filename,
				fileUri, MessageTable.mapMessageTypeToService(serviceKind), fileValidity, subInfoText, duration, 0L,
				null, null, null, 1, null, 0L, 2, cGlobalMsgId, null, null, null, false, 0);
		MessagingApi.dbChangeNotifyEnabled = true;
		MessagingApi.broadcastDbChanged();
		logger.debug("transferShareFileAsFailed record_id = " + fileMsgID + " message_id = " + prvMsgID
				+ " thread_id = " + threadId);
		MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(prvMsgID);
		MessageTable.getInstance().updateFileTransferStatus(fileMsgID, 7);
		return fileMsgID;
	}

	/**
	 * Creates a group record and then sends it. pcTextMessage is parsed as location JSON and saved
	 * as a location file under the new transfer id. Parse failures leave the fields null and are
	 * only logged.
	 */
	public long transferGroupFile(String groupName, String fileName, int shareType, int duration, long fileDbId,
			long[] messageID, String compressImage, String compressFile, String cGlobalMsgId, String pcTextMessage,
			int iGrpFTSupVersion) {
		long fileMsgID;
		LogApi.d("IM_FileTransferManager", "transferGroupFile groupName:" + groupName + ", file:" + fileName
				+ ", fileDbId:" + fileDbId + ",");
		ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		// A missing group returns 0, not -1, and nothing is stored.
		if (groupEntry == null) {
			fileMsgID = 0;
		} else {
			String pcGlobalTransId = SciShare.genGlobalTransferId();
			long recordId = transferGroupFileByDbInternal(groupEntry, fileName, shareType, duration, messageID,
					pcTextMessage, pcGlobalTransId, compressFile, cGlobalMsgId, null);
			String accuracy = null;
			String latitude = null;
			String body = null;
			String longitude = null;
			try {
				JSONObject json = new JSONObject(pcTextMessage);
				longitude = json.getString("longitude");
				if (TextUtils.isEmpty(longitude)) {
					LogApi.e("transferGroupLocationFile", "longitude is null");
				}
				body = json.optString("body", "");
				latitude = json.optString("latitude", "");
				accuracy = json.optString("accuracy", "0");
				LogApi.d("IM_FileTransferManager", "transferGroupLocationFile longitude:" + longitude + ",latitude:"
						+ latitude + ",accuracy:" + accuracy);
			} catch (JSONException e) {
				LogApi.e("transferGroupLocationFile", "longitude is null");
			}
			SciShare.saveRcsLocFile(body, longitude, latitude, accuracy, fileName, pcGlobalTransId);
			if (sessionFactory != null)
				sessionFactory.addToResendList(pcGlobalTransId, 4, 2);

			long threadId = groupEntry.getThreadId();

			// Sets the display flag so the group is listed in the chat list once it has outgoing
			// content.
			MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
			fileMsgID = transferGroupFileByEntry(groupEntry, recordId, fileName, shareType, duration, pcGlobalTransId,
					compressImage, compressFile, cGlobalMsgId);
		}
		return fileMsgID;
	}

	/**
	 * A positive fileDbId resends the existing record.
	 */
	public long transferGroupFileByDb(String groupName, String fileName, int shareType, int duration, long fileDbId,
			long[] messageID, String compressImage, String compressFile, String cGlobalMsgId) {
		long fileMsgID = -1;
		LogApi.d("IM_FileTransferManager", "transferGroupFile groupName:" + groupName + ", file:" + fileName
				+ ", fileDbId:" + fileDbId + ",filetype:" + shareType);
		ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (groupEntry == null) {
			fileMsgID = 0;
		} else {
			String cGlobalTransId;
			// Resend path: the stored record is reset, its message marked as sending and the UI
			// told. Its stored duration and global transfer id then replace the arguments, and
			// messageID[0] receives the stored message id.
			if (fileDbId > 0) {
				FileTransferEntry fileTransferEntry = MessageTable.getInstance()
						.getFileTransferEntryByRecordId(fileDbId);
				if (fileTransferEntry == null) {
					logger.debug("transferGroupFile Error fileDbId = " + fileDbId + " groupName = " + groupName);
					return 0;
				}
				LogApi.d("IM_FileTransferManager", "transferGroupFile fileEntry.file:" + fileTransferEntry.getFileName());
				MessageTable.getInstance().markGroupMessageStatus(fileTransferEntry.getMsgId(), 0);

				FileMessage fileMessage = getFileMessageByEntry(fileTransferEntry);
				long fileRecordId = MessageTable
						.queryFileRecordIdByMsgId(Long.toString(fileTransferEntry.getMsgId()), 2);

				MessageTable.getInstance().updateFileTransferStatus(fileRecordId, 0);
				// Share type 5 is a location, whose row is a text message, so the text message is
				// broadcast as read. Every other type broadcasts the file message with 32.
				if (5 != shareType) {
					broadcastMessageStatus(fileMessage, 32);
				} else {
					Message textMessage = MessageTable.getInstance().getMessageByMessageId(
							fileTransferEntry.getMsgId(), 2);
					LogApi.d("IM_FileTransferManager", "broadCastTextMessageStatusChangeEvent status:"
							+ textMessage.getStatus());
					Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
					intent.putExtra("message", textMessage);
					LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				}
				duration = fileTransferEntry.getDuration();
				cGlobalTransId = fileTransferEntry.getGlobalTransId();
				messageID[0] = fileTransferEntry.getMsgId();
			} else {
				cGlobalTransId = SciShare.genGlobalTransferId();
				fileDbId = transferGroupFileByDbInternal(groupEntry, fileName, shareType, duration, messageID,
						compressImage, cGlobalTransId, compressFile, cGlobalMsgId, null);
			}

			// Registered with chat type 2, so the resend manager treats it as a group transfer.
			if (sessionFactory != null)
				sessionFactory.addToResendList(cGlobalTransId, 4, 2);

			long threadId = groupEntry.getThreadId();

			MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
			fileMsgID = transferGroupFileByEntry(groupEntry, fileDbId, fileName, shareType, duration, cGlobalTransId,
					compressImage, compressFile, cGlobalMsgId);
		}

		return fileMsgID;
	}

	/**
	 * Sends one file to a list of URIs, using the group row found by thread id. If the stored
	 * conversation id is empty, a freshly generated one is used and not saved; the destination URI
	 * comes from configuration.
	 */
	public long transferMassFile(long groupId, List<String> peerUriList, String fileName, int shareType, int duration,
			long fileDbId, long[] messageID, String compressImage, String compressFile, String cGlobalMsgId) {
		LogApi.d("IM_FileTransferManager", "transferMassFile threadId:" + groupId + ", file:" + fileName
				+ ", fileDbId:" + fileDbId + ",");
		ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(groupId);
		if (groupEntry == null) {
			// A missing group returns 0 and stores nothing.
			fileDbId = 0;
			return fileDbId;
		}
		String convId = groupEntry.getConversationId();
		LogApi.d("IM_FileTransferManager", "transferMassFile conversationId:" + convId);
		if (TextUtils.isEmpty(convId)) {
			convId = SciIm.imGenerateGlobalGrpId();
		}
		String uriInfo = SciCfg.getDmParam(asUriPath);
		if (uriInfo == null || uriInfo.equals("")) {
			uriInfo = "sip:msg.psi.ims.example";
		}
		String cGlobalTransId;
		// A positive fileDbId means a resend: the stored record's message status, transfer status,
		// duration and global transfer id are reused, and messageID[0] gets the stored message id.
		// A missing record returns 0.
		if (fileDbId > 0) {
			FileTransferEntry fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByRecordId(fileDbId);
			if (fileTransferEntry == null) {
				logger.debug("transferMassFile Error fileDbId = " + fileDbId);
				fileDbId = 0;
				return fileDbId;
			}
			LogApi.d("IM_FileTransferManager", "transferMassFile fileEntry.file:" + fileTransferEntry.getFileName());
			MessageTable.getInstance().markGroupMessageStatus(fileTransferEntry.getMsgId(), 0);
			// Chat type 3 is the value this file uses for mass sends.
			long fileRecordId = MessageTable.queryFileRecordIdByMsgId(Long.toString(fileTransferEntry.getMsgId()), 3);
			MessageTable.getInstance().updateFileTransferStatus(fileRecordId, 0);
			broadcastMessageStatus(getFileMessageByEntry(fileTransferEntry), 32);
			duration = fileTransferEntry.getDuration();
			cGlobalTransId = fileTransferEntry.getGlobalTransId();
			messageID[0] = fileTransferEntry.getMsgId();
		} else {
			cGlobalTransId = SciShare.genGlobalTransferId();
			fileDbId = addMassFileToDb(groupId, null, fileName, shareType, duration, messageID, compressImage,
					cGlobalTransId, compressFile, cGlobalMsgId);
		}
		if (sessionFactory != null)
			sessionFactory.addToResendList(cGlobalTransId, 4, 3);
		// Converts the share type to the engine's transfer type, for example 4 (video) to 6 and 1
		// (voice) to 2.
		int transferType = toSciFileType(shareType);
		if (isNetAndImsOnline()) {
			imService.sendMassFile(fileDbId, uriInfo, peerUriList, fileName, duration, cGlobalTransId, compressImage,
					transferType, convId, compressFile, cGlobalMsgId);
		}
		return fileDbId;
	}

	/**
	 * Always creates a new mass record whose display text is the raw cBody, then writes the
	 * location file from cBody before sending.
	 */
	public long transferMassLocationFile(long groupId, List<String> members, String cBody, String fileName,
			int shareType, int duration, long fileDbId, long[] messageID, String compressImage, String compressFile,
			String cGlobalMsgId) {
		long fileMsgID = -1;
		LogApi.d("IM_FileTransferManager", "transferMassFile threadId:" + groupId + ", file:" + cBody + ", fileDbId:"
				+ fileDbId + ",");
		ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(groupId);
		if (groupEntry == null) {
			fileMsgID = 0;
			return fileMsgID;
		}
		String convId = groupEntry.getConversationId();
		LogApi.d("IM_FileTransferManager", "transferMassFile conversationId:" + convId);
		if (TextUtils.isEmpty(convId)) {
			convId = SciIm.imGenerateGlobalGrpId();
		}
		String uriInfo = SciCfg.getDmParam(asUriPath);
		if (uriInfo == null || uriInfo.equals("")) {
			uriInfo = "sip:msg.psi.ims.example";
		}

		// Unlike transferMassFile, there is no resend path here; fileDbId is only logged.
		String cGlobalTransId = SciShare.genGlobalTransferId();
		fileMsgID = addMassFileToDb(groupId, cBody, fileName, shareType, duration, messageID, compressImage,
				cGlobalTransId, compressFile, cGlobalMsgId);

		String accuracy = null;
		String latitude = null;
		String body = null;
		String longitude = null;
		try {
			JSONObject json = new JSONObject(cBody);
			longitude = json.getString("longitude");
			if (TextUtils.isEmpty(longitude)) {
				LogApi.e("transferMassFile", "longitude is null");
			}
			body = json.optString("body", "");
			latitude = json.optString("latitude", "");
			accuracy = json.optString("accuracy", "0");
			LogApi.d("IM_FileTransferManager", "transferMassFile longitude:" + longitude + ",latitude:" + latitude
					+ ",accuracy:" + accuracy);

		} catch (JSONException e) {
			LogApi.e("transferMassFile", "longitude is null");
		}
		SciShare.saveRcsLocFile(body, longitude, latitude, accuracy, fileName, cGlobalTransId);
		int transferType = toSciFileType(shareType);
		if (isNetAndImsOnline()) {
			imService.sendMassFile(fileMsgID, uriInfo, members, fileName, duration, cGlobalTransId, compressImage,
					transferType, convId, compressFile, cGlobalMsgId);
		}
		return fileMsgID;
	}

	/**
	 * Writes the mass message and its transfer record as one batch and returns whatever
	 * addFileTransferEntry returns. messageID[0] receives the message id.
	 */
	private long addMassFileToDb(long threadId, String cBody, String fileName, int shareType, int duration,
			long[] messageID, String compressImage, String cGlobalTransId, String compressFile, String cGlobalMsgId) {
		long fileDbId;
		int msgType;
		String mimeType;
		String subInfoText = null;
		String infoText;
		LogApi.d("IM_FileTransferManager", "addTransferMassFileToDb thread_id:" + threadId + ",file:" + fileName
				+ ", compress_image:" + compressImage);
		// The share type picks label, MIME type and message type: 0 image 102, 1 voice 104, 2
		// vCard 106, 4 video 110, 5 location 4, and any other value file 100. Example: 3 gives
		// "[File]", "rcs.file", 100.
		switch (shareType) {
		case 0: {
			infoText = "[Image]";
			mimeType = "rcs.image";
			msgType = 102;
		}
			break;
		case 1: {
			infoText = "[Voice message]";
			mimeType = "rcs.ptt";
			msgType = 104;
		}
			break;
		case 2: {
			infoText = "[vCard]";
			mimeType = "rcs.vcard";
			msgType = 106;
			// A vCard that cannot be parsed is still stored, just without sub info.
			VCardEntry vCardEntry = MessageUtil.readVCard(fileName);
			logger.debug("addTransferMassFileToDb type is vcard, vCardEntry = " + vCardEntry + ",file:" + fileName);
			if (vCardEntry == null) {
				logger.error("addTransferMassFileToDb type is vcard, vCardEntry is null ");
			} else {
				subInfoText = vCardEntry.toString();
			}
		}
			break;
		case 4: {
			infoText = "[Video]";
			mimeType = "rcs.video";
			msgType = 110;
		}
			break;
		case 5: {
			infoText = "[Location]";
			mimeType = "rcs.im";
			msgType = 4;
		}
			break;
		default: {
			infoText = "[File]";
			mimeType = "rcs.file";
			msgType = 100;
		}
			break;
		}
		MessagingApi.dbChangeNotifyEnabled = false;
		String displayName;
		if (cBody != null) {
			displayName = cBody;
		} else {
			displayName = infoText + " file:/" + fileName;
		}

		long prvMsgID = MessageTable.getInstance().addAttachMassMessage(threadId, msgType, displayName, compressFile,
				cGlobalMsgId, null);
		messageID[0] = prvMsgID;
		long fileValidity = new File(fileName).length();
		// The peer URI is empty because the recipients belong to the thread; chat type 3 marks a
		// mass send.
		fileDbId = MessageTable.getInstance().addFileTransferEntry(threadId, prvMsgID, "", null, 2, fileName,
				compressImage, mimeType, fileValidity, subInfoText, duration, 0L, null,
				SysApi.TimeUtils.getGreenWichTime(System.currentTimeMillis()), cGlobalTransId, 3, null, 0L, 0,
				compressFile, cGlobalMsgId, null, null, false, 0);
		MessagingApi.dbChangeNotifyEnabled = true;
		MessagingApi.broadcastDbChanged();
		return fileDbId;
	}

	/*
	 * Resets a failed group file for resending (display only).
	 */
	public long resetTransferGroupFileToDb(String groupName, long fileDbId, long[] messageID, int shareType) {
		// Only resets the record and announces it; no send happens here, so the caller must start
		// the transfer separately.
		long retVal;
		LogApi.d("IM_FileTransferManager", "resetTransferGroupFileToDb groupName:" + groupName + ",fileDbId:"
				+ fileDbId);

		// A non-positive id returns 0 without any lookup.
		if (fileDbId <= 0) {
			retVal = 0;
			return retVal;
		}
		FileTransferEntry fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByRecordId(fileDbId);
		if (fileTransferEntry == null) {
			logger.debug("transferGroupFile Error fileDbId = " + fileDbId + " groupName = " + groupName);
			retVal = 0;
		} else {
			long fileMsgID = fileTransferEntry.getMsgId();
			// The group message and the record both go back to 0, the same values a fresh group
			// send writes.
			MessageTable.getInstance().markGroupMessageStatus(fileMsgID, 0);
			long recordId = MessageTable.queryFileRecordIdByMsgId(Long.toString(fileMsgID), 2);
			MessageTable.getInstance().updateFileTransferStatus(recordId, 0);
			FileMessage fileMessage = getFileMessageByEntry(fileTransferEntry);
			if (5 != shareType) {
				broadcastMessageStatus(fileMessage, 32);
			} else {
				Message textMessage = MessageTable.getInstance().getMessageByMessageId(fileTransferEntry.getMsgId(), 2);
				LogApi.d("IM_FileTransferManager", "broadCastTextMessageStatusChangeEvent status:"
						+ textMessage.getStatus());
				Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
				intent.putExtra("message", textMessage);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
			// Registers the stored global transfer id again as a group transfer, so the retry is
			// tracked.
			if (sessionFactory != null)
				sessionFactory.addToResendList(fileTransferEntry.getGlobalTransId(), 4, 2);
			messageID[0] = fileMsgID;
			retVal = fileDbId;
		}
		return retVal;
	}

	/**
	 * Stores a group location record and registers it for resend; it does not call the engine.
	 * cBody is parsed into a location file under a freshly generated transfer id. cBody also fills
	 * the preview argument, which transferGroupFileByDbInternal turns into body and sub info when
	 * shareType is 5.
	 */
	public long transferGroupLocationFileEx(String groupName, String fileName, int shareType, int duration,
			long[] messageID, String compressImage, String compressFile, String cGlobalMsgId, String pcGlobalTransId,
			String cBody) {
		long __result = 0;
		ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (groupEntry == null) {
			__result = 0;
		} else {
			String longitude = null;
			String body = null;
			String latitude = null;
			String accuracy = null;
			String pcGlobalInfo = SciShare.genGlobalTransferId();
			try {
				JSONObject json = new JSONObject(cBody);
				longitude = json.getString("longitude");
				if (TextUtils.isEmpty(longitude)) {
					LogApi.e("transferGroupLocationFile", "longitude is null");
				}
				body = json.optString("body", "");
				latitude = json.optString("latitude", "");
				accuracy = json.optString("accuracy", "0");
				LogApi.d("IM_FileTransferManager", "transferGroupLocationFile longitude:" + longitude + ",latitude:"
						+ latitude + ",accuracy:" + accuracy);

			} catch (JSONException e) {
				LogApi.e("transferGroupLocationFile", "longitude is null");
			}
			SciShare.saveRcsLocFile(body, longitude, latitude, accuracy, fileName, pcGlobalInfo);
			if (sessionFactory != null)
				sessionFactory.addToResendList(pcGlobalInfo, 4, 2);
			__result = this.transferGroupFileByDbInternal(groupEntry, fileName, shareType, duration, messageID,
					cBody, pcGlobalInfo, compressFile, cGlobalMsgId, pcGlobalTransId);
		}
		return __result;
	}

	/**
	 * Stores a new group record under a fresh global transfer id and registers it for resend. No
	 * send is started here.
	 */
	public long transferGroupFileByGlobalId(String groupName, String fileName, int shareType, int duration,
			long[] messageID, String compressImage, String compressFile, String cGlobalId, String pcTextMessage) {
		long __result = 0L;
		ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (groupEntry == null) {
			__result = 0;
		} else {
			String pcGlobalTransId = SciShare.genGlobalTransferId();
			if (sessionFactory != null)
				sessionFactory.addToResendList(pcGlobalTransId, 4, 2);

			__result = this.transferGroupFileByDbInternal(groupEntry, fileName, shareType, duration, messageID,
					compressImage, pcGlobalTransId, compressFile, cGlobalId, pcTextMessage);
		}
		return __result;
	}

	/**
	 * Stores a group record and immediately marks it failed: group message status 4 and record
	 * status 7, so it shows as failed. A missing group returns 0.
	 */
	public long transferGroupFileSimple(String groupName, String fileName, int shareType, int duration,
			long[] messageID, String compressImage) {

		long recordID = 0;
		ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(groupName);
		if (groupEntry == null) {
			recordID = 0;
		} else {

			String pcGlobalTransId = SciShare.genGlobalTransferId();
			String subInfoText = SciIm.imGenerateGlobalGrpId();
			recordID = this.transferGroupFileByDbInternal(groupEntry, fileName, shareType, duration, messageID,
					compressImage, pcGlobalTransId, subInfoText, null, null);
			// A non-positive id from the insert is returned as 0, and the failure marks are
			// skipped.
			if (0 >= recordID) {
				recordID = 0;
			} else {
				MessageTable.getInstance().markGroupMessageStatus(messageID[0], 4);
				MessageTable.getInstance().updateFileTransferStatus(recordID, 7);
			}
		}

		return recordID;
	}

	/**
	 * Marks the group message failed. The engine session is cancelled only when the caller reports
	 * that resend is supported.
	 */
	public void markGroupFileFailed(String pcGlobalTransId, long recordId, int serviceKind, long msgId,
			boolean bIsSuptResendFile) {
		MessageTable.getInstance().markSendingGroupMessageStatusAsFailed(msgId);
		if (bIsSuptResendFile) {
			cancelFileTransferSession2(recordId);
		}
	}

	/**
	 * Resolves the group's URI, global id, subject and members, then hands the send to the engine.
	 * Returns the record id, or 0 when the group has no global id.
	 */
	private long transferGroupFileByEntry(ChatGroupEntry groupEntry, long msgID, String fileName, int shareType,
			int duration, String pcGlobalTransId, String compressImage, String cGlobalMsgId, String pcTextMessage) {
		long threadId = groupEntry.getThreadId();
		String cChatUri = groupEntry.getChatUri();
		String pcGlobalGrpId = groupEntry.getGlobalGroupId();
		String pcSubject;
		// The server subject is used once one is stored for the thread; otherwise the local
		// subject is used.
		if (MessageTable.getInstance().getServerSubjectByThreadId(threadId) == null) {
			pcSubject = groupEntry.getSubject();
		} else {
			pcSubject = groupEntry.getServerSubject();
		}
		String convId = groupEntry.getConversationId();
		String[] pcPartpLst = null;
		LogApi.d("IM_FileTransferManager", "transferGroupFileByEntry recordId:" + msgID + ",serverSubject:"
				+ pcSubject + ",file:" + fileName + ", duration:" + duration + ",preview:" + compressImage);
		// Without a global group id the group cannot be addressed, so every sending message in the
		// thread is marked failed and 0 is returned.
		if (pcGlobalGrpId != null && !"".equals(pcGlobalGrpId)) {
			List<GroupMember> groupMemberlist = MessageTable.getInstance().getGroupMemberListByThreadId(threadId, 0);
			// Members are read with filter 0 and copied in order. An empty list leaves pcPartpLst
			// null.
			if (groupMemberlist.size() > 0) {
				pcPartpLst = new String[groupMemberlist.size()];
				Iterator<GroupMember> iterator = groupMemberlist.iterator();
				int i = 0;
				while (iterator.hasNext()) {
					pcPartpLst[i] = iterator.next().getMemberUri();
					i++;
				}
			}
			int transferType = toSciFileType(shareType);
			// Status 0 is written before the online check, so an offline attempt leaves the record
			// pending.
			MessageTable.getInstance().updateFileTransferStatus(msgID, 0);
			if (isNetAndImsOnline()) {
				imService.sendGroupFile(msgID, cChatUri, pcGlobalGrpId, pcSubject, pcPartpLst, fileName, duration,
						pcGlobalTransId, compressImage, transferType, convId, cGlobalMsgId, pcTextMessage);
			}
		} else {
			MessageTable.getInstance().markAllSendingGroupMessageStatusAsFailed(threadId);
			logger.debug("transferGroupFile thread_id:" + threadId + " no chatUri:" + pcGlobalGrpId);
			msgID = 0;
		}
		return msgID;
	}

	/**
	 * Sends a stored record to every member URI of the thread. The destination URI comes from
	 * configuration, with the same fallback as transferMassFile. Returns the record id it was
	 * given.
	 */
	private long transferMassFileByEntry(ChatGroupEntry groupEntry, long msgID, String fileName, int shareType,
			int duration, String pcGlobalTransId, String compressImage, String cGlobalMsgId, String pcTextMessage) {
		long threadId = groupEntry.getThreadId();
		String convId = groupEntry.getConversationId();
		String uriInfo = SciCfg.getDmParam(asUriPath);
		if (uriInfo == null || uriInfo.equals("")) {
			uriInfo = "sip:msg.psi.ims.example";
		}
		List<String> groupMemberlist = GroupMessageTable.getMembers(threadId);
		LogApi.d("IM_FileTransferManager", "transferMassFileByEntry recordId:" + msgID + ",file:" + fileName
				+ ", duration:" + duration + ",preview:" + compressImage);

		int transferType = toSciFileType(shareType);
		MessageTable.getInstance().updateFileTransferStatus(msgID, 0);
		imService.sendMassFile(msgID, uriInfo, groupMemberlist, fileName, duration, pcGlobalTransId, compressImage,
				transferType, convId, cGlobalMsgId, pcTextMessage);

		return msgID;
	}

	/**
	 * Writes the outgoing group message and its transfer record as one batch. Returns the record
	 * id, or -1 when groupEntry is null; messageID[0] receives the message id.
	 */
	private long transferGroupFileByDbInternal(ChatGroupEntry groupEntry, String fileName, int shareType,
			int duration, long[] messageID, String compressImage, String pcGlobalTransId, String cGlobalMsgId,
			String compressFile, String pcTextMessage) {
		long fileDbId;
		if (groupEntry == null) {
			LogApi.e("IM_FileTransferManager", "addTransferGroupFileToDb entry is empty");
			fileDbId = -1L;
		} else {
			String subInfoText = null;
			long threadId = groupEntry.getThreadId();
			LogApi.d("IM_FileTransferManager", "addTransferGroupFileToDb thread_id:" + threadId + ",file:" + fileName
					+ ", compress_image:" + compressImage);
			String infoText;
			String mimeType;
			int msgType;
			String previewPath;

			switch (shareType) {
			case 0:
				infoText = "[Image]";
				mimeType = "rcs.image";
				msgType = 102;
				previewPath = compressImage;
				break;
			case 1:
				infoText = "[Voice message]";
				mimeType = "rcs.ptt";
				msgType = 104;
				previewPath = compressImage;
				break;
			case 2: {
				infoText = "[vCard]";
				mimeType = "rcs.vcard";
				msgType = 106;
				VCardEntry vCardEntry = MessageUtil.readVCard(fileName);
				logger.debug("addTransferGroupFileToDb type is vcard, vCardEntry = " + vCardEntry + ",file:"
						+ fileName);
				if (vCardEntry != null) {
					subInfoText = vCardEntry.toString();
					previewPath = compressImage;
					break;
				}
				logger.error("addTransferGroupFileToDb type is vcard, vCardEntry is null ");
				previewPath = compressImage;
				break;
			}
			case 4:
				infoText = "[Video]";
				mimeType = "rcs.video";
				msgType = 110;
				previewPath = compressImage;
				break;
			case 5:
				// for a location the body is carried in place of the preview
				previewPath = null;
				mimeType = "rcs.im";
				msgType = 4;
				subInfoText = compressImage;
				infoText = compressImage;
				break;
			default:
				infoText = "[File]";
				mimeType = "rcs.file";
				msgType = 100;
				previewPath = compressImage;
				break;
			}

			MessagingApi.dbChangeNotifyEnabled = false;
			String globalGroupId = groupEntry.getGlobalGroupId();
			long recordId = MessageTable.getInstance().addOutgoingAttachGroupMessage(threadId, msgType, infoText,
					globalGroupId, 0, null, null);
			messageID[0] = recordId;

			long fileSize = new File(fileName).length();
			// Message type 4 (location) gets serviceKind 6, the same serviceKind the incoming
			// location paths store. Every other type stores 0.
			int serviceKind = msgType == 4 ? 6 : 0;
			fileDbId = MessageTable.getInstance().addFileTransferEntry(threadId, recordId, "", null, 2, fileName,
					previewPath, mimeType, fileSize, subInfoText, duration, 0L, null,
					SysApi.TimeUtils.getGreenWichTime(System.currentTimeMillis()), pcGlobalTransId, 2, null, 0L, 0,
					cGlobalMsgId, compressFile, pcTextMessage, null, false, serviceKind);
			MessagingApi.dbChangeNotifyEnabled = true;
			MessagingApi.broadcastDbChanged();

		}
		return fileDbId;
	}

	/**
	 * Maps the stored MIME label to a share type: image 0, voice 1, vCard 2, file 3, video 4,
	 * location (rcs.im) 5. A null or unknown label gives 3.
	 */
	private int getSciFileType(String mimeType) {
		int shareType = 3;
		if ("rcs.image".equals(mimeType)) {
			shareType = 0;
		} else if (!"rcs.file".equals(mimeType)) {
			if ("rcs.ptt".equals(mimeType)) {
				shareType = 1;
			} else if ("rcs.video".equals(mimeType)) {
				shareType = 4;
			} else if ("rcs.vcard".equals(mimeType)) {
				shareType = 2;
			} else if ("rcs.im".equals(mimeType)) {
				shareType = 5;
			}
		}
		return shareType;
	}

	/**
	 * Maps a share type to the engine transfer type: 0 to 0, 1 to 2, 4 to 6, 5 to 7, and every
	 * other value, including 2 (vCard) and 3 (file), to 1. Combined with getSciFileType it gives
	 * the same result as getShareFileType for each label.
	 */
	public int toSciFileType(int shareType) {
		int transferType = 1;
		switch (shareType) {
		case 0:
			transferType = 0;
			break;
		case 1:
			transferType = 2;
			break;
		case 4:
			transferType = 6;
			break;
		case 5:
			transferType = 7;
			break;
		default:
			break;
		}

		return transferType;
	}

	/**
	 * Maps a MIME label straight to the engine type: video 6, image 0, voice 2, location 7, and 1
	 * for vCard, file, null or unknown. Example: "rcs.vcard" gives 1, the same as
	 * toSciFileType(getSciFileType("rcs.vcard")).
	 */
	public int getShareFileType(String mimeType) {
		int shareType = 1;
		if ("rcs.video".equals(mimeType)) {
			shareType = 6;
		} else if ("rcs.image".equals(mimeType)) {
			shareType = 0;
		} else if ("rcs.ptt".equals(mimeType)) {
			shareType = 2;
		} else if (!"rcs.vcard".equals(mimeType) && !"rcs.file".equals(mimeType) && "rcs.im".equals(mimeType)) {
			shareType = 7;
		}
		return shareType;
	}

	/**
	 * Canonical paths resolve "." and ".." segments and symbolic links before the comparison, so
	 * "base/../x" does not count as inside. The separator appended to the base stops a sibling
	 * such as "baseX/f" from matching, and the base folder itself also fails. Any IOException
	 * counts as outside.
	 */
	private static boolean isInsideBaseDir(String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns the given name when it already lies inside the storage folder. Otherwise builds a
	 * path in the folder for the file type, using only the last part of the name.
	 */
	private String getAcceptFilePath(String filename, int filetype) {
		String rc = filename;
		if (filename == null || !isInsideBaseDir(filename)) {
			String tagetStr;
			if ((filename == null) || ("".equals(filename))) {
				tagetStr = "-";
			} else {
				// getName drops every directory part, then the listed reserved characters become
				// "-". Example: "../../a:b?.jpg" gives "a-b-.jpg". An empty name, "." or ".."
				// becomes "-".
				tagetStr = new File(filename).getName();
				String[] oldStr = { "?", ":", "*", "|", "<", ">" };
				for (int i = 0; i < oldStr.length; i++) {
					tagetStr = tagetStr.replace(oldStr[i], "-");
				}
				if (TextUtils.isEmpty(tagetStr) || ".".equals(tagetStr) || "..".equals(tagetStr)) {
					tagetStr = "-";
				}
			}
			String file_uri;
			// Type 0 goes to images, 1 to voice, 2 to vCards and 4 to videos. Every other type,
			// including locations (5), goes to the general file folder.
			switch (filetype) {
			case 0:
				file_uri = receivedImageDir + tagetStr;
				break;
			case 1:
				file_uri = receivedPttDir + tagetStr;
				break;
			case 2:
				file_uri = receivedVcardDir + tagetStr;
				break;
			case 4:
				file_uri = receivedVideoDir + tagetStr;
				break;
			default:
				file_uri = receivedFileDir + tagetStr;
				break;
			}
			LogApi.d("IM_FileTransferManager", "getAcceptFilePath() file_uri = " + file_uri);
			// The path actually used is whatever existThenRenameFile returns for the candidate.
			rc = SysApi.FileUtils.existThenRenameFile(file_uri);
			File file = new File(rc);
			if (!(file.exists())) {
				// mkdirs returns false when the folder already exists as well as on failure, so a
				// false result is only logged.
				if (!(file.getParentFile().mkdirs())) {
					LogApi.i("IM_FileTransferManager", "getAcceptFilePath() mkdirs.");
				}
			}
		}
		return rc;
	}

	/**
	 * Looks up the record by message id and chat type; a missing record is ignored. bIsAutoAccept
	 * false means a non-HTTP record that has a preview is downloaded rather than accepted through
	 * the engine session.
	 */
	public void acceptFileTransferByMsg(long msgId, int chatType) {
		FileTransferEntry fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByMsgId(msgId, chatType);
		acceptFileTransferSession2(fileTransferEntry, false);
	}

	public void rejectFileTransferByMsg(long msgId, int chatType) {
		FileTransferEntry fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByMsgId(msgId, chatType);
		rejectFileTransferSession2(fileTransferEntry, false);
	}

	/**
	 * Record-id variant. bIsAutoAccept true makes a non-HTTP record accept through the engine
	 * session.
	 */
	public void acceptFileTransferByRecordId(long recordId) {
		FileTransferEntry fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		acceptFileTransferSession2(fileTransferEntry, true);
	}

	/**
	 * Accepts one incoming record: fixes the destination path, marks the record and its message as
	 * accepted (1), and starts the data flow. HTTP records, and records with a preview that the
	 * user accepts, download through downloadFileEntry. All others accept the engine session.
	 */
	public void acceptFileTransferSession2(FileTransferEntry fileTransferEntry, boolean bIsAutoAccept) {

		if (fileTransferEntry == null) {
			logger.debug("acceptFileTransferSession() fileTransferEntry is null ");
			return;
		}

		logger.debug("acceptFileTransferSession() Get transfer Id from database: recordId = "
				+ fileTransferEntry.getRecordId() + " transferId = " + fileTransferEntry.getTransferId()
				+ " acceptName = " + fileTransferEntry.getFileName() + ",msgId:" + fileTransferEntry.getMsgId());
		// A transfer id of -1 means there is no engine session to accept, so nothing changes.
		if (fileTransferEntry.getTransferId() == -1) {
			return;
		} else if (!isNetAndImsOnline()) {
			// Offline, the record is marked failed (7) and the failure is broadcast instead of
			// waiting.
			markFileAsFailedAndBroadCast(fileTransferEntry.getRecordId());
			return;
		} else {
			int sciFileType = getSciFileType(fileTransferEntry.getFileType());
			String newName = fileTransferEntry.getFileName();
			// Only names outside the storage folder are rewritten. A null name skips the rewrite
			// and is caught by the empty check below.
			if (newName != null && !isInsideBaseDir(newName)) {
				newName = getAcceptFilePath(fileTransferEntry.getFileName(), sciFileType);
			}

			LogApi.d("IM_FileTransferManager", "acceptFileTransferSession() newName = " + newName);
			if (TextUtils.isEmpty(newName)) {
				LogApi.e("IM_FileTransferManager", "acceptFileTransferSession() newName is empty");
				return;
			}
			File file = new File(newName);
			if (!(file.exists())) {
				if (!(file.getParentFile().mkdirs())) {
					LogApi.i("IM_FileTransferManager", "acceptFileTransferSession() mkdirs.");
				}
			}
			// The chosen path is stored before the transfer starts, so the completion code reads
			// the final path from the record.
			boolean result = MessageTable.getInstance().updateFileTransferFullFileName(fileTransferEntry.getRecordId(),
					newName);
			MessageTable.getInstance().updateFileTransferStatus(fileTransferEntry.getRecordId(), 1);
			markFileTransferStatus(fileTransferEntry, 1);
			// No file-message broadcast for records without a message (message id 0 or -1) or for
			// locations.
			if (fileTransferEntry.getMsgId() > 0L && sciFileType != 5) {
				broadcastMessageStatus(getFileMessageByEntry(fileTransferEntry), 32);
			}

			// An empty compress path means the offer came without a preview.
			boolean iconModeExt = TextUtils.isEmpty(fileTransferEntry.getCompressPath());
			logger.debug("acceptFileTransferSession() Update full file name: _id=" + fileTransferEntry.getRecordId()
					+ ", isMainVersion" + SciCfg.getSdkVersion() + ", transferId=" + fileTransferEntry.getTransferId()
					+ ", fullFileName=" + newName + ", result=" + result + ", isAutoAccept = " + bIsAutoAccept
					+ ", noIconMode:" + iconModeExt + ", transferType:" + fileTransferEntry.getTransferType());
			if (sciFileType == 0) {
				SciLog.logQoePrint("ImageShare_downloadstart");
			}
			int transferType = fileTransferEntry.getTransferType();
			// HTTP (transfer type 1): the file URL, when present, becomes the transfer key that
			// downloadFileEntry passes to the engine.
			if (1 == transferType) {
				// accept via http
				String url = fileTransferEntry.getFileUrl();
				LogApi.i("IM_FileTransferManager", "acceptFileTransferSession download http file, fileUrl : " + url);
				if (!TextUtils.isEmpty(url)) {
					fileTransferEntry.setTransferKey(url);
				}
				downloadFileEntry(fileTransferEntry, sciFileType, newName);
			} else if (bIsAutoAccept || iconModeExt) {
				if (isNetAndImsOnline()) {
					imService.acceptFile(fileTransferEntry.getRecordId(), fileTransferEntry.getTransferId(), newName,
							sciFileType);
				}
			} else {
				downloadFileEntry(fileTransferEntry, sciFileType, newName);
			}
		}
	}

	/**
	 * Makes the same decisions as acceptFileTransferSession2 but returns the chosen path, or null
	 * on every early exit. It does not copy status 1 onto the message, and its HTTP branch does
	 * not copy the file URL into the transfer key.
	 */
	public String acceptFileTransferSessionName(FileTransferEntry fileTransferEntry, boolean bIsAutoAccept) {

		if (fileTransferEntry == null) {
			logger.debug("acceptFileTransferSession() fileTransferEntry is null ");
			return null;
		}

		logger.debug("acceptFileTransferSession() Get transfer Id from database: recordId = "
				+ fileTransferEntry.getRecordId() + " transferId = " + fileTransferEntry.getTransferId()
				+ " acceptName = " + fileTransferEntry.getFileName() + ",msgId:" + fileTransferEntry.getMsgId());
		if (fileTransferEntry.getTransferId() == -1) {
			return null;
		} else if (!isNetAndImsOnline()) {
			markFileAsFailedAndBroadCast(fileTransferEntry.getRecordId());
			return null;
		} else {
			int sciFileType = getSciFileType(fileTransferEntry.getFileType());
			String newName = fileTransferEntry.getFileName();
			if (newName != null && !isInsideBaseDir(newName)) {
				newName = getAcceptFilePath(fileTransferEntry.getFileName(), sciFileType);
			}

			LogApi.d("IM_FileTransferManager", "acceptFileTransferSession() newName = " + newName);
			if (TextUtils.isEmpty(newName)) {
				LogApi.e("IM_FileTransferManager", "acceptFileTransferSession() newName is empty");
				return null;
			}
			File file = new File(newName);
			if (!(file.exists())) {
				if (!(file.getParentFile().mkdirs())) {
					LogApi.i("IM_FileTransferManager", "acceptFileTransferSession() mkdirs.");
				}
			}
			boolean result = MessageTable.getInstance().updateFileTransferFullFileName(fileTransferEntry.getRecordId(),
					newName);
			MessageTable.getInstance().updateFileTransferStatus(fileTransferEntry.getRecordId(), 1);
			if (fileTransferEntry.getMsgId() > 0L && sciFileType != 5) {
				broadcastMessageStatus(getFileMessageByEntry(fileTransferEntry), 32);
			}

			boolean iconModeExt = TextUtils.isEmpty(fileTransferEntry.getCompressPath());
			logger.debug("acceptFileTransferSession() Update full file name: _id=" + fileTransferEntry.getRecordId()
					+ ", isMainVersion" + SciCfg.getSdkVersion() + ", transferId=" + fileTransferEntry.getTransferId()
					+ ", fullFileName=" + newName + ", result=" + result + ", isAutoAccept = " + bIsAutoAccept
					+ ", noIconMode:" + iconModeExt + ", transferType:" + fileTransferEntry.getTransferType());
			if (sciFileType == 0) {
				SciLog.logQoePrint("ImageShare_downloadstart");
			}
			int transferType = fileTransferEntry.getTransferType();
			if (1 == transferType) {
				// accept via http
				downloadFileEntry(fileTransferEntry, sciFileType, newName);
			} else if (bIsAutoAccept || iconModeExt) {
				if (isNetAndImsOnline()) {
					imService.acceptFile(fileTransferEntry.getRecordId(), fileTransferEntry.getTransferId(), newName,
							sciFileType);
				}
			} else {
				downloadFileEntry(fileTransferEntry, sciFileType, newName);
			}
			return newName;
		}
	}

	/**
	 * Marks the record rejected (5). The message update and broadcast happen only when a message
	 * is attached. The engine is told only for non-HTTP transfers, since an HTTP offer has no
	 * session to refuse.
	 */
	public void rejectFileTransferSession2(FileTransferEntry entry, boolean bIsAutoAccept) {
		if (entry == null) {
			logger.debug("rejectFileTransferSession() fileTransferEntry is null ");
		} else if (entry.getTransferId() == -1L) {
			logger.debug("rejectFileTransferSession() getTransferId() is null ");
		} else {
			int sciFileType = getSciFileType(entry.getFileType());
			logger.debug("rejectFileTransferSession() Get transfer Id from database: recordId = " + entry.getRecordId()
					+ ", result:transferId = " + entry.getTransferId() + " scifileType = " + sciFileType + ",msgId:"
					+ entry.getMsgId());
			MessageTable.getInstance().updateFileTransferStatus(entry.getRecordId(), 5);
			if (entry.getMsgId() > 0L) {
				broadcastMessageStatus(getFileMessageByEntry(entry), 64);
				logger.debug("rejectFileTransferSession: set group_message table status failed");
				markFileTransferStatus(entry, 5);
				entry.setStatus(5);
			}
			if (entry.getTransferType() != 1) {
				if (isNetAndImsOnline()) {
					imService.rejectFile(entry.getRecordId(), entry.getTransferId(), sciFileType);
				}
			} else {
				logger.debug("rejectFileTransferSession() reject file transfer via http, do nothing.");
			}
		}
	}

	/**
	 * Collects the addresses the engine needs to fetch a file. Group records (chat type 2) use the
	 * group's URI, global id and conversation id. Other records use the peer URI as destination
	 * and the single-chat conversation id. Nothing happens offline.
	 */
	private void downloadFileEntry(FileTransferEntry fileTransferEntry, int sciFileType, String newName) {
		String groupChatUri = null;
		String groupId = null;
		String conversationId = null;
		// Converts the share type to the engine type, for example 0 (image) stays 0 and 4 (video)
		// becomes 6.
		long serviceKind = toSciFileType(sciFileType);
		if (fileTransferEntry.getChatType() == 2) {
			ChatGroupEntry groupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(
					fileTransferEntry.getThreadId());
			if (groupEntry != null) {
				groupChatUri = groupEntry.getChatUri();
				groupId = groupEntry.getGlobalGroupId();
				conversationId = groupEntry.getConversationId();
			}
		} else {
			groupId = fileTransferEntry.getPeerUri();
			conversationId = MessageTable.getInstance().getChatConversationIdByThreadId(
					fileTransferEntry.getThreadId());
			groupChatUri = null;
		}
		String contributionId = fileTransferEntry.getContributionId();
		String fileHash = fileTransferEntry.getFileHash();

		logger.debug("downloadFile() fileHash = " + fileHash);
		if (isNetAndImsOnline()) {
			String destUri = MessageTable.adjustNumber(groupId);
			imService.downloadFile(destUri, fileTransferEntry.getRecordId(), groupChatUri, newName,
					fileTransferEntry.getGlobalTransId(), fileTransferEntry.getTransferKey(),
					fileTransferEntry.getDuration(), serviceKind, fileTransferEntry.getTransferType(), conversationId,
					contributionId, fileHash);
		}
	}

	/**
	 * Rejects by record id. Non-HTTP transfers are refused through the engine. HTTP transfers are
	 * only marked 5 locally and broadcast, since there is no session to refuse.
	 */
	public void rejectFileTransferById(long recordId, int chatType) {
		long transferId = MessageTable.getInstance().queryFileTransferId(recordId);
		logger.debug("rejectFileTransferSession recordId = " + recordId + ", result:transferId = " + transferId);
		if (transferId != -1) {

			FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
			int transferType = entry.getTransferType();
			if (1 != transferType) {
				if (isNetAndImsOnline()) {
					imService.rejectFile(recordId, transferId, chatType);
				}
			} else {
				// reject via HTTP
				MessageTable.getInstance().updateFileTransferStatus(recordId, 5);
				if (entry.getMsgId() > 0) {
					broadcastMessageStatus(getFileMessageByEntry(entry), 64);
				}
				logger.debug("rejectFileTransferSession: for File transfer via HTTP, don't need to reject request. recondId:"
						+ recordId + ", transferId = " + transferId);
			}
		}
	}

	/**
	 * Asks the engine to cancel only when a transfer id is stored and the device is online; no
	 * status is written here.
	 */
	public void cancelFileTransferSession2(long recordId) {
		long transferId = MessageTable.getInstance().queryFileTransferId(recordId);
		logger.debug("cancelFileTransferSession() Get transfer Id from database: recordId = " + recordId
				+ ", result:transferId = " + transferId);
		if ((transferId != -1) && (isNetAndImsOnline())) {
			imService.cancelFile(recordId, transferId);
		}
	}

	/**
	 * Marks the record 4 and broadcasts failure (64) before asking the engine to cancel. Records
	 * without a transfer id are left unchanged.
	 */
	public void cancelFileTransferByMsg(long msgId, int chatType) {
		FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByMsgId(msgId, chatType);
		if (entry == null) {
			logger.error("cancelFileTransferSession fileTransferEntry is null");
			return;
		}
		logger.debug("cancelFileTransferSession() msgId:" + msgId + ", chatType = " + chatType + ",transferId:"
				+ entry.getTransferId());
		if (entry.getTransferId() != -1) {
			MessageTable.getInstance().updateFileTransferStatus(entry.getRecordId(), 4);
			if (entry.getMsgId() > 0) {
				broadcastMessageStatus(getFileMessageByEntry(entry), 64);
			}
			imService.cancelFile(entry.getRecordId(), entry.getTransferId());
		}
	}

	/**
	 * Incoming voice message. checkFileState filters duplicates, then the record is stored, with
	 * its message created now unless addAfterCompleted is set. The offer is always auto-accepted;
	 * an exception during the accept is logged and the incoming broadcast still runs.
	 */
	@Override
	public void onReceivePttFileTransfer(long transferId, String senderUri, String displayName, String fileName,
			int fileSize, long duration, String pcGlobalMsgId, String serverSubject, String globalTransId,
			String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId,
			boolean isCurService, int serviceKind) {
		logger.debug("onReceivePttFileTransfer  globalTransId= " + globalTransId + " filename = " + fileName
				+ " pcGlobalMsgId = " + pcGlobalMsgId);

		FileTransferEntry fileTransferEntry = null;
		// The global transfer id identifies a repeat offer of the same file. checkFileState uses
		// the earlier record to reject, ignore or resume it.
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}
		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, null)) {
			return;
		}
		String senderNumber = MessageUtil.getUriUserPart(senderUri);
		ChatManager.setContactUri(senderNumber, senderUri);
		logger.debug("onReceivePttFileTransfer() bIsaddAfterCompleted:" + addAfterCompleted);

		long recordId = addIncomingFileToDB(transferId, fileName, fileSize, pcGlobalMsgId, serverSubject,
				globalTransId, null, fileTransferEntry, senderNumber, displayName, "rcs.ptt", "[Voice message]",
				(int) duration, !addAfterCompleted, fileDownloadUrl, fileValidity, transferType, contributionId,
				replyToId, null, isCurService, serviceKind);
		// The new record is reset to 0 before the accept below moves it on.
		MessageTable.getInstance().updateFileTransferStatus(recordId, 0);
		try {
			acceptFileTransferSession2(MessageTable.getInstance().getFileTransferEntryByRecordId(recordId), true);
		} catch (Exception e) {
			LogApi.e("IM_FileTransferManager", "accept file transfer exception:" + e.getMessage());
		}
		broadcastMessageIncomingEvent(recordId, false, false, null);
	}

	/**
	 * Checks only the text after the last dot, ignoring case. Examples: "card.VCF" is true, "vcf"
	 * with no dot is false, and ".vcf" is true.
	 */
	public static boolean isVcardFileName(String filename) {
		if (TextUtils.isEmpty(filename)) {
			return false;
		}
		String str;
		int i = filename.lastIndexOf(".");
		if (i != -1) {
			str = filename.substring(i);
		} else {
			str = null;
		}
		return ".vcf".equalsIgnoreCase(str);
	}

	public boolean isVcardAnalysisDisabled() {
		return vcardAnalysisDisabled;
	}

	/**
	 * Incoming single-chat vCard. An offer with a preview gets its message now and waits for the
	 * user. An offer without one is auto-accepted, and its message is created now only when
	 * addAfterCompleted is false.
	 */
	public void handleVcardTransfer(long transferId, String senderUri, String displayName, String fileName,
			int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, String pcPreviewPath,
			String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId,
			boolean isCurService, int serviceKind) {
		logger.debug("onReceiveVcardTransfer  globalTransId= " + globalTransId + " filename = " + fileName
				+ " pcGlobalMsgId = " + pcGlobalMsgId + " serviceKind = " + serviceKind);

		FileTransferEntry fileTransferEntry = null;
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}

		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, pcPreviewPath)) {
			return;
		}
		String senderNumber = MessageUtil.getUriUserPart(senderUri);
		ChatManager.setContactUri(senderNumber, senderUri);
		boolean isIconMode = true;
		if (TextUtils.isEmpty(pcPreviewPath)) {
			isIconMode = false;
			pcPreviewPath = "";
		}
		boolean isNeedAddToSms;
		// addAfterCompleted true with no preview gives false, so the message is added on
		// completion. A preview, or addAfterCompleted false, gives true.
		if (addAfterCompleted && !isIconMode) {
			isNeedAddToSms = false;
		} else {
			isNeedAddToSms = true;
		}

		long recordId = addIncomingFileToDB(transferId, fileName, fileSize, pcGlobalMsgId, serverSubject,
				globalTransId, pcPreviewPath, fileTransferEntry, senderNumber, displayName, "rcs.vcard", "[vCard]", 0,
				isNeedAddToSms, fileDownloadUrl, fileValidity, transferType, contributionId, replyToId, null,
				isCurService, serviceKind);
		logger.debug("onReceiveVcardTransfer recordId = " + recordId + " transferId = " + transferId
				+ ",bIsaddAfterCompleted = " + addAfterCompleted + ",isNeedAddToSMS:" + isNeedAddToSms);
		if (!isIconMode) {
			try {
				acceptFileTransferSession2(MessageTable.getInstance().getFileTransferEntryByRecordId(recordId), true);
			} catch (Exception e) {
				LogApi.e("IM_FileTransferManager", "accept file transfer exception:" + e.getMessage());
			}
		}

		broadcastVcardIncomingEvent(recordId, false, isIconMode, false);
	}

	/**
	 * Incoming single-chat location. serviceKind is forced to 6, and an offer without a preview is
	 * auto-accepted. No incoming broadcast is sent here; the completion path announces it.
	 */
	@Override
	public void onReceiveLocationTransfer(long transferId, String senderUri, String displayName, String fileName,
			int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, String pcPreviewPath,
			String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId,
			boolean isCurService, int serviceKind) {
		logger.debug("onReceiveLocationTransfer  globalTransId= " + globalTransId + " filename = " + fileName
				+ " pcGlobalMsgId = " + pcGlobalMsgId);

		FileTransferEntry fileTransferEntry = null;
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}
		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, pcPreviewPath)) {
			return;
		}
		String senderNumber = MessageUtil.getUriUserPart(senderUri);
		ChatManager.setContactUri(senderNumber, senderUri);
		boolean isIconMode = true;
		if (TextUtils.isEmpty(pcPreviewPath)) {
			isIconMode = false;
			pcPreviewPath = "";
		}
		long recordId = addIncomingFileToDB(transferId, fileName, fileSize, pcGlobalMsgId, serverSubject,
				globalTransId, pcPreviewPath, fileTransferEntry, senderNumber, displayName, "rcs.im", "[Location]", 0,
				!addAfterCompleted || isIconMode, fileDownloadUrl, fileValidity, transferType, contributionId,
				replyToId, null, isCurService, 6);
		logger.debug("onReceiveLocationTransfer recordId = " + recordId + " transferId = " + transferId
				+ ",bIsaddAfterCompleted = " + addAfterCompleted + ",isIconMode = " + isIconMode);
		if (!isIconMode) {
			try {
				acceptFileTransferSession2(MessageTable.getInstance().getFileTransferEntryByRecordId(recordId), true);
			} catch (Exception e) {
				LogApi.e("IM_FileTransferManager", "accept file transfer exception:" + e.getMessage());
			}
		}
	}

	/**
	 * Routes an incoming single-chat file. A non-empty pcFileId goes to handleFileFromOther; a
	 * .vcf name goes to handleVcardTransfer unless vCard analysis is off; everything else is
	 * stored here.
	 */
	@Override
	public void onReceiveFileTransfer(long transferId, String senderUri, String displayName, String fileName,
			int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, String pcPreviewPath,
			String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId,
			boolean isCurService, String pcFileId, int serviceKind, long duration) {
		logger.debug("onReceiveFileTransfer  globalTransId= " + globalTransId + " filename = " + fileName
				+ " pcGlobalMsgId = " + pcGlobalMsgId + " fileDownloadUrl =" + fileDownloadUrl + " transferType ="
				+ transferType + " pcFileId : " + pcFileId + " serviceKind = " + serviceKind);

		if (!TextUtils.isEmpty(pcFileId)) {
			handleFileFromOther(transferId, senderUri, displayName, fileName, fileSize, pcGlobalMsgId, serverSubject,
					globalTransId, pcPreviewPath, fileDownloadUrl, fileValidity, transferType, contributionId,
					replyToId, isCurService, pcFileId);
		} else if (isVcardAnalysisDisabled() ? false : isVcardFileName(fileName)) {
			handleVcardTransfer(transferId, senderUri, displayName, fileName, fileSize, pcGlobalMsgId, serverSubject,
					globalTransId, pcPreviewPath, fileDownloadUrl, fileValidity, transferType, contributionId,
					replyToId, isCurService, serviceKind);
		} else {
			FileTransferEntry fileTransferEntry = null;
			if (!TextUtils.isEmpty(globalTransId)) {
				fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
			}
			if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, pcPreviewPath)) {
				return;
			}
			String msgType = "rcs.file";
			// With a non-zero SDK version, an image file is stored as rcs.image so it displays as
			// a picture.
			if (SciCfg.getSdkVersion() != 0) {
				fileAutoAccept = readFileAutoAccept(context);
				if ("image/*".equals(FileTransUtils.getFileType(fileName))) {
					msgType = "rcs.image";
				}
			}

			String senderNumber = MessageUtil.getUriUserPart(senderUri);
			ChatManager.setContactUri(senderNumber, senderUri);
			boolean isIconMode = true;
			if (TextUtils.isEmpty(pcPreviewPath)) {
				isIconMode = false;
				pcPreviewPath = "";
			}
			this.fileAutoAccept = SciIm.imShareIsAutoAccept();
			// The message is created now unless all three hold: addAfterCompleted, auto-accept on,
			// and no preview. Example: true, true and no preview give false, so the file is
			// auto-accepted and its message is added on completion.
			boolean isNeedAddToSms = (!addAfterCompleted || !fileAutoAccept || isIconMode);
			logger.debug("onReceiveFileTransfer  mIsAutoAccept:" + fileAutoAccept + ", bIsaddAfterCompleted:"
					+ addAfterCompleted + ", isIconMode:" + isIconMode);
			// HTTP offers always get their message now, and are never auto-accepted on this path.
			if (transferType == 1) {
				// file transfer via http
				isNeedAddToSms = true;
			}
			long recordId = addIncomingFileToDB(transferId, fileName, fileSize, pcGlobalMsgId, serverSubject,
					globalTransId, pcPreviewPath, fileTransferEntry, senderNumber, displayName, msgType, "[File]",
					(int) duration, isNeedAddToSms, fileDownloadUrl, fileValidity, transferType, contributionId,
					replyToId, null, isCurService, serviceKind);

			logger.debug("onReceiveFileTransfer recordId = " + recordId + " transferId = " + transferId
					+ ",isNeedAddToSMS = " + isNeedAddToSms + " fileDownloadUrl = " + fileDownloadUrl
					+ ",fileValidity = " + fileValidity + " transferType = " + transferType);

			// An offer whose message was created now is announced and not accepted here; otherwise
			// it is accepted at once.
			if (isNeedAddToSms) {
				broadcastIncomingEvent(recordId, false, null);
			} else {
				try {
					acceptFileTransferSession2(MessageTable.getInstance().getFileTransferEntryByRecordId(recordId),
							true);
				} catch (Exception e) {
					LogApi.e("IM_FileTransferManager", "accept file transfer exception:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * Handles a file linked to an existing message by file id. It is accepted only when the file
	 * id maps to a message and that file's stored status is 1. Otherwise, when online, the engine
	 * offer is rejected with type 3.
	 */
	private void handleFileFromOther(long transferId, String senderUri, String displayName, String fileName,
			int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, String pcPreviewPath,
			String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId,
			boolean isCurService, String pcFileId) {
		FileTransferEntry fileTransferEntry = !TextUtils.isEmpty(globalTransId) ? MessageTable.getInstance()
				.getFileMessageByGlobalTransId(globalTransId) : null;
		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, pcPreviewPath)) {
			return;
		}
		String senderNumber = MessageUtil.getUriUserPart(senderUri);
		ChatManager.setContactUri(senderNumber, senderUri);
		boolean isFileExist = true;
		// A negative result means no message carries this file id.
		long msgId = MessageTable.queryMsgIdByFileId(pcFileId);
		if (msgId < 0) {
			LogApi.e("IM_FileTransferManager", "fileExtIncoming pcFileId is not exist, just reject it");
			isFileExist = false;
		}
		int iOldFileStatus = MessageTable.getInstance().queryFileStatusByFileId(pcFileId);
		boolean isAccepted = true;
		if (1 != iOldFileStatus) {
			LogApi.e("IM_FileTransferManager", "fileExtIncoming iOldFileStatus is not accept, just reject it");
			isAccepted = false;
		}

		if (isFileExist && isAccepted) {
			// The new record points at the existing message id, so no new message is created and
			// the file attaches to the existing message.
			long recordId = addIncomingFileToDBExt(transferId, fileName, fileSize, pcGlobalMsgId, serverSubject,
					globalTransId, pcPreviewPath, null, senderNumber, displayName, "rcs.file", "[File]", 0, false,
					fileDownloadUrl, fileValidity, transferType, contributionId, replyToId, null, isCurService,
					pcFileId, msgId);

			LogApi.i("IM_FileTransferManager", "fileExtIncoming recordId = " + recordId + " transferId = " + transferId
					+ " fileDownloadUrl = " + fileDownloadUrl + ",fileValidity = " + fileValidity + " transferType = "
					+ transferType);
			String fileHash = null;
			try {
				FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
				// The returned value is the accepted path; null or empty means the accept did not
				// go ahead.
				fileHash = acceptFileTransferSessionName(entry, true);
			} catch (Exception e) {
				LogApi.e("IM_FileTransferManager", "fileExtIncoming get Exception" + e.getMessage());
			}

			if (!TextUtils.isEmpty(fileHash)) {
				// The accepted path and size are saved together as the message's instance data,
				// for example "/x/a.pdf size:2048".
				String saveData = fileHash + " size:" + fileSize;
				MessageTable.getInstance().saveInstanceIdByMsgId(msgId, saveData);
			}
		} else if (isNetAndImsOnline()) {
			imService.rejectFile(-1L, transferId, 3);
		}
	}

	/**
	 * Marks the record accepted (1), notifies listeners, copies the status onto the message and
	 * broadcasts 32 for non-location files. When the record id is unknown, the transfer id is used
	 * to find the record.
	 */
	@Override
	public void onFileTransferAccepted(long recordId, long transferId) {

		FileTransferEntry fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		if (null == fileTransferEntry) {
			logger.debug("onFileTransferAccepted Error recordId = " + recordId + " transferId = " + transferId);
			fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
			if (fileTransferEntry == null) {
				logger.debug("onFileTransferAccepted getFileTransferEntryByTransferId Error ");
				return;
			}
		}

		// The found record's id replaces the argument, so the updates below use the record that
		// was actually found.
		recordId = fileTransferEntry.getRecordId();
		boolean result = MessageTable.getInstance().updateFileTransferStatus(recordId, 1);
		for (FileTransferListener lsr : fileTransferListeners) {
			lsr.onFileTransferAccepted(recordId);
		}
		logger.debug("Update file transfer status to ACCEPTED: _id=" + recordId + ", transferId=" + transferId
				+ ", result=" + result);
		markFileTransferStatus(fileTransferEntry, 1);
		if (!fileTransferEntry.getFileType().equals("rcs.im")) {
			broadcastMessageStatus(MessageTable.getInstance().getFileMessageByRecordId(recordId), 32);
		}
	}

	/**
	 * Sets the status on the given message object and sends the status-changed broadcast. For
	 * messages that carry a file id, the file-level status is also saved, except for statuses that
	 * map to 8.
	 */
	private void broadcastMessageStatus(FileMessage fileMsg, int status) {

		if (fileMsg == null) {
			SciLog.logNty("IM_FileTransferManager", "broadCastMessageStatusChangeEvent() failed fileMessage == null");
			return;
		}
		SciLog.logNty("IM_FileTransferManager", "broadCastMessageStatusChangeEvent msgId:" + fileMsg.getKeyId()
				+ ",msgType:" + fileMsg.getType() + ",status:" + status + ",stateCode:" + fileMsg.getStateCode()
				+ ",chatType:" + fileMsg.getChatType());

		fileMsg.setStatus(status);
		String fileId = fileMsg.getFileId();
		if (!TextUtils.isEmpty(fileId)) {
			LogApi.i("IM_FileTransferManager", " broadCastMessageStatusChangeEvent fileId : " + fileId);
			int iFileStatus = getFileMsgExtStatus(status, fileMsg.isSender());
			if (iFileStatus != 8) {
				MessageTable.getInstance().saveFileStatusByFileId(fileId, iFileStatus);
			}
		}

		Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
		intent.putExtra("message", fileMsg);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Maps a broadcast status to the file-level status saved by file id: 4 to 6, 16 to 4, 64 to 5
	 * for the sender or 7 for the receiver, and anything else to 8, which the caller does not
	 * save. Example: 32 gives 8, so accept broadcasts leave the stored file status alone.
	 */
	private int getFileMsgExtStatus(int status, boolean bIsSender) {
		int iFileStatus;
		switch (status) {
		case 4:
			iFileStatus = 6;
			break;
		case 16:
			iFileStatus = 4;
			break;
		case 64:
			if (bIsSender) {
				iFileStatus = 5;
				break;
			}
			iFileStatus = 7;
			break;
		default:
			iFileStatus = 8;
			break;
		}
		LogApi.i("IM_FileTransferManager", "getFileMsgExtStatus status : " + status + " isSend : " + bIsSender
				+ " fileStatus : " + iFileStatus);
		return iFileStatus;
	}

	/**
	 * Null-checked text-message counterpart of broadcastMessageStatus, used for locations. No
	 * file-level status is stored.
	 */
	private void broadcastTextMessageStatus(Message textMsg, int status) {
		if (textMsg == null) {
			SciLog.logNty("IM_FileTransferManager",
					"broadCastTextMessageStatusChangeEvent() failed fileMessage == null");
			return;
		}

		SciLog.logNty("IM_FileTransferManager", "broadCastTextMessageStatusChangeEvent msgId:" + textMsg.getKeyId()
				+ ",msgType:" + textMsg.getType() + ",status:" + status);
		textMsg.setStatus(status);
		Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED");
		intent.putExtra("message", textMsg);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Sets the status on a text message and sends the incoming-message broadcast. The caller must
	 * pass a non-null message.
	 */
	private void broadcastTextMessageIncoming(Message textMsg, int status) {
		SciLog.logNty("IM_FileTransferManager", "broadcastTextMessageIncoming() status:" + status);
		textMsg.setStatus(status);
		Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
		intent.putExtra("message", textMsg);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Announces an offer that waits for the user; hidden messages are skipped. The extras carry
	 * the auto-accept flag and the text-in-image value.
	 */
	private void broadcastIncomingEvent(long recordID, boolean bIsAutoAccept, String pcTextInImage) {
		FileMessage fileMsg = MessageTable.getInstance().getFileMessageByRecordId(recordID);
		if (fileMsg == null) {
			logger.error("broadCastMessageIncomingEvent failed to getFileMessageByRecordId = " + recordID);
			return;
		}

		if (fileMsg.isHidden) {
			return;
		}
		SciLog.logNty("IM_FileTransferManager", "EVENT_MESSAGE_INCOMING isAutoAccept:" + bIsAutoAccept
				+ " recordId = " + recordID + ", messgeid:" + fileMsg.getKeyId() + ",msgType:" + fileMsg.getType()
				+ ",msgDuration:" + fileMsg.getDuration() + ", pcTextInImage:" + pcTextInImage);
		Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
		intent.putExtra("message", fileMsg);
		intent.putExtra("autoaccept", bIsAutoAccept);
		intent.putExtra("textInImage", pcTextInImage);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Decides whether this call is the one that shows the incoming file. With a preview it shows
	 * on arrival (haveComplete false). Without one it shows on arrival when addAfterCompleted is
	 * false, and on completion when it is true. A non-null tag always shows it, and vCards (type
	 * 8) go to broadcastVcardIncomingEvent.
	 */
	private void broadcastMessageIncomingEvent(long recordId, boolean haveComplete, boolean isIconMode, String tag) {
		boolean isNeedShowIcon;
		logger.debug("broadCastMessageIncomingEvent  haveComplete:" + haveComplete + ", isIconMode:" + isIconMode
				+ ",bIsaddAfterCompleted:" + addAfterCompleted);
		FileMessage fileMsg = MessageTable.getInstance().getFileMessageByRecordId(recordId);
		if (fileMsg == null) {
			logger.error("broadCastMessageIncomingEvent failed to getFileMessageByRecordId = " + recordId);
			return;
		}
		LogApi.i("IM_FileTransferManager", "broadCastMessageIncomingEvent getType : " + fileMsg.getType()
				+ " getChatType : " + fileMsg.getChatType());
		if (fileMsg.getType() == 8) {
			broadcastVcardIncomingEvent(recordId, haveComplete, isIconMode, fileMsg.getChatType() == 2);
		} else {
			if (isIconMode) {
				// Example: with a preview, the arrival call shows the message and the completion
				// call does not, so it appears once.
				isNeedShowIcon = !haveComplete;
			} else {
				if (!addAfterCompleted) {
					isNeedShowIcon = !haveComplete;
				} else {
					isNeedShowIcon = haveComplete;
				}
			}

			// A non-null tag forces the broadcast even when the timing rule says not now.
			if (null != tag) {
				isNeedShowIcon = true;
			}
			if (isNeedShowIcon && !fileMsg.isHidden) {
				SciLog.logNty("IM_FileTransferManager", "EVENT_MESSAGE_INCOMING go messgeid:" + fileMsg.getKeyId()
						+ ",msgType:" + fileMsg.getType() + ",msgDuration:" + fileMsg.getDuration());
				Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
				intent.putExtra("message", fileMsg);
				intent.putExtra("autoaccept", false);
				intent.putExtra("textInImage", tag);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}
	}

	/**
	 * vCard version of the show-once rule. With a preview it shows on arrival. Without one it
	 * shows on completion when group vCard auto-accept or addAfterCompleted is set, and on arrival
	 * otherwise.
	 */
	private void broadcastVcardIncomingEvent(long recordId, boolean haveComplete, boolean isIconMode, boolean bIsGroup) {
		boolean isNeedShowIcon = true;
		LogApi.i("IM_FileTransferManager", "broadCastVcardMessageIncomingEvent  haveComplete:" + haveComplete
				+ ", isIconMode : " + isIconMode + " , bIsaddAfterCompleted:" + addAfterCompleted
				+ " bAutoAcceptGroupVcard : " + autoAcceptGroupVcard + " isGroupMsg : " + bIsGroup);
		FileMessage fileMsg = MessageTable.getInstance().getFileMessageByRecordId(recordId);
		if (fileMsg == null) {
			logger.error("broadCastMessageIncomingEvent failed to getFileMessageByRecordId = " + recordId);
			return;
		}

		if (isIconMode) {
			isNeedShowIcon = !haveComplete;
		} else {
			if (autoAcceptGroupVcard) {
				isNeedShowIcon = haveComplete;
			} else {
				if (addAfterCompleted) {
					isNeedShowIcon = haveComplete;
				} else {
					isNeedShowIcon = !haveComplete;
				}
			}
		}

		if (isNeedShowIcon && !fileMsg.isHidden) {
			LogApi.i("IM_FileTransferManager", "EVENT_MESSAGE_INCOMING go messgeid:" + fileMsg.getKeyId()
					+ ",msgType:" + fileMsg.getType() + ",msgDuration:" + fileMsg.getDuration());
			Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_INCOMING");
			intent.putExtra("message", fileMsg);
			intent.putExtra("autoaccept", false);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	/**
	 * Sends a progress broadcast for non-location records, with sizes and status set on the
	 * message. Outgoing transfers not yet near the end are removed from and re-added to the resend
	 * list on each such event.
	 */
	private void broadcastProgressEvent(long recordId, int totalSize, int transferredSize, int status) {

		FileTransferEntry fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		if (null == fileTransferEntry) {
			logger.debug("onFileTransferAccepted Error recordId = " + recordId);
			return;
		}
		if (!fileTransferEntry.getFileType().equals("rcs.im")) {
			FileMessage fileMsg = MessageTable.getInstance().getFileMessageByRecordId(recordId);
			if (fileMsg == null) {
				SciLog.logNty("IM_FileTransferManager",
						"broaCastMessageProcessEvent() failed to getFileMessageByRecordId = " + recordId);
				return;
			}

			// Example: total 1000 and transferred 500 re-registers; transferred 999 does not,
			// since 999 is not below 999.
			if (fileTransferEntry.getDirection() == 2 && transferredSize < totalSize - 1) {
				logger.debug("broaCastMessageProcessEvent() entry.getGlobalTransId()="
						+ fileTransferEntry.getGlobalTransId() + " entry.getChatType()="
						+ fileTransferEntry.getChatType());
				if (sessionFactory != null) {
					MessageResendManager.removeFromResendList(fileTransferEntry.getGlobalTransId());
					sessionFactory.addToResendList(fileTransferEntry.getGlobalTransId(), 4,
							fileTransferEntry.getChatType());
				}
			}
			SciLog.logNty("IM_FileTransferManager", "EVENT_MESSAGE_PROGRESS_CHANGED recordId = " + recordId
					+ ",msgId:" + fileMsg.getKeyId() + ",totalSize:" + totalSize + ",transferredSize:"
					+ transferredSize);
			fileMsg.setFileCurSize(transferredSize);
			fileMsg.setFileTotalSize(totalSize);
			fileMsg.setStatus(status);
			Intent intent = new Intent("com.huawei.rcs.message.EVENT_MESSAGE_PROGRESS_CHANGED");
			intent.putExtra("message", fileMsg);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	/**
	 * Writes status 2 with the sizes, tells listeners, then broadcasts with status 32.
	 */
	private void updateProgress(long recordId, long transferId, int transferredSize, int totalSize) {
		MessageTable.getInstance().updateFileTransferProgress(recordId, 2, transferredSize, totalSize);
		for (FileTransferListener lsr : fileTransferListeners) {
			lsr.onUpdateFileTransferProgress(recordId, transferredSize, totalSize);
		}
		broadcastProgressEvent(recordId, totalSize, transferredSize, 32);
	}

	/**
	 * Progress is applied only while the record is at none of 3, 4, 6 or 7; 3, 4 and 7 are the
	 * values written on completion, cancel and failure. A late progress event therefore cannot
	 * reopen a finished record.
	 */
	@Override
	public void onUpdateFileTransferProgress2(long recordId, long transferId, int transferredSize, int totalSize) {
		this.logger.info("onUpdateFileTransferProgress broascast transferredSize = " + transferredSize
				+ " totalSize = " + totalSize);
		FileTransferEntry fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		if (null == fileTransferEntry) {
			logger.debug("onUpdateFileTransferProgress Error recordId = " + recordId + " transferId = " + transferId);
			fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
			if (fileTransferEntry == null) {
				logger.debug("onUpdateFileTransferProgress() getFileTransferEntryByTransferId Error ");
				return;
			}
		}
		recordId = fileTransferEntry.getRecordId();
		this.logger.info("onUpdateFileTransferProgress entry.getStatus = " + fileTransferEntry.getStatus());
		if (4 != fileTransferEntry.getStatus() && 7 != fileTransferEntry.getStatus()
				&& 3 != fileTransferEntry.getStatus() && 6 != fileTransferEntry.getStatus()) {
			// Last-chunk case: with total 1000, transferred 999 writes status 10 (logged as
			// STATUS_SEND_LAST) and broadcasts 128, without calling listeners.
			if (transferredSize + 1 == totalSize) {
				logger.info("onUpdateFileTransferProgress broascast STATUS_SEND_LAST recordId = " + recordId);
				MessageTable.getInstance().updateFileTransferProgress(recordId, 10, transferredSize, totalSize);
				broadcastProgressEvent(recordId, totalSize, transferredSize, 128);
			} else {
				updateProgress(recordId, transferId, transferredSize, totalSize);
			}
		} else {
			logger.debug("onUpdateFileTransferProgress() entry.getStatus == canceled or failed or completed no refresh db");
		}
	}

	/**
	 * Image completion, run on a background thread. For a received image, an existing preview file
	 * means icon mode; otherwise a compressed preview is made and stored. A message is added when
	 * addAfterCompleted is set and there was no preview.
	 */
	private void onImageTransferCompleted(final FileTransferEntry fileEntry) {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				boolean isIconMode;
				if (1 == fileEntry.getDirection()) {
					if (!TextUtils.isEmpty(fileEntry.getCompressPath())
							&& SysApi.FileUtils.isFileExist(fileEntry.getCompressPath())) {
						isIconMode = true;
					} else {
						String path = SysApi.BitmapUtils.createBitMapCompressFile(context, fileEntry.getFileName());
						MessageTable.getInstance().updateTransferCompressedFilename(fileEntry.getRecordId(), path);
						isIconMode = false;
					}

					logger.debug("onImageTransferCompleted() isSupIconMode:" + isIconMode + ",entry.getCompressPath():"
							+ fileEntry.getCompressPath() + ",file:" + fileEntry.getFileName());
					SciLog.logQoePrint("ImageShare_downloadOK");
					broadcastIncomingFile(fileEntry, addAfterCompleted && !isIconMode, "[Image]", null);
				} else {
					SciLog.logQoePrint("ImageShare_sendOK");
					isIconMode = true;
				}

				// Completion (what 2) is posted before the incoming event (what 1), so the status
				// broadcasts come before the show-once decision on the handler thread.
				uiHandler.obtainMessage(2, fileEntry.getDirection(), 0, Long.valueOf(fileEntry.getRecordId()))
						.sendToTarget();
				uiHandler.obtainMessage(1, isIconMode ? 1 : 0, 0, Long.valueOf(fileEntry.getRecordId()))
						.sendToTarget();
			}
		};

		// A new single-thread executor runs the one task. shutdown accepts no more tasks but lets
		// this one finish, after which the thread ends.
		ExecutorService threadPool = Executors.newSingleThreadExecutor();
		threadPool.submit(r);
		threadPool.shutdown();
	}

	/**
	 * Video completion on a background thread. It works like images, but extracts the first frame
	 * and duration when the preview is missing. Only single chats (chat type 1) get a message
	 * here.
	 */
	private void onVideoTransferCompleted(final FileTransferEntry fileEntry) {
		Runnable r = new Runnable() {

			@Override
			public void run() {
				int isIconMode;
				if (1 == fileEntry.getDirection()) {
					if (!TextUtils.isEmpty(fileEntry.getCompressPath())
							&& SysApi.FileUtils.isFileExist(fileEntry.getCompressPath())) {
						isIconMode = 1;
					} else {
						Object[] results = extractVideoPreview(context, fileEntry.getFileName());
						// A null preview from extraction is stored as "", so the record never
						// holds null.
						String compressImage = (results[0] != null) ? (String) results[0] : "";
						MessageTable.getInstance().updateTransferCompressedFilename(fileEntry.getRecordId(),
								compressImage);
						isIconMode = 0;
					}
					if (1 == fileEntry.getChatType()) {
						broadcastIncomingFile(fileEntry, addAfterCompleted && (0 == isIconMode), "[Video]", null);
					}
				} else {
					isIconMode = 1;
				}
				uiHandler.obtainMessage(2, fileEntry.getDirection(), 0, Long.valueOf(fileEntry.getRecordId()))
						.sendToTarget();
				uiHandler.obtainMessage(1, (0 != isIconMode) ? 1 : 0, 0, Long.valueOf(fileEntry.getRecordId()))
						.sendToTarget();
			}
		};
		ExecutorService threadPool = Executors.newSingleThreadExecutor();
		threadPool.submit(r);
		threadPool.shutdown();
	}

	/**
	 * vCard completion for directions 1 and 3. An unreadable file returns before any handler
	 * message is posted, so the completion broadcasts are skipped. Group vCards only update the
	 * record's content; single-chat ones go through broadcastIncomingFile.
	 */
	private void onVcardTransferCompleted(final FileTransferEntry fileEntry) {

		Runnable r = new Runnable() {

			@Override
			public void run() {
				int isIconMode;
				if (!TextUtils.isEmpty(fileEntry.getCompressPath())
						&& SysApi.FileUtils.isFileExist(fileEntry.getCompressPath())) {
					isIconMode = 1;
				} else {
					isIconMode = 0;
				}
				if (1 == fileEntry.getDirection() || 3 == fileEntry.getDirection()) {
					VCardEntry vCardEntry = MessageUtil.readVCard(fileEntry.getFileName());
					LogApi.d("IM_FileTransferManager", "onVCardTransferCompleted vCardEntry:" + vCardEntry
							+ ", chatType:" + fileEntry.getChatType());
					if (vCardEntry == null) {
						return;
					}
					boolean isNeedAddToSMS = addAfterCompleted && isIconMode == 0;
					String globalMsgId = fileEntry.getGlobalMsgId();
					long uid = MessageTable.getInstance().queryUIDByGlobalMsgId(globalMsgId);
					int transferType = fileEntry.getTransferType();
					LogApi.i("IM_FileTransferManager", "onVCardTransferCompleted fileTransferType : " + transferType
							+ " globalMsgId : " + globalMsgId + " uid : " + uid);
					// An HTTP transfer whose message already exists (uid above 0) must not get a
					// second message.
					if (1 == transferType && uid > 0L) {
						isNeedAddToSMS = false;
					}
					if (2 == fileEntry.getChatType()) {
						MessageTable.getInstance().updateFileMsgIdAndFileContent(fileEntry.getRecordId(),
								fileEntry.getMsgId(), vCardEntry.toString(), fileEntry.getChatType());
					} else {
						broadcastIncomingFile(fileEntry, isNeedAddToSMS, "[vCard]", vCardEntry.toString());
					}
				}
				uiHandler.obtainMessage(2, fileEntry.getDirection(), 0, Long.valueOf(fileEntry.getRecordId()))
						.sendToTarget();
				uiHandler.obtainMessage(1, isIconMode != 0 ? 1 : 0, 0, Long.valueOf(fileEntry.getRecordId()))
						.sendToTarget();
			}
		};
		ExecutorService threadPool = Executors.newSingleThreadExecutor();
		threadPool.submit(r);
		threadPool.shutdown();
	}

	/**
	 * Location completion. For a received location, the saved file is read into one-slot arrays
	 * and rebuilt as JSON; a null result returns without posting anything. Group rows get the JSON
	 * as content and body, while single chats always get a new text message.
	 */
	private void onLocationTransferCompleted(final FileTransferEntry fileEntry) {

		Runnable r = new Runnable() {

			@Override
			public void run() {
				if (1 == fileEntry.getDirection()) {
					String[] bodies = new String[1];
					String[] longitudes = new String[1];
					String[] latitudes = new String[1];
					String[] accuracies = new String[1];
					LogApi.d("IM_FileTransferManager", "onLocationTransferCompleted FileName:" + fileEntry.getFileName());
					SciShare.readRcsLocFile(bodies, longitudes, latitudes, accuracies, fileEntry.getFileName());
					LogApi.d("IM_FileTransferManager", "onLocationTransferCompleted longitude:" + longitudes[0]);
					String textMessage = Conversation.getTextLocationJson(bodies[0], longitudes[0], latitudes[0],
							accuracies[0]);
					LogApi.d("IM_FileTransferManager", "onLocationTransferCompleted body:" + textMessage);
					if (textMessage == null) {
						return;
					}
					if (2 == fileEntry.getChatType()) {
						MessageTable.getInstance().updateFileMsgIdAndFileContent(fileEntry.getRecordId(),
								fileEntry.getMsgId(), textMessage, fileEntry.getChatType());
						LogApi.d("IM_FileTransferManager", "onLocationTransferCompleted body:" + textMessage
								+ ", result:"
								+ MessageTable.getInstance().updateGroupMessageBodyWithLocationInfo(fileEntry.getMsgId(),
										textMessage));
					} else {
						broadcastIncomingFile(fileEntry, true, "[Location]", textMessage);
					}
				}
				// arg2 5 sends the handler down the text-message path. arg1 1 on the next message
				// marks icon mode, and since haveComplete is true, the what-1 handling does not
				// announce it again.
				uiHandler.obtainMessage(2, fileEntry.getDirection(), 5, Long.valueOf(fileEntry.getRecordId()))
						.sendToTarget();
				uiHandler.obtainMessage(1, 1, 0, Long.valueOf(fileEntry.getRecordId())).sendToTarget();
			}
		};
		ExecutorService threadPool = Executors.newSingleThreadExecutor();
		threadPool.submit(r);
		threadPool.shutdown();
	}

	/**
	 * Voice completion on a plain thread. Received single-chat voice messages go through
	 * broadcastIncomingFile. An HTTP transfer whose message already exists gets no second one.
	 */
	private void onVoiceTransferCompleted(final long recordId, final FileTransferEntry fileEntry) {
		new Thread() {

			@Override
			public void run() {

				String globalMsgId = fileEntry.getGlobalMsgId();
				long uid = MessageTable.getInstance().queryUIDByGlobalMsgId(globalMsgId);
				int transferType = fileEntry.getTransferType();
				LogApi.i("IM_FileTransferManager", "onVoiceTransferCompleted fileTransferType : " + transferType
						+ " globalMsgId : " + globalMsgId + " uid : " + uid);
				boolean isNeedAddToSMS = (1 == transferType && uid > 0L) ? false : addAfterCompleted;
				if (1 == fileEntry.getChatType() && (1 == fileEntry.getDirection() || 3 == fileEntry.getDirection())) {
					broadcastIncomingFile(fileEntry, isNeedAddToSMS, "[Voice message]", null);
				}
				uiHandler.obtainMessage(2, fileEntry.getDirection(), 0, Long.valueOf(recordId)).sendToTarget();
				// arg1 0 means no preview, so broadcastMessageIncomingEvent shows the message here
				// only when addAfterCompleted is set.
				uiHandler.obtainMessage(1, 0, 0, Long.valueOf(recordId)).sendToTarget();
			}

		}.start();
	}

	/**
	 * Completion for generic files on a plain thread. A message is added only for received
	 * single-chat files, only when addAfterCompleted and auto-accept are on and there was no
	 * preview, and never for HTTP transfers when multi-device support is configured.
	 */
	private void onFileCompletedThread(final long recordId, final FileTransferEntry entry) {
		new Thread() {

			@Override
			public void run() {
				int isIconMode = (!TextUtils.isEmpty(entry.getCompressPath())
						&& SysApi.FileUtils.isFileExist(entry.getCompressPath())) ? 1 : 0;
				LogApi.i("IM_FileTransferManager", "onFileTransferCompleted fileCompressPath : "
						+ entry.getCompressPath() + " bIsaddAfterCompleted : " + addAfterCompleted
						+ " mFileAutoAccept : " + fileAutoAccept + " transferType : " + entry.getTransferType());
				boolean isNeedAddToSMS;
				if (1 == entry.getTransferType() && ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_MULTI_DEV")) {
					LogApi.i("IM_FileTransferManager",
							"onFileTransferCompleted SDK support Multi-Dev, file transfer via http should not add a message");
					isNeedAddToSMS = false;
				} else if (addAfterCompleted && fileAutoAccept && isIconMode == 0) {
					isNeedAddToSMS = true;
				} else {
					isNeedAddToSMS = false;
				}
				if (1 == entry.getChatType() && 1 == entry.getDirection()) {
					broadcastIncomingFile(entry, isNeedAddToSMS, "[File]", null);
				}
				logger.debug("onFileTransferCompleted() isNeedAddSmsDB = " + isNeedAddToSMS);
				uiHandler.obtainMessage(2, entry.getDirection(), 0, Long.valueOf(recordId)).sendToTarget();
				// The incoming event is posted only when a message was just added. Otherwise the
				// message already exists and was announced on arrival.
				if (isNeedAddToSMS) {
					uiHandler.obtainMessage(1, 0, 0, Long.valueOf(recordId)).sendToTarget();
				}
			}

		}.start();
	}

	/**
	 * Single chat only. Either creates the incoming message now and links the record to it, saving
	 * any waiting SIP instance, or updates the existing message's body and content.
	 */
	private void broadcastIncomingFile(FileTransferEntry fileEntry, boolean isNeedAddToSMS, String infoText,
			String subInfoText) {
		String displayName;
		if (fileEntry.getFileType().equals("rcs.im")) {
			displayName = subInfoText;
		} else {
			displayName = infoText + " file:/" + fileEntry.getFileName();
		}
		if (1 == fileEntry.getChatType()) {
			LogApi.d("IM_FileTransferManager", "dealSingleFileTransferCompleted isNeedAddToSms:" + isNeedAddToSMS
					+ ", file:" + fileEntry.getFileName());
			if (isNeedAddToSMS) {
				MessagingApi.dbChangeNotifyEnabled = false;
				long recordId = MessageTable.getInstance().addIncomingFileTransferAttachedTextMessage(
						fileEntry.getThreadId(), fileEntry.getPeerUri(), displayName, fileEntry.getFileType(),
						fileEntry.getGlobalMsgId(), fileEntry.getServerSubject(), fileEntry.getContributionId(),
						fileEntry.getReplyToId(), fileEntry.getExtraData(), fileEntry.getIsCurService(),
						fileEntry.getServiceKind());
				MessageTable.getInstance().updateFileMsgIdAndFileContent(fileEntry.getRecordId(), recordId,
						subInfoText, 1);
				String instanceId;
				synchronized (sipInstanceMap) {
					// remove both reads and deletes the entry, so the instance is saved at most
					// once.
					instanceId = sipInstanceMap.remove(fileEntry.getGlobalMsgId());
				}
				if (!TextUtils.isEmpty(instanceId)) {
					MessageTable.getInstance().saveInstanceIdByMsgId(recordId, instanceId);
				}
				MessagingApi.dbChangeNotifyEnabled = true;
				MessagingApi.broadcastDbChanged();
			} else {
				MessageTable.getInstance().updateSmsBody(fileEntry.getMsgId(), displayName);
				long msgId = fileEntry.getMsgId();
				if (!TextUtils.isEmpty(subInfoText)) {
					MessageTable.getInstance().updateFileMsgIdAndFileContent(fileEntry.getRecordId(), msgId,
							subInfoText, 1);
				}
			}
		}
	}

	/**
	 * Marks the record 3 with its full size and clears resend tracking for the chat types below.
	 * It then copies the status onto the message, calls MessagingApi.ananlysis for non-location
	 * files and starts the completion task for the file kind.
	 */
	private void onFileTransferCompletedRecord(long recordId, long transferId) {
		String fileFullName;
		String filetype;
		FileTransferEntry fileEntry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		if (null == fileEntry) {
			LogApi.i("IM_FileTransferManager", "onFileTransferCompleted_r Error recordId = " + recordId
					+ " transferId = " + transferId);
			return;
		}
		boolean result = MessageTable.getInstance().updateFileTransferStatus(recordId, 3, fileEntry.getFileSize(), 0L);
		int chatType = fileEntry.getChatType();
		// By operator precedence this means group or mass chats, or single chats while
		// groupFileViaFt is false.
		if (sessionFactory != null && (chatType == 2 || chatType == 3 || chatType == 1 && !groupFileViaFt)) {
			MessageResendManager.removeFromResendList(fileEntry.getGlobalTransId());
		}
		fileFullName = fileEntry.getFileName();
		filetype = fileEntry.getFileType();
		LogApi.i("IM_FileTransferManager", "onFileTransferCompleted_r fullFilename = " + fileFullName
				+ " filetype = " + filetype);
		markFileTransferStatus(fileEntry, 3);
		if (!filetype.equals("rcs.im")) {
			MessagingApi.ananlysis(recordId, false);
		}
		if ("rcs.image".equals(filetype)) {
			onImageTransferCompleted(fileEntry);
		} else if ("rcs.video".equals(filetype)) {
			onVideoTransferCompleted(fileEntry);
		} else if ("rcs.vcard".equals(filetype)) {
			onVcardTransferCompleted(fileEntry);
		} else if ("rcs.im".equals(filetype)) {
			onLocationTransferCompleted(fileEntry);
		} else if ("rcs.ptt".equals(filetype)) {
			onVoiceTransferCompleted(recordId, fileEntry);
		} else {
			onFileCompletedThread(recordId, fileEntry);
		}
		LogApi.i("IM_FileTransferManager", "onFileTransferCompleted_r type:" + fileEntry.getDirection()
				+ ",recordId:" + recordId + ",transferId:" + transferId + ", result:" + result);
	}

	/**
	 * result is the entry direction passed through the handler. Received locations in single and
	 * group chats are announced as incoming with status 4, and sent ones broadcast 16. Mass sends
	 * always broadcast 16.
	 */
	private void onFileTransferCompletedText(long recordId, int result) {
		int chatType = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId).getChatType();
		Message textMessage = MessageTable.getInstance().getFileMessageToTextMessageByRecordId(recordId);
		logger.debug("onFileTransferCompleted() type:" + (textMessage instanceof TextMessage) + ", chattype = "
				+ chatType + ", type = " + result);
		if (chatType == 1) {
			if (1 == result) {
				broadcastTextMessageIncoming((TextMessage) textMessage, 4);
			} else {
				broadcastTextMessageStatus(textMessage, 16);
			}
		}

		if (chatType == 3) {
			broadcastTextMessageStatus(textMessage, 16);
		}

		if (chatType == 2) {
			if (1 == result) {
				broadcastTextMessageIncoming((TextMessage) textMessage, 4);
			} else {
				broadcastTextMessageStatus(textMessage, 16);
			}
		}
	}

	@Override
	public void onFileTransferCompleted2(long recordId, long transferId) {
		onFileTransferCompletedRecord(recordId, transferId);
	}

	/**
	 * Stores the downloaded thumbnail path against the global message id.
	 */
	@Override
	public void onHttpThumbDownloadOk(String cGlobalMsgId, String savePath) {
		LogApi.i("IM_FileTransferManager", "onHttpThumbDownloadOk globalMsgId : " + cGlobalMsgId + " thumbPath : "
				+ savePath);
		MessageTable.updateThumbPath(cGlobalMsgId, savePath);
	}

	/**
	 * Marks the record rejected (5), stops resend tracking and notifies listeners. It then
	 * broadcasts 64 as a text or file message, depending on the type.
	 */
	@Override
	public void onFileTransferRejected(long recordId, long transferId) {
		FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		if (null == entry) {
			logger.debug("onFileTransferRejected Error recordId = " + recordId + " transferId = " + transferId);
			entry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
			if (entry == null) {
				logger.debug("onFileTransferRejected() getFileTransferEntryByTransferId Error ");
				return;
			}
		}
		if (sessionFactory != null) {
			MessageResendManager.removeFromResendList(entry.getGlobalTransId());
		}
		long recordid = entry.getRecordId();
		boolean result = MessageTable.getInstance().updateFileTransferStatus(recordid, 5);
		markFileTransferStatus(entry, 5);
		entry.setStatus(5);
		for (FileTransferListener lsr : fileTransferListeners) {
			lsr.onFileTransferRejected(recordid);
		}
		logger.debug("onFileTransferRejected Update file transfer status to REJECTED: _id=" + recordid
				+ ", transferId=" + transferId + ", result=" + result);
		if (entry.getFileType().equals("rcs.im")) {
			broadcastTextMessageStatus(MessageTable.getInstance().getFileMessageToTextMessageByRecordId(recordid), 64);
		} else {
			broadcastMessageStatus(MessageTable.getInstance().getFileMessageByRecordId(recordid), 64);
		}
	}

	/**
	 * Handles a failed transfer. A completed record (3) is left alone. An outgoing transfer that
	 * will be retried, or whose group is waiting to be created, goes back to 0. Otherwise it is
	 * marked 7, listeners are told and failure is broadcast.
	 */
	@Override
	public void onFileTransferFailed2(long recordId, long transferId, long errorCode) {
		FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		if (null == entry) {
			logger.debug("onFileTransferFailed() getFileTransferEntryByRecordId Error recordId = " + recordId
					+ " transferId = " + transferId + " stateCode = " + errorCode);
			entry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
			if (entry == null) {
				logger.debug("onFileTransferFailed() getFileTransferEntryByTransferId Error ");
				return;
			}
		}
		// Resend tracking is dropped here only when groupFileViaFt is set and automatic resend is
		// unsupported. In other cases retrySend below decides.
		if (groupFileViaFt && !MessageResendManager.getAutoResendSupported() && sessionFactory != null) {
			MessageResendManager.removeFromResendList(entry.getGlobalTransId());
		}
		logger.debug("sa_ShareSendFailed:globalmsgId = " + entry.getGlobalMsgId() + " globalTranfId = "
				+ entry.getGlobalTransId() + " filename = " + entry.getFileName());

		if (entry.getStatus() == 3) {
			logger.debug("onFileTransferFailed() already completed recordId = " + recordId + " transferId = "
					+ transferId);
			return;
		}
		logger.debug("onFileTransferFailed() getFileTransferEntryByTransferId ok");
		long recordid = entry.getRecordId();

		// a group waiting for re-creation or an automatic retry keeps the file pending
		boolean bNeedCreate = false;
		boolean bNeedSend = false;
		if (2 == entry.getChatType() || 3 == entry.getChatType()) {
			// A group that is waiting to be created will send the file once it exists, so the
			// failure is not final.
			bNeedCreate = MessageResendManager.getGroupWaitCreateMap().get(entry.getThreadId()) != null;
			bNeedSend = MessageResendManager.retrySend(entry.getGlobalTransId(), entry.getDirection(),
					entry.getChatType());
		}
		if (1 == entry.getChatType()) {
			bNeedSend = MessageResendManager.retrySend(entry.getGlobalTransId(), entry.getDirection(),
					entry.getChatType());
		}
		logger.debug("onFileTransferFailed: threadId  " + entry.getThreadId() + " bNeedCreate = " + bNeedCreate
				+ " bNeedSend = " + bNeedSend);
		// Only outgoing transfers are kept pending; incoming ones fail at once.
		if (entry.getDirection() == 2 && (bNeedCreate || bNeedSend)) {
			MessageTable.getInstance().updateFileTransferStatus(recordid, 0);
			return;
		}

		boolean result = MessageTable.getInstance().updateFileTransferStatus(recordid, 7);
		String fileFullName = entry.getFileName();
		String filetype = entry.getFileType();
		logger.debug(" onFileTransferFailed fullFilename = " + fileFullName + " filetype = " + filetype);
		// A 404 sets file validity to -2 and saves only that column, so the record can show the
		// file as no longer available.
		if (errorCode == 404L) {
			entry.setFileValidity(-2L);
			FileTransferTable.updateFileTransfer(context.getContentResolver(), entry, new String[] { "file_validity" });
		}
		entry.setStatus(7);
		markFileTransferStatus(entry, 7);

		for (FileTransferListener lsr : fileTransferListeners) {
			lsr.onFileTransferFailed(recordid);
		}

		// The error code is stored on the entry so broadcastFailedStatus can copy it onto the file
		// message.
		entry.setStateCode(errorCode);
		int broadCastStatus = broadcastFailedStatus(entry);
		if (!filetype.equals("rcs.im")) {
			MessagingApi.ananlysis(recordid, false);
		}
		logger.debug("onFileTransferFailed() Update file transfer status to FAILED: _id=" + recordid
				+ ", transferId=" + transferId + ", result=" + result + ",broadCastStatus:" + broadCastStatus);
	}

	/**
	 * Marks the record canceled (4), stops resend tracking, notifies listeners and broadcasts
	 * failure (64). The analysis call passes true here, while completion and failure pass false.
	 */
	@Override
	public void onFileTransferCanceled2(long recordId, long transferId) {
		FileTransferEntry entry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		if (null == entry) {
			logger.debug("onFileTransferCanceled Error recordId = " + recordId + " transferId = " + transferId);
			entry = MessageTable.getInstance().getFileTransferEntryByTransferId(transferId);
			if (entry == null) {
				logger.debug("onFileTransferCanceled() getFileTransferEntryByTransferId Error ");
				return;
			}
		}
		boolean result;
		long recordid = entry.getRecordId();
		result = MessageTable.getInstance().updateFileTransferStatus(recordid, 4);
		String filetype = entry.getFileType();

		if (sessionFactory != null) {
			MessageResendManager.removeFromResendList(entry.getGlobalTransId());
		}

		markFileTransferStatus(entry, 4);
		entry.setStatus(4);

		for (FileTransferListener lsr : fileTransferListeners) {
			lsr.onFileTransferCanceled(recordid);
		}
		int status = broadcastFailedStatus(entry);
		if (!filetype.equals("rcs.im")) {
			MessagingApi.ananlysis(recordid, true);
		}
		logger.debug("onFileTransferCanceled() Update file transfer status to CANCELED: _id=" + recordid
				+ ", transferId=" + transferId + ", result=" + result + ",broadCastStatus:" + status);
	}

	/**
	 * Broadcasts failure (64) as a text or file message, copying the entry's state code onto the
	 * file message, then sends the failed-option broadcast with the peer URI. Always returns 64.
	 */
	private int broadcastFailedStatus(FileTransferEntry entry) {
		long recordid = entry.getRecordId();
		String filetype = entry.getFileType();
		long errorCode = entry.getStateCode();

		if (filetype.equals("rcs.im")) {
			broadcastTextMessageStatus(MessageTable.getInstance().getFileMessageToTextMessageByRecordId(recordid), 64);
		} else {
			FileMessage fileMsg = getFileMessageByEntry(entry);
			if (fileMsg != null) {
				fileMsg.setStateCode(errorCode);
			}
			broadcastMessageStatus(fileMsg, 64);
		}

		LogApi.d("IM_FileTransferManager", "broadCastMessageStatusAsFail peerUri = " + entry.getPeerUri());
		Intent intent = new Intent("com.huawei.rcs.MESSAGE_FAILED_OPTION");
		intent.putExtra("com.huawei.rcs.MESSAGE_FAILED_PEERURI", entry.getPeerUri());
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		return 64;
	}

	/**
	 * Finds the file message by record id, falling back to the transfer id. Returns null when both
	 * lookups fail or the entry is null.
	 */
	private FileMessage getFileMessageByEntry(FileTransferEntry fileEntry) {
		FileMessage fileMessage = null;
		if (fileEntry == null) {
			logger.error("getFileMessageByFileEntry() null == entry Error ");
			return null;
		}

		fileMessage = MessageTable.getInstance().getFileMessageByRecordId(fileEntry.getRecordId());
		if (fileMessage == null) {
			logger.error("getFileMessageByFileEntry null == message recordId = " + fileEntry.getRecordId()
					+ " transferId = " + fileEntry.getTransferId());
			fileMessage = MessageTable.getInstance().getFileMessageByTransferId(fileEntry.getTransferId());
			if (fileMessage == null) {
				logger.error("getFileMessageByFileEntry() getFileMessageByTransferId Error ");
				return null;
			}
		} else {
			logger.info("getFileMessageByFileEntry()  ok message keyId = " + fileMessage.getKeyId() + " status = "
					+ fileMessage.getStatus());
		}
		return fileMessage;
	}

	/**
	 * Callback that stores the engine's numeric session id on the record. Later callbacks use it
	 * to find the record when the record id is unknown.
	 */
	@Override
	public boolean saveFileTransferId2(long recordId, long transferId) {
		boolean result = MessageTable.getInstance().saveFileTransferId(recordId, transferId);
		logger.debug("saveFileTransferId: recordId=" + recordId + ", transferId=" + transferId + ", result=" + result);
		return result;
	}

	/**
	 * String form: the id is set as the entry's transfer key, and the update is limited to the
	 * global_trans_id column. Returns true when at least one row changed.
	 */
	@Override
	public boolean saveFileTransferIdExt(long recordId, String transferId) {
		FileTransferEntry fileEntry = new FileTransferEntry();
		fileEntry.setRecordId(recordId);
		fileEntry.setTransferKey(transferId);
		int result = FileTransferTable.updateFileTransfer(context.getContentResolver(), fileEntry,
				new String[] { "global_trans_id" });
		logger.debug("saveFileTransferId: recordId=" + recordId + ", transferId=" + transferId + ", result=" + result);
		return result > 0;
	}

	@Override
	public long queryFileMsgId(String pcGlobalTransId) {
		// Returns the record id, not a message id, for the given global transfer id.
		long msgId = MessageTable.getInstance().queryFileTransferRecordId(pcGlobalTransId);
		logger.debug("queryFileMsgId: pcGlobalTransId=" + pcGlobalTransId + ", return: msgId = " + msgId);
		return msgId;
	}

	/**
	 * Returns the number of rows updated, or 0 when no record exists.
	 */
	@Override
	public long saveGlobalMsgId(long recordId, String pcGlobalMsgId) {
		FileTransferEntry fileTransferEntry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		if (fileTransferEntry == null) {
			logger.debug("saveGlobalMsgId Error recordId = " + recordId + " pcGlobalMsgId = " + pcGlobalMsgId);
			return 0;
		}

		int count = MessageTable.getInstance().saveFileGlobalMsgId(recordId, pcGlobalMsgId,
				fileTransferEntry.getChatType(), fileTransferEntry.getMsgId());
		logger.debug("saveGlobalMsgId: pcGlobalMsgId = " + pcGlobalMsgId + " recordId = " + recordId + " conut = "
				+ count);
		return count;
	}

	/**
	 * Mirrors a file transfer status onto the attached text or group message.
	 */
	private boolean markFileTransferStatus(FileTransferEntry fileEntry, int mark) {
		if (fileEntry == null) {
			return false;
		}

		long msgId = fileEntry.getMsgId();
		// -1 means no attached message, as with incoming records that addIncomingFileToDB created
		// before their message.
		if (-1 == msgId) {
			return false;
		}
		logger.debug("markFileTransferStatus msgId = " + msgId + " status = " + mark + " chatType = "
				+ fileEntry.getChatType() + " type = " + fileEntry.getDirection());
		// Chat type 1 updates the text-message table, and 2 or 3 the group table. Any other chat
		// type changes nothing but still returns true.
		if (2 != fileEntry.getChatType() && 3 != fileEntry.getChatType()) {
			if (1 == fileEntry.getChatType()) {
				// Single chat: 0 to 2 become sending or receiving; 3 becomes sent, or text status
				// 6 for received; 4 to 7 become failure, or 64 for received; 11 becomes
				// undelivered, for outgoing only. Other marks change nothing.
				switch (mark) {
				case 0:
				case 1:
				case 2:
					if (2 == fileEntry.getDirection()) {
						MessageTable.markOutgoingTextMessageStatusAsSending(msgId);
					} else if (1 == fileEntry.getDirection()) {
						MessageTable.markIncomingTextMessageStatusAsRecving(msgId);
					}
					break;
				case 3:
					if (2 == fileEntry.getDirection()) {
						MessageTable.markOutgoingTextMessageStatusAsSent(msgId);
					} else {
						MessageTable.markTextMessageStatus(msgId, 6);
					}
					break;
				case 4:
				case 5:
				case 6:
				case 7:
					if (2 == fileEntry.getDirection()) {
						MessageTable.getInstance().markOutgoingTextMessageStatusAsFailure(msgId);
					} else {
						MessageTable.markTextMessageStatus(msgId, 64);
					}
					break;
				case 11:
					if (2 == fileEntry.getDirection()) {
						MessageTable.markOutgoingTextMessageStatusAsUndelivered(msgId);
					}
					break;
				default:
					break;
				}
			}
		} else {
			// Group and mass: 0 to 2 become 0 when sending or 5 when receiving; 3 becomes 1 or 6;
			// 4 to 7 become failed or 4. Mark 11 changes nothing here.
			switch (mark) {
			case 0:
			case 1:
			case 2:
				if (2 == fileEntry.getDirection()) {
					MessageTable.getInstance().markGroupMessageStatus(msgId, 0);
				} else if (1 == fileEntry.getDirection()) {
					MessageTable.getInstance().markGroupMessageStatus(msgId, 5);
				}
				break;
			case 3:
				if (2 == fileEntry.getDirection()) {
					MessageTable.getInstance().markGroupMessageStatus(msgId, 1);
				} else {
					MessageTable.getInstance().markGroupMessageStatus(msgId, 6);
				}
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				if (2 == fileEntry.getDirection()) {
					MessageTable.getInstance().markSendingGroupMessageStatusAsFailed(msgId);
				} else {
					MessageTable.getInstance().markGroupMessageStatus(msgId, 4);
				}
				break;
			default:
				break;
			}
		}
		return true;
	}

	public void setCurrentChatUri(String uri) {
		currentChatUri = uri;
	}

	public void clearCurrentChatUri(String uri) {
		currentChatUri = null;
	}

	/**
	 * With no current chat set, nothing counts as current.
	 */
	private boolean isCurrentChat(String uri) {
		if (currentChatUri != null) {
			return currentChatUri.equals(uri);
		}
		return false;
	}

	/**
	 * Adds each engine participant except the local user to the group and writes one notice naming
	 * them, for example "a,b". Returns false only when the list is empty, so the caller can write
	 * its own notice.
	 */
	private boolean addGroupPartpLstMember(ChatGroupEntry entry, long dwPartpLstId, boolean isNotify) {
		int iMemberCount = SciPartp.lstGetSize(dwPartpLstId);
		if (iMemberCount <= 0) {
			return false;
		}

		long threadId = entry.getThreadId();
		String groupSubject = entry.getGroupName();
		boolean isCurrent = isCurrentChat(groupSubject);
		String uri = entry.getSelfUri();
		if (uri == null) {
			uri = "";
		}
		String addMember = "";

		String pcPartpInfo[] = new String[4];

		for (int i = 0; i < iMemberCount; ++i) {
			// Each participant fills a four-slot array: slot 1 holds the URI and slot 3 the
			// numeric member type, which GroupMemberTable converts.
			SciPartp.lstGetPartp(dwPartpLstId, i, pcPartpInfo);
			String userName = SciCfg.getUriUserPart(pcPartpInfo[1]);
			int type = GroupMemberTable.toMemberType(Integer.parseInt(pcPartpInfo[3]));

			if (!SysApi.PhoneUtils.compareUri(uri, userName)) {
				if ("".equals(addMember)) {
					addMember = userName;
				} else {
					addMember = addMember + "," + userName;
				}
				MessageTable.getInstance().addGroupChatMember(threadId, null, userName, 1, type);
			}
		}
		// isNotify selects an invite notice rather than a member-entered notice. When nobody was
		// added, only the invite form writes an empty notice.
		if (!"".equals(addMember)) {
			if (isNotify) {
				MessageTable.getInstance().addGroupInviteTextGroupMessage(threadId, addMember, isCurrent);
			} else {
				MessageTable.getInstance().addMemberEnterTextGroupMessage(threadId, addMember, isCurrent);
			}
			logger.debug("addGroupPartpLstMember groupname" + groupSubject + " enter member:" + addMember);
		} else {
			if (isNotify) {
				MessageTable.getInstance().addGroupInviteTextGroupMessage(threadId, "", isCurrent);
			}
			logger.debug("addGroupPartpLstMember groupname" + groupSubject + " no member");
		}
		return true;
	}

	/**
	 * Finds the group for an incoming group file, creating it when it is not known yet.
	 */
	private ChatGroupEntry getGlobalGroupEntry(String groupGlobalID, String chatUri, String subject, long partpLstID,
			String convId) {
		// Finds or creates the group for an incoming group file. Callers drop the file when this
		// returns null.
		ChatGroupEntry retEntry = null;
		LogApi.i("IM_FileTransferManager", "getGlobalGroupEntry :  pcGlobalGrpId : " + groupGlobalID
				+ " pcChatUri = " + chatUri + " pcSubject = " + subject + " dwPartpLstId = " + partpLstID
				+ " pcConversationId = " + convId);
		// Without a global group id the group can be neither matched nor created.
		if (TextUtils.isEmpty(groupGlobalID)) {
			LogApi.e("IM_FileTransferManager", "getGlobalGroupEntry pcGlobalGrpId is empty");
			return retEntry;
		}

		// Matches by global group id, then by conversation id. A matched group gets the server
		// subject filled in if none is stored.
		retEntry = MessageTable.getInstance().getChatGroupEntryGlobalGroupId(groupGlobalID);
		if (null == retEntry) {
			retEntry = MessageTable.getInstance().getChatGroupEntryConversationId(convId);
		}
		if (null != retEntry) {

			LogApi.i("IM_FileTransferManager", "getGlobalGroupEntry:pcGlobalGrpId = " + groupGlobalID
					+ " ThreadId()= " + retEntry.getThreadId() + " groupName = " + retEntry.getGroupName()
					+ " chatUri = " + retEntry.getGlobalGroupId());

			String nickname = MessageTable.getInstance().getServerSubjectByThreadId(retEntry.getThreadId());
			if (null == nickname) {
				MessageTable.getInstance().updateServerGroupSubject(retEntry.getThreadId(), subject);
			}
		} else {
			// A public group is matched by chat URI before a new one is created.
			boolean isPub = ChatManager.isPubGroup(chatUri);
			if (isPub && !TextUtils.isEmpty(chatUri)) {
				retEntry = MessageTable.getInstance().getChatGroupEntryChatUri(chatUri);
				if (retEntry != null) {
					LogApi.i("IM_FileTransferManager",
							"getGlobalGroupEntry has found a GroupConversation with the same chatUri");
					return retEntry;
				}
			}
			String groupName = MessageTable.getInstance().generateGroupName();
			String cGlobalGrpId = SciIm.imGenerateGlobalGrpId();
			String cConvId = null;
			if (TextUtils.isEmpty(convId)) {
				cConvId = SciIm.imGenerateGlobalGrpId();
			} else {
				cConvId = convId;
			}
			// New group: a generated name and global id, the given conversation id or a generated
			// one, and the public flag derived from the chat URI.
			long threadId = MessageTable.getInstance().addIncomingChatGroupEntry(0L, 0L, groupName, groupGlobalID,
					chatUri, subject, System.currentTimeMillis(), cConvId, cGlobalGrpId, null, isPub ? 1 : 0);
			// If resetting the new row's thread id fails, the group is not used and null is
			// returned.
			boolean isOk = MessageTable.getInstance().resetGroupThreadId(threadId, threadId);
			if (!isOk) {
				LogApi.i("IM_FileTransferManager", "getGlobalGroupEntry fail to set threadid:" + threadId);
				return null;
			}

			retEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
			if (null == retEntry) {
				LogApi.i("IM_FileTransferManager", "getGlobalGroupEntry: canot get entry");
				return null;
			}
			// Non-public groups are recreated through the engine using the stored subject, URIs,
			// ids and owner.
			if (!isPub) {
				imService.recreateGroup(threadId, retEntry.getServerSubject(), retEntry.getChatUri(),
						retEntry.getGlobalGroupId(), null, retEntry.getConversationId(), retEntry.getRcsGroupId(),
						retEntry.getGroupOwner());
				LogApi.i("IM_FileTransferManager", "getGlobalGroupEntryEx: resend reCreate group chatUri= "
						+ retEntry.getGlobalGroupId() + ", threadId = " + threadId);
			}
			// A positive participant-list id adds the members with an invite notice. An empty list
			// or a missing id writes an empty invite notice instead.
			if (0 < partpLstID) {
				if (!addGroupPartpLstMember(retEntry, partpLstID, true)) {
					MessageTable.getInstance().addGroupInviteTextGroupMessage(threadId, "", false);
				}
			} else {
				MessageTable.getInstance().addGroupInviteTextGroupMessage(threadId, "", false);
			}
		}

		return retEntry;
	}

	/**
	 * Incoming group file or vCard. After the duplicate and space checks, the group is found or
	 * created, the record stored, the group shown in the chat list, the sender's nickname updated
	 * and the incoming event sent.
	 */
	@Override
	public void onReceiveGroupFileTransfer(long transferId, String pcGlobalGrpId, String pcChatUri, String pcSubject,
			String pcPartpInfo, String senderUri, String fileName, long fileSize, String pcGlobalMsgId,
			String serverSubject, String globalTransId, long dwPartpLstId, String pcPreviewPath, String pcUrlInfo,
			long fileValidity, int transferType, String pcExtra, String pcSubjectExtra, String pcTextExtra,
			String rcsGroupId, long duration) {
		logger.debug("onReceiveGroupFileTransfer:transferId = " + transferId + " pcGlobalGrpId=" + pcGlobalGrpId
				+ ",fileName:" + fileName + ",convId = " + pcExtra + ",contId = " + pcSubjectExtra);
		FileTransferEntry fileTransferEntry = null;
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}

		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, pcPreviewPath)) {
			return;
		}

		ChatGroupEntry groupEntry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcExtra);
		if (groupEntry != null) {
			String msgType = "rcs.file";
			int rcsMsgType = 101;
			String infoText = "[File]";
			int shareType = 3;

			// A vCard is detected by file name unless analysis is off. vCards use message type 107
			// and share type 2; files use 101 and 3.
			boolean isVcard = isVcardFileName(fileName);
			if (this.vcardAnalysisDisabled) {
				LogApi.i("IM_FileTransferManager", new StringBuilder()
						.append("onReceiveGroupFileTransfer Vcard is not to analyze:").append(false).toString());
				isVcard = false;
			}
			LogApi.d("IM_FileTransferManager", "onReceiveGroupFileTransfer isVcard:" + isVcard);
			if (isVcard) {
				msgType = "rcs.vcard";
				infoText = "[vCard]";
				rcsMsgType = 107;
				shareType = 2;
			}
			boolean isIconMode = true;
			if (TextUtils.isEmpty(pcPreviewPath)) {
				isIconMode = false;
				pcPreviewPath = "";
			}

			long recordId = addIncomingGroupFileToDB(fileTransferEntry, transferId, senderUri, fileName, fileSize,
					pcGlobalMsgId, serverSubject, globalTransId, pcPreviewPath, groupEntry, isIconMode, msgType,
					rcsMsgType, shareType, infoText, (int) duration, pcUrlInfo, fileValidity, transferType,
					pcSubjectExtra, pcTextExtra, null);
			long threadId = groupEntry.getThreadId();
			MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);

			// Participant info updates the sender's nickname, and listeners receive the changed
			// list with type 2.
			if (!TextUtils.isEmpty(pcPartpInfo) && !TextUtils.isEmpty(senderUri)) {
				List<PeerInfo> partpList = MessageTable.getInstance().updateSingleGroupMemberNickName(threadId,
						senderUri, pcPartpInfo);
				if (partpList != null) {
					for (FileTransferListener lsr : fileTransferListeners) {
						lsr.onFileChatGroupPartpInfoChange(groupEntry.getGroupName(), 2, partpList);
					}
				}
			}
			if (isVcard) {
				broadcastVcardIncomingEvent(recordId, false, isIconMode, true);
			} else {
				// isIconMode is passed as true, so a non-vCard file is announced on arrival
				// whether or not it came with a preview.
				broadcastMessageIncomingEvent(recordId, false, true, null);
			}
		}
	}

	/**
	 * Incoming group location, stored with message type 1 and share type 5.
	 * addIncomingGroupFileToDB treats that type as auto-accept, so no incoming broadcast is sent
	 * here.
	 */
	@Override
	public void onReceiveGroupLocationTransfer(long transferId, String pcGlobalGrpId, String pcChatUri,
			String pcSubject, String pcPartpInfo, String senderUri, String fileName, long fileSize,
			String pcGlobalMsgId, String serverSubject, String globalTransId, long dwPartpLstId, String pcUrlInfo,
			long fileValidity, int transferType, String pcExtra, String pcSubjectExtra, String pcTextExtra,
			String rcsGroupId) {
		logger.debug("onReceiveGroupLocationTransfer() transferId:" + transferId + ",pcGlobalGrpId:" + pcGlobalGrpId
				+ ",filename:" + fileName + ",pcSubject:" + pcSubject + ",globalTransId:" + globalTransId
				+ ",convId = " + pcExtra + ",contId = " + pcSubjectExtra);
		FileTransferEntry fileTransferEntry = null;
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}

		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, null)) {
			return;
		}
		ChatGroupEntry groupEntry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcExtra);
		if (groupEntry != null) {
			addIncomingGroupFileToDB(fileTransferEntry, transferId, senderUri, fileName, fileSize, pcGlobalMsgId,
					serverSubject, globalTransId, null, groupEntry, false, "rcs.im", 1, 5, "[Location]", 0, pcUrlInfo,
					fileValidity, transferType, pcSubjectExtra, pcTextExtra, null);
			long threadId = groupEntry.getThreadId();
			MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
		}
	}

	/**
	 * Incoming group voice message, stored with message type 105 and share type 1 and no preview.
	 * It is announced on arrival only when addAfterCompleted is false.
	 */
	@Override
	public void onReceiveGroupPttTransfer(long transferId, String pcGlobalGrpId, String pcChatUri, String pcSubject,
			String pcPartpInfo, String senderUri, String fileName, long fileSize, long duration,
			String pcGlobalMsgId, String serverSubject, String globalTransId, long dwPartpLstId, String pcUrlInfo,
			long fileValidity, int transferType, String pcExtra, String pcSubjectExtra, String pcTextExtra,
			String rcsGroupId) {
		logger.debug("onReceiveGroupPttTransfer:transferId = " + transferId + " pcGlobalGrpId = " + pcGlobalGrpId
				+ ",convId = " + pcExtra + ",contId = " + pcSubjectExtra);
		FileTransferEntry fileTransferEntry = null;
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}

		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, null)) {
			return;
		}
		ChatGroupEntry groupEntry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcExtra);
		if (groupEntry != null) {
			long recordId = addIncomingGroupFileToDB(fileTransferEntry, transferId, senderUri, fileName, fileSize,
					pcGlobalMsgId, serverSubject, globalTransId, null, groupEntry, false, "rcs.ptt", 105, 1,
					"[Voice message]", (int) duration, pcUrlInfo, fileValidity, transferType, pcSubjectExtra,
					pcTextExtra, null);
			long threadId = groupEntry.getThreadId();
			MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
			broadcastMessageIncomingEvent(recordId, false, false, null);
		}
	}

	/**
	 * Decides whether an incoming file is accepted, ignored as a duplicate or rejected.
	 */
	private boolean checkFileState(FileTransferEntry fileEntry, long transferId, long fileSize, String globalTransId,
			String pcPreviewPath) {

		// A previous record at 3 or 5 (completed or rejected) means the file was already handled,
		// so the new offer is refused.
		if (fileEntry != null && (3 == fileEntry.getStatus() || 5 == fileEntry.getStatus())) {
			LogApi.d("IM_FileTransferManager", "checkFileState reject filename= " + fileEntry.getFileName()
					+ " globalTransId = " + globalTransId + " status =" + fileEntry.getStatus());
			if (isNetAndImsOnline()) {
				imService.rejectFile(-1L, transferId, 3);
			}
			return false;
		}

		// A previous record at 0, 1 or 2 is still in progress. The new session id is stored on it
		// so its callbacks reach that record, and nothing new is stored.
		if (fileEntry != null
				&& (fileEntry.getStatus() == 0 || 1 == fileEntry.getStatus() || 2 == fileEntry.getStatus())) {
			LogApi.d("IM_FileTransferManager", "checkFileState ignore filename= " + fileEntry.getFileName()
					+ " globalTransId = " + globalTransId + " status =" + fileEntry.getStatus());
			MessageTable.getInstance().saveFileTransferId(fileEntry.getRecordId(), transferId);
			return false;
		}

		// A repeat offer with a preview for a known record is ignored. Records in other statuses,
		// such as 7 after a failure, get through when no preview came, and the add step then
		// replaces them.
		if (fileEntry != null && fileEntry.getRecordId() > 0 && !TextUtils.isEmpty(pcPreviewPath)) {
			LogApi.d("IM_FileTransferManager", "checkFileState repeat preview share");
			return false;
		}

		// Free space is read from the SD card, or from internal storage when the card reports 0.
		// Example: a 10 MB file with 5 MB free is refused.
		long availableSize = SysApi.FileUtils.getAvailableSizeOfSDCard();
		if (0 == availableSize) {
			availableSize = SysApi.FileUtils.getSystemAvailableSpace();
			logger.debug("checkFileState() has no sdcard, use data/data catalogue");
		}

		if (fileSize > availableSize) {
			logger.debug("checkFileState() has no sdcard or no space transferId:" + transferId + ",globalTransId:"
					+ globalTransId + ",fileSize:" + fileSize + ",available:" + availableSize);
			if (isNetAndImsOnline()) {
				imService.rejectFile(-1L, transferId, 3);
			}
			return false;
		}
		return true;
	}

	/**
	 * Incoming single-chat image. With image auto-accept off, the offer is only announced and
	 * waits. Otherwise an offer without a preview is auto-accepted, and the show-once rule decides
	 * when the message appears.
	 */
	@Override
	public void onReceiveImageFileTransfer(long transferId, String senderUri, String displayName, String fileName,
			int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, String pcPreviewPath,
			String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId,
			boolean isCurService, int serviceKind, String pcTextInImage) {
		logger.debug("onReceiveImageFileTransfer() transferId:" + transferId + ",senderUri:" + senderUri
				+ ",filename:" + fileName + ",previewImage:" + pcPreviewPath + ",pcGlobalMsgId:" + pcGlobalMsgId
				+ ",globalTransId:" + globalTransId + ",serviceKind:" + serviceKind);
		FileTransferEntry fileTransferEntry = null;
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}
		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, pcPreviewPath)) {
			return;
		}
		String senderNumber = MessageUtil.getUriUserPart(senderUri);
		ChatManager.setContactUri(senderNumber, senderUri);
		boolean isIconMode = true;
		if (TextUtils.isEmpty(pcPreviewPath)) {
			isIconMode = false;
			pcPreviewPath = "";
		} else {
			SciLog.logQoePrint("Image_thumbnail_notify");
		}
		// The message is created now when addAfterCompleted is false or a preview came. Image
		// auto-accept off also forces a message now.
		boolean isNeedAddToSms = !addAfterCompleted || isIconMode;
		if (!isImageShareAutoAccept()) {
			isNeedAddToSms = true;
		}
		logger.debug("onReceiveImageFileTransfer() bIsaddAfterCompleted:" + addAfterCompleted + " isIconMode = "
				+ isIconMode);
		long recordId = addIncomingFileToDB(transferId, fileName, fileSize, pcGlobalMsgId, serverSubject,
				globalTransId, pcPreviewPath, fileTransferEntry, senderNumber, displayName, "rcs.image", "[Image]", 0,
				isNeedAddToSms, fileDownloadUrl, fileValidity, transferType, contributionId, replyToId, null,
				isCurService, serviceKind);
		if (!isImageShareAutoAccept()) {
			broadcastIncomingEvent(recordId, false, pcTextInImage);
		} else {
			if (!isIconMode) {
				try {
					acceptFileTransferSession2(MessageTable.getInstance().getFileTransferEntryByRecordId(recordId),
							true);
				} catch (Exception e) {
					LogApi.e("IM_FileTransferManager", "accept file transfer Exception:" + e.getMessage());
					// If the accept throws, the method returns before the incoming broadcast.
					return;
				}
			}
			broadcastMessageIncomingEvent(recordId, false, isIconMode, pcTextInImage);
		}
	}

	/**
	 * Stores an incoming single-chat record, creating its message first when needed. Returns the
	 * new record id; the stored message id is -1 when no message was created yet.
	 */
	private long addIncomingFileToDB(long transferId, String fileName, int fileSize, String pcGlobalMsgId,
			String serverSubject, String globalTransId, String pcPreviewPath, FileTransferEntry oldEntry,
			String peerUri, String displayName, String msgType, String infoText, int duration, boolean isNeedAddToSms,
			String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId,
			String extraData, boolean isCurService, int serviceKind) {
		long threadId = MessageTable.getInstance().getOrCreateThreadId(peerUri);
		// The SIP instance is kept in the map under the global message id, to be saved on
		// whichever message is created for it.
		String sipInstance = SciShare.getSipInstance(transferId);
		synchronized (sipInstanceMap) {
			sipInstanceMap.put(pcGlobalMsgId, sipInstance);
		}
		long msgId = -1L;
		LogApi.d("IM_FileTransferManager", "addIncomingFileToDB isNeedAddToSms:" + isNeedAddToSms + ",file:"
				+ fileName);
		if (isNeedAddToSms) {
			MessagingApi.dbChangeNotifyEnabled = false;
			msgId = MessageTable.getInstance().addIncomingFileTransferAttachedTextMessage(threadId, peerUri, infoText,
					msgType, pcGlobalMsgId, serverSubject, contributionId, replyToId, extraData, isCurService,
					serviceKind);
			// Saved immediately when the message exists now; otherwise the map entry waits for
			// broadcastIncomingFile.
			if (!TextUtils.isEmpty(sipInstance)) {
				MessageTable.getInstance().saveInstanceIdByMsgId(msgId, sipInstance);
				synchronized (sipInstanceMap) {
					sipInstanceMap.remove(pcGlobalMsgId);
				}
			}
		}
		String fullFileName;
		// A resumed offer deletes the earlier record and message and reuses the earlier file name,
		// so the data lands on the same path.
		if (oldEntry != null) {
			long oldRecordId = oldEntry.getRecordId();
			long oldMsgId = oldEntry.getMsgId();
			fullFileName = oldEntry.getFileName();
			MessageTable.deleteMessageForResume(oldRecordId, oldMsgId, 1);
			logger.debug("addIncomingFileToDB filename exist then delete recordId = " + oldRecordId + " filename = "
					+ fullFileName + ",oldMsgId:" + oldMsgId);
		} else {
			fullFileName = fileName;
		}
		String fileHash = null;
		// A file hash is fetched only for offers that came with a preview.
		if (!TextUtils.isEmpty(pcPreviewPath)) {
			fileHash = SciShare.getFileHash(transferId);
		}
		LogApi.d("IM_FileTransferManager", "addIncomingFileToDB fileHash:" + fileHash);
		// Stored with direction 1 (incoming), chat type 1 and the engine's transfer id, which
		// later callbacks use to find the record.
		long recordId = MessageTable.getInstance().addFileTransferEntry(threadId, msgId, peerUri, displayName, 1,
				fullFileName, pcPreviewPath, msgType, fileSize, null, duration, transferId, pcGlobalMsgId,
				serverSubject, globalTransId, 1, fileDownloadUrl, fileValidity, transferType, contributionId,
				replyToId, extraData, fileHash, isCurService, serviceKind);
		if (isNeedAddToSms) {
			MessagingApi.dbChangeNotifyEnabled = true;
			MessagingApi.broadcastDbChanged();
		}
		// With IM backup on, the message, chat and file are copied into temporary tables under the
		// same thread. This does not affect the returned record id.
		if (SciIm.getIMBackUpFlag()) {
			long currentTimeMillis = System.currentTimeMillis();
			long backupThreadId = MessageTable.getInstance().getOrCreateThreadId(peerUri);
			MessageEntry messageEntry = MessageTable.fillMessageEntry(0L, backupThreadId, peerUri, currentTimeMillis,
					4, Integer.valueOf(1), infoText, pcGlobalMsgId, contributionId, false, msgType, replyToId,
					extraData, isCurService, serviceKind);
			messageEntry.setServerSubject(serverSubject);
			long tempMsgId = MessageTable.addTempSingleIM(messageEntry);
			SciLog.d("IM_FileTransferManager", "insert backup db:" + tempMsgId + " threadId:" + backupThreadId);
			messageEntry.setMsgId(tempMsgId);
			MessageTable.addTempSingleMsgExt(messageEntry);
			MessageTable.addTempSingleChat(MessageTable.fillSingleChatEntryValues(backupThreadId,
					MessageTable.getInstance().getChatConversationIdByThreadId(backupThreadId), peerUri,
					currentTimeMillis, null, 0));
			MessageTable.addTempFileShare(MessageTable.fillFileTransferEntryValues(tempMsgId, backupThreadId,
					Integer.valueOf(1), fullFileName, pcPreviewPath, FileTransUtils.getFileType(fullFileName),
					fileSize, null, 0, 0L, 2, displayName, peerUri, pcGlobalMsgId, serverSubject, globalTransId, 1,
					fileDownloadUrl, fileValidity, transferType, contributionId, replyToId, extraData, null,
					isCurService, null, serviceKind));
		}
		return recordId;
	}

	/**
	 * Stores a record bound to an existing message id. The SIP instance is kept in the map but not
	 * saved here.
	 */
	private long addIncomingFileToDBExt(long transferId, String fileName, int fileSize, String pcGlobalMsgId,
			String serverSubject, String globalTransId, String pcPreviewPath, FileTransferEntry oldEntry,
			String peerUri, String displayName, String msgType, String infoText, int duration, boolean isNeedAddToSms,
			String fileDownloadUrl, long fileValidity, int transferType, String contributionId, String replyToId,
			String extraData, boolean isCurService, String pcFileId, long msgId) {
		long threadId = MessageTable.getInstance().getOrCreateThreadId(peerUri);
		String sipInstance = SciShare.getSipInstance(transferId);
		synchronized (sipInstanceMap) {
			sipInstanceMap.put(pcGlobalMsgId, sipInstance);
		}
		return MessageTable.getInstance().addFileTransferEntryExt(threadId, msgId, peerUri, displayName, 1, fileName,
				pcPreviewPath, msgType, fileSize, null, duration, transferId, pcGlobalMsgId, serverSubject,
				globalTransId, 1, fileDownloadUrl, fileValidity, transferType, contributionId, replyToId, extraData,
				null, isCurService, pcFileId);
	}

	/**
	 * Incoming single-chat video. On Froyo or older the offer is refused. Without a preview it is
	 * auto-accepted only when video auto-accept is on, and the show-once rule decides when the
	 * message appears.
	 */
	@Override
	public void onReceiveVideoFileTransfer(long transferId, String senderUri, String displayName, String fileName,
			int fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId, long duration,
			String pcPreviewPath, String fileDownloadUrl, long fileValidity, int transferType, String contributionId,
			String replyToId, boolean isCurService, int serviceKind) {
		logger.debug("onReceiveVideoFileTransfer() transferId:" + transferId + ",senderUri:" + senderUri
				+ ",filename:" + fileName + ",previewImage:" + pcPreviewPath + ",pcGlobalMsgId:" + pcGlobalMsgId
				+ ",globalTransId:" + globalTransId + ",duration:" + duration + ",serviceKind:" + serviceKind);
		FileTransferEntry fileTransferEntry = null;
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}
		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, pcPreviewPath)) {
			return;
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			if (isNetAndImsOnline()) {
				imService.rejectFile(-1L, transferId, 3);
			}
			return;
		}
		String senderNumber = MessageUtil.getUriUserPart(senderUri);
		ChatManager.setContactUri(senderNumber, senderUri);
		boolean isIconMode = true;
		if (TextUtils.isEmpty(pcPreviewPath)) {
			isIconMode = false;
			pcPreviewPath = "";
		}
		// The message is created now when addAfterCompleted is false or a preview came.
		long recordId = addIncomingFileToDB(transferId, fileName, fileSize, pcGlobalMsgId, serverSubject,
				globalTransId, pcPreviewPath, fileTransferEntry, senderNumber, displayName, "rcs.video", "[Video]",
				(int) duration, !addAfterCompleted || isIconMode, fileDownloadUrl, fileValidity, transferType,
				contributionId, replyToId, null, isCurService, serviceKind);
		if (!isIconMode && isVideoShareAutoAccept()) {
			try {
				acceptFileTransferSession2(MessageTable.getInstance().getFileTransferEntryByRecordId(recordId), true);
			} catch (Exception e) {
				LogApi.e("IM_FileTransferManager", "accept file transfer Exception:" + e.getMessage());
				return;
			}
		}
		broadcastMessageIncomingEvent(recordId, false, isIconMode, null);
	}

	/**
	 * Incoming group video, stored with message type 111 and share type 4 and announced by the
	 * show-once rule.
	 */
	@Override
	public void onReceiveGroupVideoTransfer(long transferId, String pcGlobalGrpId, String pcChatUri,
			String pcSubject, String pcPartpInfo, String senderUri, String fileName, long fileSize, long duration,
			String pcGlobalMsgId, String serverSubject, String globalTransId, long dwPartpLstId,
			String pcPreviewPath, String pcUrlInfo, long fileValidity, int transferType, String pcExtra,
			String pcSubjectExtra, String pcTextExtra, String rcsGroupId) {
		logger.debug("onReceiveGroupVideoTransfer() transferId:" + transferId + ",pcGlobalGrpId:" + pcGlobalGrpId
				+ ",filename:" + fileName + ",previewImage:" + pcPreviewPath + ",pcSubject:" + pcSubject
				+ ",globalTransId:" + globalTransId + ",convId = " + pcExtra + ",contId = " + pcSubjectExtra);
		FileTransferEntry fileTransferEntry = null;
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}

		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, pcPreviewPath)) {
			return;
		}
		ChatGroupEntry groupEntry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcExtra);
		if (groupEntry != null) {
			boolean isIconMode = true;
			if (TextUtils.isEmpty(pcPreviewPath)) {
				isIconMode = false;
				pcPreviewPath = "";
			}
			long recordId = addIncomingGroupFileToDB(fileTransferEntry, transferId, senderUri, fileName, fileSize,
					pcGlobalMsgId, serverSubject, globalTransId, pcPreviewPath, groupEntry, isIconMode, "rcs.video",
					111, 4, "[Video]", (int) duration, pcUrlInfo, fileValidity, transferType, pcSubjectExtra,
					pcTextExtra, null);
			long threadId = groupEntry.getThreadId();
			MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
			broadcastMessageIncomingEvent(recordId, false, isIconMode, null);
		}
	}

	/**
	 * Incoming group image, stored with message type 103 and share type 0 and announced by the
	 * show-once rule.
	 */
	@Override
	public void onReceiveGroupImageTransfer(long transferId, String pcGlobalGrpId, String pcChatUri,
			String pcSubject, String pcPartpInfo, String senderUri, String fileName, long fileSize,
			String pcGlobalMsgId, String serverSubject, String globalTransId, long dwPartpLstId,
			String pcPreviewPath, String pcUrlInfo, long fileValidity, int transferType, String pcExtra,
			String pcSubjectExtra, String pcTextExtra, String rcsGroupId) {
		logger.debug("onReceiveGroupImageTransfer() transferId:" + transferId + ",pcGlobalGrpId:" + pcGlobalGrpId
				+ ",filename:" + fileName + ",previewImage:" + pcPreviewPath + ",pcSubject:" + pcSubject
				+ ",globalTransId:" + globalTransId + ",convId = " + pcExtra + ",contId = " + pcSubjectExtra);
		FileTransferEntry fileTransferEntry = null;
		if (!TextUtils.isEmpty(globalTransId)) {
			fileTransferEntry = MessageTable.getInstance().getFileMessageByGlobalTransId(globalTransId);
		}

		if (!checkFileState(fileTransferEntry, transferId, fileSize, globalTransId, pcPreviewPath)) {
			return;
		}
		ChatGroupEntry groupEntry = getGlobalGroupEntry(pcGlobalGrpId, pcChatUri, pcSubject, dwPartpLstId, pcExtra);
		if (groupEntry != null) {
			boolean isIconMode = true;
			if (TextUtils.isEmpty(pcPreviewPath)) {
				isIconMode = false;
				pcPreviewPath = "";
			}
			long recordId = addIncomingGroupFileToDB(fileTransferEntry, transferId, senderUri, fileName, fileSize,
					pcGlobalMsgId, serverSubject, globalTransId, pcPreviewPath, groupEntry, isIconMode, "rcs.image",
					103, 0, "[Image]", 0, pcUrlInfo, fileValidity, transferType, pcSubjectExtra, pcTextExtra, null);
			long threadId = groupEntry.getThreadId();
			MessageTable.getInstance().updateChatGroupIsDispInChatList(threadId, 1);
			broadcastMessageIncomingEvent(recordId, false, isIconMode, null);
		}
	}

	/**
	 * Stores an incoming group record after its group message, then decides whether listeners are
	 * told to auto-accept it. Returns the record id saved before the backup step, whatever that
	 * step does.
	 */
	private long addIncomingGroupFileToDB(FileTransferEntry oldEntry, long transferId, String senderUri,
			String fileName, long fileSize, String pcGlobalMsgId, String serverSubject, String globalTransId,
			String pcPreviewPath, ChatGroupEntry groupEntry, boolean isIconMode, String mimeType, int msgType,
			int shareType, String infoText, int duration, String pcUrlInfo, long fileValidity, int transferType,
			String contributionId, String replyToId, String extraData) {
		long currentTimeMillis = System.currentTimeMillis();
		long threadId = groupEntry.getThreadId();
		LogApi.d("IM_FileTransferManager", "addIncomingGroupFileToDB thread_id:" + threadId
				+ ",recordId:0, fileName:" + fileName + ",pcGlobalTransId:" + globalTransId);
		MessagingApi.dbChangeNotifyEnabled = false;
		long msgId = MessageTable.getInstance().addIncomingAttachGroupMessage(groupEntry, msgType, senderUri,
				infoText, pcGlobalMsgId, currentTimeMillis, false, isIconMode, serverSubject, contributionId,
				replyToId, extraData, 0);
		LogApi.d("IM_FileTransferManager", "addIncomingGroupFileToDB thread_id:" + threadId + " fileEntry = "
				+ oldEntry);
		// A resumed offer removes the earlier record and its message from the group tables.
		if (oldEntry != null) {
			long oldRecordId = oldEntry.getRecordId();
			long oldMsgId = oldEntry.getMsgId();
			String oldFileName = oldEntry.getFileName();
			MessageTable.deleteMessageForResume(oldRecordId, oldMsgId, 2);
			logger.debug("addIncomingGroupFileToDB filename exist then delete recordId = " + oldRecordId
					+ " filename = " + oldFileName + ",oldMsgId:" + oldMsgId);
		}
		String fileHash = null;
		if (!TextUtils.isEmpty(pcPreviewPath)) {
			fileHash = SciShare.getFileHash(transferId);
		}
		int serviceKind = 0;
		// Message type 1 is the location type used by onReceiveGroupLocationTransfer; it stores
		// serviceKind 6.
		if (msgType == 1) {
			logger.info("addIncomingGroupFileToDB this message is a location message via ft, serviceKind = 6");
			serviceKind = 6;
		}
		LogApi.d("IM_FileTransferManager", "addIncomingGroupFileToDB fileHash:" + fileHash);
		long recordId = MessageTable.getInstance().addFileTransferEntry(threadId, msgId, senderUri, null, 1, fileName,
				pcPreviewPath, mimeType, fileSize, null, duration, transferId, pcGlobalMsgId, serverSubject,
				globalTransId, 2, pcUrlInfo, fileValidity, transferType, contributionId, replyToId, extraData,
				fileHash, false, serviceKind);
		MessagingApi.dbChangeNotifyEnabled = true;
		MessagingApi.broadcastDbChanged();
		// Locations are always handed to listeners for auto-accept. Other files are handed over
		// only when group vCard auto-accept, group auto-accept or the SDK setting allows it.
		if (msgType == 1) {
			logger.info("addIncomingGroupFileToDB this message is a location message via ft, so auto accept");
			for (FileTransferListener lsr : fileTransferListeners) {
				lsr.onReceiveIncomingGroupTransfer(recordId, msgId, senderUri, fileName, shareType, pcPreviewPath);
			}
		} else {
			boolean isAutoAcceptGroupVcard = false;
			if (msgType == 107) {
				isAutoAcceptGroupVcard = autoAcceptGroupVcard;
			}
			fileAutoAccept = SciIm.imShareIsAutoAccept();
			logger.info("addIncomingGroupFileToDB mIsAutoAccept = " + fileAutoAccept + " isAutoAcceptGroupVcard : "
					+ isAutoAcceptGroupVcard);
			if (isAutoAcceptGroupVcard || isGroupFileAutoAccept() || fileAutoAccept) {
				for (FileTransferListener lsr : fileTransferListeners) {
					lsr.onReceiveIncomingGroupTransfer(recordId, msgId, senderUri, fileName, shareType, pcPreviewPath);
				}
			}
		}
		final long fileRecordId = recordId;
		// Backup copies the group, message, members and file into temporary tables. Members are
		// copied only when chatMemberIsExistInTmpTable reports none for the temporary thread.
		if (SciIm.getIMBackUpFlag()) {
			ChatGroupEntry backupGroupEntry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
			if (backupGroupEntry == null) {
				recordId = 1L;
			} else {
				long tempGroupThreadId = MessageTable.addTempGroupChat(MessageTable.fillChatGroupEntry(MessageTable
						.getInstance().getMyAddress(), 0L, 0L, contributionId, backupGroupEntry.getGlobalGroupId(),
						currentTimeMillis, backupGroupEntry.getGroupName(), backupGroupEntry.getServerSubject(),
						backupGroupEntry.getGroupPolicy(), backupGroupEntry.getGroupStatus(),
						backupGroupEntry.getGroupAuthType(), backupGroupEntry.getGroupMsgForbidden(),
						backupGroupEntry.getConversationId(), contributionId, replyToId));
				SciLog.d("IM_FileTransferManager", "backup message group threadId:" + tempGroupThreadId);
				if (tempGroupThreadId <= 0L) {
					recordId = 1L;
				} else {
					MessageTable.resetImbGroupThreadId(tempGroupThreadId, tempGroupThreadId);
					long tempGroupMsgId = MessageTable.addTmpGroupChatMessage(MessageTable.fillGroupMessageEntry(2,
							tempGroupThreadId, msgType, senderUri, currentTimeMillis, false, 4,
							TextUtils.isEmpty(fileName) ? infoText : fileName, pcGlobalMsgId, 0, null, serverSubject,
							2, contributionId, replyToId, extraData, null, serviceKind));
					SciLog.d("IM_FileTransferManager", "backup message group msgId:" + tempGroupMsgId);
					List<GroupMember> groupMemberlist = MessageTable.getInstance().getGroupMemberListByThreadId(threadId,
							-1);
					if (groupMemberlist == null) {
						SciLog.d("IM_FileTransferManager", "addIncomingGroupFileToDB:failed to get members");
						recordId = 0L;
					} else {
						Iterator<GroupMember> iterator = groupMemberlist.iterator();
						if (iterator == null) {
							recordId = 0L;
						} else {
							if (!MessageTable.chatMemberIsExistInTmpTable(tempGroupThreadId)) {
								while (iterator.hasNext()) {
									GroupMember member = iterator.next();
									if (member == null) {
										// A null member ends the backup early and skips the file
										// copy; the record id is still returned.
										return fileRecordId;
									}
									MessageTable.addTmpChatMember(MessageTable.fillChatMemberEntry(tempGroupThreadId,
											0L, null, member.getMemberUri(), 0, 0));
								}
							}
							if (!TextUtils.isEmpty(fileName)) {
								SciLog.d("IM_FileTransferManager", "backup message group fileName:" + fileName
										+ " prevImage:" + pcPreviewPath);
								MessageTable.addTempFileShare(MessageTable.fillFileTransferEntryValues(tempGroupMsgId,
										tempGroupThreadId, Integer.valueOf(1), fileName, pcPreviewPath,
										FileTransUtils.getFileType(fileName), fileSize, infoText, duration, transferId,
										3, null, senderUri, pcGlobalMsgId, serverSubject, globalTransId, 2, pcUrlInfo,
										fileValidity, transferType, contributionId, replyToId, extraData, null, false,
										null, serviceKind));
							}
						}
					}
				}
			}
		}
		return fileRecordId;
	}

	public boolean getIsSupGroupLocationViaFt() {
		logger.debug("get getIsSupGroupLocationViaFt mSupGroupLocationViaFt = " + groupLocationViaFt);
		return groupLocationViaFt;
	}

	public void setIsSupGroupLocationViaFt(boolean supported) {
		this.groupLocationViaFt = supported;
	}

	public boolean isImageShareAutoAccept() {
		logger.debug("get ImageShareAutoAccept mImageShareAutoAccept = " + imageShareAutoAccept);
		return imageShareAutoAccept;
	}

	public boolean isVideoShareAutoAccept() {
		logger.debug("get VideoShareAutoAccept mVideoShareAutoAccept = " + videoShareAutoAccept);
		return videoShareAutoAccept;
	}

	public void setImageShareAutoAccept(boolean autoAccept) {
		this.imageShareAutoAccept = autoAccept;
	}

	public void setVideoShareAutoAccept(boolean autoAccept) {
		this.videoShareAutoAccept = autoAccept;
	}

	public boolean isGroupFileAutoAccept() {
		logger.debug("get GroupFileAutoAccept GroupFileAutoAccept = " + groupFileAutoAccept);
		return groupFileAutoAccept;
	}

	public void setGroupFileAutoAccept(boolean autoAccept) {
		this.groupFileAutoAccept = autoAccept;
	}

	/**
	 * Online means both a network and an IMS connection. The engine calls in this file that check
	 * it are skipped otherwise.
	 */
	private boolean isNetAndImsOnline() {
		boolean online;
		if (SysApi.NetUtils.isNetworkAvailable(context) && LoginApi.isImsConnected()) {
			online = true;
		} else {
			online = false;
		}
		logger.debug("getNetAndImsStatus imsStatus = " + online);
		return online;
	}

	/**
	 * Marks the record and its message failed (7) and sends the failure broadcasts. A missing
	 * record is only logged.
	 */
	private void markFileAsFailedAndBroadCast(long recordId) {
		FileTransferEntry fileEntry = MessageTable.getInstance().getFileTransferEntryByRecordId(recordId);
		if (fileEntry == null) {
			logger.debug("markFileAsFailedAndBroadCast fileEntry == null ");
		} else {
			logger.debug("markFileAsFailedAndBroadCast messageID = " + fileEntry.getMsgId());
			MessageTable.getInstance().updateFileTransferStatus(fileEntry.getRecordId(), 7);
			fileEntry.setStatus(7);
			markFileTransferStatus(fileEntry, 7);
			broadcastFailedStatus(fileEntry);
		}
	}

	/**
	 * Static, so it changes resend cleanup for every instance.
	 */
	public static void setGroupFileViaFt(boolean viaFt) {
		FileTransferManager.groupFileViaFt = viaFt;
	}
}
