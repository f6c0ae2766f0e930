package cn.com.altara.client12580.presentation.model.dto;

public class ColMerchantDto {

	private String address;
	private String merchant_id;
	private String merchant_name;

	public String getAddress() {
		return address;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public String getMerchant_name() {
		return merchant_name;
	}
}
