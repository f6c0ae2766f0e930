package com.huawei.rcs.caassys;

/**
 * 逐项取 USP 消息字段, 存进 CaasMessage.
 */
public class CaasUspMessageHandle
{
    private final CaasMessage msg;

    public CaasUspMessageHandle(CaasMessage msg)
    {
        this.msg = msg;
    }

    public void onField(int id, Object value)
    {
        msg.fields.put(id, value);
    }
}
