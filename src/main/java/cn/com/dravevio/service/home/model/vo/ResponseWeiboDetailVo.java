/*
 * Response carrying CommentWeiboModel rows and a string total; it has the same shape as
 * CommentWeiboListModel but is based on OutBaseVo.
 */
package cn.com.dravevio.service.home.model.vo;

import cn.com.dravevio.service.home.model.entity.CommentWeiboModel;
import cn.com.dravevio.service.model.vo.OutBaseVo;

import java.util.List;

public class ResponseWeiboDetailVo extends OutBaseVo {
	/** 查询到的数据的json */
	public List<CommentWeiboModel> datas;
	public String totalcount;

}
