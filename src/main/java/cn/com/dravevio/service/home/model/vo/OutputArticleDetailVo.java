/*
 * Response wrapper exposing one ArticleModel as its public data field.
 */
package cn.com.dravevio.service.home.model.vo;

import cn.com.dravevio.service.home.model.entity.ArticleModel;
import cn.com.dravevio.service.model.vo.BaseResponseVo;

public class OutputArticleDetailVo extends BaseResponseVo{
	public ArticleModel data;
}
