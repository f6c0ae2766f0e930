package cn.com.altara.client12580.presentation.model.dto;

/**
 * 一个排行榜:编号、标题与说明
 */
public class RankingListDto {

	public String id;
	public String title;
	public String desc;
	public String img_path;
}
