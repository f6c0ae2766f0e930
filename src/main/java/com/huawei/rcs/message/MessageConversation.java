package com.huawei.rcs.message;

public class MessageConversation extends Conversation {
}
