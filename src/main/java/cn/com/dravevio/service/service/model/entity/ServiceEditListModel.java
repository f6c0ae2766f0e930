/*
 * Recycler model that groups ServiceEditItemModel rows. The list stays null until it is assigned.
 */
package cn.com.dravevio.service.service.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class ServiceEditListModel extends BaseRecyclerModel{
    public static final String LOG_TAG = "ServiceEditListModel";

    public List<ServiceEditItemModel> modelList;

}
