package com.huawei.rcs.message;

/**
 * 重发管理器交回的事件: event 表示事件种类, msgid 与 data 的含义随事件而定(消息 id、线程 id、消息对象).
 */
public interface ChatEventHandler
{
    void handleEvent(int event, long msgid, long useImMode, Object data);
}
