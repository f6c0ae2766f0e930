/*
 * Plain holder for one friend request row: image, name, state and time.
 */
package cn.com.dravevio.service.usercenter.model.entity;

public class FriendRequestModel
{
    public String image;
    public String name;
    public String state;
    public String time;
}
