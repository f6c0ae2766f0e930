package com.huawei.rcs.contact;

import com.huawei.rcs.system.SysApi;
import com.huawei.sci.SciCapqCb;

/**
 * Applies buddy presence notifications to the presence and capability caches.
 */
final class BuddyPresenceUpdater implements Runnable {
    
    /**
     * Buddy infos.
     */
    private SciCapqCb.BUDDY_PRES_NTY_INFO[] infos;
    
    /**
     * Owning listener.
     */
    private CapabilityApi.CapabilityApiListener owner;
    
    /**
     * Constructor.
     * @param capabilityApiListener
     * @param bUDDY_PRES_NTY_INFOs
     */
    BuddyPresenceUpdater(CapabilityApi.CapabilityApiListener capabilityApiListener,
            SciCapqCb.BUDDY_PRES_NTY_INFO[] bUDDY_PRES_NTY_INFOs) {
        super();
        this.owner = capabilityApiListener;
        this.infos = bUDDY_PRES_NTY_INFOs;
    }
    
    @Override
    public final void run() {
        SciCapqCb.BUDDY_PRES_NTY_INFO info;
        // infos must not be null. An empty array changes no cache and sends no notification.
        int len = infos.length;
        
        for (int i = 0; i < len; i++) {
            info = infos[i];
            String onlyNum = SysApi.PhoneUtils.getOnlyUri(info.pcBuddyURI);
            
            // Blank numbers are skipped, so neither cache gets an entry keyed by an empty string.
            if (onlyNum == null || onlyNum.trim().equals("")) {
                continue;
            }
            // The presence cache is refreshed first, so the status passed to notifyCapability
            // comes from this notification.
            PresenceInfo presenceInfo = owner.capabilityApi.presenceCache.get(onlyNum);
            
            if (presenceInfo == null) {
                // create a new one.
                presenceInfo = new PresenceInfo();
            }
            // refresh it.
            presenceInfo.refresh(onlyNum, info);
            // update the cache.
            owner.capabilityApi.presenceCache.put(onlyNum, presenceInfo);
            
            CapabilityInfo capabilityInfo = owner.capabilityApi.capabilityCache.get(onlyNum);
            // oldActiveStatus must be read before updateFromPresence so that notifyCapability can
            // compare old and new. For a first-seen number it is whatever a fresh CapabilityInfo
            // holds.
            if (capabilityInfo == null) {
                // never exists, create a new info.
                capabilityInfo = new CapabilityInfo();
            }
            /**
             * Check The status.
             */
            // old active status.
            String oldActiveStatus = capabilityInfo.activeStatus;
            // refresh it by new presence information.
            capabilityInfo.updateFromPresence(onlyNum, info);
            // update the cache.
            owner.capabilityApi.capabilityCache.put(onlyNum, capabilityInfo);
            
            // notify if it changed.
            owner.capabilityApi.notifyCapability(onlyNum, oldActiveStatus, presenceInfo.getPresenceStatus(),
                    capabilityInfo);
        }
    }
}
