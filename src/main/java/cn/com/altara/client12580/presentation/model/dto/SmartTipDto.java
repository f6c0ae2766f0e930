/*
 * Carries an array of tip strings, which is null until assigned.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class SmartTipDto extends BaseDto {
    public String[] tips;
}
