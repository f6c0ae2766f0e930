/*
 * Serializable record for one voucher: item name and quantity, text shown on use, a status code,
 * the voucher code, and transaction, valid and expiry dates held as plain strings. Each getter and
 * setter returns or stores its field unchanged, with no checks or parsing.
 */
package cn.com.dravevio.service.home.model.entity;

import java.io.Serializable;

public class CarWashVipModel implements Serializable {
    /** 商品名称 */
    private String itemName;
    /** 消费文字 */
    private String smsContent;
    /** 券状态 */
    private int codeStatus;
    /** 消费券验证码 */
    private String code;
    /** 交易时间 */
    private String transDate;
    /** 有效日期 */
    private String validDate;
    /** 过期日期*/
    private String expireDate;
    /** 商品数量 */
    private int itemQuantity;
    
    /**
     * Boxed Long, so it can be null when unset, unlike the int fields, which default to 0.
     */
    private Long itemTd;
    
    private String text;
    public String getText() {
		return text;
    }
    
    public Long getItemTd() {
		return itemTd;
	}

	public void setText(String text) {
		this.text = text;
    }
    
    public void setItemTd(Long itemTd) {
		this.itemTd = itemTd;
	}

	public String getItemName() {
		return itemName;
    }
    
	public String getSmsContent() {
		return smsContent;
	}

	/**
	 * Returns the raw status number; this class maps no number to a meaning, and the setter
	 * accepts any value.
	 */
	public int getCodeStatus() {
    	return codeStatus;
    }
	
	public String getCode() {
		return code;
	}
	
	public String getTransDate() {
		return transDate;
	}
	
	public String getValidDate() {
		return validDate;
	}
	
	/**
	 * Returned as stored; since no format is enforced, comparing dates needs parsing first.
	 */
	public String getExpireDate() {
		return expireDate;
	}
	
	public int getItemQuantity() {
		return itemQuantity;
	}
	
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setSmsContent(String smsContent) {
		this.smsContent = smsContent;
	}
	
	
	
	public void setCodeStatus(int codeStatus) {
		this.codeStatus = codeStatus;
    }
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}
	
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	
	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}
	
	public void setItemQuantity(int itemQuantity) {
		this.itemQuantity = itemQuantity;
    }

}
