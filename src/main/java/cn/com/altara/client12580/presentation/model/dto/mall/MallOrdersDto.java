package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 保存后的订单
 */
public class MallOrdersDto extends BaseDto {
}
