/*
 * Bean for one room type and rate plan entry: ids and names for room type and rate plan,
 * descriptive strings such as bed, breakfast, broadband, area and image path, two prices, a
 * booking flag, and four error-related strings, all private with getter and setter pairs.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class HotelRoomTypeDto extends BaseDto {
    private static final long serialVersionUID = 6378278509041786657L;
    private String bed;
    private String breakfast;
    private String broadband;
    private String errMark;
    private String imagepath;
    private String innerErrMsg;
    private String isBooking;
    private String marketPrice;
    private String memberPrice;
    private String orderErrMsg;
    private String ratePlanId;
    private String ratePlanName;
    private String roomAmountErrMsg;
    private String roomArea;
    private String roomTypeId;
    private String roomTypeName;

    /**
     * errMark, orderErrMsg, innerErrMsg and roomAmountErrMsg are separate strings; none is set or
     * cleared when another changes.
     */
    public String getErrMark() {
        return errMark;
    }

    public void setErrMark(String errMark) {
        this.errMark = errMark;
    }

    public String getOrderErrMsg() {
        return orderErrMsg;
    }

    public void setOrderErrMsg(String orderErrMsg) {
        this.orderErrMsg = orderErrMsg;
    }

    public String getInnerErrMsg() {
        return innerErrMsg;
    }

    public void setInnerErrMsg(String innerErrMsg) {
        this.innerErrMsg = innerErrMsg;
    }

    public String getRoomAmountErrMsg() {
        return roomAmountErrMsg;
    }

    public void setRoomAmountErrMsg(String roomAmountErrMsg) {
        this.roomAmountErrMsg = roomAmountErrMsg;
    }

    /**
     * Six accessor pairs use lowercase after the first word, such as getRoomtypeid for roomTypeId
     * and getIsbooking for isBooking; bean introspection therefore reports roomtypeid,
     * roomtypename, memberprice, marketprice, roomarea and isbooking, while field reflection sees
     * the camel-case names.
     */
    public String getRoomtypeid() {
        return roomTypeId;
    }

    public void setRoomtypeid(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoomtypename() {
        return roomTypeName;
    }

    public void setRoomtypename(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getMemberprice() {
        return memberPrice;
    }

    public void setMemberprice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getMarketprice() {
        return marketPrice;
    }

    public void setMarketprice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getRoomarea() {
        return roomArea;
    }

    public void setRoomarea(String roomArea) {
        this.roomArea = roomArea;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public String getBroadband() {
        return broadband;
    }

    public void setBroadband(String broadband) {
        this.broadband = broadband;
    }

    public String getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(String breakfast) {
        this.breakfast = breakfast;
    }

    /**
     * isBooking is text, not a boolean, so tests against it compare exact strings and must allow
     * for null.
     */
    public String getIsbooking() {
        return isBooking;
    }

    public void setIsbooking(String isBooking) {
        this.isBooking = isBooking;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    /**
     * ratePlanId and ratePlanName keep camel-case accessors, unlike the six lowercase pairs above.
     */
    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }
}
