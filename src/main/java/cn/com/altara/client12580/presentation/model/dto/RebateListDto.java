package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

/**
 * 优惠券查询的一页:优惠券、总页数,以及附近各距离段的数量
 */
public class RebateListDto {

	public List<RebateDto> list;
	public int pagecount;
	public List<DistancerangeDto> distancerange;
}
