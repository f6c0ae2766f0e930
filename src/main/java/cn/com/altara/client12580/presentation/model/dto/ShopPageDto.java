package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

/**
 * 商户详情下的分页列表(点评、分店、照片、相关商户)的一页,以及总页数
 */
public class ShopPageDto {

	public List<GetShopCommentDto> comments;
	public List<ShopListDto> branches;
	public List<ShopPictureDto> pictures;
	public List<ShopRelevanceDto> shops;
	public int pagecount;
}
