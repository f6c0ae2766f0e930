/*
 * Reads messaging conversations from several content-provider tables, turns them into Conversation
 * objects for list screens, and deletes a single-chat conversation together with its related rows.
 * getAllConversations is the main path: it gathers non-top single chats from the SMS table,
 * non-top group and mass chats from the group-message table, and custom entries, sorts them newest
 * first, then puts the top conversations ahead of them in weight order, attaches folder paths and
 * trims the result to the limit. Each fill helper builds an SQL fragment, runs one query and hands
 * the cursor to a matching row converter that appends to a list the caller owns. State shared with
 * other classes is read through MessageTable.resolver for queries, ChatGroupEntries for the group
 * metadata each group row must match, and TopConversations for top ids and weights.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciIm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All members are static and the logger is the only field, so every call works on the shared
 * resolver and caches held by other classes.
 */
public class ConversationTable {
	private static Logger logger = Logger.getLogger(
      "IM_ConversationTable");
  
  /**
   * Finds the peer address of the thread, clears that peer's record and folder, deletes the
   * thread's SMS rows at once, then removes message extensions and file transfers on a background
   * thread. The returned count covers only the SMS rows; the background deletes finish later and
   * their counts only reach the log. If the address query throws or finds no rows, peer stays null
   * and imClearRecord is still called with it, while the folder removal is skipped.
   */
  public static int deleteConversation(final Context context, final long threadId)
  {
    ContentResolver resolver = MessageTable.resolver;
    final String selection = "thread_id='" + threadId + "'";
    String peer = null;
    Cursor cursor = null;
    
    try
    {
      // The address has to be read before the delete below, because it comes from the very rows
      // that delete removes.
      cursor = resolver.query(SmsTable.Sms.contentUri, null, selection, null, null);
      if ((cursor != null) && (cursor.moveToFirst())) {
        peer = cursor.getString(cursor.getColumnIndex("address"));
      }
    } catch (Exception e) {
      logger.error("getAddressByConversationId exception.");
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    SciIm.imClearRecord(peer);
    if (!TextUtils.isEmpty(peer)) {
      // The folder key is the only-uri form of the address, the same key fillFolderPaths uses to
      // look up folders for chat type 1.
      String onlyUri = SysApi.PhoneUtils.getOnlyUri(peer);
      ChatManager.romoveFolder(onlyUri);
      LogApi.i("IM_ConversationTable", "deleteConversation romoveFolder address : " + peer + " onlyUri : " + onlyUri);
    }

    int ret = 0;
    try
    {
      ret = resolver.delete(SmsTable.Sms.contentUri, " thread_id = " + threadId, null);

      Runnable runnable = new Runnable()
      {
        @Override
        public void run()
        {
          ConversationTable.logger.info("start new thread for delet conversationId = " + threadId);

          ConversationTable.deleteMessageExtensions(context, threadId);
          ConversationTable.deleteFileTransfers(context, threadId);
          ConversationTable.logger.info("over new thread for delet conversationId = " + threadId);
        }
      };
      // A new single-thread executor is made on every call; shutdown() still lets the submitted
      // task run to the end and then lets the thread exit, so no pool outlives the call. An
      // exception thrown inside the runnable is captured in the discarded Future and never reaches
      // the catch below.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      executor.submit(runnable);
      executor.shutdown();
    }
    catch (Exception e) {
      logger.error("deleteConversation exception = " + e);
    }
    logger.debug("Delete conversation, ID = " + 
      threadId + " (" + ret + " rows)");
    return ret;
  }
  
  private static void deleteMessageExtensions(Context context, long threadId)
  {
    // Removes every extension row of the thread through the shared resolver; the number of rows
    // removed is only logged.
    int ret = MessageExtTable.deleteByThreadId(MessageTable.resolver, threadId);
    logger.debug("Delete message extension information: " + 
      "conversation Id = " + threadId + 
      ", number of rows = " + ret);
  }
  
  private static void deleteFileTransfers(Context context, long threadId)
  {
    // Removes the thread's file-transfer rows through the shared resolver; like the extension
    // delete, it runs on the background thread started by deleteConversation.
    int ret = FileTransferTable.deleteByThreadId(
      MessageTable.resolver, threadId, 1);
    logger.debug("Delete file transfer conversation: " + 
      "conversation Id = " + threadId + 
      ", number of rows = " + ret);
  }
  
  /**
   * Delegates to the MessageTable singleton and returns its boolean result unchanged.
   */
  protected static boolean deleteGroupChatByThreadId(long threadId)
  {
    MessageTable messageTable = MessageTable.getInstance();
    
    return messageTable.deleteGroupChatAllByThreadId(threadId);
  }
  
  /**
   * Returns group conversations only. The limit is also the initial ArrayList capacity, so a
   * negative value throws IllegalArgumentException, and zero turns off both the SQL LIMIT and the
   * final trim. With top ids present, two fill passes run, each limited separately: for limit 10
   * there can be 10 top plus 10 other groups, so 20 rows are sorted and then cut back to 10. A
   * null group-entry map gives an empty list.
   */
  protected static List<Conversation> getConversationList(int limit)
  {
    List conversationList = new ArrayList(limit);
    

    // Argument 1 asks for the group set of top ids, while getAllConversations passes 0 for single
    // chats; the comma join builds the literal list placed inside an SQL IN clause.
    Set<Long> topGroupIds = TopConversations.getConversationIds(1);
    String topIds_group = topGroupIds.isEmpty() ? null : TextUtils.join(",", topGroupIds);
    
    HashMap<Long, ChatGroupEntry> groupInfos = ChatGroupEntries.getGroupEntries();
    if (groupInfos != null) {
      if (!TextUtils.isEmpty(topIds_group)) {
        fillGroupConversations(conversationList, topIds_group, true, limit, groupInfos);
        fillGroupConversations(conversationList, topIds_group, false, limit, groupInfos);
      }
      else {
        // Here topIds_group is null, so fillGroupConversations adds no thread_id filter and every
        // group row is read.
        fillGroupConversations(conversationList, topIds_group, false, limit, groupInfos);
      }
    }
    
    if (!conversationList.isEmpty()) {
      sortConversations(conversationList);
    }
    
    if ((limit > 0) && (conversationList.size() > limit)) {
      // subList returns a view backed by the full list, so the caller gets that view rather than a
      // separate list.
      conversationList = conversationList.subList(0, limit);
    }
    return conversationList;
  }
  
  /**
   * Collections.sort is stable, so conversations the comparator treats as equal keep the order the
   * fill passes gave them. Topics are compared with String.compareTo, which is case-sensitive:
   * "Zeta" sorts before "alpha" because upper-case letters have lower code points.
   */
  private static void sortConversations(List<Conversation> conversations)
  {
    Collections.sort(conversations, new Comparator<Conversation>()
    {
      // Groups come before any other conversation. Two groups are ordered by topic, ascending,
      // when both have one. Groups with a topic come before groups without one, and groups
      // without a topic are ordered newest first. Non-groups are ordered newest first.
      public int compare(Conversation c1, Conversation c2) {
        int cr;
        if (((c1 instanceof GroupConversation)) && 
          ((c2 instanceof GroupConversation))) {
          String topic1 = ((GroupConversation)c1).getTopic();
          String topic2 = ((GroupConversation)c2).getTopic();
          if ((topic1 != null) && (topic2 != null))
            cr = topic1.compareTo(topic2);
          else if ((topic1 != null) || (topic2 != null))
            cr = (topic1 != null) ? -1 : 1;
          else {
            cr = Long.valueOf(c2.getTime()).compareTo(Long.valueOf(c1.getTime()));
          }
        }
        else cr = (c1 instanceof GroupConversation) ? -1 : (c2 instanceof GroupConversation) ? 1 : Long.valueOf(c2.getTime()).compareTo(Long.valueOf(c1.getTime()));
        
        return cr;
      }
    });
  }
  
  /**
   * The limit is applied to each source query and once more at the end; custom entries are read
   * without any limit. For limit 20 there can be up to 20 SMS, 20 group and 20 mass rows plus
   * every custom entry; these are sorted, the top conversations are put in front, and the list is
   * cut to 20. Top conversations therefore survive the cut unless there are more than 20 of them.
   * A negative limit throws from the ArrayList constructor.
   */
  protected static List<Conversation> getAllConversations(int limit)
  {
    long startTime = System.currentTimeMillis();
    List conversationList = new ArrayList(limit);
    Set<Long> topSingleIds = TopConversations.getConversationIds(0);
    String topIds_single = topSingleIds.isEmpty() ? null : TextUtils.join(",", topSingleIds);
    
    // Threads of type 1 and thread ids of 0 or less are never listed. The same type 1 exclusion
    // appears in getMessageConversations and getConversation.
    String where = "address is not null and address != '' and thread_id not in (select _id from threads where type = 1) and thread_id > 0";
    // Top single chats are left out here because getTopConversations adds them later; without this
    // filter they would appear twice.
    if (!TextUtils.isEmpty(topIds_single)) {
      where = where + " and " + " thread_id not in (" + topIds_single + ")";
    }
    fillSmsConversations(conversationList, where, limit);

    // The cast holds only because the list so far contains rows from fillSmsConversations, which
    // adds MessageConversation objects; moving this loop below the group or mass fill would throw
    // ClassCastException. Each conversation costs one more peer-name query.
    for( Conversation conv:  (List<Conversation>) conversationList) {
    MessageConversation msgConv = (MessageConversation)conv;
    msgConv.setPeerName(MessageTable.queryPeerNameByUri(msgConv.getNumber())); 
    }
    
    String topIds_group = null;
    // The group top ids serve twice: below to leave top groups out of the main fill, and later in
    // getTopConversations to fetch them on their own.
    Set<Long> topGroupIds = TopConversations.getConversationIds(1);
    if (!topGroupIds.isEmpty()) {
      topIds_group = TextUtils.join(",", topGroupIds);
    }
    
    HashMap<Long, ChatGroupEntry> groupInfos = ChatGroupEntries.getGroupEntries();
    if (groupInfos != null) {
      LogApi.i("IM_ConversationTable", "getConversationList groupInfos is not empty");
      // Passing false turns the id list into a NOT IN filter. When the group-entry map is null, no
      // group conversation is listed at all, and getTopConversations skips top groups too.
      fillGroupConversations(conversationList, topIds_group, false, limit, groupInfos);
    }
    
    fillMassConversations(conversationList, limit);
    
    fillCustomConversations(conversationList);
    
    if (!conversationList.isEmpty()) {
      // Only the non-top part is sorted; the top list is inserted afterwards so it keeps its
      // weight order at the head.
      sortConversationsByTimeDesc(conversationList);
    }
    

    List<Conversation> topConversations = getTopConversations(topIds_single, topIds_group, groupInfos);
    if (!topConversations.isEmpty()) {
      // addAll at index 0 places the whole top list ahead of the sorted rows, in its own order.
      conversationList.addAll(0, topConversations);
    }
    
    long endTime = System.currentTimeMillis();
    LogApi.i("IM_ConversationTable", "getMessageConversationList() limit: " + limit + ", useTime : " + (endTime - startTime));
    LogApi.i("IM_ConversationTable", "getMessageConversationList() conversationList size : " + conversationList.size());
    
    // Folder paths are set before the trim, so conversations dropped by the trim still get a
    // folder lookup.
    fillFolderPaths(conversationList);

    if ((limit > 0) && (conversationList.size() > limit)) {
      conversationList = conversationList.subList(0, limit);
    }
    return conversationList;
  }

  /**
   * Sets the folder path only on conversations of chat type 1, keyed by the only-uri form of the
   * number, and chat type 2, keyed by the global group id; mass and custom conversations are left
   * alone. When the folder map is empty the method returns early, leaving every existing path
   * untouched, while a key with no folder sets the path to null.
   */
  private static void fillFolderPaths(List<Conversation> conversationList) {
    String folderPath = null;
    if (conversationList == null) {
      LogApi.e("IM_ConversationTable", "fillWithFolder conversationList is null");
      return;
    }
    java.util.Map folderList = ChatManager.getConvFolderList();
    if (folderList.size() == 0) {
      LogApi.i("IM_ConversationTable", "fillWithFolder convFolderList is empty");
      return;
    }
    for (Conversation conv : conversationList)
      if (conv.getChatType() == 1) {
        String onlyUri = SysApi.PhoneUtils.getOnlyUri(conv.getNumber());
        Conversation.Holder folder = ChatManager.getFolderByConvKey(onlyUri);
        folderPath = folder != null ? folder.value : null;
        LogApi.i("IM_ConversationTable", "fillWithFolder messageConv onlyUri : " + onlyUri + " folderPath : " + folderPath);
        conv.setFolderPath(folderPath);
      } else if (conv.getChatType() == 2) {
        GroupConversation groupConv = (GroupConversation)conv;
        String globalGrpId = groupConv.getGlobalGroupId();
        Conversation.Holder folder = ChatManager.getFolderByConvKey(globalGrpId);
        folderPath = folder != null ? folder.value : null;
        LogApi.i("IM_ConversationTable", "fillWithFolder groupConv globalGrpId : " + globalGrpId + " folderPath : " + folderPath);
        groupConv.setFolderPath(folderPath);
      }
  }
  
  /**
   * Reads one group message row by id, lets MessageTable.fillGroupMessageList turn it into a
   * Message, then builds the group conversation from that row's thread_id. Returns null when no
   * row matches, when getGroupConversation finds no group entry, or when anything throws; the
   * finally block closes the cursor even on the early return.
   */
  protected static GroupConversation getGroupConversationByMessageId(long msgId)
  {
    GroupConversation gconversation = null;
    Cursor cursor = null;
    try {
      List messages = new ArrayList(2);
      cursor = MessageTable.resolver.query(GroupMessageTable.CONTENT_URI, 
        new String[] { "*" }, "_id=" + 
        msgId, null, null);
      MessageTable.fillGroupMessageList(messages, cursor);
      
      if (!messages.isEmpty())
      {
        Message message = (Message)messages.get(0);
        // The cursor is moved back to the first row because the fill helper may have left it
        // somewhere else; thread_id must come from the same row as the message.
        cursor.moveToFirst();
        gconversation = getGroupConversation(
          cursor.getLong(cursor
          .getColumnIndex("thread_id")), message);
        
        return gconversation;
      }
    }
    catch (Exception e) {
      logger.error("getMessageByMessageId", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return gconversation;
  }
  
  /**
   * A thread id of zero or less returns null with no query made.
   */
  protected static MassConversation getMassConversation(long threadId, Message message, String peerName)
  {
    MassConversation massConversation = null;
    if (threadId <= 0L) {
      logger.debug("getMassConversation() threadId is invalid!");
      return massConversation;
    }
    Cursor cursor = null;
    try {
      List<String> numbers = new ArrayList();
      cursor = GroupMemberTable.queryByThreadId(
        MessageTable.resolver, threadId);
      // Member numbers are collected in cursor order from the rcs_id column; a thread with no
      // member rows gives null, not a conversation with an empty member list.
      if ((cursor != null) && (cursor.moveToFirst())) {
        int index = cursor.getColumnIndex("rcs_id");
        do {
          numbers.add(cursor.getString(index));
        }while (cursor.moveToNext());
        massConversation = new MassConversation(numbers, message, threadId, peerName);
      }
    } catch (Exception e) {
      logger.error("getMassConversation", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return massConversation;
  }
  
  /**
   * Needs a cached ChatGroupEntry for the thread and returns null without one. Counts the thread's
   * messages and unread messages with aggregate columns, counts its member rows, and combines
   * those numbers with the entry's metadata. Any exception is logged and yields null, with both
   * cursors closed in finally.
   */
  protected static GroupConversation getGroupConversation(long threadId, Message message)
  {
    
    GroupConversation gconversation = null;
    Cursor cursor = null;
    Cursor cursorTotal = null;
    try {
      ChatGroupEntry entry = ChatGroupEntries.getEntry(null, threadId);
      if (entry == null) {
        logger.error("getGroupConversation chatGroupEntry is null");
        return null;
      }
      
      // sum(read=0) adds 1 for each row whose comparison is true, so a thread of 5 messages with 2
      // unread gives RowCount 5 and unreadSize 2.
      cursor = MessageTable.resolver.query(GroupMessageTable.CONTENT_URI, 
        new String[] { "count(*) as RowCount", 
        "sum(read=0) as unreadSize" }, "thread_id=" + 
        threadId, null, null);
      

      int unreadSize = 0;
      int rowCount = 0;
      if (cursor.moveToFirst()) {
        int indexRow = cursor
          .getColumnIndex("RowCount");
        int indexUnread = cursor
          .getColumnIndex("unreadSize");
        rowCount = cursor.getInt(indexRow);
        unreadSize = cursor.getInt(indexUnread);
      }
      
      cursorTotal = MessageTable.resolver.query(GroupMemberTable.CONTENT_URI, 
        new String[] { "count(*) as RowCount" }, "thread_id=" + 
        threadId, null, null);
      int memCount = 0;
      if (cursorTotal.moveToFirst()) {
        int index = cursor.getColumnIndex("RowCount");
        // The member count is the number of member rows plus one: 3 member rows give 4.
        memCount = cursorTotal.getInt(index) + 1;
      }
      gconversation = new GroupConversation(entry.getGroupName(), entry.getGlobalGroupId(), entry.getTopic(), entry.getGroupUri(), message, rowCount, unreadSize, 
					                        threadId, entry.getGroupType(), entry.getGroupStatus(), entry.getGroupFlag(), entry.getGroupExtra());
      
      gconversation.setMemberCount(memCount);
      gconversation.setServerSubject(entry.getServerSubject());
      // With a null message, the numbers and time stay as the constructor set them.
      if (message != null) {
        gconversation.setNumbers(message.getPeer().getNumber());
        gconversation.setTime(message.getDateTime());
      }
      gconversation.setOwnerAddr(entry.getOwnerAddr());
      gconversation.setChairMan(entry.getChairMan());
    } catch (Exception e) {
      logger.error("getGroupConversation", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      if (cursorTotal != null) {
        cursorTotal.close();
      }
    }
    return gconversation;
  }
  
  /**
   * Passing limit 0 to both fills adds no LIMIT, so every top conversation is returned. Groups are
   * added before single chats, but the sort afterwards orders them by weight alone.
   */
  private static List<Conversation> getTopConversations(String topIds_single, String topIds_group, HashMap<Long, ChatGroupEntry> groupInfos)
  {
    logger.debug("getTopConversationList() topIds_single:" + topIds_single + ",topIds_group:" + topIds_group);
    List conversations = new ArrayList();
    if ((!TextUtils.isEmpty(topIds_group)) && (groupInfos != null)) {
      fillGroupConversations(conversations, topIds_group, true, 0, groupInfos);
    }
    if (!TextUtils.isEmpty(topIds_single)) {
      String where = "address is not null and address != '' and thread_id in (" + topIds_single + ")";
      fillSmsConversations(conversations, where, 0);
    }
    if (!conversations.isEmpty()) {
      Collections.sort(conversations, new Comparator<Conversation>()
      {
        public int compare(Conversation c1, Conversation c2) {
          // Chat type 2 maps to weight type 1, the same type used to read group top ids; every
          // other chat type uses weight type 0.
          int type1 = c1.getChatType() == 2 ? 1 : 0;
          int type2 = c2.getChatType() == 2 ? 1 : 0;
          Integer w1 = TopConversations.getWeight(type1, 
            c1.getThreadId());
          Integer w2 = TopConversations.getWeight(type2, 
            c2.getThreadId());
          // higher weight first
          return w2.compareTo(w1);
        }
      });
    }
    return conversations;
  }
  
  /**
   * Returns one MessageConversation per SMS thread, newest first. A null cursor from the query
   * returns null, while a thrown exception or a query with no rows returns an empty list, so
   * callers see both outcomes.
   */
  protected static List<MessageConversation> getMessageConversations(Context context, int limit)
  {
    List messageConversationList = null;
    logger.debug("getMessageConversationList Build.MODEL: " + 
      Build.MODEL);
    

    // For limit 5 the sort order is "date DESC  LIMIT 5"; for limit 0 or less it is only "date
    // DESC ", so no row cap applies.
    String sortOrder = "date DESC " + (
      limit < 1 ? "" : new StringBuilder().append(" LIMIT ").append(limit).toString());
    
    Cursor cursor = null;
    try {
      // The selection ends with an extra ')' and starts "group by (thread_id", so once the
      // provider wraps the selection in parentheses its closing one completes the GROUP BY clause;
      // with max(date) and count(1) this yields one row per thread.
      cursor = context.getContentResolver().query(
        SmsTable.Sms.contentUri, 
        new String[] { "_id", "address", "thread_id", 
        "service_center", "max(date) as date", 
        "count(1) as count", "body", "type", "status" }, 
        "address is not null and address != '' and thread_id not in (select _id from threads where type = 1)) group by (thread_id ", 
        null, sortOrder);
      if (cursor == null) {
        LogApi.e("IM_ConversationTable", "SmsTable.Sms.CONTENT_URI query failed!");
        return null;
      } else {
        messageConversationList = buildMessageConversations(context, 
          cursor);
      }
    } catch (Exception e) {
      logger.error("getMessageConversationList caught exception = " + 
        e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    if (messageConversationList == null) {
      messageConversationList = new ArrayList();
    }
    return messageConversationList;
  }
  
  /**
   * Never returns null. When the peer's thread has no matching SMS rows, an empty
   * MessageConversation is built that carries the number and the thread id looked up for it.
   */
  protected static MessageConversation getConversation(Context context, String peer)
  {
    String number = MessageUtil.getUriUserPart(MessageTable.adjustNumber(peer));
    long threadId = MessageTable.getConversationIdByAddress(number);
    MessageConversation messageConversation = null;
    String where = "address is not null and " + 
      "thread_id" + " = " + threadId + " and " + "thread_id" + " not in (select _id from threads where type = 1) ";
    List messageConversationList = new ArrayList(1);
    fillSmsConversations(messageConversationList, where, 1);
    LogApi.d("IM_ConversationTable", "getConversation() number :" + number + ", address : " + peer + ", threadId:" + threadId + ", isEmpty:" + messageConversationList.isEmpty());
    if (messageConversationList.isEmpty()) {
      messageConversation = new MessageConversation();
      // With this flag set the full peer string is kept as the number, in line with
      // fillMessageConversationRows, which uses the contact uri under the same flag; otherwise
      // only the user part is kept.
      if (Messaging.getInstance().getIsSuptPrvImExt()) {
    	messageConversation.setNumbers(peer);
      } else {
    	messageConversation.setNumbers(number);
      }
      messageConversation.setThreadId(threadId);
    } else {
      messageConversation = (MessageConversation)messageConversationList
        .get(0);
    }
    
    return messageConversation;
  }
  
  /**
   * Returns null for a null or empty cursor, which getMessageConversations replaces with an empty
   * list. Each row costs two extra queries, for the global message id and the unread count, and on
   * some device models a third for the latest body.
   */
  private static List<MessageConversation> buildMessageConversations(Context context, Cursor cursor){
	  List<MessageConversation> messageConversations = null;
	  if ((cursor != null) && (cursor.moveToFirst())) {
		  messageConversations = new ArrayList(cursor.getCount());
		  do {
			  long msgId = cursor.getLong(cursor.getColumnIndex("_id"));
			  long conversationId = cursor.getLong(cursor.getColumnIndex("thread_id"));
			  String address = cursor.getString(cursor.getColumnIndex("address"));
			  String serviceCenter = cursor.getString(cursor.getColumnIndex("service_center"));
			  int rowCount = cursor.getInt(cursor.getColumnIndex("count"));
			  int type = cursor.getInt(cursor.getColumnIndex("type"));
			  String body = cursor.getString(cursor.getColumnIndex("body"));
			  int msgStatus = cursor.getInt(cursor.getColumnIndex("status"));
			  String messageId = MessageTable.getInstance().queryGlobalMsgId(msgId);
			  
			  int unreadSize = MessageTable.getUnreadMessagesCount(conversationId);
			  // The body is replaced with the thread's newest body by date when Build.MODEL is one
			  // of five fixed names, is one more named model whose service center lacks the "rcs."
			  // prefix, or is a last named model.
			  if ((isHtcLegacyModel()) || (
					  ("HTC Desire".equals(Build.MODEL)) && 
					  (!isRcsServiceType(serviceCenter))) || 
					  ("HTC S510b".equals(Build.MODEL))) {
				  body = getLatestBody(context, conversationId);
			  }
			  Message message;
			  // service_center picks the Message subclass: null or "rcs.im" gives a text message
			  // whose sixth argument is 0 for null and 1 for "rcs.im"; "rcs.file", "rcs.image" and
			  // "rcs.location" give file, image and location messages with the body as file name,
			  // image argument or location body; "rcs.enterprise_bulletin" gives a text message
			  // with 26; any other value gives a text message with 1.
			  if (serviceCenter == null || serviceCenter.equals("rcs.im")){
				  message = new TextMessage(msgId, type != 1, new PeerInfo(
						  address), messageId, "", 
						  serviceCenter == null ? 0 : 1, 1);
				  ((TextMessage)message).setContent(body);
			  }else if(serviceCenter.equals("rcs.file")){
				  message = new FileMessage(msgId, type != 1, new PeerInfo(
						  address), messageId, "", 4, 1);
				  ((FileMessage)message).setFileName(body);
			  }else if(serviceCenter.equals("rcs.image")){
				  message = new ImageMessage(msgId, type != 1, new PeerInfo(
						  address), messageId, "", body, 1);
			  }else if(serviceCenter.equals("rcs.location")){
				  message = new LocationMessage(msgId, type != 1, new PeerInfo(address), 
						  messageId, "", 3, 1);
				  ((LocationMessage)message).setBody(body);
			  } else if (serviceCenter.equals("rcs.enterprise_bulletin")) {
				  message = new TextMessage(msgId, type != 1, new PeerInfo(
						  address), messageId, "", 26, 1);
				  ((TextMessage)message).setContent(body);
			  } else {
				  message = new TextMessage(msgId, type != 1, new PeerInfo(
						  address), messageId, "", 1, 1);
				  ((TextMessage)message).setContent(body);
			  }
			  // Rows of type 1 count as received, because the sent flag is type != 1; rows of type
			  // 3 get status 2 whatever their stored status.
			  if (type == 3)
				  message.setStatus(2);
			  else {
				  message.setStatus(msgStatus);
			  }
			  // The global time is read from the cursor's current row, so it must be set before
			  // moveToNext.
			  message.setGlobalMsgTime(cursor);
			  
			  messageConversations.add(new MessageConversation(
					  address, message, rowCount, unreadSize, 
					  conversationId));
		  } while (cursor.moveToNext());
	  }
	  return messageConversations;
  }

  
  /**
   * Builds a complete SELECT ... FROM sms WHERE (...) GROUP BY thread_id and sends the whole
   * statement as the selection to the raw-query URI. Putting the caller's where inside parentheses
   * keeps its ANDs together. A null cursor or an exception is logged and leaves the list as it
   * was.
   */
  private static void fillSmsConversations(List<Conversation> conversationList, String where, int limit) {
    Cursor cursor = null;
    try {
      StringBuilder sb = new StringBuilder(200);
      sb.append("select ");
      sb.append("_id,");
      sb.append("thread_id,");
      sb.append("address,");
      sb.append("body,");
      sb.append("read,");
      sb.append("type,");
      // With this config on, the date column is the thread's newest date; under SQLite's rule for
      // a lone max() aggregate, the other bare columns then come from that same newest row.
      if(ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_CMS_BACKUP")) {
        sb.append("max(date) AS date,");
      } else {
      sb.append("date,");
      }
      sb.append("service_center,");
      sb.append("status,");
      sb.append("count(*) as RowCount,");
      sb.append("sum(read = 0) as unreadSize");
      sb.append(" from sms where (");
      sb.append(where);
      sb.append(") GROUP BY ");
      sb.append("thread_id");
      String selection = sb.toString();
      LogApi.i("IM_ConversationTable", "getMessageCoversationList selection : " + selection);
      cursor = MessageTable.resolver.query(SmsTable.Sms.rawQueryUri, null, selection, null, null);
      if (cursor == null) {
        LogApi.e("IM_ConversationTable", "SmsCONTENT_URI query failed!");
      } else {
        fillMessageConversationRows(cursor, conversationList);
      }
    } catch (Exception e) {
      logger.error("getMessageConversationList caught exception = " + e);
    } finally {
      if (cursor != null)
        cursor.close();
    }
  }
  
  /**
   * The selection opens no parenthesis yet closes one before GROUP BY, so it depends on the
   * provider's own opening parenthesis, and the trailing "--" turns whatever the provider appends
   * after the selection into an SQL comment. inTopIds true keeps only the listed threads and false
   * leaves them out; an empty topIds adds no filter either way. A null cursor or an exception is
   * logged and adds nothing.
   */
  private static void fillGroupConversations(List<Conversation> conversationList, String topIds, boolean inTopIds, int limit, HashMap<Long, ChatGroupEntry> groupInfos)
  {
    Cursor cursor = null;
    
    try {
      StringBuilder sb = new StringBuilder(100);
      sb.append("type").append("<>?  AND ");
      sb.append("chat_type").append("=?");
      // Bound arguments exclude type 200 and keep chat type 2, the group type that fillFolderPaths
      // and getTopConversations also treat as group.
      String[] selectionArgs = { "200", "2" };
      if (!TextUtils.isEmpty(topIds)) {
        sb.append(" AND ");
        sb.append("thread_id");
        if (!inTopIds) {
          sb.append(" NOT");
        }
        sb.append(" IN (").append(topIds).append(")");
      }
      
      // For topIds "4,9", inTopIds false and limit 10 the result is "type<>?  AND chat_type=? AND
      // thread_id NOT IN (4,9)) GROUP BY thread_id ORDER BY date DESC, _id DESC LIMIT 10--".
      sb.append(") GROUP BY ").append("thread_id");
      sb.append(" ORDER BY ").append("date").append(" DESC");
      sb.append(", ").append("_id").append(" DESC");
      if (limit > 0) {
        sb.append(" LIMIT ").append(limit);
      }
      sb.append("--");
      String where = sb.toString();
      LogApi.d("IM_ConversationTable", "where = " + where);
      String[] projections;
      // The two projections differ only in the aggregate: max(date) in one, plain date with
      // max(_id) in the other; that aggregate decides which row of each thread supplies the bare
      // columns such as body and status.
      if (ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_CMS_BACKUP")) {
	      projections = new String[] { 
	              "_id", 
	              "thread_id", 
	              "address", 
	              "body", 
	              "read", 
	              "type", 
	              "status", 
	          			"count(*) as RowCount", 
	          			"sum(read = 0) as unreadSize", 
	          			"max(date) AS date", 
	          			"global_id", 
	          			"chat_type", 
	          			"global_date", 
	          			"operate_code" };
      } else {
	      projections = new String[] { 
	              "_id", 
	              "thread_id", 
	              "address", 
	              "body", 
	              "read", 
	              "type", 
	              "status", 
	          			"count(*) as RowCount", 
	          			"sum(read = 0) as unreadSize", 
	          			"date", 
	          			"global_id", 
	          			"chat_type", 
	          			"global_date", 
	          			"operate_code", 
	          			" max(_id)" };
      }
      cursor = MessageTable.resolver.query(GroupMessageTable.CONTENT_URI, projections, where, selectionArgs, null);
      if (cursor == null) {
        LogApi.e("IM_ConversationTable", "GroupMessageTable.CONTENT_URI query failed!");
      } else {
        fillGroupConversationRows(cursor, conversationList, groupInfos);
      }
    } catch (Exception e) {
      logger.error("getMessageConversationList caught exception = " + e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  /**
   * Uses the same selection trick as the group fill, with chat type 3, ordering by _id newest
   * first and no top-id filter; failures are logged and add nothing.
   */
  private static void fillMassConversations(List<Conversation> conversationList, int limit)
  {
    Cursor cursor = null;
    try {
      StringBuilder sb = new StringBuilder(100);
      sb.append("type").append("<>?  AND ");
      sb.append("chat_type").append("=?");
      String[] selectionArgs = { "200", "3" };
      
      sb.append(") GROUP BY ").append("thread_id");
      sb.append(" ORDER BY ").append("_id").append(" DESC");
      if (limit > 0) {
        sb.append(" LIMIT ").append(limit);
      }
      sb.append("--");
      String where = sb.toString();
      LogApi.d("IM_ConversationTable", "where = " + where);
      String[] projections = { 
        "_id", 
        "thread_id", 
        "address", 
        "body", 
        "read", 
        "type", 
        "status", 
        "count(*) as RowCount", 
        "sum(read = 0) as unreadSize", 
        "date", 
        "global_id", 
        "chat_type", 
        "global_date", 
        "operate_code", 
        " max(_id)" };
      
      cursor = MessageTable.resolver.query(GroupMessageTable.CONTENT_URI, projections, where, selectionArgs, null);
      if (cursor == null) {
        LogApi.e("IM_ConversationTable", "GroupMessageTable.CONTENT_URI query failed!");
      } else {
        fillMassConversationRows(cursor, conversationList);
      }
    } catch (Exception e) {
      logger.error("getMassCoversationList caught exception = " + e.getMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  /**
   * Reads every custom entry from ChatGroupEntries, with no limit or top filtering; an empty or
   * null cursor adds nothing.
   */
  private static void fillCustomConversations(List<Conversation> conversationList)
  {
    Cursor cursor = null;
    try {
      cursor = ChatGroupEntries.queryCustomEntries(MessageTable.resolver, null);
      if ((cursor != null) && (cursor.moveToFirst())) {
        fillCustomConversationRows(cursor, conversationList);
      }
    } catch (Exception e) {
      logger.error("getChatGroupEntryGlobalGroupId", e);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
  
  /**
   * Looks up column indexes once and then turns each grouped row into a MessageConversation. Per
   * row it resolves a peer uri, queries the extension info and builds a chat-type-1 message; the
   * conversation's time is the row's date, which fillSmsConversations may have made the thread
   * maximum.
   */
  private static void fillMessageConversationRows(Cursor cursor, List<Conversation> conversationList) {
    if ((cursor != null) && (cursor.moveToFirst())) {
      LogApi.d("IM_ConversationTable", "fillMessageConversation size:" + cursor.getCount() + ",msgList:" + conversationList.size());
      

      int indid = cursor.getColumnIndex("_id");
      int indthreadid = cursor.getColumnIndex("thread_id");
      int indaddress = cursor.getColumnIndex("address");
      int indbody = cursor.getColumnIndex("body");
      int indtype = cursor.getColumnIndex("type");
      int inddate = cursor.getColumnIndex("date");
      int indservicecenter = cursor.getColumnIndex("service_center");
      int indstatus = cursor.getColumnIndex("status");
      int indtotal = cursor.getColumnIndex("RowCount");
      int indunread = cursor.getColumnIndex("unreadSize");
      do {
        long messageId = cursor.getLong(indid);
        long conversationId = cursor.getLong(indthreadid);
        String rcsId = cursor.getString(indaddress);
        String serviceCenter = cursor.getString(indservicecenter);
        int rowCount = cursor.getInt(indtotal);
        int unreadSize = cursor.getInt(indunread);
        String body = cursor.getString(indbody);
        int type = cursor.getInt(indtype);
        long time = cursor.getLong(inddate);
        boolean send_ = type != 1;
        PeerInfo peer = new PeerInfo(rcsId);
        String eab_uri = ChatManager.getContactUri(rcsId);
        
        // A known contact uri wins; otherwise the raw address is turned into uri form.
        if (eab_uri == null) {
          peer.setUri(SysApi.PhoneUtils.adjustNumberToUri(rcsId));
        } else {
          peer.setUri(eab_uri);
        }
        LogApi.i("IM_ConversationTable", "fillMessageConversation eab_uri : " + eab_uri + " address : " + rcsId);
        // Under this flag the conversation's number becomes the contact uri when one exists, while
        // the PeerInfo was already built from the raw address.
        if(Messaging.getInstance().getIsSuptPrvImExt()) {
          rcsId = eab_uri != null ? eab_uri : rcsId;
        }
        MessageTable.ExtInfo extInfo = MessageTable.getInstance().queryExtInfo(messageId);
                

        // No extension row means the message is not hidden.
        boolean needHidden = extInfo != null ? extInfo.enabled : false;
        int messageType = MessageTable.mapServiceToMessageType(serviceCenter);
        int msgStatus = MessageTable.mapMsgStatusBySmsType(type, cursor.getInt(indstatus));
        Message message = MessageTable.createMessage(1, messageId, send_, peer, messageType, null, conversationId);
        
        message.setDateTime(time);
        message.setGlobalMsgTime(cursor);
        message.setLocalDateTime(time);
        message.setBody(body);
        message.setStatus(msgStatus);
        message.setIsNeedHidden(needHidden);
        message.setCustomType(serviceCenter);
        
        MessageConversation gconversation = new MessageConversation(rcsId, message, rowCount, 
          unreadSize, conversationId);
        gconversation.setTime(time);
        conversationList.add(gconversation);
      }while (cursor.moveToNext());
    }
  }
  
  /**
   * Compares Build.MODEL, ignoring case, with five fixed model names; buildMessageConversations
   * uses this to decide whether to refetch bodies.
   */
  private static boolean isHtcLegacyModel()
  {
    return (Build.MODEL.equalsIgnoreCase("HTC One S")) || 
      (Build.MODEL.equalsIgnoreCase("HTC Z715e")) || 
      (Build.MODEL.equalsIgnoreCase("HTC Z710e")) || 
      (Build.MODEL.equalsIgnoreCase("HTC Desire HD A9191")) || 
      (Build.MODEL.equalsIgnoreCase("HTC S720e"));
  }
  
  private static boolean isRcsServiceType(String serviceCenter)
  {
    // True for "rcs.file"; false for null, "" or "sms".
    return (!TextUtils.isEmpty(serviceCenter)) && (serviceCenter.startsWith("rcs."));
  }
  
  /**
   * Rows are skipped, with only a log line, when their thread has no entry in groupInfos or when
   * their chat type is not 2, so the group-entry cache decides which groups can appear.
   */
  private static void fillGroupConversationRows(Cursor cursor, List<Conversation> conversationList, HashMap<Long, ChatGroupEntry> groupInfos) {
    if ((cursor != null) && (cursor.moveToFirst()))
    {
      int indid = cursor.getColumnIndex("_id");
      int indthreadid = cursor.getColumnIndex("thread_id");
      int indaddress = cursor.getColumnIndex("address");
      
      int indbody = cursor.getColumnIndex("body");
      int indtype = cursor.getColumnIndex("type");
      int inddate = cursor.getColumnIndex("date");
      
      int indstatus = cursor.getColumnIndex("status");
      int indtotal = cursor.getColumnIndex("RowCount");
      int indunread = cursor.getColumnIndex("unreadSize");
      
      int indmsgId = cursor.getColumnIndex("global_id");
      int indglobaltime = cursor.getColumnIndex("global_date");
      int indopcode = cursor.getColumnIndex("operate_code");
      
      int indchattype = cursor.getColumnIndex("chat_type");
      do
      {
        long conversationId = cursor.getLong(indthreadid);
        
        if (!groupInfos.containsKey(Long.valueOf(conversationId)))
          LogApi.d("IM_ConversationTable", "fillGroupConversation() no groupInfo thread:" + conversationId);
        else {
          ChatGroupEntry entry = groupInfos.get(Long.valueOf(conversationId));
          long messageId = cursor.getLong(indid);
          String grpId = cursor.getString(indaddress);
          
          int rowCount = cursor.getInt(indtotal);
          int unreadSize = cursor.getInt(indunread);
          String globalId = cursor.getString(indmsgId);
          String globalTime = cursor.getString(indglobaltime);
          
          String body = cursor.getString(indbody);
          int type = cursor.getInt(indtype);
          long time = cursor.getLong(inddate);
          int chattype = cursor.getInt(indchattype);
          
          // The mapping returns a pair: index 0 is the message type and index 1 equals 1 when the
          // message was sent.
          int[] tyArr = MessageTable.mapGroupMsgTypeToMessageType(type);
          boolean send_ = tyArr[1] == 1;
          int messageType = tyArr[0];
          PeerInfo peer = new PeerInfo(grpId);
          int indstatus_v = cursor.getInt(indstatus);
          
          int msgStatus = MessageTable.mapMsgEntryStatusToMsgStatus(indstatus_v, 
            send_, type);
          


          if (2 != chattype) {
            LogApi.i("IM_ConversationTable", "fillGroupConversation is not group");
          }
          else
          {
            // For a latest message of type 27 the count drops by one and no Message is built, so
            // the conversation has a null last message: 5 rows become 4. The rowCount > 0 check
            // keeps the count from going negative.
            if ((27 == messageType) && 
              (rowCount > 0)) {
              rowCount--;
            }
            
            MessageTable.ExtInfo extInfo = MessageTable.getInstance().queryGroupExtInfo(messageId);
            


            boolean needHidden = extInfo != null ? extInfo.enabled : false;
            
            Message message = null;
            if (27 != messageType) {
              message = MessageTable.createMessage(2, 
                messageId, send_, peer, messageType, globalId, 
                conversationId);
              message.setLocalDateTime(time);
              message.setDateTime(time);
              message.setGlobalMsgTime(globalTime);
              message.setBody(body);
              message.setStatus(msgStatus);
              message.setIsNeedHidden(needHidden);
              int op_code = cursor.getInt(indopcode);
              // operate_code 1 marks the message read; any other value marks it unread.
              if (1 == op_code) {
                MessageTable.setMessageRead(message, true);
              } else {
                MessageTable.setMessageRead(message, false);
              }
            }
            GroupConversation gconversation = new GroupConversation(
              entry.getGroupName(), entry.getGlobalGroupId(), entry.getTopic(), 
              entry.getGroupUri(), message, rowCount, unreadSize, 
              conversationId, entry.getGroupType(), entry.getGroupStatus(), entry.getGroupFlag(), entry.getGroupExtra());
            

            gconversation.setServerSubject(entry.getServerSubject());
            // The member count comes from the cached entry here, whereas getGroupConversation
            // counts member rows and adds one.
            gconversation.setMemberCount(entry.getMemberCount());
            gconversation.setTime(time);
            gconversation.setOwnerAddr(entry.getOwnerAddr());
            gconversation.setChairMan(entry.getChairMan());
            gconversation.setNumbers(grpId);
            conversationList.add(gconversation);
          }
        }
      } while (cursor.moveToNext());
    }
  }
  
  /**
   * Keeps only rows of chat type 3 and turns each into a MassConversation with no peer name. Each
   * row costs one more query for the thread's members, and reading the operate code sets the read
   * state as in the group converter.
   */
  private static void fillMassConversationRows(Cursor cursor, List<Conversation> conversationList)
  {
    if ((cursor != null) && (cursor.moveToFirst())) {
      int indid = cursor.getColumnIndex("_id");
      int indthreadid = cursor.getColumnIndex("thread_id");
      int indaddress = cursor.getColumnIndex("address");
      
      int indbody = cursor.getColumnIndex("body");
      
      int indtype = cursor.getColumnIndex("type");
      int inddate = cursor.getColumnIndex("date");
      
      int indstatus = cursor.getColumnIndex("status");
      
      int indmsgId = cursor.getColumnIndex("global_id");
      int indglobaltime = cursor.getColumnIndex("global_date");
      int indopcode = cursor.getColumnIndex("operate_code");
      
      int indchattype = cursor.getColumnIndex("chat_type");
      do {
        long conversationId = cursor.getLong(indthreadid);
        long messageId = cursor.getLong(indid);
        String grpId = cursor.getString(indaddress);
        String globalId = cursor.getString(indmsgId);
        String globalTime = cursor.getString(indglobaltime);
        
        String body = cursor.getString(indbody);
        int type = cursor.getInt(indtype);
        long time = cursor.getLong(inddate);
        int chattype = cursor.getInt(indchattype);
        
        int[] tyArr = MessageTable.mapGroupMsgTypeToMessageType(type);
        boolean send_ = tyArr[1] == 1;
        int messageType = tyArr[0];
        PeerInfo peer = new PeerInfo(grpId);
        int indstatus_v = cursor.getInt(indstatus);
        int msgStatus = MessageTable.mapMsgEntryStatusToMsgStatus(indstatus_v, send_, type);
        


        if (3 == chattype)
        {

          MessageTable.ExtInfo extInfo = MessageTable.getInstance().queryGroupExtInfo(messageId);
          

          boolean needHidden = false;
          if (extInfo != null) {
            needHidden = extInfo.enabled;
          }
          Message message = MessageTable.createMessage(chattype, 
            messageId, send_, peer, messageType, globalId, 
            conversationId);
          message.setLocalDateTime(time);
          message.setDateTime(time);
          message.setGlobalMsgTime(globalTime);
          message.setBody(body);
          message.setStatus(msgStatus);
          message.setIsNeedHidden(needHidden);
          
          int op_code = cursor.getInt(indopcode);
          if (1 == op_code) {
            MessageTable.setMessageRead(message, true);
          } else {
            MessageTable.setMessageRead(message, false);
          }
          
          List<String> numbers = GroupMessageTable.getMembers(conversationId);
          MassConversation massConversation = new MassConversation(numbers, message, conversationId, null);
          
          massConversation.setTime(time);
          conversationList.add(massConversation);
        }
      } while (cursor.moveToNext());
    }
  }
  
  /**
   * Adds every row with no filtering, using owner_addr as the number, name as the display name and
   * date as the conversation time.
   */
  private static void fillCustomConversationRows(Cursor cursor, List<Conversation> conversationList)
  {
    if ((cursor != null) && (cursor.moveToFirst())) {
      int indthreadid = cursor.getColumnIndex("thread_id");
      int indname = cursor.getColumnIndex("name");
      int indowner = cursor.getColumnIndex("owner_addr");
      int inddate = cursor.getColumnIndex("date");
      do {
        long conversationId = cursor.getLong(indthreadid);
        String name = cursor.getString(indname);
        String rcsId = cursor.getString(indowner);
        long time = cursor.getLong(inddate);
        CustomConversation customConversation = new CustomConversation(rcsId, name, conversationId);
        
        customConversation.setTime(time);
        conversationList.add(customConversation);
      } while (cursor.moveToNext());
    }
  }
  
  /**
   * Newest first. Because the sort is stable, conversations with equal times keep the order
   * getAllConversations filled them in: SMS, group, mass, custom.
   */
  private static void sortConversationsByTimeDesc(List<Conversation> conversations)
  {
    Collections.sort(conversations, new Comparator<Conversation>()
    {
      public int compare(Conversation c1, Conversation c2) {
        int cr = Long.valueOf(c2.getTime()).compareTo(Long.valueOf(c1.getTime()));
        
        return cr;
      }
    });
  }
  
  /**
   * Queries the conversation URI for this thread, newest first, and returns the first row's body.
   * With no rows or a failed query it returns null, which then replaces the body in
   * buildMessageConversations; the message id is only logged.
   */
  private static String getLatestBody(Context context, long conversationId)
  {
    ContentResolver cr = context.getContentResolver();
    String[] projection = { "*" };
    Uri uri = Uri.withAppendedPath(SmsTable.Sms.Conversations.contentUri, 
      String.valueOf(conversationId));
    long messageId = 0L;
    String body = null;
    Cursor cursor = null;
    try {
      cursor = cr.query(uri, projection, null, null, " date desc");
      if ((cursor != null) && (cursor.moveToFirst())) {
        body = cursor.getString(cursor.getColumnIndex("body"));
        messageId = cursor.getLong(cursor.getColumnIndex("_id"));
        
      }
    }
    catch (Exception e) {
      logger.error("getLatestBodyByConversionId catch exception");
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    logger.debug("getLatestBodyByConversionId conversationid = " + 
      conversationId + " msgid = " + messageId);
    return body;
  }
}
