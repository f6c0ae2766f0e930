package com.huawei.rcs.contact;

import android.net.Uri;

/**
 * 联系人提供者（ContactProvider）的 authority 与各表的 URI；观察者在这些 URI 上收到变化通知.
 */
public final class ContactConsts {
    
    /**
     * ContactProvider authority, set again by ContactProvider.setAuthority.
     */
    public static String authority = "com.huawei.rcs.contactprovider";
    
    private ContactConsts() {
    }
    
    public static final class MyInfo {
        public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/myinfo");
    }
    
    public static final class Capability {
        public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/capability");
    }
    
    public static final class Presence {
        public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/presence");
    }
}
