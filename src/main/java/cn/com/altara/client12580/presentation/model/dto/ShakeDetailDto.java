/*
 * Unlike the classes around it, this one does not extend BaseDto; all five fields are public
 * strings.
 */
package cn.com.altara.client12580.presentation.model.dto;

public class ShakeDetailDto {
    public String activityid; //活动id
    public String activityname; //活动名称
    public String reqintegral; //消耗积分
    public String userintegral; //当前用户积分
    public String prizeinfo; //奖品列表
}
