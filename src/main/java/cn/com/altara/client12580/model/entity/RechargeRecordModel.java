/*
 * BaseRecyclerModel item with public fields for one recharge record. Ids, game, area, category,
 * account, order and pay status are strings, num and type are ints, and price is a double that
 * defaults to 0.0.
 */
package cn.com.altara.client12580.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

/**
 * 游戏充值记录
 *
 */
public class RechargeRecordModel extends BaseRecyclerModel{

    public String terminalId;
    public String userId;
    public String gameName;
    public String payStatus;
    public String orderId;
    public int num;
    public String area;
    public String category;
    public String accountOne;
    public String key;
    public int type;
    public String part;
    public String gameId;
    public double price;
    public String categoryId;
}
