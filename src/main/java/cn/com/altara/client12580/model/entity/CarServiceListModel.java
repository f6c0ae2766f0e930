/*
 * BaseRecyclerModel item carrying one product's name, id, image, seckill flag, mall and market
 * prices and sold count as public strings.
 */
package cn.com.altara.client12580.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

/**
 * 公共样式实体
 *
 */
public class CarServiceListModel extends BaseRecyclerModel{

  public String iseckill;

  public String mallPrice;

  public String marketPrice;

  public String image;

  public String id;

  public String name;

  public String soldCount;

}
