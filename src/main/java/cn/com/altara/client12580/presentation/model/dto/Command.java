package cn.com.altara.client12580.presentation.model.dto;

import java.util.Map;

/**
 * 推送指令：a 为指令码，p 为参数
 */
public class Command extends BaseDto {

	private String a;
	private Map<String, Object> p;

	public String getA() {
		return a;
	}

	public Map<String, Object> getP() {
		return p;
	}
}
