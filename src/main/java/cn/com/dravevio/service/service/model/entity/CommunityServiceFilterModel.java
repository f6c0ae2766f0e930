/*
 * Recycler model for a filter row: a display name and a follow-only flag that starts false.
 */
package cn.com.dravevio.service.service.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

public class CommunityServiceFilterModel extends BaseRecyclerModel{
    public static final String LOG_TAG = "CommunityServiceFilterModel";



    public String filterName ;
    public boolean onlyLookFollow = false;

}
