package cn.com.altara.client12580.presentation.model.dto;

/**
 * 商城收货地址
 */
public class MallAddressDto extends BaseDto {

	private String id;
	private String consigneeName;
	private String addressPerson;
	private String zipCode;
	private String mobile;
	private String tel;
	private String email;
	private String addressProviceId;
	private String addressProviceName;
	private String addressCityId;
	private String addressCityName;
	private String addressXId;
	private String addressXName;

	public String getId() {
		return id;
	}

	public String getConsigneeName() {
		return consigneeName;
	}

	public String getAddressPerson() {
		return addressPerson;
	}

	public String getZipCode() {
		return zipCode;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTel() {
		return tel;
	}

	public String getEmail() {
		return email;
	}

	public String getAddressProviceId() {
		return addressProviceId;
	}

	public String getAddressProviceName() {
		return addressProviceName;
	}

	public String getAddressCityId() {
		return addressCityId;
	}

	public String getAddressCityName() {
		return addressCityName;
	}

	public String getAddressXId() {
		return addressXId;
	}

	public String getAddressXName() {
		return addressXName;
	}
}
