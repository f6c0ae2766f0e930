package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

/**
 * 两城之间的车次查询结果:直达车次(json 数组文本);没有直达时 change 带中转方案
 */
public class TrainListDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public String items;
	public TrainChangeDto change;
}
