/*
 * Response value carrying the URLs of uploaded pictures; the list stays null until the setter is
 * called.
 */
package cn.com.dravevio.service.weibo.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class OutputPicList extends OutBaseVo {

	private List<String> pirUrlList;

	public List<String> getPirUrlList() {
		return pirUrlList;
	}

	public void setPirUrlList(List<String> pirUrlList) {
		this.pirUrlList = pirUrlList;
	}
}
