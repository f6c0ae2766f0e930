package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 可配送区域
 */
public class MallSendAreaDto extends BaseDto {
}
