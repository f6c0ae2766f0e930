/*
 * One home-list entry: a viewType number plus a message, picture or weibo payload.
 */
package cn.com.dravevio.service.home.model.entity;

public class HomeIndexModel {
    public HomeMsgListModel homeMsgModel;
    public HomePicListModel homePicModel;
    public int viewType;
    public WeiboModel weiboModel;
}
