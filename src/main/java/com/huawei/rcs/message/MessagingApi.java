/*
 * Static entry point for the messaging layer. init must run first: it connects to the native IM
 * stack, records the provider authorities, watches the message databases, registers an SMS
 * receiver and several local broadcast receivers, and fills the static context, messaging and
 * localBroadcastManager fields. Most other methods rely on those fields and hand the real work to
 * the Messaging singleton, MessageTable or the native Sci layer. Results reach the app as
 * in-process LocalBroadcastManager intents built from the EVENT_ and PARAM_ constants. setConfig
 * and getConfig route each major type either to local flags and preferences or to the native
 * config store.
 */
package com.huawei.rcs.message;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.huawei.rcs.ipsms.IpSmsManager;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.message.provider.JoynMessageProvider;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.CountryCodeUtil;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciIm;
import com.huawei.sci.SciLog;
import com.huawei.sci.SciLoginUserInfo;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All fields and methods are static; nothing is kept per instance.
 */
public class MessagingApi {
	private static final String IM_TAG = "IM_";
	private static final String TAG = IM_TAG + "MessagingApi";
	public static final String EVENT_DATABASE_CHANGE = "com.huawei.rcs.message.EVENT_DATABASE_CHANGE";
	public static final String EVENT_MESSAGE_INCOMING = "com.huawei.rcs.message.EVENT_MESSAGE_INCOMING";
	public static final String EVENT_MESSAGE_STATUS_CHANGED = "com.huawei.rcs.message.EVENT_MESSAGE_STATUS_CHANGED";
	public static final String EVENT_MESSAGE_PROGRESS_CHANGED = "com.huawei.rcs.message.EVENT_MESSAGE_PROGRESS_CHANGED";
	public static final String EVENT_VOICE_MESSAGE_PLAY_STATUS_CHANGED = "com.huawei.rcs.message.EVENT_VOICE_PLAY";
	public static final String EVENT_COMPOSING = "com.huawei.rcs.message.COMPOSING";
	public static final String EVENT_SESSION_RELEASED = "com.huawei.rcs.message.EVENT_SESSION_RELEASED";
	public static final String EVENT_GROUP_CREATE = "com.huawei.rcs.message.EVENT_GROUP_CREATE";
	public static final String EVENT_GROUP_CANCELED = "com.huawei.rcs.message.EVENT_GROUP_CANCELED";
	public static final String EVENT_GROUP_DELETED = "com.huawei.rcs.message.EVENT_GROUP_DELETED";
	public static final String EVENT_GROUP_SUBJECT_CHANGE = "com.huawei.rcs.message.EVENT_GROUP_SUBJECT_CHANGE";
	public static final String EVENT_GROUP_PARTP_INFO_CHANGE = "com.huawei.rcs.message.EVENT_GROUP_PARTP_INFO_CHANGE";
	public static final String EVENT_GROUP_MEMBER_CHANGE = "com.huawei.rcs.message.EVENT_GROUP_MEMBER_CHANGE";
	public static final String EVENT_GROUP_SUBJECT_MODIFY_RESULT = "com.huawei.rcs.message.EVENT_GROUP_SUBJECT_MODIFY_RESULT";
	public static final String EVENT_GROUP_MEMBER_ADD_RESULT = "com.huawei.rcs.message.EVENT_GROUP_MEMBER_ADD_RESULT";
	public static final String EVENT_GROUP_MEMBER_REMOVE_RESULT = "com.huawei.rcs.message.EVENT_GROUP_MEMBER_REMOVE_RESULT";
	public static final String EVENT_GROUP_INVITE = "com.huawei.rcs.message.EVENT_GROUP_INVITE";
	/**
	 * The share checks below build their intents from this same literal, so a change here must
	 * also be made there.
	 */
	public static final String EVENT_MESSAGE_ERROR_NOTIFY = "EVENT_MESSAGE_ERROR_NOTIFY";
	public static final String PARAM_MESSAGE_ERROR_TYPE = "PARAM_MESSAGE_ERROR_TYPE";
	public static final String EVENT_INSERT_CUSTOM_MESSAGE = "com.huawei.rcs.message.EVENT_INSERT_CUSTOM_MESSAGE";
	public static final String EVENT_MESSAGE_GROUP_CONVERSATION_CONTACT_CHANGED_NOTIFY = "com.huawei.rcs.message.EVENT_MESSAGE_GROUUP_CONVERSATION_CONTACT_CHANGED_NOTIFY";
	public static final String EVENT_MEETING_INVITE_INCOMING = "com.huawei.rcs.message.MEETING_INVITE_INCOMING";

	public static final String PARAM_GROUP_ID = "group_id";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_PCURI = "pc_uri";
	public static final String PARAM_NUMBER = "number";
	public static final String PARAM_STATUS = "status";
	public static final String PARAM_PEER_INFO = "peer_info";
	public static final String PARAM_REASON = "reason";
	public static final String PARAM_SUBJECT = "subject";
	public static final String PARAM_COUNT = "count";
	public static final String PARAM_CONVERSION = "conversion";
	public static final String PARAM_TEXTINIMAGE = "textInImage";
	public static final String PARAM_COMPOSING_STATUS = "composing_status";
	public static final String PARAM_TYPE_PARTP_INFO = "param_type_partp_info";
	public static final String PARAM_MESSAGE_KEYID = "message_id";

	/**
	 * Major config types for getConfig and setConfig
	 */
	public static final int CONFIG_MAJOR_IM_GROUP_FACTORY = 7;
	public static final int CONFIG_MAJOR_IM_GROUP_IS_SUP_PERM = 8;

	/**
	 * In setConfig every major type from 200 up has its own case. Types below 200 go to
	 * SciIm.setCfgValue, except 20, 29 and 36, which are also handled locally.
	 */
	public static final int CONFIG_MAJOR_SMS_PREFERRED_DOVER_IP = 0;
	public static final int CONFIG_MAJOR_SMS_MODE = 1;
	public static final int CONFIG_MAJOR_SMS_CT_MAX_MSG_SIZE = 2;
	public static final int CONFIG_MAJOR_IM_MODE = 3;
	public static final int CONFIG_MAJOR_IM_IS_SUP_QUICK_MODE = 4;
	public static final int CONFIG_MAJOR_IM_MAX_PAGE_MSG_SIZE = 5;

	public static final int CONFIG_MAJOR_NEED_DELIVER_NTY = 9;
	public static final int CONFIG_MAJOR_NEED_DISPLAY_NTY = 10;
	public static final int CONFIG_MAJOR_REFUSE_DISPLAY_NTY = 11;

	public static final int CONFIG_MAJOR_USE_SYS_SMS = 200;// set sys sms
	public static final int CONFIG_MAJOR_IS_AUTO_ACCEPT = 201;
	public static final int CONFIG_MAJOR_VS_AUTO_ACCEPT = 202;
	public static final int CONFIG_MAJOR_GROUP_FT_AUTO_ACCEPT = 203;
	public static final int CONFIG_MAJOR_AUTO_RESEND_POLICY = 204;
	public static final int CONFIG_MAJOR_GROUP_IDLE_EXIT_SEND_BYE = 205;
	public static final int CONFIG_MAJOR_VCARD_FILE_ANALYSIS = 207;
	public static final int CONFIG_MAJOR_GROUP_REJOIN_WITH_RECIPIENT_LIST = 208;
	public static final int CONFIG_MAJOR_GROUP_MEMBER_ENTER_INFO_ENABLE = 209;
	public static final int CONFIG_MAJOR_SUPPORT_GROUP_LOCATION_VIA_FILETRANSFER = 210;
	public static final int CONFIG_MAJOR_SUPPORT_IM_DATA_BASE = 211;
	public static final int CONFIG_MAJOR_INSERT_MEMBER_ENTER_MSG_FOR_MANUAL_ACCEPT = 212;
	public static final int CONFIG_MAJOR_IS_SUPPORT_UNDELIVERED = 213;
	public static final int CONFIG_MAJOR_IS_SUPPORT_HTML_FILTER = 214;
	public static final int CONFIG_MAJOR_DELAY_BROADCAST_FAILURE = 215;
	public static final int CONFIG_MAJOR_ADJUST_CONTACT_URI = 216;
	public static final int CONFIG_MAJOR_IS_AUTO_ACCEPT_GROUP_VCARD = 217;
	public static final int CONFIG_MAJOR_USE_SYS_SMS_INIT = 218;

	/**
	 * Equals Integer.MAX_VALUE (2147483647).
	 */
	public static final int CONFIG_MINOR_TYPE_DEFAULT = 2147483647;

	public static final int CONFIG_MAJOR_CPIM_ANONYMOUS = 23;
	public static final int CONFIG_MAJOR_GROUP_AUTO_ACCEPT = 24;
	public static final int CONFIG_MAJOR_FT_AUTO_ACCEPT = 25;
	public static final int CONFIG_MAJOR_GROUP_REPORT = 26;
	public static final int CONFIG_MAJOR_TYPE_USER_AGENT = 20;

	public static final int CONFIG_MAJOR_SHARE_MAX_IMAGE_SIZE = 15;
	public static final int CONFIG_MAJOR_SHARE_MAX_FILE_SIZE = 16;
	public static final int CONFIG_MAJOR_SHARE_IS_SUP_OFFLINE = 17;
	public static final int CONFIG_MAJOR_SHARE_IS_SUP_AT_2G = 18;
	public static final int CONFIG_MAJOR_SHARE_IS_SUP_ICON = 19;
	public static final int CONFIG_MAJOR_IS_SUP_IM_EXT = 29;
	public static final int CONFIG_MAJOR_GROUP_PARTP_LEAVE_IN_FULL_NTY = 37;
	public static final int CONFIG_MAJOR_GROUP_DEPARTED = 30;
	public static final int CONFIG_MAJOR_REJECT_INVITATION_WHEN_EXIT_GROUP = 36;
	public static final int CONFIG_MAJOR_IM_PAGE_TO_LARGE_RULE = 32;
	public static final int CONFIG_MAJOR_IM_USE_BASE64 = 31;
	public static final int CONFIG_MAJOR_IM_FT_HTTP_CS_URI = 38;
	public static final int CONFIG_MAJOR_IM_FT_HTTP_CS_USER = 39;
	public static final int CONFIG_MAJOR_IM_FT_DEFAULT_MECH = 40;
	public static final int CONFIG_MAJOR_IS_SUP_FILE_RESUME = 34;

	public static final int ERROR_SYSTEM_SMS = -1;
	public static final int ERROR_COPING_SMS = -2;
	public static final int ERROR_COPY_FAIL = -3;

	/**
	 * Values for the PARAM_MESSAGE_ERROR_TYPE extra. The checks in this class send only 1 (2G) and
	 * 6 (size or duration).
	 */
	public static final int MESSAGE_ERROR_NOT_SUPPORT_2G = 1;
	public static final int MESSAGE_ERROR_NOT_SUPPORT_OFFLINE_MESSAGE = 3;
	public static final int MESSAGE_ERROR_NOT_SUPPORT_IN_TEMP_GROUP = 5;
	public static final int MESSAGE_ERROR_MAXSIZE = 6;

	/** Reasons for a group chat being canceled, ended or quit */
	public static final int PARAM_GROUP_END_REASON_DEFAULT = 1;
	public static final int PARAM_GROUP_END_REASON_DISMISSED = 2;
	public static final int PARAM_GROUP_END_REASON_KICKED = 3;
	public static final int PARAM_GROUP_END_NOT_ALLOW_REJOIN = 4;

	public static final int PARAM_PARTP_INFO_TYPE_ROLE = 1;
	public static final int PARAM_PARTP_INFO_TYPE_DISPNAME = 2;

	/**
	 * Keys for setMessageContent. Any other value is ignored there.
	 */
	public static final int PARAM_MESSAGE_CONTENT_TYPE_FILE = 1;
	public static final int PARAM_MESSAGE_CONTENT_TYPE_IMAGE = 2;
	public static final int PARAM_MESSAGE_CONTENT_TYPE_PTT = 3;
	public static final int PARAM_MESSAGE_CONTENT_TYPE_VCARD = 4;
	public static final int PARAM_MESSAGE_CONTENT_TYPE_VIDEO = 5;

	/**
	 * Set by init and null until then. broadcastDbChanged, the SMS path and the share checks read
	 * it.
	 */
	static Context context = null;
	/**
	 * Becomes true only after a complete, successful init. It stops init from running twice and
	 * makes sendText return null before init.
	 */
	private static boolean initialized = false;
	/**
	 * Keeps statusReceiver from being registered twice. Both init and setConfig can register it.
	 */
	private static boolean statusReceiverRegistered = false;

	/**
	 * Assigned in init before its null check. If it is null, init returns -1 and every method that
	 * calls it directly fails.
	 */
	private static Messaging messaging = null;

	private static LocalBroadcastManager localBroadcastManager = null;

	/**
	 * Handles login status changes. The new_status extra defaults to -1, which is ignored.
	 * Statuses 1, 2 and 3 pass the current user URI to MessageProvider, and status 1 also reloads
	 * the ChatManager message config.
	 */
	private static BroadcastReceiver statusReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Computed before the status check. It is null when there is no user info or the name
			// is blank, and then setCurrentUser is skipped.
			String userUri = MessagingApi.getCurrentUserUri();

			int status = intent.getIntExtra("new_status", -1);
			if ((status == 1) || (status == 3) || (status == 2)) {
				if ((userUri != null) && (!userUri.trim().equals(""))) {
					MessageProvider.setCurrentUser(context, userUri);
				}
				if (status == 1) {
					ChatManager.MessageConfig.loadConfig();
				}
			}
		}
	};

	/**
	 * Creates a local group record for a chat URI announced on EVENT_DB_CHANGED_GROUP_INFO_INSERT.
	 * The early return for a URI that already has a conversation makes repeat broadcasts harmless.
	 */
	private static BroadcastReceiver pubGroupInfoInsertReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			long timestemp = System.currentTimeMillis();
			String chat_uri = intent.getStringExtra("PARAM_PUBGROUP_GROUP_ID");
			String subject = intent.getStringExtra("PARAM_PUBGROUP_GROUP_NAME");

			String api_tag = "IM_MessagingApi";
			String name = MessageTable.getInstance().generateGroupName();

			LogApi.i(api_tag, "mPubGroupInfoInsertReceiver chat_uri : " + chat_uri + " subject : " + subject);

			GroupConversation conversation = GroupConversation.getConversationByUri(chat_uri);
			if (conversation != null) {
				LogApi.i(api_tag, "mPubGroupInfoInsertReceiver has found a GroupConversation with the same chatUri");
				return;
			}

			// Adds the group record with 0 as the first argument and a generated name. The next
			// step passes the new record id in both arguments of resetGroupThreadId.
			long recordId = MessageTable.getInstance().addOutgoingChatGroupEntry(0L, name,

			subject, timestemp,

			null,

			null,

			null, 1, null,

			null);

			// The remaining steps run only if that reset succeeds: store a new global group id
			// with the chat URI, mark the group ready and add a clear-mark message. A failed reset
			// leaves a record with no global id.
			if (MessageTable.getInstance().resetGroupThreadId(recordId, recordId)) {
				String globalGroupId = SciIm.imGenerateGlobalGrpId();
				MessageTable.getInstance().saveGroupGlobalGroupId(recordId, globalGroupId, chat_uri);

				MessageTable.getInstance().markChatGroupStatusAsReady(recordId);

				MessageTable.getInstance().addClearMarkTextGroupMessage(recordId, System.currentTimeMillis());
				// The URI lookup can succeed now because the URI was just saved on the record. If
				// it still returns null, the record stays visible in the conversation list.
				GroupConversation pubconversation = GroupConversation.getConversationByUri(chat_uri);
				if (null != pubconversation) {
					pubconversation.hideFromConversationList();
				}
			}
		}
	};

	/**
	 * Renames an existing group on EVENT_DB_CHANGED_GROUP_INFO_UPDATE. A chat URI with no
	 * conversation is ignored.
	 */
	private static BroadcastReceiver pubGroupInfoUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String chat_uri = intent.getStringExtra("PARAM_PUBGROUP_GROUP_ID");
			String subject = intent.getStringExtra("PARAM_PUBGROUP_GROUP_NAME");

			GroupConversation conversation = GroupConversation.getConversationByUri(chat_uri);
			if (conversation != null) {
				long conversationId = GroupMessageTable.getThreadIdByChatUri((ContentResolver) null, chat_uri);
				MessageTable.getInstance().updateGroupSubject(conversationId, subject);
			}
		}
	};

	/**
	 * Package-visible switch. While it is false, broadcastDbChanged sends nothing.
	 */
	static boolean dbChangeNotifyEnabled = true;
	/**
	 * new Handler() in a static initializer binds to the Looper of the thread that first loads
	 * this class, and onChange callbacks are delivered there. That thread must have a Looper.
	 */
	private static ContentObserver dbChangeObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			MessagingApi.broadcastDbChanged();
		}
	};

	/**
	 * Both short overloads funnel into the (Message, boolean) form, with resend set to false.
	 */
	protected static void ananlysis(Message msg) {
		ananlysis(msg, false);
	}

	/**
	 * Loads the message by id and chat type. A failed lookup reaches the null branch below and is
	 * only logged.
	 */
	protected static void ananlysis(long msgId, int chatType) {
		ananlysis(MessageTable.getInstance().getMessageByMessageId(msgId, chatType), false);
	}

	/**
	 * A null message is logged and ignored. The log line reports chat type 2 as a group chat.
	 */
	protected static void ananlysis(Message msg, boolean resend) {
		if (msg == null) {
			LogApi.d("IM_MessagingApi", "ananlysis msg is null");
			return;
		}
		LogApi.d("IM_MessagingApi", "ananlysis isSend:" + msg.isSender() + ",type:" + msg.getType() + ", status:"
				+ msg.getStatus() + ", isGroup:" + (msg.getChatType() == 2));
		if (msg.isSender()) {
			if (msg.getChatType() == 2) {

			}
			if (msg.getChatType() == 2) {

			}
			switch (msg.getType()) {
			case 1:
				if ((msg instanceof TextMessage)
						&& (!TextUtils.isEmpty(((TextMessage) msg).getTextParam("latitude")))) {
					break;
				}
				break;
			default:
				break;
			}

			// Reads the active network only for sent messages with status 64 that are not resends.
			// A null NetworkInfo (no active network) does not take the early return; only a
			// present but unavailable network does.
			if ((!resend) && (msg.getStatus() == 64)) {
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
				if (cm != null) {
					NetworkInfo info = cm.getActiveNetworkInfo();
					if ((info != null) && (!info.isAvailable())) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Looks the record up as a file message, so a non-file record id reaches the null branch.
	 */
	protected static void ananlysis(long recordId, boolean resend) {
		FileMessage msg = MessageTable.getInstance().getFileMessageByRecordId(recordId);
		ananlysis(msg, resend);
	}

	/**
	 * Returns 0 on success or when already initialized. Returns -1 when LoginApi is not
	 * initialized, SciIm.imInital fails, or no Messaging instance exists.
	 */
	public static int init(Context ctx) {
		if (!initialized) {
			if (!LoginApi.isInit()) {
				LogApi.e("IM_MessagingApi", "init LoginApi is not init!");
				return -1;
			}
			if (SciIm.imInital() != 0) {
				LogApi.e("IM_MessagingApi", "SciIm.imInital failed!");
				return -1;
			}

			// Must be set before ApiPreferences.init and registerProviderAuthorities, which read
			// the static context.
			context = ctx;
			ApiPreferences.init(context, "MessageApi");
			registerProviderAuthorities();
			// Runs before registerSmsReceiver, which reads SmsTable.useSystemSms to decide whether
			// to register at all.
			SmsTable.refreshSystemSms();
			registerDbChangeObserver(ctx);
			registerSmsReceiver(ctx);
			messaging = Messaging.getInstance(ctx);
			localBroadcastManager = LocalBroadcastManager.getInstance(ctx);
			IpSmsManager.init(ctx);
			// Starts work on a separate thread, so init can return before that work finishes.
			resetSendingMessageStatus();
			// On this failure initialized stays false, so the next init call repeats every step
			// above. The content observer and SMS receiver are unregistered before being
			// registered again.
			if (messaging == null) {
				LogApi.e("IM_MessagingApi", "init get messagingInstance failed!");
				return -1;
			}
			localBroadcastManager.registerReceiver(pubGroupInfoInsertReceiver, new IntentFilter(
					"EVENT_DB_CHANGED_GROUP_INFO_INSERT"));

			localBroadcastManager.registerReceiver(pubGroupInfoUpdateReceiver, new IntentFilter(
					"EVENT_DB_CHANGED_GROUP_INFO_UPDATE"));

			// The status receiver is registered here only when the database is not shared.
			// Enabling config type 29 in setConfig can register it later.
			if (!SysApi.isDbShare()) {
				statusReceiverRegistered = true;
				localBroadcastManager.registerReceiver(statusReceiver, new IntentFilter(
						"com.huawei.rcs.login.STATUS_CHANGED"));
			}
			initialized = true;
			ChatManager.initContactUriMap(ctx);
			ChatManager.MessageConfig.initConfig();
		}
		return 0;
	}

	public static int deleteMessageByMsgId(long msgId, int chatType) {
		LogApi.d("IM_MessagingApi", "deleteMessageByMsgId() messageId:" + msgId + " chatType:" + chatType);
		return MessageTable.deleteMessage(msgId, chatType);
	}

	/**
	 * msgType 0 to 3 reads a plain message and 4 to 8 or 25 reads a file message. Any other type,
	 * or an id of 0 or less, returns null. For example, (7, chatType, 25) calls
	 * getFileMessageByMessageId(7, chatType).
	 */
	public static Message getMessageByMsgId(long msgId, int chatType, int msgType) {
		LogApi.d("IM_MessagingApi", "getMessageByMsgId() messageId:" + msgId + " chatType:" + chatType + " msgType:"
				+ msgType);

		if (msgId > 0L)
			switch (msgType) {
			case 0:
			case 1:
			case 2:
			case 3:
				return MessageTable.getInstance().getMessageByMessageId(msgId, chatType);
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 25:
				return MessageTable.getInstance().getFileMessageByMessageId(msgId, chatType);
			}
		return null;
	}

	/**
	 * Converts the logged-in user name to a URI with adjustNumberToUriX, then keeps its user part.
	 * Returns null when no user info exists or the name is blank.
	 */
	private static String getCurrentUserUri() {
		String userUri = null;
		SciLoginUserInfo scUserInfo = SciCfg.getCurUserInfo();
		if ((scUserInfo != null) && (scUserInfo.userName != null) && (!scUserInfo.userName.trim().equals("")))
			userUri = SciCfg.getUriUserPart(SciCfg.adjustNumberToUriX(scUserInfo.userName));
		else {
			LogApi.d("IM_MessagingApi", "getCurUserName scUserInfo is null");
		}
		return userUri;
	}

	public static int copySMSToRCS() {
		return MessageTable.copySmsToRcs();
	}

	/**
	 * Unregisters first so that repeated calls from init retries or setConfig do not add the
	 * observer twice. Both URIs are watched with descendants. A null context does nothing.
	 */
	private static void registerDbChangeObserver(Context context) {
		if (context != null) {
			context.getContentResolver().unregisterContentObserver(dbChangeObserver);
			context.getContentResolver().registerContentObserver(MessageConversation.getMessageContentUri(), true,
					dbChangeObserver);
			context.getContentResolver().registerContentObserver(GroupConversation.MESSAGE_CONTENT_URI, true,
					dbChangeObserver);
		}
	}

	/**
	 * Uses LocalBroadcastManager, so only receivers in this process get the event. Nothing is sent
	 * before init (context null) or while notifications are disabled.
	 */
	protected static void broadcastDbChanged() {
		if ((dbChangeNotifyEnabled) && (context != null)) {
			Intent intent = new Intent("com.huawei.rcs.message.EVENT_DATABASE_CHANGE");
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		}
	}

	private final static String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	/**
	 * Keeps the current receiver so the next registration can unregister it first.
	 */
	private static BroadcastReceiver smsReceiver = null;

	/**
	 * The IllegalArgumentException is swallowed because the old receiver may already have
	 * unregistered itself. A new receiver is registered only while system SMS is in use.
	 */
	private static void registerSmsReceiver(Context context) {
		if (smsReceiver != null) {
			try {
				context.unregisterReceiver(smsReceiver);
			} catch (IllegalArgumentException e) {
				LogApi.d("IM_MessagingApi", "registerSmsReceiver previous receiver not registered");
			}
		}
		if (SmsTable.useSystemSms) {
			IntentFilter smsIntentFilter = new IntentFilter(SMS_RECEIVED_ACTION);
			// Uses the largest int value as the filter priority, so this receiver sorts ahead of
			// lower-priority ones.
			smsIntentFilter.setPriority(Integer.MAX_VALUE);

			smsReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context1, Intent intent) {
					// If system SMS was switched off after registration, the first incoming SMS
					// makes the receiver unregister itself and is otherwise ignored.
					if (!SmsTable.useSystemSms) {
						MessagingApi.context.unregisterReceiver(smsReceiver);
					} else {
						Bundle bundle = intent.getExtras();
						if (bundle != null) {
							Object[] pdus = (Object[]) bundle.get("pdus");
							if (pdus != null) {
								LogApi.d("IM_MessagingApi", "smsBroadcastReceiver onReceive");
								if (pdus.length > 0) {
									// Decodes only the first PDU and uses only its originating
									// address, which is forwarded to smsHandler.
									SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[0]);
									LogApi.d("IM_MessagingApi",
											"smsBroadcastReceiver onReceive have sms and number:"
													+ sms.getOriginatingAddress());
									// Give the system time to store the SMS before reading it back
									smsHandler.sendMessageDelayed(
											smsHandler.obtainMessage(1, sms.getOriginatingAddress()), 1000L);
								}
							}
						}
					}
				}
			};
			context.registerReceiver(smsReceiver, smsIntentFilter);
		}
	}

	/**
	 * Like the observer, it binds at class load to the loading thread's Looper. Only what == 1 is
	 * handled; other codes are dropped.
	 */
	private static Handler smsHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message message) {
			switch (message.what) {
			case 1:
				handleReceivedSms(message);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * message.obj carries the sender number. Loads that number's latest SMS and broadcasts it as
	 * EVENT_MESSAGE_INCOMING under PARAM_MESSAGE. Nothing is sent if the number is null or no
	 * message is found.
	 */
	private static void handleReceivedSms(android.os.Message message) {
		LogApi.d(TAG, "receiveSms number:" + message.obj);
		if (message.obj != null) {
			Message msg = TextMessage.getLastestSms((String) message.obj);
			if (msg != null) {
				Intent intent = new Intent(EVENT_MESSAGE_INCOMING);
				intent.putExtra(PARAM_MESSAGE, msg);
				LogApi.d(TAG, "broadcastIncomingMessage msgId:" + msg.getKeyId());
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		}
	}

	/**
	 * Flag 8 is PackageManager.GET_PROVIDERS, which fills packageInfo.providers. Each provider's
	 * class name is matched without regard to case, and its authority is copied into the matching
	 * provider class. Providers absent from the manifest keep their previous authority.
	 */
	private static void registerProviderAuthorities() {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getApplicationContext().getPackageName(), 8);

			if (packageInfo.providers != null) {
				for (ProviderInfo providerInfo : packageInfo.providers)
					if (MessageProvider.class.getName().equalsIgnoreCase(providerInfo.name))
						MessageProvider.setAuthority(providerInfo.authority);
					else if (JoynMessageProvider.class.getName().equalsIgnoreCase(providerInfo.name))
						JoynMessageProvider.setAuthority(providerInfo.authority);
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogApi.e("IM_MessagingApi", "getPackageInfo name not found exception:" + e.getMessage());
		}
	}

	/**
	 * Returns the context stored by init, or null before init.
	 */
	protected static Context getContext() {
		return context;
	}

	/**
	 * Reads the stored record back with chat type 1. Returns null if init has not completed or the
	 * record is not a TextMessage.
	 */
	public static TextMessage sendText(String number, String content) {
		if (!initialized) {
			return null;
		}
		TextMessage result = null;
		long msgId = messaging.sendTextMessageNew(number, content, null);
		Message msg = MessageTable.getInstance().getMessageByMessageId(msgId, 1);

		if ((msg instanceof TextMessage)) {
			result = (TextMessage) msg;
		}
		return result;
	}

	/**
	 * An empty number is ignored. Uses the static context, so init must have set it.
	 */
	public static void setWelcomeMessage(String number, String message) {
		if (!TextUtils.isEmpty(number)) {
			Messaging.getInstance(context).addSecretaryMessageToInbox(number, message);
		}
	}

	/**
	 * data must be non-null. Each IpMessage field is copied into the native send struct: the
	 * global message time becomes the schedule time, and the receipt-done time becomes the
	 * validity end. Returns IpSmsManager's result code.
	 */
	public static int sendIPMessage(String number, String imageFile, IpMessage data) {
		SciIm.SmsCtSendMsg msgMessage = new SciIm.SmsCtSendMsg();
		msgMessage.setarray(data.getByteArray());
		msgMessage.setDataCoding(data.getMsgDataCoding());
		msgMessage.setLongMsgId(data.getLongMsgId());
		msgMessage.setLongMsgSeq(data.getLongMsgSeq());
		msgMessage.setLongMsgSum(data.getLongMsgSum());
		msgMessage.setMsgClass(data.getMsgClass());
		msgMessage.setMsgLen(data.getMsgLen());
		msgMessage.setPriority(data.getPriotity());
		msgMessage.setRequestDeliverReport(data.getbRequestDeliverReport());
		msgMessage.setScheduleDeliverTime(data.getGlobalMsgTime());
		msgMessage.setSmsMsg(data.getSmsMsg());
		msgMessage.setValidEndTime(data.getReceiptDoneTime());

		return IpSmsManager.sendMessage(number, imageFile, msgMessage);
	}

	public static int getMaxMsgLen() {
		return IpSmsManager.getMaxMsgLen();
	}

	public static void sendComposing(String number) {
		// Adds the country code only when the login settings say numbers carry one.
		String recipient = LoginApi.getIsSuptTelNumberWithCountryCode() ? CountryCodeUtil.addCountryCodeToNumber(number)
				: number;
		messaging.sendComposingStatus(recipient);
	}

	public static LocationMessage sendLocation(String recipient, double longitude, double latitude) {
		if (TextUtils.isEmpty(recipient)) {
			return null;
		}
		// Puts latitude before longitude in the query, the reverse of the parameter order. For
		// example, (r, 116.4, 39.9) produces q=39.9,116.4.
		String uri = "http://maps.google.com/?q=" + latitude + "," + longitude;
		long msgId = messaging.sendLocationMessage(recipient, uri, null);
		Message msg = MessageTable.getInstance().getMessageByMessageId(msgId, 1);
		if ((msg instanceof LocationMessage)) {
			return (LocationMessage) msg;
		}
		return null;
	}

	/**
	 * Empty arguments return null. The session id is used as the record id to load the stored
	 * image message, which gets the current time as its local date. A RemoteException or a
	 * non-image record returns null.
	 */
	public static ImageMessage sendImage(String number, String path) {
		if ((TextUtils.isEmpty(number)) || (TextUtils.isEmpty(path))) {
			return null;
		}
		FileTransferSession session = messaging.transferImageFile(number, path, -1L, null, 0, null);

		ImageMessage msg = null;
		if (session != null) {
			try {
				FileMessage fmsg = MessageTable.getInstance().getFileMessageByRecordId(session.getSessionId());

				if ((fmsg instanceof ImageMessage)) {
					msg = (ImageMessage) fmsg;
				}
				if (msg != null) {
					msg.setLocalDateTime(System.currentTimeMillis());
				}
				return msg;
			} catch (RemoteException e) {
			}
		}
		return null;
	}

	/**
	 * Like sendImage, but uses Messaging.getInstance() rather than the static field and accepts
	 * any file message type. The RemoteException from getSessionId is caught here and returns
	 * null.
	 */
	public static FileMessage sendFile(String number, String path) throws RemoteException {
		if ((TextUtils.isEmpty(number)) || (TextUtils.isEmpty(path))) {
			return null;
		}
		Messaging instance = Messaging.getInstance();
		if (instance != null) {
			FileTransferSession session = instance.transferFile(number, path, -1L, null, 0, -1);

			if (session != null) {
				FileMessage msg;
				try {
					msg = MessageTable.getInstance().getFileMessageByRecordId(session.getSessionId());
					if (msg != null) {
						msg.setLocalDateTime(System.currentTimeMillis());
					}
					return msg;
				} catch (RemoteException e) {
				}
			}
		}
		return null;
	}

	/**
	 * An id of -1 means no entry exists. An existing entry is updated; otherwise one is added and
	 * its thread id reset with the record id. Returns the success of whichever path ran.
	 */
	public static boolean insertCustomConversation(String chatUri, String subject) {
		boolean bool = false;
		long timestamp = System.currentTimeMillis();

		long exitId = MessageTable.getInstance().queryCustomEntry(chatUri);

		if (exitId != -1L) {
			bool = MessageTable.getInstance().updateCustomChatEntry(exitId, chatUri, subject, timestamp);
		} else {
			long recordId = MessageTable.getInstance().addChatCustomEntry(0L, chatUri, subject, timestamp);

			bool = MessageTable.getInstance().resetGroupThreadId(recordId, recordId);
		}
		return bool;
	}

	public static MessageConversation getConversation(String number) {
		return ConversationTable.getConversation(context, number);
	}

	/**
	 * Always returns 0. The flag is stored by Messaging, which must exist.
	 */
	public static int setRequestDeliveryStatus(boolean status) {
		messaging.setSendRequestDeli(status);
		return 0;
	}

	public static int setRequestDisplayStatus(boolean status) {
		messaging.setSendRequestDisp(status);
		return 0;
	}

	/**
	 * Stored in SettingsStore under the same key that getAllowSendDisplayStatus reads.
	 */
	public static int setAllowSendDisplayStatus(boolean status) {
		SettingsStore.putBoolean("key_send_request_display_notify", status);
		return 0;
	}

	public static boolean getRequestDeliveryStatus() {
		return messaging.getSendRequestDeli();
	}

	public static boolean getRequestDisplayStatus() {
		return messaging.getSendRequestDisp();
	}

	public static boolean getAllowSendDisplayStatus() {
		// Defaults to true while the key has never been written.
		return SettingsStore.getBoolean("key_send_request_display_notify", true);
	}

	public static List<Message> getMessageList(String threadId, int startRow) {
		return getMessageList(threadId, startRow, 0);
	}

	public static List<Message> getMessageList(String threadId, int startRow, int numRows) {
		return MessageTable.getAllMessage(context, threadId, startRow, numRows);
	}

	public static List<MessageConversation> getConversationList() {
		return getConversationList(0);
	}

	/**
	 * Negative limits become 0 before the query. For example, -5 is treated like
	 * getConversationList(), which also passes 0.
	 */
	public static List<MessageConversation> getConversationList(int numConver) {
		LogApi.d("IM_MessagingApi", "getConversationList() limit:" + numConver);
		if (numConver <= 0) {
			numConver = 0;
		}
		return ConversationTable.getMessageConversations(context, numConver);
	}

	public static List<Conversation> getAllConversations() {
		return getConversations(0);
	}

	/**
	 * Same clamping as getConversationList, but queries the full conversation table.
	 */
	public static List<Conversation> getConversations(int numConver) {
		if (numConver <= 0) {
			numConver = 0;
		}
		return ConversationTable.getAllConversations(numConver);
	}

	public static List<Conversation> getGroupListInContact() {
		return ConversationTable.getConversationList(0);
	}

	public static List<Conversation> searchConversations(String key, List<Conversation> pickContactList,
			final HashMap<String, String> contactHashMap) {
		return MessageTable.searchTextMessagesByCondition(pickContactList, contactHashMap, key);
	}

	public static void openTolistUncompletedMessage() {
		FileTransferManager.setAddAfterCompleted(false);
	}

	public static boolean isSupShareAt2G() {
		return Messaging.getInstance().isSupShareAt2G();
	}

	public static boolean isSupOfflineShare() {
		return messaging.isSupOfflineShare();
	}

	public static boolean isSupOfflineSend() {
		return messaging.isSupOfflineSend();
	}

	/**
	 * The native calls work in seconds, so the value is multiplied by 1000 for Date. For example,
	 * 1000 s becomes 1,000,000 ms. An empty string returns null.
	 */
	protected static Date getGlobalTime(String gmtTime) {
		if (TextUtils.isEmpty(gmtTime)) {
			return null;
		}
		long time = SciIm.convertGMTToUTC(gmtTime);
		time = SciIm.UTCToLocalTimeSec(time);
		return new Date(time * 1000L);
	}

	protected static void sendDisplayNotification(String contactUri, long recordId) {
		messaging.sendDisplayIndicator(contactUri, recordId, true);
	}

	/**
	 * Returns true and broadcasts EVENT_MESSAGE_ERROR_NOTIFY when sharing must be refused. The 2G
	 * check is applied only to one-to-one chats and comes before the size check. The share limit
	 * is in KB, which is why the byte length is divided by 1024 below.
	 */
	protected static boolean checkShareFileError(String file, boolean isImage, boolean isGroupChat) {
		long filesize = 0L;
		long dmSize = 0L;

		if (!TextUtils.isEmpty(file)) {
			File fff = new File(file);
			if ((fff.isFile()) && (fff.canRead())) {
				filesize = fff.length();
			}
		}

		// The network type from SysApi is compared to 3 below.
		int type = SysApi.NetUtils.getNetworkType(context);
		if (isImage)
			dmSize = messaging.getMaxImageShareSize();
		else {
			dmSize = messaging.getMaxFileShareSize();
		}
		LogApi.d("IM_MessagingApi", "checkShareFileError() file:" + file + ",dmSize:" + dmSize + ",filesize:"
				+ filesize);
		Intent intent = new Intent("EVENT_MESSAGE_ERROR_NOTIFY");
		if ((!isGroupChat) && (3 == type) && (!messaging.isSupShareAt2G())) {
			intent.putExtra("PARAM_MESSAGE_ERROR_TYPE", MESSAGE_ERROR_NOT_SUPPORT_2G);
			localBroadcastManager.sendBroadcast(intent);
			return true;
		}
		// Passes when the file has content and the limit is 0 or less (no limit), or the size in
		// KB is below it. Division truncates: 5,242,880 bytes is 5120 KB, which fails against a
		// 5120 limit, while 1023 bytes counts as 0 KB.
		if ((filesize > 0L) && ((dmSize <= 0L) || (filesize / 1024L < dmSize))) {
			return false;
		}
		// Empty, unreadable or oversized files are reported as a size error
		intent.putExtra("PARAM_MESSAGE_ERROR_TYPE", MESSAGE_ERROR_MAXSIZE);
		localBroadcastManager.sendBroadcast(intent);
		return true;
	}

	/**
	 * Sends no broadcast. An empty path returns false. A missing or unreadable file, an empty
	 * file, or one of 10240 bytes or more returns true, so only files of 1 to 10239 bytes pass.
	 */
	protected static boolean checkPreviewFileSizeError(String file) {
		long minSize = 10240L;
		if (!TextUtils.isEmpty(file)) {
			File fff = new File(file);
			if ((!fff.isFile()) || (!fff.canRead())) {
				return true;
			}
			long filesize = fff.length();
			LogApi.d("IM_MessagingApi", "checkPreviewFileSize() file:" + file + ",filesize:" + filesize);

			if ((filesize == 0L) || (filesize >= minSize)) {
				return true;
			}
			return false;
		}

		return false;
	}

	protected static boolean checkShareFileError(String file, boolean isGroupChat) {
		return checkShareFileError(file, false, isGroupChat);
	}

	/**
	 * Same check, using the image share limit instead of the file limit.
	 */
	protected static boolean checkShareImageError(String file, boolean isGroupChat) {
		return checkShareFileError(file, true, isGroupChat);
	}

	/**
	 * Compares seconds from getVideoDuration with the native maximum, where a maximum of 0 means
	 * no limit. For example, a maximum of 90 and a duration of 91 broadcasts MAXSIZE and returns
	 * true. An unreadable video gives 0 and passes.
	 */
	protected static boolean checkShareTimeError(String file) {
		int duration = getVideoDuration(file);
		int dmDuration = (int) SciIm.imShareGetMaxTimeVideoShare();
		LogApi.d("IM_MessagingApi", "checkShareTimeError dmDuration:" + dmDuration + ", duration:" + duration);
		Intent intent = new Intent("EVENT_MESSAGE_ERROR_NOTIFY");
		if ((dmDuration != 0) && (duration > dmDuration)) {
			intent.putExtra("PARAM_MESSAGE_ERROR_TYPE", MESSAGE_ERROR_MAXSIZE);
			localBroadcastManager.sendBroadcast(intent);
			return true;
		}
		return false;
	}

	/**
	 * Same as checkShareFileError(file, isGroupChat), using the file limit.
	 */
	protected static boolean checGroupkShareFileError(String file, boolean isGroupChat) {
		return checkShareFileError(file, isGroupChat);
	}

	/**
	 * The rcs_uninstalled key defaults to true. On the first run it is cleared and media messages
	 * are marked as IM. Later runs mark sending group messages and then one-to-one messages as
	 * failed.
	 */
	private static void resetSendingMessageStatus() {
		Runnable singleThreadRun = new Runnable() {
			public void run() {
				boolean isUninstalled = SettingsStore.getBoolean("rcs_uninstalled", true);
				if (!isUninstalled) {
					MessageTable.markAllSendingGroupMessageStatusAsFailed();
					try {
						MessageTable.markAllSendingMessageStatusAsFailed();
					} catch (Exception e) {
						LogApi.d("IM_MessagingApi", "initMessage markAllSendingMessageStatusAsFailed error:", e);
					}

				} else {
					SettingsStore.putBoolean("rcs_uninstalled", false);
				}

				// Tests the value read at the start, so it runs only on the same pass that wrote
				// false.
				if (isUninstalled) {
					try {
						MessageTable.markAllMediaMessageTypeAsIm();
					} catch (Exception e) {
						LogApi.d("IM_MessagingApi", "initMessage markAllMediaMessageTypeAsIm error:", e);
					}
				}
			}
		};
		ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
		singleThreadExecutor.submit(singleThreadRun);
		// shutdown lets the submitted task finish and then ends the thread; it cancels nothing.
		singleThreadExecutor.shutdown();
	}

	/**
	 * A null value returns 1 and changes nothing. Boolean types treat "1" as true and any other
	 * string as false. Locally handled types return 0, while 20, 36 and the default path return
	 * the result of the native or SciCfg call.
	 */
	public static int setConfig(int majorType, int minorType, String value) {
		if (value == null) {
			return 1;
		}
		SciLog.logApi("IM_MessagingApi", "setConfig majorType:" + majorType + " minorType:" + minorType + " value:" + value);
		int ret = 0;
		switch (majorType) {
		case CONFIG_MAJOR_USE_SYS_SMS:
			// Only "1" or "0" is accepted. Anything else is silently ignored and still returns 0.
			if ((!TextUtils.isEmpty(value)) && ((value.equals("1")) || (value.equals("0")))) {
				// After saving the choice, the SMS source is refreshed and the content observers
				// are registered again.
				ApiPreferences.putBoolean("TYPE_USE_SYS_SMS", value.equals("1") ? true : false);
				SmsTable.refreshSystemSms();
				registerDbChangeObserver(context);
			}
			break;
		case CONFIG_MAJOR_USE_SYS_SMS_INIT:
			if ((!TextUtils.isEmpty(value)) && ((value.equals("1")) || (value.equals("0")))) {
				SmsTable.initSystemSms(value.equals("1"));
			}
			break;
		case CONFIG_MAJOR_IS_AUTO_ACCEPT:
			Messaging imageShareAutoAccept = Messaging.getInstance();
			if (imageShareAutoAccept != null)
				imageShareAutoAccept.setImageShareAutoAccept("1".equals(value));
			break;
		case CONFIG_MAJOR_VS_AUTO_ACCEPT:
			Messaging videoShareAutoAccept = Messaging.getInstance();
			if (videoShareAutoAccept != null)
				videoShareAutoAccept.setVideoShareAutoAccept("1".equals(value));
			break;
		case CONFIG_MAJOR_GROUP_FT_AUTO_ACCEPT:
			Messaging groupFileAutoAccept = Messaging.getInstance();
			if (groupFileAutoAccept != null) {
				groupFileAutoAccept.setGroupFileAutoAccept("1".equals(value));
			}
			break;
		case CONFIG_MAJOR_AUTO_RESEND_POLICY:
			Messaging supAutoResend = Messaging.getInstance();
			if (supAutoResend != null) {
				supAutoResend.setSupAutoResend("1".equals(value));
			}
			break;
		case CONFIG_MAJOR_GROUP_IDLE_EXIT_SEND_BYE:
			Messaging idleExitGrpSendBye = Messaging.getInstance();
			if (idleExitGrpSendBye != null) {
				idleExitGrpSendBye.setIdleExitGrpSendBye("1".equals(value));
			}
			break;
		case CONFIG_MAJOR_VCARD_FILE_ANALYSIS:
			Messaging vcardIsNotToAnalysis = Messaging.getInstance();
			if (vcardIsNotToAnalysis != null) {
				vcardIsNotToAnalysis.setVcardIsNotToAnalysis("1".equals(value));
			}
			break;
		case CONFIG_MAJOR_GROUP_REJOIN_WITH_RECIPIENT_LIST:
			Messaging rejoinWithRecipientList = Messaging.getInstance();
			if (rejoinWithRecipientList != null) {
				rejoinWithRecipientList.setGroupRejoinWithRecipientList("1".equals(value));
				// Also writes the value to native config major 33, using the caller's minor type.
				SciIm.setCfgValue(33, minorType, value);
			}
			break;
		case CONFIG_MAJOR_GROUP_MEMBER_ENTER_INFO_ENABLE:
			Messaging memberEnterInfoEnable = Messaging.getInstance();
			if (memberEnterInfoEnable != null) {
				memberEnterInfoEnable.setMemberEnterInfoEnable("1".equals(value));
			}
			break;

		case CONFIG_MAJOR_SUPPORT_GROUP_LOCATION_VIA_FILETRANSFER:
			Messaging isSupGroupLocationViaFt = Messaging.getInstance();
			if (isSupGroupLocationViaFt != null) {
				isSupGroupLocationViaFt.setIsSupGroupLocationViaFt("1".equals(value));
			}
			break;

		case CONFIG_MAJOR_SUPPORT_IM_DATA_BASE:
			// Static setter, so it works even when no Messaging instance exists.
			Messaging.setSupDb("1".equals(value));
			break;
		case CONFIG_MAJOR_INSERT_MEMBER_ENTER_MSG_FOR_MANUAL_ACCEPT:
			Messaging insertMemberEnterMsgForManualAccept = Messaging.getInstance();
			if (insertMemberEnterMsgForManualAccept != null) {
				insertMemberEnterMsgForManualAccept.setInsertMemberEnterMsgForManualAccept("1".equals(value));
			}
			break;

		case CONFIG_MAJOR_IS_SUPPORT_UNDELIVERED:
			Messaging imIsSupportUndelivered = Messaging.getInstance();
			if (imIsSupportUndelivered != null) {
				imIsSupportUndelivered.setImIsSupportUndelivered("1".equals(value));
				// The same value also switches FileTransferManager's group-file-via-FT flag.
				FileTransferManager.setGroupFileViaFt("1".equals(value));
			}
			break;
		case CONFIG_MAJOR_IS_SUPPORT_HTML_FILTER:
			Messaging isSuptHtmlFilter = Messaging.getInstance();
			if (isSuptHtmlFilter != null) {
				isSuptHtmlFilter.setIsSuptHtmlFilter("1".equals(value));
			}
			break;
		case CONFIG_MAJOR_DELAY_BROADCAST_FAILURE:
			Messaging supbroadfailure = Messaging.getInstance();
			if (supbroadfailure != null) {
				supbroadfailure.setSupBroadFailure("1".equals(value));
			}
			break;

		case CONFIG_MAJOR_ADJUST_CONTACT_URI:
			Messaging imIsNeedToAdjuestUri = Messaging.getInstance();
			if (imIsNeedToAdjuestUri != null) {
				imIsNeedToAdjuestUri.setIsNeedToAdjustUri("1".equals(value));
			}
			break;
		case CONFIG_MAJOR_IS_AUTO_ACCEPT_GROUP_VCARD:
			FileTransferManager.setAutoAcceptGroupVcard("1".equals(value));
			break;
		case CONFIG_MAJOR_TYPE_USER_AGENT:
			ret = SciCfg.setUserAgent(value);
			break;
		case CONFIG_MAJOR_IS_SUP_IM_EXT:
			Messaging isSuptPrvImExt = Messaging.getInstance();
			if (isSuptPrvImExt != null) {
				isSuptPrvImExt.setIsSuptPrvImExt("1".equals(value));
				// The native write's result is not returned; this case always returns 0.
				SciIm.setCfgValue(majorType, minorType, value);
				// Enabling registers statusReceiver at most once, and disabling does not
				// unregister it. localBroadcastManager must have been set by init.
				if ((("1".equals(value)) && (!statusReceiverRegistered))) {
					statusReceiverRegistered = true;
					localBroadcastManager.registerReceiver(statusReceiver, new IntentFilter(
							"com.huawei.rcs.login.STATUS_CHANGED"));
				}
			}
			break;
		case CONFIG_MAJOR_REJECT_INVITATION_WHEN_EXIT_GROUP:
			Messaging isNeedToRejectInvitationWhenExitGroup = Messaging.getInstance();
			if (isNeedToRejectInvitationWhenExitGroup != null) {
				isNeedToRejectInvitationWhenExitGroup.setIsNeedToRejectInvitationWhenExitGroup("1".equals(value));
			}
			// The native store is written even when no Messaging instance exists.
			ret = SciIm.setCfgValue(majorType, minorType, value);
			break;
		default:
			ret = SciIm.setCfgValue(majorType, minorType, value);
		}

		return ret;
	}

	/**
	 * Locally held flags come back as "true" or "false", not the "1" or "0" that setConfig
	 * accepts, or null if there is no Messaging instance. Types handled only locally in setConfig,
	 * such as 207 to 217 and 218, have no case here and are read from the native store.
	 */
	public static String getConfig(int majorType, int minorType) {
		String value = null;
		switch (majorType) {
		case CONFIG_MAJOR_USE_SYS_SMS:
			value = String.valueOf(SmsTable.isSystemSms());
			break;
		case CONFIG_MAJOR_IS_AUTO_ACCEPT:
			Messaging imageShareAutoAccept = Messaging.getInstance();
			if (imageShareAutoAccept != null) {
				value = String.valueOf(imageShareAutoAccept.getImageShareAutoAccept());
			}
			break;
		case CONFIG_MAJOR_VS_AUTO_ACCEPT:
			Messaging videoShareAutoAccept = Messaging.getInstance();
			if (videoShareAutoAccept != null) {
				value = String.valueOf(videoShareAutoAccept.getVideoShareAutoAccept());
			}
			break;
		case CONFIG_MAJOR_GROUP_FT_AUTO_ACCEPT:
			Messaging groupFileAutoAccept = Messaging.getInstance();
			if (groupFileAutoAccept != null) {
				value = String.valueOf(groupFileAutoAccept.getGroupFileAutoAccept());
			}
			break;
		case CONFIG_MAJOR_AUTO_RESEND_POLICY:
			Messaging supAutoResend = Messaging.getInstance();
			if (supAutoResend != null) {
				value = String.valueOf(supAutoResend.getSupAutoResend());
			}
			break;
		case CONFIG_MAJOR_GROUP_IDLE_EXIT_SEND_BYE:
			Messaging idleExitGrpSendBye = Messaging.getInstance();
			if (idleExitGrpSendBye != null) {
				value = String.valueOf(idleExitGrpSendBye.getIdleExitGrpSendBye());
			}
			break;
		case CONFIG_MAJOR_SUPPORT_GROUP_LOCATION_VIA_FILETRANSFER:
			Messaging isSupGroupLocationViaFt = Messaging.getInstance();
			if (isSupGroupLocationViaFt != null) {
				value = String.valueOf(isSupGroupLocationViaFt.getIsSupGroupLocationViaFt());
			}
			break;
		default:
			value = SciIm.getCfgValue(majorType, minorType);
			break;
		}
		return value;
	}

	/**
	 * Returns 1 when there is no Messaging instance. Otherwise enables the filter for that type
	 * and returns 0.
	 */
	public static int setMsgTypeFilter(int msgType) {
		Messaging instance = Messaging.getInstance();
		if (instance == null) {
			return 1;
		}
		instance.setMsgTypeFilter(msgType, true);
		return 0;
	}

	public static void groupInviteAccept(String groupURI) {
		messaging.groupInviteAccept(groupURI);
	}

	public static void groupInviteReject(String groupURI) {
		messaging.groupInviteReject(groupURI);
	}

	public static long getWarnImageShareSize() {
		return SciIm.imShareGetWarnImageSize();
	}

	public static long getWarnFileShareSize() {
		return SciIm.imShareGetWarnFileSize();
	}

	/**
	 * extractMetadata(9) is METADATA_KEY_DURATION, in milliseconds, and is truncated to seconds,
	 * so "90500" gives 90. Any failure, including a missing or non-numeric value, gives 0. release
	 * runs in finally.
	 */
	protected static int getVideoDuration(String file) {
		int vLen = 0;
		MediaMetadataRetriever mmr = null;
		try {
			mmr = new MediaMetadataRetriever();
			mmr.setDataSource(file);
			String duration = mmr.extractMetadata(9);

			try {
				vLen = Integer.parseInt(duration);
				vLen /= 1000;
			} catch (Exception e) {
				LogApi.e("IM_MessagingApi", "getVideoDuration parseInt exception");
			}
		} catch (Exception e) {
			LogApi.e("IM_MessagingApi", "getVideoDuration file:" + file + ", error:" + e.getMessage());
		} finally {
			if (mmr != null) {
				try {
					mmr.release();
				} catch (Exception e) {
					LogApi.e("IM_MessagingApi", "getVideoDuration release exception");
				}
			}
		}
		LogApi.d("IM_MessagingApi", "getVideoDuration file:" + file + ", duration:" + vLen);
		return vLen;
	}

	/**
	 * Inserts into the SMS inbox with status 0. On success it writes the extension row for the new
	 * id and thread, reloads the message and broadcasts EVENT_INSERT_CUSTOM_MESSAGE. The broadcast
	 * uses the static context, so init must have run even though a context is passed in. A null
	 * insert result does nothing.
	 */
	public static void insertCustomMsg(Context context, String number, String scaddress, String content, boolean isRead,
			long sendTimeMs) {
		Uri uri = SmsTable.Sms.Inbox.contentUri;
		ContentValues values = new ContentValues();
		values.put("read", Boolean.valueOf(isRead));
		values.put("address", number);
		values.put("date", Long.valueOf(sendTimeMs));
		values.put("service_center", scaddress);
		values.put("body", content);
		values.put("status", Integer.valueOf(0));

		Uri newUri = context.getContentResolver().insert(uri, values);
		if (newUri != null) {
			long threadId = MessageTable.getConversationIdByAddress(number);
			// The new row id is the last URI segment, so a URI ending in /42 gives 42.
			long msgid = Long.parseLong(newUri.getLastPathSegment());
			LogApi.d("IM_MessagingApi", "insertCustomMsg msgId:" + msgid + ", threadId:" + threadId);
			MessageExtTable.insertExtMessage(context.getContentResolver(), msgid, threadId, true, 0, null, null,
					scaddress, number, null, null, null, false, 0, null, 0);
			LogApi.d("IM_MessagingApi", "insertCustomMsg broadcast ");
			Message msg = getMessageById(msgid);
			Intent intent = new Intent(EVENT_INSERT_CUSTOM_MESSAGE);
			intent.putExtra(PARAM_MESSAGE, msg);
			LocalBroadcastManager.getInstance(MessagingApi.context).sendBroadcast(intent);
		}
	}

	private static Message getMessageById(long messageId) {
		// Always uses chat type 1, as sendText does.
		return MessageTable.getInstance().getMessageByMessageId(messageId, 1);
	}

	public static List<FavoriteMessage> getAllFavoriteMessageList() {
		LogApi.d("IM_MessagingApi", "getAllFavoriteMessageList enter");
		return MessageTable.getFavoritMessageList(-1);
	}

	public static int deleteFavoriteMessage(long recordId) {
		return MessageTable.deleteFavoriteMessage(recordId);
	}

	/**
	 * Sends the content to the MessageTable setter for the given type constant. Unknown types are
	 * ignored.
	 */
	public static void setMessageContent(int contentType,String content){
		if (contentType == PARAM_MESSAGE_CONTENT_TYPE_FILE) {
			MessageTable.setMessageContentTypeFile(content);
		} else if (contentType == PARAM_MESSAGE_CONTENT_TYPE_IMAGE) {
			MessageTable.setMessageContentTypeImage(content);
		}else if (contentType == PARAM_MESSAGE_CONTENT_TYPE_PTT) {
			MessageTable.setMessageContentTypePtt(content);
		}else if (contentType == PARAM_MESSAGE_CONTENT_TYPE_VCARD) {
			MessageTable.setMessageContentTypeVcard(content);
		}else if (contentType == PARAM_MESSAGE_CONTENT_TYPE_VIDEO) {
			MessageTable.setMessageContentTypeVideo(content);
		}
	}
}
