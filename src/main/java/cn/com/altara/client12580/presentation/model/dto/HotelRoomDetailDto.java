/*
 * Bean for one room offer: ids for hotel, room type and rate plan, names, assure flags and
 * settings, a time window, room counts, member price, stay dates, cancel date, time and hours, pay
 * type and a list of Bank card entries. Every instance field but cardInfos is a string, and no
 * accessor converts, validates or relates one field to another.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class HotelRoomDetailDto extends BaseDto{
    private static final long serialVersionUID = 178519759107046804L;
    private String id;
    private String hotelId;
    private String name;
    private String roomTypeId;
    private String ratePlanId;
    private String roomTypeName;
    /**
     * isAssure, isRoomCount and isFul are strings rather than booleans, so callers compare exact
     * text and must allow for null.
     */
    private String isAssure;
    private String assureType ;
    /**
     * startTime and endTime are independent strings; no check orders them.
     */
    private String startTime;
    private String endTime;
    /**
     * isRoomCount, roomCount and roomTypeRoomCount are kept separately and as text; nothing here
     * parses them or keeps them consistent, and HotelOrderDto holds its room count as an int
     * instead.
     */
    private String isRoomCount;
    private String roomCount;
    private String assureSetting;
    private String memberPrice;
    private String innerDate;
    private String leaveDate;
    /**
     * assureWeek and assureSetting are opaque strings here, read back exactly as set.
     */
    private String assureWeek;
    private String roomTypeRoomCount;
    private String isFul;
    /**
     * The cancel trio is set field by field; none is derived from another.
     */
    private String cancelDate;
    private String cancelTime;
    private String cancelHours;
    /**
     * cardInfos starts as an empty ArrayList so getCardInfos is non-null by default; setCardInfos
     * stores the caller's list itself, even null, and the getter hands back that live list.
     */
    private List<Bank> cardInfos = new ArrayList<Bank>();
    private String payType;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessor pair for hotelId is named getHotel_id and setHotel_id, so bean introspection
     * sees a property hotel_id while field-based reflection sees hotelId; any mapper must use
     * whichever name matches its mode.
     */
    public String getHotel_id() {
        return hotelId;
    }

    public void setHotel_id(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public String getIsAssure() {
        return isAssure;
    }

    public void setIsAssure(String isAssure) {
        this.isAssure = isAssure;
    }

    public String getAssureType() {
        return assureType;
    }

    public void setAssureType(String assureType) {
        this.assureType = assureType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsRoomCount() {
        return isRoomCount;
    }

    public void setIsRoomCount(String isRoomCount) {
        this.isRoomCount = isRoomCount;
    }

    public String getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(String roomCount) {
        this.roomCount = roomCount;
    }

    public String getAssureSetting() {
        return assureSetting;
    }

    public void setAssureSetting(String assureSetting) {
        this.assureSetting = assureSetting;
    }

    public List<Bank> getCardInfos() {
        return cardInfos;
    }

    public void setCardInfos(List<Bank>cardInfos) {
        this.cardInfos = cardInfos;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getInnerDate() {
        return innerDate;
    }

    public void setInnerDate(String innerDate) {
        this.innerDate = innerDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getAssureWeek() {
        return assureWeek;
    }

    public void setAssureWeek(String assureWeek) {
        this.assureWeek = assureWeek;
    }

    public String getRoomTypeRoomCount() {
        return roomTypeRoomCount;
    }

    public void setRoomTypeRoomCount(String roomTypeRoomCount) {
        this.roomTypeRoomCount = roomTypeRoomCount;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getCancelHours() {
        return cancelHours;
    }

    public void setCancelHours(String cancelHours) {
        this.cancelHours = cancelHours;
    }

    public String getIsFul() {
        return isFul;
    }

    public void setIsFul(String isFul) {
        this.isFul = isFul;
    }

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

    
}
