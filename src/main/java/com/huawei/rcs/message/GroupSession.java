package com.huawei.rcs.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 群会话不在线时待处理的成员(如待移除的成员), 按线程 id 记下, 会话建立后再发出.
 */
public class GroupSession
{
    private final long threadId;
    private final List<GroupMember> members = new ArrayList<GroupMember>();

    public GroupSession(long threadId)
    {
        this.threadId = threadId;
    }

    public long getThreadId()
    {
        return threadId;
    }

    public void addMember(GroupMember member)
    {
        members.add(member);
    }

    public List<GroupMember> getMembers()
    {
        return members;
    }

    public void clear()
    {
        members.clear();
    }
}
