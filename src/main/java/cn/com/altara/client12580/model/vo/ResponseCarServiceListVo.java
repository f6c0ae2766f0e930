/*
 * Response listing enterprises together with a count. The list starts empty rather than null.
 */
package cn.com.altara.client12580.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.altara.client12580.model.entity.EnterpriseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 出参属性
 */
public class ResponseCarServiceListVo extends OutBaseVo{

	public List<EnterpriseInfo> listMd = new ArrayList<EnterpriseInfo>();
	/**
	 * The count is set on its own and is not derived from the size of listMd.
	 */
	public int count;//数量
	
}
