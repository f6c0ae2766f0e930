/*
 * Plain holder for one followed service: goods type, id, image and name.
 */
package cn.com.dravevio.service.usercenter.model.entity;

public class FollowServiceModel
{
    public String goodsType;
    public String id;
    public String image;
    public String name;
}
