/*
 * Request body for the friend and address-book lists, holding a userid with a preset default.
 */
package cn.com.dravevio.service.usercenter.model.vo;

public class RequestFriendsVo
{
    public String  userid = "00000";
}
