package cn.com.altara.client12580.presentation.model.dto;

/**
 * 排行榜里的一个商户:编号、名称、地址与得分
 */
public class RankingDetailDto extends BaseDto {

	public String shop_id;
	public String shop_name;
	public String address;
	public String score;
}
