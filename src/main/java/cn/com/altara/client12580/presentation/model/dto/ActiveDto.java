/*
 * Reply data for the activity page: a resource version string, focus items, a prize-claimed flag
 * and marquee lines.
 */
package cn.com.altara.client12580.presentation.model.dto;

import java.util.ArrayList;
import java.util.List;

public class ActiveDto extends BaseDto {

	public static final int PRIZED_NO = 0;
	public static final int PRIZED_YES = 1;
	
	public String res_ver;

	public List<FocusDto> index_focus = new ArrayList<FocusDto>();
	
	public int prized; // 0 为未领奖 ，１为领奖
	
	public String[] marquee;
}
