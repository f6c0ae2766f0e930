/*
 * Response wrapper exposing a list of CommentModel entries as its public datas field.
 */
package cn.com.dravevio.service.home.model.vo;

import cn.com.dravevio.service.home.model.entity.CommentModel;
import cn.com.dravevio.service.model.vo.BaseResponseVo;

import java.util.List;

public class OutputCommentListVo extends BaseResponseVo{
	public List<CommentModel> datas;
}
