package cn.com.altara.client12580.presentation.model.dto;

public class HotelDto extends BaseDto {
}
