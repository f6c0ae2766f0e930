/*
 * Represents a text message whose stored content may be plain text or a JSON object with a "body"
 * field and other parameters. getBody and getTextParam parse content lazily into a cached
 * JSONObject and wrap anything else as {"body": content}, so the text is always read through
 * "body". reSend and reSendExt send the message again, routed by chat type: plain SMS goes through
 * SmsManager, while one-to-one and group messages go through Messaging. reSend also prefers a file
 * message stored under the same id and handles chat type 3 through the mass resend call. Both do
 * nothing without a positive message id and a Messaging instance.
 */
package com.huawei.rcs.message;

import android.content.Context;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessage extends Message {
	/**
	 * Cached parse of content. Being transient, it is not serialized and is rebuilt on first use
	 * after deserialization.
	 */
	private transient JSONObject bodyJson;

	protected TextMessage(long msgId, boolean isValid, PeerInfo peer, String globalMsgId,
			String TimeStamp, int status, int type) {
		super(msgId, isValid, peer, globalMsgId, TimeStamp, status, type);
	}

	protected TextMessage(long msgId, boolean isValid, PeerInfo user, String globalMsgId,
			String TimeStamp, String content, int status) {
		super(msgId, isValid, user, globalMsgId, TimeStamp, 1, status);
		this.content = content;
	}
	
	protected void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Returns the parsed "body" text rather than the raw content field, so callers never see the
	 * JSON wrapper.
	 */
	public String getContent() {
		return getBody();
	}
	
	/**
	 * Chat type 1 with type 0 is sent as SMS. Other type-1 messages and group messages first look
	 * for a file message with the same id and resend that instead. Chat type 3 uses the mass
	 * resend, and any other chat type does nothing.
	 */
	@Override
	public void reSend(Context context) {
		long messageId = getMsgId();
		String globalId = getGlobalMsgId();
		Messaging messaging = Messaging.getInstance();
		if(messageId <= 0 || messaging == null) {
			return;
		}
		switch (getChatType()) {
		case 1:
			if (getType() == 0) { 
				LogApi.i(TAG, "reSendSMS");
				SmsManager smsManager = SmsManager.getDefault();
				// divideMessage splits the text into parts that each fit one SMS. They are sent
				// with no sent or delivery intents, so no result comes back, and failures are only
				// logged.
				ArrayList<String> msgs = smsManager.divideMessage(content);
				try {
					smsManager.sendMultipartTextMessage(getPeer().getNumber(), null, msgs, null, null);
				} catch (Exception e) {
					LogApi.i(TAG, "reSendSMS error" + e.getMessage());
				}
			} else{
				// A file message stored under this id, such as a location, takes over the resend.
				FileMessage locationMsg = MessageTable.getInstance().getFileMessageByMessageId(messageId, 1);
				if (null != locationMsg) {
					LogApi.i(TAG, "resend single location by file.");
					locationMsg.reSend(context);
				} else {
					LogApi.i(TAG, "number = " + getPeer().getNumber());
					messaging.resendTextMessage(getPeer().getNumber(), content, messageId, sendOption);
				}
			}
			break;

		case 2:
			// The group name is looked up through the message's conversation id. A null name means
			// nothing is resent.
			long conversationId = GroupMessageTable.getConversationIdByMsgId(context, messageId);
			String groupName = ChatGroupEntries.getGroupName(context, conversationId);
			LogApi.i(TAG, "groupName = " + groupName);
			if (groupName != null) {
				FileMessage locationMsg = MessageTable.getInstance().getFileMessageByMessageId(messageId, 2);
				if (null != locationMsg) {
					LogApi.i(TAG, "resend group location by file.");
					locationMsg.reSend(context);
				} else {
					LogApi.i(TAG, "resend group message.");
					messaging.resendGroupTextMessage(groupName, messageId, content);
				}
			}
			break;

		case 3:
			// The conversation id serves as the broadcast id and also selects the mass type that
			// is passed on.
			long broadcastId = GroupMessageTable.getConversationIdByMsgId(context, messageId);
			messaging.resendMassTextMessage(broadcastId, messageId, globalId,
					GroupMessageTable.getMassType(broadcastId), content);
			break;
		}
	}
	
	/**
	 * Routes like reSend but uses the Ext resend calls. It skips the file-message lookup and has
	 * no branch for chat type 3.
	 */
	public void reSendExt(Context context) {
		long messageId = getMsgId();
		String globalId = getGlobalMsgId();
		Messaging messaging = Messaging.getInstance();
		if(messageId <= 0 || messaging == null) {
			return;
		}
		switch (getChatType()) {
		case 1:
			if (getType() == 0) { 
				LogApi.i(TAG, "reSendSMS");
				SmsManager smsManager = SmsManager.getDefault();
				ArrayList<String> msgs = smsManager.divideMessage(content);
				try {
					smsManager.sendMultipartTextMessage(getPeer().getNumber(), null, msgs, null, null);
				} catch (Exception e) {
					LogApi.i(TAG, "reSendSMS error" + e.getMessage());
				}
			} else{
					LogApi.i(TAG, "number = " + getPeer().getNumber());
					messaging.resendTextMessageExt(getPeer().getNumber(), content, messageId, sendOption);
			}
			break;

		case 2:
			long conversationId = GroupMessageTable.getConversationIdByMsgId(context, messageId);
			String groupName = ChatGroupEntries.getGroupName(context, conversationId);
			LogApi.i(TAG, "groupName = " + groupName);
			if (groupName != null) {
					messaging.resendGroupTextMessageExt(groupName, messageId, content);
			}
			break;

		}
	}

	/**
	 * Content "hi" is wrapped as {"body":"hi"}, so "hi" comes back, while content
	 * {"body":"x","k":"v"} gives "x". Only empty content leaves bodyJson null, and then content
	 * itself (null or "") is returned.
	 */
	@Override
	public String getBody() {
		parseBodyJson();
		return bodyJson != null ? bodyJson.optString("body", "") : content;
	}
	
	/**
	 * Parses at most once: after bodyJson is set, later calls reuse it.
	 */
	private void parseBodyJson() {
		if (bodyJson == null && !TextUtils.isEmpty(content)) {
			try {
				bodyJson = new JSONObject(content);
				//保证JSON格式如：{"body":"123123123"}，否则转换成此格式；
				if(bodyJson.optString("body", null)==null){
					bodyJson = new JSONObject();
					try {
						bodyJson.put("body", content);
					} catch (JSONException e) {
						LogApi.e(TAG, "initJson catch JSONException : " + e.getMessage());
					}
				}

			} catch (JSONException e) {
				bodyJson = new JSONObject();
				try {
					bodyJson.put("body", content);
				} catch (JSONException e1) {
					LogApi.e(TAG, "initJson catch JSONException : " + e1.getMessage());

				}
			}
		}
	}
	
	/**
	 * Reads any other key of the parsed body; for example, "k" from {"body":"x","k":"v"} gives
	 * "v". An empty key, empty content or a missing key gives null.
	 */
	public String getTextParam(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		
		parseBodyJson();
		return bodyJson != null ? bodyJson.optString(key, null) : null;
	}
	
    /**
     * Finds the newest row for the phone number's thread. Rows with no address, and rows whose
     * service_center starts with "rcs.", are skipped. Returns null when nothing is found or on
     * error.
     */
    protected static Message getLastestSms(String phoneNumber) {
		LogApi.d(TAG, "getLastestSms " + phoneNumber);
    	String selections = "address is not null and thread_id = "
    			+ MessageTable.getInstance().getOrCreateThreadId(phoneNumber) + " and " +
    			"(service_center is null or service_center not like 'rcs.%')";
    	 List<Message> messages = new ArrayList<Message>(1);
    	 Cursor query = null;
    	 try {
    		 // "limit 1" is appended to the sort order, so only the row with the highest _id comes
    		 // back.
    		 query = MessagingApi.context.getContentResolver().query(SmsTable.Sms.contentUri,
			 			null, selections, null, "_id DESC limit 1");
			MessageTable.fillMessageList(messages, query, false);
			LogApi.d(TAG, "getLastestSms cursor size:" + query.getCount() + 
					",message size:" + messages.size());
		} catch (Exception e) {
			LogApi.e(TAG, "getLastestSms error", e);
		}finally{
			if(query != null){
				query.close();
			}
		}
    	 
		return messages.isEmpty() ? null : messages.get(0);
	}
}
