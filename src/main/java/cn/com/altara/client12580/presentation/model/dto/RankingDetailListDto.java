package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

/**
 * 一个排行榜的商户
 */
public class RankingDetailListDto {

	public List<RankingDetailDto> list;
}
