package cn.com.altara.client12580.model;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import java.util.List;

public class FilmCommentJsonModel extends OutBaseVo {

	private String count;
	private List<FilmCommentModel> datas;

	public String getCount() {
		return count;
	}

	public List<FilmCommentModel> getDatas() {
		return datas;
	}
}
