/*
 * All fields are strings, so the dates and the points cost must be parsed before any arithmetic.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class ShakeActiveInfo extends BaseDto {
    public String activityid; //活动id
    public String activityname;//活动名称
    public String starttime;//开始日期
    public String endtime;//结束日期
    public String integral;//每次消耗的积分
}
