/*
 * Request body for the follow list, with preset areaCode and paytype values that callers may
 * overwrite.
 */
package cn.com.dravevio.service.usercenter.model.vo;

public class RequestFollowListVo
{
    public String areaCode = "320500";
    public String paytype = "fee";
}
