package cn.com.altara.client12580.model;

public class MediaVo {

	private String rtspUrl;

	public String getRtspUrl() {
		return rtspUrl;
	}
}
