package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 商品的一个规格值(如颜色、尺码):选中它时按它的参数重新取商品详情
 */
public class MallAttributeValueDto extends BaseDto {

	private static final long serialVersionUID = 1L;
	public String id;
	public String value;
	public String param;
	public boolean selected;
}
