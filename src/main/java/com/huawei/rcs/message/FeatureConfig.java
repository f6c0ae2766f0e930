package com.huawei.rcs.message;

import android.content.Context;

/**
 * 一条消息的基本细节: 对端地址、消息 id、全局消息 id、会话贡献 id 和发送方式, 加上显示通知用的标题与摘要.
 * MessageDetails 在此之上加正文等内容; 由消息表按消息 id 读出后交给重发与显示通知.
 */
public class FeatureConfig
{
    protected Context context;

    /** 对端地址 */
    public String address;

    /** 消息表里的 id */
    public long messageId;

    private String title;
    private String summary;
    private String globalMsgId;
    private String contributionId;
    private int sendMode;

    public FeatureConfig(Context context)
    {
        this.context = context;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getGlobalMsgId()
    {
        return globalMsgId;
    }

    protected void setGlobalMsgId(String globalMsgId)
    {
        this.globalMsgId = globalMsgId;
    }

    public String getContributionId()
    {
        return contributionId;
    }

    protected void setContributionId(String contributionId)
    {
        this.contributionId = contributionId;
    }

    public int getSendMode()
    {
        return sendMode;
    }

    protected void setSendMode(int sendMode)
    {
        this.sendMode = sendMode;
    }
}
