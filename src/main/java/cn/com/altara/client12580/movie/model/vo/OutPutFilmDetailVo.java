package cn.com.altara.client12580.movie.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;

public class OutPutFilmDetailVo extends OutBaseVo {

	private String filmName;

	public String getFilmName() {
		return filmName;
	}
}
