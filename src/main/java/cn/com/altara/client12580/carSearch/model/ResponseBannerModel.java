/*
 * Response object that adds a list of strings, datas, to OutBaseVo.
 */
package cn.com.altara.client12580.carSearch.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class ResponseBannerModel extends OutBaseVo {

	public List<String>datas;
}
