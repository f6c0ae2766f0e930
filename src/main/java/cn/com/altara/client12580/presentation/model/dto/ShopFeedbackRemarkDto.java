package cn.com.altara.client12580.presentation.model.dto;

public class ShopFeedbackRemarkDto {

	private String remark;

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
