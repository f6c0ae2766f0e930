package cn.com.altara.client12580.presentation.model.dto;

import java.util.List;

public class CollectResultDto {

	private Object baseDto;
	private List<CollectParam> collectParam;

	public CollectResultDto(Object baseDto, List<CollectParam> collectParam) {
		this.baseDto = baseDto;
		this.collectParam = collectParam;
	}

	public Object getBaseDto() {
		return baseDto;
	}

	public List<CollectParam> getCollectParam() {
		return collectParam;
	}
}
