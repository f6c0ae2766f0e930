package com.huawei.rcs.pubgroup;

import android.database.Cursor;

import com.huawei.rcs.message.ChatGroupEntries;
import com.huawei.rcs.message.MessageTable;

/**
 * 公众群：收到的公众群信息（EVENT_DB_CHANGED_GROUP_INFO_INSERT）存在 rcs_groups 表，以 chat_uri 为键.
 */
public class PubGroupTable {
    
    private static final PubGroupTable INSTANCE = new PubGroupTable();
    
    public static PubGroupTable getInstance() {
        return INSTANCE;
    }
    
    /**
     * 是否有此 chat_uri（或以它加 ';' 参数开头的 chat_uri）的群.
     */
    public boolean isGroupExist(String chatUri) {
        if (chatUri == null) {
            return false;
        }
        Cursor c = MessageTable.resolver.query(ChatGroupEntries.chatGroupEntriesUri,
                new String[] { "_id" }, "chat_uri = ? OR chat_uri LIKE ?", new String[] { chatUri, chatUri + ";%" },
                null);
        if (c == null) {
            return false;
        }
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
