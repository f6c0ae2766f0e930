package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class NewBusLineDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String lineName;
	private String lineType;
	private ArrayList<TrafficStationDto> stationList;

	public String getLineName() {
		return lineName;
	}

	public String getLineType() {
		return lineType;
	}

	public ArrayList<TrafficStationDto> getStationList() {
		return stationList;
	}
}
