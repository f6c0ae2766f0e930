package com.huawei.rcs.contact;

import com.huawei.sci.SciCapqCb;

/**
 * 缓存中一个号码的能力信息.
 */
class CapabilityInfo {
    
    String onlyNumber;
    
    /**
     * RCS 用户类型，255 表示非 RCS 用户.
     */
    int rcsType = 255;
    
    /**
     * 在线状态，"4" 为离线.
     */
    String activeStatus = "4";
    
    long lastCheckTime;
    
    void updateFromDbInfo(String num, SciCapqCb.BUDDY_PRES_DB_INFO info) {
        onlyNumber = num;
        rcsType = info.iRCSType;
        activeStatus = String.valueOf(info.iActiveStatus);
        lastCheckTime = System.currentTimeMillis();
    }
    
    void updateFromPresence(String num, SciCapqCb.BUDDY_PRES_NTY_INFO info) {
        onlyNumber = num;
        activeStatus = String.valueOf(info.iActiveStatus);
    }
}
