package com.huawei.rcs.upgrade;

import java.io.Serializable;

/**
 * 新版本信息, 随 "com.huawei.rcs.upgrade.NEW_VERSION" 广播发出.
 */
public class UpgradeInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String newVersion;
    private final String url;
    private final String md5;
    private final String url2;
    private final String md52;
    /** 强制更新方式 */
    private final int updateMode;
    /** 版本变更描述 */
    private final String changeDes;

    public UpgradeInfo(String newVersion, String url, String md5, String url2, String md52, int updateMode,
            String changeDes)
    {
        this.newVersion = newVersion;
        this.url = url;
        this.md5 = md5;
        this.url2 = url2;
        this.md52 = md52;
        this.updateMode = updateMode;
        this.changeDes = changeDes;
    }

    public String getNewVersion()
    {
        return newVersion;
    }

    public String getUrl()
    {
        return url;
    }

    public String getMd5()
    {
        return md5;
    }

    public String getUrl2()
    {
        return url2;
    }

    public String getMd52()
    {
        return md52;
    }

    public int getUpdateMode()
    {
        return updateMode;
    }

    public String getChangeDes()
    {
        return changeDes;
    }
}
