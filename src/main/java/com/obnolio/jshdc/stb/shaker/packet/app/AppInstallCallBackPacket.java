/*
 * Reply packet reporting install or update progress for a package, with a status code, description
 * and progress value; the constructor presets the install callback action and the app module.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import com.obnolio.jshdc.stb.shaker.packet.ACTION;
import com.obnolio.jshdc.stb.shaker.packet.MODULE;
import com.obnolio.jshdc.stb.shaker.packet.SocketPacket;

public class AppInstallCallBackPacket extends SocketPacket {
    public String packageName;
    public int status;
    public String statusDesc;
    public String name;
    public int installOrUpdateProgress; // 安装或者升级进度

    public AppInstallCallBackPacket() {
        this.action = ACTION.ACTION_APPINTERACT_INSTALL_CALLBACK;
        this.module = MODULE.MODULE_APP;
    }

    /**
     * 下载或更新应用的状态
     */
    public enum AppDownLoadOrUpdateStatus {
        /**
         * Codes 0 to 2 run through downloading, installing and installed, while 3 and 4 are the
         * two failure outcomes.
         */
        DOWNLOADING(0),// 下载中

        INSTALLING(1),// 安装中

        INSTALLED(2),// 已安装

        DOWNLOAD_ERROR(3),// 下载失败

        INSTALL_FAIL(4); // 安装失败

        AppDownLoadOrUpdateStatus(int status) {
            code = status;
        }

        public int getCode() {
            return code;
        }

        int code;
    }
}
