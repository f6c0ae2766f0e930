package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

/**
 * 精选页的一页:专题或排行榜,以及总页数
 */
public class ChoicenessPageDto {

	public List<SpecialListDto> specials;
	public List<RankingListDto> rankings;
	public int pagecount;
}
