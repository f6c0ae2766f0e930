/*
 * Holds consignee contact and address strings as private fields with matching getters and setters,
 * and applies no checks or conversions to any of them.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 生成订单，返回地址
 */
public class MallGenerateOrdersAddressDto extends BaseDto {
	
	/**
	 * All seven fields start null and each setter stores its value unchanged, so readers must
	 * handle null or empty strings for every field; mobile and zipCode get no format check.
	 */
	private String consigneeName;
	private String mobile;
	private String addressProviceName;
	private String addressCityName;
	private String addressXName;
	private String addressPerson;
	/**
	 * Kept as a string, so leading zeros survive where a numeric type would drop them.
	 */
	private String zipCode;

	public String getConsigneeName() {
		return consigneeName;
	}
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAddressProviceName() {
		return addressProviceName;
	}
	public void setAddressProviceName(String addressProviceName) {
		this.addressProviceName = addressProviceName;
	}
	public String getAddressCityName() {
		return addressCityName;
	}
	public void setAddressCityName(String addressCityName) {
		this.addressCityName = addressCityName;
	}
	public String getAddressXName() {
		return addressXName;
	}
	public void setAddressXName(String addressXName) {
		this.addressXName = addressXName;
	}
	public String getAddressPerson() {
		return addressPerson;
	}
	public void setAddressPerson(String addressPerson) {
		this.addressPerson = addressPerson;
	}
	public String getZipCode() {
		return zipCode;
	}
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
}
