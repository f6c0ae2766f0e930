package cn.com.altara.client12580.model;

import java.util.List;

public class SearchResponse {

	private List<String> response;

	public List<String> getResponse() {
		return response;
	}
}
