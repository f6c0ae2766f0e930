package cn.com.altara.client12580.presentation.model.dto;

import java.io.Serializable;

/**
 * 一条公交线路:线路名、起止站与首末班时间
 */
public class BusLineDto implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public String start_station;
	public String end_station;
	public String first_time;
	public String last_time;
}
