package com.huawei.rcs.contact;

import com.huawei.sci.SciCapqCb;

/**
 * 缓存中一个号码的状态信息.
 */
class PresenceInfo {
    
    String onlyNumber;
    
    private String presenceStatus;
    
    String note;
    
    void refresh(String num, SciCapqCb.BUDDY_PRES_NTY_INFO info) {
        onlyNumber = num;
        presenceStatus = String.valueOf(info.iActiveStatus);
        note = info.pcNote;
    }
    
    String getPresenceStatus() {
        return presenceStatus;
    }
}
