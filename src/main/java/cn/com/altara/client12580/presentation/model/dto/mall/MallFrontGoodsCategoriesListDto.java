package cn.com.altara.client12580.presentation.model.dto.mall;

import cn.com.altara.client12580.presentation.model.dto.BaseDto;

/**
 * 前台商品分类
 */
public class MallFrontGoodsCategoriesListDto extends BaseDto {
}
