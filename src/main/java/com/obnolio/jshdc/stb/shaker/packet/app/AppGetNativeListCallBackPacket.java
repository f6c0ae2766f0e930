/*
 * Reply packet listing native apps as AppInfo entries with a status code and description; the
 * constructor presets the native-list callback action and the app module.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

import java.util.List;

public class AppGetNativeListCallBackPacket extends SocketPacket {
    public int status;
    public String statusDesc;
    public List<AppInfo> appInfoList;

    public AppGetNativeListCallBackPacket() {
        this.action = ACTION.ACTION_APPINTERACT_GETNATIVE_LIST_CALLBACK;
        this.module = MODULE.MODULE_APP;
    }

    /**
     * 获取本地列表状态的enum
     */
    public enum GetNativeListStatus {
        /**
         * These are the same 0 and 1 codes as the other list and detail replies, so a bare number
         * does not show which reply it came from.
         */
        SUCCESS(0), // 获取成功
        ERROR(1);// 获取失败

        GetNativeListStatus(int s) {
            code = s;
        }

        public int getCode() {
            return code;
        }

        int code;
    }
}
