package cn.com.altara.client12580.presentation.model.dto;

public class TrainStationDto {
	/** 车次、始发站、终点站、开车与到达时间、票价 */
	public String trainCode;
	public String startStation;
	public String endStation;
	public String startTime;
	public String endTime;
	public String price;
}
