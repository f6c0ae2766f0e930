package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券详情：券列表与本地页面路径
 */
public class CouponParseDto extends BaseDto {

	private List<CouponDto> couponInfo = new ArrayList<CouponDto>();
	private String htmlPath;
	private String urlPath;

	public List<CouponDto> getCouponInfo() {
		return couponInfo;
	}

	public void setHtmlPath(String htmlPath) {
		this.htmlPath = htmlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}
}
