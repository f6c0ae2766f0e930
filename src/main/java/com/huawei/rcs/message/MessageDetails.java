package com.huawei.rcs.message;

import android.content.Context;

/**
 * MessageDetails
 *
 */
public class MessageDetails extends FeatureConfig
{

    /**
     * Message body
     *
     */
    private String body;

    /**
     * Message subject
     *
     */
    private String subject;

    /**
     * Message read or unread status
     *
     */
    private boolean read;

    /**
     * Message title
     *
     */
    private String title;

    /**
     * Message summary
     *
     */
    private String summary;

    /**
     * Message url
     *
     */
    private String url;

    /**
     * Message count
     *
     */
    private int count;

    /**
     * Message remark
     *
     */
    private String remark;

    /**
     * Message priority
     *
     */
    private int priority;

    /**
     * Construction method for message details
     *
     * @param context
     */
    protected MessageDetails(Context context)
    {
        // Protected, so only this package and subclasses create instances; the context goes
        // straight to FeatureConfig.
        super(context);
    }

    /**
     * This method is used to get the message body
     *
     * @return String
     */
    public String getBody()
    {
        return body;
    }

    /**
     * This method is used to set the message body
     *
     * @param body :Message body
     */
    protected void setBody(String body)
    {
        this.body = body;
    }

    /**
     * This method is used to set the message subject
     *
     * @param subject :Message subject
     */
    protected void setSubject(String subject)
    {
        this.subject = subject;
    }

    /**
     * This method is used to set the message status,read or unread
     *
     * @param read :Message status
     */
    protected void setRead(boolean read)
    {
        this.read = read;
    }

    /**
     * This method is used to get the message title
     *
     * @return String
     */
    @Override
    public String getTitle()
    {
        // Overrides FeatureConfig's getter, so a call through a FeatureConfig reference also
        // returns this field.
        return title;
    }

    /**
     * This method is used to set the message title
     *
     * @param title :Message title
     */
    @Override
    public void setTitle(String title)
    {
        // Stored as given with no check; null is kept and later returned by getTitle.
        this.title = title;
    }

    /**
     * This method is used to get the message summary
     *
     * @return String
     */
    @Override
    public String getSummary()
    {
        return summary;
    }

    /**
     * This method is used to set the message summary
     *
     * @param summary :Message summary
     */
    @Override
    public void setSummary(String summary)
    {
        // Stored as given with no check; null is kept and later returned by getSummary.
        this.summary = summary;
    }

    /**
     * This method is used to get the message url
     *
     * @return String
     */
    protected String getUrl()
    {
        return url;
    }

    /**
     * This method is used to set the message url
     *
     * @param url :Message url
     */
    protected void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * This method is used to get the message count
     *
     * @return int
     */
    protected int getCount()
    {
        return count;
    }

    /**
     * This method is used to set the message count
     *
     * @param count :Message count
     */
    protected void setCount(int count)
    {
        // No range is enforced here, so zero or a negative count is stored unchanged.
        this.count = count;
    }

    /**
     * This method is used to get the message remark
     *
     * @return String
     */
    public String getRemark()
    {
        return remark;
    }

    /**
     * This method is used to set the message remark
     *
     * @param remark :Message remark
     */
    public void setRemark(String remark)
    {
        // Public like the title and summary setters; any value, including null, is stored
        // unchanged.
        this.remark = remark;
    }

    /**
     * This method is used to get the message priority
     *
     * @return int
     */
    public int getPriority()
    {
        return priority;
    }

    /**
     * This method is used to set the message priority
     *
     * @param priority :Message priority
     */
    protected void setPriority(int priority)
    {
        // Public to read but settable only within the package or subclasses; any int is accepted,
        // with no range enforced.
        this.priority = priority;
    }

}
