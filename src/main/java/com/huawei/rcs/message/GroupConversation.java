/*
 * Wraps one group chat for the messaging client. It holds the group's identifiers, subjects, owner
 * and membership state, and turns each call into a request on the Messaging singleton plus a
 * lookup in MessageTable or GroupMessageTable. The send methods share one shape: check the group
 * id and inputs, ask Messaging to send or record the item, then reload the stored row by message
 * or record id and return it typed, or null when any step yields nothing. The AsFailed variants
 * store items through Messaging's AsFail calls instead of transferring them. Static factories
 * create groups or load conversations by group id or URI through ConversationTable, and
 * exit(boolean) places the global group id in a class-wide map that a timer clears ten seconds
 * later.
 */
package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.rcs.common.PeerInfo;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.pubgroup.PubGroupTable;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.CountryCodeUtil;
import com.huawei.sci.SciLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupConversation
  extends Conversation
{
  public static Uri MESSAGE_CONTENT_URI = GroupMessageTable.CONTENT_URI;
  /**
   * Class-wide set of global group ids recently exited through exit(boolean); only the keys
   * matter, since the values put here are always null. Every access in this class locks on the map
   * itself.
   */
  private static HashMap<String, String> exitGroupTempList = new HashMap();
  private String chairMan;
  private String chatUri;
  private String dispName;
  /**
   * Starts at 1 in the no-argument constructor and becomes 0 once hideFromConversationList runs.
   */
  private int dispInChatList;
  private String globalGroupId;
  private String groupId;
  private int groupType;
  /**
   * A new Timer is created on each startHoldTimerTask call and replaces this field; the scheduled
   * task cancels whichever Timer the field holds when it fires.
   */
  private Timer holdTimer;
  private int memberCount;
  /**
   * Own address, fetched lazily from MessageTable by isOwner, isMember and isChairMan; once
   * non-empty it is not fetched again.
   */
  private String myAddr;
  private String ownerAddr;
  /**
   * Set only by setServerSubject and updateServerTopic, and compared against in updateServerTopic;
   * getTopic never returns it.
   */
  private String serverSubject;
  /**
   * What getTopic returns; updateTopic changes only this one, so it can differ from serverSubject.
   */
  private String localSubject;
  /**
   * 1 means saved according to isSavedToContact; saveToContact and deleteFromContact switch it
   * between 1 and 0.
   */
  private int savedToContact;
  private int status;

  /**
   * Defaults leave the conversation not saved to contacts with the display flag at 1; identifiers
   * stay null until the protected setters fill them.
   */
  protected GroupConversation()
  {
    this.chatType = 2;
    this.savedToContact = 0;
    this.dispInChatList = 1;
  }

  /**
   * groupName becomes groupId and topic goes only into localSubject, so serverSubject stays null
   * until setServerSubject or updateServerTopic sets it. The display and contact flags come from
   * the caller here rather than from defaults.
   */
  protected GroupConversation(String groupName, String topic, String gblGrpId, String chatUri, Message lastMsg, int messageCount, int unreadMessageCount, long threadId, int status, int savedToContact, int dispInChatList, int groupType)
  {
    this.chatType = 2;
    this.groupId = groupName;
    this.lastMsg = lastMsg;
    this.messageCount = messageCount;
    this.unreadMessageCount = unreadMessageCount;
    this.threadId = threadId;
    this.status = status;
    this.savedToContact = savedToContact;
    this.dispInChatList = dispInChatList;
    setSubject(topic);
    setGlobalGroupId(gblGrpId);
    this.chatUri = chatUri;
    this.groupType = groupType;
  }

  /**
   * Passes a null Intent, so serviceKind stays 0 in sendText(String, Intent).
   */
  public TextMessage sendText(String text)
  {
    SciLog.logApi("IMGroupConversation", "sendText groupName:" + this.groupId);
    return sendText(text, null);
  }

  /**
   * Inserts an outgoing text row for this group's thread without sending it and returns it as a
   * TextMessage. Null comes back unless all of these hold: a chat group entry exists for groupId,
   * intent is non-null, routeID is 1, the intent's serviceKind extra is 2, and Messaging has an
   * instance. The thread id comes from the group entry, not from this object's threadId field.
   */
  public TextMessage creatMessage(int routeID, Intent intent)
  {
    TextMessage textMsg = null;
    ChatGroupEntry curGrpEntry = MessageTable.getInstance().getChatGroupEntryByGroupName(this.groupId);
    if (curGrpEntry == null) {
      return textMsg;
    }
    if (intent == null)
    {
      SciLog.logApi("IMGroupConversation", "creatMessage intent null");
      return textMsg;
    }
    if (1 != routeID)
    {
      SciLog.logApi("IMGroupConversation", "creatMessage type is not 1");
      return textMsg;
    }
    long thread_id = curGrpEntry.getThreadId();
    SciLog.logApi("IMGroupConversation", "getMessage thread_id:" + thread_id);
    int serviceKind = intent.getIntExtra("serviceKind", 0);
    if (2 != serviceKind)
    {
      SciLog.logApi("IMGroupConversation", "creatMessage serviceKind is not 2");
      return textMsg;
    }
    if (Messaging.getInstance() == null) {
      return textMsg;
    }
    SciLog.logApi("IMGroupConversation", "addOutgoingTextGroupMessage groupName:" + this.groupId);
    long msg_id = MessageTable.getInstance().addOutgoingTextGroupMessage(thread_id, null, null, -1, -1L, serviceKind, 0, null);
    SciLog.logApi("IMGroupConversation", "addGroupCloudTextMessage msgid:" + msg_id);
    // The row is read back by its new id with chat type 2; messageId and serviceKind are then set
    // again on the returned object before it is handed out.
    Message message = MessageTable.getInstance().getMessageByMessageId(msg_id, 2);
    if ((message != null) && ((message instanceof TextMessage)))
    {
      textMsg = (TextMessage)message;
      textMsg.setMessageId(msg_id);
      textMsg.setServiceKind(serviceKind);
      SciLog.logApi("IMGroupConversation", "CreatMessage messageId:" + textMsg.getMessageId() + " serviceKind:" + textMsg.getServiceKind());
    }
    return textMsg;
  }

  /**
   * Sends strbody to the group and reports success by matching ids: the Intent's messageId extra
   * must equal the id returned by sendGroupTextMessage. For example, extra 42 and returned 42 give
   * true, while a missing extra defaults to -1 and matches only a returned -1. An empty groupId, a
   * null Intent, a serviceKind other than 2 or no Messaging instance all return false without
   * sending.
   */
  public boolean sendMessage(String strbody, Intent SendParaIntent)
  {
    boolean isSend =  false;
    if(!TextUtils.isEmpty(this.groupId))
    {
      if(SendParaIntent == null)
      {
        SciLog.logApi("IMGroupConversation", "sendMessage intent is null ");
        return isSend;
      }
      int serviceKind = SendParaIntent.getIntExtra("serviceKind", 0);
      if(2 == serviceKind)
      {
        //发送群消息
        Messaging instance = Messaging.getInstance();
        long messageid = SendParaIntent.getLongExtra("messageId", -1L);
        SciLog.logApi("IMGroupConversation", "creatMessage msgId:" + messageid);
        if (instance == null)
        {
          SciLog.logApi("IMGroupConversation", "instance is null ");
        }
        else
        {
          long msg_id = instance.sendGroupTextMessage(this.groupId, strbody, SendParaIntent);
          SciLog.logApi("IMGroupConversation", "send Group Cloud Message msg_id:" + msg_id);
          if (messageid == msg_id)
          {
            isSend = true;
          }
        }
      }
      else
      {
        SciLog.logApi("IMGroupConversation", "sendMessage serviceKind is not 2");
      }
    }
    return isSend;
  }

  /**
   * Sends text and returns its stored row. When getTextLocationJson yields location data, it is
   * first offered as a location file transfer, and a null session falls back to an ordinary text
   * send with the same text and intent. The serviceKind extra is read only for the file transfer;
   * the text path forwards the whole intent instead.
   */
  public TextMessage sendText(String text, Intent intent)
  {
    TextMessage textMsg = null;
    if (TextUtils.isEmpty(this.groupId)) {
      return textMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null)
    {
      return textMsg;
    }
    long msg_id;
    int serviceKind = 0;
    String locationJson = getTextLocationJson(text, intent);
    SciLog.logApi("IMGroupConversation", "locatiinMsg : " + locationJson);
    if (intent != null) {
      serviceKind = intent.getIntExtra("serviceKind", 0);
    }
    if (locationJson != null)
    {
      TransferSession session;
      SciLog.logApi("IMGroupConversation", "sendGrpTextMsg locationMsg:" + locationJson);
      session = instance.transferGroupLocationFile(this.groupId, locationJson, -1L, serviceKind);
      if (session == null)
      {
        SciLog.logApi("IMGroupConversation", "sendGrpTextMsg session is null, means need to send location via MSRP");
        msg_id = instance.sendGroupTextMessage(this.groupId, text, intent);
        Message message = MessageTable.getInstance().getMessageByMessageId(msg_id, 2);
        if ((message instanceof TextMessage)) {
          textMsg = (TextMessage)message;
        }
      }
      else
      {
        try
        {
          // The transfer is stored as a file record, so it is found by record id and converted to
          // a text message rather than looked up by message id; a RemoteException here leaves the
          // result null.
          Message message = MessageTable.getInstance().getFileMessageToTextMessageByRecordId(session.getRecordId());
          if ((message instanceof TextMessage)) {
            textMsg = (TextMessage)message;
          }
        }
        catch (RemoteException e) {}
      }
    }
    else
    {
      msg_id = instance.sendGroupTextMessage(this.groupId, text, intent);
      Message message = MessageTable.getInstance().getMessageByMessageId(msg_id, 2);
      if ((message instanceof TextMessage)) {
        textMsg = (TextMessage)message;
      }
    }
    return textMsg;
  }

  /**
   * Differs from sendText by also passing chatUri to Messaging and by skipping location detection
   * entirely, so location text goes out as plain text.
   */
  public TextMessage sendTextExt(String text, Intent intent)
  {
    TextMessage textMsg = null;
    if (TextUtils.isEmpty(this.groupId)) {
      return textMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null)
    {
      return textMsg;
    }
    long msg_id = instance.sendGroupTextMessageExt(this.groupId, this.chatUri, text, intent);
    Message message = MessageTable.getInstance().getMessageByMessageId(msg_id, 2);
    if ((message instanceof TextMessage)) {
      textMsg = (TextMessage)message;
    }
    return textMsg;
  }

  /**
   * The query puts latitude before longitude. For example, longitude 116.4 and latitude 39.9 give
   * "q=39.9,116.4&version=1.0". Title and subtitle are appended only when non-empty.
   */
  public LocationMessage sendLocation(double longitude, double latitude, String addrName, String provider)
  {
    SciLog.logApi("IMGroupConversation", "sendLocation groupName:" + this.groupId);
    if (TextUtils.isEmpty(this.groupId)) {
      return null;
    }
    StringBuilder urlStr = new StringBuilder();
    urlStr.append("http://maps.google.com/?q=");
    urlStr.append(latitude);
    urlStr.append(",");
    urlStr.append(longitude);
    urlStr.append("&version=1.0");
    if(!TextUtils.isEmpty(addrName))
    {
      urlStr.append("&title=");
      urlStr.append(addrName);
    }
    if(!TextUtils.isEmpty(provider))
    {
      urlStr.append("&subTitle=");
      urlStr.append(provider);
    }
    Messaging instance = Messaging.getInstance();
    if(instance == null)
    {
      return null;
    }
    long msg_id = instance.sendGroupLocationMessage(this.groupId, urlStr.toString(), -1L);
    // Chat type 2 is the value every group message lookup in this class passes; a row of any other
    // type than LocationMessage yields null.
    Message message = MessageTable.getInstance().getMessageByMessageId(msg_id, 2);
    if ((message instanceof LocationMessage))
    {
      return (LocationMessage)message;
    }
    return null;
  }

  /**
   * The null second argument selects the String extParam overload, so the image goes out with no
   * preview.
   */
  public ImageMessage sendImage(String imageFile)
  {
    SciLog.logApi("IMGroupConversation", "sendImage groupName:" + this.groupId + " imageFile:" + imageFile);
    return sendImage(imageFile, null);
  }

  public ImageMessage shareImage(String imageFile)
  {
    return null;
  }

  public ImageMessage sendImage(String imageFile, String extParam, Intent intent)
  {
    return null;
  }

  // Like the other Intent variants of a group conversation, this one sends nothing.
  public LocationMessage sendLocation(double longitude, double latitude, String addrName, String provider, Intent intent)
  {
    return null;
  }

  /**
   * Sends imageFile to the group with extParam as an optional extra file that
   * checkPreviewFileSizeError validates. groupId and imageFile must both be non-empty. The share
   * check is called with true here, whereas the video, voice, vcard and file sends pass false. A
   * null session, a non-image row or a RemoteException returns null; on success the local
   * date-time is stamped with the current clock.
   */
  public ImageMessage sendImage(String imageFile, String extParam)
  {
    ImageMessage iMsg = null;
    if (extParam != null) {
      SciLog.logApi("IMGroupConversation", "sendImage groupName:" + this.groupId + " imageFile:" + imageFile + " previewImage:" + extParam);
    }
    if ((!TextUtils.isEmpty(this.groupId)) && (!TextUtils.isEmpty(imageFile)))
    {
      Messaging instance = Messaging.getInstance();
      if (instance == null)
      {
        return iMsg;
      }
      if ((MessagingApi.checGroupkShareFileError(imageFile, true)) || (MessagingApi.checkPreviewFileSizeError(extParam))) {
        return iMsg;
      }
      // This QoE marker is logged only after every check passes, just before the transfer starts.
      SciLog.logQoePrint("ImageShare_sendstart");
      TransferSession session = instance.transferGroupImageFile(this.groupId, imageFile, -1L, extParam);
      if (session == null)
      {
        return iMsg;
      }
      try
      {
        FileMessage message = MessageTable.getInstance().getFileMessageByRecordId(session.getRecordId());
        if ((message instanceof ImageMessage))
        {
          iMsg = (ImageMessage)message;
          iMsg.setLocalDateTime(System.currentTimeMillis());
        }
      }
      catch (RemoteException e) {}
      return iMsg;
    }
    return iMsg;
  }

  public VideoMessage sendVideo(String videoFile)
  {
    SciLog.logApi("IMGroupConversation", "sendVideo groupName:" + this.groupId + " videoFile:" + videoFile);
    return sendVideo(videoFile, null);
  }

  public VideoMessage sendVideo(String videoFile, String extParam, Intent intent)
  {
    return null;
  }

  /**
   * Same flow as sendImage(String, String), with an extra checkShareTimeError on the video file
   * and the type test against VideoMessage.
   */
  public VideoMessage sendVideo(String videoFile, String extParam)
  {
    VideoMessage vMsg = null;
    if (extParam != null) {
      SciLog.logApi("IMGroupConversation", "sendVideo groupName:" + this.groupId + " videoFile:" + videoFile + " previewImage:" + extParam);
    }
    if ((!TextUtils.isEmpty(this.groupId)) && (!TextUtils.isEmpty(videoFile)))
    {
      Messaging instance = Messaging.getInstance();
      if (instance == null) {
        return vMsg;
      }
      if ((MessagingApi.checGroupkShareFileError(videoFile, false)) || (MessagingApi.checkShareTimeError(videoFile)) || (MessagingApi.checkPreviewFileSizeError(extParam))) {
        return vMsg;
      }
      TransferSession session = instance.transferGroupVideoFile(this.groupId, videoFile, -1L, extParam);
      if (session == null) {
        return vMsg;
      }
      try
      {
        FileMessage message = MessageTable.getInstance().getFileMessageByRecordId(session.getRecordId());
        if ((message instanceof VideoMessage))
        {
          vMsg = (VideoMessage)message;
          vMsg.setLocalDateTime(System.currentTimeMillis());
        }
      }
      catch (RemoteException e) {}
      return vMsg;
    }
    return vMsg;
  }

  public VoiceMessage sendVoice(String voiceFile, int duration, Intent intent)
  {
    return null;
  }

  /**
   * duration is forwarded as given to transferGroupPttFile; unlike sendFile, no clamping is
   * applied. A non-voice row or a RemoteException yields null.
   */
  public VoiceMessage sendVoice(String voiceFile, int duration)
  {
    SciLog.logApi("IMGroupConversation", "sendVoice groupName:" + this.groupId + " voiceFile:" + voiceFile + " duration:" + duration);
    VoiceMessage vMsg = null;
    if ((TextUtils.isEmpty(this.groupId)) || (TextUtils.isEmpty(voiceFile))) {
      return vMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null) {
      return vMsg;
    }
    if (MessagingApi.checGroupkShareFileError(voiceFile, false)) {
      return vMsg;
    }
    TransferSession session = instance.transferGroupPttFile(this.groupId, voiceFile, duration, -1L);
    if (session == null) {
      return vMsg;
    }
    try
    {
      FileMessage message = MessageTable.getInstance().getFileMessageByRecordId(session.getRecordId());
      if ((message instanceof VoiceMessage)) {
        vMsg = (VoiceMessage)message;
      } else {
        vMsg = null;
      }
      if (vMsg != null) {
        vMsg.setLocalDateTime(System.currentTimeMillis());
      }
    }
    catch (RemoteException e)
    {
      vMsg = null;
    }
    return vMsg;
  }

  /**
   * Sends a vCard file with null as the extra argument, using the same checks and record lookup as
   * sendVoice.
   */
  public VcardMessage sendVcard(String vcardFile)
  {
    SciLog.logApi("IMGroupConversation", "sendVcard groupName:" + this.groupId + " vcardFile:" + vcardFile);
    VcardMessage vcardMsg = null;
    if ((TextUtils.isEmpty(this.groupId)) || (TextUtils.isEmpty(vcardFile))) {
      return vcardMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null) {
      return vcardMsg;
    }
    if (MessagingApi.checGroupkShareFileError(vcardFile, false)) {
      return vcardMsg;
    }
    TransferSession session = instance.transferGroupVcardFile(this.groupId, vcardFile, -1L, null);
    if (session == null) {
      return vcardMsg;
    }
    try
    {
      FileMessage message = MessageTable.getInstance().getFileMessageByRecordId(session.getRecordId());
      if ((message instanceof VcardMessage)) {
        vcardMsg = (VcardMessage)message;
      } else {
        vcardMsg = null;
      }
      if (vcardMsg != null) {
        vcardMsg.setLocalDateTime(System.currentTimeMillis());
      }
    }
    catch (RemoteException e)
    {
      vcardMsg = null;
    }
    return vcardMsg;
  }

  /**
   * Both shorter overloads funnel into sendFile(String, String, Intent), where the actual transfer
   * happens.
   */
  public FileMessage sendFile(String filePath)
  {
    SciLog.logApi("IMGroupConversation", "sendFile groupName:" + this.groupId + " file:" + filePath);
    return sendFile(filePath, null, null);
  }

  public FileMessage sendFile(String filePath, String extParam)
  {
    if (extParam != null) {
      SciLog.logApi("IMGroupConversation", "sendFile groupName:" + this.groupId + " file:" + filePath + " previewImage:" + extParam);
    }
    return sendFile(filePath, extParam, null);
  }

  public FileMessage sendFile(String filePath, String extParam, Intent intent)
  {
    FileMessage fMsg = null;
    if ((TextUtils.isEmpty(this.groupId)) || (TextUtils.isEmpty(filePath)))
    {
      return fMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null)
    {
      return fMsg;
    }
    // fileDuration defaults to -1 and anything at or below -1 becomes 0, so a missing extra or -5
    // sends 0, while 30 sends 30.
    int duration = -1;
    if (intent != null) {
      duration = intent.getIntExtra("fileDuration", -1);
    }
    if (duration <= -1) {
      duration = 0;
    }
    // Each check returns true on error, so the transfer runs only when neither reports one.
    if ((!MessagingApi.checGroupkShareFileError(filePath, false)) && (!MessagingApi.checkPreviewFileSizeError(extParam)))
    {
      SciLog.logQoePrint("FileTransfer_sendStart");
      TransferSession session = instance.transferGroupFile(this.groupId, filePath, -1L, extParam, duration);
      if (session == null) {
        return fMsg;
      }
      try
      {
        // Unlike the image and video sends, any FileMessage subtype is accepted and returned here.
        fMsg = MessageTable.getInstance().getFileMessageByRecordId(session.getRecordId());
        if (fMsg != null) {
          fMsg.setLocalDateTime(System.currentTimeMillis());
        }
      }
      catch (RemoteException e)
      {
        fMsg = null;
      }
    }
    else
    {
      return fMsg;
    }
    return fMsg;
  }

  public String getGroupID()
  {
    return this.groupId;
  }

  protected void setGroupID(String groupName)
  {
    this.groupId = groupName;
  }

  /**
   * True exactly when globalGroupId is non-empty; holdExitGroup relies on the same field and does
   * nothing when it is empty.
   */
  public boolean isPermanent()
  {
    return !TextUtils.isEmpty(this.globalGroupId);
  }

  /**
   * Statuses 0, 3 and 6 are reported invalid, and every status not listed returns false. Status 4
   * is reported invalid too, but it first asks Messaging to leave the group, so calling this check
   * has a side effect for that status. That branch obtains Messaging through the MessagingApi
   * context instead of the no-argument getInstance used elsewhere.
   */
  public boolean isInvalid()
  {
    switch (this.status)
    {
    default:
      return false;
    case 0:
    case 3:
    case 6:
      SciLog.logApi("IMGroupConversation", "isInvalid groupName:" + this.groupId + " invalid");
      return true;
    case 4:
      Messaging.getInstance(MessagingApi.getContext()).leaveGroup(this.groupId);
      SciLog.logApi("IMGroupConversation", "isInvalid groupName:" + this.groupId + " will invalid");
      return true;
    }
  }

  protected void setGlobalGroupId(String gblGrpId)
  {
    this.globalGroupId = gblGrpId;
  }

  public String getTopic()
  {
    return this.localSubject;
  }

  protected void setSubject(String subject) //设置会话列表中的群聊主题
  {
    this.localSubject = subject;
  }

  protected void setServerSubject(String subject)
  {
    this.serverSubject = subject;
  }

  public String getGlobalGroupId()
  {
    return this.globalGroupId;
  }

  protected String getOwnerAddr()
  {
    return this.ownerAddr;
  }

  /**
   * Compares the own address with ownerAddr through compareUri, so forms that the phone utilities
   * treat as the same address match. If MessageTable has no address, myAddr stays null and the
   * result is true.
   */
  public boolean isOwner()
  {
    if (TextUtils.isEmpty(this.myAddr))
    {
      this.myAddr = MessageTable.getInstance().getMyAddress();
    }
    return (this.myAddr == null) || (SysApi.PhoneUtils.compareUri(this.myAddr, this.ownerAddr));
  }

  /**
   * Membership is looked up in GroupMessageTable for this thread and the own address, and any
   * non-empty result counts. Only the address is cached; the lookup runs on every call.
   */
  public boolean isMember()
  {
    if (TextUtils.isEmpty(this.myAddr))
    {
      this.myAddr = MessageTable.getInstance().getMyAddress();
    }
    boolean bIsMember;
    if (TextUtils.isEmpty(GroupMessageTable.getGroupMember(this.threadId, this.myAddr)))
    {
      bIsMember = false;
    }
    else
    {
      bIsMember = true;
    }
    SciLog.logApi("IMGroupConversation", "isMember() bIsMember = " + bIsMember);
    return bIsMember;
  }

  /**
   * Uses exact String equality rather than compareUri, so chairMan and the own address must be in
   * the same form to match. A null own address gives true, and a null chairMan gives false
   * otherwise.
   */
  protected boolean isChairMan()
  {
    if (TextUtils.isEmpty(this.myAddr))
    {
      this.myAddr = MessageTable.getInstance().getMyAddress();
    }
    return (this.myAddr == null) || (this.myAddr.equals(this.chairMan));
  }

  public boolean isSavedToContact()
  {
    return this.savedToContact == 1;
  }

  /**
   * The field is set before the database update, and the method returns that update's result; the
   * field keeps 1 even when the update returns false.
   */
  public boolean saveToContact()
  {
    this.savedToContact = 1;
    SciLog.logApi("IMGroupConversation", "saveToContact groupName:" + this.groupId);
    return MessageTable.getInstance().updateChatGroupIsSavedToContact(this.threadId, 1);
  }

  public boolean deleteFromContact()
  {
    this.savedToContact = 0;
    SciLog.logApi("IMGroupConversation", "deleteFromContact groupName:" + this.groupId);
    return MessageTable.getInstance().updateChatGroupIsSavedToContact(this.threadId, 0);
  }

  /**
   * As with saveToContact, the field changes first and the result is whatever the table update
   * reports.
   */
  public boolean hideFromConversationList()
  {
    SciLog.logApi("IMGroupConversation", "hideFromConversationList groupName:" + this.groupId);
    this.dispInChatList = 0;
    return MessageTable.getInstance().updateChatGroupIsDispInChatList(this.threadId, 0);
  }

  protected void setOwnerAddr(String addr)
  {
    this.ownerAddr = addr;
  }

  public int getMemberCount()
  {
    return this.memberCount;
  }

  protected void setMemberCount(int memberCount)
  {
    this.memberCount = memberCount;
  }

  /**
   * Exits with the record-clearing flag set and drops the conversation from the top list; unlike
   * exit(boolean), it does not add the group to the exit hold map.
   */
  public void remove()
  {
    SciLog.logApi("IMGroupConversation", "remove groupName:" + this.groupId);
    Messaging.getInstance().exitGroup(this.groupId, true, this.threadId);
    TopConversations.removeTop(getExtType(), this.threadId);
  }

  /**
   * Returns true whatever dismissGroup does; only the clearing path also removes the top-list
   * entry.
   */
  public boolean dismiss(boolean bClearRecord)
  {
    SciLog.logApi("IMGroupConversation", "dismiss groupName:" + this.groupId + " bClearRecord = " + bClearRecord);
    if (bClearRecord)
    {
      Messaging.getInstance().dismissGroup(this.groupId, true);
      TopConversations.removeTop(getExtType(), this.threadId);
    }
    else
    {
      Messaging.getInstance().dismissGroup(this.groupId, false);
    }
    return true;
  }

  /**
   * Clears records on exit but keeps the top-list entry and skips holdExitGroup.
   */
  public void exit()
  {
    SciLog.logApi("IMGroupConversation", "exit groupName:" + this.groupId);
    Messaging.getInstance().exitGroup(this.groupId, true, this.threadId);
  }

  /**
   * Both branches then call holdExitGroup, so the global group id is held for ten seconds
   * whichever flag is passed.
   */
  public void exit(boolean bClearRecord)
  {
    SciLog.logApi("IMGroupConversation", "exit groupName:" + this.groupId + " bClearRecord = " + bClearRecord);
    if (bClearRecord)
    {
      Messaging.getInstance().exitGroup(this.groupId, true, this.threadId);
      TopConversations.removeTop(getExtType(), this.threadId);
    }
    else
    {
      Messaging.getInstance().exitGroup(this.groupId, false, this.threadId);
    }
    holdExitGroup();
  }

  /**
   * Always returns 0, whatever clearGroupChatHistory does.
   */
  public int removeAllMessage()
  {
    SciLog.logApi("IMGroupConversation", "removeAllMessage groupName:" + this.groupId);
    Messaging.getInstance().clearGroupChatHistory(this.groupId, this.threadId);
    return 0;
  }

  /**
   * No request is made for a null or empty list, or when filtering removes every peer;
   * toParticipants drops duplicates and the user's own number.
   */
  public void addMembers(List<PeerInfo> peers)
  {
    List<Participant> nums = toParticipants(peers);
    if ((nums == null) || (nums.isEmpty()))
    {
      SciLog.logApi("IMGroupConversation", "addMembers groupName:" + this.groupId + " no member");
      return;
    }
    SciLog.logApi("IMGroupConversation", "addMembers groupName:" + this.groupId);
    Messaging.getInstance().addParticipants(this.groupId, nums);
  }

  public void addMembersByNumList(List<String> numbers)
  {
    List<Participant> nums = toParticipantsByNum(numbers);
    if ((nums == null) || (nums.isEmpty()))
    {
      SciLog.logApi("IMGroupConversation", "addMembersByNumList groupName:" + this.groupId + " no member");
      return;
    }
    SciLog.logApi("IMGroupConversation", "addMembersByNumList groupName:" + this.groupId);
    Messaging.getInstance().addParticipants(this.groupId, nums);
  }

  /**
   * The new owner is wrapped with a null name. chairMan is updated locally right after the request
   * and true is returned regardless of the outcome, so isChairMan reflects the change at once.
   */
  public boolean transferChairmanRight(String newOwner)
  {
    Participant owner = new Participant(null, newOwner);
    SciLog.logApi("IMGroupConversation", "transferChairmanRight groupName:" + this.groupId);
    Messaging.getInstance().transferChairRight(this.groupId, owner);
    this.chairMan = newOwner;
    return true;
  }

  public void removeMembersByNumList(List<String> numbers)
  {
    List<Participant> nums = toParticipantsByNum(numbers);
    if ((nums == null) || (nums.isEmpty()))
    {
      SciLog.logApi("IMGroupConversation", "removeMembersByNumList groupName:" + this.groupId + " no member");
      return;
    }
    SciLog.logApi("IMGroupConversation", "removeMembersByNumList groupName:" + this.groupId);
    Messaging.getInstance().removeParticipants(this.groupId, nums);
  }

  /**
   * Topics longer than 256 characters are rejected, so 256 passes and 257 does not. A null topic
   * throws NullPointerException at the length check, before the empty check runs. Only the local
   * localSubject changes here; serverSubject is left as it was.
   */
  public void updateTopic(String topic) //修改会话列表中群聊主题（不是服务器上的）
  {
    SciLog.logApi("IMGroupConversation", "updateTopic groupName:" + this.groupId + " topic:" + topic);
    if (topic.length() > 256)
    {
      LogApi.e("IMGroupConversation", "updateTopic topic is too long max length is 256");
      return;
    }
    if (TextUtils.isEmpty(topic)) {
      return;
    }
    Messaging.getInstance().updateGroupSubject(this.groupId, topic);
    this.localSubject = topic;
  }

  /**
   * Rejects a topic longer than 256 characters, an empty one, or one equal to serverSubject,
   * returning false without a request; a null topic throws at the length check. On success both
   * subjects take the new value, so getTopic returns it immediately.
   */
  public boolean updateServerTopic(String topic) //修改群聊后更新服务器上的主题
  {
    SciLog.logApi("IMGroupConversation", "chairman uri" + getChairMan() + ","
        + "my addr" + MessageTable.getInstance().getMyAddress() + "," + "owner addr" + this.ownerAddr);
    if (topic.length() > 256)
    {
      LogApi.e("IMGroupConversation", "updateServerTopic topic is too long max length is 256");
      return false;
    }
    if ((TextUtils.isEmpty(topic)) || (topic.equals(this.serverSubject))) {
      SciLog.logApi("IMGroupConversation", "you are not chair, you can not modify subject!");
      return false;
    }
    SciLog.logApi("IMGroupConversation", "updateServerTopic for groupName:" + this.groupId + " with Servertopic:" + topic);
    Messaging.getInstance().modifyGroupSubject(this.groupId, topic);
    this.serverSubject = topic;
    this.localSubject = topic;
    return true;
  }

  /**
   * dispName starts null, so the first non-empty name is always sent; repeating the current name
   * or passing an empty one returns false without a request. TextUtils.equals also accepts a null
   * dispName.
   */
  public boolean modifyDispName(String newDispName) //修改自己在群聊中的名字
  {
    SciLog.logApi("IMGroupConversation", "modifyDispName for groupName:" + this.groupId + " with newDispName:" + newDispName);
    if ((TextUtils.isEmpty(newDispName)) || (TextUtils.equals(this.dispName, newDispName))) {
      return false;
    }
    Messaging.getInstance().modifyGroupMyDispName(this.groupId, newDispName);
    this.dispName = newDispName;
    return true;
  }

  /**
   * Returns the group name from initiateGroupChat, or null when no participant remains after
   * filtering, for example a list holding only the user's own number.
   */
  public static String createGroup(String topic, List<PeerInfo> peers)
  {
    String groupName = null;
    List<Participant> nums = toParticipants(peers);
    if ((nums == null) || (nums.isEmpty()))
    {
      SciLog.logApi("IMGroupConversation", "createGroup no member");
      return groupName;
    }
    SciLog.logApi("IMGroupConversation", "createGroup topic:" + topic);
    groupName = Messaging.getInstance().initiateGroupChat(topic, nums);
    return groupName;
  }

  /**
   * Same as createGroup, but the numbers are filtered by toParticipantsByNum, so no country code
   * is added and no names are sent.
   */
  public static String createGroupByNumList(String topic, List<String> numbers)
  {
    String groupName = null;
    List<Participant> nums = toParticipantsByNum(numbers);
    if ((nums == null) || (nums.isEmpty()))
    {
      SciLog.logApi("IMGroupConversation", "createGroupByNumList no member");
      return groupName;
    }
    SciLog.logApi("IMGroupConversation", "createGroupByNumList topic:" + topic);
    groupName = Messaging.getInstance().initiateGroupChat(topic, nums);
    return groupName;
  }

  /**
   * Each peer's number gets a country code added, and that normalized number is the duplicate key,
   * while the own-address comparison uses the raw number. Example: three peers whose normalized
   * numbers are N, N and the user's own number give one participant. Null or empty input returns
   * null; if every peer is filtered out, the result is an empty list, which callers treat like
   * null. Duplicate checks scan a list, so the cost grows with the square of the peer count.
   */
  private static List<Participant> toParticipants(List<PeerInfo> peers)
  {
    List<Participant> nums = null;
    if ((peers == null) || (peers.isEmpty())) {
      return null;
    }
    nums = new ArrayList(peers.size());
    List<String> num = new ArrayList(peers.size());
    String myAddress = MessageTable.getInstance().getMyAddress();
    Iterator it = peers.iterator();
    while (it.hasNext())
    {
      PeerInfo peerinfo = (PeerInfo)it.next();
      String number = CountryCodeUtil.addCountryCodeToNumber(peerinfo.getNumber());
      if ((!num.contains(number)) && (!SysApi.PhoneUtils.compareUri(myAddress, peerinfo.getNumber())))
      {
        num.add(number);
        nums.add(new Participant(peerinfo.getName(), number));
      }
    }
    return nums;
  }

  /**
   * Applies the same duplicate and own-number filtering as toParticipants, but uses each number
   * exactly as given, with no country code added and a null name.
   */
  private static List<Participant> toParticipantsByNum(List<String> numbers)
  {
    List<Participant> nums = null;
    if ((numbers == null) || (numbers.isEmpty())) {
      return null;
    }
    nums = new ArrayList(numbers.size());
    List<String> num = new ArrayList(numbers.size());
    String myAddress = MessageTable.getInstance().getMyAddress();
    for (String number : numbers) {
      if ((!num.contains(number)) && (!SysApi.PhoneUtils.compareUri(myAddress, number)))
      {
        num.add(number);
        nums.add(new Participant(null, number));
      }
    }
    return nums;
  }

  /**
   * The long duration is narrowed to int, keeping only the low 32 bits, so 4294967301 becomes 5.
   * Unlike the other AsFailed sends, the row's local date-time is not stamped. Messaging returns a
   * record id, so the row comes from the file record lookup.
   */
  public VoiceMessage sendVoiceAsFailed(String voiceFile, long duration)
  {
    VoiceMessage vMsg = null;
    SciLog.logApi("IMGroupConversation", "sendVoiceAsFailed groupName:" + this.groupId + " voiceFile:" + voiceFile + " duration" + duration);
    if ((TextUtils.isEmpty(this.groupId)) || (TextUtils.isEmpty(voiceFile))) {
      return vMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null) {
      return vMsg;
    }
    int dura = (int)duration;
    long recordid = instance.transferGroupPttFileAsFail(this.groupId, voiceFile, dura);
    FileMessage message = MessageTable.getInstance().getFileMessageByRecordId(recordid);
    if ((message instanceof VoiceMessage)) {
      return (VoiceMessage)message;
    }
    return null;
  }

  /**
   * No share-file check is run before recording; only the group id, the file path and the
   * Messaging instance gate the call.
   */
  public VideoMessage sendVideoAsFailed(String videoFile)
  {
    VideoMessage vMsg = null;
    SciLog.logApi("IMGroupConversation", "sendVideoAsFailed groupName:" + this.groupId + " voiceFile:" + videoFile);
    if ((TextUtils.isEmpty(this.groupId)) || (TextUtils.isEmpty(videoFile))) {
      return vMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null)
    {
      return vMsg;
    }
    long recordid = instance.transferGroupVideoFileAsFail(this.groupId, videoFile);
    FileMessage message = MessageTable.getInstance().getFileMessageByRecordId(recordid);
    if ((message instanceof VideoMessage))
    {
      vMsg = (VideoMessage)message;
      vMsg.setLocalDateTime(System.currentTimeMillis());
      return vMsg;
    }
    return null;
  }

  public FileMessage sendFileAsFailed(String file)
  {
    SciLog.logApi("IMGroupConversation", "sendFileAsFailed groupName:" + this.groupId + " file:" + file);
    return sendFileAsFailed(file, null);
  }

  /**
   * Runs the shared file check before looking up Messaging, whereas the image and video AsFailed
   * sends skip that check.
   */
  public VcardMessage sendVcardAsFailed(String vcardFile)
  {
    VcardMessage vcardMsg = null;
    SciLog.logApi("IMGroupConversation", "sendVcardAsFailed groupName:" + this.groupId + " vcardFile:" + vcardFile);
    if ((TextUtils.isEmpty(this.groupId)) || (TextUtils.isEmpty(vcardFile))) {
      return vcardMsg;
    }
    if (MessagingApi.checGroupkShareFileError(vcardFile, false)) {
      return vcardMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null)
    {
      return vcardMsg;
    }
    long recordid = instance.transferGroupVcardFileAsFail(this.groupId, vcardFile, null);
    FileMessage message = MessageTable.getInstance().getFileMessageByRecordId(recordid);
    if ((message instanceof VcardMessage))
    {
      vcardMsg = (VcardMessage)message;
      vcardMsg.setLocalDateTime(System.currentTimeMillis());
      return vcardMsg;
    }
    return null;
  }

  /**
   * Same gating as sendVideoAsFailed; a non-image row leaves the result null.
   */
  public ImageMessage sendImageAsFailed(String sendImg)
  {
    ImageMessage iMsg = null;
    SciLog.logApi("IMGroupConversation", "sendImageAsFailed groupName:" + this.groupId + " imageFile:" + sendImg);
    if ((TextUtils.isEmpty(this.groupId)) || (TextUtils.isEmpty(sendImg))) {
      return iMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null)
    {
      return iMsg;
    }
    long recordid = instance.transferGroupImageFileAsFail(this.groupId, sendImg);
    FileMessage message = MessageTable.getInstance().getFileMessageByRecordId(recordid);
    if ((message != null) && ((message instanceof ImageMessage)))
    {
      iMsg = (ImageMessage)message;
      iMsg.setLocalDateTime(System.currentTimeMillis());
    }
    return iMsg;
  }

  /**
   * The text is not checked for emptiness; only the group id and the Messaging instance gate the
   * call.
   */
  public TextMessage sendTextAsFailed(String text)
  {
    TextMessage textMsg = null;
    SciLog.logApi("IMGroupConversation", "sendTextAsFailed groupName:" + this.groupId);
    if (TextUtils.isEmpty(this.groupId)) {
      return textMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null)
    {
      return textMsg;
    }
    long msg_id = instance.sendGroupTextMessageAsFail(this.groupId, text);
    Message message = MessageTable.getInstance().getMessageByMessageId(msg_id, 2);
    if ((message instanceof TextMessage))
    {
      textMsg = (TextMessage)message;
    }
    return textMsg;
  }

  /**
   * The URL is built the same way as in sendLocation, but Messaging is checked before building it
   * here, and the message is stored through sendGroupLocationMessageAsFail.
   */
  public LocationMessage sendLocationAsFailed(double longitude, double latitude, String addrName, String provider)
  {
    LocationMessage locationMessage = null;
    SciLog.logApi("IMGroupConversation", "sendLocationAsFailed groupName:" + this.groupId);
    if(TextUtils.isEmpty(this.groupId))
    {
      return locationMessage;
    }
    Messaging instance = Messaging.getInstance();
    if(instance == null)
    {
      return locationMessage;
    }
    StringBuilder urlStr = new StringBuilder();
    urlStr.append("http://maps.google.com/?q=");
    urlStr.append(latitude);
    urlStr.append(",");
    urlStr.append(longitude);
    urlStr.append("&version=1.0");
    if(!TextUtils.isEmpty(addrName))
    {
      urlStr.append("&title=");
      urlStr.append(addrName);
    }
    if(!TextUtils.isEmpty(provider))
    {
      urlStr.append("&subTitle=");
      urlStr.append(provider);
    }
    long msg_id = instance.sendGroupLocationMessageAsFail(this.groupId, urlStr.toString());
    Message message = MessageTable.getInstance().getMessageByMessageId(msg_id, 2);
    if ((message instanceof LocationMessage)) {
      locationMessage = (LocationMessage)message;
    }
    return locationMessage;
  }

  public void read()
  {
    GroupMessageTable.markAsRead(null, getThreadId());
  }

  /**
   * Returns true regardless of what saveDraft in GroupMessageTable does.
   */
  public boolean saveDraft(String draft)
  {
    SciLog.logApi("IMGroupConversation", "saveDraft groupName:" + this.groupId);
    GroupMessageTable.saveDraft(this.threadId, draft);
    return true;
  }

  /**
   * Reading a draft also sets timeStamp to the draft's key id; with no draft, timeStamp is left
   * unchanged and null is returned.
   */
  public String getDraft()
  {
    String msgbody = null;
    TextMessage msg = GroupMessageTable.getDraft((Context)null, getThreadId());
    if (msg != null)
    {
      this.timeStamp = msg.getKeyId();
      msgbody = msg.getBody();
    }
    return msgbody;
  }

  public boolean removeDraft()
  {
    GroupMessageTable.removeDraft(null, getThreadId());
    return true;
  }

  public List<String> getMembers()
  {
    return GroupMessageTable.getMembers(this.threadId);
  }

  /**
   * true registers this group as active with Messaging, and false removes it, both keyed by
   * groupId.
   */
  public void setIsActive(boolean bGrpActive)
  {
    if (bGrpActive) {
      Messaging.getInstance().registerActiveGroup(this.groupId);
    } else {
      Messaging.getInstance().removeActiveGroup(this.groupId);
    }
  }

  /**
   * Makes the same leaveGroup call that isInvalid makes for status 4.
   */
  public void releaseResource()
  {
    SciLog.logApi("IMGroupConversation", "releaseResource groupName:" + this.groupId);
    
    Messaging.getInstance().leaveGroup(this.groupId);
  }

  /**
   * message must be non-null, since its key id is read directly.
   */
  public static GroupConversation getConversationByMessage(Message message)
  {
    return ConversationTable.getGroupConversationByMessageId(message.getKeyId());
  }

  /**
   * Resolves the thread id for groupId, then lists its messages with mode 1 when the CMS backup
   * config is on and mode 0 otherwise, passing status 1 and -1L to obtain. The first listed
   * message becomes the conversation's last message; a null or empty list builds the conversation
   * with null instead.
   */
  public static GroupConversation getConversationByGroupId(String groupId)
  {
    SciLog.logApi("IMGroupConversation", "getConversationByGroupId groupId:" + groupId);
    long conversationId = GroupMessageTable.getThreadIdByGroupId((ContentResolver)null, groupId);
    MessageTable.ModeInfo mode;
    if(ChatManager.MessageConfig.getBoolConfig("CFG_IS_SUPT_CMS_BACKUP"))
    {
      mode = MessageTable.ModeInfo.obtain(1, -1L);
    }
    else
    {
      mode = MessageTable.ModeInfo.obtain(0, -1L);
    }
    mode.status = 1;
    List<Message> result = MessageTable.getMessageList(conversationId, 2, mode);
    if ((result == null) || (result.size() < 1))
    {
      return ConversationTable.getGroupConversation(conversationId, null);
    }
    SciLog.d("IMGroupConversation", "getConversationByGroupId result.size():" + result.size());
    return ConversationTable.getGroupConversation(conversationId, result.get(0));
  }

  /**
   * Resolves the thread by chat URI and builds the conversation with no last message.
   */
  public static GroupConversation getConversationByUri(String uri)
  {
    SciLog.logApi("IMGroupConversation", "getConversationByUri uri:" + uri);
    return ConversationTable.getGroupConversation(GroupMessageTable.getThreadIdByChatUri((ContentResolver)null, uri), null);
  }

  /**
   * The existence check uses the chat URI cut at its first semicolon, but the full URI is
   * returned. For example, "abc;def" is checked as "abc" and "abc;def" comes back when that group
   * exists; otherwise the result is null.
   */
  public String getPubGroupConversationUri()
  {
    String formatUri = stripAfterSemicolon(this.chatUri);
    SciLog.logApi("IMGroupConversation", "getPubGroupConversationUri chatUri :" + this.chatUri);
    SciLog.logApi("IMGroupConversation", "getPubGroupConversationUri formatUri :" + formatUri);
    boolean isExist = PubGroupTable.getInstance().isGroupExist(formatUri);
    SciLog.logApi("IMGroupConversation", "getPubGroupConversationUri isExist :" + isExist);
    if (!isExist)
    {
      return null;
    }
    return this.chatUri;
  }

  /**
   * Does nothing for an empty groupId or a missing Messaging instance.
   */
  public void sendComposing()
  {
    if (TextUtils.isEmpty(this.groupId)) {
      return;
    }
    Messaging instance = Messaging.getInstance();
    if (instance == null)
    {
      return;
    }
    instance.sendGroupComposingStatus(groupId);
  }

  /**
   * Searches within this conversation's thread id; the parameters pass straight through to
   * MessageTable.
   */
  public List<Message> searchMessage(String seachtext, ArrayList<String> list_num, Message startMsg, int msgCount)
  {
    return MessageTable.searchGroupMessages(this.threadId, seachtext, list_num, startMsg, msgCount);
  }

  public String getChairMan()
  {
    return this.chairMan;
  }

  protected void setChairMan(String charMan)
  {
    this.chairMan = charMan;
  }

  public int getGroupType()
  {
    return this.groupType;
  }

  protected void setGroupType(int groupType)
  {
    this.groupType = groupType;
  }

  /**
   * When the private IM extension is not supported, threadId is first reset from the inherited
   * number field, yet the query itself always goes by chatUri. The callers pass -1L or -1
   * unchanged when they have no start message or count, and desc is true only from
   * getLatestMessagesExt.
   */
  private List<Message> queryMessages(long startMsgKey, int nCount, boolean desc)
  {
    if (!Messaging.getInstance().getIsSuptPrvImExt()) {
      this.threadId = MessageTable.getConversationIdByAddress(this.number);
    }
    return MessageTable.getGroupMessageListExt(this.chatUri, startMsgKey, nCount, desc);
  }

  public List<Message> getAllMessageListExt()
  {
    return queryMessages(-1L, -1, false);
  }

  public List<Message> getMessageListExt(int msgCount)
  {
    return queryMessages(-1L, msgCount, false);
  }

  /**
   * startMsg must be non-null, since its key id is read directly; only getLatestMessagesExt guards
   * against null.
   */
  public List<Message> getMessageListExt(Message startMsg)
  {
    return queryMessages(startMsg.getKeyId(), -1, false);
  }

  public List<Message> getMoreMessageListExt(Message startMsg, int msgCount)
  {
    return queryMessages(startMsg.getKeyId(), msgCount, false);
  }

  /**
   * A non-positive count or a null start message returns null instead of an empty list.
   */
  public List<Message> getLatestMessagesExt(Message startMsg, int msgCount)
  {
    if ((msgCount <= 0) || (startMsg == null)) {
      return null;
    }
    return queryMessages(startMsg.getKeyId(), msgCount, true);
  }

  /**
   * Checks run in this order: empty group, empty file, share-file error, preview size; any hit
   * returns null before Messaging is looked up. The id returned by transferGroupFileAsFail is used
   * as a record id.
   */
  public FileMessage sendFileAsFailed(String sendFile, String previewImage)
  {
    FileMessage fMsg = null;
    if (previewImage != null) {
      SciLog.logApi("IMGroupConversation", "sendFileAsFailed groupName:" + groupId + " file:" + sendFile + " previewImage:" + previewImage);
    }
    if (TextUtils.isEmpty(groupId)) {
      return fMsg;
    }
    if (TextUtils.isEmpty(sendFile)) {
      return fMsg;
    }
    if (MessagingApi.checGroupkShareFileError(sendFile, false)) {
      return fMsg;
    }
    if (MessagingApi.checkPreviewFileSizeError(previewImage)) {
      return fMsg;
    }
    Messaging instance = Messaging.getInstance();
    if (instance != null)
    {
      long msg_id = instance.transferGroupFileAsFail(groupId, sendFile, previewImage);
      fMsg = MessageTable.getInstance().getFileMessageByRecordId(msg_id);
      if (fMsg != null) {
        fMsg.setLocalDateTime(System.currentTimeMillis());
      }
    }
    return fMsg;
  }

  /**
   * Returns the text before the first semicolon, so "abc;def" becomes "abc". Null, empty strings
   * and strings without a semicolon come back unchanged.
   */
  private String stripAfterSemicolon(String messageUri)
  {
    if (!TextUtils.isEmpty(messageUri))
    {
      int index = messageUri.indexOf(";");
      if( index != -1)
      {
        return messageUri.substring(0,index);
      }
    }
    return messageUri;
  }

  /**
   * Returns the live shared map, not a copy; the code here locks on that map before every access.
   */
  protected static HashMap<String, String> getExitGroupTempList()
  {
    return exitGroupTempList;
  }

  /**
   * Adds globalGroupId to the shared map once and starts its timer. An empty id or one already
   * held returns early, so a second exit within the hold window starts no second timer.
   */
  private void holdExitGroup()
  {
    LogApi.i("IMGroupConversation", "holdExitGroup globalGroupId : " + this.globalGroupId);
    if (TextUtils.isEmpty(this.globalGroupId))
    {
      LogApi.e("IMGroupConversation", "holdExitGroup globalGroupId is empty");
      return;
    }
    synchronized (exitGroupTempList)
    {
      if (exitGroupTempList.containsKey(this.globalGroupId))
      {
        LogApi.e("IMGroupConversation", "holdExitGroup the group is already in exitGroupTempList");
        return;
      }
      exitGroupTempList.put(this.globalGroupId, null);
    }
    startHoldTimerTask(this.globalGroupId);
  }

  /**
   * Schedules a one-shot task that runs after 10000 ms, or ten seconds, on a new Timer stored in
   * holdTimer. When the id is still in the map, the task removes it under the map lock and then
   * cancels the timer.
   */
  private void startHoldTimerTask(final String globalGroupId)
  {
    if (TextUtils.isEmpty(globalGroupId))
    {
      LogApi.e("IMGroupConversation", "startHoldTimerTask globalGroupId is empty");
      return;
    }
    LogApi.i("IMGroupConversation", "startHoldTimerTask globalGroupId : " + globalGroupId);
    this.holdTimer = new Timer();
    this.holdTimer.schedule(new TimerTask()
    {
      public void run()
      {
        synchronized (GroupConversation.exitGroupTempList)
        {
          if (!GroupConversation.exitGroupTempList.containsKey(globalGroupId))
          {
            LogApi.e("IMGroupConversation", "startHoldTimerTask end, but the group does not exist in exitGroupTempList globalGroupId : " + globalGroupId);
            return;
          }
          LogApi.i("IMGroupConversation", "startHoldTimerTask end, globalGroupId : " + globalGroupId);
          GroupConversation.exitGroupTempList.remove(globalGroupId);
        }
        // The cancel runs after the lock is released and targets the Timer held by this
        // conversation's field at that moment.
        GroupConversation.this.holdTimer.cancel();
      }
    }, 10000L);
  }
}
