package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

public class CollectResultDto {

	private Object baseDto;
	private List<CollectParam> collectParam;

	public Object getBaseDto() {
		return baseDto;
	}

	public List<CollectParam> getCollectParam() {
		return collectParam;
	}
}
