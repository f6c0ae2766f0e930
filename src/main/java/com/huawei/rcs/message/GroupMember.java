package com.huawei.rcs.message;

import com.huawei.rcs.utils.MessageUtil;

import java.io.Serializable;

/**
 * 群成员, 对应 rcs_group_members 表的一行: 记录 id、群线程 id、群昵称、成员 URI(rcs_id)、角色和状态.
 */
public class GroupMember implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long id;
    private long threadId;
    private String displayName;
    private String rcsUri;
    private int role;
    private int status;

    public GroupMember(long id, long threadId, String displayName, String rcsUri, int role, int status)
    {
        this.id = id;
        this.threadId = threadId;
        this.displayName = displayName;
        this.rcsUri = rcsUri;
        this.role = role;
        this.status = status;
    }

    /** 还没入库的成员, 用于邀请 */
    public GroupMember(String displayName, String rcsUri)
    {
        this(-1L, -1L, displayName, rcsUri, 0, 0);
    }

    public long getId()
    {
        return id;
    }

    public long getRecordId()
    {
        return id;
    }

    public long getThreadId()
    {
        return threadId;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public String getRcsUri()
    {
        return rcsUri;
    }

    public String getUri()
    {
        return rcsUri;
    }

    public String getAddress()
    {
        return rcsUri;
    }

    public String getMemberUri()
    {
        return rcsUri;
    }

    /** URI 的用户部分, 即号码 */
    public String getNumber()
    {
        return MessageUtil.getUriUserPart(rcsUri);
    }

    public int getRole()
    {
        return role;
    }

    public int getStatus()
    {
        return status;
    }
}
