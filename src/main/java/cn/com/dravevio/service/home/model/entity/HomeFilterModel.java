/*
 * Holds two primitive filter flags, district and friends, both false until set.
 */
package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class HomeFilterModel extends BaseRecyclerModel {
    /** 是否地区过滤*/
    public boolean isLookDistrict;
    /** 是否好友过滤 */
    public boolean isLookFriends;
}
