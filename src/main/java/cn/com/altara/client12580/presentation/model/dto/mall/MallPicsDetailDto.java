/*
 * Holds two strings, smallImgName and bigImgurl, behind getters and setters; both start null and
 * are stored unchanged.
 */
package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 详情产品Dto
 */
public class MallPicsDetailDto extends BaseDto {

	private static final long serialVersionUID = 2660503765403350280L;
	/**
	 * Neither field is checked, so either may be null or empty when read.
	 */
	private String smallImgName;
	private String bigImgurl;
	public String getSmallImgName() {
		return smallImgName;
	}
	public void setSmallImgName(String smallImgName) {
		this.smallImgName = smallImgName;
	}
	public String getBigImgurl() {
		return bigImgurl;
	}
	public void setBigImgurl(String bigImgurl) {
		this.bigImgurl = bigImgurl;
	}
	

}
