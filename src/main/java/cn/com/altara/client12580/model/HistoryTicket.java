/*
 * Plain holder of public string fields for start and end locations, stations and codes.
 */
package cn.com.altara.client12580.model;

public class HistoryTicket {

	public String start_loc;
	public String end_loc;
	public String id;
	public String start_sta;
	public String end_sta;
	public String start_sta_code;
	public String end_sta_code;
	
}
