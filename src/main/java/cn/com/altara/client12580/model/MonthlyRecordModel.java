/*
 * Groups recharge records under one time label, as an item type built on the shared recycler base
 * model.
 */
package cn.com.altara.client12580.model;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class MonthlyRecordModel extends BaseRecyclerModel{
    public String time;
    public List<RechargeRecordModel> rechargeRecordModels;
}
