/*
 * Header data for a detail view: picture, title, time, source, body text and a list of picture
 * URLs.
 */
package cn.com.dravevio.service.home.model.entity;

import cn.com.dravevio.service.common.BaseRecyclerModel;

import java.util.List;

public class WeiBoDetailTopModel extends BaseRecyclerModel {
	public String picUrl;
	public String title;
	public String time;
	public String comeFrom;
	public String content;
	public List<String> picList;
}
