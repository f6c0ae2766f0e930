package cn.com.altara.client12580.presentation.model.dto;

public class UpdateDto extends BaseDto {
}
