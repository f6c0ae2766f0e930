package com.huawei.rcs.caassys;

import com.huawei.usp.UspMessage;

/**
 * 把 CaasMessage 转成 USP 消息发给 HTTP 对象.
 */
public class CaasMessageHandle
{
    /** 返回 UspMessage.send 的结果, 0 为已发出 */
    public static int sendMessage(CaasMessage msg, int instance, int msgId, int resId, int objHandle)
    {
        UspMessage uspMessage = new UspMessage(instance, msgId, resId, instance, objHandle);
        for (java.util.Map.Entry<Integer, Object> e : msg.fields.entrySet()) {
            uspMessage.addString(e.getKey(), String.valueOf(e.getValue()));
        }
        return uspMessage.send();
    }
}
