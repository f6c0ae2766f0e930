/*
 * Holds one coupon's details as strings, plus an int day count and a list of branch entries,
 * through getters and setters. The class has no logic, and each setter stores its argument as
 * given.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class CouponDto extends BaseDto {
    private String couponsid;
    private String concessions;
    private String expirationdate;
    private String usetype;
    private String description;
    private String downloads;
    private String merchantname;
    private String label;
    /**
     * Kept as text rather than a number, so a caller that sorts or compares distances must parse
     * it first.
     */
    private String distance;
    private String address;
    /**
     * The only numeric field here; it defaults to 0 when never set, which cannot be told apart
     * from a real value of 0.
     */
    private int leftDay;
    private String deadline;
    /**
     * Starts empty, so getMerchants returns a non-null list unless setMerchants stored null; the
     * getter returns the stored list itself, so callers that add to it modify this coupon.
     */
    private List<BranchDto> merchants = new ArrayList<BranchDto>();

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }

    public String getExpirationdate() {
        return expirationdate;
    }

    public void setExpirationdate(String expirationdate) {
        this.expirationdate = expirationdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<BranchDto> getMerchants() {
        return merchants;
    }

    public void setMerchants(List<BranchDto> merchants) {
        this.merchants = merchants;
    }

    public String getMerchantname() {
        return merchantname;
    }

    public void setMerchantname(String merchantname) {
        this.merchantname = merchantname;
    }

    public String getCouponsid() {
        return couponsid;
    }

    public void setCouponsid(String couponsid) {
        this.couponsid = couponsid;
    }

    public String getConcessions() {
        return concessions;
    }

    public void setConcessions(String concessions) {
        this.concessions = concessions;
    }


    public String getDownloads() {
        return downloads;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLeftDay() {
        return leftDay;
    }

    public void setLeftDay(int leftDay) {
        this.leftDay = leftDay;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
