/*
 * Reply packet for an open request, giving the result code, its description and the package and
 * name it concerns; the constructor presets the open callback action and the app module.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppOpenCallBackPacket extends SocketPacket {
    public int openResult;
    public String statusDesc;
    public String packageName;
    public String name;

    public AppOpenCallBackPacket() {
        this.action = ACTION.ACTION_APPINTERACT_OPEN_CALLBACK;
        this.module = MODULE.MODULE_APP;
    }

    /**
     * 打开应用的状态
     */
    public enum OpenResult {
        /**
         * NOEXIST has its own code 2, apart from the generic ERROR.
         */
        SUCCESS(0), // 打开成功

        ERROR(1),// 未知错误

        NOEXIST(2); // 应用不存在

        OpenResult(int s) {
            code = s;
        }

        public int getCode() {
            return code;
        }

        int code;
    }
}
