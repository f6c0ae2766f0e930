package com.huawei.rcs.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.login.LoginApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.rcs.utils.MessageUtil;
import com.huawei.rcs.utils.logger.Logger;
import com.huawei.sci.SciCfg;
import com.huawei.sci.SciPartp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles chat session events by rebroadcasting them locally. It also keeps group state in maps
 * keyed by SC group id, plus static caches shared by every instance.
 */
public class ChatManager implements ChatEventListener
{
  private Logger logger = Logger.getLogger("IM_ChatManager");
  
  private Context context;
  
  HashMap<Long, ChatGroupEntry> groupEntries = new HashMap();
  HashMap<Long, GroupMessageList> groupMessageLists = new HashMap();
  
  HashMap<Long, GroupSession> groupSessions = new HashMap();
  private static final List<ChatGroupListener> listeners = new ArrayList<ChatGroupListener>();
  
  private static boolean groupSchemeEnabled = false;
  private static boolean autoCreateGroupChat = false;
  private static boolean debugEnabled = false;
  
  private ChatNotifier groupChatRequester = null;
  private boolean idleExitGrpSendBye = true;
  private boolean isSuptPrvImExt = false;
  private boolean isSuptHtmlFilter = false;
  private boolean isNeedToAdjustUri = true;
  private boolean fallbackEnabled = false;
  private boolean groupRejoinWithRecipientList = true;
  
  private HashMap<String, String> chatUriByKey = new HashMap();
  private HashMap<Integer, Boolean> featureFlags = new HashMap<Integer, Boolean>()
  {
    {
      put(Integer.valueOf(23), Boolean.valueOf(false));
    }
  };
  
  private static HashMap<String, Conversation.Holder> convFolderList = null;
  private String confFactoryUriPath = "./IM/RCS/CONF-FCTY-URI";
  private String[] groupMembersArray = null;
  
  /**
   * Only the group owner acts, matched with SciCfg.compareUri. The cached entry is dropped under
   * its current SC group id before the rejoin. When the group was not found, the conference
   * factory URI is refreshed from the DM parameter first. Otherwise the thread's pending
   * auto-create record is cleared.
   */
  private void handleGroupReCreate(long threadId, boolean bIsNotFound)
  {
    ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
    if (entry != null)
    {
      String currentUserNum = MessageTable.getInstance().getMyAddress();
      LogApi.d("IM_ChatManager", "onGroupReCreate curUser = " + currentUserNum + " OwnerAddr = " + entry.getOwnerAddress() + " bIsNotFound = " + bIsNotFound);
      
      // only the group owner re-creates the group
      if (SciCfg.compareUri(currentUserNum, entry.getOwnerAddress()))
      {
        long scGroupId = entry.getScGroupId();
        this.groupEntries.remove(Long.valueOf(scGroupId));
        
        if (bIsNotFound)
        {
          String confFactoryUri = SciCfg.getDmParam(this.confFactoryUriPath);
          entry.setConfFactoryUri(confFactoryUri);
        }
        else
        {
          MessageResendManager.autoCreateGroupMap.remove(Long.valueOf(threadId));
        }
        
        rejoinGroupChat(entry, null);
        
        LogApi.d("IM_ChatManager", "onGroupReCreate scGroupId = " + scGroupId);
      }
    }
  }
  
  /**
   * Only the group owner acts. The entry leaves groupEntries and autoCreateGroupMap before the
   * network check, so both are gone even when no rejoin request goes out.
   */
  private void handleGroupReJoin(long threadId)
  {
    ChatGroupEntry entry = MessageTable.getInstance().getChatGroupEntryByThreadId(threadId);
    if (entry != null)
    {
      String currentUserNum = MessageTable.getInstance().getMyAddress();
      logger.debug("onGroupReJoin curUser = " + currentUserNum + " OwnerAddr = " + entry.getOwnerAddress());
      
      if (SciCfg.compareUri(currentUserNum, entry.getOwnerAddress()))
      {
        long scGroupId = entry.getScGroupId();
        this.groupEntries.remove(Long.valueOf(scGroupId));
        
        MessageResendManager.autoCreateGroupMap.remove(Long.valueOf(threadId));
        
        long groupId = entry.getThreadId();
        String groupName = entry.getGroupName();
        String chatUri = entry.getChatUri();
        String globalGroupId = entry.getGlobalGroupId();
        
        String conversationId = entry.getConversationId();
        String contributionId = entry.getContributionId();
        
        // This stays null, not an empty array, when the thread has no stored members, and the
        // requester receives that null.
        String[] membersArray = null;
        
        List<GroupMember> groupMemberList = MessageTable.getInstance().getGroupMemberListByThreadId(threadId, 0);
        
        if (groupMemberList.size() > 0)
        {
          membersArray = new String[groupMemberList.size()];
          int i = 0;
          for (Iterator<GroupMember> iterator = groupMemberList.iterator(); iterator.hasNext(); i++)
          {
            GroupMember memberInfo = iterator.next();
            String number = memberInfo.getNumber();
            membersArray[i] = number;
          }
        }
        
        long newScGroupId = 0L;
        
        logger.debug("onGroupReJoin scGroupId = " + scGroupId + " threadId = " + threadId);
        
        // No rejoin request is sent unless the network is available and IMS is connected.
        if (isNetworkAndImsReady())
        {
          logger.debug("onGroupReJoin conversationId:" + conversationId + " contributionId:" + contributionId + " membersArray:" + Arrays.toString(membersArray));
          
          // The flag only chooses which requester call is made; both get the same arguments.
          if (getGroupRejoinWithRecipientList())
          {
            this.groupChatRequester.rejoinGroupWithRecipientList(groupId, groupName, globalGroupId, chatUri, membersArray, conversationId, contributionId, 0L);
          }
          else
          {
            this.groupChatRequester.rejoinGroup(groupId, groupName, globalGroupId, chatUri, membersArray, conversationId, contributionId, 0L);
          }
        }
        
        if (newScGroupId > 0L)
        {
          logger.debug("onGroupReJoin newScGroupId = " + newScGroupId + " threadId = " + threadId);
          
          MessageTable.getInstance().saveScGroupId(groupId, newScGroupId);
        }
      }
    }
  }
  
  /**
   * Reconciles the stored members of a group with the SDK participant list. Known members get
   * their role updated if it changed. Unknown ones are added. Members the list never mentions end
   * up in groupMembersArray. If the list is empty, nothing is read and groupMembersArray keeps its
   * previous value.
   */
  private void compareGroupPartpLstMember(ChatGroupEntry entry, long groupPartpLstHandle, String creatorUri)
  {
    if (entry == null)
    {
      LogApi.d("IM_ChatManager", "compareGroupPartpLstMember: null == entry");
      return;
    }
    
    LogApi.d("IM_ChatManager", "compareGroupPartpLstMember: globalGroupId = " + entry.getGlobalGroupId() + "chatUri = " + entry.getChatUri() + "membetcount = " + entry.getMemberCount() + "topic = " + entry.getTopic());
    
    // One buffer is refilled for each participant. Slot 1 holds the URI, slot 2 the SDK status and
    // slot 3 the numeric role.
    String[] oneParpInfo = new String[4];
    int partpCount = SciPartp.lstGetSize(groupPartpLstHandle);
    
    if (partpCount > 0)
    {
      long groupId = entry.getThreadId();
      
      String creator = entry.getOwnerAddress();
      // A null owner becomes "" so that compareUri always gets a non-null value.
      if (null == creator) {
        creator = "";
      }
      
      HashMap<String, GroupMember> members = MessageTable.getInstance().getGroupMemberHashByThreadId(groupId);
      for (int i = 0; i < partpCount; i++)
      {
        SciPartp.lstGetPartp(groupPartpLstHandle, i, oneParpInfo);
        String userNum = SciCfg.getUriUserPart(oneParpInfo[1]);
        // Throws NumberFormatException if the role slot is not a number.
        int role = Integer.parseInt(oneParpInfo[3]);
        role = GroupMemberTable.convertRole(role);
        String phoneNumber = SysApi.PhoneUtils.getOnlyUri(userNum);
        LogApi.d("IM_ChatManager", "compareGroupPartpLstMember number = " + userNum + ", SDK status:" + oneParpInfo[2]);
        
        // The creator is never added or role-updated from this list.
        if (!SciCfg.compareUri(creator, phoneNumber))
        {
          if (members.containsKey(phoneNumber))
          {
            GroupMember memberInfo = (GroupMember)members.remove(phoneNumber);
            int oldRole = memberInfo.getRole();
            if (role != oldRole)
            {
              logger.debug("userNum = " + userNum + " partpRole = " + role);
              MessageTable.getInstance().updateGroupChatMemberRole(memberInfo.getId(), role);
            }
          }
          else
          {
            LogApi.d("IM_ChatManager", "compareGroupPartpLstMember addGroupChatMember userNum = " + userNum);
            
            // A new member is stored only when ConversationStore finds no number for it in this
            // group.
            String chatUri = ConversationStore.findGroupMemberNumber(groupId, userNum);
            if (TextUtils.isEmpty(chatUri)) {
              MessageTable.getInstance().addGroupChatMember(groupId, null, userNum, 0, role);
            }
          }
        }
      }
      
      // This removal is an exact key match on creatorUri, unlike the compareUri match used in the
      // loop.
      if (members.containsKey(creatorUri))
      {
        GroupMember mem = (GroupMember)members.remove(creatorUri);
        LogApi.d("IM_ChatManager", "compareGroupPartpLstMember include chairMan = " + creatorUri);
      }
      
      // members left in the map were not reported by the participant list
      this.groupMembersArray = new String[members.size()];
      // The array is sized before null values are skipped, so each null leaves an empty slot at
      // the end. For example, three leftover entries with one null value give length 3 with slot 2
      // null.
      int index = 0;
      for (Map.Entry<String, GroupMember> member : members.entrySet())
      {
        GroupMember mem = (GroupMember)member.getValue();
        
        if (mem != null)
        {
          this.groupMembersArray[index++] = mem.getNumber();
          LogApi.d("IM_ChatManager", "compareGroupPartpLstMember member number = " + mem.getNumber() + " index = " + index);
        }
        else
        {
          LogApi.d("IM_ChatManager", "compareGroupPartpLstMember member is null");
        }
      }
      LogApi.d("IM_ChatManager", "compareGroupPartpLstMember groupMembersArray length = " + this.groupMembersArray.length);
    }
  }
  
  /**
   * IMS state is not queried when the network is down.
   */
  private boolean isNetworkAndImsReady()
  {
    boolean networkStatus = SysApi.NetUtils.isNetworkAvailable(this.context);
    
    boolean isNetAndImsReady = (networkStatus) && (LoginApi.isImsConnected());
    
    this.logger.debug("getNetAndImsStatus imsStatus = " + isNetAndImsReady);
    
    return isNetAndImsReady;
  }
  
  /**
   * A static number-to-URI cache shared by all instances. Null numbers are never stored, and a
   * lookup with a null number returns null.
   */
  protected static final HashMap<String, String> paramCache = new HashMap();
  
  protected static void setContactUri(String number, String uri)
  {
    if (number != null) {
      paramCache.put(number, uri);
    }
  }
  
  protected static String getContactUri(String number)
  {
    if (number == null) {
      return null;
    }
    return (String)paramCache.get(number);
  }
  
  /**
   * Rebuilds the cache from scratch. Empty URIs are skipped. When two URIs share a user part, the
   * later one wins.
   */
  protected static void initContactUriMap(Context mContext)
  {
    paramCache.clear();
    
    String number = null;
    for (String uri : SingleChatTable.getUriList(mContext))
    {
      if (!TextUtils.isEmpty(uri))
      {
        number = MessageUtil.getUriUserPart(uri);
        LogApi.i("IM_ChatManager", "initContactUriMap uri : " + uri);
        LogApi.i("IM_ChatManager", "initContactUriMap number : " + number);
        paramCache.put(number, uri);
      }
    }
  }
  
  public boolean getIdleExitGrpSendBye()
  {
    LogApi.d("IM_ChatManager", "getIdleExitGrpSendBye bIdleExitGrpSendBye = " + this.idleExitGrpSendBye);
    return this.idleExitGrpSendBye;
  }
  
  public void setIdleExitGrpSendBye(boolean bIdleExitGrpSendBye)
  {
    this.idleExitGrpSendBye = bIdleExitGrpSendBye;
  }
  
  public boolean getIsSuptPrvImExt()
  {
    LogApi.d("IM_ChatManager", "getIsSuptPrvImExt bSuptPrvImExt = " + this.isSuptPrvImExt);
    return this.isSuptPrvImExt;
  }
  
  public void setIsSuptPrvImExt(boolean bSuptPrvImExt)
  {
    this.isSuptPrvImExt = bSuptPrvImExt;
  }
  
  public void setIsSuptHtmlFilter(boolean bSuptHtmlFilter)
  {
    this.isSuptHtmlFilter = bSuptHtmlFilter;
  }
  
  public boolean getIsSuptHtmlFilter()
  {
    return this.isSuptHtmlFilter;
  }
  
  protected void setIsNeedToAdjustUri(boolean flag)
  {
    this.isNeedToAdjustUri = flag;
  }
  
  protected boolean getIsNeedToAdjustUri()
  {
    return this.isNeedToAdjustUri;
  }
  
  protected void setIsNeedToRejectInvitationWhenExitGroup(boolean flag)
  {
    this.fallbackEnabled = flag;
  }
  
  protected boolean getIsNeedToRejectInvitationWhenExitGroup()
  {
    return this.fallbackEnabled;
  }
  
  public boolean getGroupRejoinWithRecipientList()
  {
    LogApi.d("IM_ChatManager", "getGroupAutoRejoinWithRecipientList bWithRecipientList = " + this.groupRejoinWithRecipientList);
    return this.groupRejoinWithRecipientList;
  }
  
  public void setGroupRejoinWithRecipientList(boolean bWithRecipientList)
  {
    this.groupRejoinWithRecipientList = bWithRecipientList;
  }
  
  /**
   * The broadcast is local to this app and carries the extras "status" and "number".
   */
  @Override
  public void onImSessChangeStatus(int reason, String uri)
  {
    LogApi.d("IM_ChatManager", "onImSessChangeStatus() statusCode:" + reason + ", peerUri:" + uri);
    Intent intent = new Intent("com.huawei.rcs.message.EVENT_SESSION_RELEASED");
    intent.putExtra("status", reason);
    intent.putExtra("number", uri);
    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
  }
  
  /**
   * A null or empty message is logged and not broadcast.
   */
  @Override
  public void onReceiveIncomingConfInviteMsg(String msg)
  {
    LogApi.d("IM_ChatManager", "onReceiveIncomingConfInviteMsg() msg:" + msg);
    if (!TextUtils.isEmpty(msg))
    {
      Intent intent = new Intent("com.huawei.rcs.message.MEETING_INVITE_INCOMING");
      intent.putExtra("message", msg);
      LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }
  }
  
  /**
   * A type that was never set reads as false; type 23 starts out explicitly false.
   */
  public boolean getMsgTypeFilter(int msgType)
  {
    Boolean filter = (Boolean)this.featureFlags.get(Integer.valueOf(msgType));
    return filter != null && filter.booleanValue();
  }
  
  public void setMsgTypeFilter(int msgType, boolean on)
  {
    this.featureFlags.put(Integer.valueOf(msgType), Boolean.valueOf(on));
  }
  
  public void setMemberEnterInfoEnable(boolean b)
  {
    groupSchemeEnabled = b;
  }
  
  public void setInsertMemberEnterMsgForManualAccept(boolean b)
  {
    autoCreateGroupChat = b;
  }
  
  public void setImIsSupportUndelivered(boolean b)
  {
    debugEnabled = b;
  }
  
  /**
   * Static flags stored as "YES" or "NO". Call initConfig first: until then getBoolConfig returns
   * false and setConfigBool only logs.
   */
  protected static class MessageConfig
  {
    private static HashMap<String, String> configMap = null;
    
    protected static void initConfig()
    {
      if (configMap != null) {
        configMap.clear();
      } else {
        configMap = new HashMap();
      }
      setDefaultConfig();
    }
    
    protected static boolean getBoolConfig(String configName)
    {
      boolean result = false;
      if (configMap == null)
      {
        LogApi.e("IM_ChatManager", "getBoolFromConfigMap mMessageConfigMap is null");
      }
      else if (TextUtils.isEmpty(configName))
      {
        LogApi.e("IM_ChatManager", "getBoolFromConfigMap configName is null");
      }
      else
      {
        String configValue = (String)configMap.get(configName);
        if (configValue == null)
        {
          LogApi.e("IM_ChatManager", "getBoolFromConfigMap configName not exist, configName : " + configName);
        }
        else
        {
          // Any value other than "YES" reads as false.
          if (configValue.equals("YES")) {
            result = true;
          }
          LogApi.i("IM_ChatManager", "getBoolFromConfigMap configName : " + configName + " value : " + configValue);
        }
      }
      return result;
    }
    
    protected static void loadConfig()
    {
      // Only the value "1" turns both flags on. Nothing here turns them off, so initConfig is what
      // restores the defaults.
      String configFromService = LoginApi.getConfig(72, Integer.MAX_VALUE);
      if (configFromService != null) {
        if (configFromService.equals("1"))
        {
          setConfigBool("CFG_IS_SUPT_MULTI_DEV", true);
          setConfigBool("CFG_IS_SUPT_CMS_BACKUP", true);
        }
      }
    }
    
    private static void setDefaultConfig()
    {
      setConfigBool("CFG_IS_SUPT_MULTI_DEV", false);
      setConfigBool("CFG_IS_SUPT_CMS_BACKUP", false);
    }
    
    private static void setConfigBool(String configName, boolean value)
    {
      if (configMap == null)
      {
        LogApi.e("IM_ChatManager", "setConfigMapBool mMessageConfigMap is null");
      }
      else if (TextUtils.isEmpty(configName))
      {
        LogApi.e("IM_ChatManager", "setConfigMapBool configName is null");
      }
      else
      {
        String configValue = value ? "YES" : "NO";
        configMap.put(configName, configValue);
        LogApi.i("IM_ChatManager", "setConfigMapBool configName : " + configName + " value : " + value);
      }
    }
  }
  
  /**
   * Returns the input unchanged when it is empty or contains "conferenceNotify". Otherwise the
   * markup is stripped and everything from the last newline on is dropped. For example, plain text
   * "line1\nline2" becomes "line1".
   */
  protected static String htmlToText(String html)
  {
    if (TextUtils.isEmpty(html))
    {
      LogApi.e("IM_ChatManager", "htmlToText html is empty");
    }
    else if (html.indexOf("conferenceNotify") != -1)
    {
      LogApi.i("IM_ChatManager", "htmlToText html is conference notification");
    }
    else
    {
      String text = Html.fromHtml(html).toString();
      int index = text.lastIndexOf("\n");
      if (index != -1) {
        text = text.substring(0, index);
      }
      LogApi.i("IM_ChatManager", "htmlToText text len : " + text.length());
      html = text;
    }
    return html;
  }
  
  public static boolean isPubGroup(String chatUri)
  {
    boolean result = false;
    LogApi.e("IM_ChatManager", "isPubGroup chatUri : " + chatUri);
    if (TextUtils.isEmpty(chatUri)) {
      LogApi.e("IM_ChatManager", "isPubGroup chatUri is empty");
    } else if ((chatUri.startsWith("sip:group")) || (chatUri.contains("@gm"))) {
      LogApi.i("IM_ChatManager", "isPubGroup chatUri is pubGroup");
      result = true;
    }
    return result;
  }
  
  /**
   * Empty ids and a missing temp list both give false.
   */
  private boolean isAlreadyExitTheGroup(String globalGrpId)
  {
    boolean result = false;
    if (TextUtils.isEmpty(globalGrpId))
    {
      LogApi.e("IM_ChatManager", "isAlreadyExitTheGroup globalGrpId is empty");
    }
    else
    {
      HashMap<String, String> exitGroupTempList = GroupConversation.getExitGroupTempList();
      if (exitGroupTempList == null)
      {
        LogApi.e("IM_ChatManager", "isAlreadyExitTheGroup exitGroupTempList is empty");
      }
      else if (exitGroupTempList.containsKey(globalGrpId))
      {
        LogApi.i("IM_ChatManager", "isAlreadyExitTheGroup user has exit the group, globalGrpId : " + globalGrpId);
        result = true;
      }
    }
    return result;
  }
  
  /**
   * Created on first use and shared by all callers.
   */
  protected static HashMap<String, Conversation.Holder> getConvFolderList()
  {
    if (convFolderList == null)
    {
      LogApi.i("IM_ChatManager", "getConvFolderList get mConvFolderList");
      convFolderList = new HashMap();
    }
    return convFolderList;
  }
  
  /**
   * An empty key or null holder is ignored; an existing key is overwritten.
   */
  public static void setConvFolderList(String convKey, Conversation.Holder folderPath)
  {
    if (TextUtils.isEmpty(convKey)) {
      LogApi.e("IM_ChatManager", "setConvFolderList ConvKey is empty");
    } else if (folderPath == null) {
      LogApi.e("IM_ChatManager", "setConvFolderList folderPath is null");
    } else {
      getConvFolderList().put(convKey, folderPath);
    }
  }
  
  public static Conversation.Holder getFolderByConvKey(String convKey)
  {
    Conversation.Holder currentFolder = null;
    if (TextUtils.isEmpty(convKey)) {
      LogApi.e("IM_ChatManager", "getFolderByConvKey ConvKey is empty");
    } else {
      currentFolder = (Conversation.Holder)getConvFolderList().get(convKey);
    }
    return currentFolder;
  }
  
  public static void romoveFolder(String convKey)
  {
    if (TextUtils.isEmpty(convKey)) {
      LogApi.e("IM_ChatManager", "romove ConvKey is empty");
    } else {
      getConvFolderList().remove(convKey);
    }
  }
  
  public static void cleanFolderList()
  {
    getConvFolderList().clear();
  }
}
