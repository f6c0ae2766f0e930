/*
 * Follow-list response returned by requestFollowList: the inherited OutBaseVo status fields plus a
 * public DATA list of FollowServiceModel entries.
 */
package cn.com.dravevio.service.usercenter.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.usercenter.model.entity.FollowServiceModel;

import java.util.List;

public class ResponseFollowListVo extends OutBaseVo
{

    public List<FollowServiceModel> DATA;

}
