/*
 * Reply packet for an uninstall request, holding the outcome code, its description and the package
 * name; the constructor presets the uninstall callback action and the app module.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppUnInstallCallBackPacket extends SocketPacket {
    public int unInstallStatus;
    public String statusDesc;
    public String packageName;

    public AppUnInstallCallBackPacket() {
        this.action = ACTION.ACTION_APPINTERACT_UNINSTALL_CALLBACK;
        this.module = MODULE.MODULE_APP;
    }

    /**
     * 卸载应用的状态
     */
    public enum UnInstallStatus {
        /**
         * NOPERSSION at code 2 marks a refusal for lack of permission, distinct from a plain
         * ERROR.
         */
        SUCCESS(0), // 卸载成功

        ERROR(1), // 卸载失败

        NOPERSSION(2); // 没有权限

        UnInstallStatus(int status) {
            code = status;
        }

        public int getCode() {
            return code;
        }

        int code;
    }
}
