/*
 * Reply packet carrying a list of network app entries with a result code and description; the
 * constructor fills action and module, so callers need not set them.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

import java.util.List;

public class AppGetAllNetListCallBackPacket extends SocketPacket {
    /**
     * Named resultCode here, while the sibling reply packets call the same kind of field status.
     */
    public int resultCode;
    public String statusDesc;
    public List<AppInfo> appInfoList;

    public AppGetAllNetListCallBackPacket() {
        this.action = ACTION.ACTION_APPINTERACT_GETALLNET_LIST_CALLBACK;
        this.module = MODULE.MODULE_APP;
    }

    /**
     * 获取推荐列表状态的enum
     */
    public enum GetAllRecommendListStatus {
        SUCCESS(0), // 请求成功
        ERROR(1);// 请求失败

        GetAllRecommendListStatus(int s) {
            code = s;
        }

        public int getCode() {
            return code;
        }

        int code;
    }
}
