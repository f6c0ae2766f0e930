/*
 * Carries a hotel booking as one mutable bean: contact and guest details, stay dates and their
 * Show variants, arrival window, hotel, room type and rate plan ids, counts, amounts, assure and
 * card details, cancel terms, and payment and channel labels. Every instance field is private and
 * reached through a matching getter and setter; nothing is computed, checked or linked between
 * fields, so callers must fill them consistently.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class HotelOrderDto extends BaseDto{
    /**
     * Fixed serialVersionUID: Java deserialization rejects previously written instances once this
     * value changes.
     */
    private static final long serialVersionUID = 8553174416203407417L;
    /**
     * bank, card number, validity, owner and card type are plain strings; no format, length or
     * expiry check happens here, so any validation must run before the setters are called.
     */
    private String bank;
    private String contactMobile;
    private String contactName;
    private String creditCardNo;
    private String creditCardValidity;
    private String creditCardOwner;
    private String cardType;
    /**
     * cardNo and cardType sit beside creditCardNo with their own accessors; setting one leaves the
     * other untouched.
     */
    private String cardNo;
    /**
     * assureAmount and totalAmount are text, not numbers: nothing here adds, rounds or parses
     * them, and a null or non-numeric value only fails where a caller parses it.
     */
    private String assureAmount;
    private String totalAmount;
    /**
     * isAssure is a string flag rather than a boolean, so readers must compare exact text and
     * allow for null; assureMode is likewise opaque.
     */
    private String isAssure;
    private String assureMode;
    private String validateNo;
    private String orderRemark;
    private String orderDate;
    /**
     * cancelDate, cancelTime and cancelHours are independent strings, and cancelSetting below is a
     * fourth separate value; no accessor derives one from the others.
     */
    private String cancelDate;
    private String cancelTime;
    private String cancelHours;
    private String name;
    private String cardTypeName;
    private String payType;
    private String bankName;
    private String roomType;
    private String affirmType;
    private String orderChannel;
    private String orderId;
    private String hotelId;
    private String hotelChineseName;
    private String hotelCustomers;
    private String innerDate;
    private String leaveDate;
    /**
     * firstArrivalTime and lastArrivalTime are unchecked strings; nothing enforces that the first
     * precedes the last.
     */
    private String firstArrivalTime;
    private String lastArrivalTime;
    private String roomTypeId;
    private String ratePlanId;
    /**
     * roomCount and custCount are ints, so an order never given them reports 0 rather than null;
     * HotelRoomDetailDto keeps its roomCount as a String, so copying between them needs parsing.
     */
    private int roomCount;
    private int custCount;
    /**
     * innerDateShow and leaveDateShow are stored apart from innerDate and leaveDate; setting
     * either of a pair does not update the other.
     */
    private String innerDateShow;
    private String leaveDateShow;
    private String cancelSetting;
    
    public String getCancelSetting() {
		return cancelSetting;
	}

	public void setCancelSetting(String cancelSetting) {
		this.cancelSetting = cancelSetting;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * From here the getters run in one block and the matching setters in another below; each
	 * getter and setter still touch only their own field.
	 */
	public String getHotelId() {
        return hotelId;
    }

    public String getHotelCustomers() {
        return hotelCustomers;
    }

    public String getInnerDate() {
        return innerDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public String getFirstArrivalTime() {
        return firstArrivalTime;
    }

    public String getLastArrivalTime() {
        return lastArrivalTime;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public int getCustCount() {
        return custCount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getContactName() {
        return contactName;
    }

    public String getIsAssure() {
        return isAssure;
    }

    public String getAssureMode() {
        return assureMode;
    }

    public String getBank() {
        return bank;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public String getValidateNo() {
        return validateNo;
    }

    public String getCreditCardValidity() {
        return creditCardValidity;
    }

    public String getCreditCardOwner() {
        return creditCardOwner;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAssureAmount() {
        return assureAmount;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setHotelCustomers(String hotelCustomers) {
        this.hotelCustomers = hotelCustomers;
    }

    public void setInnerDate(String innerDate) {
        this.innerDate = innerDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public void setFirstArrivalTime(String firstArrivalTime) {
        this.firstArrivalTime = firstArrivalTime;
    }

    public void setLastArrivalTime(String lastArrivalTime) {
        this.lastArrivalTime = lastArrivalTime;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setCustCount(int custCount) {
        this.custCount = custCount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setIsAssure(String isAssure) {
        this.isAssure = isAssure;
    }

    public void setAssureMode(String assureMode) {
        this.assureMode = assureMode;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCreditCardNo(String creditCardNo) {
        this.creditCardNo = creditCardNo;
    }

    public void setValidateNo(String validateNo) {
        this.validateNo = validateNo;
    }

    public void setCreditCardValidity(String creditCardValidity) {
        this.creditCardValidity = creditCardValidity;
    }

    public void setCreditCardOwner(String creditCardOwner) {
        this.creditCardOwner = creditCardOwner;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setAssureAmount(String assureAmount) {
        this.assureAmount = assureAmount;
    }
    
    /**
     * affirmType and orderChannel are opaque strings with no allowed set enforced here.
     */
    public String getAffirmType() {
		return affirmType;
	}

	public String getOrderChannel() {
		return orderChannel;
	}

	public void setAffirmType(String affirmType) {
		this.affirmType = affirmType;
	}
	
	public void setOrderChannel(String orderChannel) {
		this.orderChannel = orderChannel;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	
	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getInnerDateShow() {
		return innerDateShow;
	}

	public void setInnerDateShow(String innerDateShow) {
		this.innerDateShow = innerDateShow;
	}

	public String getLeaveDateShow() {
		return leaveDateShow;
	}

	public void setLeaveDateShow(String leaveDateShow) {
		this.leaveDateShow = leaveDateShow;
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

	/**
	 * countFormula is declared after these accessors; Java field lookup ignores declaration order,
	 * so it behaves like the other properties and starts null.
	 */
	public String getCountFormula() {
		return countFormula;
	}

	public void setCountFormula(String countFormula) {
		this.countFormula = countFormula;
	}

	private String countFormula;

	public String getCardTypeName() {
		return cardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	/**
	 * payType and cardTypeName are free text read back exactly as set; neither is checked against
	 * cardType or bank.
	 */
	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getHotelChineseName() {
		return hotelChineseName;
	}

	public void setHotelChineseName(String hotelChineseName) {
		this.hotelChineseName = hotelChineseName;
	}
}
