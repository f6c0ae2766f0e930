package cn.com.altara.client12580.presentation.model.dto;

/**
 * 站站查询里可选的一个站:站名与位置
 */
public class StationSelectDto extends TrafficStationDto {
}
