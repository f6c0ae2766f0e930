package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

/**
 * 一趟车次:车次号、车型(G/D/Z/T/K...)、上下车站、开车与到达时间、历时,以及上车站是否为始发站
 */
public class TrainChangeListDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public String train_code;
	public String train_type;
	public String start_station;
	public String arrive_station;
	public String start_time;
	public String arrive_time;
	public String run_time;
	public String is_first;
	public String price;
}
