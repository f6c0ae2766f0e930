package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 用户默认地址
 */
public class MallFrontUserAddressDto extends BaseDto {
}
