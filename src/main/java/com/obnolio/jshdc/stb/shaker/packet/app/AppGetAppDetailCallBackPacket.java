/*
 * Reply packet for an app-detail request, holding a numeric status, its description and the
 * AppDetailInfo; construction presets the callback action and the app module.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppGetAppDetailCallBackPacket extends SocketPacket {
    public int status;
    public String statusDesc;
    public AppDetailInfo appDetailInfo;

    public AppGetAppDetailCallBackPacket() {
        this.action = ACTION.ACTION_APPINTERACT_GETAPP_DETAIL_CALLBACK;
        this.module = MODULE.MODULE_APP;
    }

    /**
     * 获取应用详情状态的EUNM
     */
    public enum GetDetailListStatus {
        /**
         * SUCCESS is 0 and ERROR is 1 by explicit code, independent of declaration order.
         */
        SUCCESS(0), // 获取成功
        ERROR(1);// 获取失败

        GetDetailListStatus(int s) {
            code = s;
        }

        public int getCode() {
            return code;
        }

        int code;
    }
}
