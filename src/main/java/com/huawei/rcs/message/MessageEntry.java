package com.huawei.rcs.message;

import android.database.Cursor;

/**
 * 消息扩展记录：msg_ext 表的一行.
 */
public class MessageEntry extends MessageDetails
{
    /** 短信信箱：收件 1、已发 2（备份临时表用） */
    private int box;
    private long msgId;
    private long threadId;
    private String globalId;
    private String globalDate;
    private String type;
    private boolean read;
    private int status;
    private String body;
    private String address;
    private long date;
    private boolean needDisplay;
    private String contributionId;
    private String replyTo;
    private String replyToContributionId;
    private int serviceKind;
    private String peerName;
    private int backupId;
    private String serverSubject;

    /**
     * 由 msg_ext 表（或带同名列的短信查询）的当前行构造；c 为 null 时得到空记录，用作取值容器.
     */
    public MessageEntry(Cursor c)
    {
        super(null);
        if (c == null)
        {
            return;
        }
        int i;
        i = c.getColumnIndex("msg_id");
        if (i >= 0)
        {
            msgId = c.getLong(i);
        }
        i = c.getColumnIndex("thread_id");
        if (i >= 0)
        {
            threadId = c.getLong(i);
        }
        i = c.getColumnIndex("global_id");
        if (i >= 0)
        {
            globalId = c.getString(i);
        }
        i = c.getColumnIndex("global_date");
        if (i >= 0)
        {
            globalDate = c.getString(i);
        }
        i = c.getColumnIndex("type");
        if (i >= 0)
        {
            type = c.getString(i);
        }
        i = c.getColumnIndex("read");
        if (i >= 0)
        {
            read = c.getInt(i) != 0;
        }
        i = c.getColumnIndex("status");
        if (i >= 0)
        {
            status = c.getInt(i);
        }
        i = c.getColumnIndex("body");
        if (i >= 0)
        {
            body = c.getString(i);
        }
        i = c.getColumnIndex("address");
        if (i >= 0)
        {
            address = c.getString(i);
        }
        i = c.getColumnIndex("date");
        if (i >= 0)
        {
            date = c.getLong(i);
        }
        i = c.getColumnIndex("need_display");
        if (i >= 0)
        {
            needDisplay = c.getInt(i) != 0;
        }
        i = c.getColumnIndex("contribution_id");
        if (i >= 0)
        {
            contributionId = c.getString(i);
        }
        i = c.getColumnIndex("reply_to");
        if (i >= 0)
        {
            replyTo = c.getString(i);
        }
        i = c.getColumnIndex("reply_to_contribution_id");
        if (i >= 0)
        {
            replyToContributionId = c.getString(i);
        }
        i = c.getColumnIndex("service_kind");
        if (i >= 0)
        {
            serviceKind = c.getInt(i);
        }
        i = c.getColumnIndex("peer_name");
        if (i >= 0)
        {
            peerName = c.getString(i);
        }
        i = c.getColumnIndex("backup_id");
        if (i >= 0)
        {
            backupId = c.getInt(i);
        }
    }

    public long getMsgId()
    {
        return msgId;
    }

    public void setMsgId(long value)
    {
        msgId = value;
    }

    public long getThreadId()
    {
        return threadId;
    }

    public void setThreadId(long value)
    {
        threadId = value;
    }

    public String getGlobalId()
    {
        return globalId;
    }

    public void setGlobalId(String value)
    {
        globalId = value;
    }

    public String getGlobalDate()
    {
        return globalDate;
    }

    public void setGlobalDate(String value)
    {
        globalDate = value;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String value)
    {
        type = value;
    }

    public boolean getRead()
    {
        return read;
    }

    public void setRead(boolean value)
    {
        read = value;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int value)
    {
        status = value;
    }

    public String getBody()
    {
        return body;
    }

    public void setBody(String value)
    {
        body = value;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String value)
    {
        address = value;
    }

    public long getDate()
    {
        return date;
    }

    public void setDate(long value)
    {
        date = value;
    }

    public boolean isNeedDisplay()
    {
        return needDisplay;
    }

    public void setNeedDisplay(boolean value)
    {
        needDisplay = value;
    }

    public String getContributionId()
    {
        return contributionId;
    }

    public void setContributionId(String value)
    {
        contributionId = value;
    }

    public String getReplyTo()
    {
        return replyTo;
    }

    public void setReplyTo(String value)
    {
        replyTo = value;
    }

    public String getReplyToContributionId()
    {
        return replyToContributionId;
    }

    public void setReplyToContributionId(String value)
    {
        replyToContributionId = value;
    }

    public int getServiceKind()
    {
        return serviceKind;
    }

    public void setServiceKind(int value)
    {
        serviceKind = value;
    }

    public String getPeerName()
    {
        return peerName;
    }

    public void setPeerName(String value)
    {
        peerName = value;
    }

    public int getBackupId()
    {
        return backupId;
    }

    public void setBackupId(int value)
    {
        backupId = value;
    }

    public String getServerSubject()
    {
        return serverSubject;
    }

    public void setServerSubject(String value)
    {
        serverSubject = value;
    }

    public int getBox()
    {
        return box;
    }

    public void setBox(int value)
    {
        box = value;
    }

    /**
     * 发送方式（扩展表 type 列的服务名，如 rcs.im.force_sms）.
     */
    public String getSmsType()
    {
        return type;
    }
}
