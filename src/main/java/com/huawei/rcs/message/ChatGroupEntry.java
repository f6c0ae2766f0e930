package com.huawei.rcs.message;

import java.io.Serializable;

/**
 * 一个群聊, 对应 rcs_groups 表的一行: 线程 id、协议栈的会话 id(sc_group_id)、全局群 id、聊天 URI、群名、主题、
 * 群主、状态、显示标志和会话 id 等; 另带公共群的策略信息(不入表, 由查询方填).
 */
public class ChatGroupEntry implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long id;
    private long threadId;
    private long scGroupId;
    private String globalGroupId;
    private String chatUri;
    private long date;
    private String name;
    private String myDisplayName;
    private String subject;
    private String serverSubject;
    private int type;
    private int status;
    private String ownerAddr;
    private String chairMan;
    private int chatType = 2;
    private int savedToContact;
    private int dispInChatList = 1;
    private String conversationId;
    private String contributionId;
    private String replyToContributionId;
    private String replyTo;
    private int groupType;

    private String confFactoryUri;
    private String selfUri;
    private int memberCount;
    private int groupPolicy;
    private int groupAuthType;
    private int groupMsgForbidden;
    private int groupExtra;

    public ChatGroupEntry()
    {
    }

    /** 表里的行 id */
    public long getRecordId()
    {
        return id;
    }

    public void setRecordId(long id)
    {
        this.id = id;
    }

    public long getThreadId()
    {
        return threadId;
    }

    public void setThreadId(long threadId)
    {
        this.threadId = threadId;
    }

    /** 协议栈的群会话 id; 活动会话按它缓存 */
    public long getScGroupId()
    {
        return scGroupId;
    }

    public void setScGroupId(long scGroupId)
    {
        this.scGroupId = scGroupId;
    }

    public long getGroupId()
    {
        return scGroupId;
    }

    public long getId()
    {
        return scGroupId;
    }

    public String getGlobalGroupId()
    {
        return globalGroupId;
    }

    public void setGlobalGroupId(String globalGroupId)
    {
        this.globalGroupId = globalGroupId;
    }

    public String getRcsGroupId()
    {
        return globalGroupId;
    }

    public String getChatUri()
    {
        return chatUri;
    }

    public void setChatUri(String chatUri)
    {
        this.chatUri = chatUri;
    }

    public String getGroupUri()
    {
        return chatUri;
    }

    public String getGroupChatUri()
    {
        return chatUri;
    }

    public String getGroupAddress()
    {
        return chatUri;
    }

    /** 发群状态时标识群的 URI */
    public String getGroupIdentity()
    {
        return chatUri;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long date)
    {
        this.date = date;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getGroupName()
    {
        return name;
    }

    public String getMyDisplayName()
    {
        return myDisplayName;
    }

    public void setMyDispName(String myDisplayName)
    {
        this.myDisplayName = myDisplayName;
    }

    public void setDisplayName(String myDisplayName)
    {
        this.myDisplayName = myDisplayName;
    }

    public String getSubject()
    {
        return subject;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public String getTopic()
    {
        return subject;
    }

    public String getServerSubject()
    {
        return serverSubject;
    }

    public void setServerSubject(String serverSubject)
    {
        this.serverSubject = serverSubject;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    /** 状态: 1 就绪, 6 建立中途已退出, 其余见消息表 */
    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getGroupStatus()
    {
        return status;
    }

    public String getOwnerAddr()
    {
        return ownerAddr;
    }

    public void setOwnerAddr(String ownerAddr)
    {
        this.ownerAddr = ownerAddr;
    }

    public String getOwnerAddress()
    {
        return ownerAddr;
    }

    public String getOwnerUri()
    {
        return ownerAddr;
    }

    public String getGroupOwner()
    {
        return ownerAddr;
    }

    public String getChairMan()
    {
        return chairMan;
    }

    public String getChairman()
    {
        return chairMan;
    }

    public void setChairMan(String chairMan)
    {
        this.chairMan = chairMan;
    }

    /** 聊天类型: 1 临时群, 2 群聊 */
    public int getConversationType()
    {
        return chatType;
    }

    public void setConversationType(int chatType)
    {
        this.chatType = chatType;
    }

    /** 是否存进了通讯录, 1 是 */
    public int getContactFlag()
    {
        return savedToContact;
    }

    public void setContactFlag(int savedToContact)
    {
        this.savedToContact = savedToContact;
    }

    public int getGroupFlag()
    {
        return savedToContact;
    }

    /** 是否显示在会话列表, 1 是 */
    public int getDispInChatList()
    {
        return dispInChatList;
    }

    public void setDispInChatList(int dispInChatList)
    {
        this.dispInChatList = dispInChatList;
    }

    public int getDisplayFlag()
    {
        return dispInChatList;
    }

    public String getConversationId()
    {
        return conversationId;
    }

    public void setConversationId(String conversationId)
    {
        this.conversationId = conversationId;
    }

    public String getContributionId()
    {
        return contributionId;
    }

    public void setContributionId(String contributionId)
    {
        this.contributionId = contributionId;
    }

    public String getReplyToContributionId()
    {
        return replyToContributionId;
    }

    public void setReplyToContributionId(String replyToContributionId)
    {
        this.replyToContributionId = replyToContributionId;
    }

    public String getReplyTo()
    {
        return replyTo;
    }

    public void setReplyTo(String replyTo)
    {
        this.replyTo = replyTo;
    }

    /** 0 普通群, 1 公共群 */
    public int getGroupType()
    {
        return groupType;
    }

    public void setGroupType(int groupType)
    {
        this.groupType = groupType;
    }

    public String getConfFactoryUri()
    {
        return confFactoryUri;
    }

    public void setConfFactoryUri(String confFactoryUri)
    {
        this.confFactoryUri = confFactoryUri;
    }

    /** 自己在群里的 URI */
    public String getSelfUri()
    {
        return selfUri;
    }

    public void setSelfUri(String selfUri)
    {
        this.selfUri = selfUri;
    }

    public int getMemberCount()
    {
        return memberCount;
    }

    public void setMemberCount(int memberCount)
    {
        this.memberCount = memberCount;
    }

    public int getGroupPolicy()
    {
        return groupPolicy;
    }

    public void setGroupPolicy(int groupPolicy)
    {
        this.groupPolicy = groupPolicy;
    }

    public int getGroupAuthType()
    {
        return groupAuthType;
    }

    public void setGroupAuthType(int groupAuthType)
    {
        this.groupAuthType = groupAuthType;
    }

    public int getGroupMsgForbidden()
    {
        return groupMsgForbidden;
    }

    public void setGroupMsgForbidden(int groupMsgForbidden)
    {
        this.groupMsgForbidden = groupMsgForbidden;
    }

    public int getGroupExtra()
    {
        return groupExtra;
    }

    public void setGroupExtra(int groupExtra)
    {
        this.groupExtra = groupExtra;
    }
}
