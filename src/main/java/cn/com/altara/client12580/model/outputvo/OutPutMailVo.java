package cn.com.altara.client12580.model.outputvo;

public class OutPutMailVo {

	private String url;

	public String getUrl() {
		return url;
	}
}
