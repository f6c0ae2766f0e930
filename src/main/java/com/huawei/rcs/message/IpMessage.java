package com.huawei.rcs.message;

/**
 * 一条经融合通信服务器发出的短信(IP 短信)的内容与参数, 由 MessagingApi.sendIPMessage 逐项交给 SDK.
 */
public class IpMessage
{
    private byte[] byteArray;
    private int msgDataCoding;
    private int longMsgId;
    private int longMsgSeq;
    private int longMsgSum;
    private int msgClass;
    private int msgLen;
    private int priotity;
    private boolean bRequestDeliverReport;
    private String globalMsgTime;
    private String smsMsg;
    private String receiptDoneTime;

    public IpMessage(String smsMsg, byte[] byteArray, int msgDataCoding, int msgClass, int priotity,
            boolean bRequestDeliverReport)
    {
        this.smsMsg = smsMsg;
        this.byteArray = byteArray;
        this.msgLen = (byteArray == null) ? 0 : byteArray.length;
        this.msgDataCoding = msgDataCoding;
        this.msgClass = msgClass;
        this.priotity = priotity;
        this.bRequestDeliverReport = bRequestDeliverReport;
    }

    /** 长短信的分段: 同一条长短信的各段 id 相同, seq 从 1 数到 sum */
    public void setLongMsg(int longMsgId, int longMsgSeq, int longMsgSum)
    {
        this.longMsgId = longMsgId;
        this.longMsgSeq = longMsgSeq;
        this.longMsgSum = longMsgSum;
    }

    /** 定时发送时间与有效期截止时间 */
    public void setTimes(String globalMsgTime, String receiptDoneTime)
    {
        this.globalMsgTime = globalMsgTime;
        this.receiptDoneTime = receiptDoneTime;
    }

    public byte[] getByteArray()
    {
        return byteArray;
    }

    public int getMsgDataCoding()
    {
        return msgDataCoding;
    }

    public int getLongMsgId()
    {
        return longMsgId;
    }

    public int getLongMsgSeq()
    {
        return longMsgSeq;
    }

    public int getLongMsgSum()
    {
        return longMsgSum;
    }

    public int getMsgClass()
    {
        return msgClass;
    }

    public int getMsgLen()
    {
        return msgLen;
    }

    public int getPriotity()
    {
        return priotity;
    }

    public boolean getbRequestDeliverReport()
    {
        return bRequestDeliverReport;
    }

    public String getGlobalMsgTime()
    {
        return globalMsgTime;
    }

    public String getSmsMsg()
    {
        return smsMsg;
    }

    public String getReceiptDoneTime()
    {
        return receiptDoneTime;
    }
}
