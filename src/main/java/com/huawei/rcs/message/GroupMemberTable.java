package com.huawei.rcs.message;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.rcs.message.provider.MessageProvider;

/**
 * 群成员表 rcs_group_members（MessageProvider 的 groupmember 路径）.
 * 角色与状态的换算：SDK 替身（SciPartp）报告的成员信息已按本层的取值（角色 2 为群主），
 * 故各换算保持原值.
 */
public final class GroupMemberTable
{
    public static final Uri CONTENT_URI = Uri.withAppendedPath(MessageProvider.CONTENT_URI, "groupmember");

    public static final Uri groupMemberUri = CONTENT_URI;

    private GroupMemberTable()
    {
    }

    public static Cursor queryByThreadId(ContentResolver resolver, long threadId)
    {
        return resolver.query(CONTENT_URI, null, "thread_id = ?", new String[] { String.valueOf(threadId) }, null);
    }

    public static int toPartpRole(int sdkRole)
    {
        return sdkRole;
    }

    public static int toPartpStatus(int sdkStatus)
    {
        return sdkStatus;
    }

    public static int convertRole(int sdkRole)
    {
        return toPartpRole(sdkRole);
    }

    public static int toMemberType(int sdkRole)
    {
        return toPartpRole(sdkRole);
    }
}
