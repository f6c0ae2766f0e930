/*
 * Same string fields as HomeWeiboModel, but without the BaseRecyclerModel parent.
 */
package cn.com.dravevio.service.home.model.entity;

public class WeiboModel {
    public String id;
    public String image;
    public String iseckill;
    public String mallPrice;
    public String marketPrice;
    public String name;
    public String soldCount;
}
