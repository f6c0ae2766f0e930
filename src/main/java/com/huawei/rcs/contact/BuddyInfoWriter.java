/*
 * Runnable that stores a batch of buddy presence records given at construction. For each record it
 * turns the buddy URI into a key number and writes that contact's detail capability row. It then
 * merges the record into the capability cache of the owner's capabilityApi, and writes presence
 * values derived from the refreshed cache entry. All database and cache work goes through the
 * owner, and the presence write has to follow the cache update.
 */
package com.huawei.rcs.contact;

import android.content.ContentValues;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.system.SysApi;
import com.huawei.sci.SciCapqCb;

/**
 * Writes buddy capability information into the database and the capability cache.
 */
final class BuddyInfoWriter implements Runnable {
    
    /**
     * Buddy information list.
     */
    private SciCapqCb.BUDDY_PRES_DB_INFO[] infos;
    
    /**
     * Owning listener.
     */
    private CapabilityApi.CapabilityApiListener owner;
    
    /**
     * Constructor.
     * @param capabilityApiListener
     * @param bUDDY_PRES_DB_INFOs
     */
    BuddyInfoWriter(CapabilityApi.CapabilityApiListener capabilityApiListener,
            SciCapqCb.BUDDY_PRES_DB_INFO[] bUDDY_PRES_DB_INFOs) {
        super();
        this.owner = capabilityApiListener;
        this.infos = bUDDY_PRES_DB_INFOs;
    }
    
    @Override
    public final void run() {
        SciCapqCb.BUDDY_PRES_DB_INFO info;
        LogApi.d("Contact_CapabilityApi", "sciCapqDbWriteBuddyInfo enter.");
        int len = infos.length;
        for (int i = 0; i < len; i++) {
            info = infos[i];
            owner.capabilityApi.showBuddyPresDbInfo("sciCapqDbWriteBuddyInfo", info);
            /**
             * 更新能力信息到数据库，插入或更新
             */
            String onlyNum = SysApi.PhoneUtils.getOnlyUri(info.pcBuddyURI);
            // A record whose URI gives no usable key is skipped whole: no row is written and no
            // cache entry is made.
            if (onlyNum == null || onlyNum.trim().equals("")) {
                continue;
            }
            // 更新数据库中明细的能力信息
            ContentValues detailValues = owner.capabilityApi.getDetailCapabilityValues(onlyNum,
                    info);
            // Null detail values only skip the capability-table write; the cache and presence
            // steps still run.
            if (detailValues != null) {
                owner.capabilityApi.updateDatabase(CapabilityProvider.capabilityUri, detailValues);
            }
            
            /**
             * 保存该能力信息
             */
            // get in cache
            CapabilityInfo stored = owner.capabilityApi.capabilityCache.get(onlyNum);
            // A contact seen for the first time gets a new entry, which updateFromDbInfo fills and
            // which is then put under its key.
            if (stored == null) {
                stored = new CapabilityInfo();
            }
            // refresh it.
            stored.updateFromDbInfo(onlyNum, info);
            // update the cache.
            owner.capabilityApi.capabilityCache.put(onlyNum, stored);
            /**
             * 更新能力到presence表
             */
            ContentValues presenceValues = owner.capabilityApi.getPresenceValues(onlyNum, stored);
            // Presence values come from the just-refreshed cache entry, which is why this step
            // follows the cache put.
            if (presenceValues != null) {
                owner.capabilityApi.updateDatabase(CapabilityProvider.presenceUri, presenceValues);
            }
        }
    }
}
