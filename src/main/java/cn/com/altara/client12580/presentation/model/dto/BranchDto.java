package cn.com.altara.client12580.presentation.model.dto;

/**
 * 优惠券适用的分店
 */
public class BranchDto extends BaseDto {
}
