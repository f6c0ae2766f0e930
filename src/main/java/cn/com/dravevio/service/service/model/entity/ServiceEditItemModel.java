/*
 * Recycler model for a service edit row, with optional empty-state text, a list of service types
 * and an edit-icon flag.
 */
package cn.com.dravevio.service.service.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.ArrayList;
import java.util.List;

public class ServiceEditItemModel extends BaseRecyclerModel{
    public static final String LOG_TAG = "ServiceEditItemModel";
    public String empty;
    /**
     * Starts as an empty list, so callers can add to it without creating one first.
     */
    public List<ServiceType> modelList = new ArrayList<>();
    public boolean showEditIcon = false;
}
