/*
 * Plain data holder for one entry in an app list, whose fields are a subset of AppDetailInfo's.
 */
package com.obnolio.jshdc.stb.shaker.packet.app;

public class AppInfo {
    public String poster;
    public String name;
    public String packageName;
    public String downloadUrl;
    public String id;
    public String iconUrl;
    public int status;
    public String statusDesc;
    public int updateProgress;

    /**
     * 应用当前的状态
     */
    public static enum AppStatus {
        /**
         * This AppStatus has no NOEXIST state, so NORMAL is 0 here but 1 in
         * AppDetailInfo.AppStatus.
         */
        NORMAL(0), // 应用暂无更新

        UPDATE(1), // 应用可更新

        UPDATING(2), // 应用升级中

        INSTALLING(3), // 安装中

        INSTALLED(4); // 已安装

        AppStatus(int s) {
            code = s;
        }

        public int getCode() {
            return code;
        }

        int code;
    }

}
