/*
 * Recycler model for one community service row, holding its id, image address, name, info text and
 * follow flag.
 */
package cn.com.dravevio.service.service.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class CommunityServiceListItemModel extends BaseRecyclerModel{
    public static final String LOG_TAG = "CommunityServiceListItemModel";


    public String id;


    public String image ; //图片地址
    public String name ; //服务名称
    public String serviceInfo ; //服务信息
    public boolean isFLow ; //是否关注

}
