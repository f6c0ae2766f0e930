/*
 * Friend-request response: the inherited OutBaseVo status fields plus a public DATA list holding
 * one FriendRequestModel for each request.
 */
package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.FriendRequestModel;

import java.util.List;

public class ResponseFriendsVo extends OutBaseVo
{
    public List<FriendRequestModel> DATA;
}
