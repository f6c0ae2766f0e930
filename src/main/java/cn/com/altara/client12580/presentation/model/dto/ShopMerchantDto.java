package cn.com.altara.client12580.presentation.model.dto;

public class ShopMerchantDto {

	private String merchant_id;
	private String merchant_name;
	private String x;
	private String y;

	public String getMerchant_id() {
		return merchant_id;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}
}
