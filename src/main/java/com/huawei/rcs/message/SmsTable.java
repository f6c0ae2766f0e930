/*
 * Holds the content URIs and helpers for storing SMS rows and drafts and for resolving
 * conversation thread ids. These go either to the platform's SMS provider or to the app's own
 * MessageProvider. The Sms, nested box and Threads URIs are mutable statics that refreshSystemSms
 * rewrites through setContentUris, so every later insert, delete and query goes to whichever
 * provider useSystemSms selects. The Context overload of addMessageToUri first resolves a thread
 * id through Threads.getOrCreateThreadId, then inserts through the ContentResolver overload. Draft
 * removes earlier drafts for an address before inserting. Most failures are logged and reported as
 * null, 0 or 0L, but the plain insert and count helpers let exceptions through.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.provider.MessageProvider;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SmsTable {
	/**
	 * Fixed URIs of the combined MMS/SMS provider. Unlike the Sms and Threads URIs, setContentUris
	 * never reassigns these, though it uses CONTENT_URI to rebuild the system-mode thread URIs.
	 */
	public static final class MmsSms{
        public static final Uri CONTENT_URI = Uri.parse("content://mms-sms/");

        public static final Uri CONTENT_CONVERSATIONS_URI = Uri.parse(
                "content://mms-sms/conversations");

        public static final Uri CONTENT_FILTER_BYPHONE_URI = Uri.parse(
                "content://mms-sms/messages/byphone");

        public static final Uri CONTENT_UNDELIVERED_URI = Uri.parse("content://mms-sms/undelivered");

        public static final Uri CONTENT_DRAFT_URI = Uri.parse("content://mms-sms/draft");

        public static final Uri CONTENT_LOCKED_URI = Uri.parse("content://mms-sms/locked");

        public static final Uri SEARCH_URI = Uri.parse("content://mms-sms/search");

	}

    public static final class Mms {

        public static final Uri CONTENT_URI = Uri.parse("content://mms");

        public static final Uri REPORT_REQUEST_URI = Uri.withAppendedPath(
                CONTENT_URI, "report-request");

        public static final Uri REPORT_STATUS_URI = Uri.withAppendedPath(
                CONTENT_URI, "report-status");

        /**
         * Group 1 is the display name, either quoted or free text without angle brackets or
         * quotes, and group 2 is whatever sits inside the angle brackets. For example, Desk
         * <inner> yields "inner" as group 2.
         */
        public static final Pattern NAME_ADDR_EMAIL_PATTERN =
            Pattern.compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");

        /**
         * Group 1 is the text between one pair of double quotes, with whitespace allowed around
         * them.
         */
        public static final Pattern QUOTED_STRING_PATTERN =
            Pattern.compile("\\s*\"([^\"]*)\"\\s*");

        /**
         * Returns the address part of a "name &lt;address&gt;" string, or the input itself.
         */
        public static String extractAddrSpec(String address) {
            // matches() needs the whole string to fit. With text after the closing bracket, as in
            // "a <b> c", there is no match and the input comes back unchanged.
            Matcher match = NAME_ADDR_EMAIL_PATTERN.matcher(address);

            if (match.matches()) {
                return match.group(2);
            }
            return address;
        }

        /**
         * Returns true if the address is an email address
         * @param address the input address to be tested
         * @return true if address is an email address
         */
        public static boolean isEmailAddress(String address) {
            if (TextUtils.isEmpty(address)) {
                return false;
            }

            // The name part is stripped first, so "Desk <inner>" is judged on "inner" alone.
            String s = extractAddrSpec(address);
            Matcher match = Patterns.EMAIL_ADDRESS.matcher(s);
            return match.matches();
        }

        /**
         * Returns true if the number is a Phone number
         *
         * @param number
         *            the input number to be tested
         * @return true if number is a Phone number
         */
        public static boolean isPhoneNumber(String number) {
            if (TextUtils.isEmpty(number)) {
                return false;
            }

            // Patterns.PHONE has to match the whole string, not just a substring, for this to
            // return true.
            Matcher match = Patterns.PHONE.matcher(number);
            return match.matches();
        }
    }

	public static final class Sms{
        /**
         * Package-visible and reassigned by setContentUris; until that runs it points at the
         * system provider.
         */
        static Uri contentUri = Uri.parse("content://sms");

        /**
         * Resolves the thread for one address, then delegates to the ContentResolver overload
         * below with the same arguments plus that thread id.
         */
        public static Uri addMessageToUri(Context context,
                Uri uri, String address, String body, String subject,
                Long date, boolean read, boolean deliveryReport) {
            // getOrCreateThreadId returns 0 when the lookup fails; the row is then stored without
            // a thread id.
            long threadId = Threads.getOrCreateThreadId(context, address);

            return addMessageToUri(context.getContentResolver(),
                    uri, address, body, subject, date,
                    read, deliveryReport, threadId);
        }

        /**
         * Only the non-system branch of setContentUris reassigns this, to the app provider's
         * message_raw_query path.
         */
        protected static Uri rawQueryUri = Uri.parse("content://message_raw_query");
        
        /**
         * Returns a one-column cursor whose single row holds the count of all rows at the current
         * Sms.contentUri. The caller owns the cursor and must close it, and a null from the
         * resolver is passed straight back.
         */
        public static Cursor queryEntryCount(ContentResolver resolver) {
            String[] projection = new String[] {
                    "COUNT(*)"
            };

            Cursor cursor = resolver.query(contentUri, projection,
                    null, null, null);

            return cursor;
        }
        
        /**
         * These box URIs are package-visible and, like Sms.contentUri, are switched by
         * setContentUris.
         */
        public static final class Conversations  {
        	static Uri contentUri = Uri.parse("content://sms/conversations"); 
        }
        
        public static final class Inbox {
        	static Uri contentUri = Uri.parse("content://sms/inbox");
    	}
        
        protected static final class Sent {
        	static Uri contentUri = Uri.parse("content://sms/sent");
    	}
        
        protected static final class Draft {
        	static Uri contentUri = Uri.parse("content://sms/draft");
        	
        	/**
        	 * The draft is stored as read, with no delivery report, under the caller's thread id.
        	 * Returns null if the insert throws, but the delete before it has already happened by
        	 * then.
        	 */
        	public static Uri addMessage(ContentResolver resolver, String address,
        		String body, String subject, Long date, long threadId){
        		// Upon save delete the old message in the draft
        		deleteMessage(resolver, address);
        		
        		Uri messageUri = null;
        		try {
        			messageUri = addMessageToUri(resolver, contentUri, address, body, subject, 
        				date, true, false, threadId);
        		} catch (Exception e) {
        			logger.debug("updateMessage Exception = " + e); 
        		}

        		return messageUri;       
        	}
        	
        	/**
        	 * Deletes through Sms.contentUri, limited to rows of type '3'. An empty or null
        	 * address selects rows with no address; otherwise the address is bound as a selection
        	 * argument. Returns the number of deleted rows, or 0 on any exception.
        	 */
        	public static int deleteMessage(ContentResolver resolver, String address){
        		String selection = "";
        		String[] selectionArgs = null;
        	
        		if (TextUtils.isEmpty(address)){
        			selection = "address is null " + " AND type='3'";
        		} else {
        			selection = "address=? AND type='3'";
        			selectionArgs = new String[] { address };
        		}
        		
        		int count = 0;
        		try {
        			count =  resolver.delete(Sms.contentUri, selection, selectionArgs); 
        			logger.debug("deleteMessage count = " + count); 
        		} catch (Exception e) {
        			logger.debug("deleteMessage Exception = " + e); 
        			count = 0;
        		}
         
        		return count;
        	}
        	/**
        	 * Deletes the row with this _id from both Sms.contentUri and Draft.contentUri and
        	 * returns the sum. If the second delete throws, the count from the first delete is
        	 * still returned.
        	 */
        	public static int deleteMessageById(ContentResolver resolver, long id){
        		String selection = " _id = " + id;
        		int count = 0;
        		try {
					count =  resolver.delete(Sms.contentUri, selection, null);
					count += resolver.delete(Sms.Draft.contentUri, selection, null);
            		logger.debug("deleteMessageById count = " + count); 
        		} catch (Exception e) {
            		logger.error("deleteMessageById count = " + count); 
        		}
        		return count;
        	}
    	}

        protected static final class Outbox {
        	static Uri contentUri = Uri.parse("content://sms/outbox");
    	}

        /**
         * Builds the row from the arguments and inserts it at uri, returning the URI the resolver
         * gives for the new row. Exceptions are not caught here.
         */
        public static Uri addMessageToUri(ContentResolver resolver,
                Uri uri, String address, String body, String subject,
                Long date, boolean read, boolean deliveryReport, long threadId) {
            ContentValues values = new ContentValues(7);

            logger.debug("addMessageToUri threadId = " + threadId);
            // An empty address leaves the column unset rather than storing "".
            if (!TextUtils.isEmpty(address)) {
                values.put("address", address);
            }
            
            if (date != null) {
                values.put("date", date);
            }
            // read is stored as 1 or 0. subject and body are always put, even when null.
            values.put("read", read ? Integer.valueOf(1) : Integer.valueOf(0));
            values.put("subject", subject);
            values.put("body", body);
            // The status column is only written, with 32, when a delivery report is requested.
            if (deliveryReport) {
                values.put("status", Integer.valueOf(32));
            }
            // Any id below 1 is left out of the row.
            if (threadId > 0) {
                values.put("thread_id", Long.valueOf(threadId));
            }
            

            return resolver.insert(uri, values);
            
        }
    }

	public static final class Threads {
        /**
         * All three URIs are reassigned by setContentUris. obsoleteUri is always rebuilt from
         * conversationsUri at that moment.
         */
        static Uri threadIdUri = Uri.parse(
        "content://mms-sms/threadID");
        static Uri conversationsUri = Uri.withAppendedPath(MmsSms.CONTENT_URI, "conversations");
        static Uri obsoleteUri = Uri.withAppendedPath(conversationsUri, "obsolete");
       
        private static final String[] ID_PROJECTION = { "_id" };

        /**
         * Passes the recipient through MessageUtil.getUriUserPart and wraps it in a one-element
         * set for the set overload.
         */
        public static long getOrCreateThreadId(
                Context context, String recipient) {
            Set<String> recipients = new HashSet<String>();

            recipients.add(MessageUtil.getUriUserPart(recipient));
            return getOrCreateThreadId(context, recipients);
        }
    
        public static long getOrCreateThreadId(Context context, Set<String> recipients) {
            Uri.Builder uriBuilder = threadIdUri.buildUpon();

            // Appends one "recipient" query parameter per set entry, in the set's iteration order.
            // For example, {"123", "456"} gives threadIdUri?recipient=123&recipient=456.
            // Email-style entries are first cut down to their bracketed address.
            for (String recipient : recipients) {
                if (Mms.isEmailAddress(recipient)) {
                    recipient = Mms.extractAddrSpec(recipient);
                }
                uriBuilder.appendQueryParameter("recipient", recipient);
            }

            Cursor cursor = null;

            try {
                Uri uri = uriBuilder.build();
                cursor = QueryHelper.query(context, context.getContentResolver(), uri, ID_PROJECTION,
                    null, null, null);
                // The id is column 0 of the first row. A null cursor, an empty cursor or any
                // exception falls through to return 0L.
                if (cursor != null) {
                	if (cursor.moveToFirst()) {
                        long id = cursor.getLong(0);
                        logger.debug("getOrCreateThreadId() id:"+id);
                        return id;
                    } else {
                        logger.debug("getOrCreateThreadId returned no rows!");
                    }
                }
    
            } catch (Exception ex) {
                logger.error("getOrCreateThreadId() error!",ex);
            } finally {
                // Runs on every path, including the early return of a found id, so the cursor is
                // always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
            logger.debug("getOrCreateThreadId() end exception id = 0");
            
            return 0L;
        }
	}
	
   private static Logger logger = Logger.getLogger("IM_" + 
   		SmsTable.class.getSimpleName());
   
   /**
    * useSystemSms picks the provider behind all mutable URIs. systemSmsInit, set by initSystemSms,
    * can rule out system mode before refreshSystemSms reads the setting.
    */
   static boolean useSystemSms = false;
   static boolean systemSmsInit = true;
   /**
    * Call initSystemSms first if its value must count here. When systemSmsInit is false, the app
    * provider is chosen. When it is true, the "TYPE_USE_SYS_SMS" setting decides, defaulting to
    * true. The URIs are then rewritten to match.
    */
   static void refreshSystemSms() {
		if (!systemSmsInit) {
			useSystemSms = false;
		}else{
			useSystemSms = MessageSettings.getBoolean("TYPE_USE_SYS_SMS", true);
		}
		LogApi.d("SmsTable", "setIsSystemSms() IS_SYSTEM_SMS:" + useSystemSms);
		setContentUris();
   }

	/**
	 * Whether the system SMS provider is used.
	 */
	public static boolean isSystemSms() {
		return useSystemSms;
	}

	/**
	 * Only stores the flag; nothing changes until refreshSystemSms runs.
	 */
	protected static void initSystemSms(boolean initValue) {
		systemSmsInit = initValue;
		LogApi.d("SmsTable", "InitSetSystemSms() IS_SYSTEM_SMS_INIT:" + systemSmsInit);
	}
	
	// Points the SMS URIs at either the system provider or the app's own provider.
	protected static void setContentUris() {
		if (useSystemSms) {
			Sms.contentUri = Uri.parse("content://sms");
			Sms.Inbox.contentUri = Uri.parse("content://sms/inbox");
			Sms.Sent.contentUri = Uri.parse("content://sms/sent");
			Sms.Draft.contentUri = Uri.parse("content://sms/draft");
			Sms.Outbox.contentUri = Uri.parse("content://sms/outbox");
			Sms.Conversations.contentUri = Uri.parse("content://sms/conversations");
			
			Threads.threadIdUri = Uri.parse("content://mms-sms/threadID");
			Threads.conversationsUri = Uri.withAppendedPath(MmsSms.CONTENT_URI, "conversations");
			Threads.obsoleteUri = Uri.withAppendedPath(Threads.conversationsUri, "obsolete");
		}else{
			// In the app provider each box is a sibling path under BASE_URI, such as sms_inbox,
			// rather than nested under sms as in the system layout.
			Sms.contentUri = Uri.withAppendedPath(MessageProvider.BASE_URI, "sms");
			Sms.Inbox.contentUri = Uri.withAppendedPath(MessageProvider.BASE_URI, "sms_inbox");
			Sms.Sent.contentUri = Uri.withAppendedPath(MessageProvider.BASE_URI, "sms_sent");
			Sms.Draft.contentUri = Uri.withAppendedPath(MessageProvider.BASE_URI, "sms_draft");
			Sms.Outbox.contentUri = Uri.withAppendedPath(MessageProvider.BASE_URI, "sms_outbox");
			Sms.Conversations.contentUri = Uri.withAppendedPath(MessageProvider.BASE_URI, "sms_conversations");
			Sms.rawQueryUri = Uri.withAppendedPath(MessageProvider.BASE_URI, "message_raw_query");
			
			Threads.threadIdUri = Uri.withAppendedPath(MessageProvider.BASE_URI, "sms_threadID");
			Threads.conversationsUri = Uri.withAppendedPath(MessageProvider.BASE_URI, "sms_conversations");
			Threads.obsoleteUri = Uri.withAppendedPath(Threads.conversationsUri, "obsolete");
		}
		
		// In system mode MessageConversation gets the sms URI; otherwise it gets the provider's
		// base URI, not its sms path.
		if (useSystemSms) {
			MessageConversation.setMessageContentUri(Sms.contentUri);
		} else {
			MessageConversation.setMessageContentUri(MessageProvider.BASE_URI);
		}
	}
    

}
