/*
 * Plain data holder for one app's details, including a list of recommended AppInfo entries.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

import java.util.List;

public class AppDetailInfo {
    public String poster;
    public String id;
    public String name;
    public String packageName;
    public String downloadUrl;
    public int status;
    public String statusDesc;
    public String iconUrl;
    public String appDownLoadNum;
    public String verName;
    public String appDesc;
    public List<AppInfo> recommendAppInfoList;
    public float appScore;
    public long appSize;
    public int updateProgress;

    /**
     * 应用当前的状态
     */
    public enum AppStatus {
        /**
         * Codes start with NOEXIST at 0, so each shared state here is one higher than the
         * same-named state in AppInfo.AppStatus, which starts NORMAL at 0.
         */
        NOEXIST(0), // 应用不存在

        NORMAL(1), // 应用暂无更新

        UPDATE(2), // 应用可更新

        UPDATING(3), // 应用升级中

        INSTALLING(4), // 安装中

        INSTALLED(5); // 已安装

        AppStatus(int s) {
            code = s;
        }

        public int getCode() {
            return code;
        }

        int code;
    }
}
