package cn.com.talreza.model.Vo;

import cn.com.talreza.model.TopicInfo;
import java.util.List;

public class OutputRecommendTopVo extends OutputBaseVo {

	private List<TopicInfo> data;

	public List<TopicInfo> getData() {
		return data;
	}
}
