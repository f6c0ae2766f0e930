package com.huawei.rcs.caassys;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * CaaS 的 HTTP 消息: 消息类型加编号字段, 经本地广播交给收方.
 */
public class CaasMessage implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final int type;
    final Map<Integer, Object> fields = new LinkedHashMap<Integer, Object>();

    public CaasMessage(int type)
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }
}
