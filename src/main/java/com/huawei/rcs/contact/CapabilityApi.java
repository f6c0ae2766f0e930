package com.huawei.rcs.contact;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.rcs.log.LogApi;
import com.huawei.sci.SciCapqCb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 联系人能力与状态：SDK 报告的能力写入 CapabilityProvider 的表和缓存，状态变化时发广播.
 */
public class CapabilityApi {
    
    private static final String LOGTAG = "Contact_CapabilityApi";
    
    /**
     * 能力变化广播，附带 "number"、"status".
     */
    public static final String ACTION_CAPABILITY_CHANGED = "com.huawei.rcs.contact.CAPABILITY_CHANGED";
    
    final Map<String, CapabilityInfo> capabilityCache = new ConcurrentHashMap<String, CapabilityInfo>();
    
    final Map<String, PresenceInfo> presenceCache = new ConcurrentHashMap<String, PresenceInfo>();
    
    private final Context context;
    
    private final CapabilityApiListener listener = new CapabilityApiListener(this);
    
    public CapabilityApi(Context context) {
        this.context = context.getApplicationContext();
        FavoriteDbManager.init(this.context);
    }
    
    /**
     * SDK 回调的接收者.
     */
    public CapabilityApiListener getListener() {
        return listener;
    }
    
    void showBuddyPresDbInfo(String tag, SciCapqCb.BUDDY_PRES_DB_INFO info) {
        LogApi.d(LOGTAG, tag + " uri = " + info.pcBuddyURI + ", rcsType = " + info.iRCSType
                + ", activeStatus = " + info.iActiveStatus);
    }
    
    ContentValues getDetailCapabilityValues(String onlyNum, SciCapqCb.BUDDY_PRES_DB_INFO info) {
        ContentValues values = new ContentValues();
        values.put("only_number", onlyNum);
        values.put("iRCSType", info.iRCSType);
        values.put("iActiveStatus", info.iActiveStatus);
        values.put("last_check_time", System.currentTimeMillis());
        return values;
    }
    
    ContentValues getPresenceValues(String onlyNum, CapabilityInfo info) {
        ContentValues values = new ContentValues();
        values.put("only_number", onlyNum);
        values.put("presence_status", info.activeStatus);
        PresenceInfo presence = presenceCache.get(onlyNum);
        if (presence != null) {
            values.put("presence_note", presence.note);
        }
        return values;
    }
    
    void updateDatabase(Uri uri, ContentValues values) {
        context.getContentResolver().insert(uri, values);
    }
    
    void notifyCapability(String onlyNum, String oldActiveStatus, String presenceStatus, CapabilityInfo info) {
        if (info.activeStatus.equals(oldActiveStatus)) {
            return;
        }
        Intent intent = new Intent(ACTION_CAPABILITY_CHANGED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("number", onlyNum);
        intent.putExtra("status", presenceStatus);
        context.sendBroadcast(intent);
    }
    
    /**
     * 接收 SDK 的能力查询回调，在后台线程写库和缓存.
     */
    public static class CapabilityApiListener {
        
        final CapabilityApi capabilityApi;
        
        private final ExecutorService worker = Executors.newSingleThreadExecutor();
        
        CapabilityApiListener(CapabilityApi capabilityApi) {
            this.capabilityApi = capabilityApi;
        }
        
        public void sciCapqDbWriteBuddyInfo(SciCapqCb.BUDDY_PRES_DB_INFO[] infos) {
            worker.execute(new BuddyInfoWriter(this, infos));
        }
        
        public void sciCapqBuddyPresNty(SciCapqCb.BUDDY_PRES_NTY_INFO[] infos) {
            worker.execute(new BuddyPresenceUpdater(this, infos));
        }
    }
}
