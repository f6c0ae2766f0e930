package cn.com.altara.client12580.presentation.model.dto;

public class BusStationDto extends BaseDto {
}
