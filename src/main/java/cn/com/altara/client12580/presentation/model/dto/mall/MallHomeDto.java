package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 商城首页数据
 */
public class MallHomeDto extends BaseDto {
}
