package com.huawei.rcs.contact;

import java.io.Serializable;

/**
 * 
 * The setter method for each field is protected. The setter method may can
 * only called by rcs framework. The developers can only read the contact's capability information.
 * Description: contact's capability
 */

public class Capability implements Serializable {
    
    /**
     * If contact support instant message.
     */
    private boolean isSuptIm;
    
    /**
     * If contact support Transferring message.
     */
    private boolean isSuptFt;
    
    /**
     * If contact support Transferring by http.
     */
    private boolean isSuptFtViaHttp;
    
    /**
     * If contact support BAR & CYCLE.
     */
    private boolean isSuptBarCycle;
    
    /**
     * If contact support social presence information.
     */
    private boolean isSuptIs;
    
    /**
     * If contact support video share.
     */
    private boolean isSuptVs;
    
    /**
     * If contact support geo location push.
     */
    private boolean isSuptSp;
    
    /**
     * If contact support geo location pull.
     */
    private boolean isSuptDp;
    
    /**
     * If contact support multi media through ccbs.
     */
    private boolean isSuptMt;
    
    /**
     * If contact support content pushing.
     */
    private boolean isSuptCs;
    
    /**
     * If contact support audio call.
     */
    private boolean isSuptAc;
    
    /**
     * If contact support video call through csi.
     */
    private boolean isSuptVc;
    
    /**
     * If contact support standalone msg.
     */
    private boolean isSuptSms;
    
    /**
     * If contact support ft thumbnail (Render large message).
     */
    private boolean isSuptLs;
    
    /**
     * If contact support Nab .
     */
    private boolean isSuptNab;
    
    /**
     * If contact support PS.
     */
    private boolean isSuptPs;
    
    /**
     * The last check time.
     */
    private long lastCheckTime;
    
    /**
     * Set the IM capability
     * @param isSuptIm The is support im
     */
    protected void setIsSuptIm(boolean isSuptIm) {
        // Every setter is protected, which in Java also opens it to all classes in
        // com.huawei.rcs.contact. Outside that package only subclasses can change a flag, while
        // anyone can read it through the public getters. The class declares no serialVersionUID,
        // so the JVM computes one from its members; adding, removing or renaming a field makes
        // earlier serialized copies fail to load.
        this.isSuptIm = isSuptIm;
    }
    
    /**
     * Get the IM capability
     * @return is support im.
     */
    public boolean getIsSuptIm() {
        // A new instance has every flag false and lastCheckTime 0. A capability that was never set
        // therefore reads as unsupported, not as unknown.
        return this.isSuptIm;
    }
    
    /**
     * Set the FT capability
     * @param isSuptFt The is support ft
     */
    protected void setIsSuptFt(boolean isSuptFt) {
        this.isSuptFt = isSuptFt;
    }
    
    /**
     * Get the FT capability
     * @return is support ft.
     */
    public boolean getIsSuptFt() {
        return this.isSuptFt;
    }
    
    /**
     * Set the FTViaHttp capability
     * @param isSuptFtViaHttp The is support ftViaHttp
     */
    protected void setIsSuptFtViaHttp(boolean isSuptFtViaHttp) {
        // isSuptFt and isSuptFtViaHttp are independent fields. Neither setter touches the other,
        // so a caller must set both when both apply.
        this.isSuptFtViaHttp = isSuptFtViaHttp;
    }
    
    /**
     * Get the FTViaHttp capability
     * @return is support ftViaHttp.
     */
    public boolean getIsSuptFtViaHttp() {
        return this.isSuptFtViaHttp;
    }
    
    /**
     * Set the BarCycle capability
     * @param isSuptBarCycle The is support
     */
    protected void setIsSuptBarCycle(boolean isSuptBarCycle) {
        this.isSuptBarCycle = isSuptBarCycle;
    }
    
    /**
     * Get the BarCycle capability
     * @return is support BarCycle.
     */
    public boolean getIsSuptBarCycle() {
        return this.isSuptBarCycle;
    }
    
    /**
     * Set the IS capability
     * @param isSuptIs The is support is
     */
    protected void setIsSuptIs(boolean isSuptIs) {
        this.isSuptIs = isSuptIs;
    }
    
    /**
     * Get the IS capability
     * @return is support is.
     */
    public boolean getIsSuptIs() {
        return this.isSuptIs;
    }
    
    /**
     * Set the VS capability
     * @param isSuptVs The is support vs
     */
    protected void setVsSuptVs(boolean isSuptVs) {
        // The setter for isSuptVs is named setVsSuptVs, not setIsSuptVs like the others. Code that
        // builds setter names from field names will not reach this field.
        this.isSuptVs = isSuptVs;
    }
    
    /**
     * Get the VS capability
     * @return is support vs.
     */
    public boolean getIsSuptVs() {
        return this.isSuptVs;
    }
    
    /**
     * Set the SP capability
     * @param isSuptSp The is support sp
     */
    protected void setIsSuptSp(boolean isSuptSp) {
        this.isSuptSp = isSuptSp;
    }
    
    /**
     * Get the SP capability
     * @return is support sp.
     */
    public boolean getIsSuptSp() {
        return this.isSuptSp;
    }
    
    /**
     * Set the DP capability
     * @param isSuptDp The is support dp
     */
    protected void setIsSuptDp(boolean isSuptDp) {
        this.isSuptDp = isSuptDp;
    }
    
    /**
     * Get the DP capability
     * @return is support dp.
     */
    public boolean getIsSuptDp() {
        return this.isSuptDp;
    }
    
    /**
     * Set the MT capability
     * @param isSuptMt The is support mt
     */
    protected void setIsSuptMt(boolean isSuptMt) {
        this.isSuptMt = isSuptMt;
    }
    
    /**
     * Get the MT capability
     * @return is support mt.
     */
    public boolean getIsSuptMt() {
        return this.isSuptMt;
    }
    
    /**
     * Set the CS capability
     * @param isSuptCs The is support cs
     */
    protected void setIsSuptCs(boolean isSuptCs) {
        this.isSuptCs = isSuptCs;
    }
    
    /**
     * Get the CS capability
     * @return is support cs.
     */
    public boolean getIsSuptCs() {
        return this.isSuptCs;
    }
    
    /**
     * Set the AC capability
     * @param isSuptAc The is support ac
     */
    protected void setIsSuptAc(boolean isSuptAc) {
        this.isSuptAc = isSuptAc;
    }
    
    /**
     * Get the AC capability
     * @return is support ac.
     */
    public boolean getIsSuptAc() {
        return this.isSuptAc;
    }
    
    /**
     * Set the VC capability
     * @param isSuptVc The is support vc
     */
    protected void setIsSuptVc(boolean isSuptVc) {
        this.isSuptVc = isSuptVc;
    }
    
    /**
     * Get the VC capability
     * @return is support vc.
     */
    public boolean getIsSuptVc() {
        return this.isSuptVc;
    }
    
    /**
     * Set the SMS capability
     * @param isSuptSms The is support sms
     */
    protected void setIsSuptSms(boolean isSuptSms) {
        this.isSuptSms = isSuptSms;
    }
    
    /**
     * Get the SMS capability
     * @return is support sms.
     */
    public boolean getIsSuptSms() {
        return this.isSuptSms;
    }
    
    /**
     * set large support.
     * @param isSuptLs The is supported
     */
    protected void setIsSuptLs(boolean isSuptLs) {
        this.isSuptLs = isSuptLs;
    }
    
    /**
     * Get the LS capability.
     * @return is support ls.
     */
    public boolean getIsSuptLs() {
        return this.isSuptLs;
    }
    
    /**
     * set nab support.
     * @param isSuptNab The is support nab
     */
    protected void setIsSuptNab(boolean isSuptNab) {
        this.isSuptNab = isSuptNab;
    }
    
    /**
     * Get the NAB capability.
     * @return the NAB capability.
     */
    public boolean getIsSuptNab() {
        return this.isSuptNab;
    }
    
    /**
     * Set is support ps.
     * @param isSuptPs the is support
     */
    protected void setIsSuptPs(boolean isSuptPs) {
        this.isSuptPs = isSuptPs;
    }
    
    /**
     * Get the PS Capability.
     * @return the is support ps.
     */
    public boolean getIsSuptPs() {
        return this.isSuptPs;
    }
    
    /**
     * get last check time.
     * @return the last check time
     */
    public long getLastCheckTime() {
        // Returned exactly as stored. This class assigns no unit or clock to the value, and it
        // stays 0 until setLastCheckTime runs.
        return this.lastCheckTime;
    }
    
    /**
     * Set the last check time.
     * @param lastCheckTime the last check time
     */
    protected void setLastCheckTime(long lastCheckTime) {
        // Setting a flag never updates this time, so callers must refresh it themselves when they
        // change capabilities.
        this.lastCheckTime = lastCheckTime;
    }
}
