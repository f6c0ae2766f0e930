/*
 * Service list response extending OutBaseVo, holding one page of CommunityServiceListItemModel
 * rows and a total count kept as a string.
 */
package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.model.entity.CommunityServiceListItemModel;

import java.util.List;

public class ResponseCommunityServiceListVo extends OutBaseVo {
    public static final String LOG_TAG = "ResponseCommunityServiceListVo";


    public List<CommunityServiceListItemModel> datas;
    public String totalcount;


}
