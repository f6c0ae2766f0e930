package cn.com.altara.client12580.presentation.model.dto.mall;

public class MallGoodsDto {
}
